/*
 * A shared single instance that builds fresh signature key parameters on each call: IEEE P1363
 * signature encoding, the NIST P-384 curve, the default hash type and the TINK output prefix.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class KeysetTemplateProvider implements ThrowingSupplier2 {

    static final KeysetTemplateProvider INSTANCE = new KeysetTemplateProvider();

    /**
     * The private constructor keeps INSTANCE as the only instance.
     */
    private KeysetTemplateProvider() {
    }

    @Override
    public final Object call() throws GeneralSecurityException {
        SignatureKeyParams params = ProtoDescriptors.typeOne;

        KeysetBuilderImpl builderImpl = new KeysetBuilderImpl(0);
        builderImpl.setSignatureFormat(SignatureFormat.ieeeP1363Format);
        builderImpl.setCurve(NistCurve.P384);
        builderImpl.setHashType(HashTypes.defaultHash);
        builderImpl.setPrefix(KeyPrefix.TINK);
        return builderImpl.build();
    }
}
