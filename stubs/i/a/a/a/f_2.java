// Stand-in for the font library's context wrapper: hands on to ViewPump.
package i.a.a.a;

import android.content.Context;
import android.content.ContextWrapper;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class f_2 {
    public static ContextWrapper a(Context base) {
        return ViewPumpContextWrapper.wrap(base);
    }
}
