/*
 * Runs a reflected method with the context and the format's ordinal, then copies the six values it
 * returns into the shared ad-info object. The ad id is taken from the "gs" future in futuresByKey
 * if it yields a value longer than one character. Failing that it comes from the "ai" future's
 * non-empty string, and otherwise it stays the "E" placeholder. Each future wait is bounded by a
 * timeout read from settings in the constructor, and every write to adInfo happens while holding
 * adInfo's lock.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.internal.ads.zzgdc;
import com.google.common.util.concurrent.ListenableFuture;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class AdInfoLoader extends ReflectiveTask {
    private final zzgdc format;
    private final Context context;
    private final Map futuresByKey;
    private final long gsTimeoutMillis;
    private final long aiTimeoutMillis;

    AdInfoLoader(com.google.android.gms.internal.ads.y0 adInfo, ConfigEntry config, Map futuresByKey, Context context, zzgdc format, com.google.android.gms.internal.ads.go settings, ActionTracer tracer) {
        // The two strings and the tracer span are handed to ReflectiveTask, which decides what
        // they are used for.
        super(
                "kN9wmmUtRCnUAVC9u4QRogci/rTjcU6q8ujMKVnkylwnLJMFa0VvyxpeBzY2aAE5",
                "nMuBMFVnPTfF9g+gXCh875niJlDvuXOVwIB+1f90keo=",
                adInfo, config, tracer.newSpan(113));
        this.context = context;
        this.futuresByKey = futuresByKey;
        this.format = format;
        // Both timeouts are copied into final fields here, so later changes to settings do not
        // affect this loader.
        this.gsTimeoutMillis = settings.zzl();
        this.aiTimeoutMillis = settings.zzm();
    }

    @Override
    protected final void invokeMethod(Method method, com.google.android.gms.internal.ads.y0 adInfo) throws IllegalAccessException, InvocationTargetException {
        // Invoke the reflected static method; it returns an array of signal values
        Object[] result = (Object[]) method.invoke("", new Object[]{context, format.ordinal()});
        // The array must hold at least six elements with the types cast below (Long, three
        // Strings, byte[] and Boolean); otherwise the indexing or casting further down throws.
        Objects.requireNonNull(result);

        // "E" means no usable ad id yet; the "ai" fallback below runs only while adid still equals
        // it.
        String adid = "E";

        // Try to get adid from "gs" future
        try {
            Future gsFuture = (ListenableFuture) futuresByKey.get("gs");
            boolean ready = false;

            if (gsFuture != null) {
                // On Android S+, only proceed if done; older versions assume ready
                ready = Build.VERSION.SDK_INT < 31 || gsFuture.isDone();
            }

            // A missing "gs" entry leaves ready false; on SDK 31 and above the future is already
            // done here, so get returns without waiting.
            if (ready) {
                com.google.android.gms.internal.ads.q1 v = (com.google.android.gms.internal.ads.q1) gsFuture.get(
                        gsTimeoutMillis,
                        TimeUnit.MILLISECONDS
                );
                // A one-character result such as "x" is rejected; "ab" is accepted.
                if (v != null && v.zzb().length() > 1) {
                    adid = v.zzb();
                }
            }
        } catch (ClassCastException | InterruptedException | ExecutionException | TimeoutException ignored) {
            // ignore and fall back to the default adid
        }

        // If we still don't have a usable adid, try an "ai" future
        if (adid.equals("E")) {
            try {
                Future aiFuture = (ListenableFuture) futuresByKey.get("ai");
                if (aiFuture != null) {
                    String aiVal = (String) aiFuture.get(
                            aiTimeoutMillis,
                            TimeUnit.MILLISECONDS
                    );
                    // A null or empty string keeps the "E" placeholder.
                    if (!StringUtils5.isNullOrEmpty(aiVal)) {
                        adid = aiVal;
                    }
                }
            } catch (InterruptedException | ExecutionException | ClassCastException | TimeoutException ignored) {
                // ignore and keep existing adid
            }
        }

        // Element 5 is read before the lock; null leaves the adInfo flag untouched.
        Boolean lat = (Boolean) result[5];
        synchronized (adInfo) {
            adInfo.zzu((Long) result[0]);
            adInfo.zzt((String) result[1]);
            adInfo.zzD((String) result[2]);
            adInfo.zzE((String) result[3]);
            // The whole array, from offset 0 to its length, goes through the eu builder chain.
            byte[] signalBytes = (byte[]) result[4];
            adInfo.zzp(com.google.android.gms.internal.ads.eu.zzn()
                    .zzi()
                    .zzj(
                            signalBytes,
                            0,
                            signalBytes.length
                    ));
            adInfo.zzo(adid);
            if (lat != null) {
                // true is stored as 2 and false as 1.
                adInfo.zzai(lat.booleanValue() ? 2 : 1);
            }
        }
    }
}
