/*
 * Reads bit fields from a byte array, filling each byte from its least significant bit upward,
 * with a cursor made of a byte position and a bit offset from 0 to 7. Each read takes bits at the
 * cursor and then moves it with skipBits. skipBits checks that the cursor has not passed the end
 * of the data.
 */
package unnamed;

public final class BitReader3 {
    private int bitOffset;
    private int bytePosition;
    private final byte[] data;
    private final int limit;

    public BitReader3(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public final boolean readBoolean() {
        // Takes the single bit at the current offset of the current byte.
        int value = ((this.data[this.bytePosition] & 255) >> this.bitOffset) & 1;
        skipBits(1);
        return value == 1;
    }

    public final int readBits(int numBits) {
        int currentBytePosition = this.bytePosition;
        int bitsRemainingInInitialByte = 8 - this.bitOffset;
        int firstByteToExtractFrom = currentBytePosition + 1;

        // This is how many bits the current byte can give; bytes after it add 8 bits each.
        int bitsExtractedSoFar = Math.min(numBits, bitsRemainingInInitialByte);
        // Bits taken from the current byte, then whole following bytes (least significant first)
        int returnValue = (this.data[currentBytePosition] & 255) >> this.bitOffset & (255 >> (8 - bitsExtractedSoFar));
        while (bitsExtractedSoFar < numBits) {
            returnValue |= (this.data[firstByteToExtractFrom] & 255) << bitsExtractedSoFar;
            bitsExtractedSoFar += 8;
            firstByteToExtractFrom++;
        }
        skipBits(numBits);
        // Drops the extra high bits taken from the last byte. For example, with bitOffset 5 and
        // numBits 6, 3 bits come from the first byte and the next byte is shifted left by 3, and
        // the mask 0x3F keeps 6 bits.
        return returnValue & (-1 >>> (32 - numBits));
    }

    public final void skipBits(int numBits) {
        int numBytes = numBits / 8;
        this.bytePosition += numBytes;
        // A bit offset of 8 or more carries into the next byte. For example, offset 6 plus 3 bits
        // gives 9, so the byte position moves up by one and the offset becomes 1.
        this.bitOffset = (numBits - (numBytes * 8)) + this.bitOffset;
        if (this.bitOffset > 7) {
            this.bytePosition++;
            this.bitOffset -= 8;
        }
        int i = this.bytePosition;
        // The position may equal the limit only at bit offset 0, which is exactly the end of the
        // data.
        boolean z2 = i >= 0 && (i < this.limit || (i == this.limit && this.bitOffset == 0));
        Assertions.checkState(z2);
    }

    public final int getBitPosition() {
        return (this.bytePosition * 8) + this.bitOffset;
    }
}
