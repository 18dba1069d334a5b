/*
 * Builds a new DeviceConfig on each get call from a VstSignalCollector taken from the first
 * provider and a set taken from the second.
 */
package unnamed;

import java.util.Set;

public final class PairSupplier implements Provider2 {
    private final Provider4 first;
    private final Provider4 second;

    private PairSupplier(Provider4 provider4, Provider4 provider42) {
        this.first = provider4;
        this.second = provider42;
    }

    public static PairSupplier create(Provider4 provider4, Provider4 provider42) {
        return new PairSupplier(provider4, provider42);
    }

    @Override
    public final Object get() {
        VstSignalCollector vstSignalCollector = (VstSignalCollector) first.get();
        // The second provider must be a SetProvider6, and the first must yield a
        // VstSignalCollector, or get throws ClassCastException.
        Set set = ((SetProvider6) second).get();
        return new DeviceConfig(vstSignalCollector, set);
    }
}
