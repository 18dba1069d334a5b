/*
 * Builds a MacInterface from a key handle. It reads the key with a random source, asks the
 * registry's provider for the key's type id to create the primitive from the key data, and chooses
 * a byte prefix from the key's output prefix type.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhsn;

import java.security.GeneralSecurityException;

public final class PrimitiveSetWrapper implements MacInterface {
    public static MacInterface create(final KeyHandle handle) throws GeneralSecurityException {
        final KeyProtoBase protoBase = handle.getKey(SecureRandomHolder.get());

        final Object clazz = MacInterface.class;

        final KeyProvider<MacInterface> keyProvider = KeyProviderRegistry.getInstance().getProvider(protoBase.getTypeId(), (Class<MacInterface>) clazz);
        final MacInterface primitiveInstance = (MacInterface) keyProvider.createPrimitive(protoBase.getKeyData());
        final zzhsn outputPrefixType = protoBase.getOutputPrefixType();

        byte[] prefix;

        // Ordinal 1 frames the handle's id requirement with compressedFrame, 2 and 4 with
        // uncompressedFrame, and 3 uses the empty frame; any other ordinal throws
        // GeneralSecurityException.
        switch (outputPrefixType.ordinal()) {
            case 1:
                prefix = MessageFraming.compressedFrame(handle.getIdRequirement()).toBytes();
                break;
            case 2:
            case 4:
                prefix = MessageFraming.uncompressedFrame(handle.getIdRequirement()).toBytes();
                break;
            case 3:
                prefix = MessageFraming.EMPTY_FRAME.toBytes();
                break;
            default:
                throw new GeneralSecurityException("unknown output prefix type");
        }

        return new PrimitiveSetWrapper(primitiveInstance, outputPrefixType, prefix);
    }

    private PrimitiveSetWrapper(MacInterface macInterface, zzhsn outputPrefixType, byte[] thePrefix) {
    }
}
