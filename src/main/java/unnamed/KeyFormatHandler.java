/*
 * Stateless singleton that creates keys by casting the parameters to KeyFormat and delegating to
 * KeyBuilder with the given id.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class KeyFormatHandler implements KeyDerivation2 {
    static final KeyFormatHandler INSTANCE = new KeyFormatHandler();

    private KeyFormatHandler() {
    }

    @Override
    public final Key2 create(KeyParams params, Integer id) throws GeneralSecurityException {
        // Parameters that are not a KeyFormat throw ClassCastException, not
        // GeneralSecurityException.
        KeyFormat keyFormat = (KeyFormat)params;
        int flag = KeyFormatSupport.flag;
        return KeyBuilder.createKey(keyFormat, id);
    }
}
