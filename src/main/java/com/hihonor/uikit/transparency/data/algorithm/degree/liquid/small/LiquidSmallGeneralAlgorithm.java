/*
 * Maps a degree to blur alphas and radius, and the light and dark hooks compute identical values.
 * The first alpha falls linearly, the second alpha is fixed at 102, and the radius follows a
 * quadratic.
 */
package com.hihonor.uikit.transparency.data.algorithm.degree.liquid.small;

import com.hihonor.uikit.transparency.data.algorithm.degree.AbsHighGradeDegreeAlgorithm;
import com.hihonor.uikit.transparency.data.material.BlurParam;

/**
 * 小模糊类型，常规算法
 *
 */
public class LiquidSmallGeneralAlgorithm extends AbsHighGradeDegreeAlgorithm {
    @Override
    protected void setDarkBlurAlphas(BlurParam blurParam, int degree) {
        // y = 0.9 - 0.5 * (x/100)
        int firstAlpha = (int) (255 * (0.9f - 0.5f * degree / 100f));
        int secondAlpha = (int) (255 * 0.4f);
        // firstAlpha runs from 229 (229.5 truncated) at degree 0 to 102 at degree 100, so at
        // degree 100 both entries equal 102.
        blurParam.setAlphas(new int[]{firstAlpha, secondAlpha});
    }

    @Override
    protected void setDarkBlurRadius(BlurParam blurParam, int degree) {
        // y = 4 + 2.1 * (x/100) * (x/100) -4.28f * (x/100)
        float normal = degree / 100f;
        // Gives 4 at degree 0 and 4 - 4.28 + 2.1 = 1.82 at degree 100. The parabola's lowest point
        // lies just past degree 100, so the radius keeps falling over that span.
        blurParam.setRadius(4f - 4.28f * normal + 2.1f * normal * normal);
    }

    @Override
    protected void setLightBlurAlphas(BlurParam blurParam, int degree) {
        // y = 0.9 - 0.5 * (x/100)
        int firstAlpha = (int) (255 * (0.9f - 0.5f * degree / 100f));
        int secondAlpha = (int) (255 * 0.4f);
        blurParam.setAlphas(new int[]{firstAlpha, secondAlpha});
    }

    @Override
    protected void setLightBlurRadius(BlurParam blurParam, int degree) {
        // y = 4 + 2.1 * (x/100) * (x/100) -4.28f * (x/100)
        float normal = degree / 100f;
        blurParam.setRadius(4f - 4.28f * normal + 2.1f * normal * normal);
    }
}
