/*
 * Applies low-grade effects to a view: fill, stroke and gradient drawables become its background,
 * while shadow, floating-shape, colour-pick and cross-window effects feed an
 * HnLiquidGlassMaterial. initEffects must run first; it stores the repo, shared args and layer
 * drawable that addEffects, removeEffects and the helpers read later. Types passed to
 * removeEffects are marked disabled and skipped by later passes until addEffects clears the mark.
 * mIsParamsChanged gathers changes from each effect so the material is pushed to the view once per
 * pass. reset clears the drawables and material so the strategy can be reused.
 */
package com.hihonor.uikit.transparency.effect.material.strategy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.graphics.material.HnLiquidGlassMaterial;
import com.hihonor.uikit.hnmagicsystem.graphics.material.HnMaterialManager;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.data.material.ColorUpdateParams;
import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.material.ShapeParam;
import com.hihonor.uikit.transparency.data.material.StrokeParam;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.lowgrade.ILowGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.drawable.GradientBackgroundDrawable;
import com.hihonor.uikit.transparency.effect.drawable.ShapeFillDrawable;
import com.hihonor.uikit.transparency.effect.drawable.ShapeStrokeDrawable;
import com.hihonor.uikit.transparency.effect.material.ColorPickEffect;
import com.hihonor.uikit.transparency.effect.material.CrossWindowEffect;
import com.hihonor.uikit.transparency.effect.material.ShadowEffect;
import com.hihonor.uikit.transparency.effect.material.ShapeEffect;
import com.hihonor.uikit.transparency.style.AbsViewStyle.SharedArgs;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.StyleType;

import java.util.ArrayList;
import java.util.List;

/**
 * low grade strategy impl
 *
 */
