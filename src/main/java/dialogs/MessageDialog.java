/*
 * Builds an AlertDialog from public fields that the caller sets before showing it. onCreateDialog
 * reads them once, so later changes don't reach a dialog that is already open. OK always closes
 * the dialog, and only the showCancel form first passes the swap result to the hosting screen.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import in.velsalia.projects.converterforall.FragmentActivities.DateCalculate;

/**
 * A titled message closed by OK. With showCancel it is the date alert: OK hands "swap" with
 * request code 1 to DateCalculate.onActivityResult and Cancel leaves the dates as they are.
 * dismiss: whether back or a tap outside may close it.
 */
public class MessageDialog extends DialogFragment {
    public String headerText;
    public String msgText;
    public boolean showCancel;
    public boolean dismiss;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(h())
                .setTitle(headerText)
                .setMessage(msgText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cast holds only when the host activity is a DateCalculate, so the
                        // showCancel form belongs on that screen.
                        if (showCancel) {
                            ((DateCalculate) h()).onActivityResult(1, Activity.RESULT_OK,
                                    new Intent().putExtra("Result", "swap"));
                        }
                    }
                });
        if (showCancel) {
            // A null listener makes Cancel just close the dialog.
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        w0(dismiss);
        return builder.create();
    }
}
