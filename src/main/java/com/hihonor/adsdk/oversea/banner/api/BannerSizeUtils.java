/*
 * Checks whether an ad's image fits a banner container before it is shown. The image size must
 * equal the container size exactly in pixels. The ad's stated proportion must also be within 0.01
 * of the container's. Each failed check is logged, and the method returns false.
 */
package com.hihonor.adsdk.oversea.banner.api;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * Banner容器尺寸工具类，用于校验广告物料与展示容器尺寸的匹配性。<br>
 * 对应API: {@link #checkAdSize(float, int, int, BaseAd)} 校验容器尺寸、比例与广告物料的一致性。<br>
 * 备注: 所有日志使用 {@link Logger2} 打印。
 */
public class BannerSizeUtils {

    private static final String TAG = "BannerViewUtils";
    /**
     * Absolute tolerance for the proportion check: 1.775 against 1.78 differs by 0.005 and passes,
     * while 1.80 against 1.78 differs by 0.02 and fails.
     */
    private static final float TOLERANCE = 0.01f;

    /**
     * 校验容器尺寸与广告物料的匹配性。<br>
     * 返回: 尺寸与比例均匹配返回 true；否则 false
     *
     * @param containerProportion 容器宽高比
     * @param viewWidth 容器宽度px
     * @param viewHeight 容器高度px
     * @param baseAd 广告物料
     * @return 是否匹配
     */
    public static boolean checkAdSize(
            float containerProportion, int viewWidth, int viewHeight, BaseAd baseAd) {
        if (baseAd == null) {
            Logger2.info(TAG, "baseAd == null");
            return false;
        }
        // Non-positive image sizes are rejected first, so an ad with a zero-size image never
        // matches, even against a zero-size container.
        if (baseAd.getImgWidth() <= 0 || baseAd.getImgHeight() <= 0) {
            Logger2.info(TAG, "baseAd.getImgWidth() == 0" + " || baseAd.getImgHeight() == 0");
            return false;
        }
        // Pixel sizes must match exactly; a 720x360 image in a 720x361 view fails here before the
        // proportion is checked.
        if (baseAd.getImgWidth() != viewWidth || baseAd.getImgHeight() != viewHeight) {
            Logger2.info(
                    TAG,
                    "Image size mismatch: expected=%dx%d, actual=%dx%d",
                    baseAd.getImgWidth(),
                    baseAd.getImgHeight(),
                    viewWidth,
                    viewHeight);
            return false;
        }
        // The expected proportion comes from the ad itself, not from its width and height, so it
        // can still disagree after the pixel sizes have matched.
        float expectedProportion = baseAd.getProportion();
        boolean matched = Math.abs(containerProportion - expectedProportion) < TOLERANCE;
        // A proportion mismatch is logged as a warning, while the earlier rejections are logged as
        // info.
        if (!matched) {
            Logger2.warn(
                    TAG,
                    "Proportion mismatch: expected=%.2f, actual=%.2f",
                    expectedProportion,
                    containerProportion);
        }
        return matched;
    }
}
