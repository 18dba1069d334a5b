/*
 * Package-private contract made of int-parameter setters and transfer methods, two methods that
 * take a ByteBuffer, and three accessors that return untyped Object values.
 */
package unnamed;

import java.nio.ByteBuffer;

interface BufferSink {
    int getSize();

    void writeRange(int channelCount, long size, long length);

    boolean isReady();

    void setFormat(int size, int pcmEncoding);

    int readSamples(int outputBuffer, int length, int count);

    int writeSamples(int outputBuffer, int length, int count);

    void flush();

    void copyRange(int inputBuffer, int outputBufferIndex, int length, int byteLength, int encoding);

    void reset();

    void setMode(int mode);

    void setPriority(int paddedPcmFrameCount);

    void setLimit(int sourceEncoding);

    void setRange(int sourceChannelCount, int sourceSampleRateHz);

    void readInto(ByteBuffer inputBuffer, int outputEncoding);

    void writeFrom(ByteBuffer outputBuffer, int bitsPerSample);

    /**
     * These accessors return Object, so callers must cast to whatever type the implementation
     * actually stores.
     */
    Object getBuffer();

    Object getSnapshot();

    Object getHandle();
}
