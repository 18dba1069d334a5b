/*
 * Produces the background drawables for list-popup menu items and keeps their alpha in step with
 * selection. getBackgroundResId maps a theme style and a selector flag to one of eight drawable
 * resources, and that id can be passed as createDrawableWithRadius's themeId.
 * createDrawableWithRadius loads the resource and returns a separate copy with the given corner
 * radius, or null if the type is not supported. handleViewSelection shows or hides a view's
 * non-state-list background to match isSelected. The three methods share no state.
 */
package com.hihonor.uikit.hnlistpopupwindow.widget.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hihonor.uikit.hnlistpopupwindow.R;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnPopupConstant;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

import unnamed.MiscHelper;

/**
 * 主题背景帮助类
 */
public class ThemeBackgroundHelper {
    private static final String LOG_TAG = "ThemeBackgroundHelper";

    /**
     * 根据资源ID和圆角半径获取带圆角的Drawable
     *
     * <p>该方法根据传入的资源ID获取对应的背景Drawable，并根据radius设置圆角。
     * 不同Drawable类型的处理逻辑：
     * <ul>
     *     <li>GradientDrawable：直接修改圆角半径</li>
     *     <li>StateListDrawable：遍历状态，将GradientDrawable状态添加自定义圆角</li>
     * </ul>
     *
     * @param context 上下文，用于获取资源时使用
     * @param themeId 背景Drawable资源ID
     * @param radius 圆角半径，单位dp
     * @return 带圆角的Drawable，如果获取失败返回null
     */
    public static Drawable createDrawableWithRadius(Context context, int themeId, float radius) {
        if (context == null) {
            HnLogger.error(LOG_TAG, "createDrawableWithRadius: context is null");
            return null;
        }
        // The radius is converted once and applied to every corner of every GradientDrawable this
        // call produces.
        float convert = MiscHelper.dpToPx(context, TypedValue.COMPLEX_UNIT_DIP, radius);
        Drawable drawable = ContextCompat.getDrawable(context, themeId);
        if (drawable == null) {
            HnLogger.error(LOG_TAG, "createDrawableWithRadius: drawable is null");
            return null;
        }
        // GradientDrawable：使用 getConstantState().newDrawable() 避免共享状态问题
        if (drawable instanceof GradientDrawable && drawable.getConstantState() != null) {
            GradientDrawable gd = (GradientDrawable) drawable.getConstantState().newDrawable().mutate();
            gd.setCornerRadius(convert);
            HnLogger.info(LOG_TAG, "createDrawableWithRadius: GradientDrawable processed");
            return gd;
        }
        // StateListDrawable：遍历状态，对 GradientDrawable 子状态 clone 后修改圆角
        if (drawable instanceof StateListDrawable) {
            StateListDrawable originalSLD = (StateListDrawable) drawable;
            StateListDrawable newSLD = new StateListDrawable();
            // 遍历所有状态，用新实例重建，避免共享状态问题
            for (int i = 0; i < originalSLD.getStateCount(); i++) {
                int[] stateSet = originalSLD.getStateSet(i);
                Drawable originalStateDrawable = originalSLD.getStateDrawable(i);

                // 对 GradientDrawable 子状态进行 clone 并修改圆角
                if (originalStateDrawable instanceof GradientDrawable
                    && originalStateDrawable.getConstantState() != null) {
                    GradientDrawable gd = (GradientDrawable)
                        originalStateDrawable.getConstantState().newDrawable().mutate();
                    gd.setCornerRadius(convert);
                    newSLD.addState(stateSet, gd);
                } else {
                    // 非 GradientDrawable 状态直接添加
                    newSLD.addState(stateSet, originalStateDrawable);
                }
            }

            HnLogger.debug(LOG_TAG, "createDrawableWithRadius: StateListDrawable processed");
            return newSLD;
        }
        // Any other drawable type, such as a layer list or a plain color, gives null, so callers
        // must handle a null result.
        HnLogger.error(LOG_TAG, "createDrawableWithRadius: unsupported drawable type: " + drawable.getClass().getSimpleName());
        return null;
    }

