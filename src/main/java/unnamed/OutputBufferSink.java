/*
 * Single-method interface for handing over an OutputFrameBuffer.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public interface OutputBufferSink {
    void setOutputBuffer(OutputFrameBuffer outputBuffer);
}
