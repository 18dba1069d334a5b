/*
 * Wraps a list of PointF keyframes as an animatable value and picks the animation class from the
 * first keyframe.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeSource implements AnimatableValue<PointF, PointF> {
    private final List<Keyframe2<PointF>> keyframes;

    public PointKeyframeSource(List<Keyframe2<PointF>> list) {
        this.keyframes = list;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        List<Keyframe2<PointF>> list = this.keyframes;
        // Only the first keyframe decides the class; an empty list makes get(0) throw.
        if (list.get(0).isStatic()) {
            return new PointKeyframeEvaluator(list);
        }
        return new PointKeyframeAnimation(list);
    }

    @Override
    public List<Keyframe2<PointF>> getKeyframes() {
        return this.keyframes;
    }

    @Override
    public boolean isStatic() {
        List<Keyframe2<PointF>> list = this.keyframes;
        // True only for exactly one keyframe that is itself static; two static keyframes still
        // count as not static.
        return list.size() == 1 && list.get(0).isStatic();
    }
}
