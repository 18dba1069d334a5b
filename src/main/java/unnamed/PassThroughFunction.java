/*
 * Singleton function that casts its argument to TrackEntry and returns the same object unchanged.
 */
package unnamed;

final class PassThroughFunction implements Transformer3 {
    static final PassThroughFunction INSTANCE = new PassThroughFunction();

    private PassThroughFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        TrackEntry entry = (TrackEntry) obj;
        int state = HeicTrackReader.STATE;
        return entry;
    }
}
