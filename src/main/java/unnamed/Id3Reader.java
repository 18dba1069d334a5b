/*
 * Reads the ID3 tags at the start of a stream using only peeks. readMetadata calls hasId3Header
 * until no header is found, decodes the first tag with Id3Decoder and only skips the later ones,
 * then leaves the peek position just past all counted tags. Both methods share the scratch buffer,
 * which holds the found header.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import androidx.annotation.Nullable;

import java.io.EOFException;
import java.io.IOException;

public final class Id3Reader {
    private final ParsableByteArray scratch = new ParsableByteArray(10);

    @Nullable
    public final DurationHolder readMetadata(ExtractorInput extractorInput, @Nullable FrameFilter frameFilter, int i) throws IOException {
        DurationHolder durationHolder = null;
        int id3HeaderSize = 0;
        while (hasId3Header(extractorInput, i)) {
            ParsableByteArray s = this.scratch;
            // The 3-byte match left the position 3 bytes past the header start. Step back, skip 6
            // bytes to the synchsafe size, and add the 10 header bytes, so a size of 100 spans 110
            // bytes.
            int position = s.getPosition() - 3;
            s.setPosition(position);
            s.skipBytes(6);
            int synchSafeInt = s.readSynchSafeInt() + 10;
            if (durationHolder == null) {
                byte[] tagData = new byte[synchSafeInt];
                System.arraycopy(s.getData(), position, tagData, 0, 10);
                extractorInput.peekFully(tagData, 10, synchSafeInt - 10);
                durationHolder = Id3Decoder.decode(tagData, synchSafeInt, frameFilter, new Id3FrameDecoder());
            } else {
                extractorInput.advancePeekPosition(synchSafeInt - 10);
            }
            id3HeaderSize += synchSafeInt;
        }
        extractorInput.resetPeekPosition();
        extractorInput.advancePeekPosition(id3HeaderSize);
        return durationHolder;
    }

    private boolean hasId3Header(ExtractorInput extractorInput, int i) throws IOException {
        int attempt = 0;
        do {
            // Attempt 0 peeks 10 bytes. Each later attempt peeks one byte at start + 9, sliding a
            // 10-byte window through the 20-byte buffer, and every tenth attempt first moves the
            // newest 9 bytes to the front. Attempts run from 0 through i.
            int start = attempt % 10;
            int length = 10;
            if (start == 0) {
                if (attempt != 0) {
                    System.arraycopy(this.scratch.getData(), 10, this.scratch.getData(), 0, 9);
                    start = 0;
                } else {
                    start = 0;
                }
            }
            if (attempt != 0) {
                length = 1;
            }
            try {
                extractorInput.peekFully(this.scratch.getData(), start + 10 - length, length);
            } catch (EOFException e) {
                return false;
            }
            this.scratch.setPosition(start);
            this.scratch.setLimit(start + 10);
            // 4801587 is "ID3" read as a 24-bit value
            if (this.scratch.readUnsignedInt24() == 4801587) {
                return true;
            }
            if (Id3Util.parseSyncWord(this.scratch.readSyncWord()) != -1) {
                return false;
            }
            if (attempt == 0) {
                this.scratch.ensureCapacity(20);
            }
            attempt++;
        } while (attempt <= i);
        return false;
    }
}
