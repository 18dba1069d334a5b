/*
 * Provider that returns the permissions of the SetFilterConfig given to create, calling
 * getPermissions again on every get instead of storing the result.
 */
package unnamed;

public final class SingleProviderFactory implements Provider2 {
    private final SetFilterConfig source;

    private SingleProviderFactory(SetFilterConfig setFilterConfig) {
        this.source = setFilterConfig;
    }

    public static SingleProviderFactory create(SetFilterConfig setFilterConfig) {
        return new SingleProviderFactory(setFilterConfig);
    }

    @Override
    public final Object get() {
        return this.source.getPermissions();
    }
}
