/*
 * Scales the target view up while it is pressed and springs it back to its rest size when it is
 * released or the touch is cancelled, using one shared spring animation. The animated value lives
 * in currentScale and reaches the view through a float property whose setter calls the inherited
 * updateScaleFactor. The pressed size is either a fixed multiplier or is derived from a ScaleType
 * as a dp margin added to the view's longer edge. Listeners get a start notice on press and an end
 * notice once the spring settles back at rest.
 */
package com.hihonor.uikit.transparency.effect.animator;

import android.view.MotionEvent;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.utils.LayoutHelper;
import com.hihonor.uikit.transparency.data.animator.HnScalingParams;
import com.hihonor.uikit.transparency.effect.ViewEffectType;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

/**
 * Scaling touch effect that provides visual feedback controlled by touch events.
 * Supports custom scale factors and ScaleType presets with precise calculation based on view size.
 */
public class HnScalingEffect extends AbsAnimatorEffect<HnScalingParams> {
    /**
     * Rest scale that release and cancellation return to, and the threshold used to detect a
     * settled release.
     */
    private static final float DEFAULT_SCALE_DOWN_FACTOR = 1f;
    /**
     * Multipliers on the distance still to travel, giving the spring its starting velocity;
     * release uses the larger one so it snaps back faster.
     */
    private static final float PRESS_VELOCITY = 10f;
    private static final float RELEASE_VELOCITY = 25f;
    private static final String TAG = "HnScalingEffect";
    /**
     * Used as-is when set directly or taken from a positive target scale; otherwise overwritten
     * from scaleType on recalculation.
     */
    private float scaleFactor = 1.05f;
    private HnScalingParams.ScaleType scaleType = HnScalingParams.ScaleType.MICRO;

    /**
     * Float property driving the scale animation.
     */
    private static final FloatPropertyCompat<HnScalingEffect> SCALE_PROPERTY =
            new FloatPropertyCompat<HnScalingEffect>("scale") {
        @Override
        public float getValue(HnScalingEffect object) {
            // The spring reads its start value from currentScale, so values applied outside the
            // animation are picked up by the next start.
            return object.currentScale;
        }

        @Override
        public void setValue(HnScalingEffect object, float value) {
            object.applyScale(value);
        }
    };

    /**
     * Damping ratio below 1 makes the spring underdamped, so it overshoots slightly before
     * settling.
     */
    private static final float SPRING_STIFFNESS = 300.0f;
    private static final float SPRING_DAMPING_RATIO = 0.52f;
    private static final float PRECISION = 0.001f;

    private float currentScale = 1f;
    private SpringAnimation scaleAnim;
    /**
     * One SpringForce is shared across press and release; startAnimation changes only its final
     * position before each start.
     */
    private final SpringForce springForce = new SpringForce(1.0f)
            .setStiffness(SPRING_STIFFNESS)
            .setDampingRatio(SPRING_DAMPING_RATIO);

    /**
     * Constructor
     *
     * @param targetView view that effect attaches to
     */
    public HnScalingEffect(View targetView) {
        super(targetView);
        // The animation is built once here, so scaleAnim is non-null for the life of the effect.
        initSpringAnimation();
    }

    @Override
    public void setParameters(HnScalingParams params) {
        super.setParameters(params);
        if (params == null) {
            return;
        }
        // A positive target scale takes precedence; a ScaleType is only considered when the target
        // scale is zero or negative.
        if (params.getTargetScale() > 0f) {
            this.scaleFactor = params.getTargetScale();
        } else if (params.getScaleType() != null) {
            this.scaleType = params.getScaleType();
            recalculateScaleFactor();
        }
    }


    /**
     * Single path for changing the view's scale, with x and y kept equal.
     */
    private void applyScale(float f) {
        currentScale = f;
        updateScaleFactor(currentScale, currentScale);
    }

    @Override
    public ViewEffectType getEffectType() {
        return ViewEffectType.SCALING;
    }

    @Override
    public void onApplyTouchEvent(MotionEvent event) {
        // Only down, up and cancel matter; moves and any other actions leave the animation as it
        // is.
        if (!effectEnabled) {
            return;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleActionUp();
                break;
            default:
                break;
        }
    }

    private void handleActionDown() {
        // Recomputed on every press because the view may have been resized since the scale type
        // was set.
        recalculateScaleFactor();
        notifyAnimationStart();
        startAnimation(scaleFactor, PRESS_VELOCITY);
        HnLogger.debug(TAG, "handleActionDown: scaleFactor=" + scaleFactor);
    }

