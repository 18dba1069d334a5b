package unnamed;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

public final class TimedInputBuffer extends DecoderInputBuffer {
    public long timeUs;

    public TimedInputBuffer() {
        // 1 is ExoPlayer's normal buffer replacement mode.
        super(1);
    }
}
