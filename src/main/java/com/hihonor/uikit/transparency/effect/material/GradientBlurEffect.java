/*
 * Turns a GradientBlurParam into a gradient blur on an HnLiquidGlassMaterial. initEffect records
 * the target view and passes a matching param to updateParam, or passes null for any other param
 * type. updateParam skips unchanged input. Otherwise it clears the material's shape and builds a
 * BlurParamEx carrying the gradient colors, positions, direction and type, and it can also start a
 * window blur for backdrop layers. reset only forgets this object's state and makes no call on the
 * material.
 */
package com.hihonor.uikit.transparency.effect.material;

import android.content.Context;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.graphics.material.HnLiquidGlassMaterial;
import com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect.BlurParamEx;
import com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect.ShapeParamEx;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.GradientBlurParam;
import com.hihonor.uikit.transparency.data.material.IMaterialParams;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.window.WindowBlurManager;

public class GradientBlurEffect extends AbsMaterialEffect<GradientBlurParam> {
    private static final String TAG = "Trans_Effects_Gradient";

    /**
     * Last blur data pushed to the material; null means the gradient blur is removed.
     */
    private BlurParamEx gradientBlurParamEx;

    /**
     * Private copy of the last applied param, kept so the next update can be compared against it.
     */
    private GradientBlurParam mGradientBlurParam;

    private WindowBlurManager mWindowBlurManager;

    private View targetView;

    /**
     * Returns false when there is no material or the param matches the stored copy. Returns true
     * after the material has received new blur data, or null to remove it.
     */
    @Override
    public boolean updateParam(GradientBlurParam gradientBlurParam,
            AbsViewStyle.SharedArgs sharedArgs, HnLiquidGlassMaterial liquidGlassMaterial) {
        if (liquidGlassMaterial == null) {
            return false;
        }
        if (gradientBlurParam == null) {
            gradientBlurParamEx = null;
            mGradientBlurParam = null;
        } else {
            // Comparing against the copy rather than the caller's object means later edits to the
            // caller's param are still seen as a change.
            if (GradientBlurParam.isSameGradientParams(mGradientBlurParam, gradientBlurParam)) {
                return false;
            }
            mGradientBlurParam = new GradientBlurParam(gradientBlurParam);
            HnLogger.debug(TAG, "initGradientBlur " + mGradientBlurParam.toString(),
                    targetView.getClass().getSimpleName());
            // The material's shape is set to INVALID with size 0 each time a new gradient blur is
            // built.
            ShapeParamEx shapeParamEx = new ShapeParamEx(ShapeParamEx.Shape.INVALID, 0.0F);
            liquidGlassMaterial.setShapeParamEx(shapeParamEx);
            gradientBlurParamEx = new BlurParamEx(
                    mGradientBlurParam.getRadius(),
                    mGradientBlurParam.getSaturation(),
                    mGradientBlurParam.getSigma(),
                    mGradientBlurParam.getBlurMode());
            gradientBlurParamEx.setScale(mGradientBlurParam.getScale());
            // A window blur is started only for a backdrop layer that is not the content view. It
            // receives the same BlurParamEx object, whose gradient fields are filled in on the
            // lines after this call.
            if (sharedArgs != null && (sharedArgs.isLayerBackdrop) && !sharedArgs.isLayerContentView) {
                mWindowBlurManager = new WindowBlurManager();
                mWindowBlurManager.initWindowBlur(targetView, gradientBlurParamEx);
            }
            gradientBlurParamEx.setGradientColors(mGradientBlurParam.getColors());
            gradientBlurParamEx.setGradientPos(mGradientBlurParam.getPositions());
            gradientBlurParamEx.setGradientDirection(mGradientBlurParam.getGradientDirection());
            gradientBlurParamEx.setGradientType(mGradientBlurParam.getGradientType());
        }
        // On the null path this passes null, so any earlier blur is taken off the material.
        liquidGlassMaterial.setBlurParamEx(gradientBlurParamEx);
        return true;
    }

    public GradientBlurEffect(Context context, StyleConfig styleConfig) {
        super(context, styleConfig);
    }

    @Override
    public ViewEffectType getEffectType() {
        return ViewEffectType.GRADIENT_BLUR;
    }

    @Override
    public boolean initEffect(View targetView, AbsViewStyle.SharedArgs sharedArgs, IMaterialParams materialParams,
            HnLiquidGlassMaterial liquidGlassMaterial) {
        this.targetView = targetView;
        if (materialParams instanceof GradientBlurParam) {
            return updateParam((GradientBlurParam) materialParams, sharedArgs, liquidGlassMaterial);
        }

        // Any param that is not a GradientBlurParam clears the effect instead of leaving the old
        // one in place.
        return updateParam(null, sharedArgs, liquidGlassMaterial);

    }

    /**
     * The material is not called here, so blur data already set on it stays until the next
     * updateParam.
     */
    @Override
    public void reset() {
        gradientBlurParamEx = null;
        mGradientBlurParam = null;
        mWindowBlurManager = null;
        targetView = null;
    }
}
