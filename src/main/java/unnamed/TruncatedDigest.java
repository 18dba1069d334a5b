/*
 * Hashes a UTF-8 string with the digest from getMd5Digest and keeps only its first bitLength bits.
 * Calls are serialised on the inherited lock because the MessageDigest object is shared and reset
 * for each call. When bitLength is not a multiple of 8, the kept bits are shifted down so they end
 * at the last byte.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class TruncatedDigest extends MessageDigestHolder {
    private final int byteLength;
    private MessageDigest digest;
    private final int bitLength;

    public TruncatedDigest(int bitLength) {
        // Rounds up to whole bytes: 12 bits gives (12 & 7) = 4 > 0, so 1 + 1 = 2 bytes; 16 bits
        // gives exactly 2.
        this.byteLength = (bitLength & 7) > 0 ? (bitLength >> 3) + 1 : bitLength >> 3;
        this.bitLength = bitLength;
    }

    public final byte[] digestTruncated(String input) {
        synchronized (this.lock) {
            this.digest = getMd5Digest();
            MessageDigest messageDigest = this.digest;
            if (messageDigest == null) {
                // When no digest is available the caller gets an empty array rather than null.
                return new byte[0];
            }
            messageDigest.reset();
            this.digest.update(input.getBytes(StandardCharsets.UTF_8));
            byte[] digestData = this.digest.digest();
            return truncateDigest(digestData);
        }
    }

    private byte[] truncateDigest(byte[] digestData) {
        int maxBytes = this.byteLength;
        if (digestData.length > maxBytes) {
            digestData = Arrays.copyOf(digestData, maxBytes);
        }

        // Number of bits used in the last kept byte; 0 means bitLength fills whole bytes and no
        // shift is needed.
        int remainingBits = this.bitLength & 7;
        if (remainingBits > 0) {
            long value = 0L;
            // Read bytes in big-endian order into a long
            for (int i = 0; i < digestData.length; i++) {
                if (i > 0) {
                    value = value << 8;
                }
                value += (digestData[i] & 0xFFL);
            }
            // Shift to extract the remaining bits
            value = value >>> (8 - remainingBits);
            // Store the value back into the byte array in big-endian order
            for (int i = maxBytes - 1; i >= 0; i--) {
                digestData[i] = (byte) (value & 255);
                value = value >>> 8;
            }
        }

        return digestData;
    }
}
