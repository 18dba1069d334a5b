/*
 * Calls a reflected method with the stored context and records its long return value in the shared
 * result object. The superclass receives two fixed strings, the result, the config entry and a new
 * span from the tracer. zza is handed a method and a result and writes exactly one Long into that
 * result.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ExecutionException;

final class ReflectiveTask extends ava {
    private final Context context;

    private final Map extras;

    ReflectiveTask(
        com.google.android.gms.internal.ads.y0 result,
        ConfigEntry configEntry,
        Map extras,
        Context context,
        ActionTracer actionTracer) {
        super("tzRSHsK4qGvWhYybcqu0clV8H8bSyOtff0wwUusJISzDFPa88XnwaxMV/c9WMpiA", "dpDcULoWEoU7w/NE3IGh278ZUxnqZJwq9sHq+8etkKE=", result, configEntry,
                actionTracer.newSpan(120));
        this.context = context;
        this.extras = extras;
    }

    @Override
    protected final void zza(Method method, com.google.android.gms.internal.ads.y0 result)
        throws IllegalAccessException, InvocationTargetException {
        // Starts at -1, and this is the value written if the try block does not assign it.
        long j = -1L;
        try {
            // Never thrown; keeps the checked exceptions below catchable.
            if (false) {
                throw (InterruptedException) null;
            }
            if (false) {
                throw (ExecutionException) null;
            }
            // The method is invoked with an empty-string receiver and the context, and its return
            // value must be a Long. Invocation errors are not caught here and propagate out of
            // zza.
            j = ((Long) method.invoke("", this.context)).longValue();
        } catch (InterruptedException | ExecutionException ignored) {
        }
        // The write happens under the result's monitor, so it is serialized with any other code
        // that locks the same object.
        synchronized (result) {
            result.zzR(Long.valueOf(j));
        }
    }
}
