/*
 * Turns touch gestures on a row of item views into spring-driven motion of two indicator views: a
 * selected indicator and a follow indicator that is hidden on compat machines. onTouchEvent is the
 * entry point. It forwards every event to both indicators and the spring manager, then dispatches
 * to the down, move, up and cancel handlers, which share the press position, active pointer and
 * the slop and drag flags. While the translation spring runs, a callback resizes the indicators by
 * interpolating between neighbouring item widths. Layout is driven from outside through
 * layoutIndicatorViews, and the host draws an overlay built by calculateIndicatorOverlayPath. A
 * tap without a drag replays a synthetic gesture to the spring manager, one frame at a time.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget.indicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hwbottomnavigationview.widget.indicator.spring.SpringAnimationManager;
import com.hihonor.uikit.hwbottomnavigationview.widget.indicator.spring.SpringConfig;
import com.hihonor.uikit.hwbottomnavigationview.widget.indicator.views.HnFollowIndicator;
import com.hihonor.uikit.hwbottomnavigationview.widget.indicator.views.HnSelectedIndicator;
import com.hihonor.uikit.transparency.configuration.MachineConfig;

import unnamed.SpringInterpolator2;

/**
 * 指示器交互协调器
 *
 */
public class IndicatorInteractionCoordinator {

    private static final String LOG_TAG = "IndicatorCoordinator";

    /**
     * 用于检测拖拽手势的触摸阈值
     */
    private final float touchSlop;

    /**
     * 指示器的Spring动画管理器
     */
    private final SpringAnimationManager springManager;

    /**
     * Kept for resource lookups: the night-mode flag in compat mode and the display density behind
     * the zoom spacing.
     */
    private final Context context;

    private final HnFollowIndicator followIndicator;

    private final HnSelectedIndicator selectedIndicator;
    /**
     * 指示器的动画
     */
    private ValueAnimator indicatorAnimator;

    /**
     * Chooses between the two-layer rendering and the compat single-layer rendering set up in the
     * constructor.
     */
    private MachineConfig machineConfig;

    private SpringInterpolator2 helper;
    /**
     * 默认的放大比例
     */
    private static final float DEFAULT_SCALE = 1;
    /**
     * 项目视图缩放的最大增量
     */
    private static final float SCALE_RANGE = 0.2f;
    /**
     * 按下的位置
     */
    public float mDownX;
    /**
     * Y of the press; used for the slop test and as the fixed Y of every synthetic event sent
     * during a virtual drag.
     */
    private float downY;
    /**
     * Event time of the real press, reused as the down time of each synthetic event so the
     * replayed gesture reads as one continuous gesture.
     */
    private long downEventTime;
    /**
     * 松手的位置
     */
    public float mUpX;
    /**
     * 放大动画最短显示时间（ms）
     */
    private static final long MIN_ZOOM_DURATION_MS = 180;
    /**
     * 放大动画开始的时间戳（SystemClock.elapsedRealtime）
     */
    private long zoomInTimeMs = 0;

    /**
     * Becomes true on the first move that passes touchSlop on either axis and stays true until up
     * or cancel; until then, moves are ignored.
     */
    private boolean slopExceeded;
    /**
     * 是否正在触摸
     */
    public boolean mIsTouching;
    /**
     * 指示器拖动前的初始 translationX 值
     */
    private float initialTranslationX;

    /**
     * Shared stop flag for the per-frame virtual drag runnable; clearing it ends the chain on its
     * next frame.
     */
    private boolean virtualDragActive = false;

    private float virtualDragX;

    /**
     * Pointer id of the first finger. Moves and releases are read from this pointer, and -1 means
     * no gesture is being tracked.
     */
    private int activePointerId = -1;

    /**
     * Index of the item that last produced a haptic tick, so moving within one item does not
     * repeat the tick; also the zoom-out fallback when a release lands outside every item.
     */
    private int hapticIndex = -1;

    /** 是否真正发生过拖动（超出 slop 并开始跟随）。为 false 表示只是点击，
     * 松手时需要虚拟拖动让指示器滑到目标项。 */
    private boolean hasDragged = false;

    /**
     * Scratch matrices reused on each overlay computation, so drawing does not allocate a matrix
     * per frame.
     */
    private final Matrix followMatrix = new Matrix();
    private final Matrix itemMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    private final Matrix combinedMatrix = new Matrix();

    /**
     * HnFollowIndicator 的圆角路径
     */
    private final Path roundRectPath = new Path();
    /**
     * Scratch paths for the transformed pill shape, the item clip rectangle and their
     * intersection; all are reset before each use.
     */
    private final Path transformedPath = new Path();
    private final Path clipRectPath = new Path();
    private final Path overlayPath = new Path();

    /**
     * Follow-indicator bounds mapped into item space, and the item's own bounds, used for the
     * quick intersection test.
     */
    private final RectF followBounds = new RectF();
    private final RectF itemBounds = new RectF();

    /**
     * Size the cached roundRectPath was built for; -1 forces a build on the first call.
     */
    private float lastFollowWidth = -1;
    private float lastFollowHeight = -1;

    /**
     * Host callbacks. The constructor calls them without a null check, so a null listener fails at
     * construction.
     */
    private IndicatorInteractionCoordinator.OnInteractionListener listener;

    /**
     * Spring spacing in pixels, computed lazily; -1 means not yet computed.
     */
    private int indicatorSpacingPx = -1;

    /**
     * Last center applied to the indicators. It is reused for layout during a drag or a running
     * spring so relayouts do not jump the indicator.
     */
    private IndicatorPosition lastIndicatorPosition = IndicatorPosition.empty();

    /**
     * Deferred zoom-out posted on the follow indicator when the finger lifts too soon. Every new
     * press, new zoom-in, cancel and release clears it.
     */
    private Runnable pendingZoomOut;

    /**
     * Obtained lazily on the first event and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;

    /**
     * Widths, including the offset on both sides, of the two items the indicator is currently
     * between; computeInterpolatedWidth blends them.
     */
    private int leftItemWidthPx = 0, rightItemWidthPx = 0;
    /**
     * Item indices that the width interpolation runs from and to. Despite the names, rightIndex
     * may be the item to the left, and they are equal at the ends of the row.
     */
    private int leftIndex = -1, rightIndex = -1;

    /**
     * Creates both indicator views and hands them to the host with zero-size params;
     * layoutIndicator later measures and places them explicitly. The constructor then wires the
     * spring manager to them, applies the compat setup and schedules the first-layout effect.
     */
    public IndicatorInteractionCoordinator(Context context, OnInteractionListener listener) {
        this.context = context;
        this.listener = listener;
        // The scaled touch slop is an int; multiplying by 1.0f turns it into a float for
        // comparison with float pointer distances.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 1.0f;

        selectedIndicator = new HnSelectedIndicator(context);
        listener.addIndicatorView(selectedIndicator, 0, new ViewGroup.LayoutParams(0, 0));

        machineConfig = MachineConfig.getInstance(context);

        followIndicator = new HnFollowIndicator(context);
        listener.addIndicatorView(followIndicator, 0, new ViewGroup.LayoutParams(0, 0));

        // 使用SpringAnimationManager管理动画
        springManager = new SpringAnimationManager(followIndicator, selectedIndicator);

        // 缩放/透明度更新时请求重绘
        springManager.setZoomAlphaUpdateCallback(this::requestInvalidate);

        // In compat mode the follow indicator is GONE. layoutIndicator then skips it and
        // calculateIndicatorOverlayPath returns null, so only the selected indicator is drawn,
        // with colours picked for the current night mode.
        if (machineConfig.isCompatMachine()) {
            // COMPAT: Hide follow indicator and setup single-layer rendering
            followIndicator.setVisibility(View.GONE);
            // Apply light/dark mode colors using HnSelectedIndicator method
            boolean isDark = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            selectedIndicator.setupCompatColors(isDark);
            HnLogger.debug(LOG_TAG, "COMPAT mode: follow hidden, isDark=" + isDark);
        }

        // Runs last, so both indicators already exist when the one-shot layout listener is
        // registered.
        attachLayoutListener();
    }

