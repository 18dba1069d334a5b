/*
 * Scans consecutive ID3 tags by peeking from the current input position. It decodes only the first
 * tag into Metadata and skips the rest by size. Afterwards the peek position is left just past all
 * the tags. It returns null when no tag is found.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

import java.io.EOFException;
import java.io.IOException;

public final class Id3Peeker {
    /**
     * Holds one 10-byte tag header and is reused for every tag.
     */
    private final ByteReader3 buffer = new ByteReader3(10);

    @Nullable
    public Metadata peekId3Data(PeekableInput input, @Nullable Id3Decoder.FrameFilter id3FramePredicate) throws IOException {
        int peekedId3Bytes = 0;
        Metadata metadata = null;
        while (true) {
            try {
                input.peekFully(this.buffer.getData(), 0, 10);
            } catch (EOFException e) {
                // Fewer than 10 remaining bytes means there is no further header, which ends the
                // scan.
                break;
            }
            this.buffer.setPosition(0);
            // 4801587 is the "ID3" tag marker
            if (this.buffer.readUnsignedInt24() != 4801587) {
                break;
            }
            // Skips the two version bytes and the flags byte that follow the marker.
            this.buffer.skipBytes(3);
            // The size is sync-safe, 4 bytes of 7 bits each, and excludes the 10-byte header. For
            // example, a size of 1000 gives a tagLength of 1010.
            int framesLength = this.buffer.readSynchSafeInt();
            int tagLength = 10 + framesLength;
            byte[] id3Data;
            if (metadata == null) {
                id3Data = new byte[tagLength];
                System.arraycopy(this.buffer.getData(), 0, id3Data, 0, 10);
                input.peekFully(id3Data, 10, framesLength);
                metadata = (new Id3Decoder(id3FramePredicate)).decode(id3Data, tagLength);
            } else {
                input.advancePeekPosition(framesLength);
            }
            peekedId3Bytes += tagLength;
        }
        // Rewinds, then advances by the summed tag lengths. For example, tags of 1010 and 20 bytes
        // leave the peek position 1030 bytes in.
        input.resetPeekPosition();
        input.advancePeekPosition(peekedId3Bytes);
        return metadata;
    }
}
