/*
 * Drives a gradient effect on one view, choosing between a blur-backed gradient and a plain colour
 * gradient, plus an optional colour-pick effect. The constructor builds both gradient effects, and
 * initGradientType points mGradientEffect at one of them. Only the blur variant owns a
 * liquid-glass material, which is pushed to the view through HnMaterialManager. initEffects stores
 * targetView and mCurrentRepo, and addEffects later reuses both. The inherited isParamsChanged
 * flag links initGradientEffect, setMaterials and removeEffects, so the material is written only
 * when an effect reported a change; reset clears the view's material and picks the variant again.
 */
package com.hihonor.uikit.transparency.effect.material.strategy;

import android.content.Context;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.graphics.material.HnLiquidGlassMaterial;
import com.hihonor.uikit.hnmagicsystem.graphics.material.HnMaterialManager;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.configuration.MachineConfig;
import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.data.material.IMaterialParams;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.IHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.material.ColorPickEffect;
import com.hihonor.uikit.transparency.effect.material.GradientBlurEffect;
import com.hihonor.uikit.transparency.effect.material.GradientEffect;
import com.hihonor.uikit.transparency.effect.material.IMaterialEffect;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.StyleType;

import java.util.ArrayList;
import java.util.List;

public class GradientStrategy extends AbsStrategy {

    private static final String TAG = "Trans_Strategy_Gradient";

    /**
     * Created lazily by createColorEffect the first time COLOR_PICK is enabled; while it stays
     * null, initColorPickEffect does nothing.
     */
    private ColorPickEffect mColorPickEffect = null;

    private IMaterialEffect<?> mGradientBlurEffect;

    private IMaterialEffect<?> mGradientColorEffect;

    private boolean mEnableGradientBlur = false;

    private boolean mEnableColorPick = false;

    /**
     * Alias of mGradientBlurEffect or mGradientColorEffect, chosen by initGradientType; it is the
     * only gradient effect that initEffects, addEffects, removeEffects and reset touch.
     */
    private IMaterialEffect<?> mGradientEffect;

    /**
     * Repo last given to initEffects; addEffects reuses it, so effects added before any
     * initEffects get a null repo.
     */
    private IGradeParamsRepo mCurrentRepo;

    /**
     * Null means the variant has not been chosen yet; reset sets it back to null before choosing
     * again.
     */
    private GradientType mGradientType = null;

    public GradientStrategy(Context context, StyleType type, StyleConfig styleConfig) {
        super(context, type, styleConfig);
        mGradientBlurEffect = new GradientBlurEffect(context, mStyleConfig);
        mGradientColorEffect = new GradientEffect(context, mStyleConfig);
        // The variant is chosen once here; later createGradientEffect calls do nothing until reset
        // clears mGradientType.
        createGradientEffect(context);
    }

    private void createColorEffect() {
        if (mColorPickEffect == null) {
            mColorPickEffect = new ColorPickEffect(mContext, mStyleConfig);
        }
    }

    private void createGradientEffect(Context context) {
        if (mGradientType == null) {
            initGradientType(context);
        }
    }

    /**
     * Takes colour-pick params from the first grade repo present, in the order high, mid, low; the
     * low repo supplies getColorUpdateParams instead of per-effect params. With no repo the effect
     * is initialized with null params. No material is passed, so this effect never feeds the
     * liquid-glass material.
     */
    private void initColorPickEffect(AbsViewStyle.SharedArgs mShareArgs, IGradeParamsRepo repo) {
        if (mColorPickEffect == null) {
            return;
        }
        IMaterialParams effectParams = null;
        if (repo != null) {
            if (repo.getHighGradeMaterialRepo() != null) {
                effectParams = repo.getHighGradeMaterialRepo().getEffectParams(ViewEffectType.COLOR_PICK);
            } else if (repo.getMidGradeMaterialRepo() != null) {
                effectParams = repo.getMidGradeMaterialRepo().getEffectParams(ViewEffectType.COLOR_PICK);
            } else if (repo.getLowGradeMaterialRepo() != null) {
                effectParams = repo.getLowGradeMaterialRepo().getColorUpdateParams();
            }
        }
        mColorPickEffect.initEffect(targetView, mShareArgs, effectParams, null);
    }

