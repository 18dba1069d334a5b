/*
 * Swaps the first and third pattern points in place when the array holds at least three. A null or
 * shorter array stays unchanged, and isMirrored always reports true.
 */
package unnamed;

public final class MirroredSwapHelper {

    MirroredSwapHelper() {
    }

    public void applyMirroredCorrection(PatternPoint[] patternPoints) {
        if (patternPoints != null && patternPoints.length >= 3) {
            PatternPoint tmp = patternPoints[0];
            patternPoints[0] = patternPoints[2];
            patternPoints[2] = tmp;
        }
    }

    public boolean isMirrored() {
        return true;
    }

    public MirroredSwapHelper(int i) {
    }

}
