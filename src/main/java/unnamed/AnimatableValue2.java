/*
 * Holds a value that a keyframe animation can read and that callers can replace. getValueInternal
 * loads the current keyframe data into KeyframeProvider.set and passes what set returns to
 * getValue, which subclasses can override; the base version ignores it and returns the stored
 * value. setValue stores a new value and notifies the listeners of the animation linked through
 * setAnimation, if there is one.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class AnimatableValue2<T> {
    @Nullable
    private BaseKeyframeAnimation<?, ?> animation;
    @Nullable
    protected T value;
    private final KeyframeProvider<T> keyframeProvider = new KeyframeProvider<>();

    public AnimatableValue2() {
        this.value = null;
    }

    public AnimatableValue2(@Nullable T defaultValue) {
        this.value = defaultValue;
    }

    @Nullable
    public T getValue(KeyframeProvider<T> keyframeInfo) {
        return value;
    }

    @Nullable
    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final T getValueInternal(float startKeyframe, float endKeyframe, T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        KeyframeProvider<T> keyframeInfo = keyframeProvider.set(startKeyframe, endKeyframe, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress);
        return getValue(keyframeInfo);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final void setAnimation(@Nullable BaseKeyframeAnimation<?, ?> annimation) {
        this.animation = annimation;
    }

    public final void setValue(@Nullable T value) {
        this.value = value;
        // With no linked animation the new value is only stored, and the next getValue call
        // returns it.
        if (animation != null) {
            animation.notifyListeners();
        }
    }
}
