/*
 * Applies stronger hint-text and magnifier-icon colors to a search view and puts the original
 * colors back when they are no longer wanted. The constructor finds the hint TextView and icon
 * ImageView, reads the enhanced colors and caches the untouched defaults. refreshContrast is the
 * entry point: for eligible styles it either applies the enhancement through updateHintColor and
 * updateMagnifierColor, or restores the cached defaults. The flags hintColorApplied and
 * magnifierTinted record what is currently changed, so each change happens once.
 * colorChangePending gathers the changes so the listener hears about them at most once per call.
 */
package com.hihonor.uikit.hwsearchview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hwcommon.utils.HwContrastUtils;
import com.hihonor.uikit.hwcommon.utils.HwWidgetUtils;
import com.hihonor.uikit.hwsearchview.R;

/**
 * ContrastColorHelper is used to modify the Text color and Magnifier color
 */
class ContrastColorHelper {
    /**
     * Passed with DEFAULT_TEXT_ALPHA_HEX to HwContrastUtils.isSameColor; when that returns false,
     * the hint keeps its app-configured color and is not enhanced.
     */
    private static final String HINT_COLOR_NAME = "magic_color_text_tertiary";

    /**
     * Used the same way for the magnifier tint, so an icon tint the app has customized is left
     * alone.
     */
    private static final String PRIMARY_COLOR_NAME = "magic_primary";

    private static final String DEFAULT_TEXT_ALPHA_HEX = "61000000";

    private static final int SECONDARY_TEXT_COLOR_RES = R.color.magic_color_text_secondary;

    private static final int SECONDARY_COLOR_RES = R.color.magic_color_secondary;

    private View view;

    private TextView searchTextView;

    private ImageView searchIconView;

    private Context context;

    /**
     * Resolved once in the constructor; it stays 0 if the constructor returned early because the
     * view was null.
     */
    private int enhancedHintColor = 0;

    private int enhancedIconColor = 0;

    /**
     * Style attribute from the inflating AttributeSet, left at 0 when there is no set;
     * refreshContrast uses it to decide whether contrast handling applies at all.
     */
    private int styleAttribute = 0;

    /**
     * Captured in the constructor before any enhancement, so a later restore returns exactly to
     * the inflated state; it may be null.
     */
    private ColorStateList defaultIconTint;

    private ColorStateList defaultHintColors;

    /**
     * Keeps updateHintColor from re-applying the color and tells refreshContrast there is
     * something to restore.
     */
    private boolean hintColorApplied;

    boolean magnifierTinted;

    private ColorChangeListener colorChangeListener;

    /**
     * Set by any apply or restore step and cleared after notifying, so a call that changes both
     * views fires the listener only once.
     */
    private boolean colorChangePending;

    private static String TAG = "ContrastHelper";

    /**
     * constructor
     *
     * @param context context used to read colors and contrast settings
     * @param searchView SearchView
     * @param set search view's attributes
     * */
    public ContrastColorHelper(@NonNull Context context, @NonNull View searchView,
                               AttributeSet set) {
        this.context = context;
        this.view = searchView;
        // With a null view nothing is looked up, the child views stay null, and every later update
        // step does nothing.
        if (view == null) {
            return;
        }
        view.setWillNotDraw(false);
        if (set != null) {
            styleAttribute = set.getStyleAttribute();
        }
        enhancedHintColor = this.context.getResources().getColor(SECONDARY_TEXT_COLOR_RES);
        enhancedIconColor = this.context.getResources().getColor(SECONDARY_COLOR_RES);
        searchTextView = (TextView) view.findViewById(R.id.search_src_text);
        searchIconView = (ImageView) view.findViewById(R.id.hwsearchview_search_src_icon);

        // Must run after the lookups and before any tint is applied, because restoring relies on
        // these being the original colors.
        cacheDefaultColors();
    }

    /**
     * Save the original State of hint Colors and icon Tint.
     */
    private void cacheDefaultColors() {
        if (searchTextView != null) {
            defaultHintColors = searchTextView.getHintTextColors();
        }
        if (searchIconView != null) {
            // Get the current drawable tint colors.
            defaultIconTint = searchIconView.getImageTintList();
        }
    }

    interface ColorChangeListener {
        void onColorChanged();
    }

