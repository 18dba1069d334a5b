/*
 * Applies a set of texture effects to one view, each writing into one shared liquid-glass material
 * that HnMaterialManager then sets on the view. Effects live in mEffectMap, filled at construction
 * from the configured texture effects except gradient blur, and changed later by addEffects and
 * removeEffects. initEffects stores the shared args and high-grade repo, creates the material and
 * computes mMaterialOpt; addEffects and removeEffects push nothing until those exist. The
 * inherited isParamsChanged flag gathers changes from the effects so the material is pushed once
 * per call. reset drops the material and options so the next initEffects rebuilds them.
 */
package com.hihonor.uikit.transparency.effect.material.strategy;

import android.content.Context;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.graphics.material.HnLiquidGlassMaterial;
import com.hihonor.uikit.hnmagicsystem.graphics.material.HnMaterialManager;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.configuration.TransparencyConfigManager;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.IHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.material.AbsMaterialEffect;
import com.hihonor.uikit.transparency.effect.material.CrossWindowEffect;
import com.hihonor.uikit.transparency.effect.material.IMaterialEffect;
import com.hihonor.uikit.transparency.effect.material.MaterialEffectFactory;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.StyleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HighGradeStrategy extends AbsStrategy {

    /**
     * One effect instance per type; a type removed by removeEffects is taken out and rebuilt by
     * the factory if added again.
     */
    private final Map<ViewEffectType, IMaterialEffect<?>> mEffectMap = new HashMap<>();

    /**
     * Created on the first initEffects and kept across reset; it runs on every initEffects and
     * decides whether mMaterialOpt is recomputed.
     */
    private CrossWindowEffect crossWindowEffect;

    /**
     * High-grade part of the repo given to initEffects; null before then and after reset, in which
     * case effects get null params.
     */
    private IHighGradeMaterialRepo highGradeParamsRepo;

    private HnLiquidGlassMaterial[] materials;

    public HighGradeStrategy(Context context, StyleType type, StyleConfig styleConfig) {
        super(context, type, styleConfig);
        initEffectMap();
    }

    /**
     * GRADIENT_BLUR is skipped, so it is never built here; types the factory returns null for are
     * left out of the map.
     */
    private void initEffectMap() {
        for (ViewEffectType type : TransparencyConfigManager.getInstance(null).getAllTextureEffects()) {
            if (type == ViewEffectType.GRADIENT_BLUR) {
                continue;
            }
            IMaterialEffect<?> effect = createEffect(type);
            if (effect != null) {
                mEffectMap.put(type, effect);
            }
        }
    }

    /**
     * Supported means listed among the configuration manager's texture effects, checked on every
     * call rather than cached.
     */
    private boolean isSupportedType(ViewEffectType type) {
        return TransparencyConfigManager.getInstance(null).getAllTextureEffects().contains(type);
    }

    private void setMaterials(View view, AbsViewStyle.SharedArgs sharedArgs) {
        // Does nothing before initEffects has created the material or when no shared args are
        // given; it relies on mMaterialOpt from initEffects.
        if (mLiquidGlassParamsEx == null || sharedArgs == null) {
            return;
        }
        HnMaterialManager.setHnMaterial(view, mLiquidGlassParamsEx, mMaterialOpt);
    }

    /**
     * Returns true when the effect is enabled, supported, present in the map and initialized,
     * whether or not it changed anything; only a reported change sets isParamsChanged, which is
     * never cleared here.
     */
    protected boolean initSingleEffect(ViewEffectType effect, AbsViewStyle.SharedArgs sharedArgs) {
        if (isDisabledEffect(effect)) {
            return false;
        }
        if (!isSupportedType(effect)) {
            return false;
        }
        IMaterialEffect mEffect = mEffectMap.get(effect);
        if (mEffect != null) {
            mEffect.updateScenes(mStyleType, mScenes);
            boolean isP = mEffect.initEffect(targetView, sharedArgs,
                    getMaterialRepo() == null ? null : getMaterialRepo().getEffectParams(effect),
                    mLiquidGlassParamsEx);
            if (isP) {
                HnLogger.debug("Trans_Strategy", "initSingleEffect " + effect + ", mScenes=" + mScenes, debugMessage);
            }
            isParamsChanged = isP || isParamsChanged;
            return true;
        }
        return false;
    }

    @Override
    protected void updateRepoType(IGradeParamsRepo paramsRepo) {
        // Without a high-grade repo the recorded scenes stay as they were.
        if (paramsRepo == null || paramsRepo.getHighGradeMaterialRepo() == null) {
            return;
        }
        currentParamsType = paramsRepo.getHighGradeMaterialRepo().repoScenes();
    }

    @Override
    protected boolean needReset(IGradeParamsRepo newRepo) {
        // A reset is needed only when the new repo's high-grade scenes differ from those recorded
        // by updateRepoType; a null repo or one without a high-grade part never asks for one.
        return newRepo != null && newRepo.getHighGradeMaterialRepo() != null
                && newRepo.getHighGradeMaterialRepo().repoScenes() != currentParamsType;
    }

    protected IMaterialEffect<?> createEffect(ViewEffectType effectType) {
        return MaterialEffectFactory.createEffect(mContext, effectType, mStyleConfig);
    }

    protected void disableBackground(View view) {
        // Without shared args the background is cleared by default; otherwise clearBg decides.
        if (mShareArgs == null || mShareArgs.clearBg) {
            view.setBackground(null);
        }
    }

    @Override
    @Deprecated
    public HnLiquidGlassMaterial getLiquidGlassParamsEx() {
        // Returns the shared material itself: null before initEffects and after reset.
        return mLiquidGlassParamsEx;
    }

    @Override
    public AbsMaterialEffect<?> getMaterialEffect(ViewEffectType type) {
        // Returns null for types not in the map, such as GRADIENT_BLUR or a removed effect.
        if (mEffectMap != null && mEffectMap.containsKey(type)) {
            return (AbsMaterialEffect<?>) mEffectMap.get(type);
        }
        return null;
    }

    protected IHighGradeMaterialRepo getMaterialRepo() {
        return highGradeParamsRepo;
    }

    @Override
    public void initEffects(View targetView, List<ViewEffectType> effects, AbsViewStyle.SharedArgs sharedArgs,
                            IGradeParamsRepo paramsRepo) {
        // Both guards return before any state is stored, so a rejected call leaves earlier args,
        // repo and material in place.
        if (isInvalidRect(targetView, sharedArgs)) {
            return;
        }
        if (!isValid(targetView, effects, sharedArgs, paramsRepo)) {
            HnLogger.warning("Trans_Strategy", "initEffects not valid, return");
            return;
        }
        mShareArgs = sharedArgs;
        highGradeParamsRepo = paramsRepo.getHighGradeMaterialRepo();
        if (highGradeParamsRepo != null) {
            HnLogger.debug("Trans_Strategy", "initEffects", highGradeParamsRepo.getClass().getSimpleName(),
                    debugMessage);
        }
        // On the first run a new material is created and marked changed so it is pushed below; for
        // any style but LIQUID_GLASS_TRANSPARENT its glass extension parameter is set to null.
        if (mLiquidGlassParamsEx == null) {
            mLiquidGlassParamsEx = new HnLiquidGlassMaterial();
            if (mStyleType != StyleType.LIQUID_GLASS_TRANSPARENT) {
                mLiquidGlassParamsEx.setGlassParamEx(null);
            }
            isParamsChanged = true;
        }
        if (crossWindowEffect == null) {
            crossWindowEffect = new CrossWindowEffect(mContext, mStyleConfig);
        }
        // The background is cleared before the effects write the material, only when a push is
        // already due.
        if (isParamsChanged) {
            disableBackground(targetView);
        }
        for (ViewEffectType effectType : effects) {
            initSingleEffect(effectType, sharedArgs);
        }
        // Cross-window init is evaluated first, so it runs every time; options are recomputed when
        // it reports a change or none exist yet. Trace of a first call: material created, flag
        // true, background cleared, effects initialized, options computed, material pushed, flag
        // cleared. A later call where nothing reports a change pushes nothing.
        if (crossWindowEffect.initEffect(targetView, sharedArgs, null, mLiquidGlassParamsEx) || mMaterialOpt == null) {
            mMaterialOpt = getMaterialOpt(sharedArgs);
            isParamsChanged = true;
        }
        if (isParamsChanged) {
            setMaterials(targetView, sharedArgs);
            isParamsChanged = false;
        }
    }

    @Override
    public void addEffects(AbsViewStyle.SharedArgs sharedArgs, ArrayList<ViewEffectType> effects) {
        if (effects == null || effects.isEmpty()) {
            return;
        }
        // Computed once before the loop: true only after an initEffects that stored view, args,
        // repo and material, with no reset since.
        boolean isParamsReady = mLiquidGlassParamsEx != null
                && targetView != null
                && mShareArgs != null
                && getMaterialRepo() != null;
        for (ViewEffectType effect : effects) {
            if (!isSupportedType(effect)) {
                continue;
            }
            removeDisabledEffect(effect);
            IMaterialEffect<?> mEffect = mEffectMap.get(effect);
            HnLogger.debug("Trans_Strategy", "addEffects " + effect + ", " + debugMessage);
            // Effects already in the map are only taken off the disabled list, not initialized
            // again.
            if (mEffect == null) {
                mEffect = createEffect(effect);
                if (mEffect != null) {
                    mEffectMap.put(effect, mEffect);
                    if (isParamsReady) {
                        initSingleEffect(effect, sharedArgs);
                    }
                    isParamsChanged = true;
                }
            }
        }
        // The material is pushed only when ready, while the flag is cleared either way.
        if (isParamsChanged && isParamsReady) {
            setMaterials(targetView, mShareArgs);
        }
        isParamsChanged = false;
    }

    @Override
    public MachineType strategyType() {
        return MachineType.HIGH;
    }

    @Override
    public void removeEffects(ArrayList<ViewEffectType> effects) {
        if (effects == null || effects.isEmpty()) {
            return;
        }
        // With no view or material, effects are still disabled and dropped from the map, but none
        // is re-initialized and nothing is pushed.
        boolean isDestroyed = targetView == null || mLiquidGlassParamsEx == null;
        for (ViewEffectType effect : effects) {
            if (!isSupportedType(effect)) {
                continue;
            }
            HnLogger.debug("Trans_Strategy", "removeEffects_2 " + effect + ", " + debugMessage);
            addDisabledEffect(effect);
            IMaterialEffect mEffect = mEffectMap.remove(effect);
            if (mEffect != null && !isDestroyed) {
                // Re-initializing with null args and params undoes this effect's part of the
                // shared material.
                mEffect.initEffect(targetView, null, null, mLiquidGlassParamsEx);
                isParamsChanged = true;
            }
        }
        if (isDestroyed) {
            return;
        }
        if (isParamsChanged) {
            setMaterials(targetView, mShareArgs);
            isParamsChanged = false;
        }
    }

    @Override
    public void reset() {
        super.reset();
        highGradeParamsRepo = null;
        mLiquidGlassParamsEx = null;
        materials = null;
        mMaterialOpt = null;
        // Only effects still in the map are reset; the cleared material and options make the next
        // initEffects rebuild and push them.
        for (IMaterialEffect<?> effect : mEffectMap.values()) {
            effect.reset();
        }
    }

    @Override
    public void initMaterialEffects(ArrayList<ViewEffectType> effects) {
        if (effects == null || effects.isEmpty()) {
            return;
        }
        // Builds the custom list with FLOATING first unless the input is exactly COLOR_PICK alone,
        // then appends each input the configuration supports, in order. Example: a lone COLOR_PICK
        // gives just COLOR_PICK if supported, while any longer list starts with FLOATING.
        mCustomEffects = new ArrayList<>();
        if (effects.size() == 1 && effects.contains(ViewEffectType.COLOR_PICK)) {
            HnLogger.info("Trans_Strategy", "initMaterialEffects only colorPick");
        } else {
            mCustomEffects.add(ViewEffectType.FLOATING);
        }
        for (ViewEffectType viewEffectType : effects) {
            if (TransparencyConfigManager.getInstance(null).getAllTextureEffects().contains(viewEffectType)) {
                mCustomEffects.add(viewEffectType);
            }
        }
    }
}
