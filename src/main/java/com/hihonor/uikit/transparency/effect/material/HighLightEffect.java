/*
 * Applies an edge highlight to an HnLiquidGlassMaterial from a HighLightParam, with optional HDR
 * brightness ratios. initEffect loads HDR support and a max-ratio cap from
 * TransparencyFeatureConfig once per process. It then uses the transparency mode from the material
 * fetcher to choose between applying the param, clearing the highlight, and doing nothing.
 * updateParam fills in the param's HDR ratios when HDR applies and skips unchanged params.
 * Otherwise it builds an EdgeLightParamEx with angle, thickness, spread, color and, under HDR, the
 * minimum ratio and the capped maximum ratio.
 */
package com.hihonor.uikit.transparency.effect.material;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.graphics.material.HnLiquidGlassMaterial;
import com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect.EdgeLightParamEx;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.configuration.TransparencyFeatureConfig;
import com.hihonor.uikit.transparency.data.material.HighLightParam;
import com.hihonor.uikit.transparency.data.material.IMaterialParams;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.StyleType;

public class HighLightEffect extends AbsMaterialEffect<HighLightParam> {

    private static final String TAG = "Trans_Effects_HIGH_LIGHT";
    private EdgeLightParamEx highLightParamEx;
    private HighLightParam mHighLightParam;
    private View targetView;
    /**
     * Both statics are shared by every instance and stay null until initEffect first runs with a
     * view that has a context.
     */
    private static Float sMaxRatioConfig;
    private static Boolean sIsHdrSupported;


    /**
     * Returns false when the material is missing or the param is unchanged. Returns true after the
     * material receives new edge light data, or null to remove it.
     */
    @Override
    public boolean updateParam(HighLightParam highLightParam, AbsViewStyle.SharedArgs sharedArgs,
            HnLiquidGlassMaterial glassMaterial) {
        if (glassMaterial == null) {
            return false;
        }
        if (highLightParam == null) {
            highLightParamEx = null;
            mHighLightParam = null;
        } else {
            // HDR ratios are written into the caller's param before the comparison, so a change of
            // style type, dark scene, or the shared min and max ratios counts as a change. On this
            // path sharedArgs must be non-null.
            if (isSupportHDR()) {
                highLightParam.setHDRLinerRatio(mStyleType, SceneType.isDark(mScenes), sharedArgs.mMinRatio, sharedArgs.mMaxRatio);
            }
            if (HighLightParam.isSame(mHighLightParam, highLightParam)) {
                return false;
            }
            this.mHighLightParam = new HighLightParam(highLightParam);
            HnLogger.debug(TAG, "Trans_Auto_Test", "initHighLight ", mHighLightParam.toString(), "" + targetView);
            highLightParamEx = new EdgeLightParamEx(mHighLightParam.getAngle(), mHighLightParam.getThickness());
            highLightParamEx.setSpreadRatio(mHighLightParam.getSpreadRatio());
            highLightParamEx.setColor(mHighLightParam.getColor());
            if (isSupportHDR()) {
                highLightParamEx.setMinLinearRatio(mHighLightParam.getMinLinearRatio());
                float ratio = mHighLightParam.getMaxLinearRatio();
                // Worked cap: a param maximum of 4.0 with a config value of 2.5 sends 2.5. A null,
                // zero or negative config value leaves the param's maximum as it is.
                if (sMaxRatioConfig != null && sMaxRatioConfig > 0) {
                    ratio = Math.min(ratio, sMaxRatioConfig);
                }
                highLightParamEx.setMaxLinearRatio(ratio);
                // The log shows the param's uncapped maximum, not the value sent to the material.
                HnLogger.debug(TAG, "initHighLight HDR: "
                        + mHighLightParam.getMinLinearRatio()
                        + " " + mHighLightParam.getMaxLinearRatio());
            }
        }
        glassMaterial.setEdgeLightParamEx(highLightParamEx);
        return true;
    }

    public HighLightEffect(Context context, StyleConfig styleConfig) {
        super(context, styleConfig);
    }

    @Override
    public ViewEffectType getEffectType() {
        return ViewEffectType.HIGH_LIGHT;
    }

    /**
     * All three must hold: API level 35 or higher, HDR enabled in the loaded config, and material
     * type LIQUID_GLASS_TRANSPARENT. sIsHdrSupported is unboxed here, so it must already have been
     * loaded by initEffect.
     */
    private boolean isSupportHDR() {
        return Build.VERSION.SDK_INT >= 35
                && sIsHdrSupported
                && (mMaterialFetcher.getMaterialType(null) == StyleType.LIQUID_GLASS_TRANSPARENT);
    }
    @Override
    public boolean initEffect(View targetView, AbsViewStyle.SharedArgs sharedArgs, IMaterialParams materialParams,
            HnLiquidGlassMaterial glassMaterial) {
        if (sIsHdrSupported == null && targetView != null && targetView.getContext() != null) {
            sIsHdrSupported = TransparencyFeatureConfig.isHDREnabled(targetView.getContext());
            sMaxRatioConfig = TransparencyFeatureConfig.getTransparentMaterialHeadroomOrMaxRatio(targetView.getContext());
            HnLogger.debug(TAG, "HDR Value From Config-> maxRatio:" + sMaxRatioConfig + " HDRSupport:" +sIsHdrSupported);
        }
        this.targetView = targetView;
        // Case table: mode on with a HighLightParam applies it. Mode on with any other param
        // clears the highlight. Mode just switched off clears it once. Mode off and unchanged
        // returns false without touching the material.
        boolean transparencyMode = mMaterialFetcher.getTransparencyMode(null);
        boolean transparencyChanged = transparencyMode != mTransparencyMode;
        mTransparencyMode = transparencyMode;
        if (transparencyMode && (materialParams instanceof HighLightParam)) {
            return updateParam((HighLightParam) materialParams, sharedArgs, glassMaterial);
        } else if (transparencyChanged || transparencyMode) {
            return updateParam(null, sharedArgs, glassMaterial);
        }
        return false;
    }

    @Override
    public void reset() {
        // Keeps targetView, the transparency mode and the static HDR caches.
        highLightParamEx = null;
        mHighLightParam = null;
    }
}
