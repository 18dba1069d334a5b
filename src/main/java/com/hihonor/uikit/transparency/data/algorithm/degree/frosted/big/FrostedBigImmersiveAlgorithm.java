/*
 * Derives blur opacity and radius for a large frosted widget in the immersive scene. The dark
 * alphas are constant, the light first alpha falls with degree/100, and both modes share one
 * radius curve.
 */
package com.hihonor.uikit.transparency.data.algorithm.degree.frosted.big;

import com.hihonor.uikit.transparency.data.algorithm.degree.AbsHighGradeDegreeAlgorithm;
import com.hihonor.uikit.transparency.data.material.BlurParam;

/**
 * 毛玻璃大窗 沉浸
 */
public class FrostedBigImmersiveAlgorithm extends AbsHighGradeDegreeAlgorithm {

    @Override
    protected void setDarkBlurAlphas(BlurParam blurParam, int transparentDegree) {
        // The degree is ignored. 38.25f truncates to 38, giving {38, 102} for every degree.
        blurParam.setAlphas(new int[] {(int) 38.25f, (int) 102f});
    }

    @Override
    protected void setDarkBlurRadius(BlurParam blurParam, int transparentDegree) {
        float degree = transparentDegree / 100f;
        // Degree 0 gives 90, degree 50 gives −28.75 + 3.125 + 90 = 64.375, and degree 100 gives
        // 45.
        blurParam.setRadius(-57.5f * degree + 12.5f * degree * degree + 90f);
    }

    @Override
    protected void setLightBlurAlphas(BlurParam blurParam, int transparentDegree) {
        int[] alphas = new int[2];
        float degree = transparentDegree / 100f;
        // Degree 0 gives 0.55×255 = 140.25, stored as 140. Degree 50 gives 0.465×255 ≈ 118.6,
        // stored as 118.
        alphas[0] = (int) ((-0.19f * degree + 0.04f * degree * degree + 0.55f) * 255f);
        // 25.5f truncates to 25.
        alphas[1] = (int) 25.5f;
        blurParam.setAlphas(alphas);
    }

    @Override
    protected void setLightBlurRadius(BlurParam blurParam, int transparentDegree) {
        float degree = transparentDegree / 100f;
        blurParam.setRadius(-57.5f * degree + 12.5f * degree * degree + 90f);
    }
}
