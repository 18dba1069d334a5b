/*
 * Singleton supplier whose call builds parameters from a new builder each time: key size 64, tag
 * size 32, TEMPLATE_HASH and TEMPLATE_VARIANT. Any GeneralSecurityException from build passes to
 * the caller.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class TemplateProvider implements ThrowingSupplier2 {
    static final TemplateProvider INSTANCE = new TemplateProvider();

    private TemplateProvider() {
    }

    @Override
    public final Object call() throws GeneralSecurityException {
        KeyTemplateParams keyTemplateParams = Flags2.FLAG_ONE;
        ParametersBuilder builder = new ParametersBuilder(0);
        builder.setKeySize(64);
        builder.setTagSize(32);
        builder.setHashType(HashType.TEMPLATE_HASH);
        builder.setVariant(Variant.TEMPLATE_VARIANT);
        return builder.build();
    }
}
