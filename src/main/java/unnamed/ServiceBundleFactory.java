/*
 * Assembles a new ServiceBundle on every get call from a task executor and three values supplied
 * by providers.
 */
package unnamed;

public final class ServiceBundleFactory implements Provider2 {
    private final Provider4  configProvider;
    private final Provider4 callbackHolderProvider;
    private final Provider4 notifierProvider;

    private ServiceBundleFactory(Provider4  executorSupplierProvider, Provider4 configProvider,
                                 Provider4 notifierProvider, Provider4 callbackHolderProvider) {
        this.configProvider = configProvider;
        this.notifierProvider = notifierProvider;
        this.callbackHolderProvider = callbackHolderProvider;
    }

    public static ServiceBundleFactory create(Provider4  executorSupplierProvider, Provider4 configProvider,
                                              Provider4 notifierProvider, Provider4 callbackHolderProvider) {
        return new ServiceBundleFactory(executorSupplierProvider, configProvider, notifierProvider,
                callbackHolderProvider);
    }

    @Override
    public final ServiceBundle get() {
        // The executor comes from the static DefaultProvider.getCheckedValue call. The config,
        // notifier and callback holder are then fetched from their providers in that order, each
        // cast to the type ServiceBundle expects.
        TaskExecutor taskExecutor = (TaskExecutor) DefaultProvider.getCheckedValue();
        CompositeConfig application = (CompositeConfig) this.configProvider.get();
        SignalCompletionNotifier notifier = (SignalCompletionNotifier) this.notifierProvider.get();
        CallbackHolder callbackHolder = (CallbackHolder) this.callbackHolderProvider.get();
        return new ServiceBundle(taskExecutor, application, notifier, callbackHolder);
    }
}
