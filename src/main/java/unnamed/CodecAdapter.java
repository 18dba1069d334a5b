package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 用于与解码器交互的抽象类。
 */
/**
 * An abstraction to use for interacting with a {@link MediaCodec MediaCodec}.
 */
public interface CodecAdapter {

    /**
     * Returns the next available input buffer index.
     */
    int dequeueInputBufferIndex();

    /**
     * Returns the next available output buffer index.
     */
    int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);

    MediaFormat getOutputFormat();

    /**
     * May be null, so callers must check before writing input data.
     */
    @Nullable
    ByteBuffer getInputBuffer(int index);

    /**
     * May be null as well, so callers must check before reading output.
     */
    @Nullable
    ByteBuffer getOutputBuffer(int index);

    /**
     * Flushes the {@link MediaCodec} engine.
     */
    void flush();

    /**
     * Shuts down the {@link CodecAdapter}.
     */
    void release();

    /**
     * Queues an input buffer to the {@link MediaCodec MediaCodec}.
     */
    void queueInputBuffer(
            int index, int offset, int size, long presentationTimeUs, int flags);

    /**
     * Queues a secure input buffer to the {@link MediaCodec MediaCodec}.
     */
    void queueSecureInputBuffer(
            int index,
            int offset,
            rub info,
            long presentationTimeUs,
            int flags);

    /**
     * render chooses whether the buffer is shown or only returned to the codec.
     */
    void releaseOutputBuffer(int index, boolean render);

    /**
     * Renders at the given timestamp in nanoseconds.
     */
    void releaseOutputBuffer(int index, long renderTimeStampNs);

    void setParameters(Bundle params);

    void setOutputSurface(Surface surface);

    /**
     * Only callable on API 35 and above.
     */
    @RequiresApi(35)
    void detachOutputSurface();

    void setVideoScalingMode(int scalingMode);

    /**
     * Informs the adapter about the available video decoder capabilities list.
     */
    @RequiresApi(31)
    void setVideoCapabilities(List videoCapabilities);

    /**
     * Returns whether the {@code CodecAdapter} can be reused for the given format.
     */
    default boolean canReuse(h9c format) {
        // Never reusable by default, so a new adapter is needed for each format unless this is
        // overridden.
        return false;
    }

    /**
     * By default the runnable runs at once on the calling thread.
     */
    default void runOnCodecThread(Runnable runnable) {
        runnable.run();
    }
}
