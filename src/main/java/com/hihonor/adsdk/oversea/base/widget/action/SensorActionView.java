/*
 * Shows a shake or twist prompt for an ad. A layout chosen by a style attribute is inflated, and
 * bindAd picks the animation and tip texts from the ad's action type and starts a
 * SensorActionManager for that motion. Sensor registration and the looping animation follow
 * attach, detach and window focus. A detected motion reaches the ActionTriggerListener only while
 * the view is focused and fully on screen; otherwise sensors are unregistered a second later.
 * release() stops both and forgets the bound ad.
 */
package com.hihonor.adsdk.oversea.base.widget.action;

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

import com.hihonor.adsdk.oversea.base.R;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.api.Releasable;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.StringHelper;
import com.hihonor.adsdk.oversea.common.utils.ViewUtils2;

public class SensorActionView extends RelativeLayout implements Releasable {
    private static final String TAG = "SensorActionView";
    /**
     * Wait in milliseconds before unregistering sensors after a motion arrives while the view is
     * not fully visible.
     */
    private static final int DELAY_MS = 1000;
    /**
     * Created once per view and reused across ads; start() inside bindAd resets its detectors for
     * each new ad.
     */
    private final SensorActionManager actionManager = new SensorActionManager();
    private View shakeView;
    private View twistView;
    private View twistBgView;
    private TextView actionTipsView;
    private TextView targetTipsView;
    private ActionTriggerListener actionTriggerListener;
    /**
     * Reused by isVisibleEnough so no Rect is allocated on every motion event.
     */
    private final Rect visibleRect = new Rect();
    private ObjectAnimator animator;
    /**
     * Currently bound ad; bindAd uses it to skip rebinding an equal ad, and release() clears it.
     */
    private BaseAd ad;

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

