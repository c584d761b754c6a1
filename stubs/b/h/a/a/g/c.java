// Stand-in for the async library's executors (see b.h.a.a.c).
package b.h.a.a.g;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class c {
    private static final Executor BACKGROUND = Executors.newCachedThreadPool();

    public static Executor a() {
        return BACKGROUND;
    }

    public static Executor b() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
