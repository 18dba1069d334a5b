/*
 * On each get, reads an ExecutorService from the wrapped provider, hands it to cw.zzb and returns
 * that TaskExecutor after passing it to checkNotNullReturn; nothing is cached here, so every call
 * repeats the work.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ExecutorProvider5 implements Provider2 {
    private final Provider4 provider;

    private ExecutorProvider5(Provider4 provider) {
        this.provider = provider;
    }

    public static ExecutorProvider5 create(Provider4 provider) {
        return new ExecutorProvider5(provider);
    }

    @Override
    public final Object get() {
        ExecutorService executorService = (ExecutorService) this.provider.get();
        TaskExecutor executorService2 = com.google.android.gms.internal.ads.cw.zzb(executorService);
        Preconditions4.checkNotNullReturn(executorService2);
        return executorService2;
    }
}
