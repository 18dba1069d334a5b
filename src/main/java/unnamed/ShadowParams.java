/*
 * Holds the settings of one shadow in final fields: a color plus opacity, direction, distance and
 * radius. The package-private constructor sets them once, and the getters read them back.
 */
package unnamed;

public final class ShadowParams {
    private final NumberValue direction;
    private final NumberValue distance;
    private final ColorValue color;
    private final NumberValue opacity;
    private final NumberValue radius;

    /**
     * Argument order is color, opacity, direction, distance, radius, which differs from the field
     * order. Four arguments share the type NumberValue, so a swapped pair still compiles.
     */
    ShadowParams(ColorValue color, NumberValue opacity, NumberValue direction, NumberValue distance, NumberValue radius) {
        this.color = color;
        this.opacity = opacity;
        this.direction = direction;
        this.distance = distance;
        this.radius = radius;
    }

    public ColorValue getColor() {
        return this.color;
    }

    public NumberValue getDirection() {
        return this.direction;
    }

    public NumberValue getDistance() {
        return this.distance;
    }

    public NumberValue getOpacity() {
        return this.opacity;
    }

    public NumberValue getRadius() {
        return this.radius;
    }
}
