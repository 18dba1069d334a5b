/*
 * Supplies a DeviceTierHolder: each get() call asks the wrapped provider for a DeviceTierManager
 * and wraps it in a new holder, so no holder is cached between calls.
 */
package unnamed;

import com.google.android.gms.ads.nonagon.devicetier.DeviceTierManager;

public final class DeviceTierProvider implements Provider2 {
    private final Provider4 managerProvider;

    private DeviceTierProvider(Provider4 managerProvider) {
        this.managerProvider = managerProvider;
    }

    public static DeviceTierProvider create(Provider4 managerProvider) {
        return new DeviceTierProvider(managerProvider);
    }

    @Override
    public final Object get() {
        DeviceTierManager manager = (DeviceTierManager) this.managerProvider.get();
        return new DeviceTierHolder(manager);
    }
}
