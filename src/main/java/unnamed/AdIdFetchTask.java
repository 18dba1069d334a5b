/*
 * Reflectively calls a static method through the TimedCallable base, passing the service's zzb()
 * value, and stores the returned long on the options object.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class AdIdFetchTask extends TimedCallable {
    public AdIdFetchTask(com.google.android.gms.internal.ads.s3 service, String str, String str2,
            com.google.android.gms.internal.ads.y0 options, int i, int i2) {
        super(service, "P28XMQKwxb7t4RJM54Abd563bFUm9uASQiuwtqttjr6XDpyPt/FmHs2sVrWjtmTo", "fagQaENWAKeTH7PQjt5vlJiCBcOZOOnM19vGSn9sDlA=", options, i, 12);
    }

    @Override
    protected final void invokeMethod() throws IllegalAccessException, InvocationTargetException {
        // -1 is written first, so if the invoke throws, the options keep -1 instead of a stale
        // value.
        this.options.zzg(-1L);
        Object[] args = new Object[1];
        args[0] = this.service.zzb();
        this.options.zzg((Long) this.method.invoke(null, args));
    }
}
