package com.hihonor.uikit.hwbottomnavigationview.widget;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.app.UiModeManagerEx;
import com.hihonor.uikit.hnmagicsystem.vieweffect.effects.api.HnShapeOutline;
import com.hihonor.uikit.transparency.data.animator.HnNoiseLightParams;
import com.hihonor.uikit.transparency.effect.animator.HnNoiseLightEffect;

/**
 * Controller for the noise light effect
 */
public class NoiseLightController implements NoiseLightCreator.NoiseLightCallback {
    /**
     * Log tag
     */
    private static final String TAG = "NoiseLightController";

    /**
     * Fade-out/fade-in durations for scroll noise state.
     */
    private static final long FADE_OUT_DURATION_MS = 500L;
    /**
     * Fade-in is shorter than fade-out (300 ms against 500 ms).
     */
    private static final long FADE_IN_DURATION_MS = 300L;

    /**
     * Peak alpha for noise rendering during scroll effects.
     */
    private static final float PEAK_ALPHA = 0.2F;

    /**
     * The listener to get selected background region for light effect.
     *
     */
    public interface OnFlowLightActionListener {
        /**
         * Provide rectangle region for light effect.
         * @return rectangle region
         */
        Rect getSelectLightRect();
        /**
         * Provide corner radius for light effect.
         * @return corner radius in pixels
         */
        float getLightRectRadius();
    }
    /**
     * The host view for applying transparent mode ability effects.
     */
    private View hostView;

    /**
     * Listener for selected background rect change
     */

    private OnFlowLightActionListener flowLightListener;

    /**
     * The animator for alpha changes during noise effects.
     */
    @Nullable
    private android.animation.ValueAnimator alphaAnimator;

    /**
     * Visual noise light effect
     */
    private final HnNoiseLightEffect noiseLightEffect;

    /**
     * Noise light parameters
     */
    private final HnNoiseLightParams noiseLightParams;

    /**
     * Last scroll update time (ms) used to compute speed.
     *
     * <p>Speed is derived from scroll dy / time delta.
     */
    private long lastUpdateTimeMs = 0L;

    /**
     * Current motion direction in degrees: 180 for positive dy, 0 otherwise.
     *
     * <p>Tracked to avoid redundant motion settings.
     */
    private float currentDirection = 0f;

    /**
     * The effect and its parameter object are created once and reused on every apply.
     */
    public NoiseLightController() {
        noiseLightEffect = new HnNoiseLightEffect();
        noiseLightParams = new HnNoiseLightParams();
    }

    /**
     * Check is transparent mode or not.
     * @return true if Transparent Mode.
     */
    private boolean isTransparentMode() {
        // Only a transparent mode value of exactly 1 counts as enabled.
        return UiModeManagerEx.getInstance().getTransparentMode() == 1;
    }

    /**
     * Update motion direction and speed based on scroll delta.
     *
     * @param dy Scroll delta in pixels.
     */
    private void updateMotionForScroll(int dy) {
        if (noiseLightEffect == null) {
            return;
        }

        float targetDirection = dy > 0 ? 180f : 0f;
        if (currentDirection != targetDirection) {
            noiseLightEffect.stop();
            noiseLightEffect.setMotionDirection(targetDirection);
            noiseLightEffect.start();
            currentDirection = targetDirection;
        }

        long nowMs = System.currentTimeMillis();
        long lastMs = lastUpdateTimeMs;
        if (lastMs > 0L) {
            long deltaMs = Math.max(nowMs - lastMs, 16L); // Clamp to avoid extreme speeds.
            // Scale by the current speed factor.
            float speed = ((float) Math.abs(dy) / deltaMs) * speedFactor;
            HnLogger.debug(TAG, "setLightSpeed speed:" + speed + ", dy:" + dy + ", timeDelta:" + deltaMs);
            noiseLightEffect.setLightSpeed(speed);
        }
        lastUpdateTimeMs = nowMs;
    }