    /**
     * 根据当前主题设置更新兼容模式的指示器颜色
     * 当主题/深色模式更改时调用此方法
     */
    public void updateCompatNightMode() {
        // Colours are only set here on compat machines; on others this call does nothing.
        if (!machineConfig.isCompatMachine()) {
            return;
        }
        // UI_MODE_NIGHT_MASK isolates the night bits of uiMode, so other mode flags do not affect
        // the dark check.
        boolean isDark = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        selectedIndicator.setupCompatColors(isDark);
        HnLogger.debug(LOG_TAG, "updateCompatNightMode: isDark=" + isDark);
    }

    /**
     * 首次布局完成后应用流光效果
     */
    private void attachLayoutListener() {
        if (selectedIndicator != null) {
            // One-shot listener: it removes itself inside the first callback, so the flowing-light
            // effect is applied once, after the selected indicator has real bounds.
            selectedIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    listener.applyScrollFlowingLightEffect(selectedIndicator);
                    selectedIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * 当 Spring 动画停止时，将指示器同步到当前 translationX。
     * 计算目标项目，如果宽度不同则在相邻项目之间插值宽度。
     */
    private void syncIndicatorsToTranslation() {
        // Registered in handleActionDown as the translation update callback. It reads the follow
        // indicator's live translation, not the spring target, so the width follows what is
        // actually on screen.
        float clampedTranslationX = followIndicator.getTranslationX();

        // 更新相邻索引并计算插值宽度
        updateTargetIndicesForX(clampedTranslationX);
        // Must run after updateTargetIndicesForX, which fills in leftIndex, rightIndex and the two
        // widths that this interpolation reads.
        int interpolatedWidth = computeInterpolatedWidth(clampedTranslationX);

        // 将计算出的宽度应用到指示器
        applyIndicatorWidth(interpolatedWidth);

        // 请求父视图重新绘制指示器覆盖层
        if (listener != null) {
            listener.onInvalidateRequested();
        }
    }

    /**
     * 请求重绘指示器覆盖层。
     * 这会触发父视图的onDraw，其中指示器覆盖层绘制在selectedIndicator和followIndicator之上。
     */
    private void requestInvalidate() {
        if (listener != null) {
            listener.onInvalidateRequested();
        }
    }

    /**
     * 停止虚拟拖动：仅清除标志，虚拟拖动的 postOnAnimation 链检测到后自行结束。
     */
    private void stopVirtualDrag() {
        // Stopping only clears the flag, so no synthetic ACTION_UP is sent for a cancelled virtual
        // drag; finishVirtualDrag sends one only when the spring settles on its own.
        if (!virtualDragActive) {
            return;
        }
        // 只标记虚拟拖动结束；postOnAnimation 链会检测到本标志并结束
        virtualDragActive = false;
        HnLogger.debug(LOG_TAG, "stopVirtualDrag: cancelled");
    }

    /**
     * 处理ACTION_DOWN。
     * 开始弹簧过渡到目标项目并启动缩放动画。
     */
    private void handleActionDown(MotionEvent event) {
        // Handles a press. It clears leftovers from the previous gesture, records the new touch
        // state, zooms in on the pressed item and starts the spring toward it. The same spring
        // later follows the finger if the press becomes a drag.
        if (followIndicator == null || selectedIndicator == null) {
            return;
        }

        // Stops ancestors from intercepting the rest of this gesture; up and cancel release the
        // lock.
        followIndicator.requestDisallowInterceptTouchEvent(true);

        // Drops a zoom-out deferred by the previous release, so it cannot shrink the indicator
        // during this new press.
        if (pendingZoomOut != null) {
            followIndicator.removeCallbacks(pendingZoomOut);
            pendingZoomOut = null;
        }

        // 收拾虚拟拖动的残留状态,避免影响新的手指跟手流程
        stopVirtualDrag();

        // 交还控制权给用户
        springManager.setTranslateDragMode(false);
        // Apply configurable minimum visible change for scale animation
        setIndicatorsScaleMinimumVisibleChange(SpringConfig.getScaleMinimumVisibleChange());

        // 记录触摸状态
        activePointerId = event.getPointerId(0);
        mDownX = event.getX();
        downY = event.getY();
        downEventTime = event.getEventTime();
        slopExceeded = false;
        mIsTouching = true;
        hasDragged = false;
        // Starts the release position at the press position, so code that reads mUpX before a
        // release sees zero displacement.
        mUpX = mDownX;
        HnLogger.debug(LOG_TAG, "handleActionDown: firstPointerId=" + activePointerId
                + ", downX=" + mDownX + ", downY=" + downY);

        // 查找目标项目
        View targetItem = listener.findItemViewAtX(event.getX());
        // Touch state is already recorded at this point, so later moves and the release are still
        // handled even when the press missed every item.
        if (targetItem == null) {
            HnLogger.warning(LOG_TAG, "handleActionDown: no valid item found");
            return;
        }
        if (listener != null) {
            listener.onTouchDownUpdateUnSelect();
        }

        // 设置目标索引
        int targetIndex = indexOfItemView(targetItem);
        // Seeds hapticIndex with the pressed item so the drag branch of handleActionMove only
        // ticks on entering a different item.
        if (targetIndex >= 0) {
            hapticIndex = targetIndex;
            // 触觉反馈
            followIndicator.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            startZoomInAnimation(targetIndex);
        }

        // 计算目标 translateX
        float targetTranslationX = calculateTargetTranslationX(targetItem);

        // 启动弹簧动画
        springManager.animateTranslation(targetTranslationX);

        // Captured just after the spring is started. If the press becomes a drag while the spring
        // is idle, the follow offsets are measured from this value.
        initialTranslationX = followIndicator.getTranslationX();
        HnLogger.debug(LOG_TAG, "handleActionDown: mInitialTranslationX=" + initialTranslationX);

        // 设置平移更新回调以跟踪动画进度
        springManager.setTranslateUpdateCallback(this::syncIndicatorsToTranslation);

        HnLogger.debug(LOG_TAG, "handleActionDown: targetTranslationX=" + targetTranslationX);
    }

    /**
     * 处理ACTION_MOVE。
     * 当移动超过原始ACTION_DOWN位置的滑动阈值时，激活拖动跟随模式。
     */
    private void handleActionMove(MotionEvent event) {
        if (followIndicator == null || selectedIndicator == null) {
            return;
        }

        // Ignores moves when no press is active, for example after up or cancel, or before the
        // first press.
        if (!mIsTouching) {
            return;
        }

        // Reads coordinates from the pointer that started the gesture; a move that no longer
        // contains it is dropped.
        int pointerIndex = event.findPointerIndex(activePointerId);
        if (pointerIndex < 0) {
            return;
        }

        float currentX = event.getX(pointerIndex);
        float currentY = event.getY(pointerIndex);
        float distX = Math.abs(currentX - mDownX);
        float distY = Math.abs(currentY - downY);

        // === 分支 1: 超过 slop 时开始拖动跟随 ===
        if (!slopExceeded) {
            // 只有超过 touchSlop 才进入此分支
            if (distX >= touchSlop || distY >= touchSlop) {
                HnLogger.debug(LOG_TAG, "handleActionMove: EXCEEDED slop! dx=" + distX
                        + ", dy=" + distY + ", mTouchSlop=" + touchSlop
                        + ", currentX=" + currentX + ", currentY=" + currentY
                        + ", mDownX=" + mDownX + ", mDownY=" + downY);

                slopExceeded = true;
                hasDragged = true;

                springManager.setTranslateDragMode(true);
                setIndicatorsVelocityFactor(SpringConfig.getDragVelocityFactor());

                // If the press spring is still moving, the drag restarts from the finger itself.
                // The new base is the translation that puts the follow center under the finger,
                // and the press X is reset so deltaX starts at zero. Example: untranslated center
                // 180 and finger at 300 give a base of 120.
                if (springManager.isTranslateRunning()) {
                    // 弹簧仍在运行：以当前手指位置对应的平移为新起点
                    initialTranslationX = clampTranslationXToBounds(currentX - getFollowCenterX());
                    mDownX = currentX;
                } else {
                    // 弹簧未运行：以当前平移为起点
                    initialTranslationX = followIndicator.getTranslationX();
                }

                HnLogger.debug(LOG_TAG, "handleActionMove: exceeded slop, start following, mInitialTranslationX="
                        + initialTranslationX + ", mDownX=" + mDownX);
            } else {
                // 未超过 touchSlop，短路返回
                return;
            }
        }

        // === 共享路径: 统一计算 translation ===
        float deltaX = currentX - mDownX;
        float translationX = initialTranslationX + deltaX;
        HnLogger.debug(LOG_TAG, "handleActionMove: deltaX=" + deltaX
                + ", targetTranslationX=" + translationX);

        // 将 translation 钳在有效边界之内
        float clampedTranslationX = clampTranslationXToBounds(translationX);

        // 启动平移动画
        springManager.animateTranslation(clampedTranslationX);

        // === 分支 2: 跨过项目时触觉反馈 ===
        if (slopExceeded && listener != null) {
            float followCenterX = getFollowCenterX();
            float searchX = followIndicator.getTranslationX() + followCenterX;
            View currentItem = listener.findItemViewAtX(searchX);
            if (currentItem != null) {
                int navIndex = indexOfItemView(currentItem);
                if (navIndex >= 0 && navIndex != hapticIndex) {
                    hapticIndex = navIndex;
                    followIndicator.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                }
            }
        }
    }

    /**
     * 基于当前 translationX 更新相邻索引（leftIndex/rightIndex）及其宽度。
     *
     * @param translationX 当前的平移 X 值
     */
    private void updateTargetIndicesForX(float translationX) {
        // Finds the item whose center is closest to the follow center at this translation, then
        // picks the neighbour on the side where the center lies. Example: centers 60, 180, 300 and
        // follow center 220 give nearest 1, leftIndex 1, rightIndex 2.
        if (listener == null) return;
        float followCenterX = getFollowCenterX() + translationX;
        int startIndex = listener.getItemStartIndex();
        int endIndex = listener.getItemEndIndex();
        int nearestIndex = -1;
        float minDistance = Float.MAX_VALUE;
        // Scans only the [start, end) item range from the listener, skipping missing views; if
        // none exist, the indices and widths keep their previous values.
        for (int i = startIndex; i < endIndex; i++) {
            View item = listener.getItemViewAt(i);
            if (item == null) {
                continue;
            }
            float itemCenterX = item.getLeft() + item.getWidth() / 2f;
            float distance = Math.abs(followCenterX - itemCenterX);
            if (distance < minDistance) {
                minDistance = distance;
                nearestIndex = i;
            }
        }
        if (nearestIndex < 0) {
            return;
        }
        View nearestItem = listener.getItemViewAt(nearestIndex);
        if (nearestItem == null) {
            return;
        }
        float nearestCenterX = nearestItem.getLeft() + nearestItem.getWidth() / 2f;
        // 根据中心X 相对于最近项目的方向，选择相邻项目的索引
        boolean isRightDirection = followCenterX >= nearestCenterX;
        if (isRightDirection && nearestIndex < endIndex - 1) {
            leftIndex = nearestIndex;
            rightIndex = nearestIndex + 1;
            View right = listener.getItemViewAt(rightIndex);
            if (right != null) {
                leftItemWidthPx = getItemWidthWithOffset(nearestItem.getWidth());
                rightItemWidthPx = getItemWidthWithOffset(right.getWidth());
            }
        } else if (!isRightDirection && nearestIndex > startIndex) {
            leftIndex = nearestIndex;
            rightIndex = nearestIndex - 1;
            View left = listener.getItemViewAt(rightIndex);
            if (left != null) {
                leftItemWidthPx = getItemWidthWithOffset(nearestItem.getWidth());
                rightItemWidthPx = getItemWidthWithOffset(left.getWidth());
            }
        } else {
            // At the first or last item there is no neighbour in that direction; equal indices
            // make computeInterpolatedWidth keep the current width.
            leftIndex = nearestIndex;
            rightIndex = nearestIndex;
            rightItemWidthPx = leftItemWidthPx = getItemWidthWithOffset(nearestItem.getWidth());
        }
    }

    /**
     * 处理布局时的指示器位置计算逻辑。
     * 拖动或动画期间使用保存的位置，否则从目标项目计算位置。
     *
     * @return 计算后的指示器位置，可能无效
     */
    private IndicatorPosition calculateIndicatorPositionForLayout() {
        // 拖动或手指过渡期间的位置保存
        if ((springManager.isTranslateRunning() || hasDragged) && lastIndicatorPosition.isValid()) {
            // 拖动期间使用保存的位置，不应用 translation 偏移
            HnLogger.debug(LOG_TAG, "calculateIndicatorPositionForLayout: use saved position: centerX="
                    + lastIndicatorPosition.centerX + ", centerY=" + lastIndicatorPosition.centerY);
            // While the spring is moving or the gesture has dragged, layout reuses the saved
            // center. A relayout therefore does not snap the indicators back to the target item
            // under their live translation.
            return lastIndicatorPosition;
        } else {
            // 非拖动状态：重置平移偏移，从目标项目计算位置
            selectedIndicator.setTranslationX(0);
            // Layout will put the views directly on the target center, so any translation left
            // over would offset them twice.
            followIndicator.setTranslationX(0); // 重置 follow 指示器的平移

            View targetView = listener.getTargetItemView();
            IndicatorPosition targetPos = calculateItemCenterPosition(targetView);
            if (targetPos.isValid()) {
                HnLogger.debug(LOG_TAG, "calculateIndicatorPositionForLayout: target position: centerX="
                        + targetPos.centerX + ", centerY=" + targetPos.centerY + ", translateX: " + selectedIndicator.getTranslationX());
                return targetPos;
            } else {
                // 无目标项目，但如果可用则使用保存的位置
                if (lastIndicatorPosition.isValid()) {
                    return lastIndicatorPosition;
                } else {
                    // 使用当前测量位置
                    int centerX = selectedIndicator.getLeft() + selectedIndicator.getWidth() / 2;
                    int centerY = selectedIndicator.getTop() + selectedIndicator.getHeight() / 2;
                    return new IndicatorPosition(centerX, centerY);
                }
            }
        }
    }

    /**
     * Host contract. The coordinator keeps no item list of its own and asks through these methods
     * for item views, the index range, padding, offsets and selection, and for redraws or
     * relayouts.
     */
    public interface OnInteractionListener {
        /**
         * 在当前 x 坐标处查找项目视图。
         *
         * @param x x 坐标
         * @return 项目视图，或如果未找到则返回 null
         */
        View findItemViewAtX(float x);

        /**
         * 获取目标项目视图。
         *
         * @return 目标项目视图
         */
        View getTargetItemView();

        /**
         * 获取项目视图，如果未找到则返回 null。
         *
         * @param index 项目索引
         * @return 项目视图，或如果未找到则返回 null
         */
        View getItemViewAt(int index);

        /**
         * 获取子项数量。
         *
         * @return 子项数量
         */
        int getChildCount();

        /**
         * 获取视图的内边距顶部。
         *
         * @return 内边距顶部（px）
         */
        int getPaddingTop();

        /**
         * 获取视图的内边距底部。
         *
         * @return 内边距底部（px）
         */
        int getPaddingBottom();

        /**
         * 获取父视图高度。
         *
         * @return 父视图高度（px）
         */
        int getParentHeight();

        /**
         * 请求父视图重新绘制指示器覆盖层。
         */
        void onInvalidateRequested();

        /**
         * 将所有项目视图重置为默认缩放（scaleX=1, scaleY=1）。
         */
        void resetItemViewsScale();

        /**
         * 请求父视图重新布局。
         */
        void requestRelayout();

        /**
         * 获取当前选择索引（公开 API）。
         *
         * @return 选择索引
         */
        int getSelectIndex();

        /**
         * 添加指示器视图到父视图。
         *
         * @param view 指示器视图
         * @param index 插入索引
         * @param params 布局参数
         */
        void addIndicatorView(View view, int index, ViewGroup.LayoutParams params);

        /**
         * 获取项目偏移量（左右边距空间）。
         *
         * @return 项目偏移量（px）
         */
        int getItemOffset();

        /**
         * 获取项目起始索引。
         *
         * @return 项目起始索引
         */
        int getItemStartIndex();

        /**
         * 获取项目结束索引。
         *
         * @return 项目结束索引
         */
        int getItemEndIndex();

        /**
         * 更新目标项目选择状态。
         * 在松手时调用。
         *
         * @param targetIndex 目标终点索引
         */
        void onTouchUpUpdateSelect(int targetIndex);

        /**
         * Called on a press that lands on an item, before the zoom-in and before
         * onTouchUpUpdateSelect reports the final choice on release.
         */
        void onTouchDownUpdateUnSelect();

        /**
         * Called once, from the first global layout of the selected indicator.
         */
        void applyScrollFlowingLightEffect(View selectedIndicator);
    }

    /**
     * Resting (zoomOut) and enlarged (zoomIn) indicator sizes. Layout uses the resting size; the
     * enlarged size only feeds the zoom scale ratios.
     */
    private static class IndicatorSize {
        final int zoomOutWidth;
        final int zoomOutHeight;
        final int zoomInWidth;
        final int zoomInHeight;

        IndicatorSize(int zoomOutWidth, int zoomOutHeight, int zoomInWidth, int zoomInHeight) {
            this.zoomOutWidth = zoomOutWidth;
            this.zoomOutHeight = zoomOutHeight;
            this.zoomInWidth = zoomInWidth;
            this.zoomInHeight = zoomInHeight;
        }

        /**
         * 创建尺寸对象。
         *
         * @param itemWidth 项目视图宽度
         * @param itemHeight 项目视图高度
         * @param itemOffset 项目偏移（px）
         * @param spacingPx 间距值（px）
         * @return 新的尺寸对象
         */
        static IndicatorSize create(int itemWidth, int itemHeight, int itemOffset, int spacingPx) {
            // Example: item width 100, height 100, offset 6 and spacing 24 give a resting size of
            // 112x100 and an enlarged size of 160x148, so the scale ratios are about 1.43 and
            // 1.48.
            int zoomOutWidth = itemWidth + (itemOffset * 2);
            int zoomOutHeight = itemHeight;
            int zoomInWidth = zoomOutWidth + (spacingPx * 2);
            int zoomInHeight = zoomOutHeight + (spacingPx * 2);

            return new IndicatorSize(zoomOutWidth, zoomOutHeight, zoomInWidth, zoomInHeight);
        }

        @Override
        public String toString() {
            return "IndicatorSize{" +
                    "zoomOut=" + zoomOutWidth + "x" + zoomOutHeight +
                    ", zoomIn=" + zoomInWidth + "x" + zoomInHeight +
                    '}';
        }
    }

    /**
     * 查找目标项目的索引（由X坐标）。
     *
     * @param x x坐标
     * @return 项目索引，如果未找到则返回 -1
     */
    public int findTargetIndexFromX(float x) {
        // Returns -1 when no item lies under x or the view found is outside the listener's item
        // range.
        if (listener == null) {
            return -1;
        }
        return indexOfItemView(listener.findItemViewAtX(x));
    }

    /**
     * 获取跟随指示器视图。
     *
     * @return 跟随指示器视图
     */
    public HnFollowIndicator getFollowIndicator() {
        return followIndicator;
    }

    /**
     * 获取当前选择索引。
     *
     * @return 选择索引
     */
    public int getSelectIndex() {
        // Delegates to the host; -1 only when there is no listener.
        if (listener == null) {
            return -1;
        }
        return listener.getSelectIndex();
    }

    /**
     * 获取选中指示器视图。
     *
     * @return 选中指示器视图
     */
    public HnSelectedIndicator getSelectedIndicator() {
        return selectedIndicator;
    }

    /**
     * 使用当前位置和尺寸布局指示器视图。
     */
    public void layoutIndicatorViews() {
        // Places both indicators at the resting size around the center chosen by
        // calculateIndicatorPositionForLayout; zooming happens through spring scale, not through
        // layout.
        if (listener == null) {
            HnLogger.error(LOG_TAG, "layoutIndicatorViews: listener is null");
            return;
        }
        IndicatorPosition centerPos = calculateIndicatorPositionForLayout();
        if (!centerPos.isValid()) {
            // 无效的中心点：无目标项目，也没有已保存的位置
            return;
        }
        // The size always comes from the current target item, even when the center is the saved
        // drag position.
        View targetView = listener.getTargetItemView();
        IndicatorSize size = calculateIndicatorSize(targetView);
        // Saved so later layouts during a drag or a running spring reuse this center.
        lastIndicatorPosition = centerPos;
        View[] indicators = {selectedIndicator, followIndicator};
        for (View indicator : indicators) {
            layoutIndicator(indicator, centerPos, size.zoomOutWidth, size.zoomOutHeight);
        }
    }

    /**
     * 将 translationX 值限制在边界范围内。
     * 确保指示器中心保持在第一个可见项目中心和最后一个可见项目中心之间。
     *
     * @param translationX 要限制的 translationX 值
     * @return 限制后的 translationX 值
     */
    private float clampTranslationXToBounds(float translationX) {
        // Limits the follow center to the span between the first and last item centers, measured
        // from the untranslated follow center. Example: centers 60 and 420 with follow center 180
        // give [-120, 240], so 300 becomes 240.
        int startIndex = listener.getItemStartIndex();
        int endIndex = listener.getItemEndIndex() - 1;
        View firstItem = listener.getItemViewAt(startIndex);
        View lastItem = listener.getItemViewAt(endIndex);
        // 使用绝对坐标计算项目中心X
        float firstItemCenterX = firstItem.getLeft() + (firstItem.getWidth() / 2f);
        float lastItemCenterX = lastItem.getLeft() + (lastItem.getWidth() / 2f);
        // 计算跟随指示器的中心x以进行边界计算
        float indicatorCenterX = getFollowCenterX();
        // min and max make the bounds work in whichever order the first and last items are laid
        // out.
        float minAllowedTranslationX = Math.min(firstItemCenterX, lastItemCenterX) - indicatorCenterX;
        float maxAllowedTranslationX = Math.max(firstItemCenterX, lastItemCenterX) - indicatorCenterX;
        HnLogger.debug(LOG_TAG, "clampTranslationXToBounds: minAllowedTranslationX=" + minAllowedTranslationX
                + ", maxAllowedTranslationX=" + maxAllowedTranslationX);
        return Math.max(minAllowedTranslationX, Math.min(translationX, maxAllowedTranslationX));
    }

    /**
     * 布局跟随/选择指示器的 helper 方法。
     *
     * @param indicator 要布局的指示器视图
     * @param pos 中心位置
     * @param width 指示器宽度
     * @param height 指示器高度
     */
    private void layoutIndicator(View indicator, IndicatorPosition pos, int width, int height) {
        // Measures only when needed and then lays out the indicator around the center. It logs and
        // returns without layout for a null, GONE, zero-size or invalid-center input, or when
        // measuring throws.
        if (indicator == null) {
            HnLogger.warning(LOG_TAG, "layoutIndicator: indicator is null");
            return;
        }

        // Skip layout if indicator is GONE (e.g., in COMPAT mode)
        if (indicator.getVisibility() == View.GONE) {
            HnLogger.debug(LOG_TAG, "layoutIndicator: indicator is GONE, skip layout");
            return;
        }

        // 检查宽度和高度参数
        if (width <= 0 || height <= 0) {
            HnLogger.warning(LOG_TAG, "layoutIndicator: invalid size: " + width + "x" + height);
            return;
        }

        // 在布局之前检查位置
        if (pos == null || !pos.isValid()) {
            HnLogger.warning(LOG_TAG, "layoutIndicator: invalid position");
            return;
        }

        // 计算边缘位置（左、上、右、下）
        int left = pos.getLeftEdge(width);
        int top = pos.getTopEdge(height);
        int right = pos.getRightEdge(width);
        int bottom = pos.getBottomEdge(height);


        // 如果尺寸与当前测量不同，则测量
        if (indicator.getMeasuredWidth() != width || indicator.getMeasuredHeight() != height) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

            try {
                indicator.measure(widthSpec, heightSpec);
            } catch (Exception e) {
                HnLogger.error(LOG_TAG, "layoutIndicator: measure failed: " + e.getMessage());
                return;
            }
        }

        // 布局指示器
        try {
            indicator.layout(left, top, right, bottom);
            HnLogger.debug(LOG_TAG, "layoutIndicator: left=" + left + ", right=" + right + ", position=" + pos.toString());
        } catch (Exception e) {
            HnLogger.error(LOG_TAG, "layoutIndicator: layout failed: " + e.getMessage());
        }
    }

    /**
     * 根据实际项目视图尺寸计算缩小和放大指示器尺寸。
     * 基础尺寸包含偏移量（左/右边距），而放大尺寸则添加了间距。
     *
     * @param targetView 用于基础尺寸计算的目标项目视图
     * @return 包含缩小/放大尺寸的 IndicatorSize 对象
     */
    private IndicatorSize calculateIndicatorSize(View targetView) {
        // A null target yields all-zero sizes, which layoutIndicator rejects as an invalid size.
        if (targetView == null) {
            return new IndicatorSize(0, 0, 0, 0);
        }

        int parentHeight = listener.getParentHeight();
        int paddingTop = listener.getPaddingTop();
        int paddingBottom = listener.getPaddingBottom();
        // The indicator is as tall as the host's content area, the parent height minus vertical
        // padding.
        int itemHeight = parentHeight - paddingTop - paddingBottom;

        return IndicatorSize.create(
                targetView.getWidth(),
                itemHeight,
                listener.getItemOffset(),
                getIndicatorSpacingPx()
        );
    }

    /**
     * 返回 followIndicator 中心的绝对 X 坐标（不含 translationX）。
     *
     * @return 绝对中心 X（px）
     */
    private float getFollowCenterX() {
        // Excludes translationX; callers add the translation themselves to get the on-screen
        // center.
        return followIndicator.getLeft() + (followIndicator.getWidth() / 2f);
    }

    /**
     * 启动指定项目的放大动画，使用弹簧动画。
     */
    public void startZoomInAnimation(int targetIndex) {
        // Converts the enlarged and resting sizes of the item into scale ratios for the spring,
        // and records when the zoom-in began so a fast release can hold the zoom for
        // MIN_ZOOM_DURATION_MS.
        if (selectedIndicator == null || followIndicator == null) {
            return;
        }

        // 获取目标项目
        View targetView = listener.getItemViewAt(targetIndex);
        if (targetView == null) {
            return;
        }

        // 计算目标尺寸（使用实际项目尺寸计算）
        IndicatorSize size = calculateIndicatorSize(targetView);
        // Ratio of the enlarged to the resting size, e.g. 160 / 112, about 1.43, on X.
        float targetScaleX = (float) size.zoomInWidth / size.zoomOutWidth;
        float targetScaleY = (float) size.zoomInHeight / size.zoomOutHeight;
        HnLogger.debug(LOG_TAG, "startZoomInAnimation: targetIndex=" + targetIndex + ", targetScaleX=" + targetScaleX
                + ", targetScaleY=" + targetScaleY);

        // 记录放大动画开始时间，用于抬起时判断是否延迟缩小
        zoomInTimeMs = SystemClock.elapsedRealtime();
        // A new zoom-in cancels any shrink still waiting from an earlier release.
        if (pendingZoomOut != null) {
            followIndicator.removeCallbacks(pendingZoomOut);
            pendingZoomOut = null;
        }

        springManager.animateZoomIn(targetScaleX, targetScaleY);
    }

    /**
     * 启动缩小动画，使用弹簧动画。
     */
    public void startZoomOutAnimation(int targetIndex) {
        // Computes the same enlarged-to-resting ratios as the zoom-in and passes them to
        // animateZoomOut, which decides how to use them.
        if (selectedIndicator == null || followIndicator == null) {
            return;
        }

        // 获取目标项目
        View targetView = listener.getItemViewAt(targetIndex);
        if (targetView == null) {
            return;
        }

        // 计算目标尺寸（使用实际项目尺寸计算）
        IndicatorSize size = calculateIndicatorSize(targetView);
        float targetScaleX = (float) size.zoomInWidth / size.zoomOutWidth;
        float targetScaleY = (float) size.zoomInHeight / size.zoomOutHeight;
        HnLogger.debug(LOG_TAG, "startZoomOutAnimation: targetIndex=" + targetIndex + ", targetScaleX=" + targetScaleX
                + ", targetScaleY=" + targetScaleY);

        springManager.animateZoomOut(targetScaleX, targetScaleY);
    }

    /**
     * Immutable integer center of an indicator; (-1, -1) from empty() marks no position.
     */
    private static class IndicatorPosition {
        final int centerX;
        final int centerY;
        IndicatorPosition(int centerX, int centerY) {
            this.centerX = centerX;
            this.centerY = centerY;
        }

        /**
         * Valid only when both coordinates are non-negative, so a center at 0 still counts.
         */
        boolean isValid() {
            return centerX >= 0 && centerY >= 0;
        }

        static IndicatorPosition empty() {
            return new IndicatorPosition(-1, -1);
        }

        /**
         * 获取左边缘位置。
         *
         * @param width 指示器宽度
         * @return 左边缘 x 坐标
         */
        int getLeftEdge(int width) {
            // Integer division: width 113 at center 200 gives 144, the same as width 112.
            return centerX - width / 2;
        }

        /**
         * 获取上边缘位置。
         *
         * @param height 指示器高度
         * @return 上边缘 y 坐标
         */
        int getTopEdge(int height) {
            return centerY - height / 2;
        }

        /**
         * 获取右边缘位置。
         *
         * @param width 指示器宽度
         * @return 右边缘 x 坐标
         */
        int getRightEdge(int width) {
            return centerX + width / 2;
        }

        /**
         * 获取下边缘位置。
         *
         * @param height 指示器高度
         * @return 下边缘 y 坐标
         */
        int getBottomEdge(int height) {
            return centerY + height / 2;
        }

        @Override
        public String toString() {
            return "IndicatorPosition{" +
                    "centerX=" + centerX +
                    ", centerY=" + centerY +
                    '}';
        }
    }

    /**
     * 设置指示器移动动画的速度因子。
     *
     * @param speedFactor 速度因子
     */
    public void setIndicatorsVelocityFactor(float speedFactor) {
        // Sets how fast the translation spring moves: handleActionMove sets the drag factor and
        // startVirtualDrag the virtual-drag factor.
        springManager.setSpringMoveVelocityFactor(speedFactor);
    }

    /**
     * 释放/停止动画/其他资源。
     */
    public void releaseIndicatorsAnimator() {
        // Stops all ongoing motion: the value animator if present, the spring manager, any
        // deferred zoom-out and any virtual drag chain.
        HnLogger.debug(LOG_TAG, "releaseIndicatorsAnimator");
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
            indicatorAnimator.removeAllUpdateListeners();
            indicatorAnimator = null;
        }

        if (springManager != null) {
            springManager.release();
        }

        // 取消挂起的 zoomOut
        if (pendingZoomOut != null) {
            followIndicator.removeCallbacks(pendingZoomOut);
            pendingZoomOut = null;
        }
        // 取消虚拟拖动
        stopVirtualDrag();
    }

