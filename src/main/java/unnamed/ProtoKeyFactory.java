/*
 * Singleton supplier whose call builds a keyset from KeyTemplates2.DEFAULT through
 * KeysetFactory.create with the argument 8. Any GeneralSecurityException from that call is passed
 * on to the caller.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class ProtoKeyFactory implements ThrowingSupplier2 {

    static final ProtoKeyFactory INSTANCE = new ProtoKeyFactory();

    private ProtoKeyFactory() {
    }

    @Override
    public final Object call() throws GeneralSecurityException {
        // Reading this field makes sure KeyParameterSet is initialised first.
        KeyParameters parameters = KeyParameterSet.DEFAULT;
        return KeysetFactory.create(KeyTemplates2.DEFAULT, 8);
    }
}
