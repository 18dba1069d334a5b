/*
 * Horizontally scrolling row of sub-tabs. Its single child, SlidingTabStrip, lays the tabs out and
 * draws a selection indicator under the selected one. Paging code calls setScrollPosition with a
 * tab position and a fractional offset, which moves the indicator and smooth-scrolls so that tab
 * stays in view. animateToTab instead animates both the scroll and the indicator to a fixed tab
 * over 200 ms. appearanceType picks a centred layout (0) or a start-aligned one (1), which changes
 * the strip padding set in onLayout, the scroll target and the edges that fade. Padding values
 * come from resources and setters and are re-applied on every layout.
 */
package com.hihonor.android.thememanager.themeWidget.subtab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.hihonor.uikit.hwcommon.anim.HwFocusAnimatorUtil;
import com.hihonor.uikit.hwhorizontalscrollview.widget.HwHorizontalScrollView;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;

import unnamed.LogUtil2;

public class HnThemeSubTabViewContainer extends HwHorizontalScrollView {
    /**
     * Created lazily by the no-argument calculateScrollPosition on the first animated jump, then
     * reused for every later one.
     */
    private ValueAnimator scrollAnimator;
    private SlidingTabStrip tabStrip;
    /**
     * Value 0 centres the selected tab and 1 aligns it to the start edge. Any other value falls
     * back to the centred scroll and padding logic but gets no edge fading.
     */
    private int appearanceType = 0;
    private int fadingMargin;
    private int selectedPadding;
    private int subTabItemMargin;
    /**
     * When true, the strip padding is derived from fadingMargin and subTabItemMargin. When false,
     * it comes from rightPadding and leftPadding, set through setSubTabRightPadding.
     */
    private boolean paddingFixed = true;
    private int rightPadding;
    private int leftPadding;
    private boolean needsClipFix = false;

    /**
     * The strip is inserted at index 0, which is why getChildAt(0) elsewhere always means the
     * strip. Its width is WRAP_CONTENT, so its measured width is the total width of the tabs that
     * canScroll compares against.
     */
    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        tabStrip = new HnThemeSubTabViewContainer.SlidingTabStrip(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(tabStrip, 0, layoutParams);
        Resources resources = getResources();
        fadingMargin = resources.getDimensionPixelOffset(2131165984);
        selectedPadding = resources.getDimensionPixelOffset(2131165999);
        // When the instantiator type is 2, the parent's child clipping is switched off later in
        // onAttachedToWindow.
        needsClipFix = HwWidgetInstantiator.getCurrnetType(context) == 2;
    }

    /**
     * Only stores the values and does not request a layout, so they take effect on the next
     * onLayout and only when isPaddingFixed is false.
     */
    public void setSubTabRightPadding(boolean isPaddingFixed, int rightPadding, int leftPadding) {
        this.rightPadding = rightPadding;
        this.leftPadding = leftPadding;
        this.paddingFixed = isPaddingFixed;
    }

    /**
     * Applies the padding straight away instead of waiting for layout. For example, fadingMargin
     * 24 with margin 8 gives 16 px on each side when scrollable. The margin is stored even if the
     * strip is absent.
     */
    void setSubTabItemMargin(int margin) {
        subTabItemMargin = margin;
        View cView = getChildAt(0);
        if (cView == null) {
            return;
        }

        // In the start-aligned layout, the left side uses selectedPadding and the right side the
        // fade width, each reduced by one item margin.
        if (appearanceType == 1) {
            int paddingRightLeft = fadingMargin - subTabItemMargin;
            cView.setPadding(selectedPadding - subTabItemMargin, 0, paddingRightLeft, 0);
        } else if (canScroll()) {
            int paddingRightLeft = fadingMargin - subTabItemMargin;
            cView.setPadding(paddingRightLeft, 0, paddingRightLeft, 0);
        }
    }

    protected void setAppearanceType(int type) {
        appearanceType = type;
    }

    public SlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    public int getFadingMargin() {
        return fadingMargin;
    }

