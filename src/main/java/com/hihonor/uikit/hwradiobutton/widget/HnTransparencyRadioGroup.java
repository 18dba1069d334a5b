/*
 * A segmented radio group that, when the spring style (style type 1) is chosen, replaces the base
 * sliding highlight with a two-layer indicator. The indicator follows the finger through a
 * hand-rolled spring, stretches and squashes, and feeds simulated touches into a spring drag
 * animation loaded by reflection. dispatchTouchEvent tracks a single active pointer, sets a target
 * x and starts springRunnable; each frame the runnable moves the indicator container and the
 * padded indicator view, updates the button ripples and sends a MOVE to the reflected animation.
 * On release the indicator hides and the nearest button is checked, after which
 * animateDrawableToPosition rides the base class animator and mirrors it with simulated
 * DOWN/MOVE/UP. Layout, the drawable-position hooks and the runnable all write the shared
 * mButtonBackgroundLeft/Right bounds, while most overrides fall straight through to HnRadioGroup
 * when the style is not spring.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewOutlineProvider;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hwradiobutton.R;
import com.hihonor.uikit.transparency.annotation.EffectSupport;
import com.hihonor.uikit.transparency.annotation.EffectSupports;
import com.hihonor.uikit.transparency.configuration.MachineConfig;
import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.effect.SceneHelper;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.effect.ShapeType;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.style.mediators.IViewStyleMediator;
import com.hihonor.uikit.transparency.style.mediators.ViewStyleMediator;
import com.hihonor.uikit.transparency.utils.ColorHelper;
import com.hihonor.uikit.transparency.utils.ThemeStateHelper;
import com.hihonor.uikit.transparency.view.IStylable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ComponentAdapter;
import unnamed.KindDispatcher;
import unnamed.SpringInterpolator2;

/**
 * Effect capability per machine tier: the high tier lists micro movement, scaling, deformation and
 * glow, the mid tier drops glow, the low tier keeps only scaling and the compat tier gets only the
 * dark overlay.
 */
