/*
 * Provider whose get() always yields the constant ad type string "interstitial"; the shared
 * instance is taken from SharedInstanceHolder2.
 */
package unnamed;

public final class InterstitialAdType implements Provider2 {
    public static InterstitialAdType getInstance() {
        return SharedInstanceHolder2.instance;
    }

    @Override
    public final Object get() {
        return getAdType();
    }

    public final Object getAdType() {
        return "interstitial";
    }
}
