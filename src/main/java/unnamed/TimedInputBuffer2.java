/*
 * Decoder input buffer created in normal replacement mode that carries an extra public timeUs
 * value.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.decoder.DecoderInputBuffer;

/** A {@link DecoderInputBuffer} with a timestamp. */
@UnstableApi
public final class TimedInputBuffer2 extends DecoderInputBuffer {

  public long timeUs;

  public TimedInputBuffer2() {
    super(BUFFER_REPLACEMENT_MODE_NORMAL);
  }
}
