package unnamed;

/**
 * (first + second) * scale + offset: a page position plus its scroll offset, scaled to pixels.
 */
public final class ScaledSum {
    private ScaledSum() {
    }

    public static float of(float first, float second, float scale, float offset) {
        return (first + second) * scale + offset;
    }
}
