/*
 * Sets the selection background's high-grade blur, after the base defaults, as one tinted layer
 * per mode. Night gets white at opacity 0x1f and light gets black at 0x0f. Both modes use
 * saturation 1.0, radius 1.0 and a single SRC_OVER blend mode.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget.indicator.material;

import android.graphics.BlendMode;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;

/**
 * 选中背景高规材质参数类
 */
public class SelectIndicatorHighGradeParamsRepo extends BaseHighGradeMaterialRepo {
    public SelectIndicatorHighGradeParamsRepo(int style) {
        super(style);
    }

    @Override
    protected void initBlurParams(BlurParam lightAttrs, BlurParam nightAttrs) {
        super.initBlurParams(lightAttrs, nightAttrs);
        int color = 0xffffff;
        int opacity = 0x1f;
        nightAttrs.setColors(new int[]{color}, new int[]{opacity});
        nightAttrs.setSaturation(1.0f);
        BlendMode[] lightBlendModes = new BlendMode[]{BlendMode.SRC_OVER};
        BlendMode[] nightBlendModes = new BlendMode[]{BlendMode.SRC_OVER};
        nightAttrs.setBlendModeArray(nightBlendModes);
        nightAttrs.setRadius(1.0f);

        // The color and opacity locals are reused for the light pass. The single-entry arrays keep
        // colors, opacities and blend modes aligned by index.
        color = 0x000000;
        opacity = 0x0f;
        lightAttrs.setColors(new int[]{color}, new int[]{opacity});
        lightAttrs.setSaturation(1.0f);
        lightAttrs.setBlendModeArray(lightBlendModes);
        lightAttrs.setRadius(1.0f);
    }
}
