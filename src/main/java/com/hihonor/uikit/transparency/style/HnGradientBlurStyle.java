/*
 * Gradient blur style whose supported list starts with GRADIENT_BLUR. doColorMode writes the
 * style's direction into the high- and mid-grade gradient params, then has the strategy initialize
 * that single effect. On high or mid machines the strategy is a GradientStrategy; otherwise the
 * parent's strategy is used. setBlurType rewrites the blur bits of the scene flags and adds or
 * removes the effect to match. A transparency switch change is forwarded to the shared listener
 * only when color picking is enabled.
 */
package com.hihonor.uikit.transparency.style;

import android.content.res.Configuration;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.configuration.MachineConfig;
import com.hihonor.uikit.transparency.data.algorithm.colormode.ContainerAnimatorAlgorithm;
import com.hihonor.uikit.transparency.data.material.GradientBlurParam;
import com.hihonor.uikit.transparency.data.material.GradientParam;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.IHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.material.strategy.GradientStrategy;

import java.util.ArrayList;
import java.util.List;

public class HnGradientBlurStyle extends AbsViewStyle {

    private static final String GRADIENT_TAG = TAG + "_GRADIENT";

    /**
     * Set from the constructor. onInitParams in this class and its subclasses copies it into their
     * grade's gradient param, and the value 1 combined with isFromPattern zeroes the blur radius.
     */
    protected int progressDirection = 0;

    /**
     * Read once from the material fetcher at construction and not consulted again in this class.
     */
    private boolean isTransparencyOn = false;

    private boolean isFromPattern = false;

    /**
     * Public and mutable. supportEffects returns this very instance, so any change to it alters
     * what doColorMode and handleTransSwitchChanged check.
     */
    public ArrayList<ViewEffectType> supportTypes = new ArrayList<>() {{
        add(ViewEffectType.GRADIENT_BLUR);
    }};

    public HnGradientBlurStyle(View targetView, int direction, StyleType styleType,
        StyleConfig styleConfig, int mRelativeScene) {
        super(targetView, styleType, styleConfig, mRelativeScene);
        this.progressDirection = direction;
        isTransparencyOn = mMaterialFetcher.getTransparencyMode(null);
        HnLogger.debug(
            GRADIENT_TAG,
            "HnGradientBlurStyle",
            "direction=" + direction + ", styleType=" + styleType,
            debugMessage);
    }

    @Override
    protected void initColorModeAlgorithm() {
        this.colorModeAnimatorAlgorithm = new ContainerAnimatorAlgorithm();
    }

    @Override
    protected void doColorMode() {

        ArrayList<ViewEffectType> supportTypes = supportEffects();

        if (!supportTypes.contains(ViewEffectType.GRADIENT_BLUR)) {
            return;
        }
        if (currentStyleParams == null) {
            return;
        }
        IHighGradeMaterialRepo highRepo = currentStyleParams.getHighGradeMaterialRepo();
        if (highRepo == null) {
            return;
        }
        // Params are prepared first so that the strategy sees the new direction and any zeroed
        // radius.
        onInitParams(currentStyleParams);
        effectStrategy.initEffects(
            targetView, List.of(ViewEffectType.GRADIENT_BLUR), sharedArgs, currentStyleParams);
    }

