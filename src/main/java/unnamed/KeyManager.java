/*
 * Turns a stored key into a wrapped keyed-hash primitive. It reads the key's type URL and value,
 * then takes the hash function from the registry client for that URL. It then parses the
 * serialized key bytes and wraps the primitive with the key's output prefix.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzids;

import java.security.GeneralSecurityException;

final class KeyManager implements PrimitiveProvider {
    static final KeyManager INSTANCE = new KeyManager();
    private KeyManager() {
    }

    @Override
    public final Object getPrimitive(Key2 key) throws GeneralSecurityException {
        // Callers must pass a MessageImpl, or this cast throws ClassCastException.
        MessageImpl messageImpl = (MessageImpl) key;
        int i = Constants.version;
        String typeUrl = messageImpl.getKeyData().getTypeUrl();
        KeyMaterial keyData = messageImpl.getKeyData().getValue();
        KeyedHashFunction hashFunction = KmsClientRegistry.getClient(typeUrl).getHashFunction();
        int i2 = KeyPrimitive.version;
        com.google.android.gms.internal.ads.xy parsedKey;
        try {
            parsedKey = com.google.android.gms.internal.ads.xy.zzd(KeySerialization.serialize(keyData),
                    com.google.android.gms.internal.ads.x10.zza());
        } catch (zzids e) {
            // Parse failures become GeneralSecurityException, so callers handle a single checked
            // type.
            throw new GeneralSecurityException(e);
        }
        return PrimitiveWrapper.wrap(new KeyPrimitive(parsedKey, hashFunction), messageImpl.getPrefix());
    }
}
