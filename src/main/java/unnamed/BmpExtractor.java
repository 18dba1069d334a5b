/*
 * Exposes BMP image extraction through the media3 Extractor interface by forwarding init, read,
 * seek and sniff to one SingleSampleExtractor, which reads the whole input as a single "image/bmp"
 * sample.
 */
package unnamed;

import androidx.media3.extractor.PositionHolder;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.IOException;

@UnstableApi
public final class BmpExtractor implements Extractor {

  private final SingleSampleExtractor delegate;

  public BmpExtractor() {
    // In media3's SingleSampleExtractor the first two arguments are the file signature and its
    // length in bytes, so sniff matches two leading bytes.
    this.delegate = new SingleSampleExtractor(16973, 2, "image/bmp");
  }

  @Override
  public void init(TrackExtractorOutput output) {
    this.delegate.init(output);
  }

  @Override
  public int read(ExtractorInput2 input, PositionHolder position) throws IOException {
    return this.delegate.read(input, position);
  }

  @Override
  public void release() {
  }

  @Override
  public void seek(long position, long timeUs) {
    this.delegate.seek(position, timeUs);
  }

  @Override
  public boolean sniff(ExtractorInput2 input) throws IOException {
    return this.delegate.sniff(input);
  }
}
