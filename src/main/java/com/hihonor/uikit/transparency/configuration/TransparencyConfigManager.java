/*
 * Holds process-wide lists that say which material and animation effects apply to each glass style
 * and each machine grade. The singleton is built once under a class lock. It fills six fixed
 * lists, then initConfig removes from every list each effect whose feature switch is off for the
 * given context. Queries return these same list instances rather than copies, so a caller that
 * edits one changes what later callers see. The machine grade chooses the list: high and mid
 * follow the style, while low and compat get fixed, reduced lists.
 */
package com.hihonor.uikit.transparency.configuration;

import android.content.Context;
import android.os.Looper;

import com.hihonor.uikit.hnmagicsystem.compatibility.KitBuildInfo;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.manager.GlobalManager;
import com.hihonor.uikit.transparency.style.StyleType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransparencyConfigManager {
    private static final String TAG = "Trans_Config";

    /**
     * Volatile, so a thread that sees a non-null reference in the unlocked check also sees the
     * fully built lists.
     */
    private static volatile TransparencyConfigManager sTransparencyConfigManager;

    private final ArrayList<ViewEffectType> mAllMaterialEffects;
    private final ArrayList<ViewEffectType> mLiquidMaterialEffects;
    private final ArrayList<ViewEffectType> mFrostedMaterialEffects;
    private final ArrayList<ViewEffectType> mAllAnimationEffects;

    private final ArrayList<ViewEffectType> mCompatEffects;
    private final ArrayList<ViewEffectType> mLowGradeEffects;

    /**
     * Groups the six lists so initConfig can apply each feature switch to all of them in one loop.
     */
    private final List<ArrayList<ViewEffectType>> EFFECT_LISTS;

    /**
     * Get the material effects for a style type on a machine type.
     *
     * @param styleType style type
     * @param machineType machine type
     * @return material effects
     */
    public ArrayList<ViewEffectType> getMaterialEffects(StyleType styleType, MachineType machineType) {
        // Example: HIGH with FROSTED_GLASS_TRANSPARENCY gives FLOATING, BLUR, HIGH_LIGHT and
        // OUTER_SHADOW, minus any disabled ones. LOW gives the low-grade list whatever the style.
        // COMPAT or a null machine type falls to the last branch.
        if (MachineType.HIGH == machineType || MachineType.MID == machineType) {
            return getMaterialEffects(styleType);
        } else if (MachineType.LOW == machineType) {
            return mLowGradeEffects;
        } else {
            return mCompatEffects;
        }
    }

    /**
     * 获取样式类型对应的材质效果
     *
     * @param styleType style type
     * @return material effects
     */
    public ArrayList<ViewEffectType> getMaterialEffects(StyleType styleType) {
        // Goes through getInstance(null) instead of this; once the singleton exists these are the
        // same object, and if not, the instance is created with the GlobalManager context.
        if (styleType == StyleType.LIQUID_GLASS_TRANSPARENT) { // 液态玻璃
            return getInstance(null).getLiquidMaterialEffects();
        } else if (styleType == StyleType.FROSTED_GLASS_TRANSPARENCY) { // 磨砂玻璃
            return getInstance(null).getFrostedMaterialEffects();
        }
        // Any other style, including null, gets a new empty list, so callers see no effects rather
        // than null.
        return new ArrayList<>();
    }

    private TransparencyConfigManager(Context context) {
        mAllMaterialEffects = new ArrayList<>(Arrays.asList(ViewEffectType.FLOATING,
                ViewEffectType.BLUR, ViewEffectType.LIQUID, ViewEffectType.HIGH_LIGHT, ViewEffectType.OUTER_SHADOW,
                ViewEffectType.GRADIENT_BLUR, ViewEffectType.COLOR_PICK));
        mLiquidMaterialEffects = new ArrayList<>(Arrays.asList(ViewEffectType.FLOATING,
                ViewEffectType.BLUR, ViewEffectType.LIQUID, ViewEffectType.HIGH_LIGHT, ViewEffectType.OUTER_SHADOW));
        mFrostedMaterialEffects = new ArrayList<>(Arrays.asList(ViewEffectType.FLOATING,
                ViewEffectType.BLUR, ViewEffectType.HIGH_LIGHT, ViewEffectType.OUTER_SHADOW));
        mAllAnimationEffects = new ArrayList<>(Arrays.asList(ViewEffectType.SCALING, ViewEffectType.DEFORMATION,
                ViewEffectType.MICRO_MOVEMENT, ViewEffectType.GLOW, ViewEffectType.FLOWING_LIGHT,
                ViewEffectType.DARK_OVERLAY));

        mCompatEffects = new ArrayList<>(Arrays.asList(ViewEffectType.FILL, ViewEffectType.STROKE));
        mLowGradeEffects = new ArrayList<>(Arrays.asList(ViewEffectType.FLOATING,
                ViewEffectType.FILL, ViewEffectType.OUTER_SHADOW, ViewEffectType.STROKE));
        // Every list must be filled before initConfig runs, since initConfig reads them only
        // through EFFECT_LISTS.
        EFFECT_LISTS = new ArrayList<>(Arrays.asList(mAllMaterialEffects, mLiquidMaterialEffects,
                mFrostedMaterialEffects, mAllAnimationEffects, mCompatEffects, mLowGradeEffects));
        initConfig(context);
    }

    public static TransparencyConfigManager getInstance(final Context context) {
        if (sTransparencyConfigManager == null) {
            try {
                // The thread check only logs; creation still goes ahead off the main thread, and
                // any failure of the check itself is ignored.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    HnLogger.error(TAG, "TransparencyConfigManager run in Thread, " + context);
                }
            } catch (Throwable e) {
                // ignore
            }
            synchronized (TransparencyConfigManager.class) {
                // The second null check inside the lock keeps two racing threads from both
                // constructing an instance.
                if (sTransparencyConfigManager == null) {
                    sTransparencyConfigManager = new TransparencyConfigManager(context == null
                            ? GlobalManager.getInstance().getContext() : context);
                }
            }
        }
        return sTransparencyConfigManager;
    }

    private void initConfig(Context context) {
        // Without a context no switch is read, so every list keeps all its default effects for the
        // life of the singleton.
        if (context == null) {
            HnLogger.warning(TAG, "initConfig, context is null");
            return;
        }
        try {
            HnLogger.warning(TAG, "initConfig_uikit-ver_" + KitBuildInfo.getVersionInfo(context));
        } catch (Throwable e) {
            // ignore
        }
        // Each switch is read again for every list, and ArrayList.remove(Object) simply returns
        // false when the effect is absent, e.g. removing OUTER_SHADOW from the compat list. With
        // liquid glass off, the liquid list shrinks to FLOATING, BLUR, HIGH_LIGHT and
        // OUTER_SHADOW.
        for (ArrayList<ViewEffectType> list : EFFECT_LISTS) {
            if (list == null) {
                HnLogger.warning(TAG, "initConfig, list is null");
                continue;
            }
            if (!TransparencyFeatureConfig.isLiquidGlassEnabled(context)) {
                HnLogger.info(TAG, "initConfig, remove ViewEffectType.LIQUID");
                list.remove(ViewEffectType.LIQUID);
            }
            if (!TransparencyFeatureConfig.isOutlineShadowEnabled(context)) {
                HnLogger.info(TAG, "initConfig, remove ViewEffectType.OUTER_SHADOW");
                list.remove(ViewEffectType.OUTER_SHADOW);
            }
            if (!TransparencyFeatureConfig.isFlowLightEnabled(context)) {
                HnLogger.info(TAG, "initConfig, remove ViewEffectType.FLOWING_LIGHT");
                list.remove(ViewEffectType.FLOWING_LIGHT);
            }
            if (!TransparencyFeatureConfig.isPressLightEnabled(context)) {
                HnLogger.info(TAG, "initConfig, remove ViewEffectType.GLOW");
                list.remove(ViewEffectType.GLOW);
            }
            if (!TransparencyFeatureConfig.isColorPickEnabled(context)) {
                HnLogger.info(TAG, "initConfig, remove ViewEffectType.COLORPICK");
                list.remove(ViewEffectType.COLOR_PICK);
            }
        }
    }

    /**
     * 过滤非动画效果.
     *
     * @param vets view effect types
     * @return ArrayList<ViewEffectType>
     */
    public ArrayList<ViewEffectType> filterAnimationEffects(List<ViewEffectType> vets) {
        if (vets == null || vets.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<ViewEffectType> filterVets = new ArrayList<>();
        // Keeps input order and duplicates: [BLUR, GLOW, GLOW] becomes [GLOW, GLOW], or [] when
        // press light is off, since initConfig then removed GLOW from the animation list.
        for (ViewEffectType vet : vets) {
            if (mAllAnimationEffects.contains(vet)) {
                filterVets.add(vet);
            }
        }
        return filterVets;
    }

    /**
     * Returns the live list, so callers must not modify it.
     */
    public ArrayList<ViewEffectType> getAllTextureEffects() {
        return mAllMaterialEffects;
    }

    public ArrayList<ViewEffectType> getFrostedMaterialEffects() {
        return mFrostedMaterialEffects;
    }

    public ArrayList<ViewEffectType> getLiquidMaterialEffects() {
        return mLiquidMaterialEffects;
    }

    /**
     * Whether the effect is a supported material or animation effect.
     *
     * @param viewEffectType ViewEffectType
     * @return boolean
     */
    public boolean isSupportEffect(ViewEffectType viewEffectType) {
        // Uses the lists after filtering, so a disabled effect reports false; FILL and STROKE
        // appear only in the compat and low-grade lists and also report false.
        return mAllMaterialEffects.contains(viewEffectType) || mAllAnimationEffects.contains(viewEffectType);
    }
}