@EffectSupports({
        @EffectSupport(effects = {ViewEffectType.MICRO_MOVEMENT, ViewEffectType.SCALING,
                ViewEffectType.DEFORMATION, ViewEffectType.GLOW}, machine = MachineType.HIGH),
        @EffectSupport(effects = {ViewEffectType.SCALING,
                ViewEffectType.DEFORMATION, ViewEffectType.MICRO_MOVEMENT}, machine = MachineType.MID),
        @EffectSupport(effects = ViewEffectType.SCALING, machine = MachineType.LOW),
        @EffectSupport(effects = ViewEffectType.DARK_OVERLAY, machine = MachineType.COMPAT)
})
public class HnTransparencyRadioGroup extends HnRadioGroup implements RadioGroup.OnCheckedChangeListener,
        IStylable {

    // Stiffness the spring holds before its first frame; springRunnable overwrites springStiffness
    // every frame with a ramp from SPRING_FACTOR_RELEASE up to the same 0.12.
    private static final float SPRING_FACTOR_START = 0.12f;
    private static final float SPRING_FACTOR_DRAG = 0.6f;
    // Stiffness at the moment of touch-down; ACTION_DOWN resets springStiffness to it, and the
    // ramp in springRunnable adds up to 0.08 on top.
    private static final float SPRING_FACTOR_RELEASE = 0.04f;
    // Length of the stiffness ramp: 200 ms after touch-down t is 0.5, giving a stiffness of 0.04 +
    // 0.5 × 0.08 = 0.08.
    private static final long SPRING_DURATION_MS = 400;

    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;
    // Whether updateEffects has pushed the current size into viewStyle; cleared on a style or
    // configuration change so the next layout rebuilds the effect geometry.
    private boolean effectsInitialized = false;

    // Reused by updateEffects on each rebuild instead of allocating per layout pass; the path is
    // reset before every use.
    private final Rect clipRect = new Rect();
    private final Path clipPath = new Path();
    // Guards initColorMode so the automatic colors are derived only once; applyColors also sets
    // it, so any explicit color application counts as initialisation.
    private boolean colorModeInitialized = false;

    // 1 selects the spring style
    private int viewStyleType = 0;
    // Scene bitmask handed to the style mediator. It starts as the General mode, may be replaced
    // by the hnDisplayPattern attribute, and is then OR-ed with scenes parsed from the attributes.
    private int displayPattern;

    // 吸附动画属性
    private float targetX = 0;
    // Per-frame velocity in pixels of the hand-rolled spring; reset to zero on touch-down and
    // integrated by springRunnable.
    private float springVelocity = 0;
    // True from ACTION_DOWN until ACTION_UP/CANCEL. springRunnable stops reposting itself once it
    // turns false, and the drawable-position overrides ignore requests while it is set.
    private boolean isSpringActive = false;
    private boolean isSpringFollowing = false;
    private float touchOffsetBase = 0;
    // Finger x minus the hit button's center at touch-down, so while dragging the indicator center
    // keeps the same distance from the finger. For example, a finger at 130 over a button centered
    // at 150 gives -20, and moving the finger to 230 targets 250.
    private float touchOffset = 0;
    // Set only during an active touch stream; it blocks updateDrawablePosition and
    // animateDrawableToPosition so the base animation cannot fight the spring.
    private boolean isTouching = false;
    // Origin of the stiffness ramp in springRunnable.
    private long touchDownTime = 0;
    private float springStiffness = SPRING_FACTOR_START;
    private float downX = 0;
    private float downY = 0;
    // Becomes true once the finger moves past touchSlop on either axis; until then ACTION_MOVE
    // leaves targetX alone and hover haptics stay off.
    private boolean isDragging = false;
    private int touchSlop = 0; // Read from ViewConfiguration when attributes are given
    // Last indicator center x sent to the reflected spring animation, reused for the simulated
    // UP/CANCEL so they land where the last MOVE did.
    private float indicatorCenterX = 0.0f;
    // Down time stamped onto every simulated MotionEvent; reset at touch-down and when a
    // programmatic animation begins.
    private long downEventTime = 0L;
    private int hoveredButtonId = -1; // Track button under indicator center
    // Reset whenever the target changes; springRunnable sets it the first time the spring settles
    // within 20 px and below 15 px per frame.
    private boolean hasHitChecked = false; // Track if initial hit check is done

    // Created only for the spring style and null otherwise, which every override checks before
    // touching the indicator.
    private IndicatorContainer indicatorContainer;

    private AbsViewStyle viewStyle;
    // Reused by updateRipples for each button's ripple bounds, so its contents hold only within a
    // single call.
    private final RectF rippleRect = new RectF();

    // Track ID set in current animation to intercept animateDrawableToPosition
    private int lastAnimatedId = -1;

    // Window-blur flags received through setWindowBlur and copied into the shared style args by
    // updateEffects.
    private boolean isWindowBlurLayer;
    private boolean isWindowBlurBackdrop;
    private boolean isWindowBlurContent;

    // Text colors computed by applyColors and pushed to the buttons by applyButtonColors.
    private int mSecondaryTextColor;
    private int mPrimaryTextColor;

    // Whether ThemeStateHelper reports an active theme; when set, colors come from resources
    // through ColorHelper, otherwise fixed constants are used.
    private boolean mIsDarkTheme = false;
    // Pointer whose coordinates drive the indicator, or -1 between gestures; other pointers are
    // swallowed by dispatchTouchEvent.
    private int activePointerId = -1;

    private final IViewStyleMediator styleMediator;
    private RadioButtonRepoCreator repoCreator;

    // Instance of the reflected spring drag animation; it stays null on compat machines or when
    // reflection fails, and simulateTouchEvent then does nothing.
    private Object springAnimation;
    private Method onTouchMethod;
    private Method onDestroyMethod;

    // Spring animator parameters
    private float springWidthStart = 438.65f;
    // Parameter pairs for three SpringInterpolator2 instances built in switchIndicator: the start
    // pair drives alpha and scaleX, the end pair drives scaleY, and the target pair with the two
    // damping values drives the deformation frame listener.
    private float springHeightStart = 41.89f;
    private float springWidthEnd = 438.65f;
    private float springHeightEnd = 41.89f;
    private float springWidthTarget = 194.96f;
    private float springHeightTarget = 8.38f;
    private float springDampingX = 1.0f;
    private float springDampingY = 10.0f;
    // Scale the deformation offset computed by showFrame and hideFrame; hideFrame also negates its
    // offset.
    private float forwardOffsetFactor = 0.15f;
    private float reverseOffsetFactor = 0.10f;

    // Velocity factors for the spring drag animation
    private float dragVelocityFactor = 0.03f;
    // Velocity factor passed to the reflected animation for programmatic moves in
    // animateDrawableToPosition, while dragVelocityFactor is set on touch-down.
    private float releaseVelocityFactor = 0.001f;

    public HnTransparencyRadioGroup(Context context) {
        this(context, null);
    }

    public HnTransparencyRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Refreshes mIsDarkTheme from ThemeStateHelper; with a null context the previous value stays.
    private void refreshThemeState() {
        final Context context = getContext();
        if (context != null) {
            this.mIsDarkTheme = ThemeStateHelper.isInTheme(context);
        }
    }

    // Parses the style and scene attributes before deciding whether to build the spring views, so
    // viewStyleType must be read first. Child drawing order is enabled only for the spring style,
    // which lets getChildDrawingOrder lift the indicator view above the buttons.
    public HnTransparencyRadioGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        displayPattern = SceneType.General.getMode();
        this.styleMediator = new ViewStyleMediator(this);
        this.repoCreator = new RadioButtonRepoCreator(context);
        refreshThemeState();

        // Without attributes, viewStyleType stays 0 (not spring) and touchSlop stays 0.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HnRadioGroup);
            viewStyleType = a.getInt(R.styleable.HnRadioGroup_hnViewStyleType, 0);
            displayPattern = a.getInt(R.styleable.HnRadioGroup_hnDisplayPattern, SceneType.General.getMode());
            // Scene flags from the attributes are merged bitwise on top of the chosen pattern
            // rather than replacing it.
            displayPattern |= SceneHelper.parseScenes(getContext(), attrs);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            a.recycle();
        }
        if (isSpringStyle()) {
            initSpringView(context);
            setChildrenDrawingOrderEnabled(true);
        } else {
            setChildrenDrawingOrderEnabled(false);
        }

        // Clipping is disabled so the padded indicator view and the enlarged background can draw
        // outside the group's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    // Applies colors from isDarkModeAuto at most once, on the first check other than -1 that
    // reaches onCheckedChanged.
    private void initColorMode() {
        if (colorModeInitialized) {
            return;
        }
        boolean isDark = isDarkModeAuto();
        applyColors(isDark);
        colorModeInitialized = true;
    }

    private boolean isSpringStyle() {
        return viewStyleType == 1;
    }

    // A color mode encoded in displayPattern wins; otherwise the UI mode of the current
    // configuration decides.
    private boolean isDarkModeAuto() {
        if (SceneType.hasColorMode(displayPattern)) {
            return SceneType.isDark(displayPattern);
        }
        return SceneType.getColorModeByUiMode(getResources().getConfiguration()) == SceneType.Dark;
    }

    // Pushes the group's pill geometry into viewStyle: a rect covering the view, a corner radius
    // of half the height, the matching rounded path and the window-blur flags. It runs once unless
    // forced. A zero width or height returns without setting effectsInitialized, so the next
    // layout retries. viewStyle must be non-null, which onLayout checks. Example: 300 x 60 gives
    // radius 30, a full pill.
    private void updateEffects(boolean force) {
        if (effectsInitialized && !force) {
            return;
        }
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        AbsViewStyle.SharedArgs args = viewStyle.getSharedArgs();
        clipRect.set(0, 0, getWidth(), getHeight());
        float cornerRadius = getHeight() / 2f;

        args.withRect(clipRect);
        args.cornerRadius = cornerRadius;

        clipPath.reset();
        clipPath.addRoundRect(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom,
                cornerRadius, cornerRadius, Path.Direction.CW);
        args.withPath(clipPath);
        args.shape = ShapeType.RRect;

        args.isLayer = isWindowBlurLayer;
        args.isLayerBackdrop = isWindowBlurBackdrop;
        args.isLayerContentView = isWindowBlurContent;

        viewStyle.initEffects(args);
        effectsInitialized = true;
    }

    @Override
    public AbsViewStyle getViewStyle() {
        return viewStyle;
    }

    // Acts only for the spring style and only when the first argument is 1. It animates the group
    // style's color mode, forwards the change to the indicator and recolors text and background
    // with the new dark flag.
    @Override
    public void onColorModeChanged(int i, float v, boolean b, int i1, Bundle bundle) {
        if (!isSpringStyle()) {
            return;
        }
        if (viewStyle != null && i == 1) {
            viewStyle.setColorModeWithAnimator(b, v, i1);
            if (indicatorContainer != null) {
                indicatorContainer.onColorModeChanged2(i, v, b, i1, bundle);
            }
            applyColors(b);
            invalidate();
        }
    }

    // Clearing effectsInitialized makes the next onLayout call updateEffects even when the bounds
    // did not change.
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isSpringStyle()) {
            return;
        }
        if (viewStyle != null) {
            viewStyle.onConfigurationChanged(newConfig);
        }
        if (indicatorContainer != null) {
            indicatorContainer.onConfigurationChanged(newConfig);
        }
        effectsInitialized = false;
        invalidate();
    }

    // For the spring style the base drawing is skipped entirely; only the shadow is drawn, and the
    // button ripples are recomputed on every drawn frame.
    @Override
    public void onDraw(Canvas canvas) {
        if (!isSpringStyle()) {
            super.onDraw(canvas);
            return;
        }
        if (mHnShadow != null && mHnShadow.isShowShadow()) {
            mHnShadow.onDraw(canvas);
        }
        updateRipples();
    }

    // Pill-shaped background layer inside IndicatorContainer, drawn with a ShapeDrawable. Its
    // visual scale is the product of three factors: base (setScaleX/setScaleY, driven by
    // ObjectAnimator), micro (from the reflected animation's listener) and deform (from the
    // show/hide frame listener). getScaleX/getScaleY report only the base factor, so animators
    // start from the base value instead of compounding the others. Example: base 1.24, micro 1.02
    // and deform 1.1 render a scaleX of about 1.391.
    private class BackgroundView extends View implements IStylable {
        private IViewStyleMediator styleMediator;
        private AbsViewStyle viewStyle;
        private StyleType styleType = StyleType.NORMAL;
        private final ShapeDrawable shapeDrawable = new ShapeDrawable();
        private final float[] cornerRadii = new float[8];

        private float baseScaleX = 1.0f;
        private float baseScaleY = 1.0f;
        private float microScaleX = 1.0f;
        private float microScaleY = 1.0f;
        private float deformScaleX = 1.0f;
        private float deformScaleY = 1.0f;

        /**
         * Each scale setter stores its own factor and reapplies the product with the other two
         * stored factors, so the order of setter calls does not matter.
         */
        public void setMicroScaleY(float scaleY) {
            this.microScaleY = scaleY;
            super.setScaleY(baseScaleY * scaleY * deformScaleY);
        }

        public void setMicroScaleX(float scaleX) {
            this.microScaleX = scaleX;
            super.setScaleX(baseScaleX * scaleX * deformScaleX);
        }

        public float getDeformScaleX() {
            return deformScaleX;
        }

        public float getDeformScaleY() {
            return deformScaleY;
        }

        /**
         * When a theme is active, the color comes from the segment background resource for the
         * requested mode; otherwise a fixed constant is chosen per mode. The view redraws in both
         * cases.
         */
        public void applyColorMode(boolean isDark) {
            if (mIsDarkTheme) {
                Context context = getContext();
                if (context != null) {
                    int bgColor = ColorHelper.getUiModeColorInt(context, R.color.segment_radiobutton_bg, isDark);
                    shapeDrawable.getPaint().setColor(bgColor);
                }
            } else {
                shapeDrawable.getPaint().setColor(isDark ? 0x1EFFFFFF : 0x0F000000);
            }
            invalidate();
        }

        public BackgroundView(Context context) {
            super(context);
            setWillNotDraw(false);
            setBackgroundColor(Color.TRANSPARENT);
            // Rendered on a hardware layer, so scale changes transform the cached layer instead of
            // redrawing the shape.
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }

        public void setDeformScaleX(float scaleX) {
            this.deformScaleX = scaleX;
            super.setScaleX(baseScaleX * microScaleX * scaleX);
        }

        public void setDeformScaleY(float scaleY) {
            this.deformScaleY = scaleY;
            super.setScaleY(baseScaleY * microScaleY * scaleY);
        }

        @Override
        public float getScaleX() {
            return baseScaleX;
        }

        @Override
        public float getScaleY() {
            return baseScaleY;
        }

        @Override
        public AbsViewStyle getViewStyle() {
            return viewStyle;
        }

        /**
         * Ignored until a style exists; only setViewStyleWithScenes creates one.
         */
        @Override
        public void onColorModeChanged(int i, float v, boolean b, int i1, Bundle bundle) {
            if (viewStyle != null) {
                viewStyle.setColorModeWithAnimator(b, v, i1);
                invalidate();
            }
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            shapeDrawable.draw(canvas);
        }

        /**
         * Rebuilds the style's shared args from the current size on every layout. A square view is
         * treated as a circle; anything else is a rounded rect with a radius of half the shorter
         * side.
         */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (viewStyle == null) {
                return;
            }
            AbsViewStyle.SharedArgs args = viewStyle.getSharedArgs();
            args.rect = new Rect(0, 0, getWidth(), getHeight());
            args.cornerRadius = Math.min((float) getWidth() / 2, (float) getHeight() / 2);
            if (getWidth() == getHeight()) {
                args.shape = ShapeType.Circle;
            } else {
                args.shape = ShapeType.RRect;
            }
            viewStyle.initEffects(args);
        }

        /**
         * Keeps the drawn shape and the outline in step with the size: all eight corner radii
         * become half the shorter side, so 200 x 60 gives 30.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            final float radius = Math.min((float) w / 2, (float) h / 2);
            Arrays.fill(cornerRadii, radius);
            RoundRectShape shape = new RoundRectShape(cornerRadii, null, null);
            shapeDrawable.setShape(shape);
            shapeDrawable.setBounds(0, 0, w, h);
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, w, h, radius);
                }
            });
        }

        /**
         * Lets the style react to the touch, passing whether the default handling consumed it.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean touched = super.onTouchEvent(event);
            if (getViewStyle() != null) {
                getViewStyle().performDispatchTouchEvent(touched, event);
            }
            return touched;
        }

        @Override
        public void setScaleX(float scaleX) {
            this.baseScaleX = scaleX;
            super.setScaleX(scaleX * microScaleX * deformScaleX);
        }

        @Override
        public void setScaleY(float scaleY) {
            this.baseScaleY = scaleY;
            super.setScaleY(scaleY * microScaleY * deformScaleY);
        }

        /**
         * Combines the current UI color mode with the outer group's displayPattern before creating
         * the style.
         */
        @Override
        public void setViewStyleType(StyleType styleType) {
            final SceneType colorMode = SceneType.getColorModeByUiMode(getResources()
                .getConfiguration());
            final int scene = colorMode.getMode() | displayPattern;
            setViewStyleWithScenes(styleType, scene);
        }

        /**
         * Does nothing when a style of the same type already exists. The mediator's config is
         * rebuilt with the simple-indicator repo creator before createViewStyle, so the new style
         * picks it up. The displayPattern parameter, not the group's field, is used here.
         */
        @Override
        public void setViewStyleWithScenes(@NonNull StyleType styleType, int displayPattern) {
            if (this.styleType == styleType && this.viewStyle != null) {
                return;
            }
            if (this.styleMediator == null) {
                this.styleMediator = new ViewStyleMediator(this);
            }
            this.styleMediator.getStyleConfig()
                .withRepoCreator(new RadioGroupSimpleIndicatorRepoCreator(getContext()))
                .build();
            this.viewStyle = this.styleMediator.createViewStyle(styleType, displayPattern);
            this.invalidate();
            this.styleType = styleType;
        }
    }

    // Padded highlight view added directly to the radio group rather than to IndicatorContainer,
    // and laid out indicatorPadding beyond the container on every side. Its style geometry is
    // cached in roundWidth/roundHeight and rebuilt by updateSize; the outline and clipping use the
    // same cached size. Scale follows the same base × micro × deform scheme as BackgroundView,
    // with the getters reporting only the base.
    private class IndicatorView2 extends View implements IStylable {
        private AbsViewStyle viewStyle;
        private final Rect clipRect = new Rect();
        private final Path clipPath = new Path();
        private boolean isLayerWindow;
        private boolean isLayerBackdropWindow;
        private int roundWidth = 0;
        private int roundHeight = 0;
        private float baseScaleX = 1.0f;
        private float baseScaleY = 1.0f;
        private float microScaleX = 1.0f;
        private float microScaleY = 1.0f;
        private float deformScaleX = 1.0f;
        private float deformScaleY = 1.0f;

        public void setDeformScaleX(float scaleX) {
            this.deformScaleX = scaleX;
            super.setScaleX(baseScaleX * microScaleX * scaleX);
        }

        public void setMicroScaleY(float scaleY) {
            this.microScaleY = scaleY;
            super.setScaleY(baseScaleY * scaleY * deformScaleY);
        }

        private final IViewStyleMediator styleMediator = new ViewStyleMediator(this);

        /**
         * Rebuilds the mediator config with the full indicator repo creator and a null degree
         * factory; setViewStyleType calls it before each createViewStyle.
         */
        private void refreshStyleConfig() {
            if (styleMediator != null && styleMediator.getStyleConfig() != null) {
                styleMediator.getStyleConfig()
                    .withRepoCreator(new RadioGroupIndicatorRepoCreator(getContext()));
                styleMediator.getStyleConfig().withDegreeFactory(null).build();
            }
        }

        public void setMicroScaleX(float scaleX) {
            this.microScaleX = scaleX;
            super.setScaleX(baseScaleX * scaleX * deformScaleX);
        }

        public float getDeformScaleY() {
            return deformScaleY;
        }

        public float getDeformScaleX() {
            return deformScaleX;
        }

        /**
         * Sets the mode without animation, then forces updateSize so initEffects runs again with
         * the cached size.
         */
        public void applyColorMode(boolean isDark) {
            if (viewStyle != null) {
                viewStyle.setColorMode(isDark);
                updateSize(roundWidth, roundHeight, true);
            }
        }

        /**
         * Feeds a rounded-rect geometry of the given size into the style and turns on outline
         * clipping. It skips when no style exists or a side is zero, and, unless forced, when the
         * size matches the cached one. Forced calls with the cached size are how style and color
         * changes re-run initEffects. Example: 248 x 108 gives radius 54.
         */
        private void updateSize(int width, int height, boolean force) {
            if (viewStyle == null || width <= 0 || height <= 0) {
                return;
            }
            if (!force && roundWidth == width && roundHeight == height) {
                return;
            }
            roundWidth = width;
            roundHeight = height;
            AbsViewStyle.SharedArgs args = viewStyle.getSharedArgs();
            clipRect.set(0, 0, width, height);
            float cornerRadius = Math.min(width / 2f, height / 2f);

            args.withRect(clipRect);
            args.cornerRadius = cornerRadius;

            clipPath.reset();
            clipPath.addRoundRect(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom,
                    cornerRadius, cornerRadius, Path.Direction.CW);
            args.withPath(clipPath);
            args.shape = ShapeType.RRect;
            args.isLayer = isLayerWindow;
            args.isLayerBackdrop = isLayerBackdropWindow;

            // A transparent background is restored if one was cleared, before the style's effects
            // are initialised.
            if (getBackground() == null) {
                setBackgroundColor(Color.TRANSPARENT);
            }
            viewStyle.initEffects(args);

            setOutlineProvider(outlineProvider);
            setClipToOutline(true);
        }

        private void performTouch(boolean touched, MotionEvent motionEvent) {
            if (viewStyle != null) {
                viewStyle.performDispatchTouchEvent(touched, motionEvent);
            }
        }

        /**
         * Uses the cached size rather than the view's bounds, so the outline matches what
         * updateSize last sent to the style.
         */
        private final ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                final int width = roundWidth;
                final int height = roundHeight;
                float radius = Math.min(width / 2f, height / 2f);
                outline.setRoundRect(0, 0, width, height, radius);
            }
        };

        public IndicatorView2(Context context) {
            super(context);
            setWillNotDraw(false);
            setBackgroundColor(Color.TRANSPARENT);
        }

        public void setDeformScaleY(float scaleY) {
            this.deformScaleY = scaleY;
            super.setScaleY(baseScaleY * microScaleY * scaleY);
        }

        @Override
        public float getScaleX() {
            return baseScaleX;
        }

        @Override
        public float getScaleY() {
            return baseScaleY;
        }

        @Override
        public AbsViewStyle getViewStyle() {
            return viewStyle;
        }

        @Override
        public void onColorModeChanged(int i, float v, boolean b, int i1, Bundle bundle) {
            if (viewStyle != null) {
                viewStyle.setColorModeWithAnimator(b, v, i1);
                updateSize(roundWidth, roundHeight, true);
            }
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            if (viewStyle != null) {
                viewStyle.onConfigurationChanged(newConfig);
            }
        }

        @Override
        public void setScaleX(float scaleX) {
            this.baseScaleX = scaleX;
            super.setScaleX(scaleX * microScaleX * deformScaleX);
        }

        @Override
        public void setScaleY(float scaleY) {
            this.baseScaleY = scaleY;
            super.setScaleY(scaleY * microScaleY * deformScaleY);
        }

        /**
         * Builds the scene mode from the group's displayPattern plus the current UI color mode,
         * refreshes the config, and forces a geometry rebuild for the new style.
         */
        @Override
        public void setViewStyleType(StyleType styleType) {
            final SceneType colorMode = SceneType.getColorModeByUiMode(getResources()
                .getConfiguration());
            final int mode = displayPattern | colorMode.getMode();
            refreshStyleConfig();
            viewStyle = styleMediator.createViewStyle(styleType, mode);
            updateSize(roundWidth, roundHeight, true);
        }

        /**
         * Uses the given pattern as is and does not refresh the config first.
         */
        @Override
        public void setViewStyleWithScenes(@NonNull StyleType styleType, int displayPattern) {
            viewStyle = styleMediator.createViewStyle(styleType, displayPattern);
            updateSize(roundWidth, roundHeight, true);
        }

        /**
         * Stores the blur flags for updateSize; they take effect only the next time updateSize
         * runs.
         */
        @Override
        public void setWindowBlur(IStylable windowParent, boolean isLayer, boolean isLayerBackdrop,
                                  boolean isLayerContent) {
            IStylable.super.setWindowBlur(windowParent, isLayer, isLayerBackdrop, isLayerContent);
            isLayerWindow = isLayer;
            isLayerBackdropWindow = isLayerBackdrop;
        }
    }

    // Holds the background layer and drives the show/hide transition between it and the padded
    // indicator view. Show fades the background out while enlarging it to the padded size, and
    // fades the indicator in while growing it from container size to its own; hide reverses this.
    // isTargetShown is the requested end state, isAnimating marks a running show, isImmediate
    // marks a show started by a touch on the indicator, and isPendingHide records a hide requested
    // during a non-immediate show.
    private class IndicatorContainer extends FrameLayout {
        private final BackgroundView scaleView;
        private final IndicatorView2 indicatorView;
        private final int indicatorPadding;
        private boolean isShown = false;
        private boolean isTargetShown = false;
        private boolean isAnimating = false;
        private boolean isPendingHide = false;
        private boolean isImmediate = false;
        /**
         * Duration of each part of a show that was not started by a touch inside the indicator.
         */
        private static final int SWITCH_DURATION_MS = 150;
        private AnimatorSet indicatorAnimatorSet = null;

        public IndicatorContainer(Context context) {
            super(context);

            this.scaleView = new BackgroundView(context);
            this.indicatorView = new IndicatorView2(context);
            // Compat machines get no padding, so the indicator view matches the container exactly.
            if (MachineConfig.getInstance(context).isCompatMachine()) {
                this.indicatorPadding = 0;
            } else {
                // 8 dp in pixels, for example 24 at density 3; the indicator view extends this far
                // past the container on every side.
                this.indicatorPadding = (int) (8 * context.getResources().getDisplayMetrics().density);
            }

            addView(scaleView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Starts with the background visible and the indicator hidden, which is the state a
            // hide returns to.
            indicatorView.setAlpha(0f);
            scaleView.setAlpha(1f);
            setClipChildren(false);
            setClipToPadding(false);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            indicatorView.onConfigurationChanged(newConfig);
        }

        private double dampedValue(double value, double threshold, double maxVal) {
            if (value > 0) {
                if (!(value <= threshold * maxVal)) {
                    value = (threshold + 1) * maxVal - 1 / (value / maxVal - (threshold - 1)) * maxVal;
                }
            } else if (!(value >= -threshold * maxVal)) {
                value = -((threshold + 1) * maxVal - 1 / (-value / maxVal - (threshold - 1)) * maxVal);
            }
            return value;
        }

        private boolean isIndicatorShown() {
            return isTargetShown;
        }

        /**
         * Starts the show or hide transition; on compat machines it does nothing. With no size
         * yet, it cancels any animation and snaps both layers to their end alpha at unit scale.
         * Otherwise every animator starts from the layers' current base alpha and scale, so an
         * interrupted transition continues smoothly. Example: a 200 px container with 24 px
         * padding gives baseWidth 248, inverseScaleX 0.806 (indicator drawn at container width)
         * and targetScaleX 1.24 (background grown to padded width).
         */
        private void switchIndicator(boolean shown, boolean immediate) {
            if (MachineConfig.getInstance(getContext()).isCompatMachine()) {
                return;
            }
            final int containerWidth = getWidth();
            final int containerHeight = getHeight();
            if (containerWidth <= 0 || containerHeight <= 0) {
                HnLogger.debug("sza", "switchIndicatorView: width or height is 0! " +
                        "width=" + containerWidth + ", height=" + containerHeight);
                cancelRunningAnimator();
                isTargetShown = shown;
                isPendingHide = false;
                isAnimating = false;
                isImmediate = false;
                if (indicatorView != null) {
                    indicatorView.setAlpha(shown ? 1f : 0f);
                    indicatorView.setScaleX(1f);
                    indicatorView.setScaleY(1f);
                    indicatorView.setDeformScaleX(1f);
                    indicatorView.setDeformScaleY(1f);
                }
                if (scaleView != null) {
                    scaleView.setAlpha(shown ? 0f : 1f);
                    scaleView.setScaleX(1f);
                    scaleView.setScaleY(1f);
                    scaleView.setDeformScaleX(1f);
                    scaleView.setDeformScaleY(1f);
                }
                return;
            }

            final float baseWidth = (float) (containerWidth + 2 * indicatorPadding);
            final float baseHeight = (float) (containerHeight + 2 * indicatorPadding);
            final float inverseScaleX = containerWidth / baseWidth;
            final float targetScaleX = baseWidth / containerWidth;
            final float inverseScaleY = containerHeight / baseHeight;
            final float targetScaleY = baseHeight / containerHeight;

            SpringInterpolator2 springAnimator2 = new SpringInterpolator2(
                springWidthStart, springHeightStart);
            final long duration2 = (long) springAnimator2.getDuration();
            SpringInterpolator2 springAnimator3 = new SpringInterpolator2(
                springWidthEnd, springHeightEnd);
            final long duration3 = (long) springAnimator3.getDuration();
            SpringInterpolator2 springAnimatorTotal = new SpringInterpolator2(
                springWidthTarget, springHeightTarget, springDampingX, springDampingY);
            final long durationTotal = (long) springAnimatorTotal.getDuration();

            final SpringInterpolator2 finalSpring = springAnimator2;
            final SpringInterpolator2 finalSpringTotal = springAnimatorTotal;

            // A fully hidden indicator is first shrunk to container size, so it grows out from
            // under the background instead of appearing at full size.
            if (indicatorView != null && indicatorView.getAlpha() < 0.01f) {
                indicatorView.setScaleX(inverseScaleX);
                indicatorView.setScaleY(inverseScaleY);
            }

            final float currentAlpha;
            if (scaleView != null) {
                currentAlpha = scaleView.getAlpha();
            } else {
                currentAlpha = 1f;
            }

            final float currentScaleX;
            if (scaleView != null) {
                currentScaleX = scaleView.getScaleX();
            } else {
                currentScaleX = 1f;
            }

            final float currentScaleY;
            if (scaleView != null) {
                currentScaleY = scaleView.getScaleY();
            } else {
                currentScaleY = 1f;
            }

            final float currentIndAlpha;
            if (indicatorView != null) {
                currentIndAlpha = indicatorView.getAlpha();
            } else {
                currentIndAlpha = 0f;
            }

            final float currentIndScaleX;
            if (indicatorView != null) {
                currentIndScaleX = indicatorView.getScaleX();
            } else {
                currentIndScaleX = inverseScaleX;
            }

            final float currentIndScaleY;
            if (indicatorView != null) {
                currentIndScaleY = indicatorView.getScaleY();
            } else {
                currentIndScaleY = inverseScaleY;
            }

            if (shown) {
                // Repeated show requests are ignored unless a hide is pending, in which case the
                // show replaces it.
                if (isTargetShown && !isPendingHide) {
                    return;
                }

                // Listeners are removed before cancelling, so the old set's pending-hide end
                // callback cannot fire.
                cancelRunningAnimator();

                isTargetShown = true;
                isPendingHide = false;
                isAnimating = true;
                isImmediate = immediate;
                indicatorAnimatorSet = new AnimatorSet();

                ArrayList<Animator> animList = new ArrayList<>();

                // An immediate show uses the spring interpolators' own durations; otherwise every
                // part runs for SWITCH_DURATION_MS.
                final long d2 = immediate ? duration2 : SWITCH_DURATION_MS;
                final long d3 = immediate ? duration3 : SWITCH_DURATION_MS;
                final long dTotal = immediate ? durationTotal : SWITCH_DURATION_MS;

                if (scaleView != null) {
                    final ObjectAnimator a1 = ObjectAnimator.ofFloat(scaleView, "alpha",
                            currentAlpha, 0f);
                    a1.setInterpolator(finalSpring);
                    a1.setDuration(d2);

                    final ObjectAnimator a2 = ObjectAnimator.ofFloat(scaleView, "scaleX",
                            currentScaleX, targetScaleX);
                    a2.setInterpolator(finalSpring);
                    a2.setDuration(d2);

                    final ObjectAnimator a3 = ObjectAnimator.ofFloat(scaleView, "scaleY",
                            currentScaleY, targetScaleY);
                    a3.setInterpolator(springAnimator3);
                    a3.setDuration(d3);

                    animList.add(a1);
                    animList.add(a2);
                    animList.add(a3);
                }

                if (indicatorView != null) {
                    final ObjectAnimator a1 = ObjectAnimator.ofFloat(indicatorView, "alpha",
                            currentIndAlpha, 1f);
                    a1.setInterpolator(finalSpring);
                    a1.setDuration(d2);

                    final ObjectAnimator a2 = ObjectAnimator.ofFloat(indicatorView, "scaleX",
                            currentIndScaleX, 1.0f);
                    a2.setInterpolator(finalSpring);
                    a2.setDuration(d2);

                    final ObjectAnimator a3 = ObjectAnimator.ofFloat(indicatorView, "scaleY",
                            currentIndScaleY, 1.0f);
                    a3.setInterpolator(springAnimator3);
                    a3.setDuration(d3);

                    animList.add(a1);
                    animList.add(a2);
                    animList.add(a3);
                }

                // Linear 0..1 driver whose frames compute the deformation offset applied on top of
                // the base scale animations.
                final ValueAnimator vA = ValueAnimator.ofFloat(0f, 1f);
                vA.setInterpolator(new LinearInterpolator());
                vA.setDuration(dTotal);
                vA.addUpdateListener(animator -> showFrame(dTotal, finalSpringTotal, d2, finalSpring, animator));
                animList.add(vA);

                indicatorAnimatorSet.playTogether(animList);
                // When a show ends with a hide pending, the hide starts right away from the final
                // shown state.
                indicatorAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAnimating = false;
                        isImmediate = false;
                        if (isPendingHide) {
                            switchIndicator(false, false);
                        }
                    }
                });
                indicatorAnimatorSet.start();

            } else {
                // Nothing to hide when the indicator is neither shown nor waiting to hide.
                if (!isTargetShown && !isPendingHide) {
                    return;
                }

                // A show started by a touch inside the indicator is cut short; any other show is
                // allowed to finish, and the hide then runs from its end listener.
                if (isAnimating) {
                    if (isImmediate) {
                        cancelAnimation();
                    } else {
                        isPendingHide = true;
                        isTargetShown = false;
                        return;
                    }
                }

                cancelRunningAnimator();

                isTargetShown = false;
                isPendingHide = false;
                isAnimating = false;

                indicatorAnimatorSet = new AnimatorSet();
                ArrayList<Animator> animList = new ArrayList<>();

                // Hides always use the spring durations, whatever way the show started.
                final long d2 = duration2;
                final long d3 = duration3;
                final long dTotal = durationTotal;

                if (indicatorView != null) {
                    final ObjectAnimator a1 = ObjectAnimator.ofFloat(indicatorView, "alpha",
                            currentIndAlpha, 0f);
                    a1.setInterpolator(finalSpring);
                    a1.setDuration(d2);

                    final ObjectAnimator a2 = ObjectAnimator.ofFloat(indicatorView, "scaleX",
                            currentIndScaleX, inverseScaleX);
                    a2.setInterpolator(finalSpring);
                    a2.setDuration(d2);

                    final ObjectAnimator a3 = ObjectAnimator.ofFloat(indicatorView, "scaleY",
                            currentIndScaleY, inverseScaleY);
                    a3.setInterpolator(springAnimator3);
                    a3.setDuration(d3);

                    animList.add(a1);
                    animList.add(a2);
                    animList.add(a3);
                }

                if (scaleView != null) {
                    final ObjectAnimator a1 = ObjectAnimator.ofFloat(scaleView, "alpha",
                            currentAlpha, 1f);
                    a1.setInterpolator(finalSpring);
                    a1.setDuration(d2);

                    final ObjectAnimator a2 = ObjectAnimator.ofFloat(scaleView, "scaleX",
                            currentScaleX, 1.0f);
                    a2.setInterpolator(finalSpring);
                    a2.setDuration(d2);

                    final ObjectAnimator a3 = ObjectAnimator.ofFloat(scaleView, "scaleY",
                            currentScaleY, 1.0f);
                    a3.setInterpolator(springAnimator3);
                    a3.setDuration(d3);

                    animList.add(a1);
                    animList.add(a2);
                    animList.add(a3);
                }

                final ValueAnimator vA = ValueAnimator.ofFloat(0f, 1f);
                vA.setInterpolator(new LinearInterpolator());
                vA.setDuration(dTotal);
                vA.addUpdateListener(animator -> hideFrame(dTotal, finalSpringTotal, d2, finalSpring, animator));
                animList.add(vA);

                indicatorAnimatorSet.playTogether(animList);

                // No end listener is added, so a hide never chains into another transition.
                indicatorAnimatorSet.start();
            }
        }

        /**
         * Cancels only a show flagged immediate. Cancel is called with listeners attached, so the
         * show's end listener still runs; it starts no hide because isPendingHide is never set
         * while isImmediate holds.
         */
        public void cancelAnimation() {
            if (isImmediate) {
                if (indicatorAnimatorSet != null) {
                    indicatorAnimatorSet.cancel();
                    indicatorAnimatorSet = null;
                    isImmediate = false;
                    isAnimating = false;
                }
            }
        }

        /**
         * Deformation for one frame of a show. springPart follows the target spring over the whole
         * driver, reboundPart follows the start spring over the elapsed milliseconds capped at
         * normalDuration, and their difference times forwardOffsetFactor becomes the offset. A
         * positive offset widens and flattens both layers; a negative one narrows and heightens
         * them (see applyScaleToView).
         */
        private void showFrame(long totalDuration, SpringInterpolator2 spring3,
            long normalDuration, SpringInterpolator2 spring2, ValueAnimator va) {
            float progress = va.getAnimatedFraction();
            float springPart = spring3.getInterpolation(progress);
            // Elapsed milliseconds, truncated to a whole number; for example, 0.5 of a 150 ms
            // driver gives 75, and with normalDuration 150 phaseShift is 0.5.
            float linearPart = (float) (long) (totalDuration * progress);
            float phaseShift = Math.min(1.0f, linearPart / normalDuration);
            float reboundPart = spring2.getInterpolation(phaseShift);
            float offset = (springPart - reboundPart) * forwardOffsetFactor;

            applyScaleToView(scaleView, offset);
            applyScaleToView(indicatorView, offset);
            updateRipples();
        }

        /**
         * Same as showFrame, but the difference is negated and scaled by reverseOffsetFactor, so a
         * hide deforms in the opposite direction to a show.
         */
        private void hideFrame(long totalDuration, SpringInterpolator2 spring3,
            long normalDuration, SpringInterpolator2 spring2, ValueAnimator va) {
            float progress = va.getAnimatedFraction();
            float springPart = spring3.getInterpolation(progress);
            float linearPart = (float) (long) (totalDuration * progress);
            float phaseShift = Math.min(1.0f, linearPart / normalDuration);
            float reboundPart = spring2.getInterpolation(phaseShift);
            float offset = -(springPart - reboundPart) * reverseOffsetFactor;

            applyScaleToView(scaleView, offset);
            applyScaleToView(indicatorView, offset);
            updateRipples();
        }

        /**
         * Turns an offset into deform factors: scaleX = 1 + offset and scaleY = 1 - offset / 2,
         * with negative offsets first damped by 0.6. Example: 0.1 gives 1.1 x 0.95; -0.1 becomes
         * -0.06 and gives 0.94 x 1.03. Only the two layer types are handled; other views are
         * ignored.
         */
        private void applyScaleToView(View target, float offset) {
            if (target == null) {
                return;
            }
            if (offset < 0) {
                offset *= 0.6f;
            }
            float scaleX = offset + 1.0f;
            float scaleY = 1.0f - offset * 0.5f;
            if (target instanceof BackgroundView) {
                BackgroundView bv = (BackgroundView) target;
                bv.setDeformScaleX(scaleX);
                bv.setDeformScaleY(scaleY);
            } else if (target instanceof IndicatorView2) {
                IndicatorView2 iv = (IndicatorView2) target;
                iv.setDeformScaleX(scaleX);
                iv.setDeformScaleY(scaleY);
            }
        }

        private void setStyleType(StyleType styleType) {
            indicatorView.setViewStyleType(styleType);
        }

        private void setStyleWithScenes(StyleType styleType, int displayPattern) {
            indicatorView.setViewStyleWithScenes(styleType, displayPattern);
        }

        /**
         * Converts a container size to the indicator's padded size, so 200 x 60 with 24 px padding
         * becomes 248 x 108.
         */
        private void setIndicatorSize(int width, int height, boolean isForce) {
            int expandedWidth = width + indicatorPadding * 2;
            int expandedHeight = height + indicatorPadding * 2;
            indicatorView.updateSize(expandedWidth, expandedHeight, isForce);
        }

        /**
         * Only a running set is cancelled and dropped; a finished set stays referenced until the
         * next transition replaces it.
         */
        private void cancelRunningAnimator() {
            if (indicatorAnimatorSet != null && indicatorAnimatorSet.isRunning()) {
                indicatorAnimatorSet.removeAllListeners();
                indicatorAnimatorSet.cancel();
                indicatorAnimatorSet = null;
            }
        }

        /**
         * Only the case where the first argument is 1 reaches the indicator view; the background
         * layer is recolored separately through setIndicatorColorMode.
         */
        public void onColorModeChanged2(int i, float v, boolean b, int i1, Bundle bundle) {
            if (i == 1) {
                indicatorView.onColorModeChanged(i, v, b, i1, bundle);
            }
        }

        /**
         * Lets the indicator's style react to the event, then dispatches it through the view;
         * callers pass coordinates already offset into the container's space.
         */
        private void performTouch(boolean isTouchEventConsume, MotionEvent event) {
            indicatorView.performTouch(isTouchEventConsume, event);
            indicatorView.dispatchTouchEvent(event);
        }

        private void setIndicatorColorModeFlag(boolean isDark) {
            if (indicatorView != null) {
                indicatorView.applyColorMode(isDark);
            }
        }

        /**
         * Recolors the background layer through its applyColorMode.
         */
        private void setIndicatorColorMode(boolean isDark) {
            if (scaleView != null) {
                scaleView.applyColorMode(isDark);
            }
        }
    }

    // Adds the container at child index 0 so it draws behind the buttons, and the padded indicator
    // view at index 1. Both get 0 x 0 layout params because onLayout, setDrawablePosition and
    // springRunnable position them by hand. On non-compat machines it then builds the spring drag
    // animation by reflection, with a dynamic proxy as its property listener.
    private void initSpringView(Context context) {
        setClipChildren(false);
        setClipToPadding(false);
        indicatorContainer = new IndicatorContainer(context);
        indicatorContainer.setId(View.generateViewId());
        indicatorContainer.setLayoutParams(new RadioGroup.LayoutParams(0, 0));
        addView(indicatorContainer, 0);
        indicatorContainer.indicatorView.setLayoutParams(new RadioGroup.LayoutParams(0, 0));
        addView(indicatorContainer.indicatorView, 1);
        if (MachineConfig.getInstance(context).isCompatMachine()) {
            return;
        }
        try {
            Class<?> proxyInterface = Class.forName("com.hihonor.android.vieweffect.effects" +
                ".algorithm.HnOnAnimationPropertyListener");
            // The proxy forwards onScaleX/onScaleY values as micro scale to both layers and
            // refreshes the ripples. Every other call, onTranslationX included, does nothing and
            // returns null.
            Object proxy = Proxy.newProxyInstance(context.getClassLoader(),
                new Class[] {proxyInterface}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String name = method.getName();
                        if (args != null && args.length > 0 && args[0] instanceof Float) {
                            float value = (Float) args[0];
                            if ("onScaleX".equals(name)) {
                                if (indicatorContainer.indicatorView != null) {
                                    indicatorContainer.indicatorView.setMicroScaleX(value);
                                }
                                if (indicatorContainer.scaleView != null) {
                                    indicatorContainer.scaleView.setMicroScaleX(value);
                                }
                                updateRipples();
                            } else if ("onScaleY".equals(name)) {
                                if (indicatorContainer.indicatorView != null) {
                                    indicatorContainer.indicatorView.setMicroScaleY(value);
                                }
                                if (indicatorContainer.scaleView != null) {
                                    indicatorContainer.scaleView.setMicroScaleY(value);
                                }
                                updateRipples();
                            } else if ("onTranslationX".equals(name)) {
                                // Translation changes are ignored
                            }
                        }
                        return null;
                    }
                });

            Class<?> animClass = Class.forName(
                "com.hihonor.android.vieweffect.effects.algorithm.HnSpringDragAnimation");
            // The animation is attached to the container; its onTouch and onDestroy methods are
            // looked up once here.
            Constructor<?> ctor = animClass.getConstructor(View.class, proxyInterface);
            springAnimation = ctor.newInstance(indicatorContainer, proxy);

            onTouchMethod = animClass.getMethod("onTouch", MotionEvent.class);
            onDestroyMethod = animClass.getMethod("onDestroy");
        } catch (Exception e) {
            HnLogger.error("sza", "Failed to init HnSpringDragAnimation", e);
        }
    }

    // For the spring style, base positioning is suppressed during a touch or active spring, while
    // the indicator is shown, and while the base animator runs, so only one source moves the
    // indicator at a time.
    @Override
    protected void updateDrawablePosition() {
        if (!isSpringStyle()) {
            super.updateDrawablePosition();
            return;
        }
        if (isTouching || isSpringActive) {
            return;
        }
        if (indicatorContainer != null && indicatorContainer.isIndicatorShown()) {
            return;
        }
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            return;
        }
        super.updateDrawablePosition();
    }

    // Returns the visible radio button whose horizontal span contains x; edges are inclusive, so a
    // shared edge goes to the earlier child. Failing that, it returns the button whose center is
    // nearest, with the first child winning ties. It returns -1 only when no radio button is
    // visible. Example: spans 0-100 and 100-200 with x at 250 give the second button, at distance
    // 100.
    private int findButtonIdAtX(float x) {
        // Exact hit check
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HwRadioButton && child.getVisibility() == View.VISIBLE) {
                if (x >= child.getLeft() && x <= child.getRight()) {
                    return child.getId();
                }
            }
        }
        // Fallback: find button with center closest to x
        int leastDist = Integer.MAX_VALUE;
        int targetId = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HwRadioButton && child.getVisibility() == View.VISIBLE) {
                // The center uses integer division, and the distance is truncated to int before
                // comparing.
                int dist = (int) Math.abs((child.getLeft() + child.getRight()) / 2 - x);
                if (dist < leastDist) {
                    leastDist = dist;
                    targetId = child.getId();
                }
            }
        }
        return targetId;
    }

    // Places each visible button's ripple where the indicator is and, on non-compat machines,
    // gives buttons near the indicator a small pressure scale. The ripple rect is expressed in
    // each button's own unscaled coordinates.
    private void updateRipples() {
        if (indicatorContainer == null) {
            return;
        }
        final boolean isCompatMachine = MachineConfig.getInstance(getContext()).isCompatMachine();
        // On compat machines the buttons stay at scale 1, and the container's bounds, with half
        // its height as radius, are shifted into each button's space; rx reduces to ix minus the
        // button's left.
        if (isCompatMachine) {
            final float indicatorWidth = indicatorContainer.getWidth();
            final float indicatorHeight = indicatorContainer.getHeight();
            final float indicatorRadius = indicatorHeight / 2f;

            final float ix = indicatorContainer.getLeft() + indicatorContainer.getTranslationX();
            final float iy = indicatorContainer.getTop() + indicatorContainer.getTranslationY();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof HwRadioButton) || child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                HwRadioButton cb = (HwRadioButton) child;

                cb.setScaleX(1.0f);
                cb.setScaleY(1.0f);
                float pivotX = cb.getWidth() / 2f;
                float pivotY = cb.getHeight() / 2f;
                float bcx = cb.getLeft() + pivotX;
                float bcy = cb.getTop() + pivotY;
                float rx = ix - bcx + pivotX;
                float ry = iy - bcy + pivotY;
                rippleRect.set(rx, ry, rx + indicatorWidth, ry + indicatorHeight);
                cb.updateRipple(rippleRect, indicatorRadius);
                cb.invalidate();
            }
            return;
        }
        if (indicatorContainer.indicatorView == null) {
            return;
        }
        final IndicatorView2 indicatorView = indicatorContainer.indicatorView;
        // getScaleX returns only the base factor, so the rect is built from the indicator view's
        // base scale.
        final float scaleX = indicatorView.getScaleX();
        final float scaleY = indicatorView.getScaleY();
        final float indicatorWidth = indicatorView.getWidth() * scaleX;
        final float indicatorHeight = indicatorView.getHeight() * scaleY;
        final float indicatorRadius = indicatorHeight / 2f;
        final float pivotX = indicatorView.getPivotX();
        final float pivotY = indicatorView.getPivotY();
        // Visual left of the indicator view scaled around its pivot: left + translation + pivot ×
        // (1 - scale). Example: width 248, base scale 0.806 and pivot 124 give a visual width of
        // 200 and a left 24 px in, matching the container.
        final float ix = pivotX - scaleX * pivotX + (indicatorView.getTranslationX() + indicatorView.getLeft());
        final float iy = pivotY - scaleY * pivotY + (indicatorView.getTranslationY() + indicatorView.getTop());
        final float centerX = ix + indicatorWidth / 2f;
        final float indicatorAlpha = indicatorView.getAlpha();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof HwRadioButton) || child.getVisibility() != View.VISIBLE) {
                continue;
            }
            HwRadioButton cb = (HwRadioButton) child;

            float cbScale = 1.0f;
            // Buttons overlapping the indicator grow with the square of the overlap, up to 10% at
            // full alpha: distance 0 gives 1.1, half of combinedWidth gives 1.025, and a hidden
            // indicator leaves every button at 1.
            if (indicatorAlpha > 0.0f) {
                float cbCenterX = cb.getLeft() + cb.getWidth() / 2f;
                float distance = Math.abs(cbCenterX - centerX);
                float combinedWidth = (indicatorWidth + cb.getWidth()) / 2f;
                if (distance < combinedWidth) {
                    float factor = (1.0f - distance / combinedWidth);
                    cbScale = factor * factor * 0.1f * indicatorAlpha + 1.0f;
                }
            }

            cb.setScaleX(cbScale);
            cb.setScaleY(cbScale);
            float pivotCbX = cb.getWidth() / 2f;
            float pivotCbY = cb.getHeight() / 2f;
            float bcx = cb.getLeft() + pivotCbX;
            float bcy = cb.getTop() + pivotCbY;
            float rx = KindDispatcher.mapRange(ix, bcx, cbScale, pivotCbX);
            float ry = KindDispatcher.mapRange(iy, bcy, cbScale, pivotCbY);
            // The ripple size is divided by the button's scale because the ripple is drawn inside
            // the scaled button, so on screen it matches the indicator.
            rippleRect.set(rx, ry, rx + indicatorWidth / cbScale, ry + indicatorHeight / cbScale);
            cb.updateRipple(rippleRect, indicatorRadius / cbScale);
            cb.invalidate();
        }
    }

    // Stores the flags for updateEffects. effectsInitialized is not cleared here, so the flags
    // apply only when the effects are next rebuilt.
    @Override
    public void setWindowBlur(IStylable windowParent, boolean isLayerWindow, boolean isLayerBackdropWindow,
                              boolean isLayerContentViewWindow) {
        IStylable.super.setWindowBlur(windowParent, isLayerWindow, isLayerBackdropWindow, isLayerContentViewWindow);
        this.isWindowBlurLayer = isLayerWindow;
        this.isWindowBlurBackdrop = isLayerBackdropWindow;
        this.isWindowBlurContent = isLayerContentViewWindow;
    }

    // Swaps the indicator view with the last drawing slot so it draws above every button, and the
    // last child takes the indicator's old slot. Example: with 5 children and the indicator at
    // index 1, slot 4 draws child 1 and slot 1 draws child 4.
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (indicatorContainer == null || indicatorContainer.indicatorView == null) {
            return i;
        }
        int indicatorViewIndex = indexOfChild(indicatorContainer.indicatorView);
        if (indicatorViewIndex < 0) {
            return i;
        }
        int lastIndex = childCount - 1;
        if (i == lastIndex) {
            return indicatorViewIndex;
        }
        if (i == indicatorViewIndex) {
            return lastIndex;
        }
        return i;
    }

    // For the spring style the whole gesture is handled here and always reported as consumed. Only
    // one pointer drives the indicator: secondary downs are swallowed, lifting the active pointer
    // hands control to another pointer, and the event's location is rewritten to the active
    // pointer before normal dispatch. After dispatch the action updates the spring target, then
    // the event goes to the container in local coordinates and to the group's style.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!isSpringStyle() || indicatorContainer == null) {
            return super.dispatchTouchEvent(event);
        }

        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            activePointerId = event.getPointerId(0);
        }

        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            // Secondary pointer downs never reach the children.
            return true;
        }

        if (action == MotionEvent.ACTION_POINTER_UP) {
            if (event.getPointerId(event.getActionIndex()) != activePointerId) {
                return true;
            }

            // The replacement pointer is index 1 when index 0 lifted, else index 0. Its x
            // retargets the spring at the button under it, keeping the finger's offset, and
            // hasHitChecked is reset so hover haptics wait for the spring to settle again.
            int newIndex = (event.getActionIndex() == 0) ? 1 : 0;
            if (newIndex < event.getPointerCount()) {
                activePointerId = event.getPointerId(newIndex);
                float curX = event.getX(newIndex);
                float curY = event.getY(newIndex);

                performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);

                int hitId = findButtonIdAtPoint(curX, curY);

                if (hitId != -1) {
                    View hitChild = findViewById(hitId);
                    float centerX = hitChild.getLeft() + hitChild.getWidth() / 2f;
                    touchOffset = curX - centerX;
                    targetX = centerX;
                } else {
                    touchOffset = 0f;
                    targetX = curX;
                }

                hasHitChecked = false;
                return true;
            }
        }

        int pointerIndex = event.findPointerIndex(activePointerId);
        // If the active pointer is missing from this event, the first pointer takes over.
        if (pointerIndex == -1) {
            activePointerId = event.getPointerId(0);
            pointerIndex = 0;
        }
        float finalX = event.getX(pointerIndex);
        float finalY = event.getY(pointerIndex);

        event.setLocation(finalX, finalY);

        // The parent may not intercept while the finger is down and is released on UP/CANCEL, so
        // an enclosing scroller cannot take over the drag.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            activePointerId = -1;
        }

        // The children's result is ignored; this method returns true regardless.
        super.dispatchTouchEvent(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                HnLogger.debug("sza", "dispatchTouchEvent: ACTION_DOWN");
                setIndicatorsVelocityFactor(dragVelocityFactor);

                performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);

                // Hover tracking starts from the button under the indicator's current center, not
                // under the finger.
                float downInitialX = indicatorContainer.getLeft() + indicatorContainer.getWidth() / 2f;
                hoveredButtonId = findButtonIdAtX(downInitialX);
                hasHitChecked = false;

                // Removes a runnable left from an earlier gesture before a fresh one is posted at
                // the end of this case.
                removeCallbacks(springRunnable);
                isTouching = true;
                touchDownTime = System.currentTimeMillis();
                springStiffness = SPRING_FACTOR_RELEASE;
                downX = finalX;
                downY = finalY;
                isDragging = false;
                downEventTime = System.currentTimeMillis();
                indicatorCenterX = indicatorContainer.getLeft() + indicatorContainer.getWidth() / 2f;
                simulateTouchEvent(MotionEvent.ACTION_DOWN, indicatorCenterX,
                        indicatorContainer.getTop() + indicatorContainer.getHeight() / 2f);

                // A touch on the indicator starts an immediate show with the spring durations; a
                // touch elsewhere uses the 150 ms show.
                boolean isTouchInside = finalX >= indicatorContainer.getLeft()
                        && finalX <= indicatorContainer.getRight()
                        && finalY >= indicatorContainer.getTop()
                        && finalY <= indicatorContainer.getBottom();
                indicatorContainer.switchIndicator(true, isTouchInside);

                // A running base animation is stopped after its listeners are stripped, so none of
                // its end callbacks fire. The shared bounds freeze at the container's current
                // position, so the spring starts from there.
                if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
                    mAnimatorSet.removeAllListeners();
                    if (mAnimatorSet.getChildAnimations() != null) {
                        for (Animator child : mAnimatorSet.getChildAnimations()) {
                            child.removeAllListeners();
                        }
                    }
                    if (mAnimator != null) {
                        mAnimator.removeAllUpdateListeners();
                        mAnimator.removeAllListeners();
                    }
                    mAnimatorSet.cancel();

                    mButtonBackgroundLeft = indicatorContainer.getLeft();
                    mButtonBackgroundRight = indicatorContainer.getRight();
                }
                isSpringActive = true;
                isSpringFollowing = false;
                springVelocity = 0;

                // Hit order is a full 2D hit, then the horizontal span only, then the nearest
                // center. The indicator then targets the hit button's center, while touchOffset
                // remembers where the finger sits relative to it.
                int hitId = findButtonIdAtPoint(finalX, finalY);
                if (hitId == -1) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (child instanceof HwRadioButton && child.getVisibility() == View.VISIBLE
                                && finalX >= child.getLeft() && finalX <= child.getRight()) {
                            hitId = child.getId();
                            break;
                        }
                    }
                    if (hitId == -1) {
                        int leastDist = Integer.MAX_VALUE;
                        for (int i = 0; i < getChildCount(); i++) {
                            View child = getChildAt(i);
                            if (child instanceof HwRadioButton && child.getVisibility() == View.VISIBLE) {
                                int dist = (int) Math.abs((child.getLeft() + child.getRight()) / 2 - finalX);
                                if (dist < leastDist) {
                                    leastDist = dist;
                                    hitId = child.getId();
                                }
                            }
                        }
                    }
                }

                if (hitId != -1) {
                    View hitChild = findViewById(hitId);
                    float centerX = hitChild.getLeft() + hitChild.getWidth() / 2f;
                    touchOffset = finalX - centerX;
                    targetX = centerX;
                } else {
                    // With no visible buttons, the indicator's own center is the anchor when the
                    // finger is inside it; otherwise the target is the finger itself.
                    if (finalX >= indicatorContainer.getLeft() && finalX <= indicatorContainer.getRight()
                            && finalY >= indicatorContainer.getTop() && finalY <= indicatorContainer.getBottom()) {
                        touchOffset = finalX
                                - (indicatorContainer.getLeft() + indicatorContainer.getWidth() / 2f);
                    } else {
                        touchOffset = 0;
                    }
                    targetX = finalX - touchOffset;
                }

                postOnAnimation(springRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                // Before the slop is crossed the target stays on the hit button; afterwards it
                // follows the finger minus touchOffset.
                if (isSpringActive) {
                    if (!isDragging) {
                        float dx = Math.abs(finalX - downX);
                        float dy = Math.abs(finalY - downY);
                        if (dx > touchSlop || dy > touchSlop) {
                            isDragging = true;
                        }
                    }

                    if (isDragging) {
                        targetX = finalX - touchOffset;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                HnLogger.debug("sza", "dispatchTouchEvent: ACTION_UP/CANCEL");
                // Clearing isSpringActive makes springRunnable return on its next frame, leaving
                // the indicator where the spring left it.
                isTouching = false;
                isSpringActive = false;
                // The simulated release uses the last center sent by springRunnable, not the
                // finger position.
                simulateTouchEvent(action, indicatorCenterX,
                        indicatorContainer.getTop() + indicatorContainer.getHeight() / 2f);
                indicatorContainer.switchIndicator(false, false);

                // The finger's final x picks the button, by span hit and then nearest center; UP
                // and CANCEL both select it.
                int targetId = -1;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child instanceof HwRadioButton && child.getVisibility() == View.VISIBLE
                            && finalX >= child.getLeft() && finalX <= child.getRight()) {
                        targetId = child.getId();
                        break;
                    }
                }
                if (targetId == -1) {
                    int leastDist = Integer.MAX_VALUE;
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (child instanceof HwRadioButton && child.getVisibility() == View.VISIBLE) {
                            int dist = (int) Math.abs((child.getLeft() + child.getRight()) / 2 - finalX);
                            if (dist < leastDist) {
                                leastDist = dist;
                                targetId = child.getId();
                            }
                        }
                    }
                }

                if (targetId != -1) {
                    // The shared bounds are synced to the container before the selection animates,
                    // so the base animation starts where the spring stopped.
                    mButtonBackgroundLeft = indicatorContainer.getLeft();
                    mButtonBackgroundRight = indicatorContainer.getRight();

                    System.currentTimeMillis();
                    // A new id goes through check(); tapping the item that is already checked
                    // re-animates the indicator back onto it instead.
                    if (targetId != mCurrentCheckedId) {
                        HnLogger.debug("sza", "dispatchTouchEvent: call check(" + targetId + ")");
                        check(targetId);
                    } else {
                        HnLogger.debug("sza", "dispatchTouchEvent: same item clicked, " +
                                "call animateDrawableToPosition");
                        animateDrawableToPosition(targetId, mAnimatorDuration);
                    }
                }
                break;
            default:
                break;
        }

        // The container receives the event in its own coordinates, and the offset is undone before
        // the group's style sees it.
        event.offsetLocation(-indicatorContainer.getLeft(), -indicatorContainer.getTop());
        indicatorContainer.performTouch(true, event);
        event.offsetLocation(indicatorContainer.getLeft(), indicatorContainer.getTop());
        if (viewStyle != null) {
            viewStyle.performDispatchTouchEvent(true, event);
        }

        return true;
    }

    @Override
    public boolean isSupportRecursionColorChanged() {
        return false;
    }

    // Per-frame spring that moves the indicator container toward targetX. Each frame, stiffness
    // ramps from 0.04 to 0.12 over SPRING_DURATION_MS, the distance is clamped to ±200 px,
    // velocity += distance × stiffness - velocity × 0.6, and the new center is the old center plus
    // velocity. Example: 200 ms in (stiffness 0.08), 100 px away and at rest gives velocity 8, so
    // the center moves 8 px. It reposts itself until isSpringActive clears.
    private final Runnable springRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isSpringActive || indicatorContainer == null) {
                return;
            }

            float t = Math.min(1.0f,
                    (System.currentTimeMillis() - touchDownTime) / (float) SPRING_DURATION_MS);
            springStiffness = t * 0.08f + SPRING_FACTOR_RELEASE;

            float currentX = indicatorContainer.getLeft() + indicatorContainer.getWidth() / 2f;
            float dist = targetX - currentX;

            float clampedDist = Math.max(-200f, Math.min(200f, dist));
            float springForce = clampedDist * springStiffness;
            float dampingForce = springVelocity * 0.6f;

            float acceleration = springForce - dampingForce;
            springVelocity += acceleration;
            float nextX = currentX + springVelocity;

            // The first time the spring is within 20 px of its target and slower than 15 px per
            // frame, the button under the next center becomes the hover baseline.
            if (!hasHitChecked && Math.abs(dist) < 20f && Math.abs(springVelocity) < 15f) {
                hasHitChecked = true;
                hoveredButtonId = findButtonIdAtX(nextX);
            }

            // After that, while dragging, each move onto a different button ticks once.
            if (hasHitChecked && isDragging) {
                int currentHoverId = findButtonIdAtX(nextX);
                if (currentHoverId != -1 && currentHoverId != hoveredButtonId) {
                    performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                    hoveredButtonId = currentHoverId;
                }
            }

            // Width is interpolated between neighboring buttons, so the indicator stretches as it
            // crosses buttons of unequal width.
            int targetWidth = computeIndicatorWidth(nextX);
            int left = (int) (nextX - targetWidth / 2f);
            int right = left + targetWidth;

            int minLeft = getPaddingLeft();
            int maxRight = getWidth() - getPaddingRight();

            // Keeps the indicator inside the padding by shifting it, not shrinking it. For
            // example, with a left padding of 0 and a computed left of -10, left becomes 0 and
            // right moves 10 px right. Only one side is corrected per frame.
            if (left < minLeft) {
                int diff = minLeft - left;
                left = minLeft;
                right += diff;
            } else if (right > maxRight) {
                int diff = right - maxRight;
                right = maxRight;
                left -= diff;
            }

            // Height spans from mTopSpace down to mBottomSpace above the bottom edge.
            int yTop = mTopSpace;
            int height = getHeight() - mBottomSpace - yTop;
            int yBottom = yTop + height;

            HnLogger.debug("sza", "mSpringRunnable -> 速度(velocity): " + springVelocity +
                    ", 当前中心(currentX): " + currentX + ", 目标中心(targetX): " + targetX +
                    ", 实时宽度(targetWidth): " + targetWidth + ", 实时高度(height): " + height);

            indicatorContainer.measure(View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            indicatorContainer.layout(left, yTop, right, yBottom);

            // The indicator view is laid out indicatorPadding beyond the container on every side,
            // and its style is resized only when the padded size changes.
            int indicatorLayout_left = left - indicatorContainer.indicatorPadding;
            int indicatorLayout_top = yTop - indicatorContainer.indicatorPadding;
            int indicatorLayout_right = right + indicatorContainer.indicatorPadding;
            int indicatorLayout_bottom = yBottom + indicatorContainer.indicatorPadding;
            indicatorContainer.indicatorView.layout(indicatorLayout_left, indicatorLayout_top,
                    indicatorLayout_right, indicatorLayout_bottom);
            indicatorContainer.setIndicatorSize(targetWidth, height, false);

            // The shared bounds and each button's indicator bounds follow the spring, so other
            // code reads the live position.
            mButtonBackgroundLeft = indicatorContainer.getLeft();
            mButtonBackgroundRight = indicatorContainer.getRight();

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof HwRadioButton) {
                    ((HwRadioButton) child).setIndicatorBounds(indicatorContainer.getLeft(),
                            indicatorContainer.getRight());
                }
            }

            updateRipples();

            float centerY = indicatorContainer.getTop() + indicatorContainer.getHeight() / 2f;
            // The reflected animation sees the indicator center, not the finger, as the touch
            // point.
            simulateTouchEvent(MotionEvent.ACTION_MOVE, nextX, centerY);
            indicatorCenterX = nextX;

            postOnAnimation(this);
        }
    };

    private void setColorModeInternal(boolean isDark) {
        if (viewStyle != null) {
            viewStyle.setColorMode(isDark);
        }
        if (indicatorContainer != null) {
            indicatorContainer.setIndicatorColorModeFlag(isDark);
        }
        applyColors(isDark);
        invalidate();
    }

    // Creates the group's style for the current displayPattern, then configures the mediator with
    // the repo creator and the light and dark variants of the group background color. Effects are
    // marked stale so the next layout feeds the geometry again, the indicator gets the same style
    // type, and colors are applied for the automatic mode.
    @Override
    public void setViewStyleType(@NonNull StyleType styleType) {
        final Context context = getContext();
        viewStyle = styleMediator.createViewStyle(styleType, displayPattern);
        if (viewStyle != null && styleMediator.getStyleConfig() != null) {
            final int normalBgColorLight =
                ColorHelper.getUiModeColorInt(context, R.color.segment_radiogroup_bg,
                    false);
            final int normalBgColorDark =
                ColorHelper.getUiModeColorInt(getContext(), R.color.segment_radiogroup_bg,
                    true);
            styleMediator.getStyleConfig()
                .withRepoCreator(repoCreator)
                .withThemeColor(normalBgColorLight, normalBgColorDark)
                .build();
        }

        effectsInitialized = false;
        if (indicatorContainer != null) {
            indicatorContainer.setStyleType(styleType);
        }
        applyColors(isDarkModeAuto());
        invalidate();

    }

    @Override
    public void setViewStyleWithScenes(@NonNull StyleType styleType, int displayPattern) {
        // displayPattern is stored first because setViewStyleType reads it.
        this.displayPattern = displayPattern;
        setViewStyleType(styleType);
        if (indicatorContainer != null) {
            indicatorContainer.setStyleWithScenes(styleType, displayPattern);
        }
    }

    // For the spring style, the base blur and shadow are turned off and the style is rebuilt from
    // viewStyleType on every attach.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isSpringStyle()) {
            return;
        }
        mIsBlurEffect = false;
        if (mHnShadow != null) {
            mHnShadow.setShowShadow(false);
        }

        StyleType styleType = StyleType.fromValue(viewStyleType);
        setViewStyleType(styleType);
        if (indicatorContainer != null) {
            indicatorContainer.setStyleType(styleType);
        }
    }

    // After the base layout, the spring style refreshes the effect geometry and places the
    // container between mTopSpace and mBottomSpace at the shared left/right bounds. When those
    // bounds are empty it falls back to the checked child's span. The indicator view is laid out
    // padding-wide around the container.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!isSpringStyle()) {
            return;
        }

        if (viewStyle != null) {
            updateEffects(changed);
        }
        if (indicatorContainer != null) {
            int left = mButtonBackgroundLeft;
            int right = mButtonBackgroundRight;
            if (right <= left) {
                View checkedChild = findViewById(mCurrentCheckedId);
                if (checkedChild != null) {
                    left = checkedChild.getLeft();
                    right = checkedChild.getRight();
                }
            }

            if (right > left) {
                int top = mTopSpace;
                int bottom = getHeight() - mBottomSpace;
                int width = right - left;
                int height = bottom - top;
                indicatorContainer.measure(View.MeasureSpec.makeMeasureSpec(width,
                                View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                indicatorContainer.layout(left, top, right, bottom);
                int indicatorLayout_left = left - indicatorContainer.indicatorPadding;
                int indicatorLayout_top = top - indicatorContainer.indicatorPadding;
                int indicatorLayout_right = right + indicatorContainer.indicatorPadding;
                int indicatorLayout_bottom = bottom + indicatorContainer.indicatorPadding;
                indicatorContainer.indicatorView.layout(indicatorLayout_left, indicatorLayout_top,
                        indicatorLayout_right, indicatorLayout_bottom);

                // The indicator's style size is forced only when nothing is animating and the
                // indicator is hidden, so layout passes do not reset effects mid-transition.
                if ((mAnimatorSet == null || !mAnimatorSet.isRunning())
                        && !indicatorContainer.isIndicatorShown()) {
                    indicatorContainer.setIndicatorSize(width, height, true);
                    updateRipples();
                }
            }
        }

        // Positioning runs now and, when no base animation is running, once more from the message
        // queue after this layout pass.
        updateDrawablePosition();
        if (mAnimatorSet == null || !mAnimatorSet.isRunning()) {
            post(this::updateDrawablePosition);
        }
    }

    // Mirrors each base positioning call onto the container and the padded indicator view for the
    // spring style, ignoring negative or empty spans, and hands the new span to every radio
    // button. The indicator's style is resized only when its padded size changes.
    @Override
    protected void setDrawablePosition(int left, int right) {
        super.setDrawablePosition(left, right);
        if (!isSpringStyle() || indicatorContainer == null) {
            return;
        }
        if (left >= 0 && right > left) {
            int top = mTopSpace;
            int bottom = getHeight() - mBottomSpace;
            int width = right - left;
            int height = bottom - top;
            indicatorContainer.measure(View.MeasureSpec.makeMeasureSpec(width,
                            View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            indicatorContainer.layout(left, top, right, bottom);

            int indicatorLayout_left = left - indicatorContainer.indicatorPadding;
            int indicatorLayout_top = top - indicatorContainer.indicatorPadding;
            int indicatorLayout_right = right + indicatorContainer.indicatorPadding;
            int indicatorLayout_bottom = bottom + indicatorContainer.indicatorPadding;
            indicatorContainer.indicatorView.layout(indicatorLayout_left, indicatorLayout_top,
                    indicatorLayout_right, indicatorLayout_bottom);

            indicatorContainer.setIndicatorSize(width, height, false);

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof HwRadioButton) {
                    ((HwRadioButton) child).setIndicatorBounds(left, right);
                }
            }
            updateRipples();
        }
    }

    // For the spring style, a clear (-1) is ignored and colors are initialised on the first real
    // check. The indicator animates to the new button only when it is not shown, a state the code
    // sets only between touch-down and release. The external listener is notified only when the id
    // actually changes.
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        HnLogger.debug("sza", "onCheckedChanged: checkedId=" + checkedId);
        if (!isSpringStyle()) {
            super.onCheckedChanged(group, checkedId);
            return;
        }

        if (checkedId == -1) {
            return;
        }

        initColorMode();

        boolean isDuplicate = (mCurrentCheckedId == checkedId);

        if (!isDuplicate) {
            // The first selection goes through setCurrentCheckedId rather than an animation.
            if (mCurrentCheckedId == -1) {
                // First time selection
                setCurrentCheckedId(checkedId);
            } else {
                mCurrentCheckedId = checkedId;
                if (indicatorContainer == null || !indicatorContainer.isIndicatorShown()) {
                    animateDrawableToPosition(checkedId, mAnimatorDuration);
                }
            }
        }

        if (!isDuplicate) {
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(group, checkedId);
            }
        } else {
            HnLogger.debug("sza", "onCheckedChanged: duplicate trigger intercepted for external listener");
        }
    }

    // Computes text colors for the given mode, from theme resources when a theme is active or from
    // fixed constants otherwise. It then recolors the background layer and all buttons, and marks
    // the color mode as initialised.
    private void applyColors(boolean isDark) {
        if (!isSpringStyle()) {
            return;
        }

        Context context = getContext();
        if (mIsDarkTheme && context != null) {
            // 使用 ColorHelper 获取动态色
            mSecondaryTextColor = ColorHelper.getUiModeColorInt(context, R.color.magic_color_text_secondary, isDark);
            mPrimaryTextColor = ColorHelper.getUiModeColorInt(context, R.color.magic_color_text_primary, isDark);
        } else {
            if (isDark) {
                mSecondaryTextColor = 0xDBFFFFFF;
                mPrimaryTextColor = 0xDBFFFFFF;
            } else {
                mSecondaryTextColor = 0xE5000000;
                mPrimaryTextColor = 0xE5000000;
            }
        }
        if (indicatorContainer != null) {
            indicatorContainer.setIndicatorColorMode(isDark);
        }

        applyButtonColors();
        colorModeInitialized = true;
    }

    // Radio buttons receive both colors; a plain TextView child is colored primary when its id is
    // the checked id and secondary otherwise.
    private void applyButtonColors() {
        if (!isSpringStyle()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HwRadioButton) {
                HwRadioButton radioButton = (HwRadioButton) child;
                radioButton.setDynamicColors(mSecondaryTextColor, mPrimaryTextColor);
            } else if (child instanceof TextView) {
                TextView textView = (TextView) child;
                int color = (textView.getId() == mCurrentCheckedId) ? mPrimaryTextColor : mSecondaryTextColor;
                textView.setTextColor(color);
            }
        }
    }

    // Update listener on the base animator: each frame it reads the shared bounds and sends their
    // center as a simulated MOVE, so the reflected animation follows the programmatic slide.
    private void syncIndicatorFromAnimator(ValueAnimator animation) {
        float x = mButtonBackgroundLeft + (mButtonBackgroundRight - mButtonBackgroundLeft) / 2f;
        float y = indicatorContainer.getTop() + indicatorContainer.getHeight() / 2f;
        simulateTouchEvent(MotionEvent.ACTION_MOVE, x, y);
        indicatorCenterX = x;
    }

    // Builds a one-point MotionEvent stamped with downEventTime and the current wall-clock time,
    // then passes it to the reflected onTouch. It is skipped on compat machines or without the
    // reflected handles; errors are logged, and the event is recycled in every case.
    private void simulateTouchEvent(int action, float x, float y) {
        if (MachineConfig.getInstance(getContext()).isCompatMachine()) {
            return;
        }
        if (springAnimation == null || onTouchMethod == null) {
            return;
        }

        long eventTime = System.currentTimeMillis();
        MotionEvent event = MotionEvent.obtain(downEventTime, eventTime, action, x, y, 0);
        try {
            String actionName;
            if (action == MotionEvent.ACTION_DOWN) {
                actionName = "DOWN";
            } else if (action == MotionEvent.ACTION_MOVE) {
                actionName = "MOVE";
            } else if (action == MotionEvent.ACTION_UP) {
                actionName = "UP";
            } else if (action == MotionEvent.ACTION_CANCEL) {
                actionName = "CANCEL";
            } else {
                actionName = String.valueOf(action);
            }
            // MOVE is not logged because it is sent every frame.
            if (action != MotionEvent.ACTION_MOVE) {
                HnLogger.debug("sza", "simulateTouchEvent: action=" + actionName);
            }
            onTouchMethod.invoke(springAnimation, event);
        } catch (Exception e) {
            Log.e("sza", "invoke onTouch error in simulated event", e);
        } finally {
            event.recycle();
        }
    }

    // Sends a default config, with only the move velocity factor changed, to the reflected
    // animation's setConfig(float[]). The class and method are looked up again on each call, and
    // failures are only logged.
    private void setIndicatorsVelocityFactor(float factor) {
        if (springAnimation == null) {
            HnLogger.warning("sza", "setIndicatorsVelocityFactor: spring animation not available");
            return;
        }
        try {
            Config config = Config.createDefault();
            config.setMoveVelocityFactor(factor);
            Class<?> animClass = Class.forName("com.hihonor.android.vieweffect.effects" +
                    ".algorithm.HnSpringDragAnimation");
            Method setConfigMethod = animClass.getMethod("setConfig", float[].class);
            setConfigMethod.invoke(springAnimation, (Object) config.toArray());
            HnLogger.debug("sza", "setIndicatorsVelocityFactor: success, " +
                    "velocityFactor=" + factor);
        } catch (Exception e) {
            HnLogger.warning("sza", "setIndicatorsVelocityFactor: failed. " + e.getMessage());
        }
    }

    // For the spring style, the base slide is refused during a touch and when the same id is
    // already animating. Otherwise it sets the release velocity factor and runs the base
    // animation. If that animation started, it is wrapped in a simulated gesture: DOWN at the
    // current center, a MOVE per animator frame through syncIndicatorFromAnimator, and UP or
    // CANCEL when the set ends or is cancelled.
    @Override
    protected void animateDrawableToPosition(int checkedId, int duration) {
        if (!isSpringStyle()) {
            super.animateDrawableToPosition(checkedId, duration);
            return;
        }

        HnLogger.debug("sza", "animateDrawableToPosition: checkedId=" + checkedId +
                ", duration=" + duration);
        if (isTouching || isSpringActive) {
            HnLogger.debug("sza", "animateDrawableToPosition: " +
                    "intercepted by mIsTouching/mIsSpringFollowing");
            return;
        }

        if (lastAnimatedId == checkedId && mAnimatorSet != null && mAnimatorSet.isRunning()) {
            HnLogger.debug("sza", "animateDrawableToPosition: " +
                    "intercepted by same target running animation");
            return;
        }
        lastAnimatedId = checkedId;

        setIndicatorsVelocityFactor(releaseVelocityFactor);
        super.animateDrawableToPosition(checkedId, duration);

        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            HnLogger.debug("sza", "animateDrawableToPosition: setup simulated " +
                    "DOWN/MOVE/UP listeners");

            // Every listener already on the set is removed, leaving the simulated UP/CANCEL
            // listener below as the only one.
            mAnimatorSet.removeAllListeners();

            indicatorCenterX = mButtonBackgroundLeft + (mButtonBackgroundRight - mButtonBackgroundLeft) / 2f;
            downEventTime = System.currentTimeMillis();
            simulateTouchEvent(MotionEvent.ACTION_DOWN, indicatorCenterX,
                    indicatorContainer.getTop() + indicatorContainer.getHeight() / 2f);

            if (mAnimator != null) {
                mAnimator.addUpdateListener(this::syncIndicatorFromAnimator);
            }

            // A cancelled set reports cancel and then end, so cancellation sends CANCEL followed
            // by UP; the touch-down path strips these listeners before cancelling, so neither
            // fires there.
            mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    HnLogger.debug("sza", "animateDrawableToPosition: simulated animation END");
                    simulateTouchEvent(MotionEvent.ACTION_UP, indicatorCenterX,
                            indicatorContainer.getTop() + indicatorContainer.getHeight() / 2f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    HnLogger.debug("sza", "animateDrawableToPosition: simulated animation CANCEL");
                    simulateTouchEvent(MotionEvent.ACTION_CANCEL, indicatorCenterX,
                            indicatorContainer.getTop() + indicatorContainer.getHeight() / 2f);
                }
            });
        } else {
            HnLogger.debug("sza", "animateDrawableToPosition: mAnimatorSet " +
                    "is null or not running after super call");
        }
    }

    // Returns the first visible radio button whose bounds contain the point, edges inclusive, or
    // -1; unlike findButtonIdAtX, there is no nearest-center fallback.
    private int findButtonIdAtPoint(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HwRadioButton && child.getVisibility() == View.VISIBLE) {
                if (x >= child.getLeft() && x <= child.getRight()
                        && y >= child.getTop() && y <= child.getBottom()) {
                    return child.getId();
                }
            }
        }
        return -1;
    }

    // Width for an indicator centered at x. A single visible button gives its own width; beyond
    // either outer center, the end button's width is used; otherwise the widths of the two
    // neighbors whose centers bracket x are blended linearly. Example: centers 50 and 150 with
    // widths 100 and 80 at x 100 give ratio 0.5 and width 90. With no visible buttons, or if no
    // pair brackets x, the container's current width is kept.
    private int computeIndicatorWidth(float indicatorCenterX) {
        java.util.List<View> validChildren = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HwRadioButton && child.getVisibility() == View.VISIBLE) {
                validChildren.add(child);
            }
        }
        if (validChildren.isEmpty()) {
            return indicatorContainer != null ? indicatorContainer.getWidth() : 0;
        }
        if (validChildren.size() == 1) {
            return validChildren.get(0).getWidth();
        }

        View first = validChildren.get(0);
        float firstCenter = (first.getLeft() + first.getRight()) / 2f;
        if (indicatorCenterX <= firstCenter) {
            return first.getWidth();
        }

        // The view from ComponentAdapter.getFromEnd serves as the right-hand boundary.
        View last = (View) ComponentAdapter.getFromEnd(1, validChildren);
        float lastCenter = (last.getLeft() + last.getRight()) / 2f;
        if (indicatorCenterX >= lastCenter) {
            return last.getWidth();
        }

        for (int i = 0; i < validChildren.size() - 1; i++) {
            View c1 = validChildren.get(i);
            View c2 = validChildren.get(i + 1);
            float center1 = (c1.getLeft() + c1.getRight()) / 2f;
            float center2 = (c2.getLeft() + c2.getRight()) / 2f;

            if (indicatorCenterX >= center1 && indicatorCenterX <= center2) {
                int w1 = c1.getWidth();
                int w2 = c2.getWidth();
                float ratio = (indicatorCenterX - center1) / (center2 - center1);
                // The blended width is truncated to int.
                return (int) ((w2 - w1) * ratio + w1);
            }
        }
        return indicatorContainer != null ? indicatorContainer.getWidth() : 0;
    }
}
