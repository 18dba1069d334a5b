/*
 * Decoder interface that adds setPositionUs to the MediaDecoder contract and redeclares its
 * dequeue, queue, flush, name, output start time and release methods.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.decoder.DecoderException;

@UnstableApi
public interface PositionDecoder extends MediaDecoder {
    /**
     * May return null, so callers must check before using the buffer.
     */
    @Override
    @Nullable
    Object dequeueInputBuffer() throws DecoderException;

    @Override
    @Nullable
    Object dequeueOutputBuffer() throws DecoderException;

    @Override
    void flush();

    @Override
    String getName();

    void setPositionUs(long positionUs);

    @Override
    void setOutputStartTimeUs(long outputStartTimeUs);

    @Override
    void queueInputBuffer(Object inputBuffer) throws DecoderException;

    @Override
    void release();
}
