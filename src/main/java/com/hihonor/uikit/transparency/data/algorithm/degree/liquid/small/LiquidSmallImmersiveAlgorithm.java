/*
 * Alpha curves differ between dark and light mode here, while both radius hooks share the same
 * quadratic in degree / 100, which falls from 4 toward 1.82.
 */
package com.hihonor.uikit.transparency.data.algorithm.degree.liquid.small;

import com.hihonor.uikit.transparency.data.algorithm.degree.AbsHighGradeDegreeAlgorithm;
import com.hihonor.uikit.transparency.data.material.BlurParam;

/**
 * 小模糊类型，沉浸算法
 *
 */
public class LiquidSmallImmersiveAlgorithm extends AbsHighGradeDegreeAlgorithm {
    @Override
    protected void setDarkBlurAlphas(BlurParam blurParam, int degree) {
        // y = 0.25 + 0.09 * (x/100)*(x/100) -0.22 * (x/100)
        float normal = degree / 100f;
        // Degree 0 gives 255 * 0.25 = 63.75, stored as 63; degree 100 gives 255 * 0.12 = 30.6,
        // stored as 30. The second entry is 76.
        int firstAlpha = (int) (255 * (0.25f + 0.09f * normal * normal - 0.22f * normal));
        int secondAlpha = (int) (255 * 0.30f);
        blurParam.setAlphas(new int[]{firstAlpha, secondAlpha});
    }

    @Override
    protected void setDarkBlurRadius(BlurParam blurParam, int degree) {
        // y = 4 + 2.1 * (x/100) * (x/100) -4.28f * (x/100)
        float normal = degree / 100f;
        blurParam.setRadius(4f - 4.28f * normal + 2.1f * normal * normal);
    }

    @Override
    protected void setLightBlurAlphas(BlurParam blurParam, int degree) {
        // y = 0.45 + -0.02 * (x/100)*(x/100) -0.07 * (x/100)
        float normal = degree / 100f;
        // Falls from 114 (114.75 truncated) at degree 0 to 91 (91.8 truncated) at degree 100. The
        // second entry is 25.
        int firstAlpha = (int) (255 * (0.45f + -0.02f * normal * normal - 0.07f * normal));
        int secondAlpha = (int) (255 * 0.10f);
        blurParam.setAlphas(new int[]{firstAlpha, secondAlpha});

    }

    @Override
    protected void setLightBlurRadius(BlurParam blurParam, int degree) {
        // y = 4 + 2.1 * (x/100) * (x/100) -4.28f * (x/100)
        float normal = degree / 100f;
        // Same curve as the dark radius: 4 at degree 0 and 1.82 at degree 100.
        blurParam.setRadius(4f - 4.28f * normal + 2.1f * normal * normal);
    }
}
