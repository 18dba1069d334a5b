/*
 * Decoder input buffer that also carries a timestamp in microseconds.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.decoder.DecoderInputBuffer;

@UnstableApi
public class ExtendedInputBuffer extends DecoderInputBuffer {
    /**
     * Not set by this class; callers fill it in.
     */
    public long timeUs;

    public ExtendedInputBuffer() {
        super(1);
    }
}
