/*
 * Lets an animator interpolate values by forwarding each evaluate call, unchanged, to
 * RoundedCornerAnimations.evaluate.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class DelegatingTypeEvaluator implements TypeEvaluator {
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        return RoundedCornerAnimations.evaluate(fraction, startValue, endValue);
    }
}
