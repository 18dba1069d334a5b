/*
 * Contract that turns KeyParams into a ConsentSettingsSource and reports failures as
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyDeriver {

    /**
     * Derives a key.
     */
    ConsentSettingsSource deriveKey(KeyParams keyParams)
            throws GeneralSecurityException;
}
