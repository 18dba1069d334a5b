/*
 * Base class for PCM audio processors. configure stores the input format and the output format
 * that the subclass chooses, and flush then makes both the active formats. A subclass writes its
 * results into the buffer from ensureBuffer, and that buffer becomes the pending output. getOutput
 * hands the pending output over once. isEnded turns true after queueEndOfStream, once that output
 * has been taken. reset returns every format to NOT_SET and drops both buffers.
 */
package unnamed;

import androidx.annotation.CallSuper;

import com.google.android.gms.internal.ads.zzcn;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BaseAudioProcessor implements AudioBufferProcessor {
    private ByteBuffer buffer;
    protected PcmFormat activeInputFormat;
    protected PcmFormat activeOutputFormat;
    private PcmFormat inputFormat;
    private boolean inputEnded;
    private ByteBuffer outputBuffer;
    private PcmFormat outputFormat;

    public BaseAudioProcessor() {
        ByteBuffer byteBuffer = AudioBufferProcessor.EMPTY_BUFFER;
        this.buffer = byteBuffer;
        this.outputBuffer = byteBuffer;
        PcmFormat notSet = PcmFormat.NOT_SET;
        this.inputFormat = notSet;
        this.outputFormat = notSet;
        this.activeInputFormat = notSet;
        this.activeOutputFormat = notSet;
    }

    /**
     * Reuses the buffer when its capacity is at least n. Otherwise it allocates a direct,
     * native-order buffer of exactly n bytes, and the old contents are not carried over.
     */
    protected final ByteBuffer ensureBuffer(int n) {
        if (buffer.capacity() < n) {
            buffer = ByteBuffer.allocateDirect(n).order(ByteOrder.nativeOrder());
        } else {
            ByteBuffer byteBuffer = buffer;
            ((Buffer) byteBuffer).clear();
            buffer = byteBuffer;
        }
        ByteBuffer result = buffer;
        outputBuffer = result;
        return result;
    }

    protected final boolean hasRemaining() {
        return outputBuffer.hasRemaining();
    }

    @Override
    public final PcmFormat configure(PcmFormat format) throws zzcn {
        inputFormat = format;
        outputFormat = onConfigure(format);
        // A subclass returns NOT_SET to mark itself inactive, and callers then also receive
        // NOT_SET.
        return isActive() ? outputFormat : PcmFormat.NOT_SET;
    }

    @Override
    @CallSuper
    public boolean isActive() {
        return outputFormat != PcmFormat.NOT_SET;
    }

    @Override
    public abstract void queueInput(ByteBuffer byteBuffer);

    @Override
    public final void queueEndOfStream() {
        inputEnded = true;
        onQueueEndOfStream();
    }

    @Override
    @CallSuper
    public ByteBuffer getOutput() {
        ByteBuffer byteBuffer = outputBuffer;
        // Swapping in EMPTY_BUFFER makes a second call return an empty buffer, and it is what lets
        // isEnded become true.
        outputBuffer = AudioBufferProcessor.EMPTY_BUFFER;
        return byteBuffer;
    }

    @Override
    @CallSuper
    public boolean isEnded() {
        if (inputEnded && outputBuffer == AudioBufferProcessor.EMPTY_BUFFER) {
            return true;
        }
        return false;
    }

    @Override
    @Deprecated
    public final void flush() {
        FlushOptions options = FlushOptions.DEFAULT;
        throw null;
    }

    @Override
    public final void flush(FlushOptions options) {
        outputBuffer = AudioBufferProcessor.EMPTY_BUFFER;
        inputEnded = false;
        // Formats from configure take effect only here, so a new configuration applies after the
        // next flush.
        activeInputFormat = inputFormat;
        activeOutputFormat = outputFormat;
        onFlush(options);
    }

    @Override
    public final void reset() {
        outputBuffer = AudioBufferProcessor.EMPTY_BUFFER;
        inputEnded = false;
        // Dropping the scratch buffer forces the next ensureBuffer call to allocate.
        buffer = AudioBufferProcessor.EMPTY_BUFFER;
        PcmFormat notSet = PcmFormat.NOT_SET;
        inputFormat = notSet;
        outputFormat = notSet;
        activeInputFormat = notSet;
        activeOutputFormat = notSet;
        onReset();
    }

    protected PcmFormat onConfigure(PcmFormat format) throws zzcn {
        throw null;
    }

    protected void onQueueEndOfStream() {
    }

    protected void onFlush(FlushOptions options) {
    }

    protected void onReset() {
    }
}
