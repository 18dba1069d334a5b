package com.hihonor.uikit.transparency.data.material;

/**
 * 动画背景模糊渐变参数
 */
public class AnimatorGradientBlurParam extends GradientBlurParam {
    /**
     * 构造函数
     *
     * @param scene 场景
     */
    public AnimatorGradientBlurParam(int scene) {
        // In uniform scenes, positions follow the uniform array, as in GradientBlurParam.
        super(scene);
    }

    /**
     * 构造函数
     *
     * @param param 传入的参数
     */
    public AnimatorGradientBlurParam(GradientBlurParam param) {
        // Uses the GradientBlurParam copy rules. Sigma stays at its default.
        super(param);
    }
}
