/*
 * Creates a java.security KeyPairGenerator for the requested algorithm, taken from the given
 * Provider when one is passed.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.Provider;

public final class KeyPairGeneratorFactory implements AlgorithmFactory {
    @Override
    public final Object createKeyPairGenerator(String algorithm, Provider provider)
            throws GeneralSecurityException {
        // With no provider, the JCA picks the most preferred installed provider that supports the
        // algorithm.
        if (provider == null) {
            return KeyPairGenerator.getInstance(algorithm);
        }
        return KeyPairGenerator.getInstance(algorithm, provider);
    }
}
