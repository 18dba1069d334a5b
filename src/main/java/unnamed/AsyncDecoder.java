/*
 * Decoder contract: dequeue an input buffer, fill it and queue it, then dequeue output; either
 * dequeue may return null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.decoder.DecoderException;

public interface AsyncDecoder<I, O, E extends DecoderException> {
   String getName();

   @Nullable
   I dequeueInputBuffer() throws E;

   void queueInputBuffer(I inputBuffer) throws E;

   @Nullable
   O dequeueOutputBuffer() throws E;

   void flush();

   void release();
}