    /**
     * 设置缩放动画停止时的最小可见变化量。
     *
     * @param minimumVisibleChange 停止动画所需的最小可见变化量
     */
    public void setIndicatorsScaleMinimumVisibleChange(float minimumVisibleChange) {
        springManager.setScaleMinimumVisibleChange(minimumVisibleChange);
    }

    /**
     * 处理指示器的 touch 事件。
     * 先转发给两个指示器和弹簧管理器，再按动作类型分别处理。
     *
     * @param event touch 事件
     * @return 始终返回 true
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Every event first reaches both indicators and the spring manager, then is handled here
        // by action type.
        int action = event.getActionMasked();
        if (selectedIndicator != null) {
            selectedIndicator.onTouchEvent(event);
        }
        if (followIndicator != null) {
            followIndicator.onTouchEvent(event);
        }
        springManager.onIndicatorTouchEvent(event);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                break;
            case MotionEvent.ACTION_UP:
                handleActionUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleActionMove(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                handleActionCancel(event);
                break;
            // Extra fingers are ignored; only the first pointer drives the gesture.
            case MotionEvent.ACTION_POINTER_DOWN:
                HnLogger.debug(LOG_TAG, "onTouchEvent: ignore POINTER_DOWN");
                return true;
            // Lifting the tracked finger counts as a release even while other fingers stay down.
            // Lifting any other finger changes nothing.
            case MotionEvent.ACTION_POINTER_UP: {
                int upPointerId = event.getPointerId(event.getActionIndex());
                HnLogger.debug(LOG_TAG, "onTouchEvent: POINTER_UP, upPointerId=" + upPointerId
                        + ", firstPointerId=" + activePointerId);
                // 仅首个手指抬起时按松手处理
                if (upPointerId == activePointerId) {
                    handleActionUp(event);
                }
                break;
            }
            default:
                break;
        }
        // Every event is reported as consumed, so this view keeps receiving the whole gesture.
        return true;
    }

    /**
     * 处理ACTION_CANCEL：重置触摸状态并缩小当前位置的项目指示器。
     */
    private void handleActionCancel(MotionEvent event) {
        // Resets the touch state like a release, but reports no selection and starts no new
        // translation; it only shrinks the item under the last position.
        HnLogger.debug(LOG_TAG, "handleActionCancel: pointerCount=" + event.getPointerCount()
                + ", activePointerId=" + activePointerId);
        followIndicator.requestDisallowInterceptTouchEvent(false);
        slopExceeded = false;
        mIsTouching = false;
        hasDragged = false;
        // The pointer index is looked up before activePointerId is cleared, since the lookup needs
        // the id.
        int pointerIndex = event.findPointerIndex(activePointerId);
        activePointerId = -1;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        if (pendingZoomOut != null) {
            followIndicator.removeCallbacks(pendingZoomOut);
            pendingZoomOut = null;
        }
        stopVirtualDrag();
        // Falls back to the first pointer when the tracked one is not in this event.
        float x = event.getX(pointerIndex >= 0 ? pointerIndex : 0);
        View targetItem = listener.findItemViewAtX(x);
        if (targetItem != null) {
            int targetIndex = indexOfItemView(targetItem);
            if (targetIndex >= 0) {
                startZoomOutAnimation(targetIndex);
            }
        }
    }

