/*
 * Produces a new RequesterTypeProvider on each get call. It pairs the TaskExecutor from
 * DefaultProvider.getCheckedValue with the ConfigSource2 taken from the stored producer provider.
 */
package unnamed;

public final class CombinedTaskFactory implements Provider2 {
    private final Provider4 producerProvider;

    private CombinedTaskFactory(Provider4 ignoredProvider, Provider4 producerProvider) {
        this.producerProvider = producerProvider;
    }

    public static CombinedTaskFactory create(Provider4 ignoredProvider, Provider4 producerProvider) {
        return new CombinedTaskFactory(ignoredProvider, producerProvider);
    }

    @Override
    public final RequesterTypeProvider get() {
        TaskExecutor taskExecutor = DefaultProvider.getCheckedValue();
        // The producer provider must be a ConfigSource4, or the cast throws ClassCastException.
        ConfigSource2 configSource = ((ConfigSource4) this.producerProvider).getConfig();
        return new RequesterTypeProvider(taskExecutor, configSource);
    }
}