    @Override
    protected boolean handleTransSwitchChanged() {
        // Color picking counts as enabled only when a shared listener exists, the strategy is
        // present, COLOR_PICK is not disabled, and it is in the supported list. true is returned
        // only when a dispatch actually happened.
        boolean isEnableColorPick = false;
        if (getSharedArgs().listener != null) {
            if (effectStrategy != null
                    && !effectStrategy.isDisabledEffect(ViewEffectType.COLOR_PICK)
                    && supportEffects().contains(ViewEffectType.COLOR_PICK)) {
                isEnableColorPick = true;
            }
            HnLogger.info(
                GRADIENT_TAG,
                "forceDispatchColorModeChanged, isDarkMode=" + mIsUiModeNight
                        + ", isEnableColorPick=" + isEnableColorPick,
                debugMessage);
            if (isEnableColorPick) {
                forceDispatchColorModeChanged(mIsUiModeNight);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void forceDispatchColorModeChanged(boolean isDarkMode) {
        if (getSharedArgs().listener != null) {
            HnLogger.info(GRADIENT_TAG,
                    "forceDispatchColorModeChanged, isDarkMode=" + isDarkMode + ", " + debugMessage);
            getSharedArgs().listener.forceDispatchColorModeChanged(isDarkMode);
        }
    }

    @Override
    protected void onInitParams(IGradeParamsRepo repo) {
        // The parent's setup runs first, so the direction written below takes precedence over
        // anything it sets.
        super.onInitParams(repo);
        if (repo == null) {
            return;
        }
        IHighGradeMaterialRepo highRepo = repo.getHighGradeMaterialRepo();
        if (highRepo != null
            && highRepo.getGradientBlurParam() instanceof GradientBlurParam) {
            GradientBlurParam blurParam = (GradientBlurParam) highRepo.getGradientBlurParam();
            blurParam.setGradientDirection(progressDirection);
            // Example: direction 1 with isFromPattern true sets the radius to 0.0F; direction 0,
            // or isFromPattern false, keeps the configured radius.
            if (progressDirection == 1 && isFromPattern) {
                blurParam.setRadius(0.0F);
            }
        }
        IHighGradeMaterialRepo midRepo = repo.getMidGradeMaterialRepo();
        // The mid-grade repo exposes its gradient as a GradientParam, not a GradientBlurParam, so
        // only the direction is set there.
        if (midRepo != null && midRepo.getGradientBlurParam() instanceof GradientParam) {
            GradientParam mLGradientParam = (GradientParam) midRepo.getGradientBlurParam();
            mLGradientParam.setDirection(progressDirection);
        }
    }

    public void setIsFromPattern(boolean isFromPattern) {
        this.isFromPattern = isFromPattern;
    }

    public boolean isFromPattern() {
        return isFromPattern;
    }

    public void setBlurType(int blurType) {
        // Values with any bit outside BLUR_MASK are rejected whole. If masking changes the value,
        // the scene flags stay untouched.
        int blurTypeMask = blurType & SceneType.BLUR_MASK;
        if (blurTypeMask != blurType) {
            return;
        }
        // Because & binds tighter than |, this clears the old blur bits and then ORs in the new
        // type, leaving the other scene bits intact.
        mScenes = mScenes & (~SceneType.BLUR_MASK) | blurType;
        if (SceneType.isNoBlur(mScenes)) {
            removeEffects(ViewEffectType.GRADIENT_BLUR);
        }
        // Reinitializes with the current shared args after adding, so a newly enabled gradient
        // takes effect at once.
        if (SceneType.isGradientBlur(mScenes) || SceneType.isUniform(mScenes)) {
            addEffects(ViewEffectType.GRADIENT_BLUR);
            initEffects(getSharedArgs());
        }
    }

    @Override
    protected boolean isInvalidConfigChanged(Configuration newConfig) {
        // Only NORMAL styles or a null config are rejected, unlike the color-pick style, which
        // also needs its effect enabled.
        return mStyleType == StyleType.NORMAL || newConfig == null;
    }


    @Override
    public ArrayList<ViewEffectType> supportEffects() {
        return supportTypes;
    }

    @Override
    protected void initStrategy() {
        // High and mid machines get a GradientStrategy, and low machines keep the parent's default
        // strategy.
        if (MachineConfig.getInstance(targetView.getContext()).isHighMachine()
            || MachineConfig.getInstance(targetView.getContext()).isMidMachine()) {
            this.effectStrategy = new GradientStrategy(targetView.getContext(), mStyleType, styleConfig);
        } else {
            super.initStrategy();
        }
    }
}