    /**
     * 计算使 followIndicator 中心对齐到目标项目中心所需的 translationX。
     *
     * @param targetView 目标 item
     * @return 目标 translationX 值；targetView 为 null 时返回当前 translationX
     */
    private float calculateTargetTranslationX(View targetView) {
        // Example: item 300 to 400 with offset 6 has center (294 + 406) / 2 = 350. Follow left 124
        // and width 112 put its center at 180, so the translation is 170.
        if (targetView == null) {
            return followIndicator.getTranslationX();
        }
        IndicatorPosition targetCenter = calculateItemCenterPosition(targetView);
        float translationStart = followIndicator.getLeft();
        float translationCenter = translationStart + followIndicator.getWidth() / 2f;
        return targetCenter.centerX - translationCenter;
    }

    /**
     * Ends a gesture. It reads the release point of the tracked finger, reports the item under it,
     * springs the indicator there, and shrinks the zoom, after a delay if the zoom-in was too
     * short. A tap without a drag also starts a virtual drag.
     */
    private void handleActionUp(MotionEvent event) {
        // Check if we should process the gesture
        if (followIndicator == null || selectedIndicator == null || !mIsTouching) {
            return;
        }

        // Record the X coordinate where the touch was released
        // We must use the correct pointer ID, not default to first pointer
        int pointerIndex = event.findPointerIndex(activePointerId);
        if (pointerIndex < 0) {
            pointerIndex = 0; // Fallback to first pointer if active pointer not found
        }
        mUpX = event.getX(pointerIndex);
        HnLogger.debug(LOG_TAG, "handleActionUp: mUpX=" + mUpX + ", pointerIndex=" + pointerIndex);

        // Touch state is cleared before the result is computed, so later moves are ignored even if
        // the steps below return early.
        slopExceeded = false;
        mIsTouching = false;
        followIndicator.requestDisallowInterceptTouchEvent(false);
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }

