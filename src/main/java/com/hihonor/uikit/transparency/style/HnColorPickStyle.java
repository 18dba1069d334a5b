/*
 * Drives color picking on a view. Its only supported effect is COLOR_PICK, and initEffects does
 * nothing until enableColorPick(true, ...) switches the feature on. The constructor sets the
 * shared args' clear-background flag to false and binds a grayscale update listener. When the
 * transparency switch changes, the current night-mode flag is pushed directly to the target view
 * if it implements IColorChangedReceiver. The material, animator, bundle, window blur and
 * reset-clip hooks are empty.
 */
package com.hihonor.uikit.transparency.style;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.listener.IColorChangedReceiver;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.listeners.TargetOnlyGrayscaleUpdateListener;
import com.hihonor.uikit.transparency.effect.material.AbsMaterialEffect;
import com.hihonor.uikit.transparency.effect.material.ColorPickEffect;
import com.hihonor.uikit.transparency.view.IAnimator;

import java.util.ArrayList;

public class HnColorPickStyle extends AbsViewStyle {
    private static final String COLOR_PICK_TAG = TAG + "_COLOR_PICK";
    /**
     * supportEffects returns this same instance on every call, so mutating it changes what
     * handleTransSwitchChanged sees.
     */
    ArrayList<ViewEffectType> colorPickList = new ArrayList<>() {
        {
            add(ViewEffectType.COLOR_PICK);
        }
    };
    private TargetOnlyGrayscaleUpdateListener colorPickListener;
    private ColorPickEffect colorPickEffect;
    /**
     * Gates initEffects. enableColorPick sets it to true and nothing in this class sets it back to
     * false.
     */
    private boolean mEnableColorPick = false;

    public HnColorPickStyle(View targetView, StyleType styleType, StyleConfig styleConfig, int mRelativeScene) {
        super(targetView, styleType, styleConfig, mRelativeScene);
        this.colorPickListener = new TargetOnlyGrayscaleUpdateListener();
        getSharedArgs().withClearBg(false);
        bindColorUpdateListener(colorPickListener);
    }

    @Override
    protected void doColorMode() {

    }

    @Override
    protected boolean handleTransSwitchChanged() {
        if (effectStrategy == null) {
            return false;
        }
        // Returns false, meaning not handled, when the strategy has COLOR_PICK disabled or the
        // list no longer contains it. Otherwise it dispatches and returns true.
        if (effectStrategy.isDisabledEffect(ViewEffectType.COLOR_PICK)
                || !supportEffects().contains(ViewEffectType.COLOR_PICK)) {
            return false;
        }
        forceDispatchColorModeChanged(mIsUiModeNight);
        return true;
    }

    @Override
    protected void forceDispatchColorModeChanged(boolean isDarkMode) {
        // Views that do not implement the receiver interface get no dispatch, so this is silently
        // a no-op for them.
        if (targetView instanceof IColorChangedReceiver) {
            HnLogger.info(COLOR_PICK_TAG,
                    "forceDispatchColorModeChanged, isDarkMode=" + isDarkMode + ", " + debugMessage);
            ((IColorChangedReceiver) targetView).onColorModeChanged(1,
                    1.0F, isDarkMode, -2, null);
        }
    }

    @Override
    protected void initColorModeAlgorithm() {

    }

    @Override
    public ArrayList<ViewEffectType> supportEffects() {
        return colorPickList;
    }

    @Override
    public void initEffects(AbsViewStyle.SharedArgs map) {
        if (!mEnableColorPick) {
            return;
        }
        super.initEffects(map);
    }

    public void enableColorPick(boolean enable, AbsViewStyle.SharedArgs map) {
        // Passing false is ignored rather than disabling the feature, so color picking cannot be
        // switched off through this method.
        if (!enable) {
            return;
        }
        mEnableColorPick = true;
        // The effect is fetched only once. If the strategy returns anything other than a
        // ColorPickEffect, the field stays null and isInvalidConfigChanged keeps rejecting
        // changes.
        if (colorPickEffect == null && effectStrategy != null) {
            AbsMaterialEffect effect = effectStrategy.getMaterialEffect(ViewEffectType.COLOR_PICK);
            if (effect instanceof ColorPickEffect) {
                colorPickEffect = (ColorPickEffect) effect;
            }
        }
        initEffects(map);
    }

    @Override
    protected boolean isInvalidConfigChanged(Configuration newConfig) {
        // A change is rejected for NORMAL styles, a null config, or until color picking has been
        // enabled with a ColorPickEffect found.
        return mStyleType == StyleType.NORMAL || newConfig == null
                || colorPickEffect == null || !mEnableColorPick;
    }

    @Override
    public AbsViewStyle initMaterialEffects(ArrayList<ViewEffectType> materialEffects) {
        return this;
    }

    @Override
    public AbsViewStyle initAnimatorEffects(IAnimator animator) {
        return this;
    }

    @Override
    public void setColorModeWithAnimator(boolean isTrans, float duration, int curveType) {

    }

    @Override
    public void setTransparencyBundle(Bundle extras, boolean isTrans) {

    }

    @Override
    public void setWindowBlur(boolean isTrans, boolean isDarkMode, boolean isDelay) {

    }

    @Override
    public void setResetClip(boolean isValid) {
    }
}
