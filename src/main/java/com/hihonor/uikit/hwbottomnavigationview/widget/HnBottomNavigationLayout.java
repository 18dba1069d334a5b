/*
 * Lays out a pill-shaped row of bottom navigation items between two indicator views, sizes the
 * items to fit an available width, and turns touches into item selection. Children keep a fixed
 * order: the selected indicator at index 0, items from index 1 to childCount - 2, and the follow
 * indicator last; addView and relayoutIndicators restore this order, and every item loop relies on
 * it through getItemStartIndex and getItemEndIndex. adjustItemWidths measures the items, spreads
 * or shrinks their widths and resizes this layout, and onLayout then places them from the start
 * padding, in reverse child order under RTL, before positioning the indicators. Every touch is
 * intercepted here and goes either to the IndicatorInteractionCoordinator, which gets this layout
 * as its listener, or to a direct hit test on release. selectedIndex holds a child index, not an
 * item position, and drawing, tinting and selection all share it.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hwbottomnavigationview.R;
import com.hihonor.uikit.hwbottomnavigationview.widget.indicator.IndicatorInteractionCoordinator;
import com.hihonor.uikit.hwbottomnavigationview.widget.indicator.views.HnFollowIndicator;
import com.hihonor.uikit.hwbottomnavigationview.widget.indicator.views.HnSelectedIndicator;
import com.hihonor.uikit.hwbottomnavigationview.widget.transparent.NavigationLayoutRepoCreator;
import com.hihonor.uikit.transparency.annotation.EffectSupport;
import com.hihonor.uikit.transparency.annotation.EffectSupports;
import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.widget.HnTransLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares which transparency effects the layout supports on each machine tier: all four on HIGH,
 * everything but GLOW on MID, only SCALING on LOW, and none on COMPAT.
 */
@EffectSupports(
    {
        @EffectSupport(
            effects =
                {
                    ViewEffectType.SCALING,
                    ViewEffectType.DEFORMATION,
                    ViewEffectType.MICRO_MOVEMENT,
                    ViewEffectType.GLOW
                },
            machine = MachineType.HIGH),
        @EffectSupport(
            effects =
                {
                    ViewEffectType.SCALING,
                    ViewEffectType.DEFORMATION,
                    ViewEffectType.MICRO_MOVEMENT
                },
            machine = MachineType.MID),
        @EffectSupport(
            effects =
                {
                    ViewEffectType.SCALING
                },
            machine = MachineType.LOW),
        @EffectSupport(effects = {}, machine = MachineType.COMPAT)
    })
