/*
 * Supplies a keyed hash function, which may throw GeneralSecurityException, and reports whether
 * one is available.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyAccessor {
    KeyedHashFunction getKey() throws GeneralSecurityException;

    boolean isAvailable();
}
