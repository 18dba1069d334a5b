/*
 * Animation parameters for the gradient foreground, built only by copying an existing
 * GradientParam.
 */
package com.hihonor.uikit.transparency.data.material;

/**
 * 此类用于控制渐变前景属性的动画参数
 */
public class AnimatorGradientParam extends GradientParam {
    /**
     * 构造函数
     *
     * @param gradientParams 渐变前景效果参数
     */
    public AnimatorGradientParam(GradientParam gradientParams) {
        super(gradientParams);
    }
}
