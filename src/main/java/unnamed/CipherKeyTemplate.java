/*
 * Supplies one shared template for signature keys that use SHA-512 hashing, the NIST P-521 curve,
 * DER-encoded signatures and the TINK output prefix. Each call fills a new builder after reading
 * the key type configuration.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class CipherKeyTemplate implements ThrowingSupplier2 {
    static final CipherKeyTemplate INSTANCE = new CipherKeyTemplate();

    private CipherKeyTemplate() {
    }

    @Override
    public final Object call() throws GeneralSecurityException {
        // Reading this field initializes the key type configuration.
        SignatureKeyConfig keyConfig = SignatureKeyTypes.CONFIG;
        KeysetBuilderImpl builder = new KeysetBuilderImpl(0);
        builder.setHashType(HashType.SHA512);
        builder.setCurve(NistCurve.P521);
        builder.setSignatureFormat(SignatureFormat.derFormat);
        builder.setKeyPrefix(KeyPrefix.TINK);
        return builder.build();
    }
}
