/*
 * Date-set callback that writes the pick into the one box it was built with and then has
 * DateCalculate recompute. The picker's month is 0-based, so picking 10 March 2024 writes
 * 10/3/2024.
 */
package utils;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import in.velsalia.projects.converterforall.FragmentActivities.DateCalculate;

/** Writes the picked date into its box as d/M/yyyy and recomputes the difference. */
public class DateViewListener implements DatePickerDialog.OnDateSetListener {
    public DateCalculate ctx;
    public TextView dateTextBox;

    public DateViewListener(DateCalculate ctx, TextView dateTextBox) {
        this.ctx = ctx;
        this.dateTextBox = dateTextBox;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        dateTextBox.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
        ctx.updateResult(0, 0, 0, 0);
    }
}