public class HnBottomNavigationLayout extends HnTransLinearLayout implements
    IndicatorInteractionCoordinator.OnInteractionListener {
    private static final String TAG = "HnBottomNavigationLayout";

    // Sum of the item base widths (measured width raised to itemMinWidth) from the last
    // measureItems pass; distributeItemWidths reads it to work out how much space is left beyond
    // those base widths.
    int totalItemWidth = 0;

    // Child index of the selected item, so 1 means the first item because index 0 holds the
    // selected indicator; host.setItemChecked is given this value minus getItemStartIndex.
    private int selectedIndex = 1;

    // Loaded per orientation; measureItems raises every item's preferred width to at least this
    // value.
    private int itemMaxWidth;

    // Lower bound for an item's base width, and the floor that distributeItemWidths shrinks items
    // down to when space is short.
    private int itemMinWidth;

    // Inner padding at the top and bottom; it is added to itemOffset to form the horizontal
    // padding.
    int contentPadding;

    int itemOffset;

    // Supplies animation resources, colors and checked-state changes; it is set through setHost or
    // taken lazily from the parent on the first touch, and must be present before touches or
    // selection changes arrive.
    private HwBottomNavigationView host;

    private final IndicatorInteractionCoordinator indicatorCoordinator;

    /**
     * 选中指示器（由 indicatorCoordinator 创建并拥有）
     */
    HnSelectedIndicator selectedIndicator;

    /**
     * 跟随指示器（由 indicatorCoordinator 创建并拥有）
     */
    private final HnFollowIndicator followIndicator;

    public HnBottomNavigationLayout(Context context) {
        this(context, null);
    }

    public HnBottomNavigationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnBottomNavigationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HnBottomNavigationLayout(Context context, AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Turning off child and padding clipping lets the indicators and scaled items draw past
        // their own bounds and into the padding.
        setClipChildren(false);
        setClipToPadding(false);

        // 初始化资源
        contentPadding = context.getResources().getDimensionPixelSize(
            R.dimen.hwbottomnavigationview_content_padding);
        itemOffset = context.getResources().getDimensionPixelSize(
            R.dimen.hwbottomnavigationview_item_margin_offset);
        // Width bounds follow the orientation at construction time; setDirection reloads them
        // later.
        itemMaxWidth = getContext().getResources().getDimensionPixelSize(
            isLandscape() ? R.dimen.hwbottomnavigationview_item_transparency_land_width
                : R.dimen.hwbottomnavigationview_item_max_width);
        itemMinWidth = context.getResources().getDimensionPixelSize(
            isLandscape() ? R.dimen.hwbottomnavigationview_item_transparency_land_min_width
                : R.dimen.hwbottomnavigationview_item_min_width);

        // 初始化指示器
        indicatorCoordinator = new IndicatorInteractionCoordinator(context, this);
        // Both indicators are created by the coordinator, and the Z-order rules in
        // relayoutIndicators and addView depend on these references.
        selectedIndicator = indicatorCoordinator.getSelectedIndicator();
        followIndicator = indicatorCoordinator.getFollowIndicator();

        // Horizontal padding equals contentPadding + itemOffset, which is the same start offset
        // onLayout uses for the first item and what distributeItemWidths counts through
        // getPaddingLeft and getPaddingRight.
        int paddingHorizontal = contentPadding + itemOffset;
        setPaddingRelative(paddingHorizontal, contentPadding, paddingHorizontal, contentPadding);
    }

    /**
     * Relayout indicator views to ensure correct Z-order after removeView/addView.
     * SelectedIndicator must be at index 0 (bottom), FollowIndicator at the last index (top).
     */
    private void relayoutIndicators() {
        // With fewer than two children, reordering has no effect, so the method returns early.
        if (getChildCount() < 2) {
            return;
        }
        // Moving the selected indicator to index 0 draws it beneath every item; the follow
        // indicator is then moved to the last index so it draws above them. Both moves are skipped
        // when the view is already in place, which avoids needless remove and add calls.
        if (selectedIndicator != null && indexOfChild(selectedIndicator) != 0) {
            removeView(selectedIndicator);
            addView(selectedIndicator, 0);
        }
        if (followIndicator != null && indexOfChild(followIndicator) != getChildCount() - 1) {
            removeView(followIndicator);
            addView(followIndicator, getChildCount());
        }
    }

    /**
     * adjustItemWidths
     *
     * @param remaining remaining
     */
    void adjustItemWidths(float remaining) {
        // Two-step sizing: measureItems records each item's base and preferred widths, and the
        // preferred span plus the content padding and item offset on both sides gives the minimum
        // span the row needs; distributeItemWidths then fits that to the available width passed in
        // as remaining.
        List<ItemWidthSpec> itemWidthSpecs = new ArrayList<>();

        int itemsSpan = measureItems(itemWidthSpecs);
        int total = contentPadding * 2 + itemsSpan;

        distributeItemWidths(itemWidthSpecs, remaining, itemOffset * 2 + total);
    }

    private boolean isLandscape() {
        return HnBottomNaviUtils.isNeedLandDirection(getContext());
    }

    /**
     * checkItem
     *
     * @param index index
     */
    private void checkItem(int index) {
        // Checks the child at a child index only when it is an item view; other children are
        // ignored.
        View view = getChildAt(index);
        if (!(view instanceof HwBottomNavigationView.BottomNavigationItemView)) {
            return;
        }
        HwBottomNavigationView.BottomNavigationItemView itemView
            = (HwBottomNavigationView.BottomNavigationItemView) view;
        itemView.setChecked(true, false);
    }

    private void deselectItem(int index) {
        // Indices outside the item range, including the indicator slots, are ignored.
        if (index < getItemStartIndex() || index >= getItemEndIndex()) {
            return;
        }
        View view = getChildAt(index);
        if (!(view instanceof HwBottomNavigationView.BottomNavigationItemView)) {
            return;
        }
        HwBottomNavigationView.BottomNavigationItemView itemView
            = (HwBottomNavigationView.BottomNavigationItemView) view;
        itemView.setChecked(false, false);
        // Only when the host reports animation type 2 is the item's animated icon reset as well,
        // using the item's own index into the animation resources.
        if (host.getAnimationType() == 2) {
            resetSvgDrawable(itemView, itemView.getItemIndex());
        }
    }

    /**
     * updateSvgDrawableUnSelectState
     *
     * @param item item
     * @param oldSelectIndex oldSelectIndex
     */
    private void resetSvgDrawable(HwBottomNavigationView.BottomNavigationItemView item,
        int oldSelectIndex) {
        // Returns when there are no animation resources or the index has no entry.
        if (host.getAnimResource() == null || oldSelectIndex >= host.getAnimResource().size()) {
            return;
        }
        Drawable drawable = host.getAnimResource().get(oldSelectIndex);
        // A running animated vector icon is stopped, and the foregrounds of both image views are
        // cleared only when both exist.
        if (drawable instanceof AnimatedVectorDrawable) {
            AnimatedVectorDrawable animVectorDrawable = (AnimatedVectorDrawable) drawable;
            if (animVectorDrawable.isRunning()) {
                animVectorDrawable.stop();
            }
            if (item.mTopImage != null && item.mStartImage != null) {
                item.mTopImage.setForeground(null);
                item.mStartImage.setForeground(null);
            }
        }
        // The static-icon switch runs whatever the drawable type, but it needs both complex
        // drawables; if either is null it logs and stops.
        if (item.mLandComplexDrawable == null || item.mPortComplexDrawable == null) {
            HnLogger.warning(TAG,
                "updateSvgDrawableUnSelectState: item.mLandComplexDrawable == null"
                    + "|| item.mPortComplexDrawable == null");
            return;
        }
        item.mLandComplexDrawable.setIsDrawStaticIcon(true);
        item.mPortComplexDrawable.setIsDrawStaticIcon(true);
    }

    private int measureItems(List<ItemWidthSpec> itemWidthSpecs) {
        int itemsMinSpan = 0;
        totalItemWidth = 0;
        // The loop stops at the first child that is not an item, so the spec list can hold fewer
        // entries than there are item slots.
        for (int index = getItemStartIndex(); index < getItemEndIndex(); index++) {
            View child = getChildAt(index);
            if (!(child instanceof HwBottomNavigationView.BottomNavigationItemView)) {
                break;
            }
            HwBottomNavigationView.BottomNavigationItemView item
                = (HwBottomNavigationView.BottomNavigationItemView) child;
            // Measuring with UNSPECIFIED in both directions gives the item's natural content width
            // before any constraint is applied.
            int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
            item.measure(unspecifiedSpec, unspecifiedSpec);

            int itemWidth = item.getMeasuredWidth();
            ItemWidthSpec spec = new ItemWidthSpec();
            // Example with itemMinWidth 56 and itemMaxWidth 100: a natural width of 60 gives
            // baseWidth 60 and width 100, while a natural width of 40 gives baseWidth 56 and width
            // 100.
            itemWidth = itemWidth < itemMinWidth ? itemMinWidth : itemWidth;
            spec.baseWidth = itemWidth;
            totalItemWidth += itemWidth;
            itemWidth = itemWidth < itemMaxWidth ? itemMaxWidth : itemWidth;
            spec.width = itemWidth;
            itemWidthSpecs.add(spec);
            itemsMinSpan += itemWidth;
        }
        return itemsMinSpan;
    }

    @Override
    protected void onLayout(boolean change, int l, int t, int r, int b) {
        super.onLayout(change, l, t, r, b);
        // Items are placed one after another from the left padding, each taking the width set by
        // distributeItemWidths, and they fill the height inside the vertical padding. This
        // overrides the positions set by super.onLayout.
        int itemLeft = contentPadding + itemOffset;
        for (int index = getItemStartIndex(); index < getItemEndIndex(); index++) {
            // Under RTL the child index is mirrored so that the last item is placed on the left.
            // With five children (items at 1 to 3), index 1 maps to 3, index 2 to 2, and index 3
            // to 1.
            int layoutIndex = isRtl() ? getItemEndIndex() - index : index;
            View child = getChildAt(layoutIndex);
            if (child instanceof HwBottomNavigationView.BottomNavigationItemView) {
                int itemRight = itemLeft + child.getWidth();
                int itemTop = getPaddingTop();
                int itemBottom = getMeasuredHeight() - getPaddingBottom();
                child.layout(itemLeft, itemTop, itemRight, itemBottom);
                itemLeft += child.getWidth();
            }
        }
        indicatorCoordinator.layoutIndicatorViews();
        // A corner radius of half the measured height gives the layout a pill shape.
        setCornerRadius(getMeasuredHeight() / 2.0F);
        // Runs on every layout pass, re-checking the selected item and reapplying the icon tint.
        selectItem(selectedIndex, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to an exact dimension picked by the land-item layout check,
        // whatever height the parent offers.
        int heightLimit = getContext().getResources().getDimensionPixelSize(
            HnBottomNaviUtils.isNeedLandItemLayout(getContext())
                ? R.dimen.hwbottomnavigationview_single_item_transparency_land_height
                : R.dimen.hwbottomnavigationview_single_item_height);
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(heightLimit,
            View.MeasureSpec.EXACTLY));
        if (selectedIndicator != null) {
            ViewGroup.LayoutParams selectedParams = selectedIndicator.getLayoutParams();
            int selectedHeight = heightLimit - getPaddingTop() - getPaddingBottom();
            // The selected indicator is resized to the inner height. setLayoutParams is called
            // only when that height changes, because setLayoutParams requests another layout.
            if (selectedHeight != selectedParams.height) {
                selectedParams.height = selectedHeight;
                selectedIndicator.setLayoutParams(selectedParams);
            }
        }
    }

    private void tintAnimResources(int unselectColor, int selectColor) {
        // Tinting is skipped unless the host's b0 flag is set.
        if (!host.b0) {
            return;
        }
        // Converts the child index to an animation-resource index. For example, selectedIndex 2
        // tints resource 1 with selectColor and all other resources with unselectColor.
        int selectedAnimIndex = selectedIndex - getItemStartIndex();
        for (int index = 0; index < host.getAnimResource().size(); index++) {
            // mutate() gives each drawable its own state, so the tint does not spread to other
            // users of the same drawable resource.
            if (host.getAnimResource().get(index) != null
                    && host.getAnimResource().get(index).mutate() != null) {
                host.getAnimResource().get(index).mutate().setTint(selectedAnimIndex == index
                        ? selectColor : unselectColor);
            }
        }
    }

    private boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    private void distributeItemWidths(List<ItemWidthSpec> itemWidthSpecs, float measuredSpan,
            int requiredMinSpan) {
        // requiredRemaining is how far the preferred span exceeds the available width, and
        // measuredReset is how much the available width exceeds the base widths plus padding.
        // Together they choose one of three cases: the preferred widths fit, the row grows from
        // the base widths, or the row shrinks from the preferred widths.
        float requiredRemaining = requiredMinSpan - measuredSpan;
        float measuredReset = measuredSpan - (totalItemWidth + contentPadding * 2
                + itemOffset * 2);

        int currentEndIndex;
        float baseAverage;

        // When the available width lies between the base span and the preferred span, the extra
        // space is split evenly over the item slots. Example: bases 60, 70 and 80, contentPadding
        // 8, itemOffset 4, available 300: measuredReset = 300 - 234 = 66, so 22 is added to each
        // base, giving 82, 92 and 102, which plus 24 of padding equals 300.
        if (requiredRemaining > 0 && measuredReset > 0
                && (currentEndIndex = getItemEndIndex() - getItemStartIndex()) > 0) {
            baseAverage = measuredReset / currentEndIndex;
        } else {
            baseAverage = 0;
        }
        // With no even split, items are shrunk from the last one backwards, each down to at most
        // itemMinWidth, until the shortfall is used up; if the preferred span fits, the loop stops
        // at once. Example: preferred widths of 100 each, itemMinWidth 56, shortfall 124: the last
        // two drop to 56 (using up 88), and the first drops to 100 - 36 = 64.
        for (int index = itemWidthSpecs.size() - 1; index >= 0; index--) {
            if (baseAverage > 0) {
                itemWidthSpecs.get(index).width
                    = (int) (itemWidthSpecs.get(index).baseWidth + baseAverage);
            } else if (requiredRemaining <= 0) {
                break;
            } else if (requiredRemaining
                < (itemWidthSpecs.get(index).width - itemMinWidth)) {
                itemWidthSpecs.get(index).width
                    = (int) (itemWidthSpecs.get(index).width - requiredRemaining);
                requiredRemaining = 0;
            } else {
                requiredRemaining -= itemWidthSpecs.get(index).width - itemMinWidth;
                itemWidthSpecs.get(index).width = itemMinWidth;
            }
        }
        // Each item is measured at exactly its assigned width and given that width in its layout
        // params. The layout's own width becomes the sum of those widths plus the horizontal
        // padding, and is set only when it changes.
        int requiredWidth = getPaddingLeft() + getPaddingRight();
        for (int index = getItemStartIndex(); index < getItemEndIndex(); index++) {
            View child = getChildAt(index);
            if (!(child instanceof HwBottomNavigationView.BottomNavigationItemView)) {
                continue;
            }
            // Converts the child index to a spec index; children with no spec (when measureItems
            // stopped early) keep their current size.
            int specIndex = index - getItemStartIndex();
            if (specIndex < 0 || specIndex >= itemWidthSpecs.size()) {
                continue;
            }
            HwBottomNavigationView.BottomNavigationItemView item
                = (HwBottomNavigationView.BottomNavigationItemView) child;

            item.measure(View.MeasureSpec.makeMeasureSpec(itemWidthSpecs.get(specIndex).width,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
            ViewGroup.LayoutParams itemLayoutParams = item.getLayoutParams();
            itemLayoutParams.width = itemWidthSpecs.get(specIndex).width;
            item.setLayoutParams(itemLayoutParams);
            requiredWidth = requiredWidth + itemLayoutParams.width;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams.width != requiredWidth) {
            layoutParams.width = requiredWidth;
            setLayoutParams(layoutParams);
        }
    }

    private StyleType getCurrentStyleType() {
        // Returns null when no view style is set; onDraw passes this value straight to the mask
        // text views.
        if (getViewStyle() != null) {
            return getViewStyle().getStyleType();
        }
        return null;
    }

    void selectItem(int index, boolean isInit) {
        // Out-of-range indices are ignored. An in-range index is stored even when its child is not
        // an item view.
        if (index < getItemStartIndex() || index >= getItemEndIndex()) {
            return;
        }
        selectedIndex = index;
        View view = getChildAt(index);
        if (!(view instanceof HwBottomNavigationView.BottomNavigationItemView)) {
            return;
        }
        HwBottomNavigationView.BottomNavigationItemView itemView
            = (HwBottomNavigationView.BottomNavigationItemView) view;
        // Tinting uses this item's default and active colors for every animation resource.
        tintAnimResources(itemView.mDefaultColor, itemView.mActiveColor);
        // Only the initial or layout-time call checks the item here; touch selection checks it in
        // onTouchUpUpdateSelect instead.
        if (isInit) {
            itemView.setChecked(true, false);
        }
    }

    /**
     * 应用 Mask 路径（与指示器无交集时清除 Mask）
     *
     * @param child 目标视图
     * @param i 索引
     */
    private void applyMaskPath(View child, int i) {
        // The coordinator returns the region of the child that the indicator covers, or null when
        // the two do not meet; the mask is cleared in that case so no stale overlay remains.
        Path overlap = indicatorCoordinator.calculateIndicatorOverlayPath(child);
        if (overlap == null) {
            if (child instanceof HnMaskImageView) {
                ((HnMaskImageView) child).clearMask();
            } else if (child instanceof HnMaskTextView) {
                ((HnMaskTextView) child).clearMask();
            }
            HnLogger.debug(TAG, "applyMaskPath: no intersection, clear mask. index = " + i);
            return;
        }
        if (child instanceof HnMaskImageView) {
            ((HnMaskImageView) child).updateMaskPath(overlap);
        } else if (child instanceof HnMaskTextView) {
            ((HnMaskTextView) child).updateMaskPath(overlap);
        }
        HnLogger.debug(TAG, "applyMaskPath: has intersection, update mask. index = " + i);
    }

    /**
     * 抬起时选中触摸位置对应的菜单项
     *
     * @param endX 触摸位置横坐标
     * @param event event
     */
    private void selectItemForTouch(float endX, MotionEvent event) {
        // The hit test runs for every event, but only ACTION_UP changes the selection, and the
        // child index is turned into an item position for the host.
        int index = findItemIndexAtX(endX);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            HnLogger.debug(TAG, "updateMenuItemSelectForTouch: index = " + index
                + ", mSelectIndex = " + selectedIndex);
            host.setItemChecked(index - getItemStartIndex());
        }
    }

    private int findItemIndexAtX(float endX) {
        int indexByEndX = 0;
        for (int index = getItemStartIndex(); index < getItemEndIndex(); index++) {
            // Uses the same RTL mirroring as onLayout, so the scan goes from left to right on
            // screen in both directions.
            int itemIndex = isRtl() ? getItemEndIndex() - index : index;
            // The last slot is returned without a bounds check, so any x beyond the right edges of
            // the earlier items selects the rightmost item. Example: right edges 112, 212 and 312
            // in LTR: x = 150 gives index 2, and x = 500 gives index 3.
            if (index == getItemEndIndex() - 1) {
                return itemIndex;
            }
            View child = getChildAt(itemIndex);
            if (!(child instanceof HwBottomNavigationView.BottomNavigationItemView)) {
                continue;
            }
            HwBottomNavigationView.BottomNavigationItemView item
                = (HwBottomNavigationView.BottomNavigationItemView) child;
            if (endX < item.getRight()) {
                indexByEndX = itemIndex;
                break;
            }
        }
        // Stays 0 only when there are no item slots to scan.
        return indexByEndX;
    }

    @Override
    public int getSelectIndex() {
        return selectedIndex;
    }

    void updateNightMode() {
        indicatorCoordinator.updateCompatNightMode();
    }

    @Override
    public int getItemStartIndex() {
        // Item children begin after the selected indicator at index 0.
        return 1;
    }

    @Override
    public int getItemEndIndex() {
        // Exclusive end of the items, excluding the follow indicator at the last index.
        return getChildCount() - 1;
    }

    @Override
    public int getItemOffset() {
        return itemOffset;
    }

    @Override
    public View getTargetItemView() {
        // Prefers the selected item; when selectedIndex is out of range or not an item, it falls
        // back to the first item slot, and returns null if that slot is not an item either.
        if (selectedIndex >= getItemStartIndex() && selectedIndex < getItemEndIndex()) {
            View childView = getChildAt(selectedIndex);
            if (childView instanceof HwBottomNavigationView.BottomNavigationItemView) {
                return childView;
            }
        }
        // 默认 fallback 到第一个部件
        View firstView = getChildAt(getItemStartIndex());
        if (firstView instanceof HwBottomNavigationView.BottomNavigationItemView) {
            return firstView;
        }
        return null;
    }

    @Override
    public void onInvalidateRequested() {
        HnLogger.debug(TAG, "onInvalidateRequested");
        invalidate();
    }

    @Override
    public int getParentHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getPaddingTop() {
        return super.getPaddingTop();
    }

    @Override
    public int getPaddingBottom() {
        return super.getPaddingBottom();
    }

    @Override
    public int getChildCount() {
        return super.getChildCount();
    }

    @Override
    public void addIndicatorView(View indicatorView, int index, ViewGroup.LayoutParams params) {
        // Indicator views skip the type filter in addView by calling the superclass directly, then
        // are moved to their required Z positions.
        super.addView(indicatorView, index, params);
        relayoutIndicators();
    }

    @Override
    public boolean isSupportRecursionColorChanged() {
        return true;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads end up in this method, so any child that is not an
        // item or indicator is dropped with a warning instead of being added.
        if (child instanceof HwBottomNavigationView.BottomNavigationItemView
            || child instanceof HnSelectedIndicator
            || child instanceof HnFollowIndicator) {
            super.addView(child, index, params);
            relayoutIndicators();
        } else {
            HnLogger.warning(TAG, "illegal to addView by this method");
        }
    }

    @Override
    public void onTouchDownUpdateUnSelect() {
        // Unchecks the current item when a press begins, without changing selectedIndex.
        deselectItem(selectedIndex);
    }

    @Override
    public void onTouchUpUpdateSelect(int index) {
        // The host is told about every release with the item position; the local check and retint
        // happen only when the selection actually moved.
        host.setItemChecked(index - getItemStartIndex());
        if (selectedIndex != index) {
            checkItem(index);
            selectedIndex = index;
            selectItem(selectedIndex, false);
        }
    }

    @Override
    public void applyScrollFlowingLightEffect(View itemView) {
        host.applyScrollFlowingLightEffect(itemView);
    }

    @Override
    public void requestRelayout() {
        requestLayout();
    }

    @Override
    public View getItemViewAt(int index) {
        return getChildAt(index);
    }

    @Override
    public void resetItemViewsScale() {
        // Starts after the selected indicator and checks the type of each child, so only item
        // views have their scale reset.
        for (int i = 1; i < getChildCount(); i++) {
            View itemView = getChildAt(i);
            if (itemView instanceof HwBottomNavigationView.BottomNavigationItemView) {
                itemView.setScaleX(1f);
                itemView.setScaleY(1f);
            }
        }
    }

    @Override
    public View findItemViewAtX(float touchX) {
        boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        View firstVisibleItem = null;
        View lastVisibleItem = null;
        // Scans in child order and includes both edges. Under RTL the first child is on the right,
        // because onLayout mirrors the order, which is why the out-of-range cases below swap first
        // and last.
        for (int index = getItemStartIndex(); index < getItemEndIndex(); index++) {
            View child = getChildAt(index);
            if (!(child instanceof HwBottomNavigationView.BottomNavigationItemView)) {
                continue;
            }
            HwBottomNavigationView.BottomNavigationItemView item
                = (HwBottomNavigationView.BottomNavigationItemView) child;
            if (firstVisibleItem == null) {
                firstVisibleItem = item;
            }
            lastVisibleItem = item;
            // 检测触摸位置是否在当前item范围内
            if (touchX >= item.getLeft() && touchX <= item.getRight()) {
                return item;
            }
        }
        // 触摸位置超出所有 item 范围时，按布局方向返回最靠近的边缘 item
        if (firstVisibleItem != null && lastVisibleItem != null) {
            if (rtl) {
                if (touchX < lastVisibleItem.getLeft()) {
                    return lastVisibleItem;
                }
                if (touchX > firstVisibleItem.getRight()) {
                    return firstVisibleItem;
                }
            } else {
                if (touchX < firstVisibleItem.getLeft()) {
                    return firstVisibleItem;
                }
                if (touchX > lastVisibleItem.getRight()) {
                    return lastVisibleItem;
                }
            }
        }
        // Reached only when there are no items, or when x lies within the row span but inside no
        // item's bounds.
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Scaling and masking run on each draw, but only while the follow indicator is visible.
        if (followIndicator == null || followIndicator.getVisibility() != View.VISIBLE) {
            return;
        }
        indicatorCoordinator.updateItemViewsScale();
        StyleType currentStyleType = getCurrentStyleType();
        for (int i = getItemStartIndex(); i < getItemEndIndex(); i++) {
            // Casts each item slot directly, which requires every child between the indicators to
            // be an item view.
            HwBottomNavigationView.BottomNavigationItemView item
                = (HwBottomNavigationView.BottomNavigationItemView) getChildAt(i);
            if (item.getIcon() instanceof HnMaskImageView) {
                applyMaskPath((HnMaskImageView) item.getIcon(), i);
            }
            if (item.getContent() instanceof HnMaskTextView) {
                HnMaskTextView tv = (HnMaskTextView) item.getContent();
                // The style type is passed to the text view before its mask is updated on each
                // frame.
                tv.setStyleType(currentStyleType);
                applyMaskPath(tv, i);
            }
        }
    }

    // 拦截所有 touch 事件，由本布局自行处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true sends every gesture to this layout's onTouchEvent, so item children never
        // receive touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float finalRippleOverlapCheckingPosition = event.getX();
        // The host is resolved from the parent on the first touch when setHost was not called;
        // onTouchEvent requires one of the two to supply it.
        if (host == null && getParent() instanceof HwBottomNavigationView) {
            host = (HwBottomNavigationView) getParent();
        }
        // Transparent drawing hands the full gesture to the coordinator; otherwise only the
        // release position selects an item.
        if (host.shouldUseTransparentDraw()) {
            indicatorCoordinator.onTouchEvent(event);
        } else {
            // 非透明绘制时按抬起位置直接选中
            selectItemForTouch(finalRippleOverlapCheckingPosition, event);
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The view style sees both the event and whether normal dispatch handled it.
        boolean handled = super.dispatchTouchEvent(ev);
        if (getViewStyle() != null) {
            getViewStyle().performDispatchTouchEvent(handled, ev);
        }
        return handled;
    }

    void setItemColors(int normalColor, int selectColor) {
        for (int index = getItemStartIndex(); index < getItemEndIndex(); index++) {
            View view = getChildAt(index);
            if (!(view instanceof HwBottomNavigationView.BottomNavigationItemView)) {
                continue;
            }
            HwBottomNavigationView.BottomNavigationItemView item
                = (HwBottomNavigationView.BottomNavigationItemView) view;
            item.setDefaultColor(normalColor);
            item.setTitleDefaultColor(normalColor);
            item.setActiveColor(selectColor);
            item.setTitleActiveColor(selectColor);
        }
        // Retints the animation resources so icons match the new colors without waiting for a
        // selection change.
        tintAnimResources(normalColor, selectColor);
    }

    void setDirection(boolean isLand) {
        // Only the width bounds are reloaded; they take effect on the next adjustItemWidths call.
        itemMaxWidth = getContext().getResources().getDimensionPixelSize(isLand
            ? R.dimen.hwbottomnavigationview_item_transparency_land_width
            : R.dimen.hwbottomnavigationview_item_max_width);
        itemMinWidth = getContext().getResources().getDimensionPixelSize(isLand
            ? R.dimen.hwbottomnavigationview_item_transparency_land_min_width
            : R.dimen.hwbottomnavigationview_item_min_width);
    }

    @Override
    public void setViewStyleWithScenes(StyleType styleType, int driveScenes) {
        super.setViewStyleWithScenes(styleType, driveScenes);
        // 注册 NavigationLayoutRepoCreator
        if (getMediator() != null && getMediator().getStyleConfig() != null) {
            // Registers the navigation repository creator and theme background color with the
            // mediator's style config, and builds it.
            getMediator().getStyleConfig()
                .withRepoCreator(new NavigationLayoutRepoCreator(getContext()))
                .withThemeColorId(R.color.magic_toolbar_bg)
                .build();
            HnLogger.info(TAG, "setViewStyleWithScenes: register NavigationLayoutRepoCreator");
        }
        // 将 styleType 和 driveScenes 转发给 Indicator
        selectedIndicator.setViewStyleWithScenes(styleType, driveScenes);
        followIndicator.setViewStyleWithScenes(styleType, driveScenes);
    }

    public void setHost(HwBottomNavigationView host) {
        this.host = host;
    }

    /**
     * item宽度规格类，用于存储 item 的分配宽度和最小宽度约束后的基础宽度
     */
    static class ItemWidthSpec {
        /**
         * The width assigned to the item, first its preferred width (at least itemMaxWidth) and
         * then adjusted by distributeItemWidths.
         */
        int width;

        /**
         * The item's natural width raised to itemMinWidth, used as the base when extra space is
         * shared out.
         */
        int baseWidth;
    }
}
