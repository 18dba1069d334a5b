/*
 * Shared singleton supplier that builds fresh key parameters on every call: 32-byte keys, 16-byte
 * tags, the TINK variant and a SHA-256 hash. Any builder failure surfaces as
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class KeyTemplates3 implements ThrowingSupplier2 {
    static final KeyTemplates3 INSTANCE = new KeyTemplates3();

    private KeyTemplates3() {
    }

    @Override
    public final Object call() throws GeneralSecurityException {
        KeyTemplateParams params = Flags2.FLAG_ONE;
        KeyParametersBuilder builder = new KeyParametersBuilder(0);
        builder.setKeySizeBytes(32);
        builder.setTagSizeBytes(16);
        builder.setVariant(KeyVariant.TINK);
        builder.setHashType(HashType.SHA256);
        return builder.build();
    }
}
