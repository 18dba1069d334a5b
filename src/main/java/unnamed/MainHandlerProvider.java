/*
 * Hands out the Handler stored in gk8.zza, passed to c8c.zza before returning; zzb delegates to
 * getHandler.
 */
package unnamed;

import android.os.Handler;

public final class MainHandlerProvider implements a8c {

    public static Handler getHandler() {
        Handler handler = gk8.zza;
        c8c.zza(handler);
        return handler;
    }

    @Override
    public final Object zzb() {
        return getHandler();
    }
}
