package com.zennomex.streamradio.v2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valsanex.djremix.R;

import java.util.ArrayList;

/**
 * The launcher activity: it creates the app's one DataManager and shows the radio screen.
 */
public class MainActivity extends Activity {

    private static DataManager dataManager;
    private ArrayList<String> userRadios = new ArrayList<String>();

    public static DataManager getDataManager(){
        return dataManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = new DataManager(this, "radios");
        setContentView(R.layout.activity_main);
        createRadioList();
    }

    private void createRadioList(){
        dataManager.createRadioListForRadioScreen((TableLayout) findViewById(R.id.radioList), userRadios,
                (TextView) findViewById(R.id.radioListName), (TextView) findViewById(R.id.radioListLocation));
    }
}
