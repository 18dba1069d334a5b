/*
 * Creates AES-GCM keys through one shared instance: the parameters are cast to AesGcmParameters, a
 * 24-byte key size is refused with an exception, and any other size is built into a key that
 * carries the given id requirement.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class AesGcmKeyCreator implements KeyDerivation2 {
    static final AesGcmKeyCreator INSTANCE = new AesGcmKeyCreator();

    private AesGcmKeyCreator() {
        super();
    }

    @Override
    public final Key2 createKey(KeyParams params, Integer id) throws GeneralSecurityException {
        AesGcmParameters parameters = (AesGcmParameters) params;
        // value unused
        int initMarker = AesGcmKeyManager.initMarker;
        // A 24-byte (192-bit) size falls through to the throw below, while 16 or 32 bytes reach
        // the builder.
        if (parameters.getKeySizeBytes() != 24) {
            AesGcmKeyBuilder builder = new AesGcmKeyBuilder(0);
            builder.setParameters(parameters);
            builder.setIdRequirement(id);
            builder.setKeyBytes(SerializedKeyset.fromId(parameters.getKeySizeBytes()));
            return builder.build();
        }
        throw new GeneralSecurityException("192 bit AES GCM Parameters are not valid");
    }
}
