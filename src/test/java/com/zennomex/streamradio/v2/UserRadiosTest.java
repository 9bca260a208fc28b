/*
 * Drives the add and delete buttons through their views, then checks both the radio table and the
 * stored lines, read back through a second DataManager on the same "radios" file. Each test gets a
 * fresh activity with nothing stored, so before any add the built-in stations start at row 0.
 */
package com.zennomex.streamradio.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.valsanex.djremix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UserRadiosTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Fills the three fields, clicks the add button, then idles the main looper so any work the
     * click posted has run before the checks.
     */
    private void add(String name, String location, String URL) {
        ((EditText) activity.findViewById(R.id.newRadioName)).setText(name);
        ((EditText) activity.findViewById(R.id.newRadioLocation)).setText(location);
        ((EditText) activity.findViewById(R.id.newRadioURL)).setText(URL);
        activity.findViewById(R.id.addRadio).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String rowName(int row) {
        TableLayout table = activity.findViewById(R.id.radioList);
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(0)).getText().toString();
    }

    /**
     * Gives the stored lines in file order, or null while none was ever stored, as the last test
     * asserts.
     */
    private Object storedLines() {
        return new DataManager(activity, "radios").loadStoredData();
    }

    @Test
    public void addedRadiosShowFirstAndSameNameReplaces() {
        add("One", "Here", "http://localhost/one");
        add("Two", "There", "http://localhost/two");
        // Added radios come first, in the order they were added.
        assertEquals(Arrays.asList("One", "Two", "Dance Nonstop 24"), Arrays.asList(rowName(0), rowName(1), rowName(2)));
        assertEquals(Arrays.asList("One<separator>Here<separator>http://localhost/one",
                "Two<separator>There<separator>http://localhost/two"), storedLines());

        // Adding a name that is already stored replaces it: the old line goes and the new one is
        // appended, so One moves after Two.
        add("One", "Here", "http://localhost/new");
        assertEquals(Arrays.asList("Two", "One", "Dance Nonstop 24"), Arrays.asList(rowName(0), rowName(1), rowName(2)));
        assertEquals(Arrays.asList("Two<separator>There<separator>http://localhost/two",
                "One<separator>Here<separator>http://localhost/new"), storedLines());
    }

    @Test
    public void deleteRemovesChosenRadioOnly() {
        add("One", "Here", "http://localhost/one");
        add("Two", "There", "http://localhost/two");
        Spinner userRadios = activity.findViewById(R.id.userRadios);
        // The spinner lists only the two stored radios, not the built-in stations.
        assertEquals(2, userRadios.getCount());
        userRadios.setSelection(0);
        activity.findViewById(R.id.deleteRadio).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Two<separator>There<separator>http://localhost/two"), storedLines());
        assertEquals(Arrays.asList("Two", "Dance Nonstop 24"), Arrays.asList(rowName(0), rowName(1)));
        // After the rebuild Two is the spinner's only item, and it becomes the selection.
        assertEquals("Two", userRadios.getSelectedItem());
    }

    @Test
    public void addWithEmptyFieldStoresNothing() {
        // One empty field is enough to skip storing; the early return leaves the file unwritten,
        // so reading it gives null.
        add("One", "Here", "");
        assertNull(storedLines());
        assertEquals("Dance Nonstop 24", rowName(0));
    }
}
