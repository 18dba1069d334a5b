/*
 * Reads bit fields of 1 to 32 bits from a byte array, most significant bit first. Its cursor is a
 * byte index plus a bit index within that byte, and every readBits call advances both.
 */
package unnamed;

/**
 * A wrapper around a byte array that enables users to interpret it as a bitstream.
 */
public final class BitReader {
    private int byteOffset;
    private int bitOffset;
    private final byte[] data;

    public BitReader(byte[] data) {
        this.data = data;
    }

    public int available() {
        // Gives the bits left to read. With 4 bytes, byteOffset 1 and bitOffset 3, this is 3*8-3 =
        // 21.
        return ((this.data.length - this.byteOffset) * 8) - this.bitOffset;
    }

    public int getBitOffset() {
        return this.bitOffset;
    }

    public int getByteOffset() {
        return this.byteOffset;
    }

    public int readBits(int numBits) {
        if (numBits <= 0 || numBits > 32 || numBits > available()) {
            throw new IllegalArgumentException(String.valueOf(numBits));
        }
        int result = 0;
        if (this.bitOffset > 0) {
            int bitsLeftInByte = 8 - this.bitOffset;
            int bitsToRead = Math.min(numBits, bitsLeftInByte);
            int shift = bitsLeftInByte - bitsToRead;
            // Takes bits from the partly read byte. With bitOffset 3 and 4 bits asked, shift is 1
            // and the mask is 15<<1 = 30, which keeps bits 3 to 6 counted from the top; the
            // non-negative mask also clears the byte's sign extension.
            result = (((255 >> (8 - bitsToRead)) << shift) & this.data[this.byteOffset]) >> shift;
            numBits -= bitsToRead;
            this.bitOffset += bitsToRead;
            if (this.bitOffset == 8) {
                this.bitOffset = 0;
                this.byteOffset++;
            }
        }
        if (numBits > 0) {
            while (numBits >= 8) {
                result = (result << 8) | (this.data[this.byteOffset] & 255);
                this.byteOffset++;
                numBits -= 8;
            }
            if (numBits > 0) {
                int shift = 8 - numBits;
                // bitOffset is always 0 at this point, so this takes the top numBits bits of the
                // next byte and leaves bitOffset equal to their count.
                result = (result << numBits) | ((this.data[this.byteOffset] & ((255 >> shift) << shift)) >> shift);
                this.bitOffset += numBits;
            }
        }
        return result;
    }
}
