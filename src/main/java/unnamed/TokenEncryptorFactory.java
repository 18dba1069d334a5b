/*
 * Supplies a new TokenEncryptor on each get(), built from the ActionTracer returned by the
 * provider given to create.
 */
package unnamed;

public final class TokenEncryptorFactory implements Supplier2 {
    private final Provider2 buyPathProvider;

    private TokenEncryptorFactory(Provider2 provider) {
        this.buyPathProvider = provider;
    }

    public static TokenEncryptorFactory create(Provider2 provider) {
        return new TokenEncryptorFactory(provider);
    }

    @Override
    public final Object get() {
        return new TokenEncryptor(((ActionTracer) this.buyPathProvider.get()));
    }
}
