/*
 * Supplies fixed GCM parameters each time it is called, built by a fresh builder: a 12-byte IV, a
 * 16-byte key and a 16-byte tag, with the DEFAULT variant.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class GcmKeyTemplateFactory implements ThrowingSupplier2 {
    static final GcmKeyTemplateFactory INSTANCE = new GcmKeyTemplateFactory();

    private GcmKeyTemplateFactory() {
    }

    @Override
    public final Object call() throws GeneralSecurityException {
        GcmParameters defaultParameters = GcmKeyManager.defaultParameters;
        GcmParametersBuilder builder = new GcmParametersBuilder(0);
        builder.setIvSizeBytes(12);
        builder.setKeySizeBytes(16);
        builder.setTagSizeBytes(16);
        builder.setVariant(GcmVariant.DEFAULT);
        return builder.build();
    }
}
