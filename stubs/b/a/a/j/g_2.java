// Stand-in for an obfuscated app-utilities class.
package b.a.a.j;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;

public class g_2 {

    public static Application v() {
        return ActivityThread.currentApplication();
    }

    public static void P(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static String z(int resId) {
        return v().getString(resId);
    }
}
