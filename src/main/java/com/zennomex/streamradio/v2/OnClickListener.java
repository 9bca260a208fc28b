/*
 * A click listener whose onClick does nothing with the clicked view.
 */
package com.zennomex.streamradio.v2;

import android.view.View;

public class OnClickListener implements View.OnClickListener{
    public OnClickListener(){

    }

    @Override
    public void onClick(View view) {}
}
