/*
 * Provider that builds a new ProviderResult from four other providers on each get. create takes
 * them in the order context, action tracer, task executor, signals, matching the constructor's
 * field assignments. get passes their results to ProviderResult in the order context, signals,
 * tracer, executor. Each provider is queried on every call, and its result is cast to the expected
 * type.
 */
package unnamed;

import android.content.Context;

public final class MultiProviderFactory implements Provider2 {
    private final Provider4 schedulerProvider;
    private final Provider4 signalsProvider;
    private final Provider4 configProvider;
    private final Provider4 contextProvider;
    private MultiProviderFactory(Provider4 provider4, Provider4 provider42, Provider4 provider43, Provider4 provider44) {
        this.contextProvider = provider4;
        this.schedulerProvider = provider42;
        this.configProvider = provider43;
        this.signalsProvider = provider44;
    }

    public static MultiProviderFactory create(Provider4 provider4, Provider4 provider42, Provider4 provider43, Provider4 provider44) {
        return new MultiProviderFactory(provider4, provider42, provider43, provider44);
    }

    @Override
    public final Object get() {
        // The field names do not match their contents: schedulerProvider yields the ActionTracer
        // and configProvider yields the TaskExecutor.
        Context context = (Context) contextProvider.get();
        ActionTracer actionTracer = (ActionTracer) schedulerProvider.get();
        TaskExecutor taskExecutor = (TaskExecutor) configProvider.get();
        com.google.android.gms.internal.ads.go signals = (com.google.android.gms.internal.ads.go) signalsProvider.get();
       return new ProviderResult(context, signals, actionTracer, taskExecutor);
    }
}