    /**
     * Loads params from the repo matching the variant: the high repo for blur, the mid repo for
     * the colour gradient, both asking for GRADIENT_BLUR params. A null repo skips the lookup and
     * initializes with null params and the current material.
     */
    private void initGradientEffect(AbsViewStyle.SharedArgs args, IGradeParamsRepo repo) {
        if (mGradientEffect == null) {
            return;
        }
        IMaterialParams resParams = null;
        if (repo == null) {
            mGradientEffect.initEffect(targetView, args, resParams, mLiquidGlassParamsEx);
            setMaterials(targetView, args);
            return;
        }
        if (isGradientBlur()) {
            IHighGradeMaterialRepo paramsRepo = repo.getHighGradeMaterialRepo();
            if (paramsRepo != null) {
                HnLogger.debug(TAG, "initGradientEffect, GradientBLur ",
                        paramsRepo.getClass().getSimpleName(), debugMessage);
                resParams = paramsRepo.getEffectParams(ViewEffectType.GRADIENT_BLUR);
            }
        } else if (mGradientType == GradientType.GRADIENT_COLOR_TYPE) {
            IHighGradeMaterialRepo paramsRepo = repo.getMidGradeMaterialRepo();
            if (paramsRepo != null) {
                HnLogger.debug(TAG, "initGradientEffect, GradientColor ",
                        paramsRepo.getClass().getSimpleName(), debugMessage);
                resParams = repo.getMidGradeMaterialRepo().getEffectParams(ViewEffectType.GRADIENT_BLUR);
            }
        }
        // Only the blur variant needs a material; it is created on first use and kept until reset.
        if (mLiquidGlassParamsEx == null && isGradientBlur()) {
            mLiquidGlassParamsEx = new HnLiquidGlassMaterial();
        }
        // A change already pending, such as the one reset leaves, means the material will be
        // rewritten, so for blur the view's own background is cleared first.
        if (isParamsChanged) {
            disableBackground(targetView);
        }
        // initEffect sits before the OR so it runs even when the flag is already true; the flag
        // stays true until setMaterials consumes it.
        isParamsChanged = mGradientEffect.initEffect(targetView, args, resParams, mLiquidGlassParamsEx)
                || isParamsChanged;
        HnLogger.debug(TAG, "initGradientEffect " + mGradientType + " isParamsChanged: " + isParamsChanged);
        setMaterials(targetView, args);
    }

    private boolean isGradientBlur() {
        return mGradientType == GradientType.GRADIENT_BLUR_TYPE;
    }

    /**
     * Pushes the material only for the blur variant, only when something changed and a view is
     * attached, then clears the flag; in the colour variant the flag is left untouched.
     */
    private void setMaterials(View view, AbsViewStyle.SharedArgs args) {
        if (isParamsChanged && isGradientBlur() && view != null) {
            HnMaterialManager.setHnMaterial(view, mLiquidGlassParamsEx, getMaterialOpt(args));
            isParamsChanged = false;
        }
    }

    @Override
    protected void updateRepoType(IGradeParamsRepo paramsRepo) {
    }

    @Override
    protected boolean needReset(IGradeParamsRepo newRepo) {
        return false;
    }

    @Override
    public void initMaterialEffects(ArrayList<ViewEffectType> effects) {
    }

