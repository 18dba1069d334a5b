/*
 * Supplies SecureRandom instances, preferring SHA1PRNG from the provider SecurityProviders
 * returns. It falls back to a default SecureRandom when there is no provider or the algorithm is
 * unavailable. randomBytes draws from a per-thread instance held in a ThreadLocal.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.SecureRandom;

public final class SecureRandomProvider {

    private static final ThreadLocal<SecureRandom> secureRandomHolder =
            new ThreadLocalSupplier(1);

    // Returns a new SecureRandom after drawing one value from it.
    static SecureRandom newSeededSecureRandom() {
        SecureRandom random = newSecureRandom();
        // Drawing one value makes the generator seed itself before it is returned.
        random.nextLong();
        return random;
    }

    public static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        secureRandomHolder.get().nextBytes(bytes);
        return bytes;
    }

    static SecureRandom newSecureRandom() {
        Provider provider = SecurityProviders.getProvider();
        if (provider != null) {
            try {
                // A GeneralSecurityException is swallowed here, and the default constructor below
                // is used instead.
                return SecureRandom.getInstance("SHA1PRNG", provider);
            } catch (GeneralSecurityException e) {
            }
        }
        return new SecureRandom();
    }
}
