/*
 * Shared base for effect strategies, holding the state each strategy consults. That state is the
 * default effect list loaded from configuration for the current style and the subclass's strategy
 * type, an optional caller-chosen subset, the set of disabled effects, the cached shape and the
 * material options. isValid gates each initialisation and, when the subclass's needReset says so,
 * resets state and lets the subclass record the repository type. getMaterialOpt(args) lazily
 * creates one HnMaterialOpt and rewrites its layer, background, frame-rate and clip settings from
 * the arguments on each call. A debug system property, read once at class load, can switch off
 * layer overlays.
 */
package com.hihonor.uikit.transparency.effect.material.strategy;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.graphics.material.HnLiquidGlassMaterial;
import com.hihonor.uikit.hnmagicsystem.graphics.material.HnMaterialOpt;
import com.hihonor.uikit.hnmagicsystem.os.SystemPropertiesEx;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.configuration.TransparencyConfigManager;
import com.hihonor.uikit.transparency.data.TransparencyBundle;
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IMaterialFetcher;
import com.hihonor.uikit.transparency.data.material.ShapeParam;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.material.AbsMaterialEffect;
import com.hihonor.uikit.transparency.effect.material.CrossWindowEffect;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.StyleType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 效果初始化策略
 *
 */
public abstract class AbsStrategy implements IVisualEffectStrategy {

    protected static final String TAG = "Trans_Strategy";

    /**
     * Effect types turned off through addDisabledEffect and turned back on only through
     * removeDisabledEffect; reset does not clear this set.
     */
    protected final Set<ViewEffectType> mDisabledEffects = new HashSet<>();

    protected Context mContext;

    protected HnLiquidGlassMaterial mLiquidGlassParamsEx;

    protected HnMaterialOpt mMaterialOpt;

    // 通知 material 刷新的变量
    protected boolean isParamsChanged = true;
    protected String debugMessage = "";

    /**
     * Zeroed by reset and written by the subclass's updateRepoType; also logged when effect types
     * are missing.
     */
    protected int currentParamsType = 0;
    protected IMaterialFetcher materialFetcher;
    protected AbsViewStyle.SharedArgs mShareArgs;

    protected StyleConfig mStyleConfig;
    protected StyleType mStyleType = StyleType.NORMAL;
    protected int mScenes = 0;
    protected ArrayList<ViewEffectType> mDefaultMaterialEffects;
    protected ArrayList<ViewEffectType> mCustomEffects;
    protected ShapeParam mShapeParam;
    protected boolean mShouldDisableResetClip = false;
    protected View targetView;

    public AbsStrategy(Context ctx, StyleType style, StyleConfig config) {
        mContext = ctx;
        this.mStyleType = style;
        this.mStyleConfig = config;
        // config is dereferenced here, so it must not be null.
        materialFetcher = config.getMaterialFetcher();
        mDefaultMaterialEffects = new ArrayList<>();
        // strategyType() is an overridable call made during construction, so a subclass must
        // answer it without relying on its own fields.
        mDefaultMaterialEffects.addAll(
                TransparencyConfigManager.getInstance(ctx).getMaterialEffects(
                        mStyleType, strategyType()));
    }

    @Override
    public Object getMaterialOpt() {
        // Returns the platform proxy object, or null before getMaterialOpt(args) has created the
        // options.
        if (mMaterialOpt != null) {
            return mMaterialOpt.getMaterialOptProxy();
        }
        return null;
    }

    protected HnMaterialOpt getMaterialOpt(AbsViewStyle.SharedArgs args) {
        // One options object is created lazily and reused; each call overwrites its settings from
        // the arguments.
        if (mMaterialOpt == null) {
            mMaterialOpt = new HnMaterialOpt();
        }
        if (args != null) {
            // 设置预期帧率
            CrossWindowEffect.setPreferredFps(mMaterialOpt, args);
        }
        // 透明背景
        if (args != null) {
            TransparencyBundle transbundle = args.getTransparencyBundle();
            // Clear-background is a nullable flag in the bundle: null leaves the previous setting
            // untouched.
            if (transbundle != null && transbundle.isClearBackground() != null) {
                mMaterialOpt.setClearBackground(transbundle.isClearBackground());
            }
            mMaterialOpt.setLayerBackdrop(args.isLayerBackdrop);
            mMaterialOpt.setLayer(args.isLayer);
            mMaterialOpt.setResetClipWindow(args.resetClipWindow);
            mMaterialOpt.setExtendFlag(args.extendFlag);
            // Order matters: the overlay check runs after setLayer(args.isLayer), so an overlay
            // can force layering on even when isLayer is false; with the debug bit set, the
            // overlay is only logged.
            if (args.isLayerOverlay && !CROSSWINDOW_DISABLED) {
                mMaterialOpt.setLayer(true);
                mMaterialOpt.setLayerBlendMode(args.layerOverlayBlendMode);
            } else if (args.isLayerOverlay && CROSSWINDOW_DISABLED) {
                HnLogger.debug(TAG, "layerOverlay disabled by debug.material.layer bit6");
            }
        }
        // Clip reset precedence: the disable flag wins, then the arguments' value, and with no
        // arguments it defaults to true.
        if (mShouldDisableResetClip) {
            mMaterialOpt.setResetClip(false);
        } else if (args != null) {
            mMaterialOpt.setResetClip(args.isResetClip);
        } else {
            mMaterialOpt.setResetClip(true);
        }
        return mMaterialOpt;
    }

