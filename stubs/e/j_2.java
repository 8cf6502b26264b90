// Stand-in for the shrunk AppCompatActivity: s().A(toolbar) sets the toolbar as the action bar,
// p() is the FragmentManager, p_3.b() is the back dispatcher's default (leave the screen).
package e;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

/**
 * Extends the plain platform Activity, whereas AppCompatActivity extends FragmentActivity.
 */
public class j_2 extends Activity {
    public final BackDispatcher p_3 = new BackDispatcher();
    private final Delegate delegate = new Delegate();
    private FragmentManager fragmentManager;

    public Delegate s() {
        return delegate;
    }

    public FragmentManager p() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(this);
        }
        return fragmentManager;
    }

    public class Delegate {
        public void A(Toolbar toolbar) {
            setActionBar(toolbar);
        }
    }

    public class BackDispatcher {
        public void b() {
            finish();
        }
    }
}
