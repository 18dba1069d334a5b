/*
 * Pairs a key-data object with the ByteString3 that PrimitiveSetFactory builds from its zza()
 * value, and exposes that result through getSettings().
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeysetHandleImpl implements KeyDataHolder {
    private final com.google.android.gms.internal.ads.xy keyData;
    private final ByteString3 primitives;

    /**
     * Private, so instances come only from the two static factories below.
     */
    private KeysetHandleImpl(com.google.android.gms.internal.ads.xy keyData, ByteString3 primitives) {
        this.keyData = keyData;
        this.primitives = primitives;
    }

    public static KeysetHandleImpl fromKeyset(com.google.android.gms.internal.ads.xy keyData) {
        return new KeysetHandleImpl(keyData, PrimitiveSetFactory.create(keyData.zza()));
    }

    /**
     * Like fromKeyset but uses createChecked; if that throws GeneralSecurityException, the
     * exception propagates and no instance is created.
     */
    public static KeysetHandleImpl fromKeysetChecked(com.google.android.gms.internal.ads.xy keyData)
            throws GeneralSecurityException {
        return new KeysetHandleImpl(keyData, PrimitiveSetFactory.createChecked(keyData.zza()));
    }

    public final com.google.android.gms.internal.ads.xy getKeyData() {
        return keyData;
    }

    @Override
    public final ByteString3 getSettings() {
        return primitives;
    }
}
