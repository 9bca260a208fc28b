package com.zennomex.streamradio.v2;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.valsanex.djremix.R;

import java.util.ArrayList;

/**
 * The launcher activity: it creates the app's one DataManager and shows the radio screen, where the
 * user adds and deletes radios of their own. Playback pauses for a phone call.
 */
public class MainActivity extends Activity {

    /**
     * Replaced by every onCreate, so it holds the DataManager of the latest activity; it is null
     * until the first onCreate.
     */
    private static DataManager dataManager;
    private ArrayList<String> userRadios = new ArrayList<String>();
    private ArrayAdapter<String> userRadiosAdapter;

    public static DataManager getDataManager(){
        return dataManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before createRadioList, which reads the stored radios through it.
        dataManager = new DataManager(this, "radios");
        setContentView(R.layout.activity_main);
        // The delete list offers the stored radios only, by the names that each rebuild puts here
        userRadiosAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, userRadios);
        ((Spinner) findViewById(R.id.userRadios)).setAdapter(userRadiosAdapter);
        // Runs after the adapter is set, because the rebuild ends by notifying that adapter.
        createRadioList();
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(new PhoneCallListener(), PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void createRadioList(){
        // Refills userRadios with the stored names, which is all the spinner offers.
        dataManager.createRadioListForRadioScreen((TableLayout) findViewById(R.id.radioList), userRadios,
                (TextView) findViewById(R.id.radioListName), (TextView) findViewById(R.id.radioListLocation));
        // The list changed without the adapter seeing it, so the spinner shows old names until
        // this call.
        userRadiosAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the radio of the three fields, unless one is empty: a line whose last field is empty
     * would get no row on the screen.
     */
    public void addRadio(View view){
        String name = ((EditText) findViewById(R.id.newRadioName)).getText().toString();
        String location = ((EditText) findViewById(R.id.newRadioLocation)).getText().toString();
        String URL = ((EditText) findViewById(R.id.newRadioURL)).getText().toString();
        // Only an empty field stops the add; a field of spaces is stored.
        if(name.isEmpty() || location.isEmpty() || URL.isEmpty()){
            return;
        }
        // A stored radio of the same name is replaced and the new line goes last, as
        // UserRadiosTest checks.
        dataManager.addNewRadio(name, location, URL);
        createRadioList();
    }

    public void deleteRadio(View view){
        // Null when the spinner is empty, i.e. nothing is stored.
        Object name = ((Spinner) findViewById(R.id.userRadios)).getSelectedItem();
        if(name != null){
            // The cast holds because the adapter holds Strings only.
            dataManager.deleteExistingData((String) name);
            createRadioList();
        }
    }
}