public class LowGradeStrategy extends AbsStrategy {
    /**
     * Low-grade parameter source read by the fill, stroke, shadow, colour-pick and gradient
     * helpers; assigned in initEffects and nulled by reset.
     */
    private ILowGradeMaterialRepo mLowGradeParamsRepo;
    /**
     * Fill and stroke layers live as long as this object and are cleared rather than replaced, so
     * a layer drawable built from them stays usable.
     */
    private ShapeFillDrawable mFillDrawable = new ShapeFillDrawable();
    private ShapeStrokeDrawable mStrokeDrawable = new ShapeStrokeDrawable();
    /**
     * Stacks the fill under the stroke; built lazily in initEffects and nulled in reset, and
     * addEffects does nothing while it is null.
     */
    private LayerDrawable mLayerDrawable;
    /**
     * Set when any effect reports a change; setMaterials runs only while it is true, after which
     * it is cleared. Starting true makes the first pass apply the material.
     */
    private boolean mIsParamsChanged = true;
    private final GradientBackgroundDrawable mGradientDrawable = new GradientBackgroundDrawable();
    /**
     * While true the view shows mGradientDrawable instead of the layer drawable; initGradient sets
     * it from the drawable's own enabled state.
     */
    private boolean mGradientEnabled = false;
    private CrossWindowEffect crossWindowEffect;
    private HnLiquidGlassMaterial[] materials;
    private ShapeEffect mShapeEffect;
    private ShadowEffect mShadowEffect;
    private ColorPickEffect mColorPickEffect;
    /**
     * Sets up the material-side effects for the given types and pushes the glass material to the
     * view if anything changed. The glass material is created only when OUTER_SHADOW is requested
     * and the transparency-mode query returns true, so FLOATING or COLOR_PICK alone leave it null
     * and setMaterials then applies nothing. Disabled types are skipped, and FILL, STROKE and
     * GRADIENT_BLUR fall through the switch because initDrawables handles them.
     */
    private void initMaterialEffects(List<ViewEffectType>  effectTypes,View targetView,
                                     SharedArgs shareArgs) {
        if(effectTypes == null || effectTypes.isEmpty()) {
            return;
        }
        if (crossWindowEffect == null) {
            crossWindowEffect = new CrossWindowEffect(mContext,mStyleConfig);
        }
        if(mLiquidGlassParamsEx == null) {
            if(effectTypes.contains(ViewEffectType.OUTER_SHADOW) && materialFetcher.getTransparencyMode(null)) {
                mLiquidGlassParamsEx = new HnLiquidGlassMaterial();
                mLiquidGlassParamsEx.setGlassParamEx(null);
                mIsParamsChanged = true;
            }
        }
        for(ViewEffectType effectType : effectTypes) {
            if(isDisabledEffect(effectType)) {
                continue;
            }
            switch (effectType)
            {
                case OUTER_SHADOW:
                    initShadowEffect(shareArgs);
                    break;
                case FLOATING:
                    initShapeEffect(targetView,shareArgs);
                    break;
                case COLOR_PICK:
                    initColorPickEffect(targetView,shareArgs);
                    break;
            }
        }
        // Runs after the per-effect loop; a mode change reported here, or a missing mMaterialOpt,
        // rebuilds the material option and forces the material to be reapplied.
        boolean modeChange = crossWindowEffect.initEffect(targetView,shareArgs,null,null);

        // 初始化材质特效
        if (modeChange || mMaterialOpt == null) {
            mMaterialOpt = getMaterialOpt(shareArgs);
            mIsParamsChanged = true;
        }

        // Clearing the flag after applying keeps the next pass from reapplying an unchanged
        // material.
        if(mIsParamsChanged) {
            setMaterials(targetView,shareArgs);
            mIsParamsChanged = false;
        }
    }
    /**
     * Replaces mCustomEffects with those requested types that are also in mDefaultMaterialEffects,
     * keeping input order and duplicates; if only FILL is a default, [FILL, STROKE] yields [FILL].
     * Null or empty input returns early and leaves the previous list in place.
     */
    @Override
    public void initMaterialEffects(ArrayList<ViewEffectType> effectTypes) {
        if(effectTypes == null || effectTypes.isEmpty()) {
            return;
        }
        mCustomEffects = new ArrayList<>();
        for (ViewEffectType currentEffectType : effectTypes) {
            if(mDefaultMaterialEffects.contains(currentEffectType)) {
                mCustomEffects.add(currentEffectType);
            }
        }
    }
    /**
     * Shadow and shape effects are created here because removeEffects and reset call them without
     * null checks; the colour-pick and cross-window effects are created on first use.
     */
    public LowGradeStrategy(Context context,StyleType styleType,StyleConfig styleConfig) {
        super(context,styleType, styleConfig);
        mShadowEffect = new ShadowEffect(mContext,mStyleConfig);
        mShapeEffect = new ShapeEffect(mContext,mStyleConfig);

    }

    @Override
    public MachineType strategyType() {
        return MachineType.LOW;
    }

    /**
     * Returns null until an OUTER_SHADOW pass has created the glass material, and again after
     * reset.
     */
    @Override
    @Deprecated
    public HnLiquidGlassMaterial getLiquidGlassParamsEx() {
        return mLiquidGlassParamsEx;
    }

    /**
     * Reports that no reset is needed for any repo, null included.
     */
    @Override
    protected boolean needReset(IGradeParamsRepo paramsRepo) {
        return false;
    }

    /**
     * Ignores the repo and always stores type 0.
     */
    @Override
    protected void updateRepoType(IGradeParamsRepo paramsRepo) {
        currentParamsType = 0;
    }

