/*
 * Single-method contract that builds a ConsentSettingsSource from a Key2 and an optional
 * Singleton2, and it may throw GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.annotation.Nullable;

public interface PrimitiveFactory {
    ConsentSettingsSource createPrimitive(Key2 key2, @Nullable Singleton2 singleton2) throws GeneralSecurityException;
}
