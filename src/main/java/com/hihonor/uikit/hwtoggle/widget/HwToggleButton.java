/*
 * A ToggleButton that reads transparency colour, blur and scene settings from its style and passes
 * touch, layout, drawable-state, configuration and colour-mode events to an AbsViewStyle built by
 * a ViewStyleMediator. The constructor stores resource ids. setViewStyleWithScenes then builds the
 * mediator and an HnButtonRepoCreator seeded with those ids, and later hooks return early while
 * either is null. onLayout fills the style's shared args with a rounded rect, and
 * refreshDrawableState needs that rect before it rebuilds effects. Blur is handled separately by
 * an HnBlurSwitch, which hides the background while blur is shown.
 */
package com.hihonor.uikit.hwtoggle.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;
import com.hihonor.uikit.hwtoggle.R;
import com.hihonor.uikit.transparency.annotation.EffectSupport;
import com.hihonor.uikit.transparency.annotation.EffectSupports;
import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.data.repo.creators.HnButtonRepoCreator;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.effect.ShapeType;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.style.mediators.ViewStyleMediator;
import com.hihonor.uikit.transparency.utils.ColorHelper;
import com.hihonor.uikit.transparency.view.IStylable;

/**
 * Toggle button
 */
@EffectSupports({
    // Effects are declared per machine tier: high machines get four effects including glow, mid
    // machines drop glow, low machines keep only scaling, and compat machines get only a dark
    // overlay.
    @EffectSupport(effects = {ViewEffectType.SCALING, ViewEffectType.DEFORMATION,
        ViewEffectType.MICRO_MOVEMENT, ViewEffectType.GLOW}, machine = MachineType.HIGH),
    @EffectSupport(effects = {ViewEffectType.SCALING, ViewEffectType.DEFORMATION,
        ViewEffectType.MICRO_MOVEMENT}, machine = MachineType.MID),
    @EffectSupport(effects = {ViewEffectType.SCALING}, machine = MachineType.LOW),
    @EffectSupport(effects = {ViewEffectType.DARK_OVERLAY}, machine = MachineType.COMPAT)
})
public class HwToggleButton extends ToggleButton implements IStylable {
    /**
     * widget type
     */
    private static final int WIDGET_TYPE = 3;

    /**
     * Save component type
     */
    private StyleType styleType = StyleType.NORMAL;

    // Receives the touch, layout and colour-mode calls. It stays null until setViewStyleWithScenes
    // runs with a type different from the current one, so every hook checks it first.
    private AbsViewStyle viewStyle;

    // Built once, on the first style change, and reused for every later style type.
    private ViewStyleMediator styleMediator;

    private HnButtonRepoCreator repoCreator;

    // Colour resource ids read in the constructor, 0 when the attribute is absent. They are copied
    // into the repo creator once, when it is first built.
    private int maskOnColorRes;

    private int blendOnColorRes;

    private int maskOffColorRes;

    private int blendOffColorRes;

    // Resolved against the light or dark flag each time onColorModeChanged runs.
    private int textColorRes;

    // Last mode passed to onColorModeChanged.
    private boolean darkMode;

    // Kept between layouts while the view keeps its size, so the style's shared args keep pointing
    // at the same Rect.
    private Rect cachedRect;

    // Passed as the scenes argument by setViewStyleType. Defaults to the mode of
    // SceneType.General.
    private int displayPattern;

    private int blurRadiusRes;

    private int saturationRes;

    // The parameters of hnBlurSwitch.
    private HnBlurSwitch blurSwitch;
    // Captured when blur is enabled so the alpha can be restored when blur is disabled. The alpha
    // stays 0 if the background was already fully transparent, and then nothing is restored.
    private Drawable savedBackground;
    private int savedBackgroundAlpha;
    private int blurStyleId;

    /**
     * HwToggleButton
     *
     * @param context Context
     */
    public HwToggleButton(@NonNull Context context) {
        this(context, null);
    }

