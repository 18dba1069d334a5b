/*
 * Turns sampled grayscale values into animated light or dark color-mode switches for a bound
 * style, its target view, that view's descendants and registered receivers. changeGradientColor
 * moves each update onto the main thread. handleGrayscaleChange then runs the gradient hook, which
 * is empty here, and the child hysteresis check. A change of child state restarts childAnimator,
 * whose per-frame callbacks call notifyViewColorChange with the current fraction and mode.
 * bindStyle must run before any animator exists; forceDispatchColorModeChanged overwrites both
 * mode flags and re-arms the first-call path.
 */
package com.hihonor.uikit.transparency.effect.listeners;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.adapters.StylableAdapter;
import com.hihonor.uikit.transparency.data.repo.highgrade.IHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.colormode.ColorModeAnimator;
import com.hihonor.uikit.transparency.style.AbsViewStyle;

/**
 * 灰阶更新监听
 */
public class GrayscaleUpdateListener extends AbsColorUpdateListener {
    protected static final String TAG = "Trans_ColorPick";
    private static final int CHILD_COLOR_LIGHT = Color.parseColor("#CCFFFFFF");
    private static final int CHILD_COLOR_DARK = Color.parseColor("#CC000000");
    /**
     * Defaults for the thresholds; initThreshold replaces all four when the repo carries color
     * update params.
     */
    protected int mGradientDarkThreshold = 58;
    protected int mGradientLightThreshold = 70;
    /**
     * Child thresholds form a hysteresis band: grayscale at or below the dark threshold means
     * dark, at or above the light threshold means light, and values in between keep the previous
     * state.
     */
    protected int mChildDarkThreshold = 52;
    protected int mChildLightThreshold = 70;
    /**
     * Container mode starts dark while the child mode starts light; forceDispatchColorModeChanged
     * sets both to the same value.
     */
    protected boolean mGradientDarkColorsState = true;
    protected boolean mViewDarkColorsState = false; //子颜色反色状态
    /**
     * Progress of the running container and child animations, written on each frame and set back
     * to 1 when the animation ends.
     */
    protected float mContainerFraction = 1;
    protected float mChildFraction = 1;
    protected ColorModeAnimator containerAnimator;
    protected ColorModeAnimator childAnimator;

    /**
     * A null repo or null params leaves the current thresholds untouched, so the defaults above
     * stay in force.
     */
    protected void initThreshold(IHighGradeMaterialRepo grayscaleMaterialRepo) {
        if (grayscaleMaterialRepo == null) {
            return;
        }
        if (grayscaleMaterialRepo.getColorUpdateParams() != null) {
            mGradientDarkThreshold = grayscaleMaterialRepo.getColorUpdateParams().getGradientDarkThreshold();
            mGradientLightThreshold = grayscaleMaterialRepo.getColorUpdateParams().getGradientLightThreshold();
            mChildDarkThreshold = grayscaleMaterialRepo.getColorUpdateParams().getChildDarkThreshold();
            mChildLightThreshold = grayscaleMaterialRepo.getColorUpdateParams().getChildLightThreshold();
            HnLogger.debug(TAG, " gradientDarkThreshold: " + mGradientDarkThreshold
                    + " gradientLightThreshold : " + mGradientLightThreshold
                    + ", childDarkThreshold: " + mChildDarkThreshold
                    + ", childLightThreshold : " + mChildLightThreshold);
        }
    }

    /**
     * Needs a bound style; without one nothing changes and isFirstCall stays true. Clearing
     * isFirstCall only after both updates lets the very first grayscale force a child animation.
     */
    private void handleGrayscaleChange(long delayMillis, int grayscale) {
        if (absViewStyle == null) {
            HnLogger.warning(TAG, "mProgressBlurStyle is null, cannot apply gradient changes.");
            return;
        }
        updateGradientColorByGrayscale(grayscale);
        updateViewColorByGrayscale(grayscale);
        isFirstCall = false;
    }

    /**
     * Hook for gradient handling; it does nothing here, so mGradientDarkColorsState only changes
     * through forceDispatchColorModeChanged unless a subclass overrides this.
     */
    protected void updateGradientColorByGrayscale(int grayscale) {
    }

    /**
     * Depth-first walk: when StylableAdapter.handleColorChanged returns false for a view, neither
     * that view's children nor deeper views are visited.
     */
    public static void notifyViewRecursive(View view, int childFlag, float fraction, boolean colorModeDeep,
            int grayscale) {
        if (!StylableAdapter.handleColorChanged(view, childFlag, fraction, colorModeDeep, grayscale)) {
            return;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            notifyViewRecursive(childView, childFlag, fraction, colorModeDeep, grayscale);
        }
    }

