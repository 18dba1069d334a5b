/*
 * Calls a reflectively resolved method once per process to get a Long and caches it in a static
 * volatile field, then hands that value to the y0 object while holding that object's lock. The
 * constructor passes two fixed strings, the y0 and signal store, and a trace span created with id
 * 117 to ReflectiveTask.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveLongLoader extends ReflectiveTask {
    private final static Object lock = new Object();
    private static volatile Long cachedId;

    ReflectiveLongLoader(com.google.android.gms.internal.ads.y0 y0Var, SignalStore signalStore, ActionTracer actionTracer) {
        super("LnLz2VldsAgCLdUWsxw/gI1pSGb56FzdmTvWOEcugmdMSr1OfF9umRdEVfN6Z+Dt", "O5NNUdiBtdvcC3UfDUUfWNcn/8w9FXbWwThdyWJaiaQ=", y0Var, signalStore, actionTracer.newSpan(117));
    }

    @Override // unnamed.ReflectiveTask
    protected final void invokeMethod(final Method method, final com.google.android.gms.internal.ads.y0 y0Var) throws IllegalAccessException, InvocationTargetException {
        // Double-checked locking: the unlocked read skips the lock once the value is set, and the
        // second check under the lock keeps two threads from both invoking the method.
        if (cachedId == null) {
            Object obj = lock;
            synchronized (obj) {
                if (cachedId == null) {
                    Long l = (Long) method.invoke("", null);
                    if (l == null) {
                        throw null;
                    }
                    cachedId = l;
                }
            }
        }
        synchronized (y0Var) {
            Long l2 = cachedId;
            if (l2 != null) {
                y0Var.zzm(l2);
            }
        }
    }
}
