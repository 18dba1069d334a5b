/*
 * Stateless singleton supplier whose call configures a keyset builder with the ECDSA_DIGEST digest
 * type, the P-384 curve, DER signature format and the TINK key prefix, then returns what build
 * produces.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class ConfigProvider implements ThrowingSupplier2 {
    static final ConfigProvider INSTANCE = new ConfigProvider();

    private ConfigProvider() {
    }

    @Override
    public final Object call() throws GeneralSecurityException {
        ProtoDescriptor descriptor = ProtoDescriptors.typeOne;
        // A new builder is created on each call, so calls share no builder state.
        KeysetBuilderImpl keysetBuilder = new KeysetBuilderImpl(0);
        DigestType digestType = DigestType.ECDSA_DIGEST;
        keysetBuilder.setDigestType(digestType);
        NistCurve nistCurve = NistCurve.P384;
        keysetBuilder.setCurve(nistCurve);
        SignatureFormat derFormat = SignatureFormat.derFormat;
        keysetBuilder.setSignatureFormat(derFormat);
        KeyPrefix keyPrefix = KeyPrefix.TINK;
        keysetBuilder.setKeyPrefix(keyPrefix);
        return keysetBuilder.build();
    }
}
