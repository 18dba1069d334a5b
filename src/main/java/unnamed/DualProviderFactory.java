/*
 * Builds a new DualProviderProduct on each get() call from the current values of two stored
 * Provider4 instances.
 */
package unnamed;

public final class DualProviderFactory implements Provider2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;

    private DualProviderFactory(Provider4 firstProvider, Provider4 secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static DualProviderFactory create(Provider4 firstProvider, Provider4 secondProvider) {
        return new DualProviderFactory(firstProvider, secondProvider);
    }

    @Override
    public final DualProviderProduct get() {
        // Queries both providers on every call, first then second; a result of the wrong type
        // fails the cast with ClassCastException.
        return new DualProviderProduct((PrimaryDependency) this.firstProvider.get(), (SecondaryDependency) this.secondProvider.get());
    }
}
