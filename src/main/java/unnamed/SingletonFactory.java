package unnamed;

import java.security.GeneralSecurityException;

/**
 * Stateless supplier whose only instance is the shared one, since the constructor is private.
 */
final class SingletonFactory implements ThrowingSupplier2 {
    static final SingletonFactory instance = new SingletonFactory();

    private SingletonFactory() {
    }

    @Override
    public final Object call() throws GeneralSecurityException {
        // Read only so that the holder class is initialized before the keyset is built.
        i9b parameters = ServiceLocator2.primaryService;
        // The 12 is passed through unchanged to the keyset builder.
        return KeysetFactory.createKeyset(KeyTemplates2.template, 12);
    }
}
