/*
 * Supplies the same four blur hooks with other curves. The dark alpha pair ignores degree
 * entirely, while the dark radius and the light alpha follow quadratics in degree / 100.
 */
package com.hihonor.uikit.transparency.data.algorithm.degree.liquid.big;

import com.hihonor.uikit.transparency.data.algorithm.degree.AbsHighGradeDegreeAlgorithm;
import com.hihonor.uikit.transparency.data.material.BlurParam;

/**
 * 大模糊类型，沉浸算法
 *
 */
public class LiquidBigImmersiveAlgorithm extends AbsHighGradeDegreeAlgorithm {
    @Override
    protected void setDarkBlurAlphas(BlurParam blurParam, int degree) {
        // 255 * 0.15 = 38.25, truncated to 38; the second entry becomes 102.
        int firstAlpha = (int) (255 * 0.15f);
        int secondAlpha = (int) (255 * 0.40f);
        blurParam.setAlphas(new int[]{firstAlpha, secondAlpha});
    }

    @Override
    protected void setDarkBlurRadius(BlurParam blurParam, int degree) {
        // y = 70 + 30 * (x/100) * (x/100) -68 * (x/100)
        float normal = degree / 100f;
        // 70 at degree 0, 43.5 at degree 50, and 70 - 68 + 30 = 32 at degree 100.
        blurParam.setRadius(70f - 68f * normal + 30f * normal * normal);
    }

    @Override
    protected void setLightBlurAlphas(BlurParam blurParam, int degree) {
        // y = 0.85 - 0.08 * (x/100) * (x/100) -0.12 * (x/100)
        float normal = degree / 100f;
        // Degree 0 yields 216; degree 100 yields 255 * 0.65 = 165.75, truncated to 165. The second
        // entry is 25.
        int firstAlpha = (int) (255 * (0.85f - 0.08f * normal * normal - 0.12f * normal));
        int secondAlpha = (int) (255 * 0.10f);
        blurParam.setAlphas(new int[]{firstAlpha, secondAlpha});
    }

    @Override
    protected void setLightBlurRadius(BlurParam blurParam, int degree) {
        // y = 8 + 0.83 * (x/100) * (x/100) -3.83 * (x/100)
        float normal = degree / 100f;
        blurParam.setRadius(8f - 3.83f * normal + 0.83f * normal * normal);
    }
}
