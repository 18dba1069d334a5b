/*
 * Interpolates PointF values between a keyframe's start and end, and lets an optional value
 * callback supply the result instead. getValue passes one progress value as both the keyframe
 * progression and the fraction for each axis, while interpolateValue accepts separate x and y
 * fractions.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeEvaluator extends KeyframeAnimation<PointF> {
    /**
     * One PointF is reused for every computed result, so the next call overwrites a returned
     * point. Callers that keep it must copy it. Points returned by the callback are passed through
     * as they are.
     */
    private final PointF reusablePoint = new PointF();

    public PointKeyframeEvaluator(List<Keyframe2<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe2<PointF> keyframe2, float alpha) {
        return interpolateValue(keyframe2, alpha, alpha, alpha);
    }

    @Override
    protected final PointF interpolateValue(Keyframe2<PointF> keyframe, float interpolatedKeyframeProgression, float xAxis, float yAxis) {
        PointF startValue;
        PointF endValue;
        Object startObject = keyframe.startValue;
        // Both endpoint values must be non-null, or the method throws IllegalStateException, even
        // when a callback is set.
        if (startObject != null) {
            Object endObject = keyframe.endValue;
            if (endObject != null) {
                startValue = (PointF) startObject;
                endValue = (PointF) endObject;
                if (this.valueCallback != null) {
                    PointF callbackValue = this.valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, startValue, endValue, interpolatedKeyframeProgression, getInterpolatedProgress(), getProgress());
                    // A null from the callback falls through to the default interpolation.
                    if (callbackValue != null) {
                        return callbackValue;
                    }
                }
                // Each axis combines its end value, start value and its own fraction through
                // scaleAndOffset, with the start passed again as the last argument.
                this.reusablePoint.set(ValidatorDispatcher.scaleAndOffset(endValue.x, startValue.x, xAxis, startValue.x), ValidatorDispatcher.scaleAndOffset(endValue.y, startValue.y, yAxis, startValue.y));
                return this.reusablePoint;
            }
        }
        throw new IllegalStateException("Missing values for keyframe.");
    }
}
