/*
 * Drives ads component startup. initialize() asks the provider for a builder via zzh(), gives it
 * the stored context, builds the component and runs its initializer on the calling thread. start()
 * wraps this object in an ActionRunnable and submits it to the stored executor.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class AdsInitializer {
    private final com.google.android.gms.internal.ads.fe adsProvider;
    private final Context context;
    private final Executor executor;

    AdsInitializer(com.google.android.gms.internal.ads.fe adsProvider, Context context, Executor executor) {
        this.adsProvider = adsProvider;
        this.context = context;
        this.executor = executor;
    }

    final void initialize() {
        AdsComponentBuilder builder = this.adsProvider.zzh();
        Context context = this.context;
        builder.setContext(context);
        builder.build().getInitializer().run();
    }

    public final void start() {
        Runnable action = new ActionRunnable(this);
        Executor executor = this.executor;
        executor.execute(action);
    }
}
