/*
 * Derives blur opacity and radius for a small frosted widget, and is the default frosted choice
 * when no widget flag is set. Dark and light produce identical results: a linear alpha and a
 * quadratic radius in degree/100.
 */
package com.hihonor.uikit.transparency.data.algorithm.degree.frosted.small;

import com.hihonor.uikit.transparency.data.algorithm.degree.AbsHighGradeDegreeAlgorithm;
import com.hihonor.uikit.transparency.data.material.BlurParam;

/**
 * 毛玻璃小窗
 */
public class FrostedSmallGeneralAlgorithm extends AbsHighGradeDegreeAlgorithm {
    @Override
    protected void setDarkBlurAlphas(BlurParam blurParam, int transparentDegree) {
        // Linear in degree. Degree 0 gives 229.5, stored as 229. Degree 50 gives 0.65×255 =
        // 165.75, stored as 165.
        blurParam.setAlphas(new int[] {(int) ((0.9f - 0.5f * (transparentDegree / 100f)) * 255),
                (int) 102f});
    }

    @Override
    protected void setDarkBlurRadius(BlurParam blurParam, int transparentDegree) {
        float degree = transparentDegree / 100f;
        // Degree 0 gives 24, degree 50 gives −11.5 + 1.25 + 24 = 13.75, and degree 100 gives 6.
        blurParam.setRadius(-23f * degree + 5f * degree * degree + 24f);
    }

    @Override
    protected void setLightBlurAlphas(BlurParam blurParam, int transparentDegree) {
        // Identical to the dark alphas, including the fixed 102.
        blurParam.setAlphas(new int[] {(int) ((0.9f - 0.5f * (transparentDegree / 100f)) * 255),
                (int) 102f});
    }

    @Override
    protected void setLightBlurRadius(BlurParam blurParam, int transparentDegree) {
        float degree = transparentDegree / 100f;
        blurParam.setRadius(-23f * degree + 5f * degree * degree + 24f);
    }
}