    /**
     * Full setup for a view: stores the repo and shared args, builds the layer drawable once,
     * applies the drawable effects, chooses the background and finally sets up the material
     * effects. Returns without any change when isValid rejects the arguments.
     */
    @Override
    public void initEffects(View targetView,List<ViewEffectType> effectTypes,
                                       SharedArgs shareArgs, IGradeParamsRepo paramsRepo) {
        if (!isValid(targetView, effectTypes, shareArgs, paramsRepo)) {
            return;
        }
        // Must be assigned before initDrawables, whose helpers read it.
        mLowGradeParamsRepo = paramsRepo.getLowGradeMaterialRepo();
        mShapeParam = new ShapeParam(shareArgs);
        mShareArgs = shareArgs;
        // Forced true so the material pass at the end reapplies the material even when no single
        // effect reports a change.
        mIsParamsChanged = true;
        if (mLayerDrawable == null) {
            mLayerDrawable = new LayerDrawable(new Drawable[] {mFillDrawable, mStrokeDrawable});
        }
        initDrawables(effectTypes,shareArgs);

        //设置背景
        if (mGradientEnabled) {
            // The gradient drawable replaces the layer drawable entirely, so fill and stroke are
            // not shown while gradient is enabled.
            targetView.setBackground(mGradientDrawable);
        } else {
            targetView.setBackground(mLayerDrawable);
        }
        initMaterialEffects(effectTypes, targetView, shareArgs);
    }

    /**
     * Marks each type disabled so later passes skip it, then undoes it: material effects are
     * re-initialised with null args against the current glass material, fill or stroke content is
     * cleared, and removing GRADIENT_BLUR switches the background back to the layer drawable.
     * Shadow and shape are touched only when both the view and the glass material exist.
     */
    @Override
    public void removeEffects(ArrayList<ViewEffectType> effectTypes) {
        if(effectTypes == null || effectTypes.isEmpty()) {
            return;
        }
        boolean disableMaterial = targetView == null;
        if(!disableMaterial) {
            disableMaterial = mLiquidGlassParamsEx == null;
        }
        for(ViewEffectType effectType : effectTypes) {
            addDisabledEffect(effectType);
            switch (effectType)
            {
                case OUTER_SHADOW:
                    if(!disableMaterial) {
                        mShadowEffect.initEffect(targetView,null,null,mLiquidGlassParamsEx);
                        mIsParamsChanged = true;
                    }
                    break;
                case FLOATING:
                    if (!disableMaterial) {
                        mShapeEffect.initEffect(targetView,null,null,mLiquidGlassParamsEx);
                        mIsParamsChanged = true;
                    }
                    break;
                case COLOR_PICK:
                    if (mColorPickEffect != null && targetView != null) {
                        mColorPickEffect.initEffect(targetView, null, null, null);
                    }
                    break;
                case FILL:
                    // Only this layer's content is emptied; the layer drawable stays as the
                    // background.
                    mFillDrawable.clear();
                    break;
                case STROKE:
                    mStrokeDrawable.clear();
                    break;
                case GRADIENT_BLUR:
                    if (mGradientEnabled) {
                        mGradientDrawable.clear();
                        mGradientEnabled = false;
                        if (targetView != null && mLayerDrawable != null) {
                            targetView.setBackground(mLayerDrawable);
                        }
                    }
                    break;
                default:
            }

        }
        // Uses the shared args stored by initEffects, so setMaterials applies nothing if they were
        // never stored.
        if(mIsParamsChanged) {
            setMaterials(targetView,mShareArgs);
            mIsParamsChanged = false;
        }
    }

    /**
     * Clears the disabled mark for each type first, even when nothing else can run, so a later
     * initEffects includes those types again. Drawable and material setup runs only while the
     * view, layer drawable and stored shared args are all present; after reset the layer drawable
     * is null and the call only clears marks.
     */
    @Override
    public void addEffects(SharedArgs shareArgs, ArrayList<ViewEffectType> effectTypes) {
        if (effectTypes == null || effectTypes.isEmpty() || shareArgs == null) {
            return;
        }
        for(ViewEffectType effectType : effectTypes) {
             removeDisabledEffect(effectType);
        }
        boolean enableAdd = targetView != null && mLayerDrawable != null && mShareArgs != null;
        if (enableAdd) {
            // Uses the passed shareArgs for these effects but leaves mShareArgs as it was, and
            // removeEffects keeps using the stored one.
            initDrawables(effectTypes,shareArgs);
            if (mGradientEnabled) {
                this.targetView.setBackground(mGradientDrawable);
            } else {
                this.targetView.setBackground(mLayerDrawable);
            }
        }

        if(enableAdd) {
            initMaterialEffects(effectTypes,this.targetView,shareArgs);
        }
    }