    /**
     * Reads the view-type attribute (default 0, the round style) and inflates the matching layout
     * into this view. An unknown value gives layout id -1, whose failure is caught here along with
     * any missing resource, and the child view fields then stay null. The TypedArray is recycled
     * in finally on every path.
     */
    private void initView(@NonNull Context context,
                          @Nullable AttributeSet attrs,
                          @AttrRes int defStyleAttr,
                          int defStyleRes) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.Honor_Ads_Base_Oversea_SensorActionView,
                defStyleAttr,
                defStyleRes);

        try {
            final int actionViewType = typedArray.getInt(R.styleable.Honor_Ads_Base_Oversea_SensorActionView_honor_ads_base_oversea_action_view_type, 0);
            int contentViewId = getLayoutForType(actionViewType);
            View.inflate(context, contentViewId, this);
            twistBgView = findViewById(R.id.ads_anim_twist_bg);
            twistView = findViewById(R.id.ads_anim_twist);
            shakeView = findViewById(R.id.ads_anim_shake);
            actionTipsView = findViewById(R.id.ads_action_tips);
            targetTipsView = findViewById(R.id.ads_target_tips);
        } catch (Throwable throwable) {
            Logger2.error(TAG, "Resource not found in initialize.");
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Three outcomes. A null ad, or a type without shake or twist such as "1" or "2", hides the
     * view and releases any previous ad. An ad equal to the bound one returns without restarting
     * anything. Otherwise the old ad is released and the new one starts.
     */
    public void bindAd(BaseAd baseAd) {
        if (baseAd == null) {
            Logger2.error(TAG, "baseAd is null.");
            setVisibility(GONE);
            if (ad != null) {
                release();
            }
            return;
        }

        String actionType = baseAd.getActionType();
        final boolean isShakeOrTwist = ActionTypeChecks.isShakeOrTwistType(actionType);
        setVisibility(isShakeOrTwist ? VISIBLE : GONE);
        if (!isShakeOrTwist) {
            if (ad != null) {
                release();
            }
            return;
        }

        if (baseAd.equals(ad)) {
            Logger2.warn(TAG, "The ad displayed is the same as the previous ad.");
            return;
        }

        if (ad != null) {
            Logger2.info(TAG, "The previous ad is released.");
            release();
        }
        // The callback on the next line must be installed after any release() above, because
        // SensorActionManager.release() clears it.
        ad = baseAd;
        // 传感器注册、注销
        actionManager.setListener(type -> notifyAction(type));
        // Sensors register at once only if the view is attached and focused; otherwise
        // onAttachedToWindow or onWindowFocusChanged registers them later.
        boolean isRegister = isAttachedToWindow() && hasWindowFocus();
        actionManager.start(baseAd, isRegister);
        updateContent(baseAd);
    }

    /**
     * Cancels the previous animator first so only one runs. Shake is chosen over twist in the same
     * order as SensorActionManager.start, so the animation matches the running detector. Tip views
     * that failed to inflate are skipped.
     */
    private void updateContent(@NonNull BaseAd baseAd) {
        final String actionType = baseAd.getActionType();
        // 渲染动画
        releaseAnimator();
        if (StringHelper.containsText(actionType, ActionType.SHAKE)) {
            showShakeAnimation();
        } else if (StringHelper.containsText(actionType, ActionType.TWIST)) {
            showTwistAnimation();
        }
        if (animator != null) {
            startAnimator(animator);
        }

        TextView actionTips = actionTipsView;
        final String actionTipsValue = baseAd.getActionTips();
        if (actionTips != null) {
            actionTips.setText(actionTipsValue);
        }
        TextView targetTips = targetTipsView;
        final String targetTipsValue = baseAd.getTargetTips();
        if (targetTips != null) {
            targetTips.setText(targetTipsValue);
        }
    }

    /**
     * Runs from the detector callback. When the view is not fully visible, the event is dropped
     * and sensors are unregistered after DELAY_MS; a later attach or focus gain registers them
     * again.
     */
    private void notifyAction(int type) {
        if (isVisibleEnough()) {
            if (actionTriggerListener != null) {
                notifyListener(this, type, actionTriggerListener);
            }
        } else {
            // 延迟注销传感器监听
            postDelayed(actionManager::unregister, DELAY_MS);
            Logger2.debug(TAG, "The ad is not displayed, so the event is not transmitted.");
        }
    }

    /**
     * Attaching alone does not register sensors: without window focus this pauses both the sensors
     * and the animation.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean isRegister = hasWindowFocus();
        actionManager.setRegistered(isRegister);
        updateAnimatorState(isRegister);
    }

    /**
     * Unregisters sensors and pauses the animator rather than cancelling it, so reattaching can
     * resume the same animation.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        actionManager.unregister();
        updateAnimatorState(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        actionManager.setFocused(hasWindowFocus);
        updateAnimatorState(hasWindowFocus);
    }

    /**
     * Nulling the field makes updateAnimatorState a no-op until updateContent builds a new
     * animator.
     */
    private void releaseAnimator() {
        if (animator != null) {
            cancelAnimator(animator);
        }
        animator = null;
    }

    private static void cancelAnimator(ObjectAnimator objectAnimator) {
        objectAnimator.cancel();
        objectAnimator.removeAllListeners();
    }

    @Override
    public void release() {
        // 注销所有传感器监听，销毁资源
        actionManager.release();
        // 停止动画
        releaseAnimator();
        // Clearing the ad lets a later bindAd with the same ad start again instead of being
        // treated as a duplicate.
        ad = null;
    }

    /**
     * 判断视图是否在屏幕上可见
     */
    private boolean isVisibleEnough() {
        //摇一摇或扭一扭手机时，判断当前app处于前台，以及该广告view完全可见，才可触发点击动作。
        // 前台判断
        // 1. 窗口焦点
        boolean hasWindowFocus = hasWindowFocus(); // 直接判断窗口焦点
        if (!hasWindowFocus) {
            return false;
        }

        // 2. isShown：View及其所有父布局是否可见
        boolean isShown = isShown();
        if (!isShown) {
            return false;
        }

        visibleRect.setEmpty();
        boolean isGlobalVisible = getLocalVisibleRect(visibleRect);
        if (!isGlobalVisible) {
            return false;
        }

        // 完全可见：可见区域宽高与控件宽高一致
        int fullArea = getWidth() * getHeight();
        int visibleArea = visibleRect.width() * visibleRect.height();
        // Example: a 300x100 view has fullArea 30000; if 10 px of its height is clipped, the
        // visible rect is 300x90 = 27000, so it fails. The check fullArea > 0 rejects views of
        // zero size or not yet laid out.
        boolean isFullVisible = fullArea > 0 && visibleArea == fullArea;

        return isFullVisible;
    }

    public void setActionTriggerListener(ActionTriggerListener listener) {
        actionTriggerListener = listener;
    }

    private static void notifyListener(View view, int type, ActionTriggerListener listener) {
        listener.onActionTriggered(view, type);
    }

    private void updateAnimatorState(boolean isPlayingAnim) {
        if (animator != null) {
            setAnimatorPlaying(isPlayingAnim, animator);
        }
    }

    private static void setAnimatorPlaying(boolean isPlaying, ObjectAnimator objAnimator) {
        if (isPlaying) {
            objAnimator.resume();
        } else {
            objAnimator.pause();
        }
    }

    /**
     * INFINITE with REVERSE plays forward then backward without end; updateAnimatorState only
     * pauses and resumes it, and releaseAnimator cancels it.
     */
    private static void startAnimator(ObjectAnimator objAnimator) {
        objAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objAnimator.start();
    }

    /**
     * Maps the style attribute 0, 1 and 2 to the round, double-ring and capsule layouts; any other
     * value returns -1, which makes inflation fail in initView.
     */
    @LayoutRes
    private int getLayoutForType(int actionViewType) {
        switch (actionViewType) {
            case 0:
                return R.layout.honor_ads_base_oversea_action_style_round;
            case 1:
                return R.layout.honor_ads_base_oversea_action_style_double_ring;
            case 2:
                return R.layout.honor_ads_base_oversea_action_style_capsule;
            default:
                return -1;
        }
    }

    /**
     * 显示摇一摇动画
     */
    private void showShakeAnimation() {
        // 显示摇晃图标
        ViewUtils2.setVisible(twistBgView, false);
        ViewUtils2.setVisible(twistView, false);
        ViewUtils2.setVisible(shakeView, true);
        // With a single value, the animator runs from the view's current rotation to 60 degrees
        // over 800 ms, then back, because startAnimator sets REVERSE.
        animator = ObjectAnimator.ofFloat(shakeView, "rotation", 60f);
        animator.setDuration(800);
    }

    /**
     * 显示扭一扭动画
     */
    private void showTwistAnimation() {
        // 显示扭转图标
        ViewUtils2.setVisible(twistBgView, true);
        ViewUtils2.setVisible(twistView, true);
        ViewUtils2.setVisible(shakeView, false);
        // Swings around the Y axis from -60 through 0 to 60 degrees over 1600 ms, then reverses;
        // the int 60 is widened to float.
        animator = ObjectAnimator.ofFloat(twistView, "rotationY", -60f, 0f, 60);
        animator.setDuration(1600);
    }
}