    /**
     * 根据主题样式和是否使用HnMenuSelector获取背景资源ID
     *
     * <p>该方法根据传入的主题样式和isUseHnMenuSelector参数，返回对应的背景资源ID。
     * 当前支持的主题：
     * <ul>
     *     <li>DARK：深色主题</li>
     *     <li>IMMERSIVE_LIGHT：沉浸式浅色主题</li>
     *     <li>IMMERSIVE_DARK：沉浸式深色主题</li>
     *     <li>默认：浅色主题</li>
     * </ul>
     *
     * @param themeId 主题样式
     * @param isUseHnMenuSelector 是否使用HnMenuSelector
     * @return 背景资源ID
     */
    public static int getBackgroundResId(HnPopupConstant.ThemeStyle themeId, boolean isUseHnMenuSelector) {
        int backgroundResId;
        // The flag picks between the hn_-prefixed resource family and the plain family. Within
        // each family the theme picks the variant, and any style other than the three named ones
        // uses the light resource. A null themeId throws in the switch.
        if (isUseHnMenuSelector) {
            switch (themeId) {
                case DARK:
                    // 深色主题
                    backgroundResId = R.drawable.hn_menu_item_pressed_background_dark;
                    break;
                case IMMERSIVE_LIGHT:
                    // 沉浸式浅色主题
                    backgroundResId = R.drawable.hn_menu_item_pressed_background_immersive_light;
                    break;
                case IMMERSIVE_DARK:
                    // 沉浸式深色主题
                    backgroundResId = R.drawable.hn_menu_item_pressed_background_immersive_dark;
                    break;
                default:
                    // 默认：浅色主题
                    backgroundResId = R.drawable.hn_menu_item_pressed_background_light;
                    break;
            }
        } else {
            switch (themeId) {
                case DARK:
                    // 深色主题
                    backgroundResId = R.drawable.menu_item_pressed_background_dark;
                    break;
                case IMMERSIVE_LIGHT:
                    // 沉浸式浅色主题
                    backgroundResId = R.drawable.menu_item_pressed_background_immersive_light;
                    break;
                case IMMERSIVE_DARK:
                    // 沉浸式深色主题
                    backgroundResId = R.drawable.menu_item_pressed_background_immersive_dark;
                    break;
                default:
                    // 默认：浅色主题
                    backgroundResId = R.drawable.menu_item_pressed_background_light;
                    break;
            }
        }
        HnLogger.info(LOG_TAG, "getBackgroundResId: themeStyle=" + themeId
            + ", isUseHnMenuSelector=" + isUseHnMenuSelector + ", backgroundResId=" + backgroundResId);
        return backgroundResId;
    }

    /**
     * 根据 View 的 selected 状态处理 alpha 值
     *
     * <p>该方法检查 View 的背景类型：
     * <ul>
     *     <li>如果是 StateListDrawable：直接 return，不处理</li>
     *     <li>如果是其他类型：根据 view.isSelected() 设置背景的 alpha 值并 invalidate</li>
     * </ul>
     *
     * @param view View 对象（需要获取 isSelected 状态和 background）
     */
    public static void handleViewSelection(View view) {
        if (view == null) {
            HnLogger.warning(LOG_TAG, "handleViewBackground: view is null");
            return;
        }

        // 获取 View 的背景
        Drawable background = view.getBackground();
        if (background == null) {
            HnLogger.warning(LOG_TAG, "handleViewBackground: background is null");
            return;
        }

        // A state list is left as it is, with its alpha unchanged.
        if (background instanceof StateListDrawable) {
            HnLogger.info(LOG_TAG, "handleViewBackground: background is StateListDrawable, return directly");
            return;
        } else {
            // 根据 isSelected 状态设置 alpha
            if (view.isSelected()) {
                background.setAlpha(255);
                HnLogger.info(LOG_TAG, "handleViewBackground: view is selected, set alpha to 255 and invalidate");
            } else {
                background.setAlpha(0);
            }
            // invalidate makes the view redraw with the new alpha.
            view.invalidate();
        }
    }
}
