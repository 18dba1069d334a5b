/*
 * Holds a bottom sheet's drag-view styling and the stretch effect applied when the fully expanded
 * sheet is dragged further up. updateDragViewEffect builds the view style once through a
 * ViewStyleMediator, and subclasses adjust the StyleConfig first. Touch events go through
 * handleDeformationMotion. A down records which views were hit and cancels any restore; moves turn
 * the upward drag distance into a damped vertical scale applied to the drag outer view and the
 * cover shadow around a pivot at the sheet's bottom; an up starts a spring animation back.
 * currentScaleY, deforming and the start scales are shared by these steps, and
 * getRadiusDeformation and getVisualTopDeformation let drawing code follow the current stretch.
 */
package com.hihonor.uikit.hwbottomsheet.widget.style;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.style.mediators.IViewStyleMediator;
import com.hihonor.uikit.transparency.style.mediators.ViewStyleMediator;

import unnamed.ScaledDifference;
import unnamed.SpringInterpolator2;

/**
 * BottomSheet style, which is used to generate style related to the dialog.
 */
public abstract class AbsBottomSheetStyle {

    /**
     * TAG
     */
    private static final String TAG = "AbsBottomSheetStyle";

    // 阻尼形变参数
    private static final float DEFORM_SMOOTH_FACTOR = 0.15f;

    // scale计算参数
    private static final int SCALE_DIVISOR = 100;
    private static final float SCALE_EPSILON = 0.01f;
    /**
     * Drag distance in dp that counts as one unit of offset in handleDeformationMove.
     */
    private static final int DEFAULT_DRAG_DP = 3;

    /** bottom sheet style type */
    protected StyleType mStyleType;

    protected HwBottomSheet mBottomSheet;

    /** style type mSceneType */
    protected int mSceneType;

    /** is style on there is layered canvas */
    protected boolean mIsWithLayer = false;

    /** is style on there is layered canvas, multiplied with backdrop */
    protected boolean mIsWithLayerBackdrop = false;

    /** mViewStyle */
    protected AbsViewStyle mViewStyle;

    /** style params creator */
    protected BottomSheetRepoCreator mRepoCreator;

    /** dialog view colorful parameter mediator, used for config style */
    protected IViewStyleMediator mViewStyleMediator;

    protected Context mContext;

    /**
     * First non-null view passed to updateDragViewEffect; later calls never replace it.
     */
    protected View mDragView;

    /**
     * Fetched from the sheet on the first down; every scaling step is skipped while it is null.
     */
    private View dragOuterView;

    /**
     * Created in the constructor and set to null by onDestroy; each use checks it for null.
     */
    private ValueAnimator restoreAnimator;

    /**
     * Y of the previous event, which handleDeformationMotion uses to tell upward moves from
     * downward ones.
     */
    private float lastY;

    /**
     * Y where the current upward drag segment began; dY in handleDeformationMove is measured from
     * it.
     */
    private float downY;

    /**
     * True while a stretch is in progress; cleared on release, when the scale returns to 1, and
     * when the restore animation ends.
     */
    private boolean deforming = false;

    /**
     * Stretch factor relative to startScaleY; 1 means unstretched.
     */
    private float currentScaleY = 1.0f;

    /**
     * Scale that the damped currentScaleY moves towards, derived from the drag distance.
     */
    private float targetScaleY = 1.0f;

    // action_down时scaleY的起始值
    private float startScaleY = 1.0f;

    // 恢复动画的起始scaleY值
    private float restoreStartScale = 1.0f;

    // action_down时的scaletY缩放值
    private float actionDownScaleY = 1.0f;

    private View scrollableView;

    /**
     * Hit-test results from the last recorded touch origin, in screen coordinates.
     */
    boolean touchInScrollable = false;

    boolean touchInDragView = true;

    boolean touchInIndicate = false;

    boolean noAnimateInContent = false;

    /**
     * Visible sheet height used as a divisor; it starts at 1 so updateOffsetFromDrag never divides
     * by zero before updatePivot runs.
     */
    private int sheetHeight = 1; // 避免除零

    /**
     * True until an upward move re-records the touch origin; set again by a downward move so that
     * the next upward segment starts fresh.
     */
    private boolean moveStarted = true;

