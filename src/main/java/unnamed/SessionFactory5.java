/*
 * Provider that builds a new Value on each get call from four supplied providers. get pulls one
 * object from each of them and casts it. The third and fourth providers are themselves cast to
 * SignalProvider and DualProviderFactory before get is called, so they must be of those types or
 * get throws ClassCastException. Instances are built only through create.
 */
package unnamed;

public final class SessionFactory5 implements Provider2 {
    private final Provider4 imProvider;
    private final Provider4 clockProvider;
    private final Provider4 signalProvider;
    private final Provider4 configProvider;

    private SessionFactory5(Provider4 imProvider, Provider4 clockProvider, Provider4 signalProvider, Provider4 configProvider) {
        this.imProvider = imProvider;
        this.clockProvider = clockProvider;
        this.signalProvider = signalProvider;
        this.configProvider = configProvider;
    }

    public static SessionFactory5 create(Provider4 imProvider, Provider4 clockProvider, Provider4 signalProvider, Provider4 configProvider) {
        return new SessionFactory5(imProvider, clockProvider, signalProvider, configProvider);
    }

    @Override
    public final Object get() {
        com.google.android.gms.internal.ads.im im = (com.google.android.gms.internal.ads.im) imProvider.get();
        TaskExecutor executor = (TaskExecutor) clockProvider.get();
        SignalData signalData = ((SignalProvider) signalProvider).get();
        ConfigData configData = ((DualProviderFactory) configProvider).get();
        // Config data is passed before signal data, the reverse of the order in which they are
        // fetched.
        return new Value(im, executor, configData, signalData);
    }
}
