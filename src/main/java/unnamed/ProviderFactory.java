/*
 * Provider whose get builds a new MetadataSource from DefaultProvider.getCheckedValue on every
 * call; the Provider4 passed to create is ignored.
 */
package unnamed;

public final class ProviderFactory implements Provider2 {
    private ProviderFactory(Provider4 provider4) {
    }

    public static ProviderFactory create(Provider4 provider4) {
        return new ProviderFactory(provider4);
    }

    @Override
    public final Object get() {
        return new MetadataSource(DefaultProvider.getCheckedValue());
    }
}