    /**
     * HwToggleButton
     *
     * @param context Context
     * @param attrs Attr
     */
    public HwToggleButton(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwToggleStyle);
    }

    /**
     * HwToggleButton
     *
     * @param context Context
     * @param attrs Attr
     * @param defStyleAttr DefStyleAttr
     */
    public HwToggleButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // The superclass gets a context wrapped with the toggle theme, while the attributes below
        // are read from the caller's context, with the widget's default style as fallback.
        super(wrapContext(context, defStyleAttr), attrs, defStyleAttr);
        final TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.HwToggleButton,
                defStyleAttr, R.style.Widget_Magic_HwToggle);
        this.maskOnColorRes = arr.getResourceId(R.styleable.HwToggleButton_hnTransparentOnMaskColor, 0);
        this.blendOnColorRes = arr.getResourceId(R.styleable.HwToggleButton_hnTransparentOnBlendColor, 0);
        this.maskOffColorRes = arr.getResourceId(R.styleable.HwToggleButton_hnTransparentOffMaskColor, 0);
        this.blendOffColorRes = arr.getResourceId(R.styleable.HwToggleButton_hnTransparentOffBlendColor, 0);
        this.textColorRes = arr.getResourceId(R.styleable.HwToggleButton_hnTextColor, 0);
        // The type is applied only after all fields are set, because setViewStyleWithScenes reads
        // displayPattern and the colour ids. styleType starts as NORMAL, so a NORMAL type here
        // returns early and leaves viewStyle null.
        StyleType type = StyleType.fromValue(arr.getInt(R.styleable.HwToggleButton_hnViewStyleType, 0));
        this.displayPattern = arr.getInt(R.styleable.HwToggleButton_hnDisplayPattern,
            SceneType.General.getMode());
        this.blurRadiusRes = arr.getResourceId(R.styleable.HwToggleButton_hnBlurRadius, 0);
        this.saturationRes = arr.getResourceId(R.styleable.HwToggleButton_hnSaturation, 0);
        arr.recycle();
        setViewStyleType(type);
    }

    private static Context wrapContext(Context context, int defStyleAttr) {
        return HwWidgetCompat.wrapContext(context, defStyleAttr, R.style.Theme_Magic_HwToggle);
    }

    /**
     * instantiate
     *
     * @param context Context
     * @return HwToggleButton
     */
    @Nullable
    public static HwToggleButton instantiate(@NonNull Context context) {
        // Asks the instantiator for a device-specific class name for this widget type and creates
        // that class; any result that is not an HwToggleButton gives null.
        Object instance = HwWidgetInstantiator.instantiate(context,
                HwWidgetInstantiator.getDeviceClassName(context, HwToggleButton.class,
                        HwWidgetInstantiator.getCurrentType(context, WIDGET_TYPE, 1)),
                HwToggleButton.class);
        if (instance instanceof HwToggleButton) {
            return (HwToggleButton) instance;
        }
        return null;
    }

    /**
     * Dispatches the touch event and forwards the result to the view style.
     *
     * @param event event
     * @return result
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A disabled toggle consumes nothing and skips the style's touch handling.
        if (!isEnabled()) {
            return false;
        }

        boolean result = super.dispatchTouchEvent(event);
        if (viewStyle != null) {
            // The style gets the result of normal dispatch, so its effects follow whether the
            // toggle handled the event.
            viewStyle.performDispatchTouchEvent(result, event);
        }
        return result;
    }

    public String getHonorWidgetName() {
        return HwToggleButton.class.getName();
    }

    public float getOneShotRadius() {
        // Half the height, matching the pill shape set in onLayout: a toggle 48 pixels high gives
        // a radius of 24.
        return getHeight() / 2f;
    }

    @Override
    public AbsViewStyle getViewStyle() {
        return this.viewStyle;
    }

    protected boolean isEnableG2InDefault() {
        return true;
    }

    @Override
    public void onColorModeChanged(int type, float mixFactor, boolean mode, int duration,
                                   Bundle bundle) {
        // Only colour-mode type 1 is handled. Other types, and calls made before a style exists,
        // are ignored.
        if (viewStyle == null || type != 1) {
            return;
        }
        this.darkMode = mode;
        viewStyle.setColorModeWithAnimator(mode, mixFactor, duration);
        // The text colour changes at once, while the style animates over the given duration.
        setTextColor(ColorHelper.getUiModeColor(getContext(), textColorRes, mode));
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (viewStyle != null) {
            viewStyle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (viewStyle == null || repoCreator == null) {
            return;
        }
        AbsViewStyle.SharedArgs sharedArgs = viewStyle.getSharedArgs();
        // A new Rect is made only when the size changed, for example from 100x40 to 120x40.
        // Otherwise the cached Rect is reused.
        if (cachedRect == null || cachedRect.left != 0 || cachedRect.top != 0
                || cachedRect.right != getWidth() || cachedRect.bottom != getHeight()) {
            cachedRect = new Rect(0, 0, getWidth(), getHeight());
        }
        sharedArgs.rect = cachedRect;
        sharedArgs.cornerRadius = getHeight() / 2f;
        sharedArgs.shape = ShapeType.RRect;
        // The drawable state reaches the repo before effects are initialised, so the on and off
        // colours match the current checked state.
        repoCreator.updateDrawableState(getDrawableState());
        viewStyle.initEffects(sharedArgs);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // The rect check skips all work until onLayout has filled the shared args at least once.
        if (repoCreator == null || viewStyle == null || viewStyle.getSharedArgs().rect == null) {
            return;
        }
        // Parameters are reset, the repo gets the new state, and effects are rebuilt from the
        // shared args kept from the last layout.
        viewStyle.resetParams();
        repoCreator.updateDrawableState(getDrawableState());
        viewStyle.initEffects(viewStyle.getSharedArgs());
    }

    public void setViewBlurEnable(boolean enable) {
        // Only the normal toggle needs blurSwitch.
        if (styleType != StyleType.NORMAL) {
            return;
        }
        if (!HnBlurSwitch.isDeviceBlurAbilityOn(getContext())) {
            // Blur cannot be enabled when the device does not support it.
            return;
        }
        int colorUiMode = getContext().getResources().getConfiguration().uiMode;
        getContext().getResources().getConfiguration();
        // The night bits of uiMode choose the style id. Any value other than NIGHT_YES, including
        // undefined, takes the light id.
        if ((colorUiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            // Select the blurstyle based on the current UI mode.
            // 107 indicates dark mode. 103 indicates light mode.
            blurStyleId = 107;
        } else {
            blurStyleId = 103;
        }
        if (blurSwitch == null) {
            // The switch is created only once, so the style id from the first call stays even if
            // night mode changes later.
            blurSwitch = new HnBlurSwitch(getContext(), this, blurStyleId);
        }
        /**
         * Set the background as follows:
         * When the blur image is displayed, set the background to 100% transparent.
         * Otherwise, set the background back to the original value.
         */
        if (enable) {
            savedBackground = getBackground();
            // The alpha is saved only when it is nonzero, so an already invisible background is
            // not tracked for restoring.
            if (savedBackground != null && savedBackground.getAlpha() != 0) {
                savedBackgroundAlpha = getBackground().getAlpha();
                getBackground().setAlpha(0);
            }
        } else {
            if (savedBackgroundAlpha != 0 && savedBackground != null) {
                // The saved alpha is applied to whatever drawable is the background at that
                // moment.
                getBackground().setAlpha(savedBackgroundAlpha);
            }
        }
        blurSwitch.setViewBlurEnable(enable);
    }

    @Override
    public void setViewStyleType(StyleType type) {
        setViewStyleWithScenes(type, displayPattern);
    }

    @Override
    public void setViewStyleWithScenes(StyleType type, int scenes) {
        // Repeat calls with the current type do nothing, including a NORMAL type right after
        // construction.
        if (styleType == type) {
            return;
        }
        this.styleType = type;
        // The mediator and repo are built together on the first real change. The repo gets the
        // four transparent colour ids and the current drawable state.
        if (styleMediator == null) {
            styleMediator = new ViewStyleMediator(this);
            repoCreator = new HnButtonRepoCreator(getContext());
            repoCreator.registerButtonParams(new HnButtonRepoCreator.ButtonParams()
                    .with(getContext())
                    .setMaskTransOnColor(maskOnColorRes)
                    .setMaskTransOffColor(maskOffColorRes)
                    .setBlendTransOnColor(blendOnColorRes)
                    .setBlendTransOffColor(blendOffColorRes), getDrawableState());
            styleMediator.getStyleConfig()
                    .withRepoCreator(repoCreator)
                    .build();
        }
        // A new style is created for each new type, and invalidate makes the view redraw with it.
        viewStyle = styleMediator.createViewStyle(styleType, scenes);
        invalidate();
    }
}
