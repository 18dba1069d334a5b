/*
 * Converts key parameters to bytes and back through the shared KeyRegistry. Serializing asks the
 * registry for a KeysetHandleImpl form and takes its key data bytes. Parsing decodes the proto
 * bytes, builds a checked handle and lets the registry turn it into key parameters.
 */
package unnamed;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class KeySerialization {
    public static byte[] serialize(KeyParams keyParams) throws GeneralSecurityException {
        return ((KeysetHandleImpl) KeyRegistry.getInstance().serializeKey(keyParams, KeysetHandleImpl.class)).getKeyData().toByteArray();
    }

    public static KeyParams parse(byte[] bArr) throws GeneralSecurityException {
        com.google.android.gms.internal.ads.xy parsed;
        try {
            parsed = com.google.android.gms.internal.ads.xy.zzd(bArr, com.google.android.gms.internal.ads.x10.zza());
        } catch (IOException e) {
            throw new GeneralSecurityException("Failed to parse proto", e);
        }
        KeyRegistry registry = KeyRegistry.getInstance();
        KeysetHandleImpl fromKeysetChecked = KeysetHandleImpl.fromKeysetChecked(parsed);
        // Handles the registry cannot parse are wrapped in ProtoKeyParams instead of failing.
        return !registry.canParse(fromKeysetChecked) ? new ProtoKeyParams(fromKeysetChecked) : registry.parseKey(fromKeysetChecked);
    }
}
