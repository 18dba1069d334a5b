/*
 * Builds a KeyParams primitive from a ConsentSettingsSource and may fail with
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface CipherFactory {
    KeyParams createPrimitive(ConsentSettingsSource consentSettingsSource) throws GeneralSecurityException;
}
