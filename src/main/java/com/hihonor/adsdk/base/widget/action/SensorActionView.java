/*
 * Shows a looping shake or twist hint animation with tip texts for an ad, and turns sensor events
 * into ActionTriggerListener callbacks. setAd decides visibility, releases the previous ad and
 * hands the new one to a SensorActionManager, whose events arrive at triggerEvent. Window attach,
 * detach and focus changes register or unregister the manager's detector and pause or resume the
 * animator together. An event counts only when the whole view is on screen. Otherwise calculation
 * restarts one second later through triggerRunnable, which detach and release cancel.
 */
package com.hihonor.adsdk.base.widget.action;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.Releasable;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.utils.NullUtils;
import com.hihonor.adsdk.common.util.ViewUtils;

/**
 * 重力感应控件
 */
public class SensorActionView extends RelativeLayout implements Releasable {

    private static final String TAG = "SensorActionView";
    private static final int DELAY_MILLIS = 1000;
    // 旋转动画背景
    private View twistBackground;
    // 旋转动画控件
    private View twistView;
    // 摇晃动画控件
    private View shakeView;
    // 操作提示
    private TextView actionTipsView;
    // 目标提示
    private TextView targetTipsView;
    // 动画
    private ObjectAnimator animator;
    private BaseAd currentAd;
    /**
     * One Rect is reused by every visibility check, and isVisibleEnough clears it before each use.
     */
    private final Rect visibleRect = new Rect();
    private final SensorActionManager sensorManager = new SensorActionManager();
    /**
     * Kept as a single instance so that removeCallbacks can cancel exactly the runnable that
     * postTrigger posted.
     */
    private final Runnable triggerRunnable = sensorManager::startCalculating;

    private ActionTriggerListener actionTriggerListener;

    public SensorActionView(Context context) {
        this(context, null);
    }

