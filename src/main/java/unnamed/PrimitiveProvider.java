/*
 * Contract for building a primitive from a key, failing with a security exception.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveProvider {
    Object getPrimitive(Key2 key) throws GeneralSecurityException;
}
