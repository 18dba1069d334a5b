/*
 * Holds one DRM scheme's init data, its UUID, data bytes and secure-decryption flag, each set once
 * by the constructor. The byte array is stored as given.
 */
package unnamed;

import java.util.UUID;

public final class DrmSchemeData implements DrmInitDataBase {

    public final boolean requiresSecureDecryption;

    public final UUID uuid;

    public final byte[] data;

    /**
     * True only when the manufacturer is "Amazon" and the model is "AFTM" or "AFTB"; evaluated
     * once when the class loads.
     */
    public static final boolean WORKAROUND_DEVICE_NEEDS_KEYS_TO_CONFIGURE_CODEC =
            "Amazon".equals(ArrayUtil3.MANUFACTURER)
                    && ("AFTM".equals(ArrayUtil3.MODEL)
                    || "AFTB".equals(ArrayUtil3.MODEL));

    public DrmSchemeData(UUID uuid, byte[] data, boolean requiresSecureDecryption) {
        this.uuid = uuid;
        this.data = data;
        this.requiresSecureDecryption = requiresSecureDecryption;
    }
}