    @Override
    public void addEffects(AbsViewStyle.SharedArgs args, ArrayList<ViewEffectType> effects) {
        // NORMAL style accepts no added effects, and because un-disabling happens after this
        // check, effects stay disabled there.
        if (effects == null || effects.isEmpty() || StyleType.NORMAL == mStyleType) {
            return;
        }
        for (ViewEffectType effect : effects) {
            // Taking the effect off the disabled list first lets a later initEffects enable it
            // again.
            removeDisabledEffect(effect);
            switch (effect) {
                case GRADIENT_BLUR: {
                    mEnableGradientBlur = true;
                    createGradientEffect(mContext);
                    initGradientEffect(args, mCurrentRepo);
                    break;
                }
                case COLOR_PICK:
                    mEnableColorPick = true;
                    createColorEffect();
                    initColorPickEffect(args, mCurrentRepo);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears the background only in the blur variant; view must be non-null.
     */
    protected void disableBackground(View view) {
        if (isGradientBlur()) {
            view.setBackground(null);
            HnLogger.debug(TAG, "initGradientEffect disableBackground, setBackground null");
        }
    }

    @Override
    public ArrayList<ViewEffectType> getMaterials(StyleType style) {
        ArrayList<ViewEffectType> viewEffects = new ArrayList<>();
        viewEffects.add(ViewEffectType.GRADIENT_BLUR);
        return viewEffects;
    }

    @Override
    public void initEffects(View targetView, List<ViewEffectType> effects, AbsViewStyle.SharedArgs args,
                            IGradeParamsRepo paramsRepo) {
        // Effects disabled by removeEffects stay off here; each enabled one is built if needed and
        // initialized with the new repo.
        this.targetView = targetView;
        mCurrentRepo = paramsRepo;
        for (ViewEffectType effect : effects) {
            switch (effect) {
                case GRADIENT_BLUR: {
                    mEnableGradientBlur = !isDisabledEffect(ViewEffectType.GRADIENT_BLUR);
                    if (mEnableGradientBlur && mGradientEffect != null) {
                        // The view's context is used to pick the variant only if none is chosen
                        // yet.
                        createGradientEffect(targetView.getContext());
                        initGradientEffect(args, paramsRepo);
                    }
                    break;
                }
                case COLOR_PICK:
                    mEnableColorPick = !isDisabledEffect(ViewEffectType.COLOR_PICK);
                    if (mEnableColorPick) {
                        createColorEffect();
                        initColorPickEffect(args, paramsRepo);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Blur is chosen only when the device is classed as high-end and transparency mode is on; any
     * other case falls back to the colour gradient. Example: a high-end device with transparency
     * off gets GRADIENT_COLOR_TYPE.
     */
    public void initGradientType(Context context) {
        if (MachineConfig.getInstance(context).isHighMachine()
                && materialFetcher.getTransparencyMode(null)) {
            mGradientType = GradientType.GRADIENT_BLUR_TYPE;
            mGradientEffect = mGradientBlurEffect;
        } else {
            mGradientType = GradientType.GRADIENT_COLOR_TYPE;
            mGradientEffect = mGradientColorEffect;
        }
    }

    @Override
    public void removeEffects(ArrayList<ViewEffectType> effects) {
        if (effects == null || effects.isEmpty()) {
            return;
        }
        for (ViewEffectType effect : effects) {
            // Recorded as disabled first, so initEffects will not turn the effect on again until
            // addEffects takes it off the list.
            addDisabledEffect(effect);
            if (effect == ViewEffectType.GRADIENT_BLUR) {
                mEnableGradientBlur = false;
                if (mGradientEffect != null) {
                    // Null args and params are passed to undo the effect; the flag is overwritten
                    // with the result, and setMaterials then rewrites the material for the blur
                    // variant.
                    isParamsChanged = mGradientEffect.initEffect(targetView, null, null, mLiquidGlassParamsEx);
                    setMaterials(targetView, mShareArgs);
                }
            } else if (effect == ViewEffectType.COLOR_PICK) {
                mEnableColorPick = false;
                if (mColorPickEffect != null) {
                    mColorPickEffect.initEffect(targetView, null, null, null);
                }
            }
        }
    }

    @Override
    public MachineType strategyType() {
        // Reported as HIGH whichever gradient variant is in use.
        return MachineType.HIGH;
    }

    @Override
    public void reset() {
        super.reset();
        if (mColorPickEffect != null) {
            mColorPickEffect.reset();
        }
        if (mGradientEffect != null) {
            mGradientEffect.reset();
        }
        mLiquidGlassParamsEx = null;
        mEnableGradientBlur = false;
        mEnableColorPick = false;
        // The view's material is cleared while mGradientType still tells whether the blur variant
        // had set one; nulling the type first would skip this.
        if (isGradientBlur()) {
            if (targetView != null) {
                HnMaterialManager.setHnMaterial(targetView, null, null);
            }
        }
        mGradientType = null;
        // Set so the next initGradientEffect treats its run as a change and pushes a fresh
        // material.
        isParamsChanged = true;
        if (mContext != null) {
            // The variant choice is evaluated again instead of reusing the earlier one.
            createGradientEffect(mContext);
        }
    }

    /**
     * The two gradient variants; only GRADIENT_BLUR_TYPE uses a liquid-glass material.
     */
    public enum GradientType {
        GRADIENT_BLUR_TYPE, GRADIENT_COLOR_TYPE
    }
}
