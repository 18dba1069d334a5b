/*
 * Gives a view a squash-and-stretch scale while a finger drags past its edges, then springs the
 * scale back on release. ACTION_DOWN records the start point. Each ACTION_MOVE that lands outside
 * the bounds by more than the threshold turns the offset from that point into target X/Y scales
 * and eases the current scale toward them. ACTION_UP or ACTION_CANCEL after such a drag starts
 * restoreAnimator, whose frames blend from currentScale to the scale saved at construction. The
 * touch handlers and the animator share startX/startY, currentScale and isDragging, so a down
 * event must come before moves for the offsets to mean anything.
 */
package com.hihonor.uikit.transparency.effect.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.utils.LayoutHelper;
import com.hihonor.uikit.transparency.data.animator.HnDeformationParams;
import com.hihonor.uikit.transparency.effect.ViewEffectType;

import unnamed.SpringInterpolator2;

/**
 * 形变动画效果实现 这是一种移动后恢复原状的
 *
 */
public class HnDeformationEffect extends AbsAnimatorEffect<HnDeformationParams> {
    private static final String TAG = "HnDeformationEffect";
    // 阻尼系数和映射因子
    private static final float DEFAULT_DAMPING_NUM_S = 0.001f;
    // 默认形变阈值
    private static final float DEFAULT_DEFORMATION_THRESHOLD = 0.0f;
    // 还原动画持续时间
    private static final long DEFAULT_RESTORE_DURATION = 300L;
    /**
     * Share of the remaining gap to the target closed on each move event. From 1.0 toward 1.2 at
     * 0.15, one event gives 1.03 and the next 1.0555.
     */
    private static final float DEFAULT_SMOOTH_FACTOR = 0.15f;

    private final float dampingNumS = DEFAULT_DAMPING_NUM_S;

    /**
     * Built in the constructor and set to null in onDestroy, so every use checks for null first.
     */
    private ValueAnimator restoreAnimator;
    // 可配置参数
    private float dampingNumZ = 20.0f;
    private float dragFactor = 3.0f;
    private float poissonRatio = 0.3f;
    private float sizeFactorX = 0.5f;
    private float sizeFactorY = 0.5f;
    private long restoreDuration = DEFAULT_RESTORE_DURATION;
    /**
     * Measured in pixels of overflow past the view's edges. At the default 0, any position outside
     * the bounds deforms the view.
     */
    private float deformationThreshold = DEFAULT_DEFORMATION_THRESHOLD;
    private float smoothFactor = DEFAULT_SMOOTH_FACTOR;

    // 触摸点坐标
    private float startX;
    private float startY;
    /**
     * Smoothed scale last passed to updateScaleFactor. It is also the fixed start point that
     * applyRestore reads on every frame.
     */
    private float currentScaleX = 1.0f;
    private float currentScaleY = 1.0f;
    private float targetScaleX = 1.0f;
    private float targetScaleY = 1.0f;
    /**
     * Despite the name, only saveOriginalState writes these, once at construction. Every restore
     * returns here.
     */
    private float actionDownScaleX = 1.0f;
    private float actionDownScaleY = 1.0f;
    /**
     * True from the first move that passes the threshold until up, cancel or the animator's end.
     * It gates notifyAnimationStart and starting the restore.
     */
    private boolean isDragging = false;

    // 标记是否已经应用过形变
    private boolean hasDeformationApplied = false;

    /**
     * 构造函数
     *
     * @param targetView 目标视图
     */
    public HnDeformationEffect(View targetView) {
        super(targetView);
        // The animator must exist before setParameters can change its duration or interpolator.
        // Its frames read actionDownScale, which the next call fills.
        initRestoreAnimator();
        // 保存初始状态
        saveOriginalState();
    }

