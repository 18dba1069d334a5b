package com.hihonor.uikit.transparency.data.material;

/**
 * 动画背景模糊参数
 */
public class AnimatorBlurParam extends BlurParam {
    /**
     * 构造函数
     */
    public AnimatorBlurParam() { }

    /**
     * 构造函数
     *
     * @param param 传入的动画参数
     */
    public AnimatorBlurParam(BlurParam param) {
        // Copies via BlurParam; null alphas and maskColors stay null.
        super(param);
    }
}
