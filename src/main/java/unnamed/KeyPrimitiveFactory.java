/*
 * Shared stateless factory that turns a KeyDerivation key into a cipher, using PlatformCipher when
 * it reports itself available and SoftwareCipher otherwise.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class KeyPrimitiveFactory implements PrimitiveProvider {
    static final KeyPrimitiveFactory INSTANCE = new KeyPrimitiveFactory();
    private KeyPrimitiveFactory() {
    }

    @Override
    public final Object getPrimitive(Key2 rawKey) throws GeneralSecurityException {
        // A Key2 of any other type fails this cast with ClassCastException.
        KeyDerivation olmCipherKey = (KeyDerivation)rawKey;
        int SDK_INT = PlatformInfo.SDK_INT;
        if (!PlatformCipher.isAvailable()) {
            return SoftwareCipher.create(olmCipherKey);
        } else {
            return PlatformCipher.create(olmCipherKey);
        }
    }
}
