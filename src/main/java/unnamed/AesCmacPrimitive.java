/*
 * Builds a MacPrimitive2 for AES-CMAC. create refuses unless FlagChecker.isModeActive(1) is true,
 * then prefers a provider-backed instance and falls back to this class.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;

public final class AesCmacPrimitive implements MacPrimitive2 {
    public AesCmacPrimitive(KeyParameters keyParameters) {
    }

    public static MacPrimitive2 create(KeyParameters keyParameters)
            throws GeneralSecurityException {
        if (!FlagChecker.isModeActive(1)) {
            throw new GeneralSecurityException("Cannot use AES-CMAC in FIPS-mode.");
        }
        Provider provider = SecurityProviders.getProvider();
        // A null provider, or a GeneralSecurityException from the provider path, leads to the
        // plain fallback below.
        if (provider != null) {
            try {
                return AesCmacProvider.create(keyParameters, provider);
            } catch (GeneralSecurityException e) {
            }
        }
        return new AesCmacPrimitive(keyParameters);
    }
}
