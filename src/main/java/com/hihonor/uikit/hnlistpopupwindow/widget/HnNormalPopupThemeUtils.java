/*
 * Resolves popup colors and reads PopupWindow background padding. A color comes either from a
 * resource id or from a literal value wrapped in ColorValue, and resource ids are resolved against
 * the context's current theme.
 */
package com.hihonor.uikit.hnlistpopupwindow.widget;

import android.content.Context;
import android.graphics.Rect;
import android.widget.PopupWindow;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class HnNormalPopupThemeUtils {

    /**
     * 获取color资源对应的色值
     * @param context 上下文
     * @param themeStyle 主题样式
     * @param colorResId color资源ID
     * @return 色值
     */
    @ColorInt
    public static int getThemedColor(Context context, HnPopupConstant.ThemeStyle themeStyle, @ColorRes int colorResId) {
        // themeStyle is not used; the color comes from the context alone.
        return ContextCompat.getColor(context, colorResId);
    }

    @ColorInt
    public static int resolveOverrideColor(Context context, HnPopupConstant.ThemeStyle themeStyle,
        ColorValue color, @ColorRes int defaultResId) {
        // A null override falls back to the default resource; a resource override is looked up,
        // and a literal color is returned unchanged.
        if (color == null) {
            return getThemedColor(context, themeStyle, defaultResId);
        }
        return color.isRes() ? getThemedColor(context, themeStyle, color.getValue()) : color.getValue();
    }

    public static Rect getBackgroundPadding(PopupWindow popupWindow) {
        // Returns a new Rect each call, all zeros when there is no window or no background
        // drawable.
        Rect rect = new Rect(0, 0, 0, 0);
        if (popupWindow == null || popupWindow.getBackground() == null) {
            return rect;
        }
        popupWindow.getBackground().getPadding(rect);
        return rect;
    }

    /**
     * Holds an int tagged as either a resource id or a literal color, so resolveOverrideColor
     * knows whether the value needs a lookup.
     */
    public static final class ColorValue {

        private final boolean isResource;

        private final int value;

        private ColorValue(boolean isResource, int value) {
            this.isResource = isResource;
            this.value = value;
        }

        public static ColorValue ofRes(@ColorRes int resId) {
            return new ColorValue(true, resId);
        }

        public static ColorValue ofInt(@ColorInt int colorValue) {
            return new ColorValue(false, colorValue);
        }

        public boolean isRes() {
            return isResource;
        }

        public int getValue() {
            return value;
        }
    }
}
