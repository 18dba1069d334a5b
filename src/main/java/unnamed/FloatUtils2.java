/*
 * Treats a float as zero when its magnitude is strictly below 1e-5; NaN never is.
 */
package unnamed;

public class FloatUtils2 {
    private FloatUtils2() {
    }

    public static boolean isFloatZero(float f) {
        return Math.abs(f) < 1.0E-5f;
    }
}
