package com.zennomex.streamradio.v2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.valsanex.djremix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, the host that stands in for the phone: mvn test -Dtest=RadioLauncher.
 * It prints each row of the radio screen and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadioLauncher {

    @Test
    public void start() throws Exception {
        // ShadowMediaPlayer stands in for the device's player: every source plays, none is contacted
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo());
        // setup() makes the activity visible, so the decor view is laid out and has a size for the
        // bitmap.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TableLayout table = activity.findViewById(R.id.radioList);
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            // Column 0 is the name and column 1 the location, as in RadioListElement.
            System.out.println(((TextView) row.getChildAt(0)).getText() + " | " + ((TextView) row.getChildAt(1)).getText());
        }
        View decor = activity.getWindow().getDecorView();
        // NATIVE graphics mode is what makes draw paint real pixels into this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory; target must exist or this throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
