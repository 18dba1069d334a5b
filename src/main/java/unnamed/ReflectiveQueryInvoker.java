/*
 * Calls a method obtained by ReflectiveTask, passing the operation's ordinal, the context and the
 * up parameter. It then copies the returned Long values onto the y0 argument while holding that
 * object's lock.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzgdc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

final class ReflectiveQueryInvoker extends ReflectiveTask {
    /**
     * Used in place of a null first or second result.
     */
    private static final Long NO_VALUE = -1L;
    private final zzgdc operation;
    private final Context context;
    private final Map params;

    ReflectiveQueryInvoker(com.google.android.gms.internal.ads.y0 bi, ConfigEntry configEntry, zzgdc operation, Context context, Map params, ActionTracer tracer) {
        // Opens tracer span 121 at construction, before any invocation.
        super("ju62yFNJHN8vdpOM+JrDRAc8G9KfYSjRkuRugbdLT++2pc5oKZ74NzHCgmpYJ0Ff", "U00GW56du8w3dzqFubsusejDcFP4elfceOuNjWDRkuM=", bi, configEntry, tracer.newSpan(121));
        this.operation = operation;
        this.context = context;
        this.params = params;
    }

    // Invokes the looked-up method and stores its results on the given object
    @Override
    protected final void invokeMethod(Method method, com.google.android.gms.internal.ads.y0 securityProvider) throws IllegalAccessException, InvocationTargetException {
        // Passes "" as the receiver; the up entry falls back to Boolean.TRUE when it is absent or
        // null.
        Object[] results = (Object[]) method.invoke("", new Object[]{operation.ordinal(), context, NullDefaults.firstNonNull(params.get("up"), Boolean.TRUE)});
        // Throws NullPointerException here if the invoke returned null, before the lock is taken.
        results.getClass();
        // Locking the shared object keeps these writes together for any other code that
        // synchronizes on it.
        synchronized (securityProvider) {
            // Only QUERY stores the first two results, with defaults. Every operation stores
            // results 2 and 3, which have no default and may be null.
            if (operation == zzgdc.QUERY) {
                securityProvider.zzq((Long) NullDefaults.firstNonNull(results[0], NO_VALUE));
                securityProvider.zzr((Long) NullDefaults.firstNonNull(results[1], NO_VALUE));
            }
            securityProvider.zzg((Long) results[2]);
            securityProvider.zzQ((Long) results[3]);
        }
    }
}
