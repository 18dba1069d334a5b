/*
 * Builds a new ServiceImpl on each get call from six providers. Three of them are handed over as
 * Supplier2 values from BindingProvider.wrap rather than resolved here. The other three are
 * resolved at once and cast to go, ExecutorService and ActionTracer. The constructor is private,
 * so instances come only from create.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ServiceFactory2 implements Provider2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;
    private final Provider4 thirdProvider;
    private final Provider4 goProvider;
    private final Provider4 executorProvider;
    private final Provider4 tracerProvider;

    private ServiceFactory2(Provider4 firstProvider,
                            Provider4 secondProvider,
                            Provider4 thirdProvider,
                            Provider4 goProvider,
                            Provider4 executorProvider,
                            Provider4 tracerProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.goProvider = goProvider;
        this.executorProvider = executorProvider;
        this.tracerProvider = tracerProvider;
    }

    @Override
    public final Object get() {
        // The first three providers reach ServiceImpl in this order, so swapping two of them in
        // create changes which dependency ServiceImpl receives.
        Supplier2 first = BindingProvider.wrap(this.firstProvider);
        Supplier2 second = BindingProvider.wrap(this.secondProvider);
        Supplier2 third = BindingProvider.wrap(this.thirdProvider);
        // Any of these three casts throws ClassCastException if its provider yields an object of
        // another type.
        com.google.android.gms.internal.ads.go goInstance =
                (com.google.android.gms.internal.ads.go) this.goProvider.get();
        // The executor and tracer providers are resolved on every get call, so each ServiceImpl
        // receives whatever those providers return at that moment.
        return new ServiceImpl(first, second, third, goInstance, (ExecutorService) this.executorProvider.get(),
                (ActionTracer) this.tracerProvider.get());
    }

    /**
     * The arguments pass straight through in constructor order, first to tracer.
     */
    public static ServiceFactory2 create(Provider4 firstProvider, Provider4 secondProvider,
                                         Provider4 thirdProvider, Provider4 goProvider,
                                         Provider4 executorProvider, Provider4 tracerProvider) {
        return new ServiceFactory2(firstProvider, secondProvider, thirdProvider, goProvider, executorProvider,
                tracerProvider);
    }
}
