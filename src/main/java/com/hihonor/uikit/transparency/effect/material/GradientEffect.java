/*
 * Draws a solid or gradient background on a view through one GradientBackgroundDrawable; the glass
 * material argument is never used. initEffect stores the view and passes a GradientParam to
 * updateParam, or null for any other type. updateParam clears the drawable on null and skips
 * unchanged params. Otherwise it picks gradient, solid or cleared mode and sets the drawable as
 * the view's background when the drawable reports itself enabled. reset clears the drawable and
 * removes the view's background.
 */
package com.hihonor.uikit.transparency.effect.material;

import android.content.Context;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.graphics.material.HnLiquidGlassMaterial;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.material.IMaterialParams;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.drawable.GradientBackgroundDrawable;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleConfig;

public class GradientEffect extends AbsMaterialEffect<GradientParam> {

    private static final String TAG = "Trans_Effects_GradientEffect";

    /**
     * One drawable instance is reused across updates, so a background set earlier changes in place
     * when a later update modifies it.
     */
    private final GradientBackgroundDrawable mGradientDrawable = new GradientBackgroundDrawable();

    private GradientParam mGradientParam;

    private View targetView;

    @Override
    public boolean updateParam(GradientParam param, AbsViewStyle.SharedArgs sharedArgs,
            HnLiquidGlassMaterial material) {
        // Null clears the drawable and returns true, but unlike reset it does not detach the
        // drawable from the view.
        if (param == null) {
            mGradientDrawable.clear();
            this.mGradientParam = null;
            HnLogger.debug(TAG, "updateParam: cleared gradient background, targetView=" + targetView);
            return true;
        }

        // Compared against the private copy, so edits to the caller's object after this call still
        // register as changes.
        if (isSameGradientParam(mGradientParam, param)) {
            HnLogger.debug(TAG, "updateParam: same params, skipped");
            return false;
        }

        this.mGradientParam = new GradientParam(param);

        // Gradient is checked before solid color, so a param that reports both is drawn as a
        // gradient.
        if (param.isGradient()) {
            mGradientDrawable.setGradient(
                    param.getGradientColors(),
                    param.getPositions(),
                    param.getDirection()
            );
            HnLogger.debug(TAG, "updateParam: GRADIENT mode, direction=" + param.getDirection()
                    + ", colors.length=" + param.getGradientColors().length + "targetView=" + targetView);
        } else if (param.isSolidColor()) {
            mGradientDrawable.setSolidColor(param.getUniformColor());
            HnLogger.debug(TAG, "updateParam: SOLID COLOR mode, color=" + String.format("#%08X", param.getUniformColor()) + "targetView=" + targetView);
        } else {
            mGradientDrawable.clear();
            HnLogger.debug(TAG, "updateParam: invalid param, cleared, targetView=" + targetView);
        }

        // The background is set only when the drawable reports itself enabled after the update;
        // otherwise the view keeps whatever background it already had.
        if (targetView != null && mGradientDrawable.isEnabled()) {
            targetView.setBackground(mGradientDrawable);
        }

        return true;
    }

    public GradientEffect(Context context, StyleConfig styleConfig) {
        super(context, styleConfig);
    }

    /**
     * Examples: (null, p) gives false, so the update runs; (p, null) or (null, null) gives true;
     * two non-null params fall through to equals.
     */
    private boolean isSameGradientParam(GradientParam param1, GradientParam param2) {
        if (param1 == null && param2 != null) {
            return false;
        }
        if (param2 == null) {
            return true;
        }
        return param1.equals(param2);
    }

    @Override
    public ViewEffectType getEffectType() {
        return ViewEffectType.GRADIENT_BLUR;
    }

    @Override
    public boolean initEffect(View targetView, AbsViewStyle.SharedArgs sharedArgs, IMaterialParams materialParams, HnLiquidGlassMaterial material) {
        this.targetView = targetView;

        if (materialParams instanceof GradientParam) {
            return updateParam((GradientParam) materialParams, sharedArgs, material);
        }

        return updateParam(null, sharedArgs, material);
    }

    @Override
    public void reset() {
        mGradientDrawable.clear();

        mGradientParam = null;

        if (targetView != null) {
            targetView.setBackground(null);
        }
        targetView = null;
        HnLogger.debug(TAG, "reset: all states cleared");
    }
}
