/*
 * Viewport whose world size follows the screen size times unitsPerPixel; for example, a 1920x1080
 * screen at 0.5 gives a 960x540 world.
 */
package unnamed;

public class ScaledViewport extends mn5 {
    private float unitsPerPixel;

    public ScaledViewport() {
        this(new jn3());
    }

    public ScaledViewport(c10 camera) {
        // Defaults to one world unit per pixel, so world size equals screen size until this is
        // changed.
        this.unitsPerPixel = 1.0f;
        setCamera(camera);
    }

    public float getUnitsPerPixel() {
        return this.unitsPerPixel;
    }

    public void setUnitsPerPixel(float f) {
        this.unitsPerPixel = f;
    }

    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        setScreenBounds(0, 0, screenWidth, screenHeight);
        setWorldSize(((float) screenWidth) * this.unitsPerPixel, ((float) screenHeight) * this.unitsPerPixel);
        // Applied last, after both the screen bounds and the world size have been updated.
        apply(centerCamera);
    }
}
