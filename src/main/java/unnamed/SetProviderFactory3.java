/*
 * Produces an AdEventDispatcher2 that wraps a set. get() pulls a fresh set from the held provider
 * on each call, while ofSet() wraps a caller-supplied set directly.
 */
package unnamed;

import java.util.Set;

public final class SetProviderFactory3 implements Provider2 {
    private final Provider4 provider;

    private SetProviderFactory3(Provider4 setProvider) {
        this.provider = setProvider;
    }

    public static SetProviderFactory3 create(Provider4 setProvider) {
        return new SetProviderFactory3(setProvider);
    }

    public static AdEventDispatcher2 ofSet(Set impl) {
        return new AdEventDispatcher2(impl);
    }

    @Override // unnamed.Provider2
    public final AdEventDispatcher2 get() {
        Set set;
        // This cast requires the held provider to actually be a SetProvider6.
        set = ((SetProvider6) this.provider).get();
        return new AdEventDispatcher2(set);
    }
}
