/*
 * Connects a byte-array subtitle parser to the decoder framework. BaseDecoder pools two
 * ExtendedInputBuffer inputs and outputs made as ReleaseHandle. decode unwraps each input's data
 * and hands it to the subclass's decodeSubtitle, then stores the parsed subtitle in the output
 * with the input's timestamp. A parse failure is returned as the decode error, not thrown.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.decoder.DecoderException;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.extractor.text.SubtitleDecoderException;

import java.nio.ByteBuffer;

@UnstableApi
public abstract class BaseSubtitleDecoder extends BaseDecoder implements PositionDecoder {
    private final String name;

    @Override
    @Nullable
    protected final DecoderException decode(DecoderInputBuffer decoderInputBuffer, OutputBufferBase outputBuffer, boolean reset) {
        // These casts assume the pooled buffers are the types that createInputBuffer and
        // createOutputBuffer produce.
        ExtendedInputBuffer extendedDecoderInputBuffer = (ExtendedInputBuffer) decoderInputBuffer;
        DelayedSubtitleOutput subtitleOutput = (DelayedSubtitleOutput) outputBuffer;
        try {
            ByteBuffer inputData = Checks.checkNotNull(extendedDecoderInputBuffer.f);
            // Only bytes up to limit are parsed, so a larger backing array does no harm.
            SubtitleEventSource subtitle = decodeSubtitle(inputData.array(), inputData.limit(), reset);
            subtitleOutput.setContent(extendedDecoderInputBuffer.h, subtitle, extendedDecoderInputBuffer.timeUs);
            subtitleOutput.decodeOnly = false;
            return null;
        } catch (SubtitleDecoderException e) {
            return e;
        }
    }

    protected BaseSubtitleDecoder(String str) {
        // Two input and two output buffers form the fixed pool, and initInputBuffers runs after
        // super so the arrays exist before they are filled.
        super(new ExtendedInputBuffer[2], new DelayedSubtitleOutput[2]);
        this.name = str;
        initInputBuffers();
    }

    @Override // unnamed.BaseDecoder
    protected final DecoderInputBuffer createInputBuffer() {
        return new ExtendedInputBuffer();
    }

    @Override // unnamed.BaseDecoder
    protected final OutputBufferBase createOutputBuffer() {
        return new ReleaseHandle(this);
    }

    @Override // unnamed.BaseDecoder
    protected final DecoderException createUnexpectedDecodeException(Throwable th) {
        return new SubtitleDecoderException("Unexpected decode error", th);
    }

    @Override // unnamed.BaseDecoder, androidx.media3.decoder.Decoder
    public final String getName() {
        return this.name;
    }

    protected abstract SubtitleEventSource decodeSubtitle(byte[] bArr, int i, boolean z) throws SubtitleDecoderException;

    @Override // unnamed.PositionDecoder
    public void setPositionUs(long positionUs) {
    }
}
