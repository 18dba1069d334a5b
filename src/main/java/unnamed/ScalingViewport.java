/*
 * Viewport that fits a fixed world size onto the screen with a Scaling strategy. update asks the
 * scaling for the scaled size, rounds it and centres it with equal margins on each side.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public class ScalingViewport extends Viewport {
    private Scaling scaling;

    public ScalingViewport(Scaling scaling2, float f, float f2) {
        this(scaling2, f, f2, new SpineCamera());
    }

    public ScalingViewport(Scaling scaling2, float f, float f2, CameraProvider cameraProvider) {
        this.scaling = scaling2;
        setWorldSize(f, f2);
        setCamera(cameraProvider);
    }

    public Scaling getScaling() {
        return this.scaling;
    }

    public void setScaling(Scaling scaling2) {
        this.scaling = scaling2;
    }

    @Override
    public void update(int i, int i2, boolean z) {
        Vector2 apply = this.scaling.apply(getWorldWidth(), getWorldHeight(), i, i2);
        int round = Math.round(apply.x);
        int round2 = Math.round(apply.y);
        // Integer division centres the box. A screen of 800x600 with a scaled size of 600x600
        // gives x=100 and y=0; an odd remainder leaves the extra pixel on the far side.
        setScreenBounds((i - round) / 2, (i2 - round2) / 2, round, round2);
        apply(z);
    }
}
