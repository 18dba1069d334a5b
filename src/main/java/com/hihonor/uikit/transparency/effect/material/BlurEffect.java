/*
 * Converts a BlurParam into a BlurParamEx and installs it on the liquid glass material. For a
 * backdrop layer that is not a content view, it also sets up window blur. updateParam returns true
 * when it pushed a new or cleared blur to the material.
 */
package com.hihonor.uikit.transparency.effect.material;

import android.content.Context;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.graphics.material.HnLiquidGlassMaterial;
import com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect.BlurParamEx;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.BlurParam;
import com.hihonor.uikit.transparency.data.material.IMaterialParams;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.window.WindowBlurManager;

/**
 * 模糊
 */
public class BlurEffect extends AbsMaterialEffect<BlurParam> {
    private static final String TAG = "Trans_Effects_Blur";
    private BlurParamEx blurParamEx;
    private WindowBlurManager mWindowBlurManager;
    private BlurParam mBlurParam;
    private View targetView;

    public BlurEffect(Context context, StyleConfig styleConfig) {
        super(context, styleConfig);
    }

    @Override
    public ViewEffectType getEffectType() {
        return ViewEffectType.BLUR;
    }

    @Override
    public void reset() {
        // Drops the cached param, so the next updateParam with any non-null param is treated as
        // new.
        blurParamEx = null;
        mBlurParam = null;
        mWindowBlurManager = null;
        targetView = null;
    }

    @Override
    public boolean initEffect(View view, AbsViewStyle.SharedArgs sharedArgs, IMaterialParams data,
                              HnLiquidGlassMaterial hnLiquidGlassMaterial) {
        targetView = view;
        if (data instanceof BlurParam) {
            return updateParam((BlurParam) data, sharedArgs, hnLiquidGlassMaterial);
        }
        return updateParam(null, sharedArgs, hnLiquidGlassMaterial);
    }

    @Override
    public boolean updateParam(BlurParam param, AbsViewStyle.SharedArgs args, HnLiquidGlassMaterial material) {
        // Without a material nothing is cached or applied, and false is returned.
        if (material == null) {
            return false;
        }
        // A null param clears the blur: null is pushed to the material and true is returned.
        if (param == null) {
            blurParamEx = null;
            mBlurParam = null;
        } else {
            // Identical params skip rebuilding and return false, which tells the caller nothing
            // changed.
            if (BlurParam.isSame(mBlurParam, param)) {
                return false;
            }
            // A separate BlurParam is stored here for the next sameness check.
            mBlurParam = new BlurParam(param);
            HnLogger.debug(TAG, "Trans_Auto_Test", "initBLur ", mBlurParam.toString(), targetView + "");
            blurParamEx = new BlurParamEx(mBlurParam.getRadius(), mBlurParam.getSaturation(), mBlurParam.getSigma(),
                    mBlurParam.getBlurMode());
            blurParamEx.setScale(mBlurParam.getScale());
            // args may be null; window blur is only set up when the view is a backdrop layer and
            // not the layer's content view.
            if (args != null && args.isLayerBackdrop && !args.isLayerContentView) {
                mWindowBlurManager = new WindowBlurManager();
                mWindowBlurManager.initWindowBlur(targetView, blurParamEx);
            }
            blurParamEx.setMultiMaskColors(param.getMaskColors(), param.getBlendModeArray());
        }
        material.setBlurParamEx(blurParamEx);
        return true;
    }
}
