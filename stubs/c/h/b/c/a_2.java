package c.h.b.c;

import android.content.ComponentName;
import android.content.pm.PackageManager;

/**
 * Stand-in for Play Core: G enables or disables one of its components.
 */
public final class a_2 {

    public static void G(PackageManager packageManager, ComponentName component, int state) {
        packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }
}
