package unnamed;

import com.google.android.gms.internal.ads.zzhsn;

import java.security.GeneralSecurityException;

import javax.annotation.Nullable;

/**
 * Wraps a key together with its output prefix handling.
 */
public final class KeyHandle extends Key2 {

    /**
     * Validation runs before the field is assigned, so a key that fails it is never stored.
     */
    public KeyHandle(KeyProtoBase key, @Nullable Singleton2 keyAccess) throws GeneralSecurityException {
        validateKey(key, keyAccess);
        this.key = key;
    }

    /**
     * Reads the key status; no status is rejected here.
     */
    private static void validateKey(KeyProtoBase key, @Nullable Singleton2 keyAccess) throws GeneralSecurityException {
        // Calling ordinal() dereferences both the key and its status, so a null key or null status
        // throws NullPointerException; keyAccess is never read.
        key.getStatus().ordinal();
    }

    @Override
    public final KeyParams createPrimitive() {
        return new ProtoKeyParams(this.key.getKeyType(), this.key.getOutputPrefixType());
    }

    @Override
    @Nullable
    public final Integer getIdRequirement() {
        return key.getIdRequirement();
    }

    /**
     * Returns the underlying key.
     */
    public final KeyProtoBase getKey(@Nullable Singleton2 keyAccess) throws GeneralSecurityException {
        validateKey(key, keyAccess);
        return key;
    }

    /**
     * Returns the output prefix for the key's output prefix type.
     *
     * @throws GeneralSecurityException if the output prefix type is unknown.
     */
    public final ByteString3 getOutputPrefix() throws GeneralSecurityException {
        ByteString3 prefix;
        KeyProtoBase key = this.key;
        // RAW yields an empty prefix. TINK uses the compressed frame, and LEGACY and CRUNCHY share
        // the uncompressed one. Both are built from the id requirement. Any other type throws.
        if (key.getOutputPrefixType().equals(zzhsn.RAW)) {
            prefix = ByteString3.copyFrom(new byte[0]);
        } else if (key.getOutputPrefixType().equals(zzhsn.TINK)) {
            prefix = MessageFraming.compressedFrame(key.getIdRequirement());
        } else if (key.getOutputPrefixType().equals(zzhsn.LEGACY) || key.getOutputPrefixType().equals(zzhsn.CRUNCHY)) {
            prefix = MessageFraming.uncompressedFrame(key.getIdRequirement());
        } else {
            throw new GeneralSecurityException("Unknown output prefix type");
        }
        return prefix;
    }

    /**
     * The key should be accessed only in this class.
     */
    private final KeyProtoBase key;
}
