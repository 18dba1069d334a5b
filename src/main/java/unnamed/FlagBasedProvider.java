/*
 * Chooses between two injected providers using the USE_FIRST_SOURCE flag, which is read from the
 * third store on every get call.
 */
package unnamed;

public final class FlagBasedProvider implements Factory {

    private final Provider firstProvider;

    private final Provider secondProvider;

    /**
     * Only the second and third arguments are kept.
     */
    private FlagBasedProvider(Provider unusedProvider, Provider firstProvider, Provider secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static FlagBasedProvider create(Provider unusedProvider, Provider firstProvider, Provider secondProvider) {
        return new FlagBasedProvider(unusedProvider, firstProvider, secondProvider);
    }

    @Override
    public final Object get() {
        ConfigKey configKey = ConfigKeys.USE_FIRST_SOURCE;
        Boolean bool = (Boolean) ServiceRegistry.getThirdStore().getValue(configKey);
        bool.booleanValue();
        boolean enabled = bool;
        // Both values are obtained before the flag picks one of them.
        Object first = ((ValueProvider) this.firstProvider).get();
        QuadProvider second = ((QuadProviderFactory) this.secondProvider).get();
        // A true flag returns the first provider's value, and false returns the QuadProvider. A
        // null flag throws at the unboxing above.
        return true != enabled ? second : first;
    }
}