    void setColorChangeListener(ColorChangeListener listener) {
        this.colorChangeListener = listener;
    }

    private boolean applyEnhancedContrast() {
        if (view == null || context == null) {
            return false;
        }

        // A false return from any of these checks sends refreshContrast down the restore path.
        if (HwWidgetUtils.isDarkMode(context)) {
            return false;
        }

        if (!HwContrastUtils.isAccessibilityEnhanceContrastEnable(context)) {
            return false;
        }

        updateHintColor();
        updateMagnifierColor();

        // Notifies only if this call actually changed a color; a repeat call with both flags
        // already set returns true silently.
        if (colorChangePending) {
            notifyColorChanged();
            colorChangePending = false;
        }
        return true;
    }

    private void notifyColorChanged() {
        if (colorChangeListener != null) {
            colorChangeListener.onColorChanged();
        }
    }

    private void updateMagnifierColor() {
        if (searchIconView != null && searchIconView.getDrawable() != null && !magnifierTinted) {
            // 获取当前图标色
            if (defaultIconTint != null) {
                // Reads the color for a null state set, with 0 as the fallback.
                int currentColor = defaultIconTint.getColorForState(null, 0);
                // A null default tint skips this check, so the icon is treated as default-colored
                // and gets tinted.
                if (!HwContrastUtils.isSameColor(currentColor, DEFAULT_TEXT_ALPHA_HEX,
                        PRIMARY_COLOR_NAME)) {
                    HnLogger.debug(TAG, "Magnifier uses user configurable colors");
                    return;
                }
            }

            HnLogger.debug(TAG, "Modify the Magnifier color");
            // 直接设置 ImageView 的 tint
            searchIconView.setImageTintList(ColorStateList.valueOf(enhancedIconColor));
            // Set so later refreshes do not tint again and so a restore knows to put back
            // defaultIconTint.
            magnifierTinted = true;
            colorChangePending = true;
        }
    }

    private void updateHintColor() {
        if (searchTextView != null && !hintColorApplied) {
            // As with the icon, a null default color list counts as default and gets the enhanced
            // color.
            if (defaultHintColors != null) {
                int currentHintColor = defaultHintColors.getColorForState(null, 0);
                if (!HwContrastUtils.isSameColor(currentHintColor, DEFAULT_TEXT_ALPHA_HEX,
                        HINT_COLOR_NAME)) {
                    HnLogger.debug(TAG, "Hint text uses user configurable color");
                    return;
                }
            }
            HnLogger.debug(TAG, "Modify the Hint text color");
            searchTextView.setHintTextColor(enhancedHintColor);
            hintColorApplied = true;
            colorChangePending = true;
        }
    }

    boolean isWidgetDefaultStyle() {
        return styleAttribute == R.style.Widget_Magic_HwSearchView ||
                styleAttribute == R.style.Theme_Magic_HwSearchView;
    }

    /**
     * A styleAttribute of 0, meaning no style attribute was supplied, counts as light, so plain
     * inflated views are still handled.
     */
    boolean isLightStyle() {
        return styleAttribute == R.style.Widget_Magic_HwSearchView_Light ||
                styleAttribute == 0 ||
                R.style.Widget_Magic_HwSearchView_Status_Light == styleAttribute;
    }

    /**
     * Refresh text color and icon color.
     */
    public void refreshContrast() {
        // Any other style gets neither enhancement nor restoration.
        if (!isWidgetDefaultStyle() && !isLightStyle()) {
            return;
        }
        // 应用当前对比度设置
        if (applyEnhancedContrast()) {
            return;
        }
        // 恢复默认 HintTextColor
        if (hintColorApplied && searchTextView != null) {
            HnLogger.debug(TAG, " Restore the default color of the prompt text");
            searchTextView.setHintTextColor(defaultHintColors);
            hintColorApplied = false;
            colorChangePending = true;
        }

        // 恢复默认放大镜颜色
        if (magnifierTinted && searchIconView != null && searchIconView.getDrawable() != null) {
            HnLogger.debug(TAG, " Restore the default color of the magnifier");
            searchIconView.setImageTintList(defaultIconTint);
            magnifierTinted = false;
            colorChangePending = true;
        }
        // One notification for all restore steps together.
        if (colorChangePending) {
            notifyColorChanged();
            colorChangePending = false;
        }
    }
}
