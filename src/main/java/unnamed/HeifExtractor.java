package unnamed;

import androidx.media3.extractor.PositionHolder;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.Extractor;

import java.io.IOException;

/** Extractor for HEIF images. */
@UnstableApi
public final class HeifExtractor implements Extractor {

  private final androidx.media3.extractor.c imageExtractor;
  // Shared buffer used to read four bytes at a time while sniffing.
  private final ByteReader4 buffer;

  /** Creates a new extractor to process HEIF files. */
  public HeifExtractor() {
    this.imageExtractor = new androidx.media3.extractor.c(-1, -1, "image/heif");
    buffer = new ByteReader4(4);
  }

  /**
   * Peeks without consuming, so a failed sniff leaves the input read position unchanged.
   */
  private boolean readAndCompareFourBytes(ExtractorInput2 input, int valueToFind)
      throws IOException {
    // Resets the buffer before every peek so that readUnsignedInt starts again from offset zero.
    buffer.reset(4);
    input.peekFully(buffer.getData(), /* offset= */ 0, 4);
    return buffer.readUnsignedInt() == valueToFind;
  }

  @Override
  public void init(TrackExtractorOutput output) {
    imageExtractor.init(output);
  }

  @Override
  public int read(ExtractorInput2 input, PositionHolder seekPosition) throws IOException {
    return imageExtractor.read(input, seekPosition);
  }

  @Override
  public boolean sniff(ExtractorInput2 input) throws IOException {
    // Skips the box size, then checks for the "ftyp" box type followed by the "heic" brand.
    input.advancePeekPosition(4);
    // Each peek moves the peek position on by four bytes, so the brand is compared with the word
    // after the box type. Short-circuiting means the brand is only peeked when the box type
    // matches.
    return readAndCompareFourBytes(input, 1718909296) && readAndCompareFourBytes(input, 1751476579);
  }

  @Override
  public void seek(long position, long timeUs) {
    imageExtractor.seek(position, timeUs);
  }

  @Override
  public void release() {
    // Do nothing.
  }
}
