/*
 * Bottom-sheet subclass of FrostedLargeOnHighImmersive. It differs from
 * BSFrostedLargeOnHighGeneral in three ways: radius 60 instead of 24, a different second blur
 * color, and LUMINOSITY instead of LIGHTEN as the blur layer's second blend mode. The color layer
 * values match the general variant except for the radius.
 */
package com.hihonor.uikit.hwbottomsheet.widget.style.repo;

import android.graphics.BlendMode;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.frosted.largewidget.FrostedLargeOnHighImmersive;

/**
 * BottomSheet在fg模式下的材质库
 *
 * @hide
 */
public class BSFrostedLargeOnHighImmersive extends FrostedLargeOnHighImmersive {

    /**
     * 构造方法
     *
     * @param sceneType 场景
     * @hide
     */
    public BSFrostedLargeOnHighImmersive(int sceneType) {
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
        // Super runs first so these values override the parent's for the same fields.
        super.initBlurParams(blurParam, colorParam);
        // 模糊效果
        blurParam.setRadius(60f);
        blurParam.setColors(
            new int[] {
                0xf2f3f6, 0xffffff,
            });
        blurParam.setBlendModeArray(
            new BlendMode[] {
                BlendMode.SRC_OVER, BlendMode.LUMINOSITY,
            });
        blurParam.setSaturation(1.0f);
        // Same alphas as the general variant: 242/255 ≈ 0.95, then 0.
        blurParam.setAlphas(
            new int[] {
                242, 0, // 95%,0%
            });
        // The color layer shares the radius of 60 with the blur layer.
        colorParam.setRadius(60f);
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
