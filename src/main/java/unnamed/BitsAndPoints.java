/*
 * Carries a BitGrid and a PatternPoint array as one value, returned by getters; the array itself
 * is returned, so callers can change its elements.
 */
package unnamed;

public class BitsAndPoints {
    private final BitGrid bits;
    private final PatternPoint[] points;

    public BitsAndPoints(BitGrid bits, PatternPoint[] points) {
        this.bits = bits;
        this.points = points;
    }

    public final BitGrid getBits() {
        return this.bits;
    }

    public final PatternPoint[] getPoints() {
        return this.points;
    }
}
