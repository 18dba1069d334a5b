/*
 * Provider that builds a new StorageProvider on each get from the RequestParams its wrapped
 * provider yields; any other value fails the cast.
 */
package unnamed;

public final class StorageProviderFactory implements Provider2 {
    private final Provider4 paramsProvider;

    private StorageProviderFactory(Provider4 provider4) {
        this.paramsProvider = provider4;
    }

    public static StorageProviderFactory create(Provider4 provider4) {
        return new StorageProviderFactory(provider4);
    }

    @Override
    public final Object get() {
        RequestParams requestControllerCheckedValue = (RequestParams) this.paramsProvider.get();
        return new StorageProvider(requestControllerCheckedValue);
    }
}
