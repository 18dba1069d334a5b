package com.hihonor.uikit.transparency.utils;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

/**
 * color tools
 *
 */
public class ColorHelper {
    private static final String TAG = "ColorHelper";
    /**
     * One shared evaluator serves every call. Its boxed Integer results are unboxed by the casts
     * below.
     */
    private static ArgbEvaluator sArgbEvaluator = new ArgbEvaluator();

    /**
     * evaluate colors
     *
     * @param fraction progress
     * @param startColors start color
     * @param endColors end color
     * @return color array
     */
    public static int[] evaluate(float fraction, int[] startColors, int[] endColors) {
        // A null array or a length mismatch returns endColors as is, possibly null, and jumps to
        // the end state without blending.
        if (startColors == null || endColors == null) {
            return endColors;
        }

        if (startColors.length != endColors.length) {
            return endColors;
        }

        int[] colors = new int[startColors.length];
        for (int i = 0; i < startColors.length; i++) {
            // Each index is blended on its own, so the output has the same length and order as the
            // inputs.
            colors[i] = (Integer) sArgbEvaluator.evaluate(fraction, startColors[i], endColors[i]);
        }
        return colors;
    }

    /**
     * animator colors
     *
     * @param fraction progress
     * @param startColor start color
     * @param endColor end color
     * @return color
     */
    public static int evaluate(float fraction, int startColor, int endColor) {
        return (Integer) sArgbEvaluator.evaluate(fraction, startColor, endColor);
    }

    /**
     * set color alpha value
     *
     * @param color color
     * @param factor factor
     * @return int color
     */
    public static int adjustAlpha(int color, float factor) {
        // Example: 0x80FF0000 (alpha 128) with factor 0.5 gives alpha 64, i.e. 0x40FF0000. Factor
        // 3 gives 384, which clamps to 255, and a negative factor clamps to 0.
        int alpha = getAlpha(color);
        float adjustAlpha = alpha * factor;
        // The cast truncates, so 127 * 0.5 = 63.5 becomes 63.
        int newAlpha = Math.max(0, Math.min(255, (int) adjustAlpha));
        return setAlpha(color, newAlpha);
    }

    /**
     * set color alpha value
     *
     * @param colors color list
     * @param alphas alpha list
     * @return int color
     */
    public static int[] composeColors(int[] colors, int[] alphas) {
        // alphas must be at least as long as colors, or indexing throws
        // ArrayIndexOutOfBoundsException.
        int[] composeColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // 根据透明度梯度, 设值给梯度色
            composeColors[i] = setAlpha(colors[i], alphas[i]);
        }
        return composeColors;
    }

    /**
     * 获取当前主题色透明度的元组
     *
     * @param argbColor 主题色
     * @return 透明度
     */
    public static int getAlpha(int argbColor) {
        // The shift sign-extends, so the mask is needed. 0xFF000000 >> 24 is -1, and masking with
        // 0xff gives 255.
        return (argbColor >> 24) & 0xff;
    }

    /**
     * get hnext ui mode color
     *
     * @param context context
     * @param resName resName
     * @param isNightMode isNightMode
     * @return int
     */
    public static int getHnextUiModeColorInt(Context context, String resName, boolean isNightMode) {
        // Returns 0 for a null name or a color that cannot be found. Since 0 is also a valid
        // transparent black, callers cannot tell the two apart.
        int resId = 0;
        if (resName == null) {
            return resId;
        }
        // The configuration is copied so the night flag only affects the new context, not the
        // caller's resources.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.uiMode = isNightMode ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        Context newContext = context.createConfigurationContext(config);
        // "androidhnext" is tried first. The caller's own package is used only when it has no
        // color of this name.
        int hnextResId = newContext.getResources().getIdentifier(resName, "color", "androidhnext");
        if (hnextResId == 0) {
            try {
                // The fallback resolves through the caller's context with its current
                // configuration, not through newContext.
                resId = context.getResources().getIdentifier(resName, "color", context.getPackageName());
                return context.getResources().getColor(resId);
            } catch (Resources.NotFoundException e) {
                HnLogger.warning(TAG, "not found color:" + resName);
            }
            return 0;
        } else {
            try {
                return newContext.getResources().getColor(hnextResId);
            } catch (Resources.NotFoundException e) {
                HnLogger.warning(TAG, "not found color in hnext:" + resName);
            }
            return 0;
        }
    }

    /**
     * 获取当前主题色RGB色元组
     *
     * @param argbColor 主题色
     * @return 主题RGB色元组
     */
    public static int getRGB(int argbColor) {
        return argbColor & 0xffffff;
    }

    /**
     * get color according ui mode
     *
     * @param context context
     * @param colorId colorId
     * @param isNightMode isNightMode
     * @return colorStateList
     */
    public static ColorStateList getUiModeColor(Context context, int colorId, boolean isNightMode) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.uiMode = isNightMode ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        Context newContext = context.createConfigurationContext(config);
        // A zero id returns null, but only after the configuration context has been created.
        if (colorId != 0) {
            return newContext.getResources().getColorStateList(colorId);
        } else {
            return null;
        }
    }

    /**
     * get color int according to ui mode
     *
     * @param context context
     * @param colorId colorId
     * @param isNightMode isNightMode
     * @return int
     */
    public static int getUiModeColorInt(Context context, int colorId, boolean isNightMode) {
        // Returns 0 for a zero id or a null context, the same value as a transparent black color.
        if (colorId == 0 || (context == null)) {
            return 0;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.uiMode = isNightMode ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        Context newContext = context.createConfigurationContext(config);
        return newContext.getResources().getColor(colorId);
    }

    /**
     * get dimension according to ui mode
     *
     * @param context context
     * @param dimensionId dimensionResId
     * @param isNightMode isNightMode
     * @return float
     */
    public static float getUiModeDimen(Context context, int dimensionId, boolean isNightMode) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.uiMode = isNightMode ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        Context newContext = context.createConfigurationContext(config);
        if (dimensionId != 0) {
            // dimensionId must name a float-typed resource because it is read with getFloat. A
            // zero id gives 0.
            return newContext.getResources().getFloat(dimensionId);
        }
        return 0;
    }

    /**
     * 设置透明度
     *
     * @param argbColor 主题色
     * @param alpha 透明度
     * @return 重组后的主题色
     */
    public static int setAlpha(int argbColor, int alpha) {
        // Only the low 8 bits of alpha survive the shift. Example: setAlpha(0x12345678, 0x80)
        // gives 0x80345678.
        int rgbColor = argbColor & 0xffffff;
        return rgbColor | (alpha << 24);
    }
}
