/*
 * Tracks the layer and clipping flags, the extend flag and the transparency bundle from
 * SharedArgs. updateParam reports true only when one of them differs from the last accepted
 * values, and it then copies them all. The effect has no ViewEffectType and ignores its param and
 * material. reset restores the flag defaults but keeps targetView and the cached bundle. The
 * static setPreferredFps helper picks a frame rate from the bundle or the global MaterialManager
 * value.
 */
package com.hihonor.uikit.transparency.effect.material;

import android.content.Context;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.graphics.material.HnLiquidGlassMaterial;
import com.hihonor.uikit.hnmagicsystem.graphics.material.HnMaterialOpt;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.data.TransparencyBundle;
import com.hihonor.uikit.transparency.data.material.IMaterialParams;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.manager.MaterialManager;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleConfig;

/**
 * 开启跨窗口能力
 */
public class CrossWindowEffect extends AbsMaterialEffect<Object> {
    private static final String TAG = "Trans_Effects_CROSS_WINDOW";
    private View targetView;
    private boolean isLayer = false;
    private boolean isLayerBackdrop = false;
    private boolean isLayerContentView = false;
    private boolean isLayerOverlay = false;
    /**
     * Defaults match reset. A first update whose args carry the same defaults, with isChanged
     * reporting no bundle change, returns false.
     */
    private boolean isResetClip = true;
    private boolean resetClipWindow = false;
    private int extendFlag = 0;
    private TransparencyBundle transparencyBundle;

    public CrossWindowEffect(Context context, StyleConfig styleConfig) {
        super(context, styleConfig);
    }

    @Override
    public ViewEffectType getEffectType() {
        // This effect has no ViewEffectType.
        return null;
    }

    @Override
    public void reset() {
        isLayer = false;
        isLayerBackdrop = false;
        isLayerContentView = false;
        isLayerOverlay = false;
        isResetClip = true;
        resetClipWindow = false;
        extendFlag = 0;
    }

    @Override
    public boolean initEffect(View view, AbsViewStyle.SharedArgs sharedArgs, IMaterialParams data,
                              HnLiquidGlassMaterial hnLiquidGlassMaterial) {
        targetView = view;
        // The param is always null; only the shared args matter.
        return updateParam(null, sharedArgs, hnLiquidGlassMaterial);
    }

    @Override
    public boolean updateParam(Object param, AbsViewStyle.SharedArgs args, HnLiquidGlassMaterial material) {
        // args is dereferenced without a check, so callers must pass a non-null SharedArgs. Any
        // single differing flag, or a bundle change reported by TransparencyBundle.isChanged,
        // leads to the update path below.
        if (isLayer == args.isLayer
                && isLayerBackdrop == args.isLayerBackdrop
                && isLayerContentView == args.isLayerContentView
                && isLayerOverlay == args.isLayerOverlay
                && isResetClip == args.isResetClip
                && resetClipWindow == args.resetClipWindow
                && extendFlag == args.extendFlag
                && !TransparencyBundle.isChanged(transparencyBundle, args.getTransparencyBundle())) {
            resetClipWindow = args.resetClipWindow;
            isResetClip = args.isResetClip;
            return false;
        }
        isResetClip = args.isResetClip;
        resetClipWindow = args.resetClipWindow;
        extendFlag = args.extendFlag;
        isLayer = args.isLayer;
        isLayerBackdrop = args.isLayerBackdrop;
        isLayerContentView = args.isLayerContentView;
        isLayerOverlay = args.isLayerOverlay;
        // The bundle reference from args is kept for the next isChanged comparison.
        transparencyBundle = args.getTransparencyBundle();
        HnLogger.debug(TAG, "initCrossWindow", "isLayer:" + isLayer,
                ", isLayerBackdrop:" + isLayerBackdrop, ", isLayerContentView:" + isLayerContentView,
                ", isLayerOverlay:" + isLayerOverlay,
                ", isResetClip:" + isResetClip
                        + ", resetClipWindow:" + resetClipWindow
                        + ", extendFlag:" + extendFlag + ", " + targetView);

        return true;
    }

    public static void setPreferredFps(HnMaterialOpt materialOpt, AbsViewStyle.SharedArgs args) {
        if (materialOpt == null || args == null) {
            return;
        }
        TransparencyBundle transparencyBundle = args.getTransparencyBundle();
        // A bundle value of 0 or more wins, so 0 is applied. Otherwise the global value is used
        // only when it is above 0. For example, a bundle value of -1 with a global 60 applies 60,
        // while a global 0 leaves the material untouched.
        if (transparencyBundle != null && transparencyBundle.getPreferredFps() >= 0) {
            materialOpt.setPreferredFps(transparencyBundle.getPreferredFps());
        } else if (MaterialManager.getPreferredFps() > 0) {
            materialOpt.setPreferredFps(MaterialManager.getPreferredFps());
        }
    }
}
