/*
 * Supplies a future SessionStatsWriter under signal type 59. When the crashLoopStatsSignal flag is
 * on, work is submitted to the TaskExecutor wrapped in a DelegatingCallable built from this
 * loader. Otherwise rv.zza wraps a writer holding -1 for both stats.
 */
package unnamed;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public final class SettingsLoader implements FutureProvider {
    private final Context context;
    private final TaskExecutor source;

    SettingsLoader(Context context, TaskExecutor taskExecutor) {
        this.context = context;
        this.source = taskExecutor;
    }

    final SessionStatsWriter createResult() {
        Context context = this.context;
        // Both stats are read from CrashLoopStats using the stored context.
        return new SessionStatsWriter(CrashLoopStats.getFirstStat(context), CrashLoopStats.getSecondStat(context));
    }

    @Override
    public final ListenableFuture provide() {
        // The flag's value is cast to Boolean, so it must hold a Boolean.
        if (((Boolean) CrashLoopFlags.crashLoopStatsSignal.get()).booleanValue()) {
            DelegatingCallable delegatingCallable = new DelegatingCallable(this);
            return this.source.submit(delegatingCallable);
        }
        return com.google.android.gms.internal.ads.rv.zza(new SessionStatsWriter(-1, -1));
    }

    @Override
    public final int getSignalType() {
        return 59;
    }
}
