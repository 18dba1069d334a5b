/*
 * Provider that yields an ad format label: "rewarded_interstitial" when the configured ad format
 * type is 3, otherwise "rewarded".
 */
package unnamed;

public final class RewardTypeSupplier implements Provider2 {
    private final Provider4 provider;

    public static RewardTypeSupplier create(Provider4 provider) {
        return new RewardTypeSupplier(provider);
    }

    private RewardTypeSupplier(Provider4 provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // The cast requires the wrapped provider to be a ConfigSource4, and the config is read
        // afresh on every call.
        return ((ConfigSource4) this.provider).getConfig().adFormat.type == 3 ? "rewarded_interstitial" : "rewarded";
    }
}
