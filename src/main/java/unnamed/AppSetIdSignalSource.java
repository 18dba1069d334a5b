/*
 * Supplies signal type 27 as a future. getSignalFuture submits a ResultCallable2 built from this
 * source to the executor, and createSignal builds an OmidVersionBundler holding the app set id.
 * Two flags read from the third store decide the value. When the first flag is off the bundler
 * gets null. When the gbid flag is on, the id is fetched once into a static field shared by every
 * instance. Otherwise the id is fetched again on each call.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ListenableFuture;

public final class AppSetIdSignalSource implements FutureProvider {
    private final TaskExecutor executor;
    @Nullable
    private static String cachedId;
    private final Context context;

    public AppSetIdSignalSource(TaskExecutor taskExecutor, Context appContext) {
        super();
        this.executor = taskExecutor;
        this.context = appContext;
    }

    final OmidVersionBundler createSignal() {
        OmidVersionBundler signal;
        ConfigKey enabledKey = ConfigKeys.appSetIdEnabled;
        Boolean isEnabled = (Boolean) ServiceRegistry.getThirdStore().getValue(enabledKey);
        // The stored value is unboxed here, so a missing (null) flag throws NullPointerException.
        if (isEnabled) {
            ConfigKey gbidKey = ConfigKeys.appSetIdGbid;
            Boolean isGbid = (Boolean) ServiceRegistry.getThirdStore().getValue(gbidKey);
            final Context appContext = this.context;
            if (isGbid) {
                // The id is looked up once and reused afterwards
                if (cachedId == null) {
                    cachedId = ServiceLocator4.getPipeline().getAppSetId(appContext);
                }
                signal = new OmidVersionBundler(cachedId);
            } else {
                final String appSetId = ServiceLocator4.getPipeline().getAppSetId(this.context);
                signal = new OmidVersionBundler(appSetId);
            }
        } else {
            // When the feature is disabled the signal still exists but carries a null id.
            signal = new OmidVersionBundler((String) null);
        }
        return signal;
    }

    @Override // unnamed.FutureProvider
    public final ListenableFuture getSignalFuture() {
        final ResultCallable2 callable2 = new ResultCallable2(this);
        final ListenableFuture submit = this.executor.submit(callable2);
        return submit;
    }

    @Override // unnamed.FutureProvider
    public final int getSignalType() {
        return 27;
    }
}
