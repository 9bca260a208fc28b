package com.zennomex.streamradio.v2;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Resumes playback when a call ends, but only if start is true.
 */
class PhoneCallListener extends PhoneStateListener {

    /**
     * Set when a call pauses the player, so that the end of the call resumes it.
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
            // Ringing and off-hook pause what plays; idle resumes it.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    start = MusicPlayer.pauseRealMediaPlayer() || start;
                    break;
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
