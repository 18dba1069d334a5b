/*
 * Builds the 16-word ChaCha20 starting state for the layout with a 32-bit counter and a 96-bit
 * nonce. Key setup is left to ChaChaCore and the rest of the cipher to ChaChaCipherBase.
 */
package unnamed;

import java.security.InvalidKeyException;

/**
 * 封装 ChaCha20-IETF 加密的实现。 该版本以 32 位块计数器和 96 位随机数为特色。
 */
public final class ChaCha20IetfCipher extends ChaChaCipherBase {
    public ChaCha20IetfCipher(byte[] keyBytes, int initialCounter) throws InvalidKeyException {
        super(keyBytes, initialCounter);
    }

    @Override
    public final int[] createInitialState(int[] nonce, int counter) {
        int length = nonce.length;
        // Nonce length is counted in 32-bit words, so a 2-word nonce is reported as a 64-bit
        // nonce.
        if (length != 3) {
            throw new IllegalArgumentException(
                    String.format("ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", Integer.valueOf(length * 32))
            );
        } else {
            int[] state = new int[16];
            ChaChaCore.setupState(state, key);
            // Word 12 holds the block counter, and words 13 to 15 hold the three nonce words.
            state[12] = counter;
            System.arraycopy(nonce, 0, state, 13, 3);
            return state;
        }
    }

    @Override
    public final int nonceSizeInBytes() {
        // Twelve bytes equals the three 32-bit nonce words checked in createInitialState.
        return 12;
    }
}
