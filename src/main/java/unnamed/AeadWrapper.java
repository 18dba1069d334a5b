/*
 * Creates an AEAD primitive for a key handle. The key is resolved with a shared secure random
 * source, its key type selects a manager from the primitive registry, and that manager builds the
 * primitive from the key data. The primitive, the key's prefix and a suffix chosen by prefix type
 * then go to the private constructor.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhsn;

import java.security.GeneralSecurityException;

public final class AeadWrapper implements AeadPrimitive {

    private AeadWrapper(AeadPrimitive aead, byte[] identification, byte[] placeholder) {
    }

    public static AeadPrimitive create(KeyHandle keyHandle) throws GeneralSecurityException {
        Object primitive;
        KeyProtoBase key = keyHandle.getKey(SecureRandomHolder.get());
        primitive = PrimitiveRegistry.getInstance().getManager(key.getKeyType(), AeadPrimitive.class).getPrimitive(key.getKeyData());
        // Legacy keys carry a single zero byte as suffix
        return new AeadWrapper((AeadPrimitive) primitive, PrefixUtil.getPrefix(key), key.getPrefixType().equals(zzhsn.LEGACY) ? new byte[]{0} : new byte[0]);
    }

    @Override
    public final byte[] process(byte[] data) throws GeneralSecurityException {
        throw null;
    }
}