    /**
     * AbsBottomSheetStyle
     *
     * @param bottomSheet bottomSheet
     * @param sceneType sceneType
     */
    public AbsBottomSheetStyle(HwBottomSheet bottomSheet, int sceneType) {
        mBottomSheet = bottomSheet;
        mContext = bottomSheet.getContext();
        mSceneType = sceneType;
        setupRestoreAnimator();
        saveInitialState();
    }

    /**
     * Set ViewStyle to dragView
     *
     * @param stageView the target view want to set ViewStyle
     */
    public void updateDragViewEffect(View stageView) {
        if (stageView == null) {
            return;
        }
        if (mDragView == null) {
            mDragView = stageView;
        }

        // The style is built only once; later calls stop here.
        if (mViewStyleMediator != null && mViewStyle != null) {
            return;
        }

        mViewStyleMediator = new ViewStyleMediator(mDragView);
        mRepoCreator = new BottomSheetRepoCreator(mContext);
        // Subclasses see the config before the style is created, so their settings apply to it.
        handleStyleConfig(mViewStyleMediator.getStyleConfig());
        // The scene flags are combined with the BigWidget mode bit.
        mViewStyle = mViewStyleMediator.createViewStyle(mStyleType, mSceneType | SceneType.BigWidget.getMode());
    }

    /**
     * set the crossWindow type
     *
     * @param crossWindowType crossWindow type
     */
    public void setCrossWindowType(int crossWindowType) {
        // Both flags are reset first so a new type never inherits the previous one; 1 or 3 selects
        // the layer flag, 2 the backdrop flag, and any other value neither.
        mIsWithLayer = false;
        mIsWithLayerBackdrop = false;
        switch (crossWindowType) {
            case 1:
            case 3:
                mIsWithLayer = true;
                break;
            case 2:
                mIsWithLayerBackdrop = true;
                break;
            default:
                break;
        }
    }

    /**
     * Set view style type
     *
     * @param styleType bottom sheet style type
     */
    public void setViewStyleType(StyleType styleType) {
        mStyleType = styleType;
    }

