package com.zennomex.streamradio.v2;

import android.content.Context;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * One station as a row of the radio table: it shows the name and location and keeps the URL.
 */
public class RadioListElement extends TableRow {

    /**
     * Package-private so the click listener in RadioList can read them.
     */
    String name;
    String location;
    String URL;
    // Marks a radio that the user stored
    boolean userRadio;

    /**
     * Radios built without the flag count as not the user's.
     */
    public RadioListElement(Context context, String name, String location, String URL){
        this(context, name, location, URL, false);
    }

    public RadioListElement(Context context, String name, String location, String URL, boolean userRadio){
        super(context);
        this.name = name;
        this.location = location;
        this.URL = URL;
        this.userRadio = userRadio;
        // The name is column 0 and the location column 1; the tests read the rows by these
        // indexes.
        TextView nameView = new TextView(context);
        nameView.setText(name);
        addView(nameView);
        TextView locationView = new TextView(context);
        locationView.setText(location);
        addView(locationView);
    }
}
