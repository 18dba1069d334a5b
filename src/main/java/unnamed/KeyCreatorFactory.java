/*
 * Singleton KeyDerivation2 that builds an AeadKey from a KeyHolder's spec.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class KeyCreatorFactory implements KeyDerivation2 {

    static final KeyCreatorFactory instance = new KeyCreatorFactory();

    private KeyCreatorFactory() {}

    @Override
    public final AeadKey createKey(KeyParams keyParams, Integer num) throws GeneralSecurityException {
        int state = KeyManagerState.value;
        // keyParams must be a KeyHolder or the cast throws ClassCastException; the key length is
        // always the size-32 entry.
        return KeyBuilder.create(((KeyHolder) keyParams).getSpec(), KeyLengths.forSize(32), num);
    }
}
