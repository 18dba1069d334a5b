package unnamed;

/**
 * Float comparison for the scene engine's expression values, with the same 1e-5 tolerance as
 * FloatUtils2.isFloatZero.
 */
public final class FloatUtils {
    private FloatUtils() {
    }

    public static boolean isEqualed(float a, float b) {
        return FloatUtils2.isFloatZero(a - b);
    }
}
