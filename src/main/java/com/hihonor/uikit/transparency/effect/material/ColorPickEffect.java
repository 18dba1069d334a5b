/*
 * Registers or removes a per-view color-pick listener with HnMaterialManager. Sampled colors go to
 * the shared args listener's colorUpdateListenerEx. Registration requires device and theme
 * support, a target view, transparency mode being on, and non-null params and listener. Otherwise
 * any existing registration is removed. Every updateParam path returns false, so this effect never
 * reports a material change.
 */
package com.hihonor.uikit.transparency.effect.material;

import android.content.Context;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.app.UiModeManagerEx;
import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyCompat;
import com.hihonor.uikit.hnmagicsystem.graphics.material.HnLiquidGlassMaterial;
import com.hihonor.uikit.hnmagicsystem.graphics.material.HnMaterialManager;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.configuration.MachineConfig;
import com.hihonor.uikit.transparency.data.material.ColorUpdateParams;
import com.hihonor.uikit.transparency.data.material.IMaterialParams;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.listeners.AbsColorUpdateListener;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.utils.ThemeStateHelper;

/**
 * 颜色拾取
 */
public class ColorPickEffect extends AbsMaterialEffect<ColorUpdateParams> {
    /**
     * Pick modes passed to HnMaterialManager; updateParam only ever uses COLOR_PICK_MODE_VALUE.
     */
    public static final int COLOR_PICK_MODE_VALUE = 0;
    public static final int COLOR_PICK_MODE_LUMI = 1;
    public static final int COLOR_PICK_MODE_DOMAIN = 2;
    private static final String TAG = "Trans_Effects_ColorPick";
    private AbsColorUpdateListener mListener;
    private ColorUpdateParams mColorUpdateParams;
    private View targetView;

    public ColorPickEffect(Context context, StyleConfig styleConfig) {
        super(context, styleConfig);
    }

    /**
     * 判断是否支持颜色拾取。
     *
     * @param context 上下文对象。
     * @return true 表示支持颜色拾取，false 表示不支持。
     */
    public static boolean isSupportColorPicker(Context context) {
        // Compat machines and active themes rule out color picking before the platform capability
        // is consulted.
        if (MachineConfig.getInstance(context).isCompatMachine()) {
            return false;
        }
        if (ThemeStateHelper.isInTheme(context)) {
            return false;
        }
        return TransparencyCompat.isSupportColorPicker();
    }

    /**
     * 判断是否支持动态颜色拾取。
     *
     * @param context 上下文对象。
     * @return true 表示支持动态颜色拾取，false 表示不支持。
     */
    public static boolean isSupportColorPickerDynamic(Context context) {
        if (isSupportColorPicker(context)) {
            // Dynamic picking additionally requires getTransparentMode() to return 1.
            return UiModeManagerEx.getInstance().getTransparentMode() == 1;
        }
        return false;
    }

    @Override
    public ViewEffectType getEffectType() {
        return ViewEffectType.COLOR_PICK;
    }

    @Override
    public void reset() {
        // Removes the registration and resets the listener's gray-update state. targetView is
        // kept, so a later updateParam can register again.
        if (targetView != null) {
            HnMaterialManager.removeColorPickListener(targetView);
        }
        if (mListener != null) {
            mListener.resetGrayUpdateState();
        }
        mColorUpdateParams = null;
        mListener = null;
    }

    @Override
    public boolean initEffect(View view, AbsViewStyle.SharedArgs sharedArgs, IMaterialParams data,
                              HnLiquidGlassMaterial hnLiquidGlassMaterial) {
        targetView = view;
        if (data instanceof ColorUpdateParams) {
            return updateParam((ColorUpdateParams) data, sharedArgs, hnLiquidGlassMaterial);
        }
        return updateParam(null, sharedArgs, hnLiquidGlassMaterial);
    }

    @Override
    public boolean updateParam(ColorUpdateParams param, AbsViewStyle.SharedArgs args, HnLiquidGlassMaterial material) {
        if (isSupportColorPicker(mContext) && targetView != null) {
            // Transparency mode is re-read on each update rather than taken from the value cached
            // at construction. When it is off, an existing registration is torn down through
            // reset.
            boolean transparencyMode = mMaterialFetcher.getTransparencyMode(null);
            if (!transparencyMode) {
                if (mListener != null) {
                    reset();
                }
                return false;
            }
            // Any missing piece sends control to the else branch, which removes the registration.
            // args is dereferenced here when param is non-null, so it must not be null in that
            // case.
            if (param != null && args.listener != null && args.listener.colorUpdateListenerEx != null) {
                // The glass-layer flag is written into the incoming param before comparison, so a
                // change in layer status alone counts as different params.
                param.setGlassLayer(args.isLayer || args.isLayerBackdrop);
                // Same params and the same listener instance mean the registration is already
                // current, so nothing is re-registered.
                if (ColorUpdateParams.isSameColorUpdateParams(mColorUpdateParams, param)
                        && mListener == args.listener) {
                    return false;
                }
                mListener = args.listener;
                mColorUpdateParams = new ColorUpdateParams(param);
                HnMaterialManager.ColorPickParams colorPickParams = new HnMaterialManager.ColorPickParams();
                colorPickParams.needCallback = true;
                // Frame interval comes from the params. Cross-layer sampling follows the
                // glass-layer flag set above.
                colorPickParams.frameInterval = param.getColorPickInterval();
                colorPickParams.mode = COLOR_PICK_MODE_VALUE;
                colorPickParams.crossLayer = mColorUpdateParams.isGlassLayer();
                HnLogger.debug(TAG, "add ColorPick targetView " + targetView);
                HnMaterialManager.setColorPickListener(targetView, args.listener.colorUpdateListenerEx,
                        colorPickParams);
                return false;
            } else {
                HnLogger.debug(TAG, "remove ColorPick targetView " + targetView);
                HnMaterialManager.removeColorPickListener(targetView);
                mColorUpdateParams = null;
                mListener = null;
            }
        }
        return false;
    }
}
