/*
 * Singleton supplier whose call builds a new EcKeyParams each time, set to SHA-512 hashing, the
 * NIST P-521 curve, IEEE P1363 signature encoding and a TINK key prefix.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class KeyTemplateFactory2 implements ThrowingSupplier2 {
    static final KeyTemplateFactory2 INSTANCE = new KeyTemplateFactory2();

    private KeyTemplateFactory2() {
    }

    @Override
    public final Object call() throws GeneralSecurityException {
        EcKeyParams params = ProtoDescriptors.typeOne;
        EcKeyParamsBuilder builder = new EcKeyParamsBuilder(0);
        builder.setHashAlgorithm(HashAlgorithm.SHA512);
        builder.setCurve(NistCurve.P521);
        builder.setSignatureFormat(SignatureFormat.ieeeP1363Format);
        builder.setKeyPrefix(KeyPrefix.TINK);
        // Any GeneralSecurityException from build passes straight out of call.
        return builder.build();
    }
}
