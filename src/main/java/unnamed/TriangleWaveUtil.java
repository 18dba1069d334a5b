/*
 * Writes two ramps for f, from 0 to 1, into out's first two slots.
 */
package unnamed;

import androidx.annotation.FloatRange;

final class TriangleWaveUtil {
    private TriangleWaveUtil() {
    }

    static void computeTriangleWave(@FloatRange(from = 0.0d, to = 1.0d) float f, float[] out) {
        // At f 0.5 both slots are 0; f 0.75 gives 0 and 0.5.
        if (f <= 0.5d) {
            out[0] = 1.0f - (f * 2.0f);
            out[1] = 0.0f;
            return;
        }
        out[0] = 0.0f;
        out[1] = (f * 2.0f) - 1.0f;
    }
}
