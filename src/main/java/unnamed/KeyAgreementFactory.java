/*
 * Creates a javax.crypto KeyAgreement for the named algorithm, from the given provider when one is
 * passed and from the default provider lookup when it is null; lookup failures surface as
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.KeyAgreement;

public final class KeyAgreementFactory implements AlgorithmFactory {
    @Override
    public final Object createKeyAgreement(String str, Provider provider) throws GeneralSecurityException {
        if (provider == null) {
            return KeyAgreement.getInstance(str);
        }
        return KeyAgreement.getInstance(str, provider);
    }
}
