// Stand-in for the async library's callback (see c).
package b.h.a.a;

public interface e<T> {
    void a(T result, Exception error);
}
