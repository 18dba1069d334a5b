/*
 * Returns the given KeyParams unchanged when it is non-null. Otherwise it takes key data from the
 * KeysetHandleImpl primitive in the shared KeyRegistry and parses its serialized form.
 */
package unnamed;

import com.google.android.gms.internal.ads.b10;
import com.google.android.gms.internal.ads.zzhnb;

import java.security.GeneralSecurityException;

public final class ParameterResolver {
    public static final KeyParams resolveParams(KeyParams keyParams) throws GeneralSecurityException {
        if (keyParams != null) {
            return keyParams;
        }
        b10 keyData;
        try {
            // Registry lookup failures are caught here and rethrown as zzhnb with the cause kept.
            keyData = ((KeysetHandleImpl) KeyRegistry.getInstance().getPrimitive(null, KeysetHandleImpl.class)).getKeyData();
        } catch (GeneralSecurityException e) {
            throw new zzhnb("Parsing parameters failed in getProto(). You probably want to call some Tink register function for ".concat("null"), e);
        }

        // The bytes from zzaN are handed to KeySerialization.parse to build the result.
        return KeySerialization.parse(keyData.zzaN());
    }
}
