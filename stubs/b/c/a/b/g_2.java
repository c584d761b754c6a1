// Stand-in for an obfuscated shared-preferences utility.
package b.c.a.b;

import android.content.Context;
import android.content.SharedPreferences;

public class g_2 {
    public SharedPreferences a;

    public static g_2 a() {
        g_2 utils = new g_2();
        utils.a = b.a.a.j.g_2.v().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
        return utils;
    }
}
