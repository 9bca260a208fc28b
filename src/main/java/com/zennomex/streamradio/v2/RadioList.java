package com.zennomex.streamradio.v2;

import android.content.Context;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Puts the stations into the radio table, one row each in the list's order.
 */
public class RadioList {

    private ArrayList<RadioListElement> radioArray;
    private TableLayout UIRadioList;

    public RadioList(Context context, ArrayList<RadioListElement> radioArray, TableLayout UIRadioList){
        this.radioArray = radioArray;
        this.UIRadioList = UIRadioList;
    }

    /**
     * Adds the rows; tapping one shows its name and location in the two TextViews and plays it.
     */
    public void addRadioStations(final TextView radioListName, final TextView radioListLocation){
        // Appends after rows already in the table; nothing is cleared here.
        for (final RadioListElement radio : radioArray) {
            radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The labels change before playback is tried, so they show the station even
                    // when its stream fails.
                    radioListName.setText(radio.name);
                    radioListLocation.setText(radio.location);
                    MusicPlayer.playRadio(radio.URL);
                }
            });
            // A row can have one parent only; adding the same element a second time throws
            // IllegalStateException.
            UIRadioList.addView(radio);
        }
    }
}