    private void updateViewColorByGrayscale(int grayscale) {
        boolean newViewDarkState;
        // With the default 52 and 70, grayscale 50 gives dark, 75 gives light, and 60 keeps
        // whatever state was set last.
        if (grayscale <= mChildDarkThreshold) {
            newViewDarkState = true;
        } else if (grayscale >= mChildLightThreshold) {
            newViewDarkState = false;
        } else {
            // 介于两者之间时，保持当前状态不变
            newViewDarkState = mViewDarkColorsState;
        }

        if (HnLogger.isDebug()) {
            HnLogger.debug(TAG, "Child_state updated. color: " + grayscale,
                ", old_DarkState: " + mViewDarkColorsState,
                "new_DarkState: " + newViewDarkState,
                ", isFirstCall: " + isFirstCall + " ,from=" + debugMessage);
        }

        // On the first call the animation runs even if the state is unchanged, so views receive an
        // initial mode. Cancelling before starting restarts a running animation from the
        // beginning.
        if (isFirstCall || newViewDarkState != mViewDarkColorsState) {
            mViewDarkColorsState = newViewDarkState;
            if (childAnimator != null) {
                childAnimator.cancelAnimator();
                childAnimator.startAnimator();
            }
        }
    }



    @Override
    public void bindStyle(AbsViewStyle style) {
        super.bindStyle(style);
        // Both animators are rebuilt on every bind and capture debugMessage as it stands at that
        // moment.
        initAnimator();
    }

    private void initAnimator() {
        GrayscaleUpdateListener currGrayUpdate = this;
        containerAnimator = new ColorModeAnimator("containerAnimator", debugMessage, new ColorModeAnimator.ICallback() {
            @Override
            public void onAnimationUpdate(float fraction, int grayscale) {
                // Container frames apply the mode to the style directly and then notify with flag
                // 0, using the container mode flag. Child frames instead use flag 1 and the child
                // mode flag.
                currGrayUpdate.absViewStyle.setColorModeWithAnimator(currGrayUpdate.mGradientDarkColorsState,
                        fraction, grayscale);
                currGrayUpdate.notifyViewColorChange(0,
                fraction, currGrayUpdate.mGradientDarkColorsState, grayscale);
                currGrayUpdate.mContainerFraction = fraction;
            }

            @Override
            public void onColorAnimatorEnd(int grayscale) {
                currGrayUpdate.mContainerFraction = 1.f;
            }
        });
        childAnimator = new ColorModeAnimator("childAnimator", debugMessage, new ColorModeAnimator.ICallback() {
            @Override
            public void onAnimationUpdate(float fraction, int grayscale) {
                currGrayUpdate.notifyViewColorChange(1, fraction, currGrayUpdate.mViewDarkColorsState, grayscale);
                currGrayUpdate.mChildFraction = fraction;
            }

            @Override
            public void onColorAnimatorEnd(int grayscale) {
                currGrayUpdate.mChildFraction = 1.f;
            }
        });
    }

    /**
     * 颜色有改变需要监听颜色改变的receiver进行响应,这里收集了
     * 1.功能绑定的view
     * 2.功能子view
     * 3.全局对外注册的receiver
     *
     * @param childFlag       ALL/CONTAINER/CHILD三种模式
     * @param fraction        范围 0-1
     * @param colorModeDeep   colormode 0(light) or 1(dark)
     * @param color          给receiver回传最新的color
     */
    public void notifyViewColorChange(int childFlag, float fraction, boolean colorModeDeep, int color) {
        // Notification order is the target view, then its descendants, then the registered
        // receivers.
        if (absViewStyle == null) {
            return;
        }
        notifyTargetView(absViewStyle.getTargetView(), childFlag, fraction, colorModeDeep, color);
        notifySubView(childFlag, fraction, colorModeDeep, color);  //通知绑定view的子view
        notifyColorChangedReceivers(childFlag, fraction, colorModeDeep, color);
    }

    protected void notifySubView(int childFlag, float fraction, boolean colorModeDeep, int color) {
        // Only the target's children are walked here; the target itself is handled by
        // notifyTargetView.
        View mView = absViewStyle.getTargetView();
        if (mView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                notifyViewRecursive(childView, childFlag, fraction, colorModeDeep, color);
            }
        }
    }

    @Override
    protected void changeGradientColor(long delayMillis, int grayscale) {
        View mView = absViewStyle.getTargetView();
        if (mView == null) {
            return;
        }
        // Off the main thread, the update is posted to the view's queue, so state changes and view
        // updates run on the main thread. On the main thread it runs at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mView.post(() -> handleGrayscaleChange(delayMillis, grayscale));
        } else {
            handleGrayscaleChange(delayMillis, grayscale);
        }
    }

    @Override
    public void forceDispatchColorModeChanged(boolean colorMode) {
        // Each animator's mode flag is set only if that animator exists. isFirstCall is re-armed
        // so that the next grayscale update animates the children even when their state is
        // unchanged.
        if (containerAnimator != null) {
            mGradientDarkColorsState = colorMode;
            containerAnimator.forceDispatchColorModeChanged();
        }
        if (childAnimator != null) {
            mViewDarkColorsState = colorMode;
            childAnimator.forceDispatchColorModeChanged();
        }
        isFirstCall = true;
    }
}
