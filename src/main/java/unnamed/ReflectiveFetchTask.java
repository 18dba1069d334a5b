/*
 * Reflective task that writes fixed values into the shared cache entry, calls the resolved method
 * with no receiver instance and copies its three results, a String, a Long and a String, into the
 * same entry. Each group of three writes is synchronized on the entry, so code locking it sees
 * them change together.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ReflectiveFetchTask extends ReflectiveTask {
    ReflectiveFetchTask(com.google.android.gms.internal.ads.y0 record, ConfigEntry config, ActionTracer tracer) {
        super("JOb9Buu0xYdd70+iJ6c7WX6Kut4r4Ef081tgABoKx9/u6Dz7WlTYtZ23r21T1f+C", "UzlzBUBLop/DRthrjF82KPxakiUrCM4ZAxVINA2Oe5I=", record, config, tracer.newSpan(114));
    }

    @Override
    protected final void invokeMethod(Method method, com.google.android.gms.internal.ads.y0 cacheEntry) throws IllegalAccessException, InvocationTargetException {
        synchronized (cacheEntry) {
            cacheEntry.zza("E");
            cacheEntry.zzB(0L);
            cacheEntry.zzV("D");
        }
        // Passing an empty string as the receiver only works for a static method; a null result
        // throws at the getClass call that follows.
        Object[] results = (Object[]) method.invoke("", null);
        results.getClass();
        synchronized (cacheEntry) {
            cacheEntry.zza((String) results[0]);
            cacheEntry.zzB((Long) results[1]);
            cacheEntry.zzV((String) results[2]);
        }
    }
}
