/*
 * Applies EventBadgeData to a host view in one of two modes, and ensureBadgeView picks the mode
 * once. A ViewGroup host gets an HnEventBadgeView child that is placed by layoutBadge; any other
 * view gets an EventBadgeDrawable that the host must paint through drawBadge. In drawable mode
 * this class runs the show and hide animation itself and keeps the current scale and alpha in
 * fields that drawBadge reads on each frame. apply animates and restore jumps straight to the end
 * state; both go through applyData, which sets the content first and then the style and offsets.
 */
package com.hihonor.uikit.hneventbadge.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.uikit.hneventbadge.interfaces.BadgeHost;
import com.hihonor.uikit.hneventbadge.internal.Size;

import unnamed.SpringInterpolator2;

/**
 * Badge 内部句柄类：负责在宿主 View 上应用 {@link EventBadgeData} 配置。
 *
 * <p>宿主为 ViewGroup 时使用内部子视图 {@link HnEventBadgeView}，否则使用 {@link EventBadgeDrawable}。
 * 宿主通过 {@link #drawBadge(Canvas)} 进行绘制，通过 {@link #layoutBadge()} 同步锚点。
 */
public class BadgeHandle {

    private final View view;
    /**
     * Null when the view does not implement BadgeHost; drawBadge and layoutBadge then return
     * early.
     */
    private final BadgeHost host;
    private HnEventBadgeView badgeView; // ViewGroup 宿主使用的子视图
    private EventBadgeDrawable drawable; // 普通 View 宿主使用的绘制载体
    private ValueAnimator animator;
    private boolean hidden;
    /**
     * Set by the first ensureBadgeView call: true means the drawable path, false the child-view
     * path.
     */
    private boolean useDrawable;
    /**
     * Alpha 0 and scale 0 keep the badge invisible until a show runs.
     */
    private int alpha = 0;
    // 动效相关临时状态
    private float scale = 0f;
    /**
     * Set around animator.cancel(), which calls onAnimationEnd synchronously. The flag makes the
     * end listener skip writing its final state, so the next animation starts from the current
     * values.
     */
    private boolean cancellingAnimation;

    public BadgeHandle(View view) {
        this.view = view;
        this.host = (view instanceof BadgeHost) ? (BadgeHost) view : null;
    }

