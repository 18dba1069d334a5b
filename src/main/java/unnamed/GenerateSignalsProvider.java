/*
 * Builds a signal-generation future each time get() is called. It creates a GENERATE_SIGNALS task
 * from the session provider's factory, fed with the signals a new request builder prepares. It
 * transforms the result with a chained function and caps the task with a timeout, in seconds, read
 * from a config flag. It then attaches the listener through a TaskCallbackAdapter on a direct
 * executor and returns the future.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfoj;

import java.util.concurrent.TimeUnit;

public final class GenerateSignalsProvider implements Provider2 {
    private final Provider4 sessionProvider;
    private final Provider4 tokenProvider;
    private final Provider4 configProvider;
    private final Provider4 clockProvider;

    private GenerateSignalsProvider(Provider4 sessionProvider, Provider4 tokenProvider, Provider4 configProvider, Provider4 clockProvider) {
        this.sessionProvider = sessionProvider;
        this.tokenProvider = tokenProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
    }

    public static GenerateSignalsProvider create(Provider4 sessionProvider, Provider4 tokenProvider, Provider4 configProvider, Provider4 clockProvider) {
        return new GenerateSignalsProvider(sessionProvider, tokenProvider, configProvider, clockProvider);
    }

    @Override
    public final Object get() {
        TaskFactory taskFactory = (com.google.android.gms.internal.ads.im) this.sessionProvider.get();
        // Unlike the session and clock providers, the token and config providers are cast to
        // factory types rather than having get() called on them, so they must be instances of
        // those types.
        ChainedFunctionProvider functionProvider = (ChainedFunctionProvider) this.tokenProvider;
        ChainedFutureFunction chainedFutureFunction = functionProvider.get();
        AdRequestBuilderFactory builderFactory = (AdRequestBuilderFactory) this.configProvider;
        AdRequestBuilder7 adRequestBuilder = builderFactory.create();
        SignalsListener listener = (SignalsListener) this.clockProvider.get();
        AdRequestBuilder2 b = taskFactory.newTask(zzfoj.GENERATE_SIGNALS, adRequestBuilder.prepareSignals()).transform(chainedFutureFunction);
        ConfigFlag flag = Flags.signalsTimeout;
        TaskFuture future = b.withTimeout(((Integer) ServiceRegistry.getThirdStore().get(flag)).intValue(), TimeUnit.SECONDS).build();
        com.google.android.gms.internal.ads.rv.zzr(future, new TaskCallbackAdapter(listener), DirectExecutor.INSTANCE);
        return future;
    }
}
