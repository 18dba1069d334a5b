/*
 * Shared supplier that builds an AES-GCM key format with IV size 12, key size 32 and tag size 16,
 * using the TINK output prefix type.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class KeyTemplateFactory4 implements ThrowingSupplier {
    static final KeyTemplateFactory4 INSTANCE = new KeyTemplateFactory4();

    @Override
    public final Object call() throws GeneralSecurityException {
        KeyParameters parameters = KeyTemplateConstants.DEFAULT_PARAMETERS;
        AesGcmKeyFormatBuilder aesGcmKeyFormatBuilder = new AesGcmKeyFormatBuilder(0);
        aesGcmKeyFormatBuilder.setIvSize(12);
        aesGcmKeyFormatBuilder.setKeySize(32);
        aesGcmKeyFormatBuilder.setTagSize(16);
        aesGcmKeyFormatBuilder.setOutputPrefixType(OutputPrefixType.TINK);
        // Each call builds a new format; the shared INSTANCE holds no state between calls.
        return aesGcmKeyFormatBuilder.build();
    }

    private KeyTemplateFactory4() {
    }
}