    /**
     * Cancel is treated like up, so an aborted gesture still returns the view to rest.
     */
    private void handleActionUp() {
        startAnimation(DEFAULT_SCALE_DOWN_FACTOR, RELEASE_VELOCITY);
        HnLogger.debug(TAG, "handleActionUp: scaleFactor=" + scaleFactor);
    }

    private void initSpringAnimation() {
        scaleAnim = new SpringAnimation(this, SCALE_PROPERTY);
        scaleAnim.setSpring(springForce);
        // Matches PRECISION so the spring stops within the same tolerance handleSpringEnd accepts.
        scaleAnim.setMinimumVisibleChange(PRECISION);
        scaleAnim.addEndListener(this::handleSpringEnd);
    }

    private void handleSpringEnd(DynamicAnimation animation,
                                 boolean canceled, float value, float velocity) {
        // Cancelled runs, such as a press interrupting a release, send no end notice; only a
        // release that settled at or below 1.001 does.
        if (!canceled && value <= DEFAULT_SCALE_DOWN_FACTOR + PRECISION) {
            notifyAnimationEnd();
        }
    }

    private void recalculateScaleFactor() {
        // Applies only when no positive target scale is configured and a scale type is set;
        // setScaleFactor clears scaleType so a fixed factor survives the recalculation on press.
        if ((parameters == null || parameters.getTargetScale() <= 0f) && scaleType != null) {
            if (targetView == null) {
                return;
            }
            float maxEdge = getMaxEdge(targetView);
            // Before layout the view measures 0, so the previous scaleFactor is kept rather than
            // dividing by zero.
            if (maxEdge <= 0f) {
                return;
            }
            float additionalSize = LayoutHelper.dpToPx(targetView.getContext(), scaleType.getFactor());
            // For example, a 200px longest edge with a margin that converts to 10px gives (10 +
            // 200) / 200 = 1.05.
            scaleFactor = (additionalSize + maxEdge) / maxEdge;
            HnLogger.debug(TAG, "recalculateScaleFactor: scaleType=" + scaleType
                    + ", factor=" + scaleType.getFactor() + "dp, maxEdge=" + maxEdge
                    + ", scaleFactor=" + scaleFactor);
        }
    }

    private void startAnimation(float finalPosition, float multiplier) {
        if (scaleAnim.isRunning()) {
            // Cancelling first lets a new target take over mid-flight from the current scale
            // instead of restarting.
            scaleAnim.cancel();
        }
        // For example, pressing from 1.0 toward 1.05 starts at (1.05 - 1.0) * 10 = 0.5, and
        // releasing from 1.05 starts at (1.0 - 1.05) * 25 = -1.25.
        float velocity = (finalPosition - currentScale) * multiplier;
        springForce.setFinalPosition(finalPosition);
        scaleAnim.setStartVelocity(velocity);
        scaleAnim.start();
    }

    /**
     * Calculate the maximum edge length of the target view.
     * Used as the baseline for scale factor calculations.
     *
     * @param view The target view
     * @return The maximum edge length in pixels
     */
    protected float getMaxEdge(View view) {
        // Overridable when a different baseline than the longer side should drive ScaleType
        // calculations.
        int width = view.getWidth();
        int height = view.getHeight();
        return Math.max(width, height);
    }

    @Override
    public void onDestroy() {
        // Snaps to rest and sends the end notice directly, since a cancelled spring does not send
        // one through handleSpringEnd.
        cancelCurrentAnimation();
        notifyAnimationEnd();
    }

    @Override
    protected void cancelCurrentAnimation() {
        if (scaleAnim != null && scaleAnim.isRunning()) {
            scaleAnim.cancel();
        }
        // Resets the view to rest size immediately, whether or not an animation was running.
        applyScale(DEFAULT_SCALE_DOWN_FACTOR);
    }

    /**
     * Set the scale factor for touch feedback.
     *
     * @param factor The scale multiplier (e.g., 1.05x)
     */
    public void setScaleFactor(float factor) {
        scaleFactor = factor;
        // Clearing the type makes recalculateScaleFactor leave this factor alone on the next
        // press.
        scaleType = null;
    }

    /**
     * Set the scale type for predefined scale factors.
     *
     * @param scaleType ScaleType enum value
     */
    public void setScaleType(HnScalingParams.ScaleType scaleType) {
        // A null type is ignored, so it cannot be used to switch back to a fixed factor; use
        // setScaleFactor for that.
        if (scaleType == null) {
            return;
        }
        this.scaleType = scaleType;
        recalculateScaleFactor();
    }

    /**
     * Get the current scale factor.
     *
     * @return The current scale multiplier
     */
    public float getCurrentScale() {
        return currentScale;
    }
}
