/*
 * Runs the app under Robolectric on a prepared "radios" file and checks that the stored radio's
 * row comes before the built-in stations, and that tapping a row fills the name and location
 * fields and plays its stream. start writes the file before building the activity, because
 * onCreate builds the table while the activity is set up; rowText reads one cell of that table.
 */
package com.zennomex.streamradio.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.valsanex.djremix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String STORED_URL = "http://localhost:8000/live";

    private MainActivity start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // MODE_PRIVATE replaces any earlier content, so the file holds just these two lines.
        FileOutputStream out = context.openFileOutput("radios", Context.MODE_PRIVATE);
        // A stored line with fewer than three fields gets no row, and the radios after it still load
        out.write(("Broken\nHome Radio<separator>Kitchen<separator>" + STORED_URL).getBytes());
        out.close();
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // table is complete when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String rowText(MainActivity activity, int row, int column) {
        TableLayout table = activity.findViewById(R.id.radioList);
        // Each row is a RadioListElement whose child 0 is the name TextView and child 1 the
        // location TextView.
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void storedRadioShowsBeforeBuiltInStations() throws Exception {
        MainActivity activity = start();
        // Row 0 is the stored radio, listed ahead of the built-in stations.
        assertEquals("Home Radio", rowText(activity, 0, 0));
        assertEquals("Kitchen", rowText(activity, 0, 1));
        assertEquals("Dance Nonstop 24", rowText(activity, 1, 0));
        // Each of the 45 built-in stations shows once
        assertEquals(1 + 45, ((TableLayout) activity.findViewById(R.id.radioList)).getChildCount());
    }

    @Test
    public void tappingRowShowsStationAndPlaysIt() throws Exception {
        // Only the stored URL gets media info, so the shadow player can prepare it; row 1's URL
        // gets none and serves as the stream that can't be opened below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STORED_URL), new ShadowMediaPlayer.MediaInfo());
        MainActivity activity = start();
        ((TableLayout) activity.findViewById(R.id.radioList)).getChildAt(0).performClick();
        // Preparation is asynchronous, so the main looper is idled to deliver onPrepared, which
        // starts playback.
        ShadowLooper.idleMainLooper();
        assertEquals("Home Radio", ((TextView) activity.findViewById(R.id.radioListName)).getText().toString());
        assertEquals("Kitchen", ((TextView) activity.findViewById(R.id.radioListLocation)).getText().toString());
        // playRadio makes a new player on each call, so this is the player made by this tap.
        assertEquals(DataSource.toDataSource(STORED_URL), shadowOf(MusicPlayer.mediaPlayer).getDataSource());
        assertTrue(MusicPlayer.mediaPlayer.isPlaying());

        // A stream that can't be opened stops what played and doesn't crash the screen
        ((TableLayout) activity.findViewById(R.id.radioList)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Dance Nonstop 24", ((TextView) activity.findViewById(R.id.radioListName)).getText().toString());
        // The player made for the failed URL never got onPrepared, so it isn't playing.
        assertFalse(MusicPlayer.mediaPlayer.isPlaying());
    }
}
