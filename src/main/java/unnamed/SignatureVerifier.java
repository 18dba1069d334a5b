/*
 * Checks a signature against signed data, throwing when verification fails.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface SignatureVerifier {
    void verify(byte[] signedData, byte[] signature) throws GeneralSecurityException;
}
