/*
 * Reports a fixed center point: both coordinate getters always return zero.
 */
package unnamed;

public class CenterPoint {

    public final float centerY() {
        return 0.0F;
    }

    public final float centerX() {
        return 0.0F;
    }
}