    /**
     * Set layer type
     *
     * @param supportLayer is or not support layer
     */
    public void setLayerType(boolean supportLayer) {
        if (supportLayer) {
            // Passing false leaves the current layer type unchanged.
            mBottomSheet.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /**
     * onWindowVisibilityChanged
     */
    public void onWindowVisibilityChanged(int visible) {
    }

    /**
     * onConfigurationChanged
     *
     * @param newConfig newConfig
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (mViewStyle != null) {
            mViewStyle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Releases the restore animator and resets the scale
     */
    public void onDestroy() {
        // Once the animator is cancelled and dropped, handleDeformationUp starts no further
        // restores.
        if (restoreAnimator != null) {
            restoreAnimator.cancel();
            restoreAnimator = null;
        }
        resetScale();
    }

    /**
     * Gets the ViewStyle
     *
     * @return the ViewStyle
     */
    public AbsViewStyle getViewStyle() {
        return mViewStyle;
    }

    /** Handle the rounded-corner colorful parameter settings */
    public abstract void handleStyleConfig(StyleConfig config);

    private void updatePivot() {
        View target = mBottomSheet.getCoverShadowView();
        if (target == null || dragOuterView == null) {
            return;
        }

        // A height of 1200 with a gap of 200 gives 1000; a non-positive result falls back to 1 so
        // later division stays valid.
        sheetHeight = mBottomSheet.getHeight() - mBottomSheet.getHeightGap();
        if (sheetHeight <= 0) {
            sheetHeight = 1;
            HnLogger.error(TAG, "sheetHeight is invalid, set to 1");
        }
        // Placing the pivot at the visible bottom of the sheet makes the stretch extend upward.
        dragOuterView.setPivotY(sheetHeight);

        float dragViewTop = dragOuterView.getTop();
        // Converts the same pivot into the cover shadow's coordinates: a drag top of 200, pivot
        // 1000, shadow top 150 and translation 50 give 1000, so both views scale about the same
        // screen line.
        float pivotY = dragViewTop + dragOuterView.getPivotY() - target.getTop() - target.getTranslationY();
        target.setPivotY(pivotY);
    }

    /**
     * getRadiusDeformation
     *
     * @param baseRadius baseRadius
     * @return matrix
     */
    public float[] getRadiusDeformation(float baseRadius) {
        float valueRadius = currentScaleY;
        if (Float.isNaN(valueRadius) || Float.isInfinite(valueRadius) || valueRadius <= 0) {
            HnLogger.error(TAG, "getRadiusDeformation, currentScaleY=" + currentScaleY);
            valueRadius = 1.0f;
        }
        // With base 20 and scale 1.2 this gives {20, 24, 20, 24, 0, 0, 0, 0}: only the second and
        // fourth entries follow the stretch, and the last four are zero.
        return new float[] {baseRadius,
                baseRadius * valueRadius, baseRadius, baseRadius * valueRadius, 0, 0, 0, 0};
    }

    /**
     * Gets the visual top position after deformation
     *
     * @param top The original top value
     * @return The visual top position after deformation
     */
    public float getVisualTopDeformation(float top) {
        View target = dragOuterView;
        if (target == null) {
            // Without a drag outer view there is no stretch, so top is returned unchanged.
            return top;
        }
        float valueTop = currentScaleY;
        if (Float.isNaN(valueTop) || Float.isInfinite(valueTop) || valueTop <= 0) {
            HnLogger.error(TAG, "getVisualTopDeformation, currentScaleY=" + currentScaleY);
            valueTop = 1.0f;
        }
        float pivotY = target.getPivotY();
        if (Float.isNaN(pivotY) || Float.isInfinite(pivotY)) {
            HnLogger.error(TAG, "getVisualTopDeformation, pivotY=" + pivotY);
            pivotY = 0.0f;
        }
        return ScaledDifference.of(1, valueTop, pivotY, top);
    }

    /**
     * Processes down events for deformation
     */
    public void handleDeformationDown(float absOffset, MotionEvent event) {
        if (dragOuterView == null) {
            dragOuterView = mBottomSheet.getDragOuterLayoutView();
        }
        recordTouchDown(event);
        // 如果正在执行恢复动画，先取消
        if (restoreAnimator != null && restoreAnimator.isRunning()) {
            restoreAnimator.cancel();
            if (dragOuterView != null) {
                applyScaleY(actionDownScaleY);
            }
        }
        if (dragOuterView != null) {
            // Each gesture measures scale from 1; reading the view's real scale keeps deforming
            // true only if the view is still stretched.
            actionDownScaleY = 1f;
            startScaleY = 1f;
            // Still deforming while the view has not returned to its original scale
            currentScaleY = dragOuterView.getScaleY();
            deforming = currentScaleY != 1f;
        }
    }

    /**
     * Processes the motion events for deformation
     */
    public void handleDeformationMotion(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // This raw-event path passes absOffset 1, so every move here is treated as coming
                // from a fully expanded sheet.
                handleDeformationDown(1.0f, event);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY is set on ACTION_DOWN, so the first move of a gesture is compared
                // with the down position of the same gesture.
                handleDeformationMove(event, 1.0f, event.getY() < lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleDeformationUp();
                break;
            default:
                break;
        }
    }

    /**
     * Processes move events for deformation
     */
    public boolean handleDeformationMove(MotionEvent event, float absOffset, boolean isMoveUp) {
        if (dragOuterView == null) {
            return false;
        }
        // Only the first upward move after a downward one re-records the origin, so dY counts from
        // the point where upward motion resumed and starts at 0 on that move.
        if (isMoveUp && moveStarted) {
            recordTouchDown(event);
            moveStarted = false;
        } else if (!isMoveUp && !moveStarted) {
            moveStarted = true;
        }
        float dY = event.getY() - downY;
        // With noAnimateInContent set, touches inside the drag view but outside the indicator
        // never stretch.
        if (noAnimateInContent && touchInDragView && !touchInIndicate) {
            HnLogger.debug(TAG, "NoAnimateInContent");
            return false;
        }

        boolean isNeedDeformation;
        boolean isExpand;
        boolean isHandledScrollable;
        boolean overScrollToDeformation;
        // Expanded means absOffset is exactly 1 and the finger is moving up.
        isExpand = Float.compare(absOffset, 1.0f) == 0 && isMoveUp;
        boolean isScrollOverScroll =
                scrollableView != null &&
                        touchInScrollable &&
                        scrollableView.getOverScrollMode() == View.OVER_SCROLL_ALWAYS;
        // The scrollable child takes the move when it can still scroll in the drag direction
        // (content downward for an upward drag) or always over-scrolls.
        isHandledScrollable =
                (scrollableView != null &&
                        scrollableView.canScrollVertically((isMoveUp ? 1 : -1)))
                        || isScrollOverScroll;
        boolean isScrollViewTouchBanBottomDrag =
                scrollableView != null && touchInScrollable && !isHandledScrollable;
        // The stretch is allowed when there is no scrollable child, when the touch is outside it,
        // or when the touch is inside but the child cannot take the move.
        overScrollToDeformation = scrollableView == null || isScrollViewTouchBanBottomDrag || !touchInScrollable;

        // 正在形变 或 展开状态下的Move事件，允许进入形变
        isNeedDeformation = (deforming && currentScaleY > 1.0f) || (isExpand
                && overScrollToDeformation && touchInDragView);
        HnLogger.debug(TAG, "expanded=" + isExpand + ", canScrollChild=" + isHandledScrollable + ", noBlock="
                + overScrollToDeformation + ", inSV=" + touchInScrollable + ", dragUp=" + isMoveUp
                + ", drag=" + deforming + ", offset=" + absOffset + ", state=" + mBottomSheet.getSheetState()
                + ", overScroll=" + isScrollOverScroll + ", dY=" + dY);
        // At density 3, DEFAULT_DRAG_DP is 9 px, so an upward drag of 90 px gives an offset of
        // -10, which maps to about -9.26; with sheetHeight 1000 the target scale is about 1.0093.
        if (isNeedDeformation) {
            if (!deforming) {
                deforming = true;
                // On entering a stretch, the pivot is recomputed for the current layout and any
                // running restore is cancelled so the two do not compete.
                updatePivot();
                if (restoreAnimator != null && restoreAnimator.isRunning()) {
                    restoreAnimator.cancel();
                }
            }
            // 计算偏移量并更新目标缩放
            updateOffsetFromDrag(dY / dpToPx(mContext, DEFAULT_DRAG_DP));
            // 应用形变效果
            applyDeformation(isMoveUp);

            // 当形变scale接近1时，重置状态
            if (currentScaleY <= 1.00001f) {
                // A drag back to or below the origin gives a target of at most 1, so the stretch
                // ends here: the scale snaps back to actionDownScaleY and the method returns
                // false.
                currentScaleY = 1;
                deforming = false;
                applyScaleY(actionDownScaleY);
                return false;
            }
            return true;
        }
        return false;
    }

    private void applyScaleY(float value) {
        // Both views share one scale so the shadow follows the sheet; invalidating the sheet makes
        // it redraw with the new stretch.
        dragOuterView.setScaleY(value);
        mBottomSheet.invalidate();
        mBottomSheet.getCoverShadowView().setScaleY(value);
    }

    /**
     * Handles action UP events for deformation
     */
    public void handleDeformationUp() {
        // Only an actual stretch above 1 starts a restore.
        if (deforming && currentScaleY > 1) {
            if (restoreAnimator != null && !restoreAnimator.isRunning()) {
                if (dragOuterView != null) {
                    // The scale is reread from the view relative to startScaleY so the animation
                    // starts from what is on screen.
                    currentScaleY = dragOuterView.getScaleY() / startScaleY;
                }
                restoreStartScale = currentScaleY;
                restoreAnimator.start();
                HnLogger.debug(TAG, "handleActionUp start restore, " + "currentScaleY=" + currentScaleY
                        + ", actionDownScaleY=" + actionDownScaleY);
            }
            // Cleared even when the animator is already running or has been released.
            deforming = false;
        }
    }

    /**
     * setNoAnimateInContent
     *
     * @param noAnimate whether to skip deformation for touches in the content
     */
    public void setNoAnimateInContent(boolean noAnimate) {
        noAnimateInContent = noAnimate;
    }

    /**
     * setScrollableView
     *
     * @param view view for set
     */
    public void setScrollableView(View view) {
        scrollableView = view;
    }

    private void saveInitialState() {
        if (dragOuterView != null) {
            actionDownScaleY = dragOuterView.getScaleY();
            startScaleY = dragOuterView.getScaleY();
            currentScaleY = 1.0f;
            lastY = dragOuterView.getTop();
        }
    }

    private void setupRestoreAnimator() {
        SpringInterpolator2 springInterpolator2 = new SpringInterpolator2(300f,
                20f,
                1,
                10,
                0.001f);
        // The animated value runs from 1 to 0; its timing comes from the spring interpolator's own
        // duration.
        restoreAnimator = ValueAnimator.ofFloat(1f, 0f);
        restoreAnimator.setInterpolator(springInterpolator2);
        restoreAnimator.setDuration((long) springInterpolator2.getDuration());
        restoreAnimator.addUpdateListener(this::forwardAnimationUpdate);
        restoreAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so cancelled restores clear
                // the flag as well.
                deforming = false;
            }
        });
    }

    private void applyDeformation(boolean isDragUp) {
        if (dragOuterView == null) {
            return;
        }

        // 应用阻尼形变
        if (isDragUp) {
            // Upward moves ease towards the target through ScaledDifference with
            // DEFORM_SMOOTH_FACTOR, while downward moves jump straight to it.
            currentScaleY = ScaledDifference.of(targetScaleY, currentScaleY, DEFORM_SMOOTH_FACTOR,
                    currentScaleY);
        } else {
            currentScaleY = targetScaleY;
        }
        // 避免浮点精度导致的抖动
        if (Math.abs(currentScaleY - targetScaleY) < 0.0001f) {
            // Snapping within 0.0001 stops the value from taking endless tiny steps.
            currentScaleY = targetScaleY;
        }

        // 应用实际变换
        float finalScale = startScaleY * currentScaleY;
        // The stretch is applied on top of startScaleY, which each down resets to 1.
        applyScaleY(finalScale);

        HnLogger.debug(TAG, "applyDeformation, startScaleY=" + startScaleY + ", currentScaleY=" + currentScaleY
                + ", finalScaleY=" + finalScale + ", targetScaleY=" + targetScaleY);
    }

    private void applyRestoreScale(float animatedValue) {
        if (dragOuterView == null) {
            return;
        }
        // dragFix is 1 whenever both scales are equal, as they are after every down.
        float dragFix = actionDownScaleY / startScaleY;
        // The animated value, shaped by the spring, is combined with restoreStartScale and dragFix
        // through ScaledDifference to give each frame's scale.
        currentScaleY = ScaledDifference.of(restoreStartScale, dragFix, animatedValue, dragFix);
        applyScaleY(currentScaleY * startScaleY);
    }

    private void forwardAnimationUpdate(ValueAnimator animation) {
        applyRestoreScale((float) animation.getAnimatedValue());
    }

    private void resetScale() {
        if (dragOuterView != null) {
            applyScaleY(actionDownScaleY);
        }
    }

    private void recordTouchDown(MotionEvent event) {
        downY = event.getY();
        float originX = event.getRawX();
        float originY = event.getRawY();
        float[] location = {originX, originY};
        // getRawX and getRawY give screen coordinates, which match the getLocationOnScreen bounds
        // used by isPointInView.
        touchInScrollable = isPointInView(scrollableView, location[0], originY);
        touchInDragView = isPointInView(dragOuterView, location[0], location[1]);
        touchInIndicate = isPointInView(mBottomSheet.getIndicateView(), location[0], location[1]);
        HnLogger.debug(TAG, "handle down, startY=" + downY);
    }

    private void updateOffsetFromDrag(float offset) {
        // An offset of -10 maps to -(101 - 100 / 1.09), about -9.26; at -1 the formula gives
        // exactly -1, so the two ranges meet, and the -101 floor caps the target scale at 1 + 101
        // / sheetHeight.
        if (!(offset >= -1.0f)) {
            // 负数区域 - 递减率
            // 将 (-∞,-1] 映射到 (-101,-1]
            offset = -(101.0f - 1f / (-offset / SCALE_DIVISOR - -0.99f) * SCALE_DIVISOR);
        }
        // 计算目标缩放值
        targetScaleY = 1.0f - offset / sheetHeight;
    }

    private boolean isPointInView(View view, float x, float y) {
        // Null, invisible or gone views never count as hit.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }

        // 获取视图在屏幕中的位置信息
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // 计算视图的屏幕边界
        int viewLeft = location[0];
        int viewTop = location[1];
        // The edges are inclusive, so a point on the right or bottom border counts as inside.
        int viewRight = viewLeft + view.getWidth();
        int viewBottom = viewTop + view.getHeight();

        // 检查点是否在边界内
        return x >= viewLeft && x <= viewRight && y >= viewTop &&
                y <= viewBottom;
    }

    private int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 2.75 is 8.25, plus 0.5 gives 8.75, which truncates to 8.
        Resources resources = context.getResources();
        return (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                resources.getDisplayMetrics()) + 0.5f);
    }
}