    /**
     * Cancel the running alpha animation and remove its update listeners.
     */
    private void cancelAlphaAnimation() {
        // Listeners are removed even from a finished animator, so a replaced animator can no
        // longer change the effect's alpha.
        if (alphaAnimator != null) {
            if (alphaAnimator.isRunning()) {
                alphaAnimator.cancel();
            }
            alphaAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * Update the effect's shape from the selected background region.
     */
    private void updateShapeProvider() {
        // Called on every host layout change. If there is no listener or rectangle, the previous
        // shape stays in place.
        if (flowLightListener == null) {
            HnLogger.warning(TAG, "applyScrollFlowingLightEffect, listener is null");
            return;
        }
        Rect selectedRect = flowLightListener.getSelectLightRect();
        float selectedRectRadius = flowLightListener.getLightRectRadius();
        HnLogger.debug(TAG, "applyScrollFlowingLightEffect, selectRect:" + selectedRect + "selectRadius:" + selectedRectRadius);
        if (selectedRect == null) {
            HnLogger.warning(TAG, "applyScrollFlowingLightEffect, selectRect is null");
            return;
        }
        // Use the selected background region for flowing light boundary.
        HnShapeOutline shapeProvider = new HnShapeOutline();
        shapeProvider.setRoundRect(selectedRect, selectedRectRadius);
        noiseLightEffect.setShapeProvider(shapeProvider);
    }

    /**
     * Apply the scroll flowing light effect to the given view.
     * @param view the view to apply the effect to
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void applyScrollFlowingLightEffect(View view) {
        // Remove previously applied effects first.
        noiseLightEffect.unApply();
        HnLogger.info(TAG, "applyScrollFlowingLightEffect view:" + view);

        if (flowLightListener == null) {
            HnLogger.warning(TAG, "applyScrollFlowingLightEffect, listener is null");
            return;
        }

        Rect selectedRect = flowLightListener.getSelectLightRect();
        float selectedRectRadius = flowLightListener.getLightRectRadius();
        HnLogger.debug(TAG, "applyScrollFlowingLightEffect, selectRect:" + selectedRect + "selectRadius:" + selectedRectRadius);
        if (selectedRect == null) {
            HnLogger.warning(TAG, "applyScrollFlowingLightEffect, selectRect is null");
            return;
        }
        // The host view is only replaced once a valid rectangle has been obtained.
        this.hostView = view;
        HnShapeOutline shapeProvider = new HnShapeOutline();
        shapeProvider.setRoundRect(selectedRect, selectedRectRadius);
        // Use the selected background region for flowing light boundary.

        noiseLightParams.setShapeOutline(shapeProvider);
        // Base light speed of 0.6 is set on every apply.
        noiseLightParams.setLightSpeed(0.6f);
        // Noise alpha is driven by the scroll animators.
        noiseLightEffect.setParameters(noiseLightParams);

        // Transparent mode guard for generic effects.
        if (isTransparentMode()) {
            // Parameters are updated in any mode, but the effect is only attached to the view in
            // transparent mode.
            noiseLightEffect.applyVisualEffect(view);
        }
    }

    /**
     * Cleanup per-view resources
     */
    @Override
    public void cleanup() {
        // The animator is cancelled before the effect is stopped and removed, so no pending update
        // sets alpha afterwards.
        cancelAlphaAnimation();
        alphaAnimator = null;
        noiseLightEffect.stop();
        noiseLightEffect.unApply();
    }


    /**
     * Handle configuration changed event.
     * @param newConfig config
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-apply after the next layout in transparent mode, otherwise remove the effect.
        if (isTransparentMode()) {
            // With no host view yet, a configuration change in transparent mode does nothing.
            if (hostView != null) {
                hostView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.Q)
                    public void onGlobalLayout() {
                        applyScrollFlowingLightEffect(hostView);
                        // The listener removes itself after one run, so each configuration change
                        // re-applies the effect once.
                        hostView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        } else {
            noiseLightEffect.unApply();
        }
    }

    /**
     * Handle scroll end event.
     */
    @Override
    public void onScrollEnd() {
        HnLogger.info(TAG, "onScrollEnd");
        // Cancel any in-flight alpha animation to prevent stacking listeners.
        cancelAlphaAnimation();

        // Always fades from PEAK_ALPHA down to 0, from 0.2 to 0 over 500 ms. If a fade-in is cut
        // off midway, alpha first jumps back to 0.2.
        alphaAnimator = ValueAnimator.ofFloat(PEAK_ALPHA, 0.0F);
        alphaAnimator.setDuration(FADE_OUT_DURATION_MS);
        alphaAnimator.addUpdateListener(animation -> {
            if (noiseLightEffect != null) {
                float alpha = (float) (Float) animation.getAnimatedValue();
                HnLogger.debug(TAG, "setAlpha alpha:" + alpha + ",fraction:" + animation.getAnimatedFraction());
                noiseLightEffect.setAlpha(alpha);
                // When the fade-out finishes, stop the light motion.
                if (animation.getAnimatedFraction() == 1.0f) {
                    noiseLightEffect.stop();
                }
            }
        });
        alphaAnimator.start();
    }

    /**
     * Handle scroll start event.
     */
    @Override
    public void onScrollStart() {
        HnLogger.info(TAG, "onScrollStart");
        // Cancel any in-flight alpha animation to prevent stacking listeners.
        cancelAlphaAnimation();
        // Reset motion timestamp for accurate speed calculation.
        lastUpdateTimeMs = 0L;

        if (noiseLightEffect != null) {
            // Motion starts before the alpha rises from 0, so the light is already moving when it
            // becomes visible.
            noiseLightEffect.start();
        }
        // Fades from 0 to 0.2 over 300 ms.
        alphaAnimator = ValueAnimator.ofFloat(0.0F, PEAK_ALPHA);
        alphaAnimator.setDuration(FADE_IN_DURATION_MS);
        alphaAnimator.addUpdateListener(animation -> {
            if (noiseLightEffect != null) {
                float alpha = (float) (Float) animation.getAnimatedValue();
                HnLogger.debug(TAG, "setAlpha alpha:" + alpha);
                noiseLightEffect.setAlpha(alpha);
            }
        });
        alphaAnimator.start();
    }

    /**
     * Handle scroll event.
     * @param dx The horizontal scroll distance.
     * @param dy The vertical scroll distance.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        // Scroll deltas are logged and drive the motion direction and speed of the effect.
        HnLogger.debug(TAG, "onScrolled dx:" + dx + ",dy:" + dy);
        updateMotionForScroll(dy);
    }

    /**
     * Set reference view for applying transparent mode ability effects.
     */
    @Override
    public void setHostView(View view) {
        hostView = view;
        // Each call adds one more layout listener to the view; earlier ones are not removed.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.Q)
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldL, int oldT, int oldR, int oldB) {
                updateShapeProvider();
            }
        });
    }

    /**
     * Set the listener to get selected background region for light effect
     * @param listener  the callback interface
     */
    @Override
    public void setOnFlowLightActionListener(NoiseLightController.OnFlowLightActionListener listener) {
        this.flowLightListener = listener;
    }

    /**
     * Set the factor that scales the light speed
     * @param factor factor to change light speed
     */
    @Override
    public void setSpeedFactor(float factor) {
        // Default factor is 3.0 (the field is declared below).
        this.speedFactor = factor;
    }

    /**
     * Speed factor to change light speed during scrolling
     */
    private float speedFactor = 3.0f;
}
