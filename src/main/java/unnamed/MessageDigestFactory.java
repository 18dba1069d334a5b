/*
 * Creates a MessageDigest for the named algorithm, from the given security provider or, when it is
 * null, from the highest-priority installed provider that supports it.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;

public final class MessageDigestFactory implements AlgorithmFactory {
    @Override
    public final Object createDigest(String algorithm, Provider provider) throws GeneralSecurityException {
        return provider == null ? MessageDigest.getInstance(algorithm) : MessageDigest.getInstance(algorithm, provider);
    }
}
