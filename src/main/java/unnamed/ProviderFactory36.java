/*
 * Provider that builds a new DeferredTask2 on each get. It combines signal params, a clock and a
 * listener from the injected providers with a checked executor and the TASK_TIMEOUT flag value.
 */
package unnamed;

public final class ProviderFactory36 implements Provider2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;
    private final Provider4 thirdProvider;

    /**
     * The third argument is not kept and the fourth becomes thirdProvider, so the listener
     * provider must be passed last.
     */
    private ProviderFactory36(Provider4 firstProvider, Provider4 secondProvider, Provider4 unusedProvider, Provider4 thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static ProviderFactory36 create(Provider4 firstProvider, Provider4 secondProvider, Provider4 unusedProvider, Provider4 thirdProvider) {
        return new ProviderFactory36(firstProvider, secondProvider, unusedProvider, thirdProvider);
    }

    @Override
    public final Object get() {
        // This cast expects a ConfigSource6; any other Provider4 throws ClassCastException.
        SignalParamsProvider signalParams = ((ConfigSource6) this.firstProvider).get();
        Clock3 clock = (Clock3) this.secondProvider.get();
        TaskExecutor executor = DefaultProvider.getCheckedValue();
        Listener listener = (Listener) this.thirdProvider.get();
        // The timeout is read on each get, so a changed flag affects only tasks built after the
        // change.
        return new DeferredTask2(signalParams, (Long) AdFlags.TASK_TIMEOUT.getValue(), clock, executor, listener);
    }
}
