/*
 * Holds a BufferedChunkInfo, an index and an offset fixed at construction, and delivers them to a
 * listener as a dropped-frames event.
 */
package unnamed;

final class ParamSetter implements ResultCallback6 {
    private final BufferedChunkInfo target;
    private final int index;
    private final long offset;

    ParamSetter(BufferedChunkInfo target, int index, long offset) {
        this.target = target;
        this.index = index;
        this.offset = offset;
    }

    @Override
    public final void accept(Object listener) {
        // The cast throws ClassCastException when the listener is not a PlayerEventListener3.
        PlayerEventListener3 playerEventListener3 = (PlayerEventListener3) listener;
        playerEventListener3.onDroppedFrames(this.target, this.index, this.offset);
    }
}
