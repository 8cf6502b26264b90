// Stand-in for the shrunk androidx FragmentManager: the host activity, pending results (j)
// and result listeners (k), both by request key.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import java.util.HashMap;

public class FragmentManager {
    public final HashMap<String, Bundle> j = new HashMap<>();
    public final HashMap<String, l_2> k = new HashMap<>();
    final Activity host;

    public FragmentManager(Activity host) {
        this.host = host;
    }

    /** A result listener: a is its Lifecycle, b receives the result. */
    public static class l_2 {
        public final Lifecycle a;
        public final ResultListener b;

        public l_2(Lifecycle a, ResultListener b) {
            this.a = a;
            this.b = b;
        }
    }

    public interface ResultListener {
        void a(String requestKey, Bundle result);
    }
}
