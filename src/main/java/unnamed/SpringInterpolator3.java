/*
 * An interpolator that forwards every query to the active delegate. That delegate is a linear
 * interpolator by default and after config, or a spring animator after springConfig. Each config
 * method switches the active delegate before configuring it, so later queries reflect the latest
 * configuration call.
 */
package unnamed;

public class SpringInterpolator3 extends BaseInterpolator {
    private SpringAnimator springInterpolator;
    private LinearInterpolator2 linearInterpolator = new LinearInterpolator2();
    private InterpolatorLike activeInterpolator = linearInterpolator;

    public float getVelocity(float f) {
        return activeInterpolator.getVelocity(f);
    }

    @Override
    public float getVelocity() {
        return activeInterpolator.getVelocity();
    }

    public void config(float params1, float params2, float params3, float params4, float params5, float params6) {
        activeInterpolator = linearInterpolator;
        linearInterpolator.config(params1, params2, params3, params4, params5, params6);
    }

    public String debug(String s, float duration) {
        return activeInterpolator.debug(s, duration);
    }

    @Override
    public float getInterpolation(float f) {
        return activeInterpolator.getInterpolation(f);
    }

    public boolean isStopped() {
        return activeInterpolator.isStopped();
    }

    /**
     * The spring animator is created on the first call and then reused, including after config
     * switches back to linear.
     */
    public void springConfig(float a, float b, float c, float d, float e, float f, float g, int i) {
        if (springInterpolator == null) {
            this.springInterpolator = new SpringAnimator();
        }
        activeInterpolator = springInterpolator;
        springInterpolator.springConfig(a, b, c, d, e, f, g, i);
    }
}
