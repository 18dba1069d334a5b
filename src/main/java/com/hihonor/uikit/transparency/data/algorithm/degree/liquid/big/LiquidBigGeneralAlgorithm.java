/*
 * Computes blur settings from a degree value for light and dark modes by overriding four hooks of
 * AbsHighGradeDegreeAlgorithm. Each hook divides degree by 100, evaluates a fixed curve and writes
 * the result into the given BlurParam.
 */
package com.hihonor.uikit.transparency.data.algorithm.degree.liquid.big;

import com.hihonor.uikit.transparency.data.algorithm.degree.AbsHighGradeDegreeAlgorithm;
import com.hihonor.uikit.transparency.data.material.BlurParam;

/**
 * 大模糊类型，常规算法
 *
 */
public class LiquidBigGeneralAlgorithm extends AbsHighGradeDegreeAlgorithm {
    @Override
    protected void setDarkBlurAlphas(BlurParam blurParam, int degree) {
        // y = 0.85 - 0.08 * (x/100) * (x/100) -0.11 * (x/100)
        float normal = degree / 100f;
        // The cast truncates. Degree 0 gives 255 * 0.85 = 216.75, stored as 216; degree 100 gives
        // 255 * 0.66 = 168.3, stored as 168.
        int firstAlpha = (int) (255 * (0.85f - 0.08f * normal * normal - 0.11f * normal));
        // Independent of degree: 76.5 truncates to 76.
        int secondAlpha = (int) (255 * 0.30f);
        blurParam.setAlphas(new int[]{firstAlpha, secondAlpha});
    }

    @Override
    protected void setDarkBlurRadius(BlurParam blurParam, int degree) {
        // y = 24 + 3.33 * (x/100) * (x/100) -15.33 * (x/100)
        float normal = degree / 100f;
        // Falls from 24 at degree 0 to 24 - 15.33 + 3.33 = 12 at degree 100.
        blurParam.setRadius(24f - 15.33f * normal + 3.33f * normal * normal);
    }

    @Override
    protected void setLightBlurAlphas(BlurParam blurParam, int degree) {
        // y = 0.85 - 0.08 * (x/100) * (x/100) -0.11 * (x/100)
        float normal = degree / 100f;
        int firstAlpha = (int) (255 * (0.85f - 0.08f * normal * normal - 0.11f * normal));
        int secondAlpha = (int) (255 * 0.40f);
        blurParam.setAlphas(new int[]{firstAlpha, secondAlpha});
    }

    @Override
    protected void setLightBlurRadius(BlurParam blurParam, int degree) {
        // y = 8 + 0.83 * (x/100) * (x/100) -3.83 * (x/100)
        float normal = degree / 100f;
        // 8 at degree 0, and 8 - 3.83 + 0.83 = 5 at degree 100.
        blurParam.setRadius(8f - 3.83f * normal + 0.83f * normal * normal);
    }
}
