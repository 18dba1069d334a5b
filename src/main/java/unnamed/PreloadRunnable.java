/*
 * Captures nine values at construction and, when run, passes them unchanged and in constructor
 * order to the static yads.vp1.a. Nothing is computed or checked here, and delayMs is only
 * forwarded.
 */
package unnamed;

import android.content.Context;

import com.monetization.ads.mediation.base.a_2;

import java.util.HashMap;

public final class PreloadRunnable implements Runnable {
    public final a_2 adConfig;
    public final Context context;
    public final HashMap params;
    public final yads.qp1 loader;
    public final yads.vp1 cache;
    public final yads.nm1 tracker;
    public final yads.tp1 listener;
    public final yads.no scheduler;
    public final long delayMs;

    public PreloadRunnable(final a_2 adConfig, final Context context, final HashMap params, final yads.qp1 loader, final yads.vp1 cache, final yads.nm1 tracker, final yads.tp1 listener, final yads.no scheduler, final long delayMs) {
        this.adConfig = adConfig;
        this.context = context;
        this.params = params;
        this.loader = loader;
        this.cache = cache;
        this.tracker = tracker;
        this.listener = listener;
        this.scheduler = scheduler;
        this.delayMs = delayMs;
    }

    @Override
    public final void run() {
        // The cache field is itself a yads.vp1, handed to that class's static method along with
        // the other captured values.
        yads.vp1.a(this.adConfig, this.context, this.params, this.loader, this.cache, this.tracker, this.listener, this.scheduler, this.delayMs);
    }
}
