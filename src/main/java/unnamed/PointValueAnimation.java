/*
 * Combines two float keyframe animations into one animated point. setProgress pushes the same
 * progress into both component animations, caches their current values in baseValue and then
 * notifies listeners. getValue fills resultValue per axis from that axis's value callback when one
 * is set and its component has a current keyframe, and otherwise from baseValue. The setters
 * detach any previous callback and attach the new one to this animation.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;

public class PointValueAnimation extends BaseKeyframeAnimation<PointF, PointF>
{
    @Nullable
    protected AnimatableValue2<Float> xValueCallback;
    @Nullable
    protected AnimatableValue2<Float> yValueCallback;
    /**
     * Snapshot of the two component values taken by the last setProgress, used as the per-axis
     * fallback in getValue.
     */
    private final PointF baseValue;
    /**
     * One instance reused and returned by every getValue call, so a point a caller holds changes
     * on the next call.
     */
    private final PointF resultValue;
    private final BaseKeyframeAnimation<Float, Float> xAnimation;
    private final BaseKeyframeAnimation<Float, Float> yAnimation;
    
    @Override
    public PointF getValue() {
        // The overload ignores both arguments because it reads each component's own current
        // keyframe, so null and zero are placeholders.
        return this.getValue(null, 0.0f);
    }
    
    // Value callbacks, when set, override the x and y taken from the component animations.
    @Override
    final PointF getValue(final Keyframe2<PointF> keyframe2, final float n) {
        Float value = null;
        if (this.xValueCallback != null) {
            final BaseKeyframeAnimation<Float, Float> xAnimation = this.xAnimation;
            final Keyframe2<Float> xKeyframe = xAnimation.getCurrentKeyframe();
            if (xKeyframe != null) {
                final Float xEndFrame = xKeyframe.endFrame;
                final AnimatableValue2<Float> xValueCallback = this.xValueCallback;
                final float xStartFrame = xKeyframe.startFrame;
                float floatValue;
                // With no end frame the callback gets the start frame twice; a keyframe starting
                // at frame 12 passes 12 and 12.
                if (xEndFrame == null) {
                    floatValue = xStartFrame;
                }
                else {
                    floatValue = xEndFrame;
                }
                // The callback sees the x component's own linear, interpolated and overall
                // progress, not this animation's.
                value = xValueCallback.getValueInternal(xStartFrame, floatValue, xKeyframe.startValue, xKeyframe.endValue, this.xAnimation.getLinearCurrentKeyframeProgress(), this.xAnimation.getInterpolatedCurrentKeyframeProgress(), this.xAnimation.getProgress());
            }
        }
        Float value2 = null;
        if (this.yValueCallback != null) {
            final BaseKeyframeAnimation<Float, Float> yAnimation = this.yAnimation;
            final Keyframe2<Float> yKeyframe = yAnimation.getCurrentKeyframe();
            // Without a current keyframe value2 stays null, so y falls back to baseValue.y even
            // when a callback is set.
            if (yKeyframe != null) {
                final Float yEndFrame = yKeyframe.endFrame;
                final AnimatableValue2<Float> yValueCallback = this.yValueCallback;
                final float yStartFrame = yKeyframe.startFrame;
                float floatValue2;
                if (yEndFrame == null) {
                    floatValue2 = yStartFrame;
                }
                else {
                    floatValue2 = yEndFrame;
                }
                value2 = yValueCallback.getValueInternal(yStartFrame, floatValue2, yKeyframe.startValue, yKeyframe.endValue, this.yAnimation.getLinearCurrentKeyframeProgress(), this.yAnimation.getInterpolatedCurrentKeyframeProgress(), this.yAnimation.getProgress());
            }
        }
        final PointF baseValue = this.baseValue;
        final PointF resultValue = this.resultValue;
        if (value == null) {
            // The y of zero is a placeholder that the next branch always overwrites; with base (3,
            // 7), an x callback returning 5 and no y callback, the result is (5, 7).
            resultValue.set(baseValue.x, 0.0f);
        }
        else {
            resultValue.set((float)value, 0.0f);
        }
        if (value2 == null) {
            resultValue.set(resultValue.x, baseValue.y);
        }
        else {
            resultValue.set(resultValue.x, (float)value2);
        }
        return resultValue;
    }
    
    public PointValueAnimation(final BaseKeyframeAnimation<Float, Float> xAnimation, final BaseKeyframeAnimation<Float, Float> yAnimation) {
        // This animation's own keyframe list is empty; every value comes from the two component
        // animations.
        super(Collections.emptyList());
        this.baseValue = new PointF();
        this.resultValue = new PointF();
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // The overridden setProgress dereferences the components and baseValue, so they must be
        // assigned before this call, which fills baseValue before any getValue.
        this.setProgress(this.getProgress());
    }
    
    @Override
    public void setProgress(final float n) {
        this.xAnimation.setProgress(n);
        this.yAnimation.setProgress(n);
        this.baseValue.set(this.xAnimation.getValue(), this.yAnimation.getValue());
        // Listeners run only after baseValue is refreshed, so each reads the new point; elements
        // of the raw list are cast one by one.
        final ArrayList listeners = this.listeners;
        for (int i = 0; i < listeners.size(); ++i) {
            ((BaseKeyframeAnimation.ValueChangeListener)listeners.get(i)).onValueChanged();
        }
    }
    
    public void setXValueCallback(@Nullable final AnimatableValue2<Float> xValueCallback) {
        final AnimatableValue2<Float> xValueCallback2 = this.xValueCallback;
        if (xValueCallback2 != null) {
            // The old callback is unlinked first so it no longer points at this animation.
            xValueCallback2.setAnimation(null);
        }
        // Passing null just removes the callback, after which x falls back to baseValue.x.
        if ((this.xValueCallback = xValueCallback) != null) {
            xValueCallback.setAnimation(this);
        }
    }
    
    public void setYValueCallback(@Nullable final AnimatableValue2<Float> yValueCallback) {
        final AnimatableValue2<Float> yValueCallback2 = this.yValueCallback;
        if (yValueCallback2 != null) {
            yValueCallback2.setAnimation(null);
        }
        if ((this.yValueCallback = yValueCallback) != null) {
            yValueCallback.setAnimation(this);
        }
    }
}
