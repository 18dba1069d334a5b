package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

import java.nio.ByteBuffer;

/**
 * Base class for {@link MetadataDecoder} implementations that decode metadata from the
 * {@link ByteBuffer} of the input buffer.
 */
public abstract class ByteBufferMetadataDecoder implements MetadataDecoder {

    /**
     * Decodes metadata from {@code buffer}.
     *
     * @param inputBuffer The input buffer being decoded.
     * @param buffer      The input buffer's data, positioned at zero.
     * @return The decoded metadata, or null if no metadata could be decoded.
     */
    @Nullable
    protected abstract Metadata decodeBuffer(TimedInputBuffer inputBuffer, ByteBuffer buffer);

    @Override
    @Nullable
    public final Metadata decode(TimedInputBuffer inputBuffer) {
        ByteBuffer buffer = AssertUtil.checkNotNull(inputBuffer.data);
        // Subclasses may index buffer.array() directly because the data starts at array index 0.
        // Any other buffer fails this check.
        AssertUtil.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0);
        // Decode-only buffers yield null without calling decodeBuffer.
        return inputBuffer.isDecodeOnly() ? null : decodeBuffer(inputBuffer, buffer);
    }

}
