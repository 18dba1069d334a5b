/*
 * Builds an Ed25519 SignatureVerifier from a Message2 key. It prefers Ed25519ProviderVerifier and
 * falls back to Ed25519FallbackVerifier when that creation throws GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class Ed25519PrimitiveFactory implements SignatureVerifier {

    public static SignatureVerifier getPrimitive(Message2 key)
        throws GeneralSecurityException {
        // Refused with GeneralSecurityException whenever FlagChecker.isModeActive(1) returns
        // false, before any verifier is tried.
        if (!FlagChecker.isModeActive(1)) {
            throw new GeneralSecurityException("Can not use Ed25519 in FIPS-mode.");
        }
        try {
            return Ed25519ProviderVerifier.create(key);
        } catch (GeneralSecurityException e) {
            // Fall back to the implementation below.
        }

        // The third argument is one zero byte for the WITH_ZERO_SUFFIX variant and empty
        // otherwise.
        return new Ed25519FallbackVerifier(
            key.getKeyBytes().toByteArray(),
            key.getPrefixBytes().toByteArray(),
            key.getParameters().getVariant().equals(KeyVariant.WITH_ZERO_SUFFIX) ? new byte[1] : new byte[0]);
    }

    @Override
    public final void verify(byte[] signature, byte[] data) throws GeneralSecurityException {
        throw null;
    }
}
