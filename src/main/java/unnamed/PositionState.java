/*
 * Mutable holder of a position, scale and count, all starting at their zero defaults.
 */
package unnamed;

final class PositionState {
    public int position;
    public float scale;
    public int count;

    private PositionState() {
        throw null;
    }

    public PositionState(int i) {
    }
}
