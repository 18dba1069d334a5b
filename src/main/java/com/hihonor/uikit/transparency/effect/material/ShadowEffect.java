/*
 * Turns a ShadowParam into a one-entry list of ShadowParamEx on an HnLiquidGlassMaterial.
 * initEffect applies the shadow only when sharedArgs asks for a clip reset; in every other case it
 * removes the shadow through updateParam(null). updateParam skips unchanged params and otherwise
 * rebuilds the list from offset, radius, color and type. reset clears stored state only.
 */
package com.hihonor.uikit.transparency.effect.material;

import android.content.Context;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.graphics.material.HnLiquidGlassMaterial;
import com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect.ShadowParamEx;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.IMaterialParams;
import com.hihonor.uikit.transparency.data.material.ShadowParam;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleConfig;

import java.util.ArrayList;

public class ShadowEffect extends AbsMaterialEffect<ShadowParam> {
    private static final String TAG = "Trans_Effects_SHADOW";
    /**
     * Rebuilt as a new list on each change rather than edited in place; null means no shadow.
     */
    private ArrayList<ShadowParamEx> mShadowParamList;
    private ShadowParam mShadowParam;
    private View targetView;

    @Override
    public boolean updateParam(ShadowParam shadowParam, AbsViewStyle.SharedArgs sharedArgs,
            HnLiquidGlassMaterial glassMaterial) {
        if (glassMaterial == null) {
            return false;
        }
        if (shadowParam == null) {
            this.mShadowParamList = null;
            this.mShadowParam = null;
        } else {
            // Compared against the private copy, so edits to the caller's object still count as a
            // change.
            if (ShadowParam.isSame(mShadowParam, shadowParam)) {
                return false;
            }
            mShadowParam = new ShadowParam(shadowParam);
            HnLogger.debug(TAG, "Trans_Auto_Test", "initShadow " + mShadowParam + ", " +  targetView);
            ShadowParamEx shadowParamEx = new ShadowParamEx(mShadowParam.getDx(),
                    mShadowParam.getDy(),
                    mShadowParam.getRadius(),
                    mShadowParam.getColor(),
                    mShadowParam.getType());
            mShadowParamList = new ArrayList<>();
            mShadowParamList.add(shadowParamEx);
        }
        // On the null path this passes null, taking any earlier shadow off the material.
        glassMaterial.setShadowParamExs(mShadowParamList);
        return true;
    }

    public ShadowEffect(Context context, StyleConfig styleConfig) {
        super(context, styleConfig);
    }

    @Override
    public ViewEffectType getEffectType() {
        return ViewEffectType.OUTER_SHADOW;
    }

    @Override
    public boolean initEffect(View targetView, AbsViewStyle.SharedArgs sharedArgs, IMaterialParams materialParams, HnLiquidGlassMaterial glassMaterial) {
        this.targetView = targetView;
        // All three conditions are required. A null sharedArgs, or isResetClip being false,
        // removes the shadow even when a valid ShadowParam is given.
        if (materialParams instanceof ShadowParam && sharedArgs != null && sharedArgs.isResetClip) {
            return updateParam((ShadowParam) materialParams, sharedArgs, glassMaterial);
        }
        return updateParam(null, sharedArgs, glassMaterial);
    }

    @Override
    public void reset() {
        // The material is not called, so a shadow already set on it stays until the next
        // updateParam.
        mShadowParamList = null;
        mShadowParam = null;
    }
}
