/*
 * Creates a platform date picker dialog that reports the chosen date to listener; the caller shows
 * it.
 */
package dialogs;

import android.app.DatePickerDialog;
import android.content.Context;

public class DatePickerFactory {
    /** The picker opens on year, month (0-based) and day. */
    public static DatePickerDialog create(Context context, DatePickerDialog.OnDateSetListener listener,
                                          int year, int month, int day) {
        return new DatePickerDialog(context, listener, year, month, day);
    }
}
