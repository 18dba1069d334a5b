/*
 * Turns sensor actions and slide gestures on a picture-text ad into ad clicks, but only when
 * enough of the view is on screen. setAd binds the ad, installs a listener that holds this view
 * weakly, and registers the sensor manager, passing whether the view is attached and focused. The
 * attach, detach and focus callbacks keep the manager's state in step after that. Sensor events
 * reach onSensorTrigger through the listener; when the view is not visible, a reset is posted for
 * later instead of a click. Detach and release stop the manager and drop any pending reset.
 */
package com.hihonor.adsdk.picturetextad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.widget.action.SensorActionManager;
import com.hihonor.adsdk.base.widget.base.AdRootView;
import com.hihonor.adsdk.common.log.AdLogger;

import java.lang.ref.WeakReference;

import unnamed.ApplyOutlineRunnable;
import unnamed.CompositeCallbacks;

@Keep
public final class PictureTextActionRootView extends AdRootView<PictureTextExpressAdImpl> {
    private static final String LOG_TAG = "PictureTextActionRootView";

    /**
     * Each view owns its manager: setAd registers it, onDetachedFromWindow unregisters it and
     * release releases it.
     */
    private final SensorActionManager mSensorActionManager = new SensorActionManager();

    // 传感器触发后，不可见时用于重置的Runnable
    private final Runnable mResetRunnable = new ApplyOutlineRunnable(mSensorActionManager, 29);

    public PictureTextActionRootView(Context context) {
        super(context);
    }

    public PictureTextActionRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureTextActionRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 处理滑动动作，满足展示面积时触发点击
     */
    @Keep
    public void handleSlideAction() {
        // A null ad gives a threshold of 0, so any show percent passes. With triggerArea 50, a
        // show percent of 30 returns without a click, while 50 or more clicks.
        int triggerArea = mAd == null ? 0 : mAd.getTriggerArea();
        if (mViewMonitor.getShowPercent() < triggerArea) {
            AdLogger.i(LOG_TAG, "handleSlideAction: intercept by area, show percent "
                    + mViewMonitor.getShowPercent() + ", triggerArea = " + triggerArea);
            return;
        }
        // 点击默认type = 1
        triggerClick(this, 1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Passes whether the window has focus right now, not just that the view was attached.
        mSensorActionManager.setAttached(hasWindowFocus());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mSensorActionManager.unregister();
        // Drops a reset posted while the view was invisible, so it cannot run after the view has
        // left the window.
        removeCallbacks(mResetRunnable);
    }

    /**
     * 检测到传感器变化，尝试触发跳转
     */
    void onSensorTrigger(int type) {
        AdLogger.d(LOG_TAG, CompositeCallbacks.formatIntSuffix(type, "onSensorTrigger: type = "));
        // 确保可见才触发
        if (mViewMonitor.isVisible()) {
            int triggerArea = mAd == null ? 0 : mAd.getTriggerArea();
            if (mViewMonitor.getShowPercent() < triggerArea) {
                AdLogger.i(LOG_TAG, "onSensorTrigger: intercept by area, show percent "
                        + mViewMonitor.getShowPercent() + ", triggerArea = " + triggerArea);
                return;
            }
            triggerClick(this, type);
        } else {
            // 不可见则延时重置
            postDelayed(mResetRunnable, 1000);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Keeps the manager's focus state current after registration, since register only saw the
        // state at setAd time.
        mSensorActionManager.setWindowFocus(hasWindowFocus);
    }

    @Override
    public void release() {
        super.release();
        mSensorActionManager.release();
        // Also cancels a pending reset so it does not reach a released manager.
        removeCallbacks(mResetRunnable);
    }

    /**
     * 绑定广告数据，并注册传感器监听
     */
    @Keep
    public void setAd(PictureTextExpressAd ad) {
        // Any other PictureTextExpressAd implementation is ignored, with nothing bound or
        // registered.
        if (!(ad instanceof PictureTextExpressAdImpl)) {
            return;
        }
        final PictureTextExpressAdImpl expressAdImpl = (PictureTextExpressAdImpl) ad;
        bindAd(expressAdImpl);
        // Each call installs a new listener in place of the old one.
        mSensorActionManager.setListener(new SensorTriggerListener(this));
        // Registration gets true only when the view is both attached and focused; otherwise the
        // later attach and focus callbacks update the manager.
        mSensorActionManager.register(expressAdImpl, isAttachedToWindow() && hasWindowFocus());
        requestLayout();
    }

    @Override
    @Keep
    public void setTouchPoint(MotionEvent event) {
        super.setTouchPoint(event);
    }

    /**
     * Holds the view weakly so the manager does not keep a discarded view alive; events that
     * arrive after the view is collected are dropped.
     */
    private static final class SensorTriggerListener implements SensorActionManager.ActionListener {
        private final WeakReference<PictureTextActionRootView> viewRef;

        private SensorTriggerListener(PictureTextActionRootView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onSensorAction(int type) {
            PictureTextActionRootView view = viewRef.get();
            if (view != null) {
                view.onSensorTrigger(type);
            }
        }
    }
}
