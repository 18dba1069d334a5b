/*
 * Assembles a Config2 from injected providers. The static create method forwards to the
 * constructor, which stores the providers. Each get call then queries them again and builds a new
 * Config2 from the results. Several providers are read through typed methods on their concrete
 * classes rather than through get, so those must be instances of the classes cast to in get. The
 * task executor is not taken from a stored provider; it comes from DefaultProvider's static value.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ComponentFactory implements Provider2 {
    /**
     * Each field is read only in get; whether a provider yields a new or a shared object on each
     * call depends on the provider passed in.
     */
    private final Provider4 contextProvider;
    private final Provider4 executorProvider;
    private final Provider4 scheduledExecutorProvider;
    private final Provider4 configFactoryProvider;
    private final Provider4 serviceProvider;
    private final Provider4 sourceInfoProvider;
    private final Provider4 urlDispatcherProvider;
    private final Provider4 viewProvider;
    private final Provider4 webViewProvider;
    private final Provider4 requestParamsProvider;
    private final Provider4 configProvider;
    private final Provider4 dataResultProvider;
    private final Provider4 stateFactoryProvider;
    private final Provider4 compositeProvider;
    private final Provider4 sequenceCounterProvider;
    private final Provider4 setProvider;

    /**
     * The argument order must match create exactly: every parameter has type Provider4, so the
     * compiler cannot catch two swapped arguments.
     */
    private ComponentFactory(Provider4 contextProvider, Provider4 taskExecutorProvider, Provider4 executorProvider, Provider4 scheduledExecutorProvider, Provider4 configFactoryProvider, Provider4 serviceProvider, Provider4 sourceInfoProvider, Provider4 urlDispatcherProvider, Provider4 viewProvider, Provider4 webViewProvider, Provider4 requestParamsProvider, Provider4 configProvider, Provider4 webSettingsProvider, Provider4 dataResultProvider, Provider4 stateFactoryProvider, Provider4 compositeProvider, Provider4 sequenceCounterProvider, Provider4 setProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.scheduledExecutorProvider = scheduledExecutorProvider;
        this.configFactoryProvider = configFactoryProvider;
        this.serviceProvider = serviceProvider;
        this.sourceInfoProvider = sourceInfoProvider;
        this.urlDispatcherProvider = urlDispatcherProvider;
        this.viewProvider = viewProvider;
        this.webViewProvider = webViewProvider;
        this.requestParamsProvider = requestParamsProvider;
        this.configProvider = configProvider;
        this.dataResultProvider = dataResultProvider;
        this.stateFactoryProvider = stateFactoryProvider;
        this.compositeProvider = compositeProvider;
        this.sequenceCounterProvider = sequenceCounterProvider;
        this.setProvider = setProvider;
    }

    /**
     * Static entry point that only forwards to the private constructor; callers supply the
     * providers by position in this order.
     */
    public static ComponentFactory create(Provider4 contextProvider, Provider4 taskExecutorProvider, Provider4 executorProvider, Provider4 scheduledExecutorProvider, Provider4 configFactoryProvider, Provider4 serviceProvider, Provider4 sourceInfoProvider, Provider4 urlDispatcherProvider, Provider4 viewProvider, Provider4 webViewProvider, Provider4 requestParamsProvider, Provider4 configProvider, Provider4 webSettingsProvider, Provider4 dataResultProvider, Provider4 stateFactoryProvider, Provider4 compositeProvider, Provider4 sequenceCounterProvider, Provider4 setProvider) {
        return new ComponentFactory(contextProvider, taskExecutorProvider, executorProvider, scheduledExecutorProvider, configFactoryProvider, serviceProvider, sourceInfoProvider, urlDispatcherProvider, viewProvider, webViewProvider, requestParamsProvider, configProvider, webSettingsProvider, dataResultProvider, stateFactoryProvider, compositeProvider, sequenceCounterProvider, setProvider);
    }

    @Override
    public final Object get() {
        // contextProvider must be a ke instance; it is read through zza, not get.
        Context context = ((com.google.android.gms.internal.ads.ke) this.contextProvider).zza();
        TaskExecutor taskExecutor = DefaultProvider.getCheckedValue();
        Executor executor = (Executor) this.executorProvider.get();
        ScheduledExecutorService scheduledExecutor = (ScheduledExecutorService) this.scheduledExecutorProvider.get();
        // These typed provide calls throw ClassCastException if the injected provider is not of
        // the class named in the cast.
        AdConfig adConfig = ((ProviderFactory30) this.configFactoryProvider).provide();
        AdService adService = ((ServiceProvider) this.serviceProvider).provide();
        // Casts on the results of get likewise throw ClassCastException when a provider yields
        // another type.
        AdSourceInfo sourceInfo = (AdSourceInfo) this.sourceInfoProvider.get();
        UrlDispatcher urlDispatcher = (UrlDispatcher) this.urlDispatcherProvider.get();
        View view = (View) this.viewProvider.get();
        AdWebView2 webView = (AdWebView2) this.webViewProvider.get();
        RequestParams requestParams = (RequestParams) this.requestParamsProvider.get();
        ConfigProvider2 config = (ConfigProvider2) this.configProvider.get();
        TickerFactory.getCheckedValue();
        DataResult dataResult = (DataResult) this.dataResultProvider.get();
        AdState adState = ((StateFactory) this.stateFactoryProvider).provide();
        CompositeProvider3 composite = (CompositeProvider3) this.compositeProvider.get();
        SequenceCounter sequenceCounter = (SequenceCounter) this.sequenceCounterProvider.get();
        // setProvider must be a SetProvider6, whose typed get returns the Set directly.
        Set set = ((SetProvider6) this.setProvider).get();
        // Builds a new Config2 on every call, so callers that need one shared instance must cache
        // it themselves.
        return new Config2(context, taskExecutor, executor, scheduledExecutor, adConfig, adService, sourceInfo, urlDispatcher, view, webView, requestParams, config, adState, composite, sequenceCounter, set);
    }
}
