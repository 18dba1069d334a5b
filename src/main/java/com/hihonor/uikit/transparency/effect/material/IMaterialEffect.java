package com.hihonor.uikit.transparency.effect.material;

import android.view.View;

import com.hihonor.uikit.hnmagicsystem.graphics.material.HnLiquidGlassMaterial;
import com.hihonor.uikit.transparency.data.material.IMaterialParams;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleType;

/**
 * Contract of one material effect. initEffect binds a view and passes params to updateParam, which
 * returns true when data was set or cleared and false when nothing changed or could not be
 * applied.
 */
public interface IMaterialEffect<T> {

    /**
     * get effect type
     *
     * @return effect type
     */
    ViewEffectType getEffectType();

    /**
     * update parameters
     *
     * @param param paramter may need
     * @param sharedArgs AbsViewStyle args
     * @param glassMaterial material that receives the effect data
     */
    boolean updateParam(T param, AbsViewStyle.SharedArgs sharedArgs, HnLiquidGlassMaterial glassMaterial);

    /**
     * init effect
     *
     * @param targetView view the effect is applied to
     * @param sharedArgs AbsViewStyle args
     * @param materialParams material parameters of the effect
     */
    boolean initEffect(View targetView, AbsViewStyle.SharedArgs sharedArgs, IMaterialParams materialParams,
                    HnLiquidGlassMaterial glassMaterial);

    /**
     * reset effect state
     */
    void reset();

    /**
     * call when scene update
     * @param scenes scenes
     */
    void updateScenes(StyleType styleType, int scenes);
}
