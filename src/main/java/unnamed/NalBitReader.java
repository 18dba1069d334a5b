/*
 * Reads bits most-significant first from a byte range, skipping emulation prevention bytes (0x03
 * after two zero bytes, as in H.264 NAL units) whenever a byte boundary is crossed. The cursor is
 * a byte index plus a bit offset 0–7, shared by advanceBit, skipBits and readBits. After each
 * move, assertPositionValid allows the cursor to sit at limit only at bit 0. The Exp-Golomb
 * readers build on readBit and readBits.
 */
package unnamed;

public final class NalBitReader {
    private byte[] data;
    private int bytePos;
    private int limit;
    private int bitPos;

    public NalBitReader(byte[] data, int byteOffset, int byteLimit) {
        this.data = data;
        this.bytePos = byteOffset;
        this.limit = byteLimit;
        this.bitPos = 0;
        assertPositionValid();
    }

    /**
     * Counts zero bits up to the first 1, then reads that many more: result is 2^zeros − 1 +
     * suffix. For bits 00101: two zeros, suffix 01, so 3 + 1 = 4.
     */
    private final int readExpGolombCode() {
        int leadingZeros = 0;
        while (!readBit()) {
            leadingZeros++;
        }
        int base = (1 << leadingZeros) - 1;
        int value = leadingZeros > 0 ? readBits(leadingZeros) : 0;
        return base + value;
    }

    // True if the byte at byteIndex is an emulation prevention byte (0x03 preceded by 0x00 0x00).
    private final boolean isEmulationPrevention(int byteIndex) {
        return byteIndex >= 2 && byteIndex < this.limit && this.data[byteIndex] == 3 && this.data[byteIndex + (-2)] == 0 && this.data[byteIndex + (-1)] == 0;
    }

    private final void assertPositionValid() {
        boolean z = false;
        if (this.bytePos >= 0 && (this.bytePos < this.limit || (this.bytePos == this.limit && this.bitPos == 0))) {
            z = true;
        }
        Assertions.checkState(z);
    }

    public final void advanceBit() {
        this.bitPos++;
        if (this.bitPos == 8) {
            this.bitPos = 0;
            this.bytePos += 1 + (isEmulationPrevention(1 + this.bytePos) ? 1 : 0);
        }
        assertPositionValid();
    }

    public final void skipBits(int bitCount) {
        int oldBytePos = this.bytePos;
        this.bytePos += bitCount / 8;
        this.bitPos += bitCount - ((bitCount / 8) * 8);
        if (this.bitPos > 7) {
            this.bytePos++;
            this.bitPos -= 8;
        }
        // Each emulation byte found pushes the end one byte further. pos then jumps past the next
        // two bytes, since their predecessors include the 0x03 and neither can qualify.
        for (int pos = oldBytePos + 1; pos <= this.bytePos; pos++) {
            if (isEmulationPrevention(pos)) {
                this.bytePos++;
                pos += 2;
            }
        }
        assertPositionValid();
    }

    public final void alignToByte() {
        if (this.bitPos > 0) {
            skipBits(8 - this.bitPos);
        }
    }

    /**
     * Repeats skipBits's arithmetic on copies without moving the cursor, and stops scanning once
     * the tentative end reaches limit.
     */
    public final boolean canSkipBits(int n) {
        int tempBytePos = this.bytePos + (n / 8);
        int tempBitPos = this.bitPos + (n - ((n / 8) * 8));
        if (tempBitPos > 7) {
            tempBytePos++;
            tempBitPos -= 8;
        }
        for (int pos = this.bytePos + 1; pos <= tempBytePos && tempBytePos < this.limit; pos++) {
            if (isEmulationPrevention(pos)) {
                tempBytePos++;
                pos += 2;
            }
        }
        return tempBytePos < this.limit || (tempBytePos == this.limit && tempBitPos == 0);
    }

    public final boolean readBit() {
        boolean bit = (this.data[this.bytePos] & (128 >> this.bitPos)) != 0;
        advanceBit();
        return bit;
    }

    public final int readBits(int n) {
        int value = 0;
        // For example, from bitPos 4 with n = 6, bitPos becomes 10. The loop ORs in the current
        // byte shifted left by 2, then the top 2 bits of the next byte fill the low end.
        this.bitPos += n;
        while (this.bitPos > 8) {
            this.bitPos -= 8;
            value |= (this.data[this.bytePos] & 0xff) << this.bitPos;
            this.bytePos += 1 + (isEmulationPrevention(this.bytePos + 1) ? 1 : 0);
        }
        int value2 = value | ((this.data[this.bytePos] & 0xff) >> (8 - this.bitPos));
        int i = 32 - n;
        // The loop uses > 8, so a read ending exactly on a byte boundary advances the cursor here
        // instead.
        if (this.bitPos == 8) {
            this.bitPos = 0;
            this.bytePos += 1 + (isEmulationPrevention(1 + this.bytePos) ? 1 : 0);
        }
        // Keeps only the low n bits, dropping bits of the first byte that came before the cursor.
        int value3 = value2 & (-1 >>> i);
        assertPositionValid();
        return value3;
    }

    public final int readUnsignedExpGolomb() {
        return readExpGolombCode();
    }

    public final int readSignedExpGolomb() {
        int codeNum = readExpGolombCode();
        // Maps codes 0, 1, 2, 3, 4 to 0, 1, −1, 2, −2: odd codes are positive, even codes
        // negative, with magnitude (codeNum + 1) / 2.
        return (codeNum % 2 == 0 ? -1 : 1) * ((codeNum + 1) / 2);
    }
}
