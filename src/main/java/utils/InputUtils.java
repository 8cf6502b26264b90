/*
 * Checks a text view for an empty string; a lone space counts as text.
 */
package utils;

import android.widget.TextView;

public class InputUtils {
    /** True when the field holds no text. */
    public static boolean isEmpty(TextView view) {
        return view.getText().toString().isEmpty();
    }
}
