/*
 * Key object that pairs KeyWrapperParams with a SerializedKeyset. Instances come only from create,
 * which rejects a pair whose sizes disagree. The key reports no id and returns its parameters as
 * KeyParams.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.annotation.Nullable;

public final class KeyWrapper extends KeyBase {
    public static KeyWrapper create(KeyWrapperParams key, SerializedKeyset keyFormat)
        throws GeneralSecurityException {
        // For example, params of size 32 with a format of size 16 throw GeneralSecurityException,
        // and no instance is built.
        if (key.getKeySize() != keyFormat.getSize()) {
            throw new GeneralSecurityException("Key size mismatch");
        }
        return new KeyWrapper(key, keyFormat);
    }

    @Override
    @Nullable
    public final Integer getKeyId() {
        // Always null: no id is attached to this kind of key.
        return null;
    }

    public SerializedKeyset getKeyFormat() {
        return keyFormat;
    }

    @Override
    public final KeyParams getParams() {
        return key;
    }

    private KeyWrapper(KeyWrapperParams key, SerializedKeyset keyFormat) {
        this.key = key;
        this.keyFormat = keyFormat;
    }

    private final KeyWrapperParams key;
    private final SerializedKeyset keyFormat;
}
