/*
 * Pairs a bit matrix with a list of point arrays and hands both references back unchanged through
 * its two getters.
 */
package unnamed;

import java.util.List;

public final class BitPointHolder {
    private final BitMatrix bits;
    private final List<PatternPoint[]> points;

    public BitPointHolder(BitMatrix bits, List<PatternPoint[]> points) {
        this.bits = bits;
        this.points = points;
    }

    public BitMatrix getBits() {
        return bits;
    }

    public List<PatternPoint[]> getPoints() {
        return points;
    }
}
