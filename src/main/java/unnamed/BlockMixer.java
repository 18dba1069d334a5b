/*
 * Implements the ChaCha core with 20 rounds. setupState loads the constant and key words,
 * doubleRounds mixes the 16-word state in place, and generateBlock adds a four-word nonce to
 * derive an eight-word output without adding the input state back in. That derivation follows the
 * HChaCha20 layout.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Arrays;

final class BlockMixer {
    /**
     * Four little-endian words built from a fixed 16-byte table; they always fill state words 0 to
     * 3.
     */
    private static final int[] constants = bytesToWords(new byte[]{101, 120, 112, 97, 110, 100, 32, 51, 50, 45, 98, 121, 116, 101, 32, 107});

    static void setupState(int[] state, int[] key) {
        int[] constantWords = constants;
        int length = constantWords.length;
        System.arraycopy(constantWords, 0, state, 0, length);
        // Requires key to have at least 8 words; they fill state words 4 to 11.
        System.arraycopy(key, 0, state, length, 8);
    }

    static void doubleRounds(int[] state) {
        // Ten passes of four column and four diagonal quarter rounds give 20 rounds in all.
        for (int i = 0; i < 10; i++) {
            quarterRound(state, 0, 4, 8, 12);
            quarterRound(state, 1, 5, 9, 13);
            quarterRound(state, 2, 6, 10, 14);
            quarterRound(state, 3, 7, 11, 15);
            quarterRound(state, 0, 5, 10, 15);
            quarterRound(state, 1, 6, 11, 12);
            quarterRound(state, 2, 7, 8, 13);
            quarterRound(state, 3, 4, 9, 14);
        }
    }

    /**
     * ChaCha quarter round: add, xor and rotate by 16, 12, 8 and 7 bits; int addition wraps on
     * overflow, as the mixing expects.
     */
    static void quarterRound(int[] x, int a, int b, int c, int d) {
        x[a] = x[a] + x[b];
        int xd = x[d] ^ x[a];
        x[d] = (xd << 16) | (xd >>> 16);
        x[c] = x[c] + x[d];
        int xb = x[b] ^ x[c];
        x[b] = (xb << 12) | (xb >>> 20);
        x[a] = x[a] + x[b];
        int xd2 = x[d] ^ x[a];
        x[d] = (xd2 << 8) | (xd2 >>> 24);
        x[c] = x[c] + x[d];
        int xb2 = x[b] ^ x[c];
        x[b] = (xb2 << 7) | (xb2 >>> 25);
    }

    static int[] bytesToWords(byte[] data) {
        // Length must be a multiple of 4, e.g. 16 bytes give 4 words; 15 bytes throw.
        if ((data.length & 3) != 0) {
            throw new IllegalArgumentException("invalid input length");
        }
        IntBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] words = new int[buf.remaining()];
        buf.get(words);
        return words;
    }

    static int[] generateBlock(int[] key, int[] nonce) {
        int[] state = new int[16];
        setupState(state, key);
        state[12] = nonce[0];
        state[13] = nonce[1];
        state[14] = nonce[2];
        state[15] = nonce[3];
        doubleRounds(state);
        // The output is state words 0 to 3 followed by words 12 to 15, which are moved into slots
        // 4 to 7 so that copyOf keeps them.
        state[4] = state[12];
        state[5] = state[13];
        state[6] = state[14];
        state[7] = state[15];
        return Arrays.copyOf(state, 8);
    }
}
