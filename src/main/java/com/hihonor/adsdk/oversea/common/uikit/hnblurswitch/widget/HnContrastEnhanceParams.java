/*
 * Lazily builds and caches reflective instances of a platform blur-parameter class, one each for
 * secondary and tertiary text in dark and light variants and for secondary and tertiary icons,
 * each constructed from its own fixed int. Every getter follows the same path: construct on first
 * use, store the result in its private static field, and return the shared disable instance
 * whenever that field is still null.
 */
package com.hihonor.adsdk.oversea.common.uikit.hnblurswitch.widget;

import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;

/**
 * 文字、图标提亮配置参数
 *
 */
public class HnContrastEnhanceParams {

    /**
     * Fully qualified name resolved by reflection; every instance this class hands out, including
     * the disable one, is built from it.
     */
    private static final String CLASS_HNBLURPARAMETERSEX = "com.hihonor.android.view.HnBlurParametersEx";

    /**
     * Cache fields, each written only by its matching getter; they stay null until a reflective
     * construction returns a non-null object.
     */
    private static Object sTextSecondaryDark;
    private static Object sTextSecondaryLight;
    private static Object sTextTertiaryDark;
    private static Object sTextTertiaryLight;
    private static Object sIconSecondary;
    private static Object sIconTertiary;

    // 禁止开关提亮配置项
    public static final Object DISABLE_HNBLURPARAMETERSEX = HwReflectUtil.getConstructedInstance(
            CLASS_HNBLURPARAMETERSEX, null, null);

    /**
     * secondary意为备用，主要用于不重要的文本内容。
     *
     * @return secondary意为备用，主要用于不重要的文本
     */
    public static Object getsTextSecondaryDark() {
        // Because only a null field triggers construction, a failed attempt is retried on every
        // later call rather than remembered.
        if (sTextSecondaryDark == null) {
            // The single int argument selects an int constructor; this getter passes 309, and each
            // other getter passes its own distinct value.
            sTextSecondaryDark = HwReflectUtil.getConstructedInstance(CLASS_HNBLURPARAMETERSEX,
                    new Class[]{
                            int.class},
                    new Object[]{309});
        }
        // If construction returned null, callers get the disable instance instead, so they need
        // not handle a null result themselves.
        return sTextSecondaryDark == null ? DISABLE_HNBLURPARAMETERSEX : sTextSecondaryDark;
    }

    /**
     * secondary意为备用，主要用于不重要的文本内容。
     *
     * @return secondary意为备用，主要用于不重要的文本
     */
    public static Object getsTextSecondaryLight() {
        if (sTextSecondaryLight == null) {
            sTextSecondaryLight = HwReflectUtil.getConstructedInstance(CLASS_HNBLURPARAMETERSEX,
                    new Class[]{
                            int.class},
                    new Object[]{308});
        }
        return sTextSecondaryLight == null ? DISABLE_HNBLURPARAMETERSEX : sTextSecondaryLight;
    }

    /**
     * TERTIARY意为第三，主要用于对文本的补充说明及其他更加不重要的内容。
     *
     * @return tertiary意为第三，主要用于对文本的补充说明及其他更加不重要的内容。
     */
    public static Object getsTextTertiaryDark() {
        if (sTextTertiaryDark == null) {
            sTextTertiaryDark = HwReflectUtil.getConstructedInstance(CLASS_HNBLURPARAMETERSEX,
                    new Class[]{
                            int.class},
                    new Object[]{305});
        }
        return sTextTertiaryDark == null ? DISABLE_HNBLURPARAMETERSEX : sTextTertiaryDark;
    }

    /**
     * TERTIARY意为第三，主要用于对文本的补充说明及其他更加不重要的内容。
     *
     * @return tertiary意为第三，主要用于对文本的补充说明及其他更加不重要的内容。
     */
    public static Object getsTextTertiaryLight() {
        if (sTextTertiaryLight == null) {
            sTextTertiaryLight = HwReflectUtil.getConstructedInstance(CLASS_HNBLURPARAMETERSEX,
                    new Class[]{
                            int.class},
                    new Object[]{304});
        }
        return sTextTertiaryLight == null ? DISABLE_HNBLURPARAMETERSEX : sTextTertiaryLight;
    }

    /**
     * Same lazy pattern as the text getters, with 306 for the secondary icon; its tertiary
     * counterpart below passes 307.
     */
    public static Object getsIconSecondary() {
        if (sIconSecondary == null) {
            sIconSecondary = HwReflectUtil.getConstructedInstance(CLASS_HNBLURPARAMETERSEX,
                    new Class[]{
                            int.class},
                    new Object[]{306});
        }
        return sIconSecondary == null ? DISABLE_HNBLURPARAMETERSEX : sIconSecondary;
    }

    public static Object getsIconTertiary() {
        if (sIconTertiary == null) {
            sIconTertiary = HwReflectUtil.getConstructedInstance(CLASS_HNBLURPARAMETERSEX,
                    new Class[]{
                            int.class},
                    new Object[]{307});
        }
        // Like every getter here, falls back to the disable instance when the cached value is
        // still null.
        return sIconTertiary == null ? DISABLE_HNBLURPARAMETERSEX : sIconTertiary;
    }
}
