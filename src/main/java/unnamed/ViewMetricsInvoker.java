/*
 * ReflectiveTask whose invokeMethod calls the given method with the stored display metrics and
 * view. It then copies the five returned Long values into an object from p1.zza() and sets that
 * object on the builder through zzM.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ViewMetricsInvoker extends ReflectiveTask {
    private final DisplayMetrics metrics;
    private final View view;

    ViewMetricsInvoker(com.google.android.gms.internal.ads.y0 builder, ConfigEntry configEntry, DisplayMetrics displayMetrics, View view, ActionTracer actionTracer) {
        super("8I/XlSBeT3tBjLeIE2paC6mF24sLYoafQk4qjTOEZP5H+0OvuAqvRNXoaDeqSNp0", "DAAqVAU58Xxt/32HFMBO3QUWO7KAUC03lTF+D65e5O8=", builder, configEntry, actionTracer.newSpan(124));
        this.metrics = displayMetrics;
        this.view = view;
    }

    @Override
    protected final void invokeMethod(Method method, com.google.android.gms.internal.ads.y0 builder) throws IllegalAccessException, InvocationTargetException {
        View view = this.view;
        // With no view, nothing is invoked and the builder is left unchanged.
        if (view == null) {
            return;
        }
        Object invoke = method.invoke("", this.metrics, view);
        // getClass throws NullPointerException on a null result. The array must hold at least five
        // Longs, which are read in the order 2, 1, 0, 3, 4.
        invoke.getClass();
        Long[] values = (java.lang.Long[]) invoke;
        com.google.android.gms.internal.ads.o1 zza = com.google.android.gms.internal.ads.p1.zza();
        zza.zzb(values[2]);
        zza.zzc(values[1]);
        zza.zzd(values[0]);
        zza.zza(values[3]);
        zza.zze(values[4]);
        builder.zzM((com.google.android.gms.internal.ads.p1) zza.zzbm());
    }
}
