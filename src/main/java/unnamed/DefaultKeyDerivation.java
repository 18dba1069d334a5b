/*
 * Singleton KeyDerivation2 that casts the parameters to KeysetProto and delegates to
 * KeyProto.createKey, reading KeyFactoryInit first.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class DefaultKeyDerivation implements KeyDerivation2 {
    static final DefaultKeyDerivation INSTANCE = new DefaultKeyDerivation();

    private DefaultKeyDerivation() {
    }

    @Override
    public final Key2 createKey(KeyParams keyParams, Integer num) throws GeneralSecurityException {
        // Throws ClassCastException when keyParams is not a KeysetProto.
        KeysetProto keysetProto = (KeysetProto) keyParams;
        // Reading the field makes sure its class is initialized first.
        int state = KeyFactoryInit.state;
        return KeyProto.createKey(keysetProto, num);
    }
}
