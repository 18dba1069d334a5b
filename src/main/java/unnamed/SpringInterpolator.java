/*
 * Maps animation progress onto a decaying sine that overshoots and then settles at 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public class SpringInterpolator implements Interpolator {
    public static final String TAG = "Spring";
    private float period;

    public SpringInterpolator(float period){
        this.period = period;
    }

    @Override
    public float getInterpolation(float x) {
        // At x=0, 1·sin(−π/2)+1 gives 0; at x=1, the 2^−10 factor leaves about 1.
        return (float)(
                Math.pow(2f,-10f*x)*Math.sin((x-period/4f)*(2f*Math.PI)/period)+1f
        );
    }
}
