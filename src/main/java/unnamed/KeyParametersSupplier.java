/*
 * A singleton supplier whose call builds key template parameters. It sets key, IV and tag sizes of
 * 32, a salt size of 16, the DEFAULT prefix type and the PLAIN variant.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class KeyParametersSupplier implements ThrowingSupplier2 {
    static final KeyParametersSupplier INSTANCE = new KeyParametersSupplier();

    private KeyParametersSupplier() {
    }

    @Override
    public final Object call() throws GeneralSecurityException {
        KeyTemplateParameters parameters = ServiceLocator2.primaryParameters;

        KeyTemplateBuilder KeyTemplateBuilder = new KeyTemplateBuilder(0);
        KeyTemplateBuilder.setKeySize(32);
        KeyTemplateBuilder.setIvSize(32);
        KeyTemplateBuilder.setTagSize(32);
        KeyTemplateBuilder.setSaltSize(16);
        KeyTemplateBuilder.setPrefixType(PrefixType.DEFAULT);
        KeyTemplateBuilder.setVariant(Variant.PLAIN);

        // Each call makes its own builder, so calls to the shared singleton share no state.
        return KeyTemplateBuilder.build();
    }
}
