// Stand-in for an obfuscated ROM-detection class: ROM makers' brand names, the maker first.
package b.c.a.b;

import android.os.SystemProperties;

public class f_2 {
    public static final String[] a_4 = {"huawei"}, b_4 = {"vivo"}, c = {"xiaomi"}, d = {"oppo"},
            e = {"leeco", "letv"}, f = {"360", "qiku"}, g = {"zte"}, h = {"oneplus"}, i = {"nubia"},
            j = {"coolpad"}, k = {"lg", "lge"}, l = {"google"}, m = {"samsung"}, n = {"meizu"},
            o = {"lenovo"}, p = {"smartisan"}, q = {"htc"}, r = {"sony"}, s = {"gionee"}, t = {"motorola"};
    public static a u;

    public static class a {
        public String a_4;
        public String b_4;
    }

    public static boolean b(String brand, String manufacturer, String[] names) {
        for (String name : names) {
            if (name.equals(brand) || name.equals(manufacturer)) {
                return true;
            }
        }
        return false;
    }

    public static String a(String property) {
        return SystemProperties.get(property, "");
    }
}
