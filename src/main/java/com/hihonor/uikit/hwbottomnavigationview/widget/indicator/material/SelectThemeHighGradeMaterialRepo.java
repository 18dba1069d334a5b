/*
 * Sets a three-layer blur for the themed selection background, the same in both modes: saturation
 * 0.6, radius 12, and blend modes DIFFERENCE, SCREEN and SATURATION. This hook writes its values
 * without running the base implementation first.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget.indicator.material;

import android.graphics.BlendMode;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;

/**
 * 显示背景高规材质参数仓库类
 */
public class SelectThemeHighGradeMaterialRepo extends BaseHighGradeMaterialRepo {
    public SelectThemeHighGradeMaterialRepo(int style) {
        super(style);
    }

    @Override
    protected void initBlurParams(BlurParam lightAttrs, BlurParam nightAttrs) {
        // Colors, opacities and blend modes form parallel arrays of three. Layer 0 is 0xffffff at
        // 0x14 with DIFFERENCE, layer 1 is 0xffffff at 0x14 with SCREEN, and layer 2 is 0xff0000
        // at 0x0D with SATURATION. Keep the three lengths in step when editing.
        nightAttrs.setColors(new int[]{0xffffff,0xffffff, 0xff0000}, new int[]{0x14, 0x14, 0x0D});
        nightAttrs.setSaturation(0.6f);
        nightAttrs.setRadius(12);
        nightAttrs.setBlendModeArray(
                new BlendMode[]{BlendMode.DIFFERENCE, BlendMode.SCREEN, BlendMode.SATURATION});

        lightAttrs.setColors(new int[]{0xffffff,0xffffff, 0xff0000}, new int[]{0x14, 0x14, 0x0D});
        lightAttrs.setSaturation(0.6f);
        lightAttrs.setRadius(12);
        lightAttrs.setBlendModeArray(
                new BlendMode[]{BlendMode.DIFFERENCE, BlendMode.SCREEN, BlendMode.SATURATION});
    }
}
