package com.zennomex.streamradio.v2;

import android.media.MediaPlayer;

/**
 * Holds the app's one MediaPlayer, which plays one station's stream at a time.
 */
public class MusicPlayer {

    /**
     * Null until the first playRadio; the tests read it directly.
     */
    static MediaPlayer mediaPlayer;

    /**
     * Stops what plays, then prepares the URL asynchronously and starts it once prepared. A stream
     * that can't be opened leaves the player stopped.
     */
    public static void playRadio(String URL){
        try {
            if(mediaPlayer != null){
                // A released player can't be reused, so a new one follows; releasing stops the old
                // stream.
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            // Set before prepareAsync so the prepared event can't be missed.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Starts the player that was prepared, not whatever the field holds by then.
                    player.start();
                }
            });
            mediaPlayer.setDataSource(URL);
            mediaPlayer.prepareAsync();
        }catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Pauses the player if it plays, and tells whether it did.
     */
    public static boolean pauseRealMediaPlayer(){
        // The null check covers a pause before any station was tapped.
        if(mediaPlayer != null && mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            return true;
        }
        return false;
    }

    /**
     * Starts the player again after a pause.
     */
    public static void playRealMediaPlayer(){
        // No null check: call this only after pauseRealMediaPlayer returned true.
        mediaPlayer.start();
    }
}
