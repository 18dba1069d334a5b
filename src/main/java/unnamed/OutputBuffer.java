/*
 * Abstract buffer with a microsecond timestamp; subclasses define release, and the nested
 * interface lets an owner take buffers back.
 */
package unnamed;

public abstract class OutputBuffer extends BaseBuffer {
    public long timestampUs;

    public abstract void release();

    public interface OutputBufferReleaser<S extends OutputBuffer> {
        void releaseOutputBuffer(S outputbuffer);
    }
}