    /**
     * Moves the indicator as well as the scroll position.
     */
    public void setScrollPosition(int position, float positionOffset) {
        setScrollPosition(position, positionOffset, true);
    }

    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedIndicatorPosition) {
        // Rounds to the tab that is mostly in view, for example position 2 with offset 0.6 gives
        // 3. Nothing moves when that index falls outside the strip.
        int roundedPosition = Math.round((float) position + positionOffset);
        if (roundedPosition >= 0 && roundedPosition < tabStrip.getChildCount()) {
            if (updateSelectedIndicatorPosition) {
                SlidingTabStrip.updateIndicator(tabStrip, position, positionOffset);
            }

            // A running animateToTab scroll is cancelled so that drag-driven positioning takes
            // over without the two fighting.
            if (scrollAnimator != null && scrollAnimator.isRunning()) {
                scrollAnimator.cancel();
            }

            // Negative targets, which happen near the first tab, are clamped to 0.
            smoothScrollTo(Math.max(0, calculateScrollPosition(position, positionOffset)), 0);
        }
    }

    /**
     * Returns the scroll x that keeps the selected tab placed for the current appearance, shifted
     * by the share of the offset toward the next tab. In the centred case, left 300, width 100 and
     * a viewport of 400 give 300 + 50 - 200 = 150. With a next width of 120, a margin of 8 and an
     * offset of 0.5, (110 + 16) * 0.5 = 63 is added in LTR, giving 213. A non-TextView child
     * yields 0.
     */
    private int calculateScrollPosition(int position, float positionOffset) {
        View selectedChild = tabStrip.getChildAt(position);
        int selectedWidth = 0;
        View nextChild = position + 1 < tabStrip.getChildCount() ? tabStrip.getChildAt(position + 1) : null;
        TextView selectedTextView = selectedChild instanceof TextView ? (TextView) selectedChild : null;
        TextView nextTextView = nextChild instanceof TextView ? (TextView) nextChild : null;
        int selectedTextWidth = 0;
        int nextTextWidth = 0;
        if (selectedTextView != null) {
            selectedTextWidth = selectedChild.getWidth();
        }
        if (nextTextView != null) {
            nextTextWidth = nextChild.getWidth();
        }
        int childScroll = 0;

        if (selectedTextView != null) {
            int i;
            float f;
            if (appearanceType == 1) {
                if (isRtl()) {
                    // In RTL, the tab's right edge is kept 20 dp plus two item margins inside the
                    // viewport's right edge.
                    i = selectedChild.getRight() + dpToPx(20) + subTabItemMargin * 2;
                    childScroll = i - getWidth();
                } else {
                    // In LTR, the tab's left edge sits 20 dp plus two item margins from the
                    // viewport's left edge.
                    i = selectedChild.getLeft() - dpToPx(20);
                    childScroll = i - subTabItemMargin * 2;
                }
                // In the start-aligned layout, one tab width plus two margins is travelled per
                // unit of offset, and the next tab's width is ignored.
                f = (float) selectedTextWidth + (float) subTabItemMargin * 2;
            } else {
                childScroll = selectedChild.getLeft() + selectedTextWidth / 2 - getWidth() / 2;
                f = ((float) selectedTextWidth + (float) nextTextWidth) * 0.5F + (float) subTabItemMargin * 2;
            }
            selectedWidth = (int) (f * positionOffset);
        }

        // In RTL the offset is subtracted instead.
        return getLayoutDirection() == View.LAYOUT_DIRECTION_LTR ? childScroll + selectedWidth : childScroll - selectedWidth;
    }

    private boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Static bridge used by the update listener built in the no-argument calculateScrollPosition.
     */
    public static void updateScrollFromAnimator(HnThemeSubTabViewContainer container,
        ValueAnimator animator) {
        container.scrollToAnimatedValue(animator);
    }

    private void scrollToAnimatedValue(ValueAnimator animator) {
        // The value is an Integer because the animator is only ever fed through setIntValues.
        int value = (Integer) animator.getAnimatedValue();
        scrollTo(value, 0);
    }

    /**
     * Animates the scroll and the indicator to a tab without any drag offset. A value of -1 means
     * nothing is selected and is ignored.
     */
    public void animateToTab(int position) {
        if (position == -1) {
            return;
        }

        // Before attachment, or while any tab still has zero width, tab edges cannot be read from
        // layout, so it jumps through setScrollPosition instead of animating.
        if (getWindowToken() == null || SlidingTabStrip.checkZeroWidthChild(tabStrip)) {
            setScrollPosition(position, 0);
            return;
        }
        int startScrollX = getScrollX();
        int targetScrollX = calculateScrollPosition(position, 0.0F);
        // The scroll animator only starts when the target differs, while the indicator animation
        // below is always requested.
        if (startScrollX != targetScrollX) {
            calculateScrollPosition();
            scrollAnimator.setIntValues(startScrollX, targetScrollX);
            scrollAnimator.start();
        }

        SlidingTabStrip.animateIndicator(tabStrip, position);
    }

    /**
     * Builds the scroll animator once, with a 0.2, 0, 0.2, 1 curve and a 200 ms duration. Later
     * calls return early, so these settings are fixed for the view's lifetime.
     */
    private void calculateScrollPosition() {
        if (scrollAnimator != null) {
            return;
        }

        scrollAnimator = new ValueAnimator();
        scrollAnimator.setInterpolator(PathInterpolatorCompat.create(0.2F, 0.0F, 0.2F, 1.0F));
        scrollAnimator.setDuration(200L);
        scrollAnimator.addUpdateListener(animator -> updateScrollFromAnimator(this, animator));
    }

    /**
     * Reports true when the strip plus this view's padding is wider than this view, or when this
     * view plus one fade margin is wider than its parent. It returns false without a child or a
     * ViewGroup parent. Measured widths are used, so the result reflects the last measure pass.
     */
    public boolean canScroll() {
        View child = getChildAt(0);
        boolean canScroll = false;
        if (child != null) {
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                int childWidth = child.getMeasuredWidth();
                int scrollViewWidth = this.getMeasuredWidth();
                int parentWidth = ((ViewGroup) parent).getMeasuredWidth();
                if (scrollViewWidth < childWidth + this.getPaddingStart() + this.getPaddingEnd()
                    || scrollViewWidth + fadingMargin > parentWidth) {
                    canScroll = true;
                }

                return canScroll;
            }
        }

        return false;
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Padding and fading are re-applied after each super layout, so values set earlier through
        // setters are overwritten here.
        super.onLayout(changed, l, t, r, b);
        View child = getChildAt(0);
        if (child == null) {
            return;
        }

        if (appearanceType == 1) {
            int paddingEdge = fadingMargin - subTabItemMargin;
            child.setPadding(selectedPadding - subTabItemMargin, 0, paddingEdge, 0);
            setHorizontalFadingEdgeEnabled(canScroll());
            // The fade length only matters when fading is enabled, so it is set only in that case.
            if (canScroll()) {
                setFadingEdgeLength(fadingMargin);
            }
        } else if (canScroll()) {
            if (paddingFixed) {
                int fadingMarginValue = fadingMargin - subTabItemMargin;
                child.setPadding(fadingMarginValue, 0, fadingMarginValue, 0);
                setHorizontalFadingEdgeEnabled(true);
                setFadingEdgeLength(fadingMargin);
            } else {
                // In LTR, rightPadding goes on the left edge and leftPadding on the right; in RTL
                // it is the reverse.
                child.setPadding(isRtl() ? leftPadding : rightPadding, 0, isRtl() ? rightPadding : leftPadding, 0);
                setHorizontalFadingEdgeEnabled(false);
            }
        } else {
            setHorizontalFadingEdgeEnabled(false);
            if (paddingFixed) {
                // Negative padding equal to the item margin pulls the outer tabs outward. A margin
                // of 8 gives -8 on both sides.
                child.setPadding(-subTabItemMargin, 0, -subTabItemMargin, 0);
            } else {
                child.setPadding(isRtl() ? leftPadding : rightPadding, 0, isRtl() ? rightPadding : leftPadding, 0);
            }
        }

    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Done at attach time so the parent the view sits under is the one whose child clipping is
        // disabled.
        if (needsClipFix) {
            HwFocusAnimatorUtil.disableViewClipChildren(getParent());
        }
    }

    /**
     * Rounds to the nearest pixel, for example 20 dp at density 2.75 gives 55.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Type 0 fades the left edge fully. Type 1 fades it only in RTL, where it is the end edge.
     * Other types never fade it. The strength only shows while horizontal fading is enabled in
     * onLayout.
     */
    @Override
    protected float getLeftFadingEdgeStrength() {
        switch (appearanceType) {
            case 0:
                return 1.0F;
            case 1:
                return isRtl() ? 1.0F : 0.0F;
            default:
                return 0.0F;
        }
    }

    /**
     * Mirror of the left edge: type 1 fades the right edge only in LTR, so only the end side ever
     * fades.
     */
    @Override
    protected float getRightFadingEdgeStrength() {
        switch (appearanceType) {
            case 0:
                return 1.0F;
            case 1:
                return isRtl() ? 0.0F : 1.0F;
            default:
                return 0.0F;
        }
    }

    public HnThemeSubTabViewContainer(Context context) {
        this(context, null);
    }

    public HnThemeSubTabViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HnThemeSubTabViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public String getHonorWidgetName() {
        return HnThemeSubTabViewContainer.class.getName();
    }

    /**
     * Holds the tab views and draws one indicator drawable between indicatorLeft and
     * indicatorRight, either tracking a drag offset or animating to a tab.
     */
    public static class SlidingTabStrip extends LinearLayout {
        private final Paint indicatorPaint;
        /**
         * A value of -1 means no tab is selected, and draw then uses no vertical inset.
         */
        int selectedPosition = -1;
        float positionOffset = 0.0F;
        /**
         * Stays at -1 until the first position is computed. draw only paints when the left edge is
         * at least 0 and the right edge lies beyond it.
         */
        private int indicatorLeft = -1;
        private int indicatorRight = -1;
        private int indicatorMargin;
        private int selectedIndicatorHeight;
        private ValueAnimator indicatorAnimator;
        private Drawable indicatorDrawable;

        SlidingTabStrip(@NonNull Context context) {
            super(context);
            // LinearLayout skips drawing by default. Clearing that flag is what makes the draw
            // override below run at all.
            setWillNotDraw(false);
            indicatorPaint = new Paint();
            indicatorDrawable = ContextCompat.getDrawable(context, 2131231592);
        }

        /**
         * Redraws only when the value actually changes; the margin setter below follows the same
         * rule.
         */
        void setSelectedIndicatorHeight(int height) {
            if (selectedIndicatorHeight != height) {
                selectedIndicatorHeight = height;
                postInvalidateOnAnimation();
            }
        }

        void setSelectedIndicatorMargin(int margin) {
            if (indicatorMargin != margin) {
                indicatorMargin = margin;
                postInvalidateOnAnimation();
            }
        }

        /**
         * Cancels any running tab animation first so the drag-driven position replaces it, then
         * recomputes the edges.
         */
        private void updateIndicatorPosition(int position, float positionOffset) {
            if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
                indicatorAnimator.cancel();
            }

            selectedPosition = position;
            this.positionOffset = positionOffset;
            calculateIndicatorPosition();
        }

        /**
         * True once any tab has not yet been laid out. An empty strip returns false.
         */
        private boolean hasZeroWidthChild() {
            int count = getChildCount();

            for (int i = 0; i < count; ++i) {
                View child = getChildAt(i);
                if (child != null && child.getWidth() <= 0) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Uses the selected tab's edges inside its padding, moved linearly toward the next tab by
         * positionOffset. For example, 100..200 and 220..340 at offset 0.25 give 130..235. A
         * missing or zero-width tab yields -1, -1, which hides the indicator, and the offset is
         * ignored on the last tab.
         */
        public void calculateIndicatorPosition() {
            int left = -1;
            int right = -1;
            View selectedView = getChildAt(selectedPosition);
            if (selectedView != null && selectedView.getWidth() > 0) {
                left = selectedView.getLeft();
                right = selectedView.getRight();
                left += selectedView.getPaddingLeft();
                right -= selectedView.getPaddingRight();
                if (positionOffset > 0.0F && selectedPosition < getChildCount() - 1) {
                    View nextView = getChildAt(selectedPosition + 1);
                    int nextLeft = nextView.getLeft();
                    int nextRight = nextView.getRight();
                    nextLeft += nextView.getPaddingLeft();
                    nextRight -= nextView.getPaddingRight();
                    left = (int) ((float) nextLeft * positionOffset + (1.0F - positionOffset) * (float) left);
                    right = (int) ((float) nextRight * positionOffset + (1.0F - positionOffset) * (float) right);
                }
            }

            setIndicatorPosition(left, right);
        }

        /**
         * Invalidates only on a real change, which avoids redundant frames during drags.
         */
        private void setIndicatorPosition(int left, int right) {
            if (left != indicatorLeft || right != indicatorRight) {
                indicatorLeft = left;
                indicatorRight = right;
                postInvalidateOnAnimation();
            }

        }

        static void updateIndicator(SlidingTabStrip stp, int position, float positionOffset) {
            stp.updateIndicatorPosition(position, positionOffset);
        }

        /**
         * Because the current edge is re-read on every frame, each frame covers the fraction of
         * the remaining distance rather than of the original one. From 0 to 100, a fraction of 0.5
         * gives 50, then 0.8 gives 90. At fraction 1 the edge lands exactly on the target.
         */
        private void applyIndicatorAnimation(int toLeft, int toRight, ValueAnimator animator) {
            if (animator == null) {
                LogUtil2.warn("HwSubTabViewContainer", "Animator should not be null.");
                return;
            }

            float animatedFraction = animator.getAnimatedFraction();
            int fromLeft = indicatorLeft;
            // Moves each edge from its current value toward the target by the clamped fraction
            int left = Math.round(Math.max(0.0F, Math.min(1.0F, animatedFraction)) * (toLeft - fromLeft)) + fromLeft;
            int fromRight = indicatorRight;
            int right = Math.round(Math.max(0.0F, Math.min(1.0F, animatedFraction)) * (toRight - fromRight)) + fromRight;
            setIndicatorPosition(left, right);
        }

        /**
         * Target edges are captured once at start, so a layout change during the animation is not
         * followed.
         */
        private void animateIndicatorToPosition(final int position, int duration) {
            if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
                indicatorAnimator.cancel();
                // This assignment comes after cancel, because cancelling runs the old animation's
                // end listener, which writes its own target position.
                selectedPosition = position;
            }

            View targetView = getChildAt(position);
            // With no view at that index, it falls back to recomputing from the current selection
            // and offset.
            if (targetView == null) {
                calculateIndicatorPosition();
            } else {
                int left = targetView.getLeft();
                int targetLeft = left + targetView.getPaddingLeft();
                int right = targetView.getRight();
                int targetRight = right - targetView.getPaddingRight();
                // When the indicator already sits on those edges, nothing is started and
                // selectedPosition is left unchanged.
                if (indicatorLeft != targetLeft || indicatorRight != targetRight) {
                    indicatorAnimator = new ValueAnimator();
                            indicatorAnimator.setInterpolator(PathInterpolatorCompat.create(0.2F, 0.0F, 0.2F, 1.0F));
                    indicatorAnimator.setDuration((long) duration);
                    indicatorAnimator.setFloatValues(0.0F, 1.0F);
                    indicatorAnimator.addUpdateListener(
                        animator -> applyIndicatorAnimation(targetLeft, targetRight, animator));
                    indicatorAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The selection only switches over at the end, so draw keeps using the
                            // old tab's text inset during the animation.
                            selectedPosition = position;
                            positionOffset = 0.0F;
                        }
                    });
                    indicatorAnimator.start();
                }
            }
        }

        static void animateIndicator(SlidingTabStrip stp, int position) {
            // Uses 200 ms, the same duration as the container's scroll animation, so both finish
            // together.
            stp.animateIndicatorToPosition(position, 200);
        }

        static boolean checkZeroWidthChild(SlidingTabStrip stp) {
            return stp.hasZeroWidthChild();
        }

        @Override
        public void draw(Canvas canvas) {
            // The tabs are drawn first so the indicator paints over them.
            super.draw(canvas);
            if (canvas == null) {
                LogUtil2.warn("HwSubTabViewContainer", "Canvas should not be null.");
                return;
            }

            int drawTop = 0;
            if (selectedPosition != -1) {
                View selectedView = getChildAt(selectedPosition);
                if (selectedView instanceof TextView) {
                    TextView textView = (TextView) selectedView;
                    float textHeight = calculateTextHeight(textView.getPaint());
                    // Half of the space between the view height and the text line height, minus
                    // indicatorMargin, gives the gap under the indicator. For example, a height of
                    // 48, a text height of 20 and a margin of 4 give 14 - 4 = 10.
                    int compInsetInt = (int) ((textView.getHeight() - textHeight) * 0.5F);
                    drawTop = compInsetInt - indicatorMargin;
                }
            }

            if (indicatorLeft >= 0 && indicatorRight > indicatorLeft) {
                int indicatorHeight = selectedIndicatorHeight;
                int width = indicatorRight - indicatorLeft;
                Drawable drawable = indicatorDrawable;
                // Bounds start at the origin and the canvas is translated instead. With the
                // example above, an indicator height of 3 and a strip height of 48 put the top at
                // 48 - 3 - 10 = 35. Save and restore keep the translation from leaking into later
                // drawing.
                drawable.setBounds(0, 0, width, indicatorHeight);
                canvas.save();
                canvas.translate((float) indicatorLeft, (float) (getHeight() - indicatorHeight - drawTop));
                drawable.draw(canvas);
                canvas.restore();
            }
        }

        private float calculateTextHeight(@NonNull Paint paint) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Full line height from top to bottom, plus leading.
            return fontMetrics.bottom - fontMetrics.top + fontMetrics.leading;
        }

        public int getSelectedIndicatorHeight() {
            return this.selectedIndicatorHeight;
        }

        /**
         * The paint's colour only serves as a change check. The indicator is actually drawn by the
         * tinted drawable, which is why both are updated together.
         */
        public void setSelectedIndicatorColor(int color) {
            Paint indutor = indicatorPaint;
            if (indutor.getColor() != color) {
                indicatorDrawable.setTint(color);
                indutor.setColor(color);
                postInvalidateOnAnimation();
            }

        }
    }
}
