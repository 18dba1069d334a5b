package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.Metadata;
import androidx.media3.common.util.UnstableApi;

import java.io.EOFException;
import java.io.IOException;

/** Peeks ID3 data from extractor inputs. */
@UnstableApi
public final class Id3Peeker2 {
  private final ByteReader4 scratch;

  public Id3Peeker2() {
    scratch = new ByteReader4(10);
  }

  @Nullable
  public Metadata peekId3Data(
      ExtractorInput2 input, @Nullable Id3Decoder2.Callback id3FramePredicate)
      throws IOException {
    int peekedId3Bytes = 0;
    Metadata metadata = null;
    while (true) {
      try {
        input.peekFully(scratch.getData(), 0, 10);
      } catch (EOFException e) {
        // We've reached the end of the input.
        break;
      }
      scratch.setPosition(0);
      int id = scratch.readUnsignedInt24();
      if (id != 0x494433) { // "ID3"
        // Not an ID3 container. Break immediately (with any data that was successfully peeked).
        break;
      }
      scratch.skipBytes(3); // Skip the major and minor version bytes and the flags byte.
      int framesLength = scratch.readSynchSafeInt();
      int tagLength = 10 + framesLength;

      // Save the metadata at the end of the first ID3 container, then only peek further to skip
      // over any additional ID3 containers.
      if (metadata == null) {
        byte[] id3Data = new byte[tagLength];
        // Copy the header that was just read into id3Data
        System.arraycopy(scratch.getData(), 0, id3Data, 0, 10);
        input.peekFully(
            id3Data, 10, framesLength);
        metadata = new Id3Decoder2(id3FramePredicate).decode(id3Data, tagLength);
      } else {
        input.advancePeekPosition(framesLength);
      }
      peekedId3Bytes += tagLength;
    }
    input.resetPeekPosition();
    input.advancePeekPosition(peekedId3Bytes);
    return metadata;
  }
}