    @Override
    public ArrayList<ViewEffectType> getMaterials(StyleType styleType) {
        // A non-empty custom list wins; the returned list is the live field, so changes made by
        // the caller alter this strategy's state.
        if (mCustomEffects != null && !mCustomEffects.isEmpty()) {
            return mCustomEffects;
        }
        return mDefaultMaterialEffects;
    }

    @Override
    @Deprecated
    public HnLiquidGlassMaterial getLiquidGlassParamsEx() {
        return null;
    }

    @Override
    public AbsMaterialEffect<?> getMaterialEffect(ViewEffectType type) {
        return null;
    }

    @Override
    public void debugMessage(String message) {
        // The stored text is appended to later log lines, such as the one in
        // shouldDisableClipReset.
        this.debugMessage = message;
    }

    @Override
    public Object getHnMaterial() {
        if (mLiquidGlassParamsEx != null) {
            return mLiquidGlassParamsEx.getLiquidGlassMaterialProxy();
        }
        return null;
    }

    @Override
    public void shouldDisableClipReset(boolean shouldDisableResetClip) {
        // Takes effect on the next getMaterialOpt(args) call; options already built keep their
        // clip setting until then.
        this.mShouldDisableResetClip = shouldDisableResetClip;
        HnLogger.info(TAG, new StringBuilder().append("shouldDisableClipReset ")
                .append(", ").append(shouldDisableResetClip)
                .append(debugMessage)
                .toString());
    }

    /**
     * parameter invalid check
     *
     * @param targetView temp target view
     * @param effectType type
     * @param args       share args
     * @param paramsRepo params
     * @return true if data is valid
     */
    protected boolean isValid(View targetView, List<ViewEffectType> effectType, AbsViewStyle.SharedArgs args,
                              IGradeParamsRepo paramsRepo) {
        // Null arguments fail before targetView is recorded; past this check the view is stored
        // even if a later check fails.
        if (args == null) {
            return false;
        }
        this.targetView = targetView;
        if (paramsRepo == null) {
            HnLogger.info(TAG, "paramsRepo is null");
            return false;
        }
        if (effectType == null) {
            HnLogger.info(TAG, "effectTypes is null " + currentParamsType);
            return false;
        }
        // When the subclass asks for it, state is cleared first and the repository type is
        // recorded after, so reset's zeroing of currentParamsType does not overwrite the new
        // value.
        if (needReset(paramsRepo)) {
            reset();
            updateRepoType(paramsRepo);
        }
        return true;
    }

    /**
     * 判断是否需要重置
     *
     * @param paramsRepo Material Repository
     * @return 是否需要重置
     */
    protected abstract boolean needReset(IGradeParamsRepo paramsRepo);

    /**
     * 更新参数仓库类型
     *
     * @param paramsRepo paramsRepo
     */
    protected abstract void updateRepoType(IGradeParamsRepo paramsRepo);

    /**
     * 添加禁用的效果
     *
     * @param effect 效果类型
     */
    protected void addDisabledEffect(ViewEffectType effect) {
        if (effect != null) {
            mDisabledEffects.add(effect);
        }
    }

    /**
     * 移除禁用的效果
     *
     * @param effect 效果类型
     */
    protected void removeDisabledEffect(ViewEffectType effect) {
        if (effect != null) {
            mDisabledEffects.remove(effect);
        }
    }

    @Override
    public boolean isDisabledEffect(ViewEffectType type) {
        // A null type is never disabled, and an empty set answers without a lookup.
        if (type == null || mDisabledEffects.isEmpty()) {
            return false;
        }
        return mDisabledEffects.contains(type);
    }

    @Override
    public void reset() {
        currentParamsType = 0;
        mShapeParam = null;
    }

    @Override
    public void updateScenes(StyleType style, int scenes) {
        // The default list is reloaded only when the style actually changes; the style and scene
        // values are stored either way.
        if (style != mStyleType) {
            // COLOR_PICK is remembered before the reload and appended again afterwards when the
            // reloaded list lacks it, so it survives a style change.
            boolean isCpaEnabled = mDefaultMaterialEffects.contains(ViewEffectType.COLOR_PICK);
            mDefaultMaterialEffects.clear();
            mDefaultMaterialEffects.addAll(
                    TransparencyConfigManager.getInstance(null).getMaterialEffects(style,
                            strategyType()));
            if (isCpaEnabled && !mDefaultMaterialEffects.contains(ViewEffectType.COLOR_PICK)) {
                mDefaultMaterialEffects.add(ViewEffectType.COLOR_PICK);
            }
        }
        this.mStyleType = style;
        this.mScenes = scenes;
    }

    protected boolean isInvalidRect(View target, AbsViewStyle.SharedArgs shareArgs) {
        // An empty rect counts as invalid only while no glass material exists; once
        // mLiquidGlassParamsEx is set this always returns false. Rect.isEmpty is true when width
        // or height is zero or negative, for example Rect(10, 10, 10, 40).
        if (mLiquidGlassParamsEx == null && shareArgs != null && shareArgs.rect != null) {
            if (shareArgs.rect.isEmpty()) {
                HnLogger.debug(TAG, "isInvalidRect, return " + shareArgs.rect + ", " + target);
                return true;
            }
        }
        return false;
    }

    /**
     * debug layer 系统属性，bit6 (0x40) = 禁用所有跨窗口材质效果。
     */
    private static final boolean CROSSWINDOW_DISABLED;
    static {
        // Read once at class initialisation, so later changes to the property are not seen by this
        // process. For example, a mask of 0x41 has bit 0x40 set and disables overlays, while 0x3F
        // does not.
        int layerMask = SystemPropertiesEx.getInt("debug.material.layer", 0);
        CROSSWINDOW_DISABLED = (layerMask & 0x40) != 0;
    }
}
