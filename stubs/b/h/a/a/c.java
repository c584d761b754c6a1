// Stand-in for an obfuscated async library: runs a Callable on d, its callback on c.
package b.h.a.a;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class c<T> {
    public final Callable<T> b;
    public Executor d;
    public Executor c;

    public c(Callable<T> callable) {
        b = callable;
    }

    public void a(final e<T> callback) {
        d.execute(() -> {
            try {
                T result = b.call();
                c.execute(() -> callback.a(result, null));
            } catch (Exception error) {
                c.execute(() -> callback.a(null, error));
            }
        });
    }
}
