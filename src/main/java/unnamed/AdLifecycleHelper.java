/*
 * Forwards lifecycle callbacks to the listener, gated by two flags. attach sets resumed, registers
 * this helper with the host and calls the listener's zza. After that, the first non-empty
 * trackEvent sets started and forwards the event once. While started is set, onStart, onPause and
 * onResume forward their calls. onStop and onDestroy forward once and clear started, so a later
 * trackEvent can forward again.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdLifecycleHelper {

    private final AtomicBoolean started = new AtomicBoolean(false);
    private final AtomicBoolean resumed = new AtomicBoolean(false);
    private final com.google.android.gms.internal.ads.ao adListener;

    AdLifecycleHelper(com.google.android.gms.internal.ads.ao listener) {
        this.adListener = listener;
    }

    public final void attach(AdLifecycleHost activity) {
        resumed.set(true);
        activity.setLifecycleHelper(this);
        adListener.zza();
    }

    public final void trackEvent(String event) {
        if (AdStringUtil.isNullOrEmpty(event)) {
            return;
        }

        // getAndSet lets only one caller forward per started period, even when two threads race
        // here.
        if (resumed.get() && !started.getAndSet(true)) {
            adListener.zzb(event);
        }
    }

    public final void onStart() {
        if (started.get()) {
            adListener.zzg();
        }
    }

    public final void onStop() {
        if (!started.getAndSet(false)) {
            return;
        }
        adListener.zze();
    }

    public final void onPause(Activity activity) {
        if (started.get()) {
            adListener.zzd();
        }
    }

    public final void onResume(Activity activity) {
        if (started.get()) {
            adListener.zzc();
        }
    }

    public final boolean onDestroy(Activity activity) {
        if (!started.getAndSet(false)) {
            return false;
        }
        adListener.zzf();
        return false;
    }
}
