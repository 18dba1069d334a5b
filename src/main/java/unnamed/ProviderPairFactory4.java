/*
 * A factory that builds a new SignalRequestHandler on each get. It uses a checked executor value,
 * a value drawn at once from the first stored provider, and a lazy wrapper around the second.
 */
package unnamed;

public final class ProviderPairFactory4 implements Provider2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;

    /**
     * create passes in three providers, but only the second and third are kept.
     */
    private ProviderPairFactory4(Provider4 unusedProvider, Provider4 firstProvider, Provider4 secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static ProviderPairFactory4 create(Provider4 first, Provider4 second, Provider4 third) {
        return new ProviderPairFactory4(first, second, third);
    }

    @Override
    public final SignalRequestHandler get() {
        return provide();
    }

    public final SignalRequestHandler provide() {
        TaskExecutor taskExecutor = DefaultProvider.getCheckedValue();
        // The cast throws a ClassCastException if the stored provider is not of that type.
        com.google.android.gms.internal.ads.cj appSignalProvider = ((com.google.android.gms.internal.ads.dj) this.firstProvider).zzb();
        Supplier2 signalParams = BindingProvider.lazy(this.secondProvider);
        return new SignalRequestHandler(taskExecutor, appSignalProvider, signalParams);
    }
}
