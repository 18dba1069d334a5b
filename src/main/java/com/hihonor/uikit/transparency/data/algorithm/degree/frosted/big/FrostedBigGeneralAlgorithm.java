/*
 * Derives blur opacity and radius for a large frosted widget in the general scene from an integer
 * transparency degree, scaled down by 100. Dark and light modes share the same first alpha curve
 * and radius curve and differ only in the fixed second alpha.
 */
package com.hihonor.uikit.transparency.data.algorithm.degree.frosted.big;

import com.hihonor.uikit.transparency.data.algorithm.degree.AbsHighGradeDegreeAlgorithm;
import com.hihonor.uikit.transparency.data.material.BlurParam;

/**
 * 毛玻璃大窗
 */
public class FrostedBigGeneralAlgorithm extends AbsHighGradeDegreeAlgorithm {
    @Override
    protected void setDarkBlurAlphas(BlurParam blurParam, int transparentDegree) {
        int[] alphas = new int[2];
        float degree = transparentDegree / 100f;
        // Quadratic in degree/100, truncated to int. Degree 0 gives 0.85×255 = 216.75, stored as
        // 216.
        alphas[0] = (int) ((-0.11f * degree - 0.08f * degree * degree + 0.85f) * 255);
        // 76.5f truncates to 76. The light variant uses 102 instead.
        alphas[1] = (int) 76.5f;
        blurParam.setAlphas(alphas);
    }

    @Override
    protected void setDarkBlurRadius(BlurParam blurParam, int transparentDegree) {
        float degree = transparentDegree / 100f;
        // Degree 0 gives radius 40, degree 50 gives −15.335 + 1.6675 + 40 ≈ 26.33, and degree 100
        // gives about 16, so blur shrinks as the degree rises.
        blurParam.setRadius(-30.67f * degree + 6.67f * degree * degree + 40);
    }

    @Override
    protected void setLightBlurAlphas(BlurParam blurParam, int transparentDegree) {
        int[] alphas = new int[2];
        float degree = transparentDegree / 100f;
        alphas[0] = (int) ((-0.11f * degree - 0.08f * degree * degree + 0.85f) * 255);
        alphas[1] = (int) 102f;
        blurParam.setAlphas(alphas);
    }

    @Override
    protected void setLightBlurRadius(BlurParam blurParam, int transparentDegree) {
        float degree = transparentDegree / 100f;
        // Same curve as the dark radius, so the mode does not change the blur radius.
        blurParam.setRadius(-30.67f * degree + 6.67f * degree * degree + 40);
    }
}
