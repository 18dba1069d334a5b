/*
 * Turns a view's shared shape arguments into a ShapeParamEx and attaches it to a liquid-glass
 * material, so the material is drawn in the view's outline. initEffect records the target view and
 * forwards to updateParam. updateParam keeps the last built ShapeParam as state and skips the
 * rebuild when the rect is unchanged. When the arguments are null it clears the material's shape;
 * otherwise it rebuilds the shape and pushes it to the material. A return of true means the
 * material's shape was replaced or cleared, and reset drops the cached state so the next update
 * always rebuilds.
 */
package com.hihonor.uikit.transparency.effect.material;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.graphics.material.HnLiquidGlassMaterial;
import com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect.ShapeParamEx;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.material.IMaterialParams;
import com.hihonor.uikit.transparency.data.material.ShapeParam;
import com.hihonor.uikit.transparency.effect.ShapeType;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleConfig;

/**
 * 获取控件 Shape Drawable，canvas 透明绘制时需要此参数
 *
 */
public class ShapeEffect extends AbsMaterialEffect<ShapeParam> {

    private static final String TAG = "Trans_Effects_SHAPE";

    /**
     * Last ShapeParam built from shared arguments; null until the first update and after reset or
     * a null-argument update, and while null the skip check in updateParam is bypassed.
     */
    private ShapeParam mShapeParam;

    private ShapeParamEx shapeParamEx;

    private View targetView;

    /**
     * ShapeEffect
     *
     * @param context ctx
     * @param config  StyleConfig
     */
    public ShapeEffect(Context context, StyleConfig config) {
        super(context, config);
    }

    @Override
    public ViewEffectType getEffectType() {
        return ViewEffectType.FLOATING;
    }

    @Override
    public boolean initEffect(View target, AbsViewStyle.SharedArgs arg, IMaterialParams iMaterialParams,
            HnLiquidGlassMaterial glassParamsEx) {
        this.targetView = target;
        // A ShapeParam passed in supplies the padding and high-quality SDF flag to carry over; any
        // other params type falls back to the cached one, which is null on a first call.
        if (iMaterialParams instanceof ShapeParam) {
            return updateParam((ShapeParam) iMaterialParams, arg, glassParamsEx);
        }
        return updateParam(mShapeParam, arg, glassParamsEx);
    }

    @Override
    public boolean updateParam(ShapeParam oldParams, AbsViewStyle.SharedArgs sharedArgs,
            HnLiquidGlassMaterial glassParamsEx) {
        // Without a material there is nothing to attach the shape to, so no change is reported.
        if (glassParamsEx == null) {
            return false;
        }
        // Skips the rebuild only when a shape was built before and neither the new arguments nor
        // the passed params report a rect change.
        if (mShapeParam != null && !mShapeParam.isRectChanged(sharedArgs) && !mShapeParam.isRectChanged(oldParams)) {
            return false;
        }
        // Null arguments clear the cached shape and detach it from the material; this counts as a
        // change.
        if (sharedArgs == null) {
            shapeParamEx = null;
            mShapeParam = null;
            glassParamsEx.setShapeParamEx(null);
            return true;
        }
        HnLogger.debug(TAG, "initShapeProvider " + targetView);
        mShapeParam = new ShapeParam(sharedArgs);
        // Padding and SDF quality are not taken from the shared arguments, so they are copied from
        // the previous params to survive the rebuild.
        if (oldParams != null) {
            mShapeParam.setEffectPadding(oldParams.getEffectPadding());
            mShapeParam.setHighQualitySdfEnabled(oldParams.isHighQualitySdfEnabled());
        }

        // Layer and layer-backdrop views may arrive without a rect; an empty rect is written into
        // the caller's arguments, so later readers, including the untyped fallback below, get a
        // non-null rect.
        if ((sharedArgs.isLayer || sharedArgs.isLayerBackdrop) && sharedArgs.rect == null) {
            sharedArgs.rect = new Rect(0, 0, 0, 0);
        }

        ShapeType type = sharedArgs.shape;
        if (type != null) {
            switch (type) {
                case Path:
                    shapeParamEx = new ShapeParamEx(ShapeParamEx.Shape.Path, mShapeParam.getPath());
                    break;
                case Rect:
                    shapeParamEx = new ShapeParamEx(ShapeParamEx.Shape.Rect, sharedArgs.cornerRadius,
                            new RectF(mShapeParam.getRect()));
                    break;
                case Circle:
                    shapeParamEx = new ShapeParamEx(ShapeParamEx.Shape.Circle, sharedArgs.cornerRadius,
                            new RectF(mShapeParam.getRect()));
                    break;
                case RRect:
                    // Per-corner radii, when present, take priority over the single cornerRadius.
                    if (mShapeParam.getRadiusList() != null) {
                        shapeParamEx = new ShapeParamEx(ShapeParamEx.Shape.RRect);
                        shapeParamEx.setRadiusList(mShapeParam.getRadiusList());
                        shapeParamEx.setRect(new RectF(mShapeParam.getRect()));
                    } else {
                        shapeParamEx = new ShapeParamEx(ShapeParamEx.Shape.RRect, sharedArgs.cornerRadius,
                                new RectF(mShapeParam.getRect()));
                    }
                    // Scale is applied only when both factors are non-zero; for example, scaleX
                    // 1.2 with scaleY 0 leaves the shape unscaled.
                    if (Float.compare(sharedArgs.scaleX, 0F) != 0 && Float.compare(sharedArgs.scaleY, 0F) != 0) {
                        shapeParamEx.setScale(sharedArgs.scaleX, sharedArgs.scaleY);
                    }
                    break;
                case G2Rect:
                    shapeParamEx = new ShapeParamEx(ShapeParamEx.Shape.G2Rect, sharedArgs.cornerRadius,
                            new RectF(mShapeParam.getRect()));
                    break;
                // Any other shape type falls back to a plain rect with the uniform corner radius.
                default:
                    HnLogger.info(TAG, " shape type is not support");
                    shapeParamEx = new ShapeParamEx(ShapeParamEx.Shape.Rect, sharedArgs.cornerRadius,
                            new RectF(mShapeParam.getRect()));
                    break;
            }
        } else {
            // Without a shape type, the rect comes straight from the arguments rather than from
            // the rebuilt ShapeParam.
            shapeParamEx = new ShapeParamEx(ShapeParamEx.Shape.Rect, sharedArgs.cornerRadius,
                    new RectF(sharedArgs.rect));
            HnLogger.error(TAG, targetView + " 未设置Shape 类型");
        }
        if (shapeParamEx != null) {
            shapeParamEx.setEdgeEffectsPadding(mShapeParam.getEffectPadding());
            // 设置SDF形状是否启用高精度绘制
            shapeParamEx.setHighQualitySdfEnabled(mShapeParam.isHighQualitySdfEnabled());
        }
        // The material receives the new shape on every rebuild, and true reports the change.
        glassParamsEx.setShapeParamEx(shapeParamEx);
        return true;
    }

    @Override
    public void reset() {
        shapeParamEx = null;
        mShapeParam = null;
        targetView = null;
    }
}
