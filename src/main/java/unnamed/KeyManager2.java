/*
 * Contract per key type: its name, its primitive class, and two key operations that may throw
 * GeneralSecurityException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzibz;

import java.security.GeneralSecurityException;

public interface KeyManager2 {
    String getKeyType();

    Class getPrimitiveClass();

    com.google.android.gms.internal.ads.vy deriveKeyData(zzibz key) throws GeneralSecurityException;

    Object getPrimitive(zzibz key) throws GeneralSecurityException;
}
