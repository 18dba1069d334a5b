/*
 * Forwards sniffing, initialisation, reading and seeking to a DefaultStreamExtractor it creates
 * itself, so callers get that extractor's behaviour through Extractor2.
 */
package unnamed;

import androidx.media3.extractor.PositionHolder;

import java.io.IOException;

public final class DelegatingStreamExtractor implements Extractor2 {

  private final Extractor2 delegate = new DefaultStreamExtractor();

  /** Creates a new instance that wraps an {@link DefaultStreamExtractor}. */
  public DelegatingStreamExtractor() {
    this(0);
  }

  /**
   * The flags value is neither stored nor passed on, so every instance wraps an identically built
   * delegate whatever is given.
   */
  public DelegatingStreamExtractor(int flags) {}

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    return delegate.sniff(input);
  }

  @Override
  public void init(ExtractorOutput output) {
    delegate.init(output);
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    return delegate.read(input, seekPosition);
  }

  @Override
  public void seek(long position, long timeUs) {
    delegate.seek(position, timeUs);
  }

  /**
   * No release call is forwarded, so the delegate is left as it is.
   */
  @Override
  public void release() {
    // Do nothing.
  }
}
