/*
 * Acts as a singleton supplier that builds a fresh parameters object on every call. The parameters
 * are a 32-byte key size, a 32-byte tag size, the default variant and the default hash type. Any
 * GeneralSecurityException from building reaches the caller.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class KeyTemplateFactory3 implements ThrowingSupplier2 {
    static final KeyTemplateFactory3 INSTANCE = new KeyTemplateFactory3();

    private KeyTemplateFactory3() {
    }

    @Override
    public final Object call() throws GeneralSecurityException {
        KeyTemplateParams flags4 = Flags2.FLAG_ONE;
        KeyParametersBuilder builder = new KeyParametersBuilder(0);
        builder.setKeySizeBytes(32);
        builder.setTagSizeBytes(32);
        builder.setVariant(KeyVariant.DEFAULT);
        builder.setHashType(HashType.DEFAULT);
        return builder.build();
    }
}
