/*
 * Reads per-sample sizes from a compact sample-size atom whose entries are 4, 8 or 16 bits wide.
 * The constructor positions the shared data stream past the header and reads the field width and
 * sample count. After that, each readNextSampleSize call consumes the next entry, so calls must
 * run in order without other reads on the same stream.
 */
package unnamed;

final class SampleSizeReader implements SampleSizeBox {
    private int lastByte;
    private final ByteArrayReader dataStream;
    private final int sampleBits;
    private int readCount;
    private final int sampleCount;

    public SampleSizeReader(DataAtom atom) {
        this.dataStream = atom.data;
        this.dataStream.setPosition(12);
        // Only the low byte of this int holds the bits per entry.
        this.sampleBits = this.dataStream.readInt() & 255;
        this.sampleCount = this.dataStream.readInt();
    }

    @Override
    public final int getSampleCount() {
        return this.sampleCount;
    }

    @Override
    public final int getFixedSampleSize() {
        // -1 means there is no single size, so every size comes from readNextSampleSize.
        return -1;
    }

    @Override
    public final int readNextSampleSize() {
        ByteArrayReader data = this.dataStream;
        int bits = this.sampleBits;
        if(bits == 8) {
            return data.readUnsignedByte();
        } else if(bits == 16) {
            return data.readUnsignedShort();
        } else {
            // 4-bit sizes: two samples share one byte, high nibble first
            this.readCount++;
            // Odd-numbered calls read a new byte and even ones reuse it: for byte 0xA3 the first
            // call returns 10 and the second returns 3.
            if((this.readCount - 1) % 2 == 0) {
                this.lastByte = data.readUnsignedByte();
                return (this.lastByte & 240) >> 4;
            } else {
                return this.lastByte & 15;
            }
        }
    }
}
