/*
 * Bottom-sheet subclass of FrostedLargeOnHighGeneral. BottomSheetRepoCreator registers it under
 * SceneCombo.BIG_ON_HIGH_GENERAL in the frosted map and builds one instance with sceneType 0. Both
 * layers use radius 24, saturation 1.0 and alphas 242 and 0. The two layers differ only in their
 * colors and the blur layer's LIGHTEN second blend mode.
 */
package com.hihonor.uikit.hwbottomsheet.widget.style.repo;

import android.graphics.BlendMode;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.largewidget.FrostedLargeOnHighGeneral;

/**
 * BottomSheet在fg模式下的材质库
 *
 * @hide
 */
public class BSFrostedLargeOnHighGeneral extends FrostedLargeOnHighGeneral {

    /**
     * 构造方法
     *
     * @param sceneType 场景
     * @hide
     */
    public BSFrostedLargeOnHighGeneral(int sceneType) {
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
        // Super first, so these setters replace the parent's values for the same fields.
        super.initBlurParams(blurParam, colorParam);
        // 模糊效果
        blurParam.setRadius(24f);
        blurParam.setColors(
            new int[] {
                0xf2f3f6, 0xfcfcfc,
            });
        blurParam.setBlendModeArray(
            new BlendMode[] {
                BlendMode.SRC_OVER, BlendMode.LIGHTEN,
            });
        blurParam.setSaturation(1.0f);
        // 242/255 ≈ 0.95 for the first entry, and the second entry is 0.
        blurParam.setAlphas(
            new int[] {
                242, 0, // 95%,0%
            });
        // The color layer mirrors the blur layer's radius, saturation and alphas exactly.
        colorParam.setRadius(24f);
        colorParam.setColors(
            new int[] {
                0x2E2E2E, 0x737373,
            });
        colorParam.setBlendModeArray(
            new BlendMode[] {
                BlendMode.SRC_OVER, BlendMode.LUMINOSITY,
            });
        colorParam.setSaturation(1f);
        colorParam.setAlphas(
            new int[] {
                242, 0, // 95%,0%
            });
    }
}
