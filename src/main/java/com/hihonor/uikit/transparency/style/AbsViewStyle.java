/*
 * Binds a view to a transparency material. Scene bit flags are merged, a material type and
 * visual-effect strategy are picked, and a graded parameter repo from the params factory is handed
 * to both the strategy and a composite animator effect. Construction resolves the scenes,
 * strategy, composite effect and color-mode algorithm. Parameters are first built on
 * performApply(APPLY_BEFORE_DRAW), which sets hasInit; before that, most setters only record
 * values in sharedArgs. Scene, configuration and color-mode changes flow back through resetParams
 * and initEffectParams, which rebuild the repo and let observers adjust it before it reaches the
 * strategy. Subclasses supply the color-mode algorithm and apply the colors.
 */
package com.hihonor.uikit.transparency.style;

import android.content.res.Configuration;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.graphics.material.HnMaterialManager;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.configuration.TransparencyFeatureConfig;
import com.hihonor.uikit.transparency.data.TransparencyBundle;
import com.hihonor.uikit.transparency.data.TransparencySnapshot;
import com.hihonor.uikit.transparency.data.algorithm.colormode.ColorModelAnimatorAlgorithm;
import com.hihonor.uikit.transparency.data.algorithm.degree.factory.DefaultMaterialFetcher;
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IMaterialFetcher;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.IParamsFactory;
import com.hihonor.uikit.transparency.effect.SceneHelper;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.effect.ShapeType;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.animator.AbsCompositeEffect;
import com.hihonor.uikit.transparency.effect.animator.strategy.AnimatorEffectFactory;
import com.hihonor.uikit.transparency.effect.listeners.AbsColorUpdateListener;
import com.hihonor.uikit.transparency.effect.material.strategy.IVisualEffectStrategy;
import com.hihonor.uikit.transparency.effect.material.strategy.MaterialStrategyCreator;
import com.hihonor.uikit.transparency.manager.EffectSupportManager;
import com.hihonor.uikit.transparency.style.observers.ViewStyleLifecycleListener;
import com.hihonor.uikit.transparency.style.observers.ViewStyleObserver;
import com.hihonor.uikit.transparency.utils.TransparencyUtils;
import com.hihonor.uikit.transparency.view.IAnimator;
import com.hihonor.uikit.transparency.view.IStylable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbsViewStyle implements IViewStyle, IViewApplier, IHnMaterialProvider {

    /**
     * Log tag shared by every instance and subclass; it is static and not final, so reassigning it
     * changes it for all of them.
     */
    protected static String TAG = "Trans_ViewStyle";

    /**
     * Chosen in initStrategy, from the config first and otherwise from MaterialStrategyCreator;
     * many methods check it for null and then skip their work.
     */
    protected IVisualEffectStrategy effectStrategy;

    /**
     * Taken from the config in the constructor; it supplies the graded parameter repo for a style
     * type and merged scene flags, and it is reset whenever params are reset.
     */
    protected IParamsFactory paramsFactory;

    /**
     * Null until initEffectParams builds it, and null again after resetParams or destroy, which
     * makes color-mode animation and HDR updates return early.
     */
    protected IGradeParamsRepo currentStyleParams;

    protected StyleConfig styleConfig;

    protected View targetView;

    /**
     * Set by subclasses in initColorModeAlgorithm; when it is null, animated color steps are
     * skipped.
     */
    protected ColorModelAnimatorAlgorithm colorModeAnimatorAlgorithm;

    protected AbsCompositeEffect compositeEffect;

    /**
     * Mirrors the Dark bit of mScenes; requests for the mode already in effect are dropped by
     * comparing against it.
     */
    protected boolean mIsDarkMode;

    /**
     * NORMAL turns off effect work in doEffects and performApply, and makes color-mode requests
     * and configuration changes return early.
     */
    protected StyleType mStyleType;

    /**
     * Stays empty unless debug logging is on, in which case initDebugMsg builds it and passes it
     * to the strategy, factory and algorithm.
     */
    protected String debugMessage = "";

    /**
     * Bit set of SceneType modes grouped in families (blur, transparency on/off,
     * immersive/general, widget size, color mode, follow pattern); setScenes replaces the bits
     * family by family and initScenes fills empty families.
     */
    protected int mScenes;

    /**
     * Set by the first APPLY_BEFORE_DRAW; until then setters only store values and configuration
     * changes do not rebuild parameters.
     */
    protected boolean hasInit = false;

    //观察者
    protected ViewStyleObserver observer = new ViewStyleObserver();

    //内部观察者
    protected ViewStyleObserver innerObserver = new ViewStyleObserver();

    /**
     * Reports the material type and the transparency switch; the constructor falls back to
     * DefaultMaterialFetcher when the config provides none.
     */
    protected IMaterialFetcher mMaterialFetcher;
    /**
     * Reassigned on every animated step to whether that step's state was 0; while true, a step
     * toward the mode already in effect is dropped.
     */
    private boolean isNeedFirstAnimator = true;
    private float mFraction = 1.0f;
    /**
     * Limits the observer before/after-create notifications to the first repo build after
     * construction or after resetParams.
     */
    private boolean needCreateRepo = true;

    /**
     * Last seen transparency switch; isTransSwitchChanged compares against it and then overwrites
     * it.
     */
    protected boolean isTransparencyOn = false;

    /**
     * Night flag of the last seen configuration; the constructor reads it from the view's
     * resources so the first configuration change has something to compare against.
     */
    protected Boolean mIsUiModeNight = null;

    protected boolean mIsColorModeFromUser = false;

    @Deprecated
    public IVisualEffectStrategy getEffectStrategy() {
        return effectStrategy;
    }

    /**
     * Mutable arguments for shape, clip, layers, HDR ratios and the color listener, handed to the
     * strategy and composite effect; each style owns one instance, and the with setters return it
     * for chaining.
     */
    public static class SharedArgs {
        public ShapeType shape;

        public Path path;

        public Rect rect;

        public float cornerRadius = 0;

        public boolean isLayer;

        public boolean isLayerContentView = false;

        public boolean isLayerBackdrop;

        public boolean isLayerOverlay;

        /**
         * -1 stands for no blend mode; withLayerOverlay stores -1 whenever overlay is off.
         */
        public int layerOverlayBlendMode = -1;

        public AbsColorUpdateListener listener;

        private float[] mRadiusList;

        public float scaleX = 1;

        public float scaleY = 1;
        public boolean resetClipWindow = false;
        public int extendFlag = 0;
        public boolean isResetClip = true;
        /**
         * Filled from a platform Bundle by setBundle; reset does not clear it.
         */
        public TransparencyBundle mBundle = new TransparencyBundle();
        /**
         * HDR ratios written by setHDRLinerRatio; both are 1.0 by default and after reset.
         */
        public float mMinRatio = 1.0f;
        public float mMaxRatio = 1.0f;
        public boolean clearBg = true;

        public RectF[] rectList;

        public SharedArgs() {

        }

        public float[] getRadiusList() {
            return mRadiusList;
        }

        public TransparencyBundle getTransparencyBundle() {
            return mBundle;
        }

        /**
         * Clears only the geometry, overlay, clip and HDR fields; the layer flags, listener,
         * radii, scale, resetClipWindow, extendFlag, clearBg, rectList and bundle keep their
         * values.
         */
        public SharedArgs reset() {
            this.path = null;
            this.rect = null;
            this.cornerRadius = 0f;
            this.shape = null;
            this.isLayerOverlay = false;
            this.layerOverlayBlendMode = -1;
            this.isResetClip = true;
            this.mMinRatio = 1.0f;
            this.mMaxRatio = 1.0f;
            return this;
        }

        public SharedArgs setBundle(Bundle bundle, String debugMsg) {
            this.mBundle.setBundle(bundle, debugMsg);
            return this;
        }

        public SharedArgs setRadiusList(float[] radiusList) {
            this.mRadiusList = radiusList;
            return this;
        }

        public SharedArgs setResetClip(boolean resetClip) {
            isResetClip = resetClip;
            return this;
        }

        /**
         * Leaves out isLayerContentView, the bundle, the HDR ratios, clearBg and rectList.
         */
        @Override
        public String toString() {
            return "SharedArgs{"
                    + "shape=" + shape
                    + ", path=" + path
                    + ", rect=" + rect
                    + ", cornerRadius=" + cornerRadius
                    + ", isLayer=" + isLayer
                    + ", isLayerBackdrop=" + isLayerBackdrop
                    + ", isLayerOverlay=" + isLayerOverlay
                    + ", layerOverlayBlendMode=" + layerOverlayBlendMode
                    + ", listener=" + listener
                    + ", radiusList=" + Arrays.toString(mRadiusList)
                    + ", scaleX=" + scaleX
                    + ", scaleY=" + scaleY
                    + ", resetClipWindow=" + resetClipWindow
                    + ", extendFlag=" + extendFlag
                    + ", isResetClip=" + isResetClip + '}';
        }

        public SharedArgs withClearBg(boolean clearBg) {
            this.clearBg = clearBg;
            return this;
        }

        @Deprecated
        public SharedArgs withColorListener(AbsColorUpdateListener listener) {
            this.listener = listener;
            return this;
        }

        public SharedArgs withCorner(float corner) {
            this.cornerRadius = corner;
            return this;
        }

        public SharedArgs withExtendFlag(int extendFlag) {
            this.extendFlag = extendFlag;
            return this;
        }

        public SharedArgs withLayer(boolean layer) {
            isLayer = layer;
            return this;
        }

        public SharedArgs withLayerBackdrop(boolean frostedGlassFrontLayer) {
            this.isLayerBackdrop = frostedGlassFrontLayer;
            return this;
        }

        public SharedArgs withLayerContentView(boolean layerContentView) {
            isLayerContentView = layerContentView;
            return this;
        }

        /**
         * A blend mode is kept only together with overlay on; for example withLayerOverlay(false,
         * 3) stores -1.
         */
        public SharedArgs withLayerOverlay(boolean layerOverlay, int layerBlendMode) {
            this.isLayerOverlay = layerOverlay;
            this.layerOverlayBlendMode = layerOverlay ? layerBlendMode : -1;
            return this;
        }


        public SharedArgs withMultiRect(RectF[] rectList, float[] radiusList) {
            return this;
        }

        public SharedArgs withPath(Path path) {
            this.path = path;
            return this;
        }

        public SharedArgs withRect(Rect rect) {
            this.rect = rect;
            return this;
        }

        public SharedArgs withResetClipWindow(boolean resetClipWindow) {
            this.resetClipWindow = resetClipWindow;
            return this;
        }

        public SharedArgs withShape(ShapeType path) {
            this.shape = path;
            return this;
        }
    }

    /**
     * Final, so the strategy, composite effect and listeners that hold this reference keep seeing
     * every later change made through the setters.
     */
    protected final SharedArgs sharedArgs = new SharedArgs();

    /**
     * One snapshot is reused for every observer notification in initRepo; its scenes, repo and
     * style type are overwritten each time.
     */
    protected TransparencySnapshot mSnapshot;

    /**
     * Passes the current style type; initScenes may still replace it with the fetcher's material
     * type.
     */
    public void setScenes(int scenes) {
        setScenes(mStyleType, scenes);
    }

    /**
     * 设置窗口的模糊状态
     *
     * @param openBlur    开启背景模糊
     * @param openMask    设置蒙版
     */
    @Deprecated
    public void setWindowBlur(boolean openBlur, boolean openMask) {
        // Keeps the content-view layer off.
        setWindowBlur(openBlur, openMask, false);
    }

    /**
     * 合并新的场景标志，场景变化时重新初始化参数算法并刷新参数
     */
    public void setScenes(StyleType type, int flag) {
        // Keeps the old value so the factory algorithm is reinitialised only when the merged flags
        // actually differ.
        int lastScenes = mScenes;
        // Each family is merged on its own: the bits of flag inside a mask replace that family's
        // old bits, and a family with no bits in flag keeps what it had.
        mScenes = refreshScenes(mScenes, flag, SceneType.BLUR_MASK);
        mScenes = refreshScenes(mScenes, flag,
                SceneType.TransparencyOn.getMode() | SceneType.TransparencyOFF.getMode());
        // Example with the Immersive|General mask: old General plus flag Immersive gives
        // Immersive, while a flag carrying neither bit leaves General in place.
        mScenes = refreshScenes(mScenes, flag,
                SceneType.Immersive.getMode() | SceneType.General.getMode());
        mScenes = refreshScenes(mScenes, flag,
                SceneType.BigWidget.getMode() | SceneType.SmallWidget.getMode());
        mScenes = refreshScenes(mScenes, flag,
                SceneType.COLOR_MODE_MASK);
        mScenes = refreshScenes(mScenes, flag,
                SceneType.FOLLOW_PATTERN_MASK);

        // initScenes assigns mScenes again from the merged value, fills any family that is still
        // empty with its default, and re-derives mStyleType and mIsDarkMode, so its result is the
        // final value.
        initScenes(type, mScenes);
        updateScenes(mStyleType, mScenes);
        HnLogger.info(TAG, "setScenes", "lastScene=" + lastScenes,
                "currentScene=" + mScenes, debugMessage);
        // The algorithm is rebuilt only on a real change, but the params below are reset and
        // rebuilt on every call, including calls before the first draw.
        if (styleConfig != null && lastScenes != mScenes) {
            paramsFactory.initAlgorithm(styleConfig, mStyleType, mScenes);
        }
        //scene改变重置参数
        resetParams();
        initEffectParams(sharedArgs);
    }

    /**
     * Layer设置方案
     *
     * @param layer         是否开启背景窗模糊
     * @param layerBackdrop 开发窗蒙版
     */
    public void setWindowBlur(boolean layer, boolean layerBackdrop, boolean layerContentView) {
        // The flags are stored even before init so the first APPLY_BEFORE_DRAW picks them up;
        // after init they are applied at once through a full apply pass.
        sharedArgs.isLayer = layer;
        sharedArgs.isLayerBackdrop = layerBackdrop;
        sharedArgs.isLayerContentView = layerContentView;
        if (!hasInit) {
            return;
        }
        initEffects(sharedArgs);
    }

    /**
     * Order matters: the factory and fetcher must exist before initScenes reads the material type,
     * the strategy is picked from that type, and updateScenes needs both the strategy and
     * composite effect. A null view returns at once, leaving every field at its initial value.
     */
    public AbsViewStyle(View targetView, StyleType style, StyleConfig config, int scenes) {
        if (targetView == null) {
            return;
        }
        this.targetView = targetView;
        this.styleConfig = config;
        // 先解析Paramsfactory，为material的创建提供参数
        this.paramsFactory = config.paramsFactory;
        this.mIsUiModeNight = (targetView.getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

        this.mMaterialFetcher = this.styleConfig.getMaterialFetcher();
        if (this.mMaterialFetcher == null) {
            this.mMaterialFetcher = new DefaultMaterialFetcher(targetView.getContext());
        }
        // Starts the factory from a reset state before the scenes are resolved.
        if (this.paramsFactory != null) {
            this.paramsFactory.reset();
        }
        // 解析TransScene
        initScenes(style, scenes);

        // 解析viewEffects
        EffectSupportManager.parseAnimatorEffects(targetView.getContext(), targetView.getClass());
        initStrategy();

        compositeEffect = AnimatorEffectFactory.createCompositeEffect(targetView);

        updateScenes(mStyleType, mScenes);

        initColorModeAlgorithm();

        mSnapshot = new TransparencySnapshot(targetView, this, this.styleConfig);
        // Records the current switch so that isTransSwitchChanged reports only later flips.
        isTransparencyOn = mMaterialFetcher.getTransparencyMode(null);
        initDebugMsg(scenes);
    }

    /**
     * 动效中是否需要重置window clip
     *
     * @hide
     */
    private boolean disableClipReset() {
        // 默认不重置clip
        boolean isOutlineShadowEnabled = TransparencyFeatureConfig
                .isOutlineShadowEnabled(targetView.getContext());
        // Without the outline-shadow feature this is false; with it and a supported list it
        // becomes whether OUTER_SHADOW is listed; with the feature but a null list it stays true.
        boolean hasOuterShadow = isOutlineShadowEnabled;

        // 上下文支持阴影效果，且有阴影效果时，需要重置clip
        if (isOutlineShadowEnabled && supportEffects() != null) {
            hasOuterShadow = supportEffects().contains(ViewEffectType.OUTER_SHADOW);
        }
        // 上下文支持动效，且设置动效时，需要重置clip
        boolean hasAnimatorEffects = compositeEffect != null && compositeEffect.hasAnimatorEffects();

        // Returns true only when there are no animator effects and no outer shadow; example:
        // feature on, list without OUTER_SHADOW and no animators gives true.
        return !hasAnimatorEffects && !hasOuterShadow;
    }

    /**
     * Splits the requested types between the two effect holders: the strategy gets those in
     * supportEffects and the composite gets those in supportAnimatorEffects. A type in both lists
     * reaches both holders, and a type in neither is dropped.
     */
    private void doEffects(boolean addItem, ViewEffectType... type) {
        // 常规样式不处理效果
        if (StyleType.NORMAL == mStyleType) {
            return;
        }
        // 采样没初始化，不进行设值
        if (effectStrategy == null) {
            return;
        }
        // 仅使用当前支持的效果
        ArrayList<ViewEffectType> materialViewEffects = new ArrayList<>();
        for (ViewEffectType effectType : type) {
            if (supportEffects().contains(effectType)) {
                materialViewEffects.add(effectType);
            }
        }
        // 仅使用当前支持的动效
        ArrayList<ViewEffectType> animatorEffects = new ArrayList<>();
        for (ViewEffectType effectType : type) {
            if (supportAnimatorEffects().contains(effectType)) {
                animatorEffects.add(effectType);
            }
        }

        if (addItem) {
            compositeEffect.addEffect(sharedArgs, animatorEffects);
            effectStrategy.addEffects(sharedArgs, materialViewEffects);
        } else {
            compositeEffect.removeEffect(animatorEffects);
            effectStrategy.removeEffects(materialViewEffects);
        }
    }

    /**
     * Each of the three change checks stores the value it reads, and all three run before any
     * early return, so a later call only sees changes made since this one.
     */
    private void handleConfigurationChanged(Configuration newConfig) {
        boolean uiModeChanged = isUiModeChanged(newConfig);
        boolean materialChanged = isMaterialChanged(newConfig);

        HnLogger.warning(TAG, debugMessage + " handleConfig hasInit " + this + ", " + hasInit);
        boolean configChanged = false;
        // The color bits are rewritten only when the scenes follow the UI mode; otherwise the new
        // night flag is just recorded.
        if (uiModeChanged && SceneType.isFollowUiMode(mScenes)) {
            // 非初始化场景下更新UiMode，配置更改
            HnLogger.debug(TAG, "handleConfig isUiModeChanged, UiMoe is "
                    + mIsUiModeNight + ", " + debugMessage);
            updateColorMode(mIsUiModeNight);
            //非初始化、uiMode改变 且是跟随主题，创建repo时需要重置参数算法列表
            configChanged = true;
        }

        // isMaterialChanged has already stored the new type in mStyleType, so the updateScenes
        // call below passes the new type.
        if (materialChanged) {
            configChanged = true;
        }

        if (isTransSwitchChanged()) {
            HnLogger.debug(TAG, "handleConfig isTransSwitchChanged, isTransOn is "
                    + isTransparencyOn + ", " + debugMessage);
            handleTransSwitchChanged();
            configChanged = true;
        }

        // 系统级别配置参数切换时触发
        updateScenes(mStyleType, mScenes);
        if (compositeEffect != null) {
            compositeEffect.onConfigurationChanged(newConfig);
        }
        // 通用配置变化
        if (this.paramsFactory != null) {
            // The factory call comes first in the expression so it runs even when a change was
            // already found.
            configChanged = this.paramsFactory.onConfigurationChanged(newConfig, mStyleType) || configChanged;
        }
        // Before the first draw, scenes and type are updated but params are not rebuilt; the first
        // APPLY_BEFORE_DRAW builds them from the updated state.
        if (!hasInit) {
            return;
        }
        // 是否需要重置参数
        if (configChanged) {
            resetParams();
        }

        HnLogger.debug(TAG, configChanged + ", handleConfig ",
                debugMessage,  mIsUiModeNight + ", " + "material=" + mStyleType + ", scenes=" + mScenes,
                newConfig.toString());

        // 配置后触发效果更新
        initEffectParams(sharedArgs);
    }

    private void initDebugMsg(int flag) {
        if (!HnLogger.isDebug()) {
            return;
        }
        // Joins the class name, the hash code and the view's toString so log lines from different
        // styles can be told apart.
        debugMessage = getClass().getSimpleName() + "__" + this.hashCode() + targetView;
        this.effectStrategy.debugMessage(debugMessage);
        this.paramsFactory.debugMessage(debugMessage);
        if (colorModeAnimatorAlgorithm != null) {
            colorModeAnimatorAlgorithm.setDebugMessage(debugMessage);
        }

        HnLogger.info(TAG, "StyleInit", "Scenes=" + mScenes,
                "Immersive=" + SceneType.isImmersive(mScenes),
                "Dark=" + SceneType.isDark(mScenes),
                "isGradientBlur=" + SceneType.isGradientBlur(mScenes),
                "isUniform=" + SceneType.isUniform(mScenes),
                debugMessage);
    }

    /**
     * Gets the repo, lets the subclass hook and then the observers adjust it, and pushes it into
     * the strategy along with the supported effects and shared args. Both hooks run even when the
     * repo comes back null; only the strategy call is skipped then.
     */
    private void initEffectParams(SharedArgs sharedArgs) {
        HnLogger.info(TAG, "initEffectParams Start,mScenes= " + mScenes, debugMessage);
        if (sharedArgs == null) {
            return;
        }

        initRepo();

        onInitParams(currentStyleParams);
        modifyParams(currentStyleParams);

        if (currentStyleParams == null) {
            return;
        }
        if (effectStrategy != null) {
            effectStrategy.initEffects(targetView, supportEffects(), sharedArgs, currentStyleParams);
        }
        HnLogger.info(TAG, "initEffectParams End,mScenes= " + mScenes, debugMessage);
    }

    private void initRepo() {
        // The fetcher's state is merged into the scenes before asking the factory, so the
        // requested key can differ from mScenes.
        int requestScene = SceneHelper.mergeAllScenes(mMaterialFetcher, mScenes);
        // 仅在需要重新创建repo时通知，避免触发太频繁
        if (needCreateRepo) {
            // The before-create notification carries the previous repo, which is null after
            // resetParams and on the first build; the after-create notification carries the new
            // one.
            this.mSnapshot.setScenes(requestScene)
                    .setRepo(currentStyleParams)
                    .setStyleType(mStyleType);
            observer.notifyBeforeCreateParams(this.mSnapshot);
        }

        // The factory is asked on every call; only the notifications are limited by
        // needCreateRepo.
        currentStyleParams = this.paramsFactory.getGradeParamsRepo(mStyleType, requestScene);

        if (needCreateRepo) {
            observer.notifyCreatedParams(this.mSnapshot.setRepo(currentStyleParams));
        }
        needCreateRepo = false;
    }

    /**
     * Fills each empty family with a default: color mode from the view's UI mode, General, widget
     * size from IStylable or SmallWidget, and FollowColorPick. Example: Immersive on a plain View
     * becomes Immersive plus a UI-mode color, SmallWidget and FollowColorPick.
     */
    private void initScenes(StyleType material, int scenes) {
        this.mScenes = scenes;
        if ((mScenes & SceneType.COLOR_MODE_MASK) == 0) {
            this.mScenes |= SceneType.getColorModeByUiMode(
                    targetView.getResources().getConfiguration()).getMode();
        }
        if ((mScenes & (SceneType.Immersive.getMode()
                | SceneType.General.getMode())) == 0) {
            this.mScenes |= SceneType.General.getMode();
        }
        if ((mScenes & (SceneType.BigWidget.getMode()
                | SceneType.SmallWidget.getMode())) == 0) {
            if (targetView instanceof IStylable) {
                mScenes |= ((IStylable) targetView).widgetSizeType().getMode();
            } else {
                this.mScenes |= SceneType.SmallWidget.getMode();
            }
        }
        if ((mScenes & SceneType.FOLLOW_PATTERN_MASK) == 0) {
            this.mScenes |= SceneType.FollowColorPick.getMode();
        }

        // A transparency style takes the fetcher's current type rather than the requested one; any
        // other style becomes NORMAL, which turns off effects.
        if (TransparencyUtils.isTransparencyStyle(material.getMode())) {
            mStyleType = this.mMaterialFetcher.getMaterialType(null);
        } else {
            mStyleType = StyleType.NORMAL;
        }

        mIsDarkMode = (mScenes & SceneType.Dark.getMode()) == SceneType.Dark.getMode();
    }

    /**
     * Stores the fetched type as the new style type and reports whether it differed from the old
     * one.
     */
    private boolean isMaterialChanged(Configuration newConfig) {
        if (newConfig == null) {
            return false;
        }
        StyleType materialType = this.mMaterialFetcher.getMaterialType(newConfig);
        boolean res = mStyleType != materialType;
        mStyleType = materialType;
        return res;
    }

    /**
     * A null configuration sets the stored flag to false and reports no change; otherwise the
     * night bit is compared with the stored flag and then stored.
     */
    private boolean isUiModeChanged(Configuration newConfig) {
        if (newConfig == null) {
            mIsUiModeNight = false;
            return false;
        }
        boolean isNightModel = (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        boolean res = mIsUiModeNight != isNightModel;
        mIsUiModeNight = isNightModel;
        return res;
    }

    /**
     * 剔除老口径内容，拼接新口径
     */
    private int refreshScenes(int lastFlags, int currentFlags, int flagMask) {
        // Only bits of currentFlags inside the mask count. Example: last 0b0101, current 0b0010,
        // mask 0b0011 gives a merge of 0b0010 and a result of 0b0110; with current 0b1000 the
        // merge is 0 and last comes back unchanged.
        int mergeScene = currentFlags & flagMask;
        if (mergeScene != 0) {
            // & binds tighter than |, so this is (lastFlags & ~flagMask) | mergeScene.
            lastFlags = (lastFlags & ~flagMask | mergeScene);
        }
        return lastFlags;
    }

    /**
     * Swaps Light for Dark, or Dark for Light, in mScenes and forwards the new scenes. Unlike
     * setScenes, it neither reinitialises the algorithm nor rebuilds params.
     */
    private void updateColorMode(boolean isNightModel) {
        mIsDarkMode = isNightModel;
        // 更新当前mScenes，新变量不增加set接口
        if (isNightModel) {
            mScenes = mScenes & ~SceneType.Light.getMode() | SceneType.Dark.getMode();
        } else {
            mScenes = mScenes & ~SceneType.Dark.getMode() | SceneType.Light.getMode();
        }
        updateScenes(mStyleType, mScenes);
    }

    /**
     * Either target may be null. Each one receives the plain scenes, without the fetcher merge
     * that initRepo applies.
     */
    private void updateScenes(StyleType type, int scenes) {
        if (effectStrategy != null) {
            this.effectStrategy.updateScenes(type, scenes);
        }
        if (compositeEffect != null) {
            compositeEffect.updateScenes(type, scenes);
        }
    }


    @Override
    public void addEffects(ViewEffectType... type) {
        doEffects(true, type);
    }

    /**
     * 添加listener
     */
    public void addViewStyleLifecycleListener(ViewStyleLifecycleListener listener) {
        observer.addViewStyleLifecycleListener(listener);
    }

    /**
     * 采样后端接口，提供给系统使用
     *
     * @hide
     */
    @Override
    public void bindColorUpdateListener(AbsColorUpdateListener listener) {
        // COLOR_PICK is added to the supported list before addEffects because doEffects drops
        // unsupported types. innerObserver is cleared first, so only the newest listener stays
        // bound; the listener must not be null.
        ArrayList<ViewEffectType> viewEffects = supportEffects();
        if (!viewEffects.contains(ViewEffectType.COLOR_PICK)) {
            supportEffects().add(ViewEffectType.COLOR_PICK);
            addEffects(ViewEffectType.COLOR_PICK);
        }
        //千万记得，组件内部与对外的导出的效果，需要在Listener中各自处理
        innerObserver.clear();
        // The listener gets this style before it starts receiving parameter dispatches.
        listener.bindStyle(this);
        innerObserver.addViewStyleLifecycleListener(listener);
        getSharedArgs().withColorListener(listener);
    }

    /**
     * The material is detached from the view only when a strategy exists; afterwards
     * currentStyleParams is null, so color-mode and HDR updates skip their parameter work.
     */
    public void destroy() {
        if (compositeEffect != null) {
            compositeEffect.onDestroy();
        }
        if (effectStrategy != null) {
            effectStrategy.reset();
            HnMaterialManager.setHnMaterial(this.targetView, null, null);
        }
        this.currentStyleParams = null;
    }

    /**
     * 实施暗亮色变化
     */
    protected abstract void doColorMode();

    protected void forceDispatchColorModeChanged(boolean isDarkMode) {

    }

    @Override
    public String getDebugMessage() {
        return debugMessage;
    }

    @Override
    public Object getHnMaterial(View view) {
        if (effectStrategy == null) {
            return null;
        }
        return effectStrategy.getHnMaterial();
    }

    @Override
    public Object getHnMaterialOpt(View view) {
        if (effectStrategy == null) {
            return null;
        }
        return effectStrategy.getMaterialOpt();
    }

    public int getScenes() {
        return mScenes;
    }

    public SharedArgs getSharedArgs() {
        return sharedArgs;
    }

    public StyleConfig getStyleConfig() {
        return styleConfig;
    }

    @Override
    public StyleType getStyleType() {
        return mStyleType;
    }

    public View getTargetView() {
        return targetView;
    }

    protected boolean handleTransSwitchChanged() {
        return false;
    }

    /**
     * True means color-mode requests are ignored: always for a NORMAL style, and for other styles
     * until the first draw sets hasInit.
     */
    protected boolean hasInitColorMode() {
        if (StyleType.NORMAL == mStyleType) {
            return true;
        }
        return !hasInit;
    }

    /**
     * Parses the effects declared on the receiver's class, then recomputes the clip-reset
     * decision, since animator effects change it.
     */
    @Override
    public AbsViewStyle initAnimatorEffects(IAnimator animatorReceiver) {
        if (compositeEffect == null) {
            return this;
        }
        EffectSupportManager.parseAnimatorEffects(targetView.getContext(), animatorReceiver.getClass());
        compositeEffect.initAnimatorEffects(animatorReceiver);
        shouldDisableClipReset();
        return this;
    }

    protected abstract void initColorModeAlgorithm();

    @Override
    public void initEffects(SharedArgs sharedArgs) {
        performApply(IViewApplier.ApplyAction.APPLY_BEFORE_DRAW, sharedArgs);
    }

    @Override
    public AbsViewStyle initMaterialEffects(ArrayList<ViewEffectType> arrayList) {
        if (effectStrategy == null) {
            return this;
        }
        effectStrategy.initMaterialEffects(arrayList);
        shouldDisableClipReset();
        return this;
    }

    /**
     * A strategy supplied by the config takes precedence; otherwise the creator builds one for the
     * context, style type and config.
     */
    protected void initStrategy() {
        IVisualEffectStrategy strategy = styleConfig.getVisualEffectStrategy(targetView.getContext(),
                mStyleType);
        if (strategy != null) {
            effectStrategy = strategy;
            return;
        }
        effectStrategy = MaterialStrategyCreator.getStrategy(targetView.getContext(), mStyleType, styleConfig);
    }


    /**
     * NORMAL style, a null configuration, or a missing shape in sharedArgs make
     * onConfigurationChanged do nothing, so a style whose shape was never set ignores
     * configuration changes.
     */
    protected boolean isInvalidConfigChanged(Configuration newConfig) {
        if (mStyleType == StyleType.NORMAL || newConfig == null) {
            return true;
        }
        //场景强制持有SharedArgs的配置
        if (sharedArgs.shape == null) {
            HnLogger.debug(TAG, debugMessage, "onConfigurationChanged, shape is null");
            return true;
        }
        return false;
    }

    /**
     * Queries the fetcher with no configuration and stores the result, so a second call without a
     * flip returns false.
     */
    protected boolean isTransSwitchChanged() {
        boolean currentSwitchState = mMaterialFetcher.getTransparencyMode(null);
        boolean isChanged = (isTransparencyOn != currentSwitchState);
        HnLogger.warning(TAG, debugMessage + " isTransSwitchChanged currentSwitchState="
                + currentSwitchState + ", isChanged=" + isChanged);
        isTransparencyOn = currentSwitchState;
        return isChanged;
    }

    /**
     * The external observer goes first, then the inner color listener, so the inner listener's
     * adjustments are applied last.
     */
    protected void modifyParams(IGradeParamsRepo repo) {
        if (observer != null) {
            observer.dispatchParams(targetView, this, repo);
        }
        innerObserver.dispatchParams(targetView, this, repo);
    }

    /**
     * 执行动画过程中，颜色转换的接口
     *
     * @param isDarkMode 是否为深色模式
     * @param fraction   变化过程的百分比
     * @param state      动画状态
     * @hide
     */
    protected void onColorAnimatorEffect(boolean isDarkMode, float fraction, int state) {
        if (currentStyleParams == null || colorModeAnimatorAlgorithm == null) {
            return;
        }
        String title = isDarkMode + ", onColorAnimatorEffect, fraction= " + fraction;
        HnLogger.debug(TAG, title, "state=" + state,
                "mScenes=" + mScenes, debugMessage);
        // The repo gets the latest scenes and is marked as animating for any nonzero state before
        // the algorithm runs; doColorMode then applies the result.
        currentStyleParams.setScenes(mScenes);
        currentStyleParams.updateAnimatorState(state != 0);
        colorModeAnimatorAlgorithm.doEffect(getTargetView(), currentStyleParams,
                mScenes, fraction, state);
        doColorMode();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (isInvalidConfigChanged(newConfig)) {
            return;
        }
        handleConfigurationChanged(newConfig);
    }

    protected void onInitParams(IGradeParamsRepo repo) {
    }

    /**
     * Only APPLY_BEFORE_DRAW does work. The first time, it initialises the factory algorithm and
     * the clip-reset decision; every time, it rebuilds params, sets animator params when a repo
     * exists, applies the layout, and marks hasInit.
     */
    @Override
    public void performApply(IViewApplier.ApplyAction phase, SharedArgs args) {
        // 避免非毛玻璃场景下重复配置SharedArgs
        if (StyleType.NORMAL == mStyleType) {
            return;
        }
        HnLogger.debug(TAG, debugMessage, "performApply " + phase);
        switch (phase) {
            case APPLY_BEFORE_DRAW:
                if (!hasInit) {
                    //首次应用时初始化参数算法
                    if (this.paramsFactory != null && styleConfig != null) {
                        this.paramsFactory.initAlgorithm(styleConfig, mStyleType, mScenes);
                    }
                    shouldDisableClipReset();
                }
                initEffectParams(args);

                if (currentStyleParams != null) {
                    compositeEffect.initAnimatorParams(args, currentStyleParams.getAnimatorParamsRepo());
                }

                compositeEffect.onApplyLayout(args);
                // Set only after the whole pass, so the algorithm initialisation above runs once.
                hasInit = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void performApplyHoverEvent(MotionEvent event) {

    }

    @Override
    public void performDispatchTouchEvent(boolean drawTouch, MotionEvent ev) {
        // Touch input reaches the composite only when the caller asks to draw touch; the current
        // repo, possibly null, goes with it.
        if (compositeEffect != null && drawTouch) {
            compositeEffect.updateAnimatorParams(targetView,
                    ev, getSharedArgs(), currentStyleParams);
            compositeEffect.onApplyTouchEvent(ev);
        }
    }

    @Override
    public void removeEffects(ViewEffectType... type) {
        doEffects(false, type);
    }

    @Override
    public void resetParams() {
        // The repo drop and the renewed notifications happen only when a strategy exists; the
        // factory reset does not depend on that.
        if (this.effectStrategy != null) {
            currentStyleParams = null;
            // 下次创建repo时重新回调
            needCreateRepo = true;
            this.effectStrategy.reset();
        }
        if (this.paramsFactory != null) {
            this.paramsFactory.reset();
        }
    }

    @Override
    public void setColorMode(boolean isDarkMode) {
        // Ignored for a NORMAL style, before the first draw, and when the mode is unchanged. The
        // scenes are updated first; params are dispatched again only when both strategy and repo
        // exist, with the animation state cleared so doColorMode applies final colors.
        if (hasInitColorMode()) {
            return;
        }
        if (mIsDarkMode == isDarkMode) {
            return;
        }
        updateColorMode(isDarkMode);
        if (effectStrategy != null && currentStyleParams != null) {
            if (colorModeAnimatorAlgorithm != null) {
                colorModeAnimatorAlgorithm.reset();
            }
            currentStyleParams.updateAnimatorState(false);
            HnLogger.debug(TAG, "setColorMode=" + isDarkMode,
                    debugMessage);
            currentStyleParams.setScenes(mScenes);
            modifyParams(currentStyleParams);
            doColorMode();
        }
    }

    /**
     * 手动调用，设置颜色模式改变的来源（主动调用、跟随主题）
     * @param isByUser 是否外部调用
     * @hide
     */
    public void setColorModeSource(boolean isByUser) {
        mIsColorModeFromUser = isByUser;
    }

    /**
     * 系统级颜色回调接口 + 动画回调接口
     */
    @Override
    public void setColorModeWithAnimator(boolean isDarkMode, float fraction, int state) {
        // A forced color mode ignores every call. State 11 applies at once; styles that follow the
        // UI mode accept only state -2; other styles apply -2 at once and animate any other state.
        if (SceneType.isForceColorMode(mScenes)) {
            return;
        }
        if (state == 11) {
            setColorMode(isDarkMode);
            return;
        }
        if (SceneType.isFollowUiMode(mScenes)) {
            // 跟随主题时仅处理状态-2，忽略其他动画状态
            if (state == -2) {
                setColorMode(isDarkMode);
            }
            return;
        }
        if (state == -2) {
            setColorMode(isDarkMode);
            return;
        }
        // Example after the first draw, not forced and not following the UI mode: state 0,
        // fraction 0.5 toward a new mode stores 0.5, leaves isNeedFirstAnimator true, flips the
        // scenes and runs the algorithm at 0.5.
        this.mFraction = fraction;
        if (hasInitColorMode()) {
            return;
        }
        // After a nonzero state arrives the flag is false, so later steps still run even once the
        // mode already matches.
        if (isNeedFirstAnimator && mIsDarkMode == isDarkMode) {
            return;
        }
        isNeedFirstAnimator = state == 0;
        updateColorMode(isDarkMode);
        if (effectStrategy != null && currentStyleParams != null) {
            onColorAnimatorEffect(isDarkMode, mFraction, state);
        }
    }

    /**
     * 设置HDR联动参数
     */
    public void setHDRLinerRatio(float minRatio, float maxRatio) {
        // Needs an existing repo; the ratios are stored in sharedArgs and applied after init
        // through a full apply pass.
        if (currentStyleParams == null) {
            return;
        }
        sharedArgs.mMinRatio = minRatio;
        sharedArgs.mMaxRatio = maxRatio;
        if (!hasInit) {
            return;
        }
        //这里只是修改参数，不需要重置算法
        initEffects(sharedArgs);
    }

    /**
     * 设置是否重置裁切, 重置回背景包围盒<p>
     * 该功能影响所有setPath, setArcPath<p>
     * 默认为true
     *
     * @hide
     */
    public void setResetClip(boolean isResetClip) {
        // A repeated value does nothing; before init the value is only stored, and after init the
        // params are pushed again without resetting the algorithm.
        if (isResetClip == getSharedArgs().isResetClip) {
            return;
        }

        getSharedArgs().setResetClip(isResetClip);

        if (!hasInit) {
            return;
        }

        //这里只是修改参数，不需要重置算法
        initEffectParams(getSharedArgs());
    }

    /**
     * 采样后端接口，提供给系统使用
     *
     * @hide
     */
    public void setTransparencyBundle(Bundle bundle, boolean isParamsUpdate) {
        // The bundle is always stored; it is applied again only after init and only when
        // isParamsUpdate is true.
        getSharedArgs().setBundle(bundle, debugMessage);

        if (!hasInit) {
            return;
        }

        //这里只是修改参数，不需要重置算法
        if (isParamsUpdate) {
            initEffectParams(getSharedArgs());
        }
    }

    protected void shouldDisableClipReset() {
        if (effectStrategy != null) {
            // Pushes the decision from disableClipReset to the strategy; called whenever animator
            // or material effects change.
            effectStrategy.shouldDisableClipReset(disableClipReset());
        }
    }

    @Override
    public List<ViewEffectType> supportAnimatorEffects() {
        // doEffects uses this list to filter animator types.
        return compositeEffect.getSupportAnimatorEffects();
    }

    /**
     * 解绑
     */
    @Override
    public void unBindColorUpdateListener(AbsColorUpdateListener listener) {
        // Nothing happens unless COLOR_PICK is in the supported list; otherwise every inner
        // listener is cleared and the shared-args listener is set to null.
        ArrayList<ViewEffectType> viewEffects = supportEffects();
        if (viewEffects.contains(ViewEffectType.COLOR_PICK)) {
            innerObserver.clear();
            getSharedArgs().withColorListener(null);
            // removeEffects filters by the supported list, so COLOR_PICK leaves that list only
            // afterwards.
            removeEffects(ViewEffectType.COLOR_PICK);
            supportEffects().remove(ViewEffectType.COLOR_PICK);
        }
    }

    public void withResetClipWindow(boolean resetClipWindow) {
        // A repeated value does nothing; before init it is only stored, and after init the params
        // are pushed again without resetting the algorithm.
        if (resetClipWindow == getSharedArgs().resetClipWindow) {
            return;
        }

        getSharedArgs().withResetClipWindow(resetClipWindow);

        if (!hasInit) {
            return;
        }

        //这里只是修改参数，不需要重置算法
        initEffectParams(getSharedArgs());
    }
}
