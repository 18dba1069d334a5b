/*
 * Interpolates float values across keyframes: computeKeyframeValue yields the value for one
 * keyframe at a given progress, letting a value callback override plain interpolation, and both
 * getValue and getFloatValue route through it.
 */
package unnamed;

import java.util.List;

public class KeyframeFloatAnimation extends KeyframeAnimation {

    public KeyframeFloatAnimation(List keyframes) {
        super(keyframes);
    }

    final float computeKeyframeValue(Keyframe2<Float> keyframe, float keyframeProgress) {
        // Both ends must be set before any value is computed, or an IllegalStateException is
        // thrown, even when a callback could have supplied a value.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (this.valueCallback != null) {
            float endFrame = keyframe.endFrame;
            Float startValue = keyframe.startValue;
            Float endValue = keyframe.endValue;
            float linearProgress = getLinearKeyframeProgress();
            Float value = (Float) this.valueCallback.getValueInternal(keyframe.startFrame, endFrame, startValue, endValue, keyframeProgress, linearProgress, getProgress());
            // A non-null callback result wins; a null result falls through to interpolation.
            if (value != null) {
                return value.floatValue();
            }
        }
        return MathUtils4.lerp(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), keyframeProgress);
    }

    public float getFloatValue() {
        return computeKeyframeValue(getCurrentKeyframe(), getKeyframeProgress());
    }

    @Override
    final Object getValue(Keyframe2 keyframe, float progress) {
        return Float.valueOf(computeKeyframeValue(keyframe, progress));
    }
}
