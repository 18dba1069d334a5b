/*
 * Declares an audio output that accepts float or short sample buffers and supports pause, resume,
 * volume and latency queries.
 */
package unnamed;

public interface AudioSink3 extends Disposable2 {
    @Override
    void dispose();

    int getLatency();

    boolean isMono();

    void pause();

    void resume();

    void setVolume(float f2);

    void writeSamples(float[] fArr, int i2, int i3);

    void writeSamples(short[] sArr, int i2, int i3);
}
