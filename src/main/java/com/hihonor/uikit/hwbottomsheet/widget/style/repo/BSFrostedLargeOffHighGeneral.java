/*
 * Bottom-sheet subclass of FrostedLargeOffHighGeneral. It keeps the parent's setup and replaces
 * only the blur-layer and color-layer values in initBlurParams. Both layers use radius 40 with two
 * colors, two blend modes and two alphas; saturation is 1.2 for the blur layer and 1 for the color
 * layer.
 */
package com.hihonor.uikit.hwbottomsheet.widget.style.repo;

import android.graphics.BlendMode;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.largewidget.FrostedLargeOffHighGeneral;

/**
 * BottomSheet在fg模式下的材质库
 *
 * @hide
 */
public class BSFrostedLargeOffHighGeneral extends FrostedLargeOffHighGeneral {

    /**
     * 构造方法
     *
     * @param sceneType 场景
     * @hide
     */
    public BSFrostedLargeOffHighGeneral(int sceneType) {
        super(sceneType);
    }

    /**
     * 初始化模糊参数
     *
     * @param blurParam blurParam
     * @param colorParam colorParam
     * @hide
     */
    @Override
    protected void initBlurParams(BlurParam blurParam, BlurParam colorParam) {
        // The parent call comes first so the setters below overwrite any radius, colors, blend
        // modes, saturation or alphas it wrote. Anything else it sets is kept.
        super.initBlurParams(blurParam, colorParam);
        // 模糊效果
        blurParam.setRadius(40f);
        blurParam.setColors(
            new int[] {
                0xf7f7f7, 0xfcfcfc,
            });
        blurParam.setBlendModeArray(
            new BlendMode[] {
                BlendMode.SRC_OVER, BlendMode.LIGHTEN,
            });
        blurParam.setSaturation(1.2f);
        // Alphas are on a 0–255 scale, as the percent note reads them: 230/255 ≈ 0.90 and 102/255
        // = 0.40.
        blurParam.setAlphas(
            new int[] {
                230, 102, // 90%,40%
            });
        // The color layer keeps the same radius but swaps the second blend mode to LUMINOSITY,
        // with alphas 204/255 = 0.80 and 77/255 ≈ 0.30.
        colorParam.setRadius(40f);
        colorParam.setColors(
            new int[] {
                0x404040, 0x737373,
            });
        colorParam.setBlendModeArray(
            new BlendMode[] {
                BlendMode.SRC_OVER, BlendMode.LUMINOSITY,
            });
        colorParam.setSaturation(1f);
        colorParam.setAlphas(
            new int[] {
                204, 77, // 80,30
            });
    }
}