    private boolean isRtl() {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** 应用数据（带动画） */
    public void apply(EventBadgeData data) {
        applyData(data, true);
    }

    /** 是否等待补显示 */
    public boolean isPendingShow() {
        // True in drawable mode when no animation is running and scale is 0, as before the first
        // show or after a hide has finished.
        return useDrawable && animator == null && scale == 0f;
    }

    /** 绘制（在宿主 Canvas 上调用） */
    public void drawBadge(Canvas canvas) {
        drawBadge(canvas, false);
    }

    /** 同步锚点到内部子视图（如果存在） */
    public void layoutBadge() {
        // Drawable 方案不需要 layout，仅在有子视图时布局
        if (useDrawable || badgeView == null || host == null) {
            return;
        }
        // The anchor must be a descendant of the host, because offsetDescendantRectToMyCoords
        // throws otherwise; its drawing rect is converted into host coordinates.
        View anchor = host.getBadgeAnchorView();
        View child = view;
        if (child == null || anchor == null) {
            return;
        }
        final boolean rtl = isRtl();
        final Rect rect = new Rect();
        anchor.getDrawingRect(rect);
        // 映射到 ViewGroup 坐标系
        ((ViewGroup) child).offsetDescendantRectToMyCoords(anchor, rect);
        int anchorX;
        int anchorY;
        // By default the badge anchors at the anchor view's top-right corner in LTR and its
        // top-left corner in RTL. With a custom offset it is placed from the centre instead.
        anchorX = rtl ? rect.left : rect.right;
        anchorY = rect.top;
        if (badgeView.useCustomOffset()) {
            anchorX = rect.centerX();
            anchorY = rect.centerY();
        }
        badgeView.setAnchor(anchorX, anchorY, host.getBadgeAnchorType(), rtl);
    }

    /** 从存储的数据恢复（无动画） */
    public void restore(EventBadgeData data) {
        applyData(data, false);
    }

    /** 根据图标尺寸设置点直径 */
    public void setDotDiameterByIconSize(int iconSizePx) {
        ensureBadgeView();
        if (useDrawable && drawable != null) {
            drawable.setDotDiameterByIconSize(iconSizePx);
        } else if (!useDrawable && badgeView != null) {
            badgeView.setDotDiameterByIconSize(iconSizePx);
        }
    }

    /** 点直径（dp） */
    public void setDotDiameterDp(int dp) {
        ensureBadgeView();
        if (useDrawable && drawable != null) {
            drawable.setDotDiameterDp(dp);
        } else if (!useDrawable && badgeView != null) {
            badgeView.setDotDiameterDp(dp);
        }
    }

    /** 设置缩放/透明度锚点 */
    public void setPivot(int mode) {
        ensureBadgeView();
        if (!useDrawable && badgeView != null) {
            badgeView.setAnimationPivot(mode);
        }
    }

    /** 显示/隐藏 */
    public void setVisible(boolean visible) {
        ensureBadgeView();
        if (useDrawable) {
            // 使用动画过渡（与显隐逻辑统一）
            animateVisibility(visible);
        } else if (badgeView != null) {
            badgeView.setBadgeVisible(visible);
        }
    }

    /**
     * 绘制 Drawable Badge。
     *
     * @param canvas      宿主画布
     * @param rtlFlip     是否抵消宿主 View 自身的缩放
     */
    public void drawBadge(Canvas canvas, boolean rtlFlip) {
        // Draws only in drawable mode, with a BadgeHost and a non-zero alpha.
        if (!useDrawable || drawable == null) {
            return;
        }
        if (host == null) {
            return;
        }
        // 透明度检查
        if (alpha <= 0) {
            return;
        }
        final View child = view;
        if (child == null) {
            return;
        }

        // 检查visible标志
        if (!hidden && !drawable.shouldShow()) {
            return;
        }

        Size measure = drawable.measure();
        final boolean rtl = isRtl();
        final int anchorType = host.getBadgeAnchorType();

        // 获取宿主提供的锚点坐标
        int hostAnchorX = host.getBadgeAnchorX();
        int hostAnchorY = host.getBadgeAnchorY();

        int anchorX, anchorY;

        // Anchor type 0 with a custom offset starts from the view centre. Otherwise it uses the
        // host anchor, which defaults to the top-right corner, or the top-left corner in RTL.
        if (anchorType == 0) {
            // ===== TextView 兼容路径 =====
            if (drawable.useCustomOffset()) {
                // 自定义偏移模式：使用视图中心点作为基准 + 自定义偏移
                anchorX = child.getWidth() / 2;
                anchorY = child.getHeight() / 2;
            } else {
                // 非自定义偏移：贴边效果
                if (hostAnchorX == Integer.MIN_VALUE) {
                    hostAnchorX = rtl ? 0 : child.getWidth();
                }
                if (hostAnchorY == Integer.MIN_VALUE) {
                    hostAnchorY = 0;
                }
                anchorX = hostAnchorX;
                anchorY = hostAnchorY;
            }
        } else {
            // ===== View 路径：按 RTL 镜像对称 =====
            if (hostAnchorX == Integer.MIN_VALUE) {
                // 右上(LTR)/左上(RTL)：以 content 区域的 padding 终点为基准，
                // 而非 view 物理边缘（view.getWidth()）。
                // LTR: width - paddingEnd；RTL: paddingStart
                hostAnchorX = rtl ? child.getPaddingStart()
                        : (child.getWidth() - child.getPaddingEnd());
            }
            // Other anchor types default to the vertical centre. With width 100, paddingEnd 8 and
            // height 40, LTR gives the anchor (92, 20).
            if (hostAnchorY == Integer.MIN_VALUE) {
                hostAnchorY = child.getHeight() / 2;
            }
            anchorX = hostAnchorX;
            anchorY = hostAnchorY;
        }

        // 应用 Drawable 自身偏移
        int finalX = anchorX + this.drawable.getOffsetX(anchorType, rtl);
        int finalY = anchorY + this.drawable.getOffsetY(anchorType, rtl);

        // 使用 bounds 确定位置和尺寸
        Rect destBounds = BadgeAnchor.computeBounds(
                finalX, finalY,
                measure.width, measure.height,
                anchorType, rtl);

        // Canvas 可能已被宿主平移，按 canvas 当前的 clipBounds 补偿
        Rect clipBounds = canvas.getClipBounds();
        // 在 save 之前获取，确保 restore 能正确恢复
        canvas.save();
        // When the clip bounds do not start at (0,0), the origin is moved to their top-left
        // corner. The save taken just before is undone by the final restore, together with any
        // scaling.
        if (clipBounds.left != 0 || clipBounds.top != 0) {
            canvas.translate(clipBounds.left, clipBounds.top);
        }
        // 抵消宿主 View 以 pivot 为中心的缩放
        if (rtlFlip) {
            // Cancels the host's own scale around its pivot: scaleX 0.8 gives 1.25, so the badge
            // keeps its size. A zero scale is left at 1 so there is no division by zero.
            float parentScaleX = child.getScaleX();
            float parentScaleY = child.getScaleY();
            if (parentScaleX != 1f || parentScaleY != 1f) {
                float invScaleX = (parentScaleX != 0f) ? 1f / parentScaleX : 1f;
                float invScaleY = (parentScaleY != 0f) ? 1f / parentScaleY : 1f;
                canvas.scale(invScaleX, invScaleY, child.getPivotX(), child.getPivotY());
            }
        }
        // 设置 bounds(相对于已经平移后的坐标系)
        drawable.setBounds(destBounds);
        drawable.setAlpha(alpha);
        int baseLeft = destBounds.left;
        // The animation scales around the bottom-left corner of the bounds for anchor type 0, and
        // around the left edge at mid-height for other types.
        int baseTop = (anchorType == 0) ? destBounds.bottom : destBounds.centerY();
        // At full scale the extra save, scale and restore are skipped.
        if (scale == 1f) {
            drawable.draw(canvas);
        } else {
            canvas.save();
            canvas.scale(scale, scale, baseLeft, baseTop);
            drawable.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }

    /** 统一管理显示、隐藏，drawable也正确处理可见性和动画 */
    private void applyData(EventBadgeData data, boolean animate) {
        // Null data or type 0 hides the badge through setVisible, which animates in drawable mode
        // even when called from restore.
        if (data == null || data.getType() == 0) {
            setVisible(false);
            return;
        }
        ensureBadgeView();

        switch (data.getType()) {
            case EventBadgeData.Content.TYPE_DOT:
                showDotBadge(0, animate);
                break;
            case EventBadgeData.Content.TYPE_ICON:
                applyIcon(data.getIcon(), animate);
                break;
            case EventBadgeData.Content.TYPE_TEXT:
                applyText(data.getText(), animate);
                break;
            case EventBadgeData.Content.TYPE_NUMBER:
                applyCount(data.getCount(), animate);
                break;
        }

        // 样式（非动画）
        if (data.getBackgroundColor() != null) {
            applyBackgroundColor(data.getBackgroundColor());
        }
        if (data.getTextColor() != null) {
            applyTextColor(data.getTextColor());
        }
        if (data.getTextSizeSp() != null) {
            applyTextSize(data.getTextSizeSp());
        }
        applyOffsetX(data.getOffsetX());
        applyOffsetY(data.getOffsetY());
    }

    private void applyVisibilityImmediately(boolean visible) {
        // Cancels under the flag so the end listener does not overwrite the values set just below.
        if (animator != null) {
            cancellingAnimation = true;
            animator.cancel();
            cancellingAnimation = false;
            animator = null;
        }

        scale = visible ? 1f : 0f;
        alpha = visible ? 255 : 0;
        hidden = !visible;
        invalidateView();
    }

    // 返回内部 HnEventBadgeView（使用 Drawable 方案或未初始化时为 null）
    HnEventBadgeView getBadgeView() {
        return badgeView;
    }

    private void applyCount(int count, boolean animate) {
        ensureBadgeView();
        if (useDrawable && drawable != null) {
            // Passes 99 as the count maximum. In drawable mode a count of zero or below hides the
            // badge.
            drawable.setCount(count, 99);
            if (animate) {
                animateVisibility(count > 0);
            } else {
                applyVisibilityImmediately(count > 0);
            }
        } else if (badgeView != null) {
            badgeView.setCount(count);
        }
    }

    private void applyCountWithMax(int count, int max, boolean animate) {
        ensureBadgeView();
        if (useDrawable && drawable != null) {
            drawable.setCount(count, max);
            if (animate) {
                animateVisibility(count > 0);
            } else {
                applyVisibilityImmediately(count > 0);
            }
        } else if (badgeView != null) {
            badgeView.setCount(count, max);
        }
    }

    private void applyText(String text, boolean animate) {
        ensureBadgeView();
        if (useDrawable && drawable != null) {
            drawable.setText(text);
            if (animate) {
                // Null or empty text counts as hidden.
                animateVisibility(!TextUtils.isEmpty(text));
            } else {
                applyVisibilityImmediately(!TextUtils.isEmpty(text));
            }
        } else if (badgeView != null) {
            badgeView.setText(text);
        }
    }

    private void applyIcon(Drawable icon, boolean animate) {
        ensureBadgeView();
        if (useDrawable && drawable != null) {
            drawable.setIcon(icon);
            if (animate) {
                // A null icon hides the badge.
                animateVisibility(icon != null);
            } else {
                applyVisibilityImmediately(icon != null);
            }
        } else if (badgeView != null) {
            badgeView.setIcon(icon);
        }
    }

    private void applyBackgroundColor(int color) {
        ensureBadgeView();
        if (useDrawable && drawable != null) {
            drawable.setBackgroundColor(color);
            // invalidateSelf only reaches a Drawable callback, so the host is also invalidated
            // directly to repaint.
            invalidateView();
        } else if (badgeView != null) {
            badgeView.setBackgroundColor(color);
        }
    }

    private void applyTextColor(int color) {
        ensureBadgeView();
        if (useDrawable && drawable != null) {
            drawable.setTextColor(color);
            invalidateView();
        } else if (badgeView != null) {
            badgeView.setTextColor(color);
        }
    }

    private void applyTextSize(int sp) {
        ensureBadgeView();
        if (useDrawable && drawable != null) {
            drawable.setTextSizeSp(sp);
            invalidateView();
        } else if (badgeView != null) {
            badgeView.setTextSize(sp);
        }
    }

    private void applyOffsetX(Integer px) {
        ensureBadgeView();
        if (useDrawable && drawable != null) {
            drawable.setOffsetX(px);
            invalidateView();
        } else if (badgeView != null) {
            badgeView.setOffsetX(px);
        }
    }

    private void applyOffsetY(Integer px) {
        ensureBadgeView();
        if (useDrawable && drawable != null) {
            drawable.setOffsetY(px);
            invalidateView();
        } else if (badgeView != null) {
            badgeView.setOffsetY(px);
        }
    }

    private void showDotBadge(int iconSizePx, boolean animate) {
        ensureBadgeView();
        if (useDrawable && drawable != null) {
            // The dot size is set from an icon size of 0, then the mode is set to 1, the same
            // value as TYPE_DOT.
            drawable.setDotDiameterByIconSize(iconSizePx);
            drawable.setMode(1);
            if (animate) {
                animateVisibility(true);
            } else {
                applyVisibilityImmediately(true);
            }
        } else if (badgeView != null) {
            badgeView.setDotDiameterByIconSize(iconSizePx);
            badgeView.setMode(1);
            badgeView.setBadgeVisible(true);
        }
    }

    private void animateVisibility(boolean visible) {
        if (drawable == null) {
            return;
        }

        // A running animation is cancelled and the new one starts from the current scale and
        // alpha, so reversing part-way continues from there. For example, hiding at scale 0.6 and
        // alpha 153 animates from 0.6 to 0 and from 153 to 0.
        if (animator != null) {
            cancellingAnimation = true;
            animator.cancel();
            cancellingAnimation = false;
        }

        hidden = !visible;
        final float endScale = visible ? 1f : 0f;
        final int endAlpha = visible ? 255 : 0;
        final float startScale = scale;
        final int startAlpha = this.alpha;
        // When the badge is already at the target values, no animator is created and the view is
        // only invalidated.
        boolean needAnimation = (startScale != endScale) || (startAlpha != endAlpha);

        if (needAnimation) {
            // 使用自定义弹簧插值器
            SpringInterpolator2 interpolator;
            interpolator = visible ? drawable.getSpringShow() : drawable.getSpringHide();

            // The animator runs a fraction from 0 to 1. The drawable supplies the spring
            // interpolator and the duration for each direction.
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(drawable.getDurationMs(visible));
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(value -> onScaleAlphaUpdate(startScale, endScale, startAlpha, endAlpha, value));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 先检查取消标志，被主动取消时不更新状态
                    if (cancellingAnimation) {
                        return; // 被其他地方取消，状态会在那里更新
                    }

                    // 动画正常结束，更新状态
                    scale = endScale;
                    alpha = endAlpha;
                    // A normal end clears the hidden flag. After a hide, alpha 0 still stops
                    // drawBadge from drawing.
                    hidden = false;
                    animator = null;
                    invalidateView();
                }
            });
            animator.start();
        } else {
            invalidateView();
        }
    }

    private void onScaleAlphaUpdate(float startScale, float endScale, int startAlpha,
            int endAlpha, ValueAnimator animation) {
        // Blends linearly by the fraction: going from 0 to 1 with fraction 0.5 gives scale 0.5 and
        // alpha (int) 127.5 = 127.
        float fraction = (float) animation.getAnimatedValue();
        scale = startScale + (endScale - startScale) * fraction;
        alpha = (int) (startAlpha + (endAlpha - startAlpha) * fraction);
        invalidateView();
    }

    private void invalidateView() {
        if (view != null) {
            view.invalidate();
        }
    }

    /** 按宿主类型创建 HnEventBadgeView 子视图或 EventBadgeDrawable */
    private void ensureBadgeView() {
        // The mode is chosen once; after either target exists, later calls return at once.
        if (badgeView != null || drawable != null) {
            return;
        }
        View viewLocal = view;
        if (viewLocal == null) {
            return;
        }
        if (!(viewLocal instanceof ViewGroup)) {
            // 子视图仅支持 ViewGroup 宿主，普通 View 改用 Drawable 方案
            useDrawable = true;
            drawable = new EventBadgeDrawable(viewLocal.getContext());
            return;
        }
        useDrawable = false;
        badgeView = new HnEventBadgeView(viewLocal.getContext());
        // 使用 0 尺寸 LayoutParams
        badgeView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        badgeView.setBadgeVisible(false);
        ((ViewGroup) viewLocal).addView(badgeView);
    }
}
