/*
 * Provider that builds a new RemoteConfigFetcher on each get. It resolves six injected providers
 * in order (context, executor, go instance, network source, tracer and collector) and passes the
 * results to the constructor. Each value is cast to the type the constructor expects.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.go;

import java.util.concurrent.ExecutorService;

public final class ServiceComponentFactory
implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 executorProvider;
    private final Provider4 gmsCoreProvider;
    private final Provider4 networkSourceProvider;
    private final Provider4 tracerProvider;
    private final Provider4 collectorProvider;

    private ServiceComponentFactory(Provider4 context, Provider4 executor, Provider4 gmsCore, Provider4 networkSourceProvider, Provider4 actionTracer, Provider4 schedulerProvider) {
        this.contextProvider = context;
        this.executorProvider = executor;
        this.gmsCoreProvider = gmsCore;
        this.networkSourceProvider = networkSourceProvider;
        this.tracerProvider = actionTracer;
        // The constructor parameter named schedulerProvider is stored as collectorProvider; its
        // value is later cast to DefaultCollector.
        this.collectorProvider = schedulerProvider;
    }

    public static ServiceComponentFactory create(Provider4 context, Provider4 executor, Provider4 gmsCore, Provider4 networkSourceProvider, Provider4 actionTracer, Provider4 schedulerProvider) {
        return new ServiceComponentFactory(context, executor, gmsCore, networkSourceProvider, actionTracer, schedulerProvider);
    }

    @Override
    public final Object get() {
        // Each provider is asked anew on every get, so the fetcher gets whatever instances the
        // providers return at that moment.
        Context context = (Context)this.contextProvider.get();
        ExecutorService executor = (ExecutorService)this.executorProvider.get();
        go gmsCore = (go)this.gmsCoreProvider.get();
        NetworkSource networkSource = (NetworkSource)this.networkSourceProvider.get();
        ActionTracer tracer = (ActionTracer)this.tracerProvider.get();
        // Kept as Object until the constructor call, where the cast to DefaultCollector happens.
        Object collector = this.collectorProvider.get();
        return new RemoteConfigFetcher(context, executor, gmsCore, networkSource, tracer, (DefaultCollector)collector);
    }
}
