/*
 * Base for subtitle decoders that turn one whole input sample into an EventTimeline in a single
 * call. Subclasses implement only decodeSubtitle. The decode override casts the buffers to their
 * text types, hands the input bytes to decodeSubtitle, and stores the result with the sample's
 * timing in the output buffer.
 */
package unnamed;

import androidx.media3.common.util.Assertions;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.nio.ByteBuffer;

public abstract class SimpleSubtitleDecoder extends BufferedDecoder
        implements TextDecoder {

    private final String name;

    protected SimpleSubtitleDecoder(String name) {
        // Passes two input and two output buffer slots to the superclass; name is assigned before
        // initialize() runs.
        super(new TextInputBuffer[2],
                new TextOutputBuffer[2]);
        this.name = name;
        initialize();
    }

    @Override
    public void setPositionUs(long positionUs) {
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    protected final OutputBuffer createOutputBuffer() {
        return new DecoderTextOutputBuffer(this);
    }

    /**
     * Receives the input buffer's backing array and its count of valid bytes; reset is passed
     * straight through from decode.
     */
    protected abstract EventTimeline decodeSubtitle(byte[] data, int length,
            boolean reset)
            throws SubtitleDecoderException;

    @Override
    protected final SubtitleDecoderException createUnexpectedDecodeException(Throwable cause) {
        return new SubtitleDecoderException("Unexpected decode error", cause);
    }

    @Override
    @Nullable
    protected final SubtitleDecoderException decode(DecoderInputBuffer inputBuffer,
            OutputBuffer outputBuffer, boolean reset) {
        TextInputBuffer textInputBuffer =
                (TextInputBuffer) inputBuffer;
        TextOutputBuffer textOutputBuffer =
                (TextOutputBuffer) outputBuffer;
        try {
            // array() requires an array-backed buffer, and limit() supplies the length, so the
            // data is read from index 0 of that array.
            ByteBuffer byteBuffer = Assertions.checkNotNull(textInputBuffer.data);
            EventTimeline subtitle = decodeSubtitle(byteBuffer.array(), byteBuffer.limit(), reset);
            textOutputBuffer.setContent(textInputBuffer.timeUs,
                    subtitle,
                    textInputBuffer.subsampleOffsetUs);
            textOutputBuffer.clearFlag(Integer.MIN_VALUE);
            return null;
        } catch (SubtitleDecoderException e) {
            // Decode errors are returned rather than thrown; a null return means the output buffer
            // was filled.
            return e;
        }
    }
}
