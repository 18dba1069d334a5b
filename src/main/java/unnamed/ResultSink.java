/*
 * Accepts media-period events and registers sequenceable loaders through the inherited listener
 * method.
 */
package unnamed;

public interface ResultSink extends ConfigListener {
    void acceptEvent(MediaPeriod mediaPeriod);

    @Override // unnamed.ConfigListener
    void addListener(SequenceableLoader sequenceableLoader);
}
