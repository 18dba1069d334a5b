/*
 * Derives blur opacity and radius for a small frosted widget in the immersive scene. Dark and
 * light use different first-alpha curves and different fixed second alphas, but share one radius
 * curve in degree/100.
 */
package com.hihonor.uikit.transparency.data.algorithm.degree.frosted.small;

import com.hihonor.uikit.transparency.data.algorithm.degree.AbsHighGradeDegreeAlgorithm;
import com.hihonor.uikit.transparency.data.material.BlurParam;

/**
 * 毛玻璃小窗 沉浸式
 */
public class FrostedSmallImmersiveAlgorithm extends AbsHighGradeDegreeAlgorithm {
    @Override
    protected void setDarkBlurAlphas(BlurParam blurParam, int transparentDegree) {
        int[] alphas = new int[2];
        float degree = transparentDegree / 100f;
        // Degree 0 gives 0.25×255 = 63.75, stored as 63. Degree 100 gives 0.12×255 = 30.6, stored
        // as 30.
        alphas[0] = (int) ((-0.22f * degree + 0.09f * degree * degree + 0.25f) * 255f);
        // 76.5f truncates to 76.
        alphas[1] = (int) 76.5f;
        blurParam.setAlphas(alphas);
    }

    @Override
    protected void setDarkBlurRadius(BlurParam blurParam, int transparentDegree) {
        float degree = transparentDegree / 100f;
        // Degree 0 gives 8, degree 50 gives −4.585 + 1.0425 + 8 ≈ 4.46, and degree 100 gives about
        // 3.
        blurParam.setRadius(-9.17f * degree + 4.17f * degree * degree + 8f);
    }

    @Override
    protected void setLightBlurAlphas(BlurParam blurParam, int transparentDegree) {
        int[] alphas = new int[2];
        float degree = transparentDegree / 100f;
        // Degree 0 gives 0.45×255 = 114.75, stored as 114. Degree 50 gives 0.42×255 = 107.1,
        // stored as 107.
        alphas[0] = (int) ((-0.07f * degree + 0.02f * degree * degree + 0.45f) * 255f);
        // 25.5f truncates to 25, lower than the dark mode's 76.
        alphas[1] = (int) 25.5f;
        blurParam.setAlphas(alphas);
    }

    @Override
    protected void setLightBlurRadius(BlurParam blurParam, int transparentDegree) {
        float degree = transparentDegree / 100f;
        // Same radius curve as dark mode.
        blurParam.setRadius(-9.17f * degree + 4.17f * degree * degree + 8f);
    }
}