        // Handle the actual gesture result
        View targetItem = listener.findItemViewAtX(mUpX);

        float targetTranslationX;
        int targetIndex;

        if (targetItem != null) {
            targetTranslationX = calculateTargetTranslationX(targetItem);
            targetIndex = indexOfItemView(targetItem);
            if (targetIndex >= 0) {
                // Selection is reported before the translation spring starts. A release outside
                // every item reports nothing, keeps the current translation, zooms out at the last
                // tracked item and skips virtual drag.
                listener.onTouchUpUpdateSelect(targetIndex);
            }
        } else {
            targetTranslationX = followIndicator.getTranslationX();
            targetIndex = -1;
        }

        // Save hasDragged then reset
        boolean tempHasDragged = hasDragged;
        hasDragged = false;

        HnLogger.debug(LOG_TAG, "handleActionUp: targetTranslationX=" + targetTranslationX
                + ", targetIndex=" + targetIndex);

        // 关闭拖动模式
        springManager.setTranslateDragMode(false);

        // 弹簧移动到目标位置
        springManager.animateTranslation(targetTranslationX);
        // 清除平移结束监听
        springManager.setTranslateEndListener(null);

        // zoomOut 按放大动画已持续的时长决定是否延迟
        if (targetIndex >= 0) {
            // Example: a release 120 ms after the zoom-in posts the shrink 60 ms later; at 180 ms
            // or more it shrinks at once.
            long elapsed = SystemClock.elapsedRealtime() - zoomInTimeMs;
            if (elapsed >= MIN_ZOOM_DURATION_MS) {
                startZoomOutAnimation(targetIndex);
            } else {
                // 未满最小时长：延迟到满足最短放大时长后再缩小
                pendingZoomOut = () -> startZoomOutAnimation(targetIndex);
                followIndicator.postDelayed(pendingZoomOut, MIN_ZOOM_DURATION_MS - elapsed);
                HnLogger.debug(LOG_TAG, "handleActionUp: zoomOut deferred by "
                        + (MIN_ZOOM_DURATION_MS - elapsed) + "ms, elapsed=" + elapsed);
            }
            // A tap never moved the indicator with the finger, so a virtual drag replays a gesture
            // that carries it to the target.
            if (!tempHasDragged) {
                // 点击（未拖动）：通过虚拟拖动让指示器滑到目标项
                startVirtualDrag(targetTranslationX);
            }
        } else if (hapticIndex >= 0) {
            startZoomOutAnimation(hapticIndex);
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════════════
    // 虚拟拖动（向弹簧管理器派发虚拟触摸事件）
    // ═══════════════════════════════════════════════════════════════════════════════════

    /**
     * 启动虚拟拖动：派发虚拟 ACTION_DOWN，随后每帧按指示器当前中心派发 ACTION_MOVE，
     * 直到平移动画停止后派发 ACTION_UP。
     *
     * @param targetTranslationX 目标 translationX
     */
    private void startVirtualDrag(float targetTranslationX) {
        // Sends a synthetic ACTION_DOWN at the real press point, then one ACTION_MOVE per frame at
        // the indicator's on-screen center. When the translation spring stops, a final ACTION_UP
        // follows.
        virtualDragActive = true;
        virtualDragX = targetTranslationX;
        setIndicatorsVelocityFactor(SpringConfig.getVirtualDragVelocityFactor());

        // 在按下位置派发虚拟 ACTION_DOWN
        long downTime = SystemClock.uptimeMillis();
        // The first argument is the real press time and the second is now, so every synthetic
        // event belongs to the same gesture.
        MotionEvent down = MotionEvent.obtain(downEventTime, downTime,
                MotionEvent.ACTION_DOWN, mDownX, downY, 0);
        springManager.onIndicatorTouchEvent(down);
        // Each synthetic event is recycled right after dispatch.
        down.recycle();

        // 每帧按指示器当前中心派发 ACTION_MOVE
        followIndicator.postOnAnimation(new Runnable() {
            @Override
            public void run() {
                // A cleared flag, set by stopVirtualDrag from a new press, cancel or release, ends
                // the chain without sending ACTION_UP.
                if (!virtualDragActive) return;

                // The synthetic pointer follows the indicator's current center, not the target, so
                // it lags the spring the way a finger would.
                float followCenterX = followIndicator.getTranslationX() + getFollowCenterX();
                long upTime = SystemClock.uptimeMillis();
                MotionEvent move = MotionEvent.obtain(downEventTime, upTime,
                        MotionEvent.ACTION_MOVE, followCenterX, downY, 0);
                springManager.onIndicatorTouchEvent(move);
                move.recycle();

                // 平移动画仍在运行则下一帧继续，否则结束虚拟拖动
                if (springManager.isTranslateRunning()) {
                    followIndicator.postOnAnimation(this);
                } else {
                    finishVirtualDrag(followCenterX);
                }
            }
        });
    }

    /**
     * 结束虚拟拖动：在最终位置派发 ACTION_UP。
     *
     * @param finalPointerX 最终的 pointerX
     */
    private void finishVirtualDrag(float finalPointerX) {
        // The guard makes ACTION_UP go out at most once, and never after the drag was stopped.
        if (!virtualDragActive) return;
        virtualDragActive = false;
        long upTime = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(downEventTime, upTime,
                MotionEvent.ACTION_UP, finalPointerX, downY, 0);
        springManager.onIndicatorTouchEvent(up);
        up.recycle();
        HnLogger.debug(LOG_TAG, "finishVirtualDrag: finalPointerX=" + finalPointerX);
    }

    /**
     * 应用指示器宽度，保持当前中心位置。
     * 记录当前中心位置，计算左/右边缘，并重新布局指示器。
     *
     * @param width 要应用的指示器宽度
     */
    private void applyIndicatorWidth(int width) {
        // Changes the width of both indicators around their current center without a full
        // relayout. Non-positive widths and unchanged widths are ignored.
        if (width <= 0 || listener == null) {
            return;
        }

        // Get the current center position and size
        int currentWidth = selectedIndicator.getWidth();
        if (currentWidth == width) return;  // No change needed

        // Record center position
        int center = selectedIndicator.getLeft() + currentWidth / 2;
        int centerY = selectedIndicator.getTop() + selectedIndicator.getHeight() / 2;
        // The new center is saved so layouts during the motion reuse it instead of snapping to the
        // target item.
        lastIndicatorPosition = new IndicatorPosition(center, centerY);

        // Calculate left and right edges using width and position
        int left = lastIndicatorPosition.getLeftEdge(width);
        int right = lastIndicatorPosition.getRightEdge(width);

        // Use the stored height
        int height = selectedIndicator.getHeight();

        // Apply new left and right to indicators with current bounds
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        selectedIndicator.measure(widthSpec, heightSpec);
        // Top and bottom are kept, so only the horizontal extent changes; the follow indicator
        // gets the same bounds.
        selectedIndicator.layout(left, selectedIndicator.getTop(), right, selectedIndicator.getBottom());
        followIndicator.layout(left, selectedIndicator.getTop(), right, selectedIndicator.getBottom());
        HnLogger.debug(LOG_TAG, "applyIndicatorWidth: width=" + width + ", newLeft=" + left
                + ", newRight=" + right);
    }

    /**
     * 项目视图宽度加上左右偏移量。
     *
     * @return 指示器宽度（px）
     */
    private int getItemWidthWithOffset(int itemWidth) {
        // Example: a 100 px item with offset 6 gives 112, the same resting width IndicatorSize
        // uses.
        return itemWidth + (listener.getItemOffset() * 2);
    }

    /**
     * 获取指示器放大时的间距值（8dp），延迟初始化。
     *
     * @return 间距值（px）
     */
    private int getIndicatorSpacingPx() {
        // Computed once from display density: 8 dp at density 2.75 gives 22, since the cast
        // truncates.
        if (indicatorSpacingPx < 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int defaultSpacingDp = 8;
            indicatorSpacingPx = (int) (defaultSpacingDp * dm.density);
        }
        return indicatorSpacingPx;
    }

    /**
     * 计算目标项目中心坐标。
     * 水平方向取含偏移量的左右边缘中点，垂直方向取去除上下内边距后的中点。
     *
     * @param targetView 目标项目
     * @return 目标坐标
     */
    private IndicatorPosition calculateItemCenterPosition(View targetView) {
        if (targetView == null) {
            return IndicatorPosition.empty();
        }
        int itemOffset = listener.getItemOffset();
        int left = targetView.getLeft() - itemOffset;
        int right = targetView.getRight() + itemOffset;
        // Midpoint of the item widened by the offset on both sides. Vertically the center is the
        // middle of the padded content area: top padding 10, bottom 20 and height 130 give 10 +
        // 100 / 2 = 60.
        int centerX = (left + right) / 2;
        int paddingTop = listener.getPaddingTop();
        int paddingBottom = listener.getPaddingBottom();
        int parentHeight = listener.getParentHeight();
        int centerY = paddingTop + (parentHeight - paddingTop - paddingBottom) / 2;
        return new IndicatorPosition(centerX, centerY);
    }

    /**
     * 根据指示器在 leftIndex 与 rightIndex 两个项目之间的位置，插值计算指示器宽度。
     *
     * @param translationX 当前的 translationX 值
     * @return 插值后的宽度（px）
     */
    private int computeInterpolatedWidth(float translationX) {
        // Check if we have valid target indices
        if (leftIndex < 0 || rightIndex < 0 || leftIndex == rightIndex) {
            // No interpolation needed, return current width
            return selectedIndicator.getWidth();
        }

        // Get the target views
        View leftView = listener.getItemViewAt(leftIndex);
        // Width follows how far the indicator center has moved from leftIndex's item toward
        // rightIndex's item. Missing views keep the current width.
        View rightView = listener.getItemViewAt(rightIndex);

        if (leftView == null || rightView == null) {
            return selectedIndicator.getWidth();
        }

        // Calculate progress based on indicator center position
        float followCenterX = getFollowCenterX();
        float centerX = followCenterX + translationX;
        float leftViewCenterX = (leftView.getLeft()) + leftView.getWidth() / 2f;
        float rightViewCenterX = (rightView.getLeft()) + rightView.getWidth() / 2f;

        // Calculate progress between left and right items
        float progress;
        // Progress is measured in the direction of travel. With leftIndex 1 at 180, rightIndex 2
        // at 300 and center 240, progress is 0.5. With leftIndex 2 at 300, rightIndex 1 at 180 and
        // center 270, it is 0.25.
        if (rightIndex > leftIndex) {
            progress = (centerX - leftViewCenterX) / (rightViewCenterX - leftViewCenterX);
        } else {
            progress = (leftViewCenterX - centerX) / (leftViewCenterX - rightViewCenterX);
        }

        // Clamped so a center past either item does not extrapolate beyond the two widths.
        progress = Math.max(0f, Math.min(1f, progress));

        // Get target widths (set by updateTargetIndicesForX)
        int startWidth = leftItemWidthPx;
        int endWidth = rightItemWidthPx;

        // Linear interpolation
        int interpolatedWidth = (int) (startWidth + progress * (endWidth - startWidth));

        // Example: widths 112 and 152 at progress 0.5 give 132, truncated by the int cast.
        return interpolatedWidth;
    }

    /**
     * Enlarges each item by how close its center is to the indicator's on-screen center, weighted
     * by the follow indicator's alpha. Example: width 120 gives a reach of 108; a distance of 54
     * and alpha 1 give a scale of 1.1. Items 108 px or more away, or any item at alpha 0, stay at
     * scale 1.
     */
    public void updateItemViewsScale() {
        float followCenterX = getFollowCenterX();
        float indicatorCenterX = followCenterX + followIndicator.getTranslationX();
        float scaleXY = followIndicator.getAlpha();

        int startIndex = listener.getItemStartIndex();
        int endIndex = listener.getItemEndIndex();

        for (int i = startIndex; i < endIndex; i++) {
            View child = listener.getItemViewAt(i);
            // 距指示器中心越近的项目放大越多
            float itemCenterX = child.getLeft() + child.getWidth() / 2f;
            float distanceFromCenter = Math.abs(indicatorCenterX - itemCenterX);
            float maxDistance = child.getWidth() * 0.9f;
            float normalizedDistance = Math.max(0f, 1f - (distanceFromCenter / maxDistance));
            float scale = 1f + SCALE_RANGE * normalizedDistance * scaleXY;
            HnLogger.debug(LOG_TAG, "updateItemViewsScale: " + i + " -> " + scale);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    /**
     * 计算 followIndicator 圆角矩形与项目视图相交部分的路径，
     * 坐标位于项目视图（visualTarget）的坐标空间。
     *
     * @param visualTarget 当前选中的项目视图
     */
    public Path calculateIndicatorOverlayPath(View visualTarget) {
        // Returns the part of the follow indicator's pill shape that lies over the item, in the
        // item's coordinates. Returns null when the follow indicator is not visible, has no size,
        // misses the item, or the intersection is empty.
        if (followIndicator == null || followIndicator.getVisibility() != View.VISIBLE) {
            return null;
        }
        Path localRoundRectPath = null;
        float w = followIndicator.getWidth();
        float h = followIndicator.getHeight();
        if (w <= 0 || h <= 0) return localRoundRectPath;
        // The pill is rebuilt only when the size changes; a radius of half the height makes the
        // ends fully round.
        if (w != lastFollowWidth || h != lastFollowHeight) {
            roundRectPath.reset();
            float r = h / 2f;
            roundRectPath.addRoundRect(0, 0, w, h, r, r, Path.Direction.CW);
            lastFollowWidth = w;
            lastFollowHeight = h;
        }
        // Maps follow-local points to global space and then, through the inverted item matrix,
        // into the item's local space. It therefore accounts for translation and scale on both
        // views.
        followMatrix.reset();
        followIndicator.transformMatrixToGlobal(followMatrix);
        itemMatrix.reset();
        visualTarget.transformMatrixToGlobal(itemMatrix);
        itemMatrix.invert(inverseMatrix);
        combinedMatrix.set(followMatrix);
        combinedMatrix.postConcat(inverseMatrix);

        // A cheap bounds test skips the path boolean operation when the shapes cannot overlap.
        followBounds.set(0, 0, w, h);
        combinedMatrix.mapRect(followBounds);

        itemBounds.set(0, 0, visualTarget.getWidth(), visualTarget.getHeight());

        if (!RectF.intersects(followBounds, itemBounds)) return localRoundRectPath;
        transformedPath.reset();
        roundRectPath.transform(combinedMatrix, transformedPath);

        clipRectPath.reset();
        clipRectPath.addRect(itemBounds, Path.Direction.CW);

        overlayPath.reset();
        // The intersection clips the pill to the item's rectangle.
        overlayPath.op(transformedPath, clipRectPath, Path.Op.INTERSECT);

        if (!overlayPath.isEmpty()) {
            // A new copy is returned because overlayPath is reused and reset by the next call.
            Path resultPath = new Path();
            resultPath.set(overlayPath);
            return resultPath;
        }
        return localRoundRectPath;
    }

    /**
     * 在项目索引范围内查找视图的索引。
     *
     * @param view 目标项目视图
     * @return 项目索引，如果为 null 或未找到则返回 -1
     */
    private int indexOfItemView(View view) {
        // Compares by identity within the listener's [start, end) range; null views and views
        // outside that range give -1.
        if (view == null || listener == null) return -1;
        int start = listener.getItemStartIndex();
        int end = listener.getItemEndIndex();
        for (int i = start; i < end; i++) {
            if (listener.getItemViewAt(i) == view) {
                return i;
            }
        }
        return -1;
    }
}
