package unnamed;

/**
 * (first - second) * scale + offset: steps a value between two points, as the page indicator and
 * the bottom sheet's deformation use it.
 */
public final class ScaledDifference {
    private ScaledDifference() {
    }

    public static float of(float first, float second, float scale, float offset) {
        return (first - second) * scale + offset;
    }
}