    @Override
    public void reset() {
        // Returns the strategy to its state before initEffects: drops the repo, layer drawable,
        // glass material and material option, resets the shadow, shape and colour-pick effects and
        // clears the gradient flag.
        super.reset();
        mLowGradeParamsRepo = null;
        mLayerDrawable = null;
        // The fill, stroke and gradient drawables are cleared and reused, not recreated.
        mFillDrawable.clear();
        mStrokeDrawable.clear();
        mGradientDrawable.clear();
        mLiquidGlassParamsEx = null;
        mMaterialOpt = null;
        mShapeEffect.reset();
        mShadowEffect.reset();
        // mLiquidGlassParamsEx is already null here, so the view is given a null material with
        // null options.
        HnMaterialManager.setHnMaterial(this.targetView, mLiquidGlassParamsEx, null);
        mGradientEnabled = false;
        if (mColorPickEffect != null) {
            mColorPickEffect.reset();
        }
    }

    /**
     * Creates the colour-pick effect on first use and feeds it the repo's colour update params;
     * its reported change is OR-ed into mIsParamsChanged so an earlier change is not lost.
     */
    private void initColorPickEffect(View targetView, SharedArgs shareArgs) {
        if (mColorPickEffect == null) {
            mColorPickEffect = new ColorPickEffect(mContext, mStyleConfig);
        }
        ColorUpdateParams colorParams = mLowGradeParamsRepo.getColorUpdateParams();
        boolean modeChange = mColorPickEffect.initEffect(targetView, shareArgs, colorParams, null);
        mIsParamsChanged = modeChange || mIsParamsChanged;
        HnLogger.debug("Trans_Strategy", "initColorPickEffect, mIsParamsChanged:" + mIsParamsChanged);
    }

    /**
     * Applies FILL, STROKE and GRADIENT_BLUR in list order, skipping disabled types; other types
     * are left to initMaterialEffects.
     */
    private void initDrawables(List<ViewEffectType> effectTypes,SharedArgs shareArgs) {
        if(effectTypes == null || effectTypes.isEmpty()) {
            return;
        }
        for(ViewEffectType effectType : effectTypes) {
            if(isDisabledEffect(effectType)) {
                continue;
            }
            switch (effectType)
            {
                case FILL:
                    applyFillEffect(shareArgs);
                    break;
                case STROKE:
                    applyHighlightEffect(shareArgs);
                    break;
                case GRADIENT_BLUR:
                    initGradient(shareArgs);
                    break;
            }
        }
    }

    /**
     * Pushes the glass material and current option to the view; does nothing when no glass
     * material exists or shareArgs is null.
     */
    private void setMaterials(View targetView,SharedArgs shareArgs) {
        if(mLiquidGlassParamsEx != null && shareArgs != null) {
            HnMaterialManager.setHnMaterial(targetView, mLiquidGlassParamsEx, mMaterialOpt);
        }
    }


    private void initShapeEffect(View targetView, SharedArgs shareArgs) {
        // The shape effect works on the shared glass material, which may still be null when
        // OUTER_SHADOW was not requested.
        boolean modeChange = mShapeEffect.initEffect(targetView, shareArgs, null, mLiquidGlassParamsEx);
        mIsParamsChanged = modeChange || mIsParamsChanged;
        HnLogger.debug("Trans_Strategy","initShapeEffect:" + shareArgs.shape + ", mIsParamsChanged:" + mIsParamsChanged);
    }