    public SensorActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SensorActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SensorActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs,
                          @AttrRes int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SensorActionView,
                defStyleAttr, defStyleRes);
        try {
            // The style attribute picks the layout: 0 is round and is also the default, 1 is
            // double ring and 2 is capsule. Any other value gives -1, so inflate throws, the catch
            // only logs, and every child view stays null; the tip setters' null checks allow for
            // this.
            int viewType = array.getInt(R.styleable.SensorActionView_action_view_type, 0);
            int layoutId = getLayoutId(viewType);
            inflate(context, layoutId, this);
            twistBackground = findViewById(R.id.ads_anim_twist_bg);
            twistView = findViewById(R.id.ads_anim_twist);
            shakeView = findViewById(R.id.ads_anim_shake);
            actionTipsView = findViewById(R.id.ads_action_tips);
            targetTipsView = findViewById(R.id.ads_target_tips);
        } catch (Throwable e) {
            AdLogger.error(TAG, "Resource not found in initialize.");
        } finally {
            // Recycled in finally so the TypedArray is returned even when inflation fails.
            array.recycle();
        }
    }

    /**
     * 重力感应触发事件
     *
     * @param actionType 触发事件类型
     */
    private void triggerEvent(int actionType) {
        // A hidden or partly covered view reports nothing. Instead, postTrigger sets the detectors
        // calculating again after one second, so a later event can be tried.
        if (isVisibleEnough()) {
            NullUtils.ifNotNull(actionTriggerListener, listener -> listener.onActionTrigger(this, actionType));
        } else {
            // 重置倒计时
            postTrigger();
            AdLogger.debug(TAG, (Object) ("The ad is not displayed,"
                    + " so the event is not transmitted."));
        }
    }

    private void bindAd(@NonNull BaseAd baseAd) {
        final String actionType = baseAd.getActionType();
        // Cancels the previous ad's animator first. For a type with neither animation, animator
        // stays null and nothing is started.
        releaseAnimator();

        if (ActionTypes.isShakeType(actionType)) {
            showShakeAnimation();
        } else if (ActionTypes.isRotationType(actionType)) {
            showTwistAnimation();
        }
        // 启动动画
        NullUtils.ifNotNull(animator, it -> {
            // Infinite repeats in REVERSE mode make the view swing back and forth instead of
            // jumping back to the start.
            it.setRepeatCount(ValueAnimator.INFINITE);
            it.setRepeatMode(ValueAnimator.REVERSE);
            it.start();
        });
        // 重力感应操作提示
        ViewUtils.setTextSafe(actionTipsView, baseAd.getActionTips());
        // 目标提示
        ViewUtils.setTextSafe(targetTipsView, baseAd.getTargetTips());
    }

    /**
     * 设置广告
     *
     * @param baseAd 广告对象
     */
    public void setAd(BaseAd baseAd) {
        // The null case, the non-sensor case and the new-ad case all end the previous ad's
        // session. Only an ad equal to the current one keeps its registration and animation
        // untouched.
        if (baseAd == null) {
            AdLogger.error(TAG, "baseAd is null.");
            setVisibility(GONE);
            if (currentAd != null) {
                release();
            }
            return;
        }

        // 是否需要展示重力感应
        boolean hasSensorType = ActionTypes.isShakeOrRotationType(baseAd.getActionType());
        // Shake "3" or rotation "4" shows the view; click, twist or any other type hides it.
        setVisibility(hasSensorType ? VISIBLE : GONE);
        if (!hasSensorType) {
            // 不需要使用重力感应功能
            if (currentAd != null) {
                release();
            }
            return;
        }

        if (baseAd.equals(currentAd)) {
            AdLogger.warn(TAG, "The ad displayed"
                    + " is the same as the previous ad.");
            return;
        }
        if (currentAd != null) {
            AdLogger.info(TAG, "The previous ad is released.");
            release();
        }

        currentAd = baseAd;
        // Set again on every bind because release clears the manager's listener.
        sensorManager.setListener(this::triggerEvent);
        // Registers at once only when the view is already attached and has focus. Otherwise the
        // detector is built unregistered, and onAttachedToWindow or onWindowFocusChanged registers
        // it later.
        sensorManager.register(baseAd, isAttachedToWindow() && hasWindowFocus());
        bindAd(baseAd);
    }

    @LayoutRes
    private int getLayoutId(int actionType) {
        switch (actionType) {
            case 0:
                return R.layout.honor_ads_ad_action_style_round;
            case 1:
                return R.layout.honor_ads_ad_action_style_double_ring;
            case 2:
                return R.layout.honor_ads_ad_action_style_capsule;
            default:
                return -1;
        }
    }

    /**
     * 设置动画状态
     */
    private void setAnimatorRunning(boolean isRunning) {
        NullUtils.ifNotNull(animator, it -> applyRunning(isRunning, it));
    }

    /**
     * Pausing keeps the animation's progress, so resume continues from where the view lost focus
     * or was detached.
     */
    private static void applyRunning(boolean isRunning, ObjectAnimator objectAnimator) {
        if (isRunning) {
            objectAnimator.resume();
        } else {
            objectAnimator.pause();
        }
    }

    /**
     * Cancels the animator and drops its listeners, then nulls the field so that
     * setAnimatorRunning does nothing until bindAd builds a new one.
     */
    private void releaseAnimator() {
        NullUtils.ifNotNull(animator, it -> {
            it.cancel();
            it.removeAllListeners();
        });
        animator = null;
    }

    /**
     * 显示摇晃动画
     */
    private void showShakeAnimation() {
        ViewUtils.setVisible(twistBackground, false);
        ViewUtils.setVisible(twistView, false);
        ViewUtils.setVisible(shakeView, true);
        // With a single value the shake view turns from its current rotation to 60 degrees in 800
        // ms, then back again.
        animator = ObjectAnimator.ofFloat(shakeView, "rotation", 60);
        animator.setDuration(800);
    }

    /**
     * 显示旋转动画
     */
    private void showTwistAnimation() {
        ViewUtils.setVisible(twistBackground, true);
        ViewUtils.setVisible(twistView, true);
        ViewUtils.setVisible(shakeView, false);
        // The twist view turns about the Y axis from -60 through 0 to 60 degrees over 1600 ms,
        // then back again.
        animator = ObjectAnimator.ofFloat(twistView, "rotationY", -60, 0, 60);
        animator.setDuration(1600);
    }

    /**
     * 设置操作tip文本
     */
    public void setActionTipText(CharSequence charSequence) {
        ViewUtils.setTextSafe(actionTipsView, charSequence);
    }

    /**
     * 设置操作tip文本颜色
     */
    public void setActionTipTextColor(int color) {
        TextView tipsView = actionTipsView;
        if (tipsView != null) {
            tipsView.setTextColor(color);
        }
    }

    /**
     * 设置操作tip文本字体大小
     */
    public void setActionTipTextSize(int unit, float fontSize) {
        TextView tipsView = actionTipsView;
        if (tipsView != null) {
            tipsView.setTextSize(unit, fontSize);
        }
    }

    /**
     * 是否展示出来了
     */
    private boolean isVisibleEnough() {
        // Requires window focus, the view and its ancestors shown, and the whole area visible.
        if (!hasWindowFocus() || !isShown()) {
            return false;
        }

        visibleRect.setEmpty();
        boolean isVisible = getLocalVisibleRect(visibleRect);
        if (!isVisible) {
            return false;
        }

        // For example, a 200×100 view with only 200×50 on screen gives 10000 against 20000 and
        // fails. A zero-sized view fails the totalViewArea > 0 check.
        final int totalViewArea = getWidth() * getHeight();
        final int visibleViewArea = visibleRect.width() * visibleRect.height();
        return totalViewArea > 0 && visibleViewArea == totalViewArea;
    }

    /**
     * 设置动作触发监听
     */
    public void setActionTriggerListener(ActionTriggerListener actionTriggerListener) {
        this.actionTriggerListener = actionTriggerListener;
    }

    /**
     * 设置重复触发回调事件
     */
    public void postTrigger() {
        // Runs startCalculating after DELAY_MILLIS (1000 ms). removeCallbacks in detach and
        // release cancels every pending post of this runnable.
        postDelayed(triggerRunnable, DELAY_MILLIS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean hasFocus = hasWindowFocus();
        // Being attached is not enough: without window focus, setAttached(false) leaves the
        // detector unregistered until a focus change registers it.
        sensorManager.setAttached(hasFocus);
        setAnimatorRunning(hasFocus);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        sensorManager.unregister();
        setAnimatorRunning(false);
        // Cancels any pending restart so that startCalculating doesn't run while the view is
        // detached.
        removeCallbacks(triggerRunnable);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        sensorManager.setWindowFocus(hasWindowFocus);
        setAnimatorRunning(hasWindowFocus);
    }

    @Override
    public void release() {
        // The manager drops its detectors and listener, so the view reacts again only after an ad
        // is bound again.
        currentAd = null;
        sensorManager.release();
        // Pending postTrigger runs are cancelled so that a released view no longer restarts
        // calculation.
        removeCallbacks(triggerRunnable);
        releaseAnimator();
    }
}
