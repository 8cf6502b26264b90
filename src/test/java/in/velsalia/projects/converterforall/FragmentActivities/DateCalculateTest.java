package in.velsalia.projects.converterforall.FragmentActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import in.velsalia.projects.converterforall.R;

@RunWith(RobolectricTestRunner.class)
public class DateCalculateTest {

    static DateCalculate launch(Intent intent) {
        ActivityController<DateCalculate> controller = Robolectric.buildActivity(DateCalculate.class, intent);
        return controller.setup().get();
    }

    /** Starts the screen from the intent the launcher uses. */
    static DateCalculate launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("in.velsalia.projects.converterforall");
        assertEquals(DateCalculate.class.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    @Test
    public void launchShowsTodayTitleAddAndPlaceholder() {
        DateCalculate activity = launch();
        Calendar c = Calendar.getInstance();
        String today = c.get(Calendar.DATE) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
        assertEquals(today, activity.fromDateView.getText().toString());
        assertEquals(today, activity.toDateView.getText().toString());
        assertEquals(today, activity.addSubDateText.getText().toString());
        assertEquals(activity.getString(R.string.dateCal), activity.getActionBar().getTitle().toString());
        assertTrue(activity.addRadio.isChecked());
        assertEquals(activity.getString(R.string.SeeResult), activity.addResultView.getText().toString());
    }
}
