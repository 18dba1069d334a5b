/*
 * Receives config pairs from a result callback and passes each one to the owner's config handler
 * only while the forwardConfigPairs flag in the third store is true; failures are dropped.
 */
package unnamed;

import java.util.Objects;

final class AdEventObserver implements ResultCallback20 {
    final ServiceDependencies owner;

    AdEventObserver(ServiceDependencies owner2) {
        Objects.requireNonNull(owner2);
        this.owner = owner2;
    }

    @Override
    public final void onFailure(Throwable th) {
    }

    @Override
    public final void onSuccess(Object obj) {
        ConfigPair configPair = (ConfigPair) obj;
        ConfigKey configKey = ConfigKeys.forwardConfigPairs;
        // The flag is read on every success, so changing it takes effect from the next pair.
        if (((Boolean) ServiceRegistry.getThirdStore().getValue(configKey)).booleanValue()) {
            this.owner.getConfigHandler().onConfigPair(configPair);
        }
    }
}
