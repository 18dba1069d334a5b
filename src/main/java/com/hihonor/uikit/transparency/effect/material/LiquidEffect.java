/*
 * Maps a GlassParam to a GlassParamEx on an HnLiquidGlassMaterial, copying refraction, depth,
 * thickness and dispersion. initEffect stores the view and passes the param to updateParam, or
 * null for any other type. updateParam skips unchanged params and otherwise replaces or removes
 * the material's glass data. reset clears only this object's stored state.
 */
package com.hihonor.uikit.transparency.effect.material;

import android.content.Context;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.graphics.material.HnLiquidGlassMaterial;
import com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect.GlassParamEx;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.GlassParam;
import com.hihonor.uikit.transparency.data.material.IMaterialParams;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleConfig;

public class LiquidEffect extends AbsMaterialEffect<GlassParam> {
    private static final String TAG = "Trans_Effects_GLASS";
    private GlassParamEx glassParamEx;
    /**
     * Private copy of the last applied param, used only for change detection.
     */
    private GlassParam mGlassParam;
    private View targetView;

    /**
     * Returns false when there is no material or the param matches the stored copy. Returns true
     * once the material has been given new glass data or null.
     */
    @Override
    public boolean updateParam(GlassParam glassParam, AbsViewStyle.SharedArgs sharedArgs,
            HnLiquidGlassMaterial glassMaterial) {
        if (glassMaterial == null) {
            return false;
        }
        if (glassParam == null) {
            this.glassParamEx = null;
            this.mGlassParam = null;
        } else {
            if (GlassParam.isSame(mGlassParam, glassParam)) {
                return false;
            }
            // The copy is taken so that later edits to the caller's param are detected as changes.
            mGlassParam = new GlassParam(glassParam);
            HnLogger.debug(TAG, "Trans_Auto_Test", "initLiquid ", mGlassParam.toString(), "" + targetView);
            glassParamEx = new GlassParamEx();
            glassParamEx.setRefraction(mGlassParam.getRefraction());
            glassParamEx.setDepth(mGlassParam.getDepth());
            glassParamEx.setThickness(mGlassParam.getThickness());
            glassParamEx.setDispersion(mGlassParam.getDisperation());
        }
        // On the null path this passes null, which removes any glass effect set earlier.
        glassMaterial.setGlassParamEx(glassParamEx);
        return true;
    }

    public LiquidEffect(Context context, StyleConfig styleConfig) {
        super(context, styleConfig);
    }

    @Override
    public ViewEffectType getEffectType() {
        return ViewEffectType.LIQUID;
    }

    @Override
    public boolean initEffect(View targetView, AbsViewStyle.SharedArgs sharedArgs,
            IMaterialParams materialParams, HnLiquidGlassMaterial glassMaterial) {
        this.targetView = targetView;
        if (materialParams instanceof GlassParam) {
            return updateParam((GlassParam) materialParams, sharedArgs, glassMaterial);
        } else {
            // Any param that is not a GlassParam clears the glass effect.
            return updateParam(null, sharedArgs, glassMaterial);
        }
    }

    @Override
    public void reset() {
        // The material is not called, so glass data already on it remains until the next
        // updateParam.
        glassParamEx = null;
        mGlassParam = null;
    }
}
