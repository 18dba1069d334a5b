/*
 * Callable that builds and initializes a fresh DeviceInfo4 each time it is called and returns it.
 * The constructor only stores the injected context, executor, version info and other
 * collaborators. call passes this task itself to DeviceInfo4, and the package-private getters
 * below expose those collaborators within the package. Each run is wrapped in NBS runnable
 * instrumentation hooks.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.od;
import com.google.android.gms.internal.ads.zzejw;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

@NBSInstrumented
public final class AdSignalsTask implements Callable {
    private final zzejw adSignals;
    private final AdRequestDispatcher settings;
    private final Listener signalsProvider;
    private final com.google.android.gms.internal.ads.qk tracker;
    private final Executor executor;
    private final RequestParams requestFactory;
    private final Context context;
    private final VersionInfoParcel versionInfo;
    private final ClockProvider config;
    private final StorageProvider store;

    /**
     * Per-instance inspection handle for the NBS instrumentation; it is transient, so Java
     * serialization skips it.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public AdSignalsTask(Context context, Executor executor, RequestParams requestFactory, VersionInfoParcel versionInfo, ClockProvider config, od extra, com.google.android.gms.internal.ads.qk tracker, AdRequestDispatcher settings, Listener signalsProvider, zzejw adSignals, StorageProvider store) {
        this.context = context;
        this.executor = executor;
        this.requestFactory = requestFactory;
        this.versionInfo = versionInfo;
        this.config = config;
        this.tracker = tracker;
        this.settings = settings;
        this.signalsProvider = signalsProvider;
        this.adSignals = adSignals;
        this.store = store;
    }

    @Override
    public final Object call() throws Exception {
        NBSRunnableInstrumentation.preRunMethod(this);
        DeviceInfo4 _call_return_value;
        _call_return_value = new DeviceInfo4(this);
        _call_return_value.initialize();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return _call_return_value;
    }

    /**
     * Package-private accessors that return the stored collaborators unchanged to code in this
     * package, such as DeviceInfo4, which receives this task.
     */
    final ClockProvider getConfig() {
        return config;
    }

    final Context getContext() {
        return context;
    }

    final Listener getSignalsProvider() {
        return signalsProvider;
    }

    final com.google.android.gms.internal.ads.qk getTracker() {
        return tracker;
    }

    final Executor getExecutor() {
        return executor;
    }

    final RequestParams getRequestFactory() {
        return requestFactory;
    }

    final VersionInfoParcel getVersionInfo() {
        return versionInfo;
    }

    final AdRequestDispatcher getSettings() {
        return settings;
    }

    final zzejw getAdSignals() {
        return adSignals;
    }

    final StorageProvider getStore() {
        return store;
    }
}
