/*
 * Supplies one of two config objects, chosen by a list from a third provider. The first provider's
 * value is returned by default, and the second's when that list holds "2".
 */
package unnamed;

import java.util.List;

public final class ConditionalProvider implements Provider2 {
    private final Provider4 thirdStore;
    private final Provider4 dexSpoofStrategy;
    private final Provider4 signalGenerator;

    private ConditionalProvider(Provider4 thirdStore, Provider4 dexSpoofStrategy, Provider4 signalGenerator) {
        this.thirdStore = thirdStore;
        this.dexSpoofStrategy = dexSpoofStrategy;
        this.signalGenerator = signalGenerator;
    }

    public static ConditionalProvider create(Provider4 thirdStore, Provider4 dexSpoofStrategy, Provider4 signalGenerator) {
        return new ConditionalProvider(thirdStore, dexSpoofStrategy, signalGenerator);
    }

    @Override
    public final Object get() {
        // Both providers are called on every get, even though only one result is kept; thirdStore
        // must be a ContextFactory2 or the cast throws.
        Object result = ((ContextFactory2) this.thirdStore).get();
        AppConfig2 alternate = (AppConfig2) this.dexSpoofStrategy.get();
        // The alternate value is used when the list contains "2"
        if (((List) this.signalGenerator.get()).contains("2")) {
            result = alternate;
        }
        Preconditions4.checkNotNullReturn(result);
        return result;
    }
}
