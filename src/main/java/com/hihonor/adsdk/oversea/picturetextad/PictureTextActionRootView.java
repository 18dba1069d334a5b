/*
 * Binds a picture-text ad to a root view and turns device motion, reported by a sensor manager,
 * into ad clicks. setAd binds the ad, installs a weakly held listener and starts the sensors only
 * when the view is attached and its window has focus. The attach, detach and focus callbacks keep
 * the manager's registration in step with the window. When motion arrives, a click is triggered if
 * the view monitor allows it; otherwise the manager restarts calculating after one second. release
 * frees both the base view and the manager.
 */
package com.hihonor.adsdk.oversea.picturetextad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.oversea.base.widget.action.SensorActionManager;
import com.hihonor.adsdk.oversea.base.widget.base.AdRootView;

import java.lang.ref.WeakReference;

/**
 * The type Action ad root view use to operate a {@link PictureTextExpressAdImpl}
 */
@Keep
public final class PictureTextActionRootView extends AdRootView<PictureTextExpressAdImpl> {
    private static final String LOG_TAG = "PictureTextActionRootView";
    /**
     * One manager per view; setAd and the window callbacks below drive its listener, registration
     * and focus state.
     */
    private final SensorActionManager mSensorActionManager = new SensorActionManager();

    public PictureTextActionRootView(Context context) {
        super(context);
    }

    public PictureTextActionRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureTextActionRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets ad.
     */
    @Keep
    public void setAd(PictureTextExpressAd ad) {
        // Any other implementation of the ad interface is ignored, so nothing is bound and no
        // sensors start.
        if (ad instanceof PictureTextExpressAdImpl) {
            final PictureTextExpressAdImpl adImpl = (PictureTextExpressAdImpl) ad;
            bindAd(adImpl);
            // The listener holds this view only through a weak reference, so the manager's
            // reference to it does not keep the view reachable.
            mSensorActionManager.setListener(new WeakSensorListener(this));
            // Register sensors after ad bound, register when view is attached and is focused
            mSensorActionManager.start(adImpl, isAttachedToWindow() && hasWindowFocus());

            // Layout again with the bound ad
            requestLayout();
        }
    }

    @Keep
    @Override
    public void setTouchPoint(MotionEvent touchPoint) {
        super.setTouchPoint(touchPoint);
    }

    /**
     * Use to process slide action by triggering a click
     */
    @Keep
    public void handleSlideAction() {
        // Sends the slide through the same click path that sensor motion uses, with a fixed type
        // of 1.
        triggerClick(this, 1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Sensors stop on detach; onAttachedToWindow registers them again only if the window has
        // focus.
        mSensorActionManager.unregister();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window focus at attach time, the same condition setAd uses.
        mSensorActionManager.setRegistered(hasWindowFocus());
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        mSensorActionManager.setFocused(hasWindowFocus);
    }

    @Override
    public void release() {
        super.release();
        mSensorActionManager.release();
    }

    /**
     * Reached through WeakSensorListener with the detected motion type.
     */
    void onSensorTrigger(int type) {
        if (mViewMonitor.canTriggerClick()) {
            triggerClick(this, type);
        } else {
            SensorActionManager manager = mSensorActionManager;

            // Can't trigger at this timing, restore and check again later
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    manager.startCalculating();
                }
            }, 1000L);
        }
    }

    /**
     * Forwards motion callbacks to the view while it is still reachable; once the view has been
     * collected, events are dropped.
     */
    private static final class WeakSensorListener implements SensorActionManager.MotionCallback {

        private final WeakReference<PictureTextActionRootView> viewRef;

        private WeakSensorListener(PictureTextActionRootView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onMotionDetected(int type) {
            PictureTextActionRootView view = viewRef.get();
            if (view != null) {
                view.onSensorTrigger(type);
            }
        }
    }
}
