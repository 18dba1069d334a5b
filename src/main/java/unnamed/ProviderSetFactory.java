/*
 * Supplies the categories set of a SetFilterConfig through Provider2, reading it again on each get
 * call. A static helper returns the same set from a config without needing an instance.
 */
package unnamed;

import java.util.Set;

// Provides the set returned by SetFilterConfig.getCategories()
public final class ProviderSetFactory implements Provider2 {

    private final SetFilterConfig provider;

    private ProviderSetFactory(SetFilterConfig provider) {
        this.provider = provider;
    }

    /**
     * Instances can be made only through this method, since the constructor is private.
     */
    public static ProviderSetFactory create(SetFilterConfig provider) {
        return new ProviderSetFactory(provider);
    }

    public static Set providedSet(SetFilterConfig setFilterConfig) {
        return setFilterConfig.getCategories();
    }

    @Override
    public final Object get() {
        return this.provider.getCategories();
    }
}
