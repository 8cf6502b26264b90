/*
 * Robolectric tests of CurrencySelectDialog shown over a DateCalculate screen. Each test seeds
 * otherCurr and registers a listener for request key 2018 at a chosen lifecycle state. It then
 * opens the dialog, searches, toggles rows and presses a button, and checks what the listener
 * received and what otherCurr holds. The selection shown on opening comes from otherCurr, so store
 * runs before open.
 */
package app.currency.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import database.CurrencyDbHelper;
import in.velsalia.projects.converterforall.FragmentActivities.DateCalculate;
import in.velsalia.projects.converterforall.R;

@RunWith(RobolectricTestRunner.class)
public class CurrencySelectDialogTest {
    DateCalculate screen;
    List<String> received = new ArrayList<>();

    @Before
    public void openScreen() {
        screen = Robolectric.buildActivity(DateCalculate.class).setup().get();
    }

    /**
     * Registers under key 2018 a listener whose lifecycle reports state and never moves, since b
     * is set directly. The tests show that RESUMED and STARTED listeners get results at once,
     * while a CREATED one leaves the result pending in j.
     */
    void listen(Lifecycle.State state) {
        LifecycleRegistry lifecycle = new LifecycleRegistry();
        lifecycle.b = state;
        // put replaces any listener already under 2018, which the second test relies on when it
        // calls listen again.
        screen.p().k.put("2018", new FragmentManager.l_2(lifecycle,
                (key, result) -> received.add(key + ":" + result.getString("Result"))));
    }

    /**
     * title is set before x0 because x0 builds and shows the dialog at once.
     */
    CurrencySelectDialog open() {
        CurrencySelectDialog dialog = new CurrencySelectDialog();
        dialog.title = "Other currencies";
        dialog.x0(screen.p(), "currencies");
        return dialog;
    }

    void store(String position) {
        ContentValues values = new ContentValues();
        values.put("other", position);
        new CurrencyDbHelper(screen).getWritableDatabase().insert("otherCurr", null, values);
    }

    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    List<String> stored() {
        List<String> rows = new ArrayList<>();
        Cursor c = new CurrencyDbHelper(screen).getReadableDatabase().rawQuery("select other from otherCurr", null);
        while (c.moveToNext()) rows.add(c.getString(0));
        c.close();
        return rows;
    }

    /**
     * AlertDialog closes through a message posted to the main looper, so idle runs it and the work
     * that follows before the test checks results.
     */
    static void press(CurrencySelectDialog dialog, int button) {
        ((AlertDialog) dialog.p0).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The adapter filters on a background thread and publishes on the main one. */
    static void search(CurrencySelectDialog dialog, String query) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about five seconds), and stops once the count
        // differs from before. A query that leaves the count unchanged waits the full time and
        // returns without failing.
        int before = dialog.currencyAdapter.getCount();
        ((SearchView) dialog.dialogView.findViewById(R.id.selectCurrSearch)).setQuery(query, false);
        for (int i = 0; i < 500 && dialog.currencyAdapter.getCount() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void opensWithSavedSelectionSearchesTogglesAndSaves() throws Exception {
        store("46");
        listen(Lifecycle.State.RESUMED);
        CurrencySelectDialog dialog = open();
        assertEquals("Other currencies",
                ((TextView) dialog.dialogView.findViewById(R.id.selectTitle)).getText().toString());
        // There are 168 currencies, and the stored position 46, EUR, is checked on opening.
        assertEquals(168, dialog.currencyAdapter.getCount());
        assertEquals("EUR - Euro", dialog.currencyAdapter.getItem(46).name);
        assertTrue(dialog.currencyAdapter.getItem(46).selected);
        assertEquals(screen.getColor(R.color.colorPrimaryDark),
                ((AlertDialog) dialog.p0).getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());

        search(dialog, "dollar");
        assertEquals("AUD - Australian Dollar", dialog.currencyAdapter.getItem(0).name);
        // Row 0 of the filtered list is item 7 of the full list, so the tap must show through
        // items.get(7).
        dialog.currencyAdapter.getView(0, null, dialog.currencyList).performClick();
        assertTrue(dialog.currencyAdapter.items.get(7).selected);

        // OK with a RESUMED listener reports success and leaves otherCurr holding the checked
        // positions, 7 and 46.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("2018:success"), received);
        assertEquals(List.of("7", "46"), stored());
    }

    @Test
    public void nothingCheckedFailsAndCancelWaitsForAnUnstartedListener() {
        store("46");
        listen(Lifecycle.State.STARTED);
        CurrencySelectDialog dialog = open();
        // Unchecking the only checked item leaves nothing selected, so OK reports fail and
        // otherCurr keeps 46.
        dialog.currencyAdapter.getView(46, null, dialog.currencyList).performClick();
        assertFalse(dialog.currencyAdapter.items.get(46).selected);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("2018:fail"), received);
        assertEquals(List.of("46"), stored());

        listen(Lifecycle.State.CREATED);
        // Cancel with a CREATED listener adds nothing to received, and the cancel result stays
        // pending in j under 2018.
        press(open(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("2018:fail"), received);
        assertEquals("cancel", screen.p().j.get("2018").getString("Result"));
    }
}
