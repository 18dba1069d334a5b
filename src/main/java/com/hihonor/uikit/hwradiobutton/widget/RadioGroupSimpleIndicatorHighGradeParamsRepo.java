/*
 * Recolors the simple indicator's high-grade blur and overrides no other high-grade parameter.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.repo.highgrade.BaseHighGradeMaterialRepo;

/**
 * RadioGroup普通指示器专属高灰材质仓库
 */
public class RadioGroupSimpleIndicatorHighGradeParamsRepo extends BaseHighGradeMaterialRepo {
    public RadioGroupSimpleIndicatorHighGradeParamsRepo(int viewHashCode) {
        super(viewHashCode);
    }

    @Override
    protected void initBlurParams(BlurParam lightThemeBlurParam, BlurParam darkThemeBlurParam) {
        // Base blur defaults are applied first, and then only the colors are replaced. Dark gets
        // black at alpha 0x29 (41 of 255) on both stops, and light gets white at 0x0F (15 of 255)
        // on both stops, so neither theme varies across stops.
        super.initBlurParams(lightThemeBlurParam, darkThemeBlurParam);
        final int[] darkThemeColors = new int[] {0x000000, 0x000000};
        final int[] darkAlpha = new int[] {0x29, 0x29};

        // 暗黑样式
        darkThemeBlurParam.setColors(darkThemeColors, darkAlpha);

        // 白天样式
        final int lightDefaultAlpha = 0x0F;
        final int lightDefaultCornerRadiusColor = 0xFFFFFF;
        lightThemeBlurParam.setColors(new int[]{lightDefaultCornerRadiusColor, lightDefaultCornerRadiusColor},
                new int[]{lightDefaultAlpha, lightDefaultAlpha});
    }
}
