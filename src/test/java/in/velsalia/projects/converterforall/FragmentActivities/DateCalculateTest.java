/*
 * Robolectric tests of the DateCalculate screen, launched the way the launcher or a pinned
 * shortcut would launch it. They drive the date pickers, help buttons, offset inputs, add and
 * subtract radios, the toolbar pin and back, and read the outcome from the screen's views;
 * computeDifference is also called directly. Ads come from the stub SDK, which loads at once. The
 * interstitial's count and time live in the int_ads preferences file, which carries over between
 * launches within one test.
 */
package in.velsalia.projects.converterforall.FragmentActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toolbar;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import com.facebook.ads.AdView;

import in.velsalia.projects.converterforall.ConverterApp;
import in.velsalia.projects.converterforall.R;
import models.DateDifference;

@RunWith(RobolectricTestRunner.class)
public class DateCalculateTest {

    /**
     * setup runs create, start and resume and makes the window visible, so views, listeners and
     * ads exist when it returns.
     */
    static DateCalculate launch(Intent intent) {
        ActivityController<DateCalculate> controller = Robolectric.buildActivity(DateCalculate.class, intent);
        return controller.setup().get();
    }

    /** Starts the screen from the intent the launcher uses. */
    static DateCalculate launch() {
        // The launcher intent must name DateCalculate, so this fails if the app's entry screen
        // changes.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("in.velsalia.projects.converterforall");
        assertEquals(DateCalculate.class.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    @Test
    public void launchShowsTodayTitleAddAndPlaceholder() {
        DateCalculate activity = launch();
        Calendar c = Calendar.getInstance();
        // The screen writes d/M/yyyy with no zero padding, so 5 March 2024 reads 5/3/2024;
        // Calendar.MONTH is 0-based, hence the + 1.
        String today = c.get(Calendar.DATE) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
        assertEquals(today, activity.fromDateView.getText().toString());
        assertEquals(today, activity.toDateView.getText().toString());
        assertEquals(today, activity.addSubDateText.getText().toString());
        assertEquals(activity.getString(R.string.dateCal), activity.getActionBar().getTitle().toString());
        assertTrue(activity.addRadio.isChecked());
        assertEquals(activity.getString(R.string.SeeResult), activity.addResultView.getText().toString());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the picker with opener, checks it starts on the date in box, and sets d/m/y. */
    static void pick(View opener, TextView box, int d, int m, int y) {
        opener.performClick();
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        assertEquals(box.getText().toString(),
                picker.getDayOfMonth() + "/" + (picker.getMonth() + 1) + "/" + picker.getYear());
        // updateDate takes a 0-based month, hence m - 1.
        picker.updateDate(y, m - 1, d);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(d + "/" + m + "/" + y, box.getText().toString());
    }

    /**
     * In order: years, months, days, then total days.
     */
    static List<String> difference(DateCalculate a) {
        return Arrays.asList(a.yearsView.getText().toString(), a.monthsView.getText().toString(),
                a.daysView.getText().toString(), a.diffDaysView.getText().toString());
    }

    @Test
    public void pickingFromAndToShowsTheDifference() {
        DateCalculate a = launch();
        pick(a.fromDateButton, a.fromDateView, 15, 1, 2024);
        // The to-date box itself also opens its picker.
        pick(a.toDateView, a.toDateView, 10, 3, 2024);
        // From 15 Jan to 10 Mar 2024 is one month to 15 Feb, then 24 days because February 2024
        // has 29. The total is 16 + 29 + 10 = 55 days.
        assertEquals(Arrays.asList("0", "1", "24", "55"), difference(a));
    }

    @Test
    public void fromAfterToAlertsAndOkSwaps() {
        DateCalculate a = launch();
        String today = a.fromDateView.getText().toString();
        // A to-date before today's from-date brings up the date alert, and Cancel leaves the
        // from-date as it was.
        pick(a.toDateButton, a.toDateView, 15, 1, 2024);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.alert), shadowOf(alert).getTitle().toString());
        assertEquals(a.getString(R.string.dateAlert), shadowOf(alert).getMessage().toString());
        alert.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(today, a.fromDateView.getText().toString());

        // A from-date of 16/1 after a to-date of 15/1 alerts again; OK swaps the two dates and the
        // difference is recomputed to one day.
        pick(a.fromDateView, a.fromDateView, 16, 1, 2024);
        alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("15/1/2024", a.fromDateView.getText().toString());
        assertEquals("16/1/2024", a.toDateView.getText().toString());
        assertEquals(Arrays.asList("0", "0", "1", "1"), difference(a));
    }

    @Test
    public void equalDatesShowZerosWithoutAlert() {
        DateCalculate a = launch();
        pick(a.fromDateButton, a.fromDateView, 1, 2, 2024);
        pick(a.toDateButton, a.toDateView, 1, 2, 2024);
        assertEquals(Arrays.asList("0", "0", "0", "0"), difference(a));
        // Equal dates raise no alert, so the latest dialog is still the date picker.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }

    /**
     * Parses dd/MM/yyyy, which also accepts single digits such as 5/2/2024, and renders the result
     * as e.g. 0y2m16d.
     */
    static String diff(DateCalculate a, String from, String to) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        DateDifference d = a.computeDifference(f.parse(from), f.parse(to));
        return d.years + "y" + d.months + "m" + d.days + "d";
    }

    /**
     * The expected values read as calendar steps. 20/11/2023 plus two months is 20/1/2024, then 11
     * days to 31/1 and 5 more give 16. 31/1/2023 plus one month ends on 28/2, one day before 1/3.
     * 29/2/2024 to 28/2/2025 spans 365 days and counts as a whole year. A start after the end
     * gives zeros, not negatives.
     */
    @Test
    public void computeDifferenceBorrowsAndHandlesFebruary() throws Exception {
        DateCalculate a = launch();
        assertEquals("0y2m16d", diff(a, "20/11/2023", "5/2/2024"));   // borrows a year, then a month
        assertEquals("0y11m19d", diff(a, "20/3/2023", "10/3/2024"));  // month difference 0 wraps to 11
        assertEquals("0y1m1d", diff(a, "31/1/2023", "1/3/2023"));     // start day past February's end
        assertEquals("1y0m0d", diff(a, "29/2/2024", "28/2/2025"));    // 29 and 28 February: whole year
        assertEquals("2y3m4d", diff(a, "1/1/2020", "5/4/2022"));
        assertEquals("0y0m0d", diff(a, "5/4/2022", "1/1/2020"));      // start not before end
    }

    @Test
    public void helpButtonsShowTheirTexts() {
        DateCalculate a = launch();
        int[][] cases = {{R.id.diff, R.string.diff}, {R.id.addSub, R.string.addSub}};
        for (int[] c : cases) {
            a.findViewById(c[0]).performClick();
            AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(a.getString(R.string.help), shadowOf(help).getTitle().toString());
            assertEquals(a.getString(c[1]), shadowOf(help).getMessage().toString());
            assertFalse(shadowOf(help).isCancelable());
            // An AlertDialog button that was never set is hidden, so isShown is false.
            assertFalse(help.getButton(Dialog.BUTTON_NEGATIVE).isShown());
            help.getButton(Dialog.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(help.isShowing());
        }
    }

    @Test
    public void typedOffsetsAreAddedToThePickedDate() {
        DateCalculate a = launch();
        a.daysAddInput.setText("1");
        a.monthsAddInput.setText("1");
        pick(a.addSubDateText, a.addSubDateText, 30, 1, 2023);
        assertEquals("28 Feb 2023", a.addResultView.getText().toString());
        pick(a.addSubDateButton, a.addSubDateText, 31, 3, 2024);
        assertEquals("01 May 2024", a.addResultView.getText().toString());
    }

    @Test
    public void switchingToSubtractSubtractsTheOffsets() {
        DateCalculate a = launch();
        pick(a.addSubDateButton, a.addSubDateText, 31, 3, 2024);
        // Typing alone updates the result: 31/3/2024 plus 1 day, 1 month and 2 years is 1 May
        // 2026.
        a.daysAddInput.setText("1");
        a.monthsAddInput.setText("1");
        a.yearsAddInput.setText("2");
        assertEquals("01 May 2026", a.addResultView.getText().toString());
        // Checking subtract recomputes at once: 30/3/2024, then 29/2/2024, then 28/2/2022, since
        // 2022 has no 29 February.
        a.subRadio.setChecked(true);
        assertEquals("28 Feb 2022", a.addResultView.getText().toString());
    }

    @Test
    public void emptyBaseDateAsksForADate() {
        DateCalculate a = launch();
        // Clearing the base date replaces the result with the selectDate prompt.
        a.addSubDateText.setText("");
        assertEquals(a.getString(R.string.selectDate), a.addResultView.getText().toString());
    }

    @Test
    public void pinAddsAShortcutThatStartsThisScreenWithClose() {
        DateCalculate a = launch();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertEquals(a.getString(R.string.pin), toolbar.getMenu().findItem(R.id.pin).getTitle().toString());
        toolbar.getMenu().performIdentifierAction(R.id.pin, 0);
        List<ShortcutInfo> pinned = a.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals(a.getString(R.string.Age), pinned.get(0).getShortLabel().toString());
        Intent intent = pinned.get(0).getIntent();
        assertEquals(DateCalculate.class.getName(), intent.getComponent().getClassName());
        assertTrue(launch(intent).closeToHome);
        assertFalse(a.isFinishing());
    }

    /**
     * getNextStartedActivity takes the next recorded intent off the queue, so each call checks one
     * start. With home, the screen must have started the home screen with exactly
     * FLAG_ACTIVITY_NEW_TASK; either way it must be finishing.
     */
    static void assertLeft(DateCalculate a, boolean home) {
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(home, started != null);
        if (home) {
            assertEquals(Intent.ACTION_MAIN, started.getAction());
            assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void backAndToolbarArrowLeaveAndGoHomeWithClose() {
        // A plain launch only finishes on back, while one with close also goes to the home screen.
        DateCalculate plain = launch();
        plain.onBackPressed();
        assertLeft(plain, false);

        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), DateCalculate.class).putExtra("close", true);
        DateCalculate fromShortcut = launch(shortcut);
        fromShortcut.onBackPressed();
        assertLeft(fromShortcut, true);

        fromShortcut = launch(shortcut);
        ViewGroup toolbar = fromShortcut.findViewById(R.id.toolbar);
        // The navigation arrow is an ImageButton child of the toolbar, and clicking every such
        // child reaches it without relying on its index.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertLeft(fromShortcut, true);
    }

    @Test
    public void bannerLoadsUnlessAdsAreRemoved() {
        // The loaded banner is adContainer's second child, and the loading view is hidden. Setting
        // adsRemoved and then pausing and resuming hides the container. A screen launched after
        // that never adds the banner, so it keeps one child.
        ConverterApp app = (ConverterApp) RuntimeEnvironment.getApplication();
        ActivityController<DateCalculate> controller = Robolectric.buildActivity(DateCalculate.class).setup();
        DateCalculate a = controller.get();
        assertTrue(a.adContainer.getChildAt(1) instanceof AdView);
        assertEquals(View.GONE, a.findViewById(R.id.loadingAd).getVisibility());
        assertEquals(View.VISIBLE, a.adContainer.getVisibility());

        app.adsRemoved = true;
        controller.pause().resume();
        assertEquals(View.GONE, a.adContainer.getVisibility());

        DateCalculate noAds = launch();
        assertEquals(View.GONE, noAds.adContainer.getVisibility());
        assertEquals(1, noAds.adContainer.getChildCount());
    }

    @Test
    public void interstitialWaitsTwoMinutesAfterOneIsShown() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("int_ads", Context.MODE_PRIVATE);
        // The first launch loads the interstitial and back shows it, storing count 1 and the time
        // in milliseconds as text.
        DateCalculate first = launch();
        assertTrue(first.interstitialAd.isAdLoaded());
        first.onBackPressed();
        assertEquals(1, prefs.getInt("int_ad_shown", 0));
        long shownAt = Long.parseLong(prefs.getString("int_ad_time", "0"));
        // Being under a minute old shows that the stored time is the moment of showing.
        assertTrue(System.currentTimeMillis() - shownAt < 60000);

        // Within two minutes a new launch does not load one, and back leaves the count at 1.
        DateCalculate soon = launch();
        assertFalse(soon.interstitialAd.isAdLoaded());
        soon.onBackPressed();
        assertEquals(1, prefs.getInt("int_ad_shown", 0));

        // Backdating the stored time by 121000 ms, just over two minutes, lets the next launch
        // load again.
        prefs.edit().putString("int_ad_time", "" + (System.currentTimeMillis() - 121000)).commit();
        assertTrue(launch().interstitialAd.isAdLoaded());
    }
}
