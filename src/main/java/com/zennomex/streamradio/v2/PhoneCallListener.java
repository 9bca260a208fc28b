package com.zennomex.streamradio.v2;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Resumes playback when a call ends, but only if start is true.
 */
class PhoneCallListener extends PhoneStateListener {

    /**
     * Nothing shown in this class sets start to true, so the resume branch runs only if other code
     * sets it.
     */
    private boolean start = false;
    // Skips the first callback, which arrives as soon as the listener is registered
    private boolean notRunWhenStart = true;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // After the skipped first callback, every later state change is handled.
        if(notRunWhenStart){
            notRunWhenStart = false;
        }else{
            super.onCallStateChanged(state, incomingNumber);
            // Only the idle state is handled; ringing and off-hook fall through the switch without
            // action.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    try{
                        if (start) {
                            MusicPlayer.playRealMediaPlayer();
                            start = false;
                        }
                    }catch (Exception e){
                        e.getMessage();
                    }
                    break;
            }
        }
    }
}
