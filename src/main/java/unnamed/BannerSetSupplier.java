/*
 * Supplies the set of ad format names: {"banner"} when the delegate's config has a banner config,
 * otherwise an empty immutable set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class BannerSetSupplier implements Provider2 {
    private final Provider4 delegate;

    private BannerSetSupplier(Provider4 provider4) {
        this.delegate = provider4;
    }

    public static BannerSetSupplier create(Provider4 provider4) {
        return new BannerSetSupplier(provider4);
    }

    @Override
    public final Object get() {
        Set set;
        // The delegate must be a ConfigSource7, or this cast throws ClassCastException.
        if (((ConfigSource7) delegate).getConfig().getBannerConfig() != null) {
            set = Collections.singleton("banner");
        } else {
            set = Collections.emptySet();
        }
        Preconditions4.checkNotNullReturn(set);
        return set;
    }
}
