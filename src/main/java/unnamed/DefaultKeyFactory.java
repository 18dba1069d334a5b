/*
 * Singleton supplier whose call() returns KeysetFactory.create with the STANDARD template and 12.
 * A GeneralSecurityException from that call propagates unchanged to the caller.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class DefaultKeyFactory implements ThrowingSupplier2 {
    static final DefaultKeyFactory INSTANCE;

    static {
        INSTANCE = new DefaultKeyFactory();
    }

    private DefaultKeyFactory() {
    }

    @Override
    public final Object call() throws GeneralSecurityException {
        KeyService service = ServiceLocator2.primaryService;
        return KeysetFactory.create(KeyTemplates2.STANDARD, 12);
    }
}