    @Override
    public void setParameters(HnDeformationParams params) {
        // The base class gets the params even when they are null. The checks below then leave
        // every local field unchanged for null.
        super.setParameters(params);
        if (params == null) {
            return;
        }

        // 应用动画时长（复用退出动画时长）
        if (params.getExitDuration() > 0) {
            this.restoreDuration = params.getExitDuration();
            if (restoreAnimator != null) {
                restoreAnimator.setDuration(restoreDuration);
            }
        }

        // 应用形变阈值
        if (params.getDeformationThreshold() > 0) {
            this.deformationThreshold = params.getDeformationThreshold();
        }

        // 应用插值器
        if (params.getExitInterpolator() != null) {
            // This replaces the spring interpolator for all later restores.
            updateAnimatorWithInterpolator(params.getExitInterpolator());
        }
    }

    @Override
    public ViewEffectType getEffectType() {
        return ViewEffectType.DEFORMATION;
    }

    @Override
    public void onApplyTouchEvent(MotionEvent event) {
        if (!effectEnabled || targetView == null) {
            return;
        }

        // getAction keeps the pointer index bits, so secondary-pointer events match no case and
        // are ignored.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                handleActionMove(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel restores the view exactly like a lift.
                handleActionUp();
                break;

            default:
                break;
        }
    }

    @Override
    protected void cancelCurrentAnimation() {
        // Cancelling a running ValueAnimator runs its end listener, which calls
        // notifyAnimationEnd. restoreOriginalState then snaps the view to the saved scale and
        // notifies again.
        if (restoreAnimator != null && restoreAnimator.isRunning()) {
            restoreAnimator.cancel();
        }
        // 重置视图状态
        restoreOriginalState();
    }

    private void handleActionDown(MotionEvent event) {
        // 记录初始触摸点
        startX = event.getX();
        startY = event.getY();
        isDragging = false;
        hasDeformationApplied = false;
        // 停止还原动画
        if (restoreAnimator != null && restoreAnimator.isRunning()) {
            // The view is left at the mid-restore scale. currentScale is not reset, so the next
            // deformation eases on from its last value.
            restoreAnimator.cancel();
        }

        HnLogger.debug(TAG, "handleActionDown startX=" + startX + ", startY="
                + startY + ", actionDownScaleX=" + actionDownScaleX
                + ", actionDownScaleY=" + actionDownScaleY);
    }

    /**
     * Overflow is the larger of the two axes' distances outside the view. For a 300px-wide view, a
     * touch at x=340, y=-10 gives max(40, 10) = 40. While the finger is back inside, nothing
     * updates and the scale holds.
     */
    private void handleActionMove(MotionEvent event) {
        float moveX = event.getX();
        float moveY = event.getY();
        // 计算相对起始点的偏移量
        float deltaX = moveX - startX;
        float deltaY = moveY - startY;

        // 检查触摸点是否超出视图边界
        int viewWidth = targetView.getWidth();
        int viewHeight = targetView.getHeight();
        // 计算超出边界的距离
        float overflowDistance = 0;
        // 检查水平方向
        if (moveX < 0) {
            overflowDistance = Math.max(overflowDistance, -moveX);
        } else if (moveX > viewWidth) {
            overflowDistance = Math.max(overflowDistance, moveX - viewWidth);
        }

        // 检查垂直方向
        if (moveY < 0) {
            overflowDistance = Math.max(overflowDistance, -moveY);
        } else if (moveY > viewHeight) {
            overflowDistance = Math.max(overflowDistance, moveY - viewHeight);
        }

        // 只有超出阈值才应用形变
        if (overflowDistance > deformationThreshold) {
            // 第一次超出阈值时开始形变
            if (!isDragging) {
                isDragging = true;
                // Fires once per gesture, on the first move past the threshold.
                notifyAnimationStart();
                HnLogger.debug(TAG, "handleActionMove start deformation"
                        + ", deformationStartScaleX=");
                // 停止正在运行的还原动画
                if (restoreAnimator != null && restoreAnimator.isRunning()) {
                    restoreAnimator.cancel();
                }
            }

            // 计算新的缩放比例
            calculateScale(deltaX, deltaY);

            // 应用形变效果
            applyDeformation();
        }
    }

    /**
     * 应用形变，平滑过渡到目标缩放值
     */
    private void applyDeformation() {
        if (targetView == null) {
            return;
        }

        // 使用平滑因子进行插值
        currentScaleX += (targetScaleX - currentScaleX) * smoothFactor;
        currentScaleY += (targetScaleY - currentScaleY) * smoothFactor;

        HnLogger.debug(TAG,"applyDeformation: currentScaleX=" + currentScaleX
                + ", currentScaleY=" + currentScaleY
                + ", mAnimFactor=" + mAnimFactor);
        updateScaleFactor(currentScaleX, currentScaleY);

        hasDeformationApplied = true;
        HnLogger.debug(TAG, "applyDeformation deformationStartScaleX="
                + ", currentScaleX=" + currentScaleX + ", currentScaleY=" + currentScaleY);
    }

    private void handleActionUp() {
        // A restore starts only if this gesture actually deformed the view and no restore is
        // already running.
        if (isDragging && restoreAnimator != null && !restoreAnimator.isRunning()) {
            // 保存当前的缩放值作为动画起点
            if (targetView != null) {
                // The start point is read from the view's scale property rather than the smoothed
                // field.
                currentScaleX = targetView.getScaleX();
                currentScaleY = targetView.getScaleY();
            }
            // 启动还原动画
            restoreAnimator.start();
            HnLogger.debug(TAG, "handleActionUp start restore, currentScaleX=" + currentScaleX
                    + ", currentScaleY=" + currentScaleY
                    + ", actionDownScaleX=" + actionDownScaleX
                    + ", actionDownScaleY=" + actionDownScaleY);
        }
        isDragging = false;
    }

    /**
     * 计算缩放比例
     *
     * @param deltaX X方向偏移量
     * @param deltaY Y方向偏移量
     */
    private void calculateScale(float deltaX, float deltaY) {
        if (targetView == null) {
            return;
        }

        // 转换为dp单位
        float absDeltaX = LayoutHelper.pxToDp(targetView.getContext(), (int) Math.abs(deltaX));
        float absDeltaY = LayoutHelper.pxToDp(targetView.getContext(), (int) Math.abs(deltaY));
        float width = LayoutHelper.pxToDp(targetView.getContext(), targetView.getWidth());
        float height = LayoutHelper.pxToDp(targetView.getContext(), targetView.getHeight());

        // A view that has not been laid out yet has zero size. Returning here keeps the previous
        // targets and avoids dividing by zero below.
        if (width <= 0 || height <= 0) {
            return;
        }

        // 根据控件大小动态调整阻尼系数
        float baseFactor = Math.max(width, height) / 15f + 5.0f;
        this.dragFactor = baseFactor;

        // 获取屏幕宽高
        float screenWidth = LayoutHelper.pxToDp(targetView.getContext(), (int)getScreenWidth());
        float screenHeight = LayoutHelper.pxToDp(targetView.getContext(), (int)getScreenHeight());
        // 缩放幅度与移动方向滑动距离的关系(sizeFactorX和sizeFactorY是α和β系数：0.5)
        // scaleX 的计算
        float fractionX = Math.min(1, absDeltaX / (sizeFactorX * screenWidth));
        float sw = (2 - fractionX) * width;
        float strainX = 0;
        if (sw > 0.0f) {
            // Worked example: width 100dp, screen 400dp, 60dp drag. dragFactor = 100/15 + 5 ≈
            // 11.67 and l ≈ 5.14. fractionX = 0.3, so sw = 170. getNumY gives about 4.10, so
            // strainX ≈ 0.0241.
            strainX = getNumY(absDeltaX / dragFactor, DEFAULT_DAMPING_NUM_S, dampingNumZ) / sw;
        }

        // scaleY 的计算
        float fractionY = Math.min(1, absDeltaY / (sizeFactorY * screenHeight));
        float sh = (2 - fractionY) * height;
        float strainY = 0;
        if (sh > 0f) {
            strainY = getNumY(absDeltaY / dragFactor, DEFAULT_DAMPING_NUM_S, dampingNumZ) / sh;
        }

        // 该方向上的缩放 = 同方向应变 - μ*异方向应变 + 1
        targetScaleX = strainX - poissonRatio * strainY + 1;
        targetScaleY = strainY - poissonRatio * strainX + 1;

        HnLogger.debug(TAG, "calculateScale absDeltaX=" + absDeltaX
                + ", absDeltaY=" + absDeltaY + ", strainX=" + strainX
                + ", strainY=" + strainY + ", scaleX=" + targetScaleX
                + ", scaleY=" + targetScaleY + ", screenWidth=" + screenWidth
                + ", screenHeight=" + screenHeight);
    }

    // 阻尼映射：在 s*z 以内保持线性，超出后逐渐趋近 (1+s)*z
    private float getNumY(float l, float s, float z) {
        // The two branches are symmetric, so the result is an odd function of l. At l = s·z both
        // formulas give s·z, so the curve is continuous. With s = 0.001 and z = 20, the linear
        // part ends at 0.02 and the output stays below 20.02. l = 0 takes the else branch and
        // returns 0.
        float t = s * z;
        if (l > 0) {
            if (l <= t) {
                return l;
            } else {
                return (1 + s) * z - 1 / (l / z - (s - 1)) * z;
            }
        } else {
            if (l >= -t) {
                return l;
            }
            return -((1 + s) * z - 1 / (-l / z - (s - 1)) * z);
        }
    }

    /**
     * Reads from the view's resources. Returns 0 when there is no view, which the caller then
     * divides by.
     */
    private float getScreenWidth() {
        if (targetView != null) {
            return targetView.getContext().getResources().getDisplayMetrics().widthPixels;
        }
        return 0.0f;
    }

    private float getScreenHeight() {
        if (targetView != null) {
            return targetView.getContext().getResources().getDisplayMetrics().heightPixels;
        }
        return 0.0f;
    }

    private void initRestoreAnimator() {
        // 创建阻尼动画插值器
        SpringInterpolator2 springInterpolator2 = new SpringInterpolator2(300f, 18f, 1f, 25f, 0.001f);
        // 创建还原动画
        restoreAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        restoreAnimator.setInterpolator(springInterpolator2);
        // 确保应用插值器的时长
        restoreAnimator.setDuration((long) springInterpolator2.getDuration());

        restoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onRestoreUpdate(animation);
            }
        });

        restoreAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                HnLogger.debug(TAG, "restoreAnimator end");
                // The end listener also runs when the animator is cancelled, so both finished and
                // cancelled restores clear the drag state and notify.
                isDragging = false;
                notifyAnimationEnd();
            }
        });
    }

    private void onRestoreUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        applyRestore(fraction);
    }

    /**
     * 应用恢复动画 恢复到移动之前的状态
     *
     * @param fraction 动画进度(0.0-1.0)
     */
    private void applyRestore(float fraction) {
        if (targetView == null) {
            return;
        }

        float fromScaleX = currentScaleX;
        float fromScaleY = currentScaleY;
        // 始终恢复到actionDownScale
        float toScaleX = actionDownScaleX;
        float toScaleY = actionDownScaleY;

        // 使用线性插值计算当前的缩放值
        float restoreScaleX = fromScaleX + (toScaleX - fromScaleX) * (1 - fraction);
        float restoreScaleY = fromScaleY + (toScaleY - fromScaleY) * (1 - fraction);

        updateScaleFactor(restoreScaleX, restoreScaleY);

        HnLogger.debug(TAG, "applyRestore fraction=" + fraction + ", fromScaleX=" + fromScaleX
                + ", fromScaleY=" + fromScaleY + ", toScaleX=" + toScaleX
                + ", toScaleY=" + toScaleY + ", actionDownScaleX="
                + actionDownScaleX + ", actionDownScaleY=" + actionDownScaleY
                + ", restoreScaleX=" + restoreScaleX + ", restoreScaleY=" + restoreScaleY);

        // On the last frame, currentScale goes back to 1 and updateScaleFactor receives (1, 1)
        // whatever the saved scale was.
        if (fraction <= 0) {
            hasDeformationApplied = false;
            currentScaleX = 1.0f;
            currentScaleY = 1.0f;
            updateScaleFactor(1.0f,1.0f);
        }
    }

    /**
     * 恢复原始状态
     */
    private void restoreOriginalState() {
        if (targetView != null) {
            setScaleWithFactor(actionDownScaleX, actionDownScaleY);
        }
        hasDeformationApplied = false;
        notifyAnimationEnd();
    }

    /**
     * 保存初始状态
     */
    private void saveOriginalState() {
        // The view's scale is captured only at construction. currentScale starts at 1 so the first
        // smoothing step begins from identity.
        if (targetView != null) {
            actionDownScaleX = targetView.getScaleX();
            actionDownScaleY = targetView.getScaleY();
            currentScaleX = 1.0f;
            currentScaleY = 1.0f;
        }
    }

    private void updateAnimatorWithInterpolator(Interpolator interpolator) {
        if (restoreAnimator != null) {
            restoreAnimator.setInterpolator(interpolator);
        }
    }

    @Override
    public void onDestroy() {
        if (restoreAnimator != null) {
            // Setting the field to null makes every later handler skip the animator.
            restoreAnimator.cancel();
            restoreAnimator = null;
        }
        restoreOriginalState();
    }

    /**
     * Any value set here lasts only until the next calculateScale, which recomputes it from the
     * view size.
     */
    public void setDragFactor(float factor) {
        if (factor > 0) {
            this.dragFactor = factor;
        }
    }

    public void setDampingNumZ(float dampingNumZ) {
        if (dampingNumZ > 0) {
            this.dampingNumZ = dampingNumZ;
        }
    }

    public float getDampingNumZ() {
        return dampingNumZ;
    }

    public float getDragFactor() {
        return dragFactor;
    }

    public void setPoissonRatio(float ratio) {
        // Both ends are excluded, so 0 and 1 are rejected and the old ratio is kept.
        if (ratio > 0 && ratio < 1) {
            this.poissonRatio = ratio;
        }
    }

    public float getPoissonRatio() {
        return poissonRatio;
    }

    public void setSizeFactorX(float factor) {
        if (factor > 0) {
            this.sizeFactorX = factor;
        }
    }

    public void setSizeFactorY(float factor) {
        if (factor > 0) {
            this.sizeFactorY = factor;
        }
    }

    public float getSizeFactorX() {
        return sizeFactorX;
    }

    public float getSizeFactorY() {
        return sizeFactorY;
    }

    /**
     * Unlike the other setters, this one accepts any value.
     */
    public void setRestoreDuration(long duration) {
        this.restoreDuration = duration;
        if (restoreAnimator != null) {
            restoreAnimator.setDuration(duration);
        }
    }

    public void setDeformationThreshold(float threshold) {
        // With a negative value, the zero overflow of a touch inside the view also passes, so
        // every move deforms the view.
        this.deformationThreshold = threshold;
    }

    public float getDeformationThreshold() {
        return deformationThreshold;
    }

    public void setSmoothFactor(float factor) {
        // 1 is excluded, so a step never jumps straight to the target.
        if (factor > 0 && factor < 1) {
            this.smoothFactor = factor;
        }
    }

    public float getSmoothFactor() {
        return smoothFactor;
    }

    /**
     * Returns the smoothed scale this class tracks, not the view's scale property.
     */
    public float getCurrentScaleX() {
        return currentScaleX;
    }

    public float getCurrentScaleY() {
        return currentScaleY;
    }
}
