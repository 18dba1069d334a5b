/*
 * Defines the contract for material repos. The scene-dependent getters for shadow, glass,
 * highlight, solid blur and gradient blur default to null, so an implementation overrides only the
 * effects it provides. Color-update lookup, effect dispatch, scene setting and animation-state
 * handling have no default and must be implemented. The two base repos show the split: one
 * overrides the solid effects and the other overrides only the gradient blur.
 */
package com.hihonor.uikit.transparency.data.repo.highgrade;

import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.ColorUpdateParams;
import com.hihonor.uikit.transparency.data.material.GlassParam;
import com.hihonor.uikit.transparency.data.material.HighLightParam;
import com.hihonor.uikit.transparency.data.material.IGradientParam;
import com.hihonor.uikit.transparency.data.material.IMaterialParams;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.data.repo.IParamsRepo;
import com.hihonor.uikit.transparency.effect.ViewEffectType;

/**
 * 基础材质配置项库
 *
 */
public interface IHighGradeMaterialRepo extends IParamsRepo {

    default ShadowParam getShadowParam() {
        return null;
    }

    default GlassParam getGlassParam() {
        return null;
    }

    default HighLightParam getHighLightParam() {
        return null;
    }

    default BlurParam getBlurParam() {
        return null;
    }

    /**
     * Returns the gradient interface type rather than a concrete class, so an implementation may
     * return either a base gradient parameter or its animator wrapper.
     */
    default IGradientParam getGradientBlurParam() {
        return null;
    }

    /**
     * 获取色彩萃取配置项
     *
     * @return ColorUpdateParams 色彩萃取配置项
     */
    ColorUpdateParams getColorUpdateParams();

    /**
     * 透传effect获取effect材质配置项
     *
     * @param effectType 透传effect
     * @return IMaterialParams 材质配置项
     */
    IMaterialParams getEffectParams(ViewEffectType effectType);

    /**
     * 重置animator参数
     */
    void resetAnimatorParams();

    /**
     * 设置场景值
     *
     * @param scenes 场景值
     */
    void setScenes(int scenes);

    /**
     * 设置animator动画状态
     *
     * @param isAnimatorMode animator在动画模式
     */
    void updateAnimatorState(boolean isAnimatorMode);

}
