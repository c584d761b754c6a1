// Stand-in for an obfuscated app-utilities class: gives the Application from any thread.
package b.a.a.j;

import android.app.ActivityThread;
import android.app.Application;

public class g_2 {

    public static Application v() {
        return ActivityThread.currentApplication();
    }
}
