/*
 * Asks for a pinned home-screen shortcut. It builds an intent for the target screen, wraps it in a
 * ShortcutInfo with a resource icon and label, and passes that to the system ShortcutManager;
 * activity only looks up the service.
 */
package helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

/** Pins home-screen shortcuts to the app's screens. */
public class ShortcutHelper {
    public Context context;
    public Activity activity;

    public ShortcutHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Asks the launcher to pin a shortcut that opens activityClass with the extra "close" set, so
     * that leaving the screen returns to the home screen.
     */
    public void pinShortcut(int id, int iconRes, String label, Class<? extends Activity> activityClass) {
        ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
        // ShortcutInfo.Builder rejects an intent that has no action, so ACTION_MAIN is needed
        // here.
        Intent intent = new Intent(context, activityClass)
                .setAction(Intent.ACTION_MAIN)
                .putExtra("close", true);
        // The shortcut id is the text shortcut followed by the number, e.g. shortcut3 for 3, so
        // different shortcuts need different ids.
        ShortcutInfo shortcut = new ShortcutInfo.Builder(context, "shortcut" + id)
                .setIcon(Icon.createWithResource(context, iconRes))
                .setShortLabel(label)
                .setIntent(intent)
                .build();
        shortcutManager.requestPinShortcut(shortcut, null);
    }
}
