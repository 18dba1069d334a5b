/*
 * Reflective task that calls the method it is given with three values taken from the JS parameter
 * map. It then stores the method's three Long results on the shared y0 object while holding that
 * object's lock. The other constructor arguments, including a span from the tracer, are passed
 * unchanged to ReflectiveTask.
 */
package unnamed;

import android.net.NetworkCapabilities;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

final class NetworkCapabilitiesInvoker extends ReflectiveTask {
    private final Map params;

    NetworkCapabilitiesInvoker(com.google.android.gms.internal.ads.y0 eapStateManager, ConfigEntry listenerFuture, Map jsParams, ActionTracer params) {
        super("VSzZfCT+pvCx8LwegI0TS/ZPIQx+ZenwqrcEzBMjHIPfk051aLuNHsupsaBraeG2", "bg28ORLjEAuhdaZ9TtYWqVJwU6rvL8V+cHqM4/spgEI=", eapStateManager, listenerFuture, params.newSpan(118));
        this.params = jsParams;
    }

    @Override
    protected final void invokeMethod(Method method, com.google.android.gms.internal.ads.y0 eapStateManager) throws IllegalAccessException, InvocationTargetException {
        String receiver = "";
        Object[] arguments = new Object[3];
        Map map = this.params;

        // The map values are cast on the way in, so a missing key passes null and a value of the
        // wrong type throws ClassCastException.
        arguments[0] = (NetworkCapabilities) map.get("ntc");
        arguments[1] = (Long) map.get("vs");
        arguments[2] = (Long) map.get("vf");
        Object[] invoke = (Object[]) method.invoke(receiver, arguments);
        // Dereferences the result, so a null return fails here with a NullPointerException before
        // any state is touched.
        invoke.getClass();

        // Holding the lock keeps the three writes together for any other code that synchronizes on
        // the same object.
        synchronized (eapStateManager) {
            eapStateManager.zzf((Long) invoke[0]);
            long longValue = (Long) invoke[1];
            // Negative results are not written: a result of -1, for example, skips the zzW call
            // entirely, while the first value is passed on unfiltered.
            if (longValue >= 0) {
                eapStateManager.zzW(longValue);
            }
            long longValue2 = (Long) invoke[2];
            if (longValue2 >= 0) {
                eapStateManager.zzX(longValue2);
            }
        }
    }
}
