// Stand-in for the shrunk androidx DialogFragment: x0 shows it through a FragmentManager,
// W is onStart, p0 the dialog, h the activity, y its Resources, w0 setCancelable, t the manager.
package androidx.fragment.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;

public class DialogFragment {
    public Dialog p0;
    private FragmentManager manager;
    private boolean cancelable = true;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(h());
    }

    /**
     * Builds and shows the dialog at once, unlike androidx, where show only commits a fragment
     * transaction.
     */
    public void x0(FragmentManager manager, String tag) {
        this.manager = manager;
        p0 = onCreateDialog(null);
        p0.setCancelable(cancelable);
        W();
    }

    public void W() {
        p0.show();
    }

    public Activity h() {
        return manager.host;
    }

    public Resources y() {
        return h().getResources();
    }

    public void w0(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public FragmentManager t() {
        return manager;
    }
}
