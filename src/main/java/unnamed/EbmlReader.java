/*
 * Checks whether an input starts with an EBML header. It searches up to 1024 bytes for the header
 * ID, then walks the header's child elements and accepts only if they end exactly at the declared
 * header size. It only peeks and moves the peek position, and bytesRead counts every byte examined
 * so far.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;

final class EbmlReader {
    private int bytesRead;
    private final ParsableByteArray scratch;

    public EbmlReader() {
        this.scratch = new ParsableByteArray(8);
    }

    /**
     * The first set bit of the first byte gives the total byte count and is cleared from the
     * value. For example, 0x42 0x10 has its marker at bit 6, so the length is 2 and the value
     * becomes 0x02, then 0x0210 = 528. A first byte of zero returns Long.MIN_VALUE as a failure
     * marker.
     */
    private final long readVint(ExtractorInput extractorInput) throws IOException {
        DefaultExtractorInput input = (DefaultExtractorInput) extractorInput;
        input.peekFully(this.scratch.getData(), 0, 1, false);
        int value = this.scratch.getData()[0] & 255;
        if (value == 0) {
            return Long.MIN_VALUE;
        }
        // The position of the first set bit gives the length of the integer.
        int mask = 128;
        int length = 0;
        int extraBytes = 0;
        while (true) {
            length++;
            if ((mask & value) != 0) {
                break;
            }
            mask >>= 1;
            extraBytes = length;
        }
        value &= mask ^ -1;
        input.peekFully(this.scratch.getData(), 1, extraBytes, false);
        for (int i = 0; i < extraBytes; i++) {
            value = (value << 8) + (this.scratch.getData()[i + 1] & 255);
        }
        this.bytesRead += length;
        return (long) value;
    }

    public final boolean readElement(ExtractorInput extractorInput) throws IOException {
        long length = extractorInput.getLength();
        // At most 1024 bytes are searched for the header.
        int i = (int) (length != -1 && length <= 1024 ? length : 1024);
        DefaultExtractorInput input = (DefaultExtractorInput) extractorInput;
        input.peekFully(this.scratch.getData(), 0, 4, false);
        long tag = this.scratch.readUnsignedInt();
        this.bytesRead = 4;
        // 440786851 is the EBML header ID 0x1A45DFA3.
        while (tag != 440786851) {
            this.bytesRead++;
            if (this.bytesRead == i) {
                return false;
            }
            input.peekFully(this.scratch.getData(), 0, 1, false);
            // Each step shifts the next peeked byte into the low end of tag and compares again;
            // the search fails once bytesRead reaches the limit.
            tag = (tag << 8) & -256 | (this.scratch.getData()[0] & 255);
        }
        long headerSize = readVint(extractorInput);
        long j2 = (long) this.bytesRead;
        if (headerSize == Long.MIN_VALUE) {
            return false;
        }
        long headerEnd = j2 + headerSize;
        // A header that would reach or pass the end of a known-length input is rejected.
        if (length != -1 && headerEnd >= length) {
            return false;
        }
        while (this.bytesRead < headerEnd) {
            if (readVint(extractorInput) == Long.MIN_VALUE) {
                return false;
            }
            long elementSize = readVint(extractorInput);
            // Sizes must be non-negative, which also catches the Long.MIN_VALUE returned for a
            // zero first byte; payloads are then skipped by advancing the peek position.
            if (elementSize < 0) {
                return false;
            }
            if (elementSize != 0) {
                int i2 = (int) elementSize;
                input.advancePeekPosition(i2, false);
                this.bytesRead += i2;
            }
        }
        // If the last element's payload overshoots headerEnd, the check fails too.
        return ((long) this.bytesRead) == headerEnd;
    }
}
