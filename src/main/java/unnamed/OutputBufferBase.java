/*
 * Base output buffer holding a timestamp and a decode-only flag; clear resets both after the
 * superclass state, overriders must call it, and subclasses define release.
 */
package unnamed;

import androidx.annotation.CallSuper;
import androidx.media3.common.util.UnstableApi;

@UnstableApi
public abstract class OutputBufferBase extends ClearableBuffer {
    public interface OutputBufferReleaser<S extends OutputBufferBase> {
        void releaseOutputBuffer(S s);
    }
    public boolean decodeOnly;
    public long timeUs;

    @Override // unnamed.ClearableBuffer
    @CallSuper
    public void clear() {
        super.clear();
        this.timeUs = 0L;
        this.decodeOnly = false;
    }

    public abstract void release();
}
