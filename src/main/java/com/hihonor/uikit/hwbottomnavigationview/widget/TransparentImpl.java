/*
 * Lays out HwBottomNavigationView in a transparent style, where the menu items share a bar with
 * one extra item view held in a rounded container beside them. layoutItem records that extra item
 * and whether it is selected or compact. onLayoutDirty turns the window insets into padding and
 * gives the main item layout the width left over. onLayoutStarted then sizes the container's
 * height, corner radius and margin. Light and dark colors are applied either animated through
 * applyState or at once through toggleLightDarkStyle, and pendingStyleUpdate makes the next layout
 * pass or configuration change reapply them after a new item arrives.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyCompat;
import com.hihonor.uikit.hnmagicsystem.utils.NavigationHelper;
import com.hihonor.uikit.hwbottomnavigationview.R;
import com.hihonor.uikit.hwbottomnavigationview.widget.indicator.views.HnSelectedIndicator;
import com.hihonor.uikit.transparency.data.algorithm.colormode.TextColorAnimatorAlgorithm;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.utils.ColorHelper;
import com.hihonor.uikit.transparency.utils.ThemeStateHelper;
import com.hihonor.uikit.transparency.widget.HnTransLinearLayout;

class TransparentImpl implements LayoutStrategy {
    Context context;

    private static final String TAG = "TransparentImpl";


    /**
     * Gap in pixels kept between the main item layout and the extra item's container, read once in
     * the constructor.
     */
    private int rightViewMargin;

    /**
     * Upper bound in pixels for every value pickXValue returns.
     */
    private int maxItemWidth;

    private int itemWidth;

    /**
     * Extra item set by layoutItem and cleared by resetLayout; while it is null most layout and
     * color steps for it are skipped.
     */
    private HwBottomNavigationView.BottomNavigationItemView activeItemView;

    /**
     * Starts at -1; layoutItem raises it only when it is already nonnegative, and resetLayout
     * lowers it only while it is above 0, so it never drops below 0 once it has reached 0.
     */
    private int itemIndex = -1;

    private float itemOffset;

    /**
     * Color mode currently applied, true for dark; starts from the configuration's UI mode and is
     * compared against each requested mode.
     */
    private boolean isDarkStyle;


    /**
     * True when colors must be reapplied; layoutItem sets it, and onLayoutStarted, applyColorMode
     * and onConfigurationChanged clear it.
     */
    private boolean pendingStyleUpdate = true;

    private boolean isSelected = false;

    /**
     * Both this and isSelected are false before any item is laid out and after resetLayout, which
     * makes pickYValue return the height unchanged.
     */
    private boolean isNotSelected = false;

    private boolean isCompact = false;

    /**
     * Replaced with fresh params by each layoutItem call; updateItemLayoutParams sets its width
     * and onLayoutStarted sets its height.
     */
    private LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    HwBottomNavigationView bottomNavigationView;

    /**
     * Height of the main item layout, copied in onLayoutStarted and used for the container's
     * height and corner radius.
     */
    private int layoutHeight;

    private int bottomInset;

    /**
     * Stays Insets.NONE unless the host has isUseSafeInset on, so the insets then add nothing to
     * the padding.
     */
    private Insets safeInsets = Insets.NONE;

    /**
     * Added to the safe insets on both the start and end side in onLayoutDirty.
     */
    private int bottomPadding;

    /**
     * Width recorded by onLayoutDirty; the layout listener reruns layout work only when the width
     * differs from it.
     */
    private int lastWidth = 0;

    /**
     * When true, the unselected content color comes from the theme's primary text color instead of
     * this component's own color.
     */
    private final boolean isInTheme;

    /**
     * Each of the three colors has its own animator, so each one interpolates between its own dark
     * and light values.
     */
    private TextColorAnimatorAlgorithm contentColorAnimator = new TextColorAnimatorAlgorithm();
    private TextColorAnimatorAlgorithm selectedTextColorAnimator = new TextColorAnimatorAlgorithm();
    private TextColorAnimatorAlgorithm selectedIconColorAnimator = new TextColorAnimatorAlgorithm();


    @Override
    public int adjustSize(int baseSize) {
        return 0;
    }

    @Override
    public void resetLayout() {
        // Detaches the extra item and clears the selected and compact flags.
        HwBottomNavigationView.BottomNavigationItemView item = activeItemView;
        if (item == null) {
            return;
        }
        if (isSelected && itemIndex > 0) {
            itemIndex--;
        }
        isSelected = false;
        isNotSelected = false;
        isCompact = false;
        bottomNavigationView.removeView(item);
        activeItemView = null;
    }

    @Override
    public int mapIndex(int index) {
        return bottomNavigationView.mMenuSize;
    }

    @Override
    public int getPortIconSize() {
        return bottomNavigationView.isLargeIcon ? R.dimen.hwbottomnavigationview_item_large_icon_size : R.dimen.hwbottomnavigationview_item_icon_size;
    }

    /**
     * Insets are stored only when the host uses safe insets, and a layout is requested so they are
     * measured again.
     */
    @Override
    public void applyWindowInsets(WindowInsets windowInsets) {
        if (bottomNavigationView != null && bottomNavigationView.isUseSafeInset) {
            safeInsets = windowInsets.getSystemWindowInsets();
            bottomNavigationView.requestLayout();
            HnLogger.debug(TAG,
                    "onApplyWindowInsets, safeInsets = " + safeInsets + ", metrics:" + context.getResources().getDisplayMetrics());
        }
    }

    /**
     * In compact mode f is used directly; otherwise f1 is split evenly across the host's children.
     * Both are capped at maxItemWidth. Example: f1 = 1000 with 4 children gives 250; with 3
     * children, 333.3 is capped to a maxItemWidth of 300.
     */
    @Override
    public float pickXValue(float f, float f1) {
        if (isCompact) {
            if (f > maxItemWidth) {
                itemOffset = maxItemWidth;
            } else {
                itemOffset = f;
            }
        } else {
            itemOffset = f1 / bottomNavigationView.getChildCount();
            if (itemOffset > maxItemWidth) {
                itemOffset = maxItemWidth;
            }
        }
        return itemOffset;
    }

    /**
     * The main layout gets the width left after the host padding and the extra item with its
     * margin. Example: width 1080, padding 48 on each side, item 200 wide, margin 24 gives 1080 -
     * 96 - 224 = 760. getWidth is 0 until the item has been laid out.
     */
    private void updateLayoutWidth(float width) {
        updateItemLayoutParams();
        float restWidth = width - (float) bottomNavigationView.getPaddingStart() - (float) bottomNavigationView.getPaddingEnd();
        float emptySize = (float) (activeItemView == null ? 0 : rightViewMargin + activeItemView.getWidth());
        if (bottomNavigationView.bottomNavigationLayout != null) {
            bottomNavigationView.bottomNavigationLayout.adjustItemWidths(restWidth - emptySize);
        }
    }

    /**
     * A compact item takes the single-item height as its width; otherwise it takes the landscape
     * or maximum item width. The early returns skip setLayoutParams, which would ask for another
     * layout, when the width already matches.
     */
    private void updateItemLayoutParams() {
        if (activeItemView == null || itemLayoutParams == null) {
            return;
        }

        if (HnBottomNaviUtils.isNeedLandItemLayout(context)) {
            itemWidth = context.getResources().getDimensionPixelSize(R.dimen.hwbottomnavigationview_item_transparency_land_width);
        } else {
            itemWidth = context.getResources().getDimensionPixelSize(R.dimen.hwbottomnavigationview_item_max_width);
        }
        int singleHeight = context.getResources().getDimensionPixelSize(HnBottomNaviUtils.isNeedLandItemLayout(context)
                ? R.dimen.hwbottomnavigationview_single_item_transparency_land_height
                : R.dimen.hwbottomnavigationview_single_item_height);

        if (isCompact) {
            if (itemLayoutParams.width == singleHeight) {
                return;
            }
            itemLayoutParams.width = singleHeight;
        } else {
            if (itemLayoutParams.width == itemWidth) {
                return;
            }
            itemLayoutParams.width = itemWidth;
        }
        activeItemView.setLayoutParams(itemLayoutParams);
    }

    /**
     * Runs on each layout start and also from the width-change listener after onLayoutDirty.
     */
    @Override
    public void onLayoutStarted() {
        if (bottomNavigationView.bottomNavigationLayout != null) {
            layoutHeight = bottomNavigationView.bottomNavigationLayout.getHeight();
        }
        bottomNavigationView.setClipToPadding(false);
        if (activeItemView != null && bottomNavigationView.transContainer != null) {
            boolean isParamChanged = false;
            // A radius of half the height rounds the container's ends fully.
            bottomNavigationView.transContainer.setCornerRadius(layoutHeight / 2f);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomNavigationView.transContainer.getLayoutParams();
            if (layoutParams.height != layoutHeight) {
                layoutParams.height = layoutHeight;
                isParamChanged = true;
            }
            if (itemLayoutParams.height != layoutHeight) {
                itemLayoutParams.height = layoutHeight;
                activeItemView.setLayoutParams(itemLayoutParams);
            }

            // Space the host has left after the main layout, the extra item and the padding.
            // Example: 1080 - 700 - 200 - 40 - 40 = 100.
            int flexibleSpace = bottomNavigationView.getWidth() - (bottomNavigationView.bottomNavigationLayout == null ? 0
                    : bottomNavigationView.bottomNavigationLayout.getWidth()) - itemLayoutParams.width
                    - bottomNavigationView.getPaddingStart() - bottomNavigationView.getPaddingEnd();
            // In portrait the margin grows to fill flexibleSpace but never falls below
            // rightViewMargin (max(100, 24) = 100 in the example); in landscape it stays fixed.
            int mMargin = isLandDirection() ? rightViewMargin : Math.max(flexibleSpace, rightViewMargin);
            // An unselected item pushes its container from the start side, while a selected item
            // pushes it from the end side.
            if (isNotSelected) {
                if (layoutParams.getMarginStart() != mMargin) {
                    layoutParams.setMarginStart(mMargin);
                    isParamChanged = true;
                }
            } else {
                if (isSelected && layoutParams.getMarginEnd() != mMargin) {
                    layoutParams.setMarginEnd(mMargin);
                    isParamChanged = true;
                }
            }
            // The container's params are set back only when something changed, so an unchanged
            // layout does not request a layout again.
            if (isParamChanged) {
                bottomNavigationView.transContainer.setLayoutParams(layoutParams);
            }
        }

        // The constructor cleared the gravity; horizontal centering is set here on the first
        // layout pass.
        if (bottomNavigationView.getGravity() != Gravity.CENTER_HORIZONTAL) {
            bottomNavigationView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // Colors are reapplied here so a newly laid out item gets the colors of the current mode.
        if (pendingStyleUpdate) {
            toggleLightDarkStyle();
            pendingStyleUpdate = false;
        }
    }

    @Override
    public void layoutItem(HwBottomNavigationView.BottomNavigationItemView bottomNavigationItemView, boolean isSelected, boolean isCompact) {
        this.isSelected = isSelected;
        this.isNotSelected = !isSelected;
        this.isCompact = isCompact;

        activeItemView = bottomNavigationItemView;
        if (isSelected && itemIndex >= 0) {
            itemIndex++;
        }
        // Fresh params make the width and height checks in updateItemLayoutParams and
        // onLayoutStarted apply again to the new item.
        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pendingStyleUpdate = true;
    }

    /**
     * Returns the height unchanged when no item is laid out or the item is gone. Otherwise it
     * subtracts twice the start padding (unselected) or twice the end padding (selected) from the
     * width. Example (compact): width 1080, padding 40, item 200 wide, margin 24 gives 1080 - 80 -
     * 200 - 24 = 776. Example (not compact): 1080 - 80 - 24 - 24 = 952.
     */
    @Override
    public float pickYValue(float width, float height) {
        if (!isSelected && !isNotSelected) {
            return height;
        }
        if (activeItemView == null) {
            return height;
        }

        float last;
        float first;
        if (isCompact) {
            first = isNotSelected ? width - bottomNavigationView.getPaddingStart() - bottomNavigationView.getPaddingStart() - activeItemView.getWidth()
                    : width - bottomNavigationView.getPaddingEnd() - bottomNavigationView.getPaddingEnd() - activeItemView.getWidth();
            last = isNotSelected ? rightViewMargin : rightViewMargin;
        } else {
            first = (isNotSelected ? width - bottomNavigationView.getPaddingStart() - bottomNavigationView.getPaddingStart() :
                    width - bottomNavigationView.getPaddingEnd() - bottomNavigationView.getPaddingEnd()) - (isNotSelected ? rightViewMargin : rightViewMargin);
            last = isNotSelected ? rightViewMargin : rightViewMargin;
        }
        return first - last;
    }

    @Override
    public void applyState(float f, boolean isDarkModeNew, int animationType, Bundle bundle) {
        // Type 3 sets the applied mode to the opposite of the target, so the check below never
        // skips it and the colors are always redone.
        if (animationType == 3) {
            isDarkStyle = !isDarkModeNew;
        }
        if (isDarkStyle == isDarkModeNew) {
            return;
        }
        // The progress f and animation type pass to the item colors and then to each style
        // present: the main layout's, the container's and the selected indicator's.
        applyColorMode(f, isDarkModeNew, animationType);
        if (bottomNavigationView.bottomNavigationLayout != null && bottomNavigationView.bottomNavigationLayout.getViewStyle() != null) {
            bottomNavigationView.bottomNavigationLayout.getViewStyle().setColorModeWithAnimator(isDarkModeNew, f, animationType);
        }
        if (bottomNavigationView.transContainer != null && bottomNavigationView.transContainer.getViewStyle() != null) {
            bottomNavigationView.transContainer.getViewStyle().setColorModeWithAnimator(isDarkModeNew, f, animationType);
        }
        if (bottomNavigationView.bottomNavigationLayout != null) {
            HnSelectedIndicator mSelectedIndicator = bottomNavigationView.bottomNavigationLayout.selectedIndicator;
            if (mSelectedIndicator != null && mSelectedIndicator.getViewStyle() != null) {
                bottomNavigationView.bottomNavigationLayout.selectedIndicator.getViewStyle().setColorModeWithAnimator(isDarkModeNew, f, animationType);
            }
        }
    }

    /**
     * Each animator gets the dark color, the light color, the progress and the animation type, and
     * returns the color to show now.
     */
    private void applyColorMode(float f, boolean isDarkModeNew, int animationType) {
        int defaultColor;
        int selectItemColor;
        int selectColor;
        defaultColor = contentColorAnimator.doEffect(isDarkModeNew,
                isInTheme ? ColorHelper.getUiModeColorInt(context, R.color.magic_color_text_primary, true) : context.getResources().getColor(R.color.hwbottomnavigationview_item_content_color_dark),
                isInTheme ? ColorHelper.getUiModeColorInt(context, R.color.magic_color_text_primary, false) : context.getResources().getColor(R.color.hwbottomnavigationview_item_content_color),
                f, animationType);
        selectItemColor = selectedTextColorAnimator.doEffect(isDarkModeNew, context.getResources().getColor(R.color.hwbottomnavigationview_item_content_select_color_dark), context.getResources().getColor(R.color.hwbottomnavigationview_item_content_select_color), f, animationType);
        selectColor = selectedIconColorAnimator.doEffect(isDarkModeNew, context.getResources().getColor(R.color.hwbottomnavigationview_select_color_dark), context.getResources().getColor(R.color.hwbottomnavigationview_select_color), f, animationType);
        applyColors(defaultColor, selectItemColor, selectColor, isDarkModeNew);
        // Only type 0 records the new mode; for other types isDarkStyle keeps its earlier value,
        // so a repeated call to applyState with the same target is not skipped.
        if (animationType == 0) {
            isDarkStyle = isDarkModeNew;
        }
        pendingStyleUpdate = false;
    }

    /**
     * The main layout's item colors are set only when it has a selected indicator; the extra
     * item's colors are set only when it exists.
     */
    private void applyColors(int defaultColor, int selectItemColor, int selectColor, boolean isDarkModeNew) {
        if (bottomNavigationView.bottomNavigationLayout != null && bottomNavigationView.bottomNavigationLayout.selectedIndicator != null) {
            bottomNavigationView.bottomNavigationLayout.setItemColors(defaultColor, selectItemColor);
        }
        HwBottomNavigationView.BottomNavigationItemView bottomNavigationItemView = activeItemView;
        if (bottomNavigationItemView == null) {
            return;
        }

        bottomNavigationItemView.setDefaultColor(defaultColor);
        activeItemView.setTitleDefaultColor(defaultColor);
        activeItemView.setActiveColor(selectItemColor);
        activeItemView.setTitleActiveColor(selectItemColor);
    }

    /**
     * Dimensions and the starting color mode are read once here from the context's resources.
     */
    public TransparentImpl(Context context, HwBottomNavigationView bottomNavigationView) {
        this.context = context;
        this.bottomNavigationView = bottomNavigationView;
        isInTheme = ThemeStateHelper.isInTheme(context);
        rightViewMargin = context.getResources().getDimensionPixelSize(R.dimen.hwbottomnavigationview_right_view_margin);
        maxItemWidth = context.getResources().getDimensionPixelSize(R.dimen.hwbottomnavigationview_item_max_width);
        isDarkStyle = SceneType.getColorModeByUiMode(this.context.getResources().getConfiguration()) == SceneType.Dark;
        bottomNavigationView.setGravity(Gravity.NO_GRAVITY);
        if (bottomNavigationView.bottomNavigationLayout != null) {
            bottomNavigationView.bottomNavigationLayout.setHost(bottomNavigationView);
        }
        bottomPadding = this.context.getResources().getDimensionPixelSize(R.dimen.hwbottomnavigationview_bottom_padding);
        bottomNavigationView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // onLayoutDirty records the new width, so further layouts at the same width do not
                // run this work again.
                if (TransparentImpl.this.bottomNavigationView.getWidth() != lastWidth) {
                    onLayoutDirty();
                    onLayoutStarted();
                }
            }
        });
    }

    private boolean isLandDirection() {
        return HnBottomNaviUtils.isNeedLandDirection(context);
    }

    @Override
    public int getLandIconSize() {
        return bottomNavigationView.isLargeIcon ? R.dimen.hwbottomnavigationview_item_large_icon_size_land : R.dimen.hwbottomnavigationview_item_transparency_icon_size;
    }

    @Override
    public int getLandMinHeight() {
        return R.dimen.hwbottomnavigationview_item_transparent_height;
    }

    @Override
    public int getPortMinHeight() {
        return R.dimen.hwbottomnavigationview_item_transparent_height;
    }

    @Override
    public int getCaptionTextSize() {
        return R.dimen.hwbottomnavigationview_item_text_size;
    }

    @Override
    public int getLandTextSize() {
        return R.integer.hwbottomnavigationview_item_transparency_land_text_size;
    }

    @Override
    public int getMinTextSize() {
        return R.integer.hwbottomnavigationview_item_transparency_min_textsize;
    }

    @Override
    public int getExtraPadding() {
        return isSelected ? 1 : 0;
    }

    @Override
    public int getTopBottomMargin() {
        return R.dimen.hwbottomnavigationview_item_content_top_margin;
    }

    private void toggleLightDarkStyle() {
        HnLogger.debug(TAG, "toChangeLightDarkStyle, mIsDarkStyle=" + isDarkStyle);
        if (bottomNavigationView.bottomNavigationLayout != null && bottomNavigationView.bottomNavigationLayout.getViewStyle() != null) {
            bottomNavigationView.bottomNavigationLayout.getViewStyle().setColorMode(isDarkStyle);
        }
        if (bottomNavigationView.transContainer != null && bottomNavigationView.transContainer.getViewStyle() != null) {
            bottomNavigationView.transContainer.getViewStyle().setColorMode(isDarkStyle);
        }
        applyColorsByMode();
    }


    /**
     * Uses the same dark and light color resources as applyColorMode, applied at once with no
     * animation.
     */
    private void applyColorsByMode() {
        if (isDarkStyle) {
            applyColors(isInTheme ? ColorHelper.getUiModeColorInt(context, R.color.magic_color_text_primary, true) : context.getResources().getColor(R.color.hwbottomnavigationview_item_content_color_dark), context.getResources().getColor(R.color.hwbottomnavigationview_item_content_select_color_dark),
                    context.getResources().getColor(R.color.hwbottomnavigationview_select_color_dark), isDarkStyle);
        } else {
            applyColors(isInTheme ? ColorHelper.getUiModeColorInt(context, R.color.magic_color_text_primary, false) : context.getResources().getColor(R.color.hwbottomnavigationview_item_content_color),
                    context.getResources().getColor(R.color.hwbottomnavigationview_item_content_select_color),
                    context.getResources().getColor(R.color.hwbottomnavigationview_select_color), isDarkStyle);
        }
    }

    /**
     * With safe insets on, the bottom inset is derived from the stored insets; otherwise the
     * current bottom padding is kept.
     */
    private void updateBottomInset() {
        bottomInset = bottomNavigationView.isUseSafeInset ? NavigationHelper.calculateWindowInsertBottom(bottomNavigationView, safeInsets) :
                bottomNavigationView.getPaddingBottom();
    }

    /**
     * Sets the padding from the insets and then sizes the main layout. Example: width 1080, left
     * and right insets of 0 and bottomPadding 40 give padding 40 at start and end, and a content
     * width of 1080 passed to updateLayoutWidth.
     */
    @Override
    public void onLayoutDirty() {
        updateBottomInset();
        lastWidth = bottomNavigationView.getWidth();
        int leftInset = safeInsets.left;
        int rightInset = safeInsets.right;
        bottomNavigationView.setPaddingRelative(leftInset + bottomPadding, 0,
                bottomPadding + rightInset, bottomInset);
        int deviceContentW = lastWidth - leftInset - rightInset;
        updateLayoutWidth(deviceContentW);
    }

    @Override
    public int getTextMargin() {
        return R.dimen.hwbottomnavigationview_item_transparency_text_margin;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The night bit is read from the context's current configuration, not from newConfig. The
        // colors are redone when the mode differs or an update is still pending.
        if (!TransparencyCompat.isSupportTransparencyView()) { // 当前系统非透明化，需要重新设置皮肤
            boolean isDarkModeNew = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            if (isDarkModeNew != isDarkStyle || pendingStyleUpdate) {
                isDarkStyle = isDarkModeNew;
                toggleLightDarkStyle();
                pendingStyleUpdate = false;
            }
        }
    }
}
