/*
 * Reads and writes bits, most significant bit first, in a byte array up to a limit. The position
 * is kept as bytePosition plus bitOffset (0 to 7). After each move, assertValidPosition checks
 * that the position stays within 0 to limit*8 bits. Whole-byte operations require alignment.
 * write14Bits changes the array in place and then advances the position.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

public final class BitReader2 {
    private int bitOffset;
    public byte[] data;
    private int bytePosition;
    private int limit;

    private final void assertValidPosition() {
        boolean valid = true;
        // Valid when the byte index is in [0, limit), or exactly at limit with bitOffset 0. For
        // example, with limit 4, bit position 32 passes and 33 fails.
        if (bytePosition < 0 || bytePosition >= limit && (bytePosition != limit || bitOffset != 0)) {
            valid = false;
        }
        Assertions.checkState(valid);
    }

    public BitReader2(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    /**
     * Empty array with limit 0, so any read fails until setData is called.
     */
    public BitReader2() {
        this.data = ArrayUtil2.emptyBytes;
    }

    public final void resetFrom(ParsableByteArray parsableByteArray) {
        setData(parsableByteArray.getData(), parsableByteArray.getLimit());
        // Converts the source's byte position into a bit position.
        setPosition(parsableByteArray.getPosition() * 8);
    }

    public final void setData(byte[] data, int limit) {
        this.data = data;
        bytePosition = 0;
        bitOffset = 0;
        this.limit = limit;
    }

    public final int bitsLeft() {
        // Example: limit 4, bytePosition 1, bitOffset 3 gives 24 - 3 = 21 bits left.
        return ((limit - bytePosition) * 8) - bitOffset;
    }

    public final int getBitPosition() {
        return (bytePosition * 8) + bitOffset;
    }

    public final int getBytePosition() {
        Assertions.checkState(bitOffset == 0);
        return bytePosition;
    }

    public final void setPosition(int position) {
        // Example: position 19 gives byte 2, bit offset 3.
        bytePosition = position / 8;
        bitOffset = position - (bytePosition * 8);
        assertValidPosition();
    }

    public final void skipBit() {
        bitOffset++;
        if (bitOffset == 8) {
            bitOffset = 0;
            bytePosition++;
        }
        assertValidPosition();
    }

    public final void skipBits(int n) {
        bytePosition += n / 8;
        // Example: bitOffset 6, n = 11 adds 1 byte and 3 bits. The offset becomes 9, which carries
        // to one more byte with offset 1.
        bitOffset += n - ((n / 8) * 8);
        if (bitOffset > 7) {
            bytePosition++;
            bitOffset -= 8;
        }
        assertValidPosition();
    }

    public final boolean readBit() {
        // 128 >> bitOffset selects the bit at the current offset, counted from the most
        // significant bit.
        boolean bit = (data[bytePosition] & (128 >> bitOffset)) != 0;
        skipBit();
        return bit;
    }

    /**
     * n is expected to be 0 to 32.
     */
    public final int readBits(int n) {
        int bitfield = 0;
        if (n == 0) {
            return 0;
        }
        bitOffset += n;
        // Example: bitOffset 5, n = 6 gives 11. The loop shifts byte 0 left by 3, then the top 3
        // bits of byte 1 are ORed in, ending at offset 3.
        while (bitOffset > 8) {
            bitOffset -= 8;
            bitfield |= (data[bytePosition++] & 255) << bitOffset;
        }
        bitfield |= (data[bytePosition] & 255) >> (8 - bitOffset);
        int bitsInInt = 32 - n;
        if (bitOffset == 8) {
            bitOffset = 0;
            bytePosition++;
        }
        // The shift pair clears every bit above the low n bits, including high bits of the first
        // byte.
        bitfield = (bitfield << bitsInInt) >>> bitsInInt;
        assertValidPosition();
        return bitfield;
    }

    public final long readBitsLong(int n) {
        if (n <= 32) {
            return ((long) readBits(n)) & 4294967295L;
        }
        // The high n - 32 bits are read first, then the low 32, and the two are combined.
        long bitfield = ((long) readBits(n - 32)) & 4294967295L;
        return (((long) readBits(32)) & 4294967295L) | (bitfield << 32);
    }

    /**
     * length counts bits. Whole bytes are rebuilt from two adjacent source bytes. The last 1 to 7
     * bits go into the high bits of buffer[i], and its low bits are kept.
     */
    public final void readBytes(byte[] buffer, int offset, int length) {
        int i;
        for (i = offset; i < offset + (length >> 3); i++) {
            buffer[i] = (byte) (data[bytePosition] << bitOffset);
            byte[] source = data;
            int nextPosition = bytePosition + 1;
            bytePosition = nextPosition;
            buffer[i] = (byte) (buffer[i] | ((source[nextPosition] & 255) >> (8 - bitOffset)));
        }
        length &= 7;
        if (length != 0) {
            // Clear the trailing bits that are about to be read
            int lastByte = buffer[i] & (255 >> length);
            buffer[i] = (byte) lastByte;
            if (bitOffset + length > 8) {
                lastByte = (byte) (lastByte | ((data[bytePosition++] & 255) << bitOffset));
                buffer[i] = (byte) lastByte;
                bitOffset -= 8;
            }
            bitOffset += length;
            buffer[i] = (byte) ((byte) (((data[bytePosition] & 255) >> (8 - bitOffset)) << (8 - length)) | lastByte);
            if (bitOffset == 8) {
                bitOffset = 0;
                bytePosition++;
            }
            assertValidPosition();
        }
    }

    public final void byteAlign() {
        if (bitOffset != 0) {
            bitOffset = 0;
            bytePosition++;
            assertValidPosition();
        }
    }

    public final void readBytesAligned(byte[] buffer, int offset, int length) {
        // Requires a byte-aligned position. The copy starts at buffer index offset.
        Assertions.checkState(bitOffset == 0);
        // length counts bytes here, not bits.
        System.arraycopy(data, bytePosition, buffer, offset, length);
        bytePosition += length;
        assertValidPosition();
    }

    public final void skipBytes(int n) {
        Assertions.checkState(bitOffset == 0);
        bytePosition += n;
        assertValidPosition();
    }

    public final void write14Bits(int value, int numBits) {
        int remainingBits = Math.min(8 - bitOffset, 14);
        // Writes the low 14 bits of value. The mask keeps the bits before bitOffset and the bits
        // after the written span. At offset 0, all 8 bits of this byte take the top 8 value bits.
        data[bytePosition] = (byte) (((((1 << (8 - bitOffset - remainingBits)) - 1) | ((65280 >> bitOffset) & 255)) & data[bytePosition]) | (((value & 16383) >>> (14 - remainingBits)) << (8 - (bitOffset + remainingBits))));
        int writtenBits = 14 - remainingBits;
        int bytesIndex = bytePosition + 1;
        while (writtenBits > 8) {
            data[bytesIndex] = (byte) ((value & 16383) >>> (writtenBits - 8));
            writtenBits -= 8;
            bytesIndex++;
        }
        // Example at offset 0: 6 bits remain, so the next byte gets the low 6 value bits in its
        // top 6 bits and keeps its low 2 bits.
        int rightPaddingNeeded = 8 - writtenBits;
        byte[] target = data;
        target[bytesIndex] = (byte) (target[bytesIndex] & ((1 << rightPaddingNeeded) - 1));
        byte[] targetBytes = data;
        targetBytes[bytesIndex] = (byte) (targetBytes[bytesIndex] | ((byte) ((value & ((1 << writtenBits) - 1)) << rightPaddingNeeded)));
        skipBits(14);
        assertValidPosition();
    }
}