    private void initShadowEffect(SharedArgs shareArgs) {
        // Passes the repo's shadow param into the glass material through the shadow effect; a
        // reported change is OR-ed into the flag.
        boolean modeChange = mShadowEffect.updateParam(mLowGradeParamsRepo.getShadowParam(),shareArgs,mLiquidGlassParamsEx);
        mIsParamsChanged = modeChange || mIsParamsChanged;
        HnLogger.debug("Trans_Strategy","initShadowEffect:" + mLowGradeParamsRepo.getShadowParam() +", mIsParamsChanged:" + mIsParamsChanged);
    }

    private void applyHighlightEffect(SharedArgs shareArgs) {
        // Set before the null check, so with no highlight param the stroke takes the new shape
        // args but keeps its previous colour and width.
        mStrokeDrawable.setShareArgs(shareArgs);
        StrokeParam strokeParam = mLowGradeParamsRepo.getHighLightParam();
        if (strokeParam == null) {
            return;
        }
        mStrokeDrawable.setStrokeColor(strokeParam.getColor());
        mStrokeDrawable.setStrokeWidth(strokeParam.getWidth());
        HnLogger.debug("Trans_Strategy","applyHighlightEffect:" + strokeParam);
    }

    private void applyFillEffect(SharedArgs shareArgs) {
        // Returns before touching the drawable when the repo or float param is missing, so the
        // fill keeps its earlier args and colour.
        if(mLowGradeParamsRepo == null ||
            mLowGradeParamsRepo.getFloatParam() == null ) {
            return ;
        }
        mFillDrawable.setShareArgs(shareArgs);
        mFillDrawable.setBackgroundColor(mLowGradeParamsRepo.getFloatParam().getColor());
        HnLogger.debug("Trans_Strategy","applyFloatingEffect: " + mLowGradeParamsRepo.getFloatParam());
    }

    /**
     * 初始化渐变效果
     * <p>
     * 支持渐变模式和固定颜色模式,不支持其他模式
     *
     * @param shareArgs 共享参数
     */
    private void initGradient(SharedArgs shareArgs) {
        // mGradientEnabled ends false whenever the repo, the param or a supported mode is missing;
        // otherwise it follows the drawable's isEnabled, so the drawable has the last word.
        GradientParam gradientParam;
        if (mLowGradeParamsRepo == null) {
            mGradientEnabled = false;
            return;
        }
        gradientParam = mLowGradeParamsRepo.getGradientParam();
        if (gradientParam == null) {
            mGradientEnabled = false;
            return;
        }
        // 根据 GradientParam 内的标志位，判断使用哪种渐变模式
        if (gradientParam.isGradient()) {
            // 多阶颜色渐变模式
            mGradientDrawable.setGradient(
                    gradientParam.getGradientColors(),
                    gradientParam.getPositions(),
                    gradientParam.getDirection()
            );
            mGradientEnabled = mGradientDrawable.isEnabled();
            
            HnLogger.debug("Trans_Strategy",
                    "initGradient: GRADIENT mode, direction=" + gradientParam.getDirection() +
                    ", colors.length=" + gradientParam.getGradientColors().length +
                    ", positions=" + (gradientParam.getPositions() != null ? gradientParam.getPositions().length : "null"));
                    
        } else if (gradientParam.isSolidColor()) {
            // 纯色渐变模式（固定颜色）
            int uniformColor = gradientParam.getUniformColor();
            mGradientDrawable.setSolidColor(uniformColor);
            mGradientEnabled = mGradientDrawable.isEnabled();
            
            HnLogger.debug("Trans_Strategy",
                    "initGradient: SOLID COLOR mode, color=" + String.format("#%08X", uniformColor));
                    
        } else {
            // 其他模式：不支持，不使用渐变效果
            mGradientEnabled = false;
        }
    }

}
