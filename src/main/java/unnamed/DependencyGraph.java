/*
 * Builds a fixed graph of providers inside a single constructor. The context, executor service and
 * config object are registered raw through Registry2.create. Every other binding comes from a
 * factory that receives providers made earlier and is wrapped by BindingProvider.wrap. Session,
 * storage, queue and request-processing bindings are grouped into sets that feed a dispatcher and
 * a pipeline. The dispatcher and pipeline then feed a coordinator. getSelf returns the instance
 * itself.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

final class DependencyGraph implements GraphComponent {

    Provider4 firstDeferredProvider;

    Provider4 secondDeferredProvider;

    Provider4 thirdDeferredProvider;

    final Provider4 sessionProvider;

    final Provider4 adFactoryProvider;

    final Provider4 listenerProvider;

    final Provider4 activityProvider;

    final Provider4 eventBusProvider;

    final Provider4 sessionManagerProvider;

    final Provider4 requestManagerProvider;

    final Provider4 loaderProvider;

    final Provider4 cacheProvider;

    final Provider4 dispatcherProvider;

    final Provider4 idProvider;

    final Provider4 policyProvider;

    final Provider4 pipelineProvider;

    final Provider4 timerProvider;

    final Provider4 mapperProvider;

    final Provider4 coordinatorProvider;

    final Provider2 executor;

    final Provider4 executorProvider;

    final Provider4 serviceProvider;

    final Provider2 appContext;

    final Provider4 reporterProvider;

    final Provider2 configHolder;

    final Provider4 repositoryProvider;

    final Provider4 clock;

    final Provider4 timeProvider;

    final Provider4 storageProvider;

    final Provider4 queueProvider;

    final Provider4 schedulerProvider;

    final Provider4 taskRunnerProvider;

    final Provider4 handlerProvider;

    final Provider4 clientProvider;

    /**
     * Always refers to this same instance, which getSelf hands out.
     */
    private final DependencyGraph self = this;

    DependencyGraph(
            ContextModule contextModule,
            ListenerModule listenerModule,
            ComponentScope componentScope,
            ExecutorService executorService,
            Context context,
            com.google.android.gms.internal.ads.go config) {
        // Only the three constructor inputs are held as Provider2 registrations; every later
        // binding is a Provider4 built on top of them or on earlier bindings.
        appContext = Registry2.create(context);
        clock = BindingProvider.wrap(SingletonSupplier.getInstance());
        executor = Registry2.create(executorService);
        sessionProvider = BindingProvider.wrap(ExecutorServiceFactory.create(appContext, clock, executor));
        storageProvider = BindingProvider.wrap(ContextExecutorProvider.create(appContext, executor));
        queueProvider = BindingProvider.wrap(com.google.android.gms.internal.ads.fq.zza(appContext, executor));
        // The raw executor registration is wrapped into a Provider4 because the task runner
        // factory takes one, while most other factories take the Provider2 executor directly.
        executorProvider = BindingProvider.wrap(executor);
        taskRunnerProvider = BindingProvider.wrap(TaskRunnerFactory.create(executorProvider, clock));
        timeProvider = BindingProvider.wrap(ConstantFactory.getInstance());
        configHolder = Registry2.create(config);
        repositoryProvider = BindingProvider.wrap(SelectingProvider.of(taskRunnerProvider, timeProvider, configHolder));
        clientProvider = BindingProvider.wrap(ClientProviderFactory.create(executor, configHolder));
        // The request processor is kept in a local as well as in serviceProvider, so the primary
        // set, event bus and request manager below all share this one wrapped instance.
        Provider4 processor =
                BindingProvider.wrap(
                        RequestProcessorFactory.create(
                                appContext, repositoryProvider, executor, clientProvider, configHolder));
        serviceProvider = processor;
        // The first argument matches the number of single providers added right after (four here,
        // three and seven in the later builders); keep the two in step when adding or removing a
        // source.
        SetProviderBuilder primaryBuilder = SetProvider6.builder(4, 0);
        primaryBuilder.addFirst(sessionProvider);
        primaryBuilder.addFirst(storageProvider);
        primaryBuilder.addFirst(queueProvider);
        primaryBuilder.addFirst(processor);
        SetProvider6 primarySources = primaryBuilder.build();
        // These three module factories are given small wrappers built around this graph rather
        // than concrete providers.
        adFactoryProvider = BindingProvider.wrap(ContextModuleProviderFactory.create(contextModule, new SingleProviderFactory2(this)));
        listenerProvider = BindingProvider.wrap(ListenerModuleProviderFactory.create(listenerModule, new ProviderWrapper3(this)));
        activityProvider = BindingProvider.wrap(BoundValueProvider.create(componentScope, new WrappingSupplier(this)));
        // The event bus combines the clock with the request processor and is passed to the session
        // manager, request manager, loader, cache, dispatcher, timer, mapper and coordinator, so
        // it must be created before all of them.
        eventBusProvider = BindingProvider.wrap(CombinedPairProvider.of(clock, processor));
        Provider4 sessionManager =
                BindingProvider.wrap(
                        ServiceFactory2.create(
                                adFactoryProvider, listenerProvider, activityProvider, configHolder, executor, eventBusProvider));
        sessionManagerProvider = sessionManager;
        requestManagerProvider =
                BindingProvider.wrap(RequestManagerFactory.create(configHolder, sessionManager, processor, executor, eventBusProvider));
        handlerProvider = BindingProvider.wrap(ExecutorProvider5.create(executor));
        loaderProvider = BindingProvider.wrap(LoaderFactory.create(appContext, eventBusProvider, configHolder, handlerProvider));
        cacheProvider =
                BindingProvider.wrap(
                        MultiProviderFactory.create(appContext, eventBusProvider, handlerProvider, configHolder));
        SetProviderBuilder secondaryBuilder = SetProvider6.builder(3, 0);
        secondaryBuilder.addFirst(requestManagerProvider);
        secondaryBuilder.addFirst(loaderProvider);
        secondaryBuilder.addFirst(cacheProvider);
        // The dispatcher receives two groups: the primary set of session, storage, queue and
        // processor, and the secondary set of request manager, loader and cache.
        dispatcherProvider =
                BindingProvider.wrap(
                        ServiceBundleFactory3.create(
                                primarySources, secondaryBuilder.build(), executor, eventBusProvider));
        idProvider = BindingProvider.wrap(IdProviderFactory.create());
        policyProvider = BindingProvider.wrap(ClockWrapperFactory.create(clock));
        // Alias of the executor registration, used below only for the scheduler.
        Provider2 executorBinding = executor;
        // The pipeline set holds seven sources; idProvider is also passed on its own as the first
        // argument to PairSupplier.
        SetProviderBuilder pipelineBuilder = SetProvider6.builder(7, 0);
        pipelineBuilder.addFirst(idProvider);
        pipelineBuilder.addFirst(sessionProvider);
        pipelineBuilder.addFirst(storageProvider);
        pipelineBuilder.addFirst(policyProvider);
        pipelineBuilder.addFirst(queueProvider);
        pipelineBuilder.addFirst(loaderProvider);
        pipelineBuilder.addFirst(cacheProvider);
        Provider4 pipeline =
                BindingProvider.wrap(
                        PairSupplier.create(
                                idProvider,
                                pipelineBuilder.build()));
        pipelineProvider = pipeline;
        timerProvider = BindingProvider.wrap(TimerProviderFactory.create(eventBusProvider));
        mapperProvider = BindingProvider.wrap(MapperFactory.create(appContext, eventBusProvider, timerProvider, configHolder));
        // Created near the end because it depends on the dispatcher, request manager, pipeline,
        // event bus, repository, mapper and config, all of which must already be assigned.
        coordinatorProvider =
                BindingProvider.wrap(
                        CoordinatorFactory.create(
                                dispatcherProvider,
                                requestManagerProvider,
                                pipeline,
                                eventBusProvider,
                                repositoryProvider,
                                mapperProvider,
                                configHolder));
        reporterProvider = BindingProvider.wrap(ReporterFactory.create(appContext));
        schedulerProvider = BindingProvider.wrap(SchedulerFactory.create(executorBinding));
    }

    final DependencyGraph getSelf() {
        return self;
    }
}
