/*
 * Checks that a phone call pauses the radio only when it was playing, and that the end of the call
 * resumes it. Each test plays the first station, then changes the call state through the shadow
 * TelephonyManager, which reaches the listener MainActivity registers in onCreate.
 */
package com.zennomex.streamradio.v2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TableLayout;

import com.valsanex.djremix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PhoneCallTest {

    /**
     * Set by the helper so each test can change the call state after setup.
     */
    private ShadowTelephonyManager telephony;

    /** Starts the app and plays its first station, "Dance Nonstop 24", a stream of one second. */
    private void startAndTapFirstStation() {
        // The one-second duration and zero preparation delay let a test outlast the stream by
        // idling the looper.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://sv1.ezyradio.net:9010"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        ((TableLayout) activity.findViewById(R.id.radioList)).getChildAt(0).performClick();
        // Delivers onPrepared, so the player is playing when the helper returns.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void callPausesPlayingStationAndItsEndResumesIt() {
        startAndTapFirstStation();
        assertTrue(MusicPlayer.mediaPlayer.isPlaying());
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(MusicPlayer.mediaPlayer.isPlaying());
        // Going off-hook keeps the pause instead of starting playback.
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(MusicPlayer.mediaPlayer.isPlaying());
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(MusicPlayer.mediaPlayer.isPlaying());
    }

    @Test
    public void callWhileNothingPlaysLeavesPlayerStopped() {
        startAndTapFirstStation();
        // Two seconds pass the end of the one-second stream, so the player has stopped by itself
        // before the call.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(MusicPlayer.mediaPlayer.isPlaying());
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
        // The call paused nothing, so its end doesn't start the player.
        assertFalse(MusicPlayer.mediaPlayer.isPlaying());
    }
}
