/*
 * Holds the transparency-effect state for one host view and builds the AbsViewStyle that renders
 * it. The constructor reads XML attributes into a scene bitmask, a style mode and several flags,
 * decides whether effects are supported, registers a repo creator on the mediator's config, and
 * then creates the style through setViewStyleWithScenes. Layout and draw calls go through onLayout
 * and draw, which rebuild the shared args (rect, corner radius, shape) and re-initialise the
 * style's effects. Grayscale listeners are created lazily and shared by createViewStyle,
 * enableColorPick and the receiver add/remove methods. resetViewStyle drops the listeners and
 * replaces the style with a normal one.
 */
package com.hihonor.uikit.transparency.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hnfeattransparency.R;
import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyCompat;
import com.hihonor.uikit.hnmagicsystem.debug.DebugProp;
import com.hihonor.uikit.hnmagicsystem.listener.IColorChangedReceiver;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.configuration.MachineConfig;
import com.hihonor.uikit.transparency.data.animator.HnScalingParams;
import com.hihonor.uikit.transparency.effect.SceneHelper;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.effect.ShapeType;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.effect.listeners.GradientGrayscaleUpdateListener;
import com.hihonor.uikit.transparency.effect.listeners.GrayscaleUpdateListener;
import com.hihonor.uikit.transparency.effect.listeners.ViewGrayscaleUpdateListener;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.HnBaseNormalStyle;
import com.hihonor.uikit.transparency.style.HnGradientBlurStyle;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.style.mediators.IViewStyleMediator;
import com.hihonor.uikit.transparency.style.mediators.ViewStyleMediator;
import com.hihonor.uikit.transparency.utils.TransparencyUtils;

/**
 * {@link HnTransEffectDelegate} is view delegate.
 *
 */
class HnTransEffectDelegate {
    private static final String TAG = "HnTransEffectDelegate";
    /**
     * Sentinel for attributes that were not set and for a blur direction that has not been chosen
     * yet.
     */
    private static final int UNSPECIFIED = -1;
    private final IViewStyleMediator mMediator;
    private final View mHostView;
    /**
     * Reused by the non-outline branch of initSharedArgs on every draw instead of allocating a new
     * Rect.
     */
    private final Rect rect = new Rect();
    /**
     * A negative value means "not set": ensureCornerRadius then falls back to the background's
     * radius, getCornerRadius reports it as 0, and getOneShotRadius returns it unchanged.
     */
    private float mCornerRadius = -1;
    /**
     * Read only in the constructor and passed on by registerRepoCreator, which runs once, so later
     * changes would not reach the repo creator.
     */
    private float mScaleFactor = 0;
    private int mScaleType;
    /**
     * Bitmask that combines the display pattern, blur distribution, color mode and any scenes
     * parsed by SceneHelper.
     */
    private int mScenes;
    private boolean mIsCircle;
    private boolean mClipChildren;
    private boolean mIsNeedUpdateColorListener;
    private StyleType mCurrentStyleType;
    private AbsViewStyle mViewStyle;
    /**
     * Two cached listener instances, one for blur-distribution scenes and one for all other
     * scenes; mGrayscaleUpdateListener points at whichever one getGrayscaleUpdateListener picked
     * last.
     */
    private GrayscaleUpdateListener mGradientGrayscaleUpdateListener;
    private GrayscaleUpdateListener mGrayscaleUpdateListener;
    private GrayscaleUpdateListener mViewGrayscaleUpdateListener;
    private int mBlurDirect = UNSPECIFIED;
    private Outline mBgOutline;
    /**
     * Gates color-listener binding; it needs platform support, a machine that is not a compat
     * machine, and a distribution strategy other than 1.
     */
    private boolean mIsSupport;
    private int mEffectStrategy = 0;
    private boolean mContainerEffectEnabled;
    /**
     * When false, touches that land on a direct child are not forwarded to the style's container
     * effect.
     */
    private boolean mContainerEffectLinked;
    private boolean mUseOutline = false;
    private boolean mUpdateStatusBar = false;
    private boolean mUpdateNavigationBar = false;

    HnTransEffectDelegate(Context context, AttributeSet attributeSet, View hostView) {
        mHostView = hostView;
        mMediator = new ViewStyleMediator(hostView);
        // Without attributes the style mode stays NORMAL and mScenes stays 0.
        int styleMode = StyleType.NORMAL.getMode();
        if (attributeSet != null && context != null) {
            TypedArray attr = context.obtainStyledAttributes(attributeSet, R.styleable.HnTransparencyView);
            styleMode = attr.getInt(R.styleable.HnTransparencyView_hnViewStyleType, StyleType.NORMAL.getMode());
            mScenes = attr.getInt(R.styleable.HnTransparencyView_hnDisplayPattern, SceneType.General.getMode());
            int blurDistribution = attr.getInt(R.styleable.HnTransparencyView_hnBlurDistribution, UNSPECIFIED);
            // The blur distribution bits are ORed in only when the attribute is present.
            if (blurDistribution != UNSPECIFIED) {
                mScenes |= blurDistribution;
            }
            int colorMode = attr.getInt(R.styleable.HnTransparencyView_hnColorMode, 0);
            // Any color mode other than Dark or Light is ignored, so no color bit is added for it.
            if (colorMode == SceneType.Dark.getMode() || colorMode == SceneType.Light.getMode()) {
                mScenes |= colorMode;
            }
            mScenes |= SceneHelper.parseScenes(context, attributeSet);
            mIsCircle = attr.getBoolean(R.styleable.HnTransparencyView_hnIsCircle, false);
            // The direction is read only for gradient-blur scenes; otherwise it stays UNSPECIFIED
            // until createViewStyle settles it.
            if (SceneType.isGradientBlur(mScenes)) {
                mBlurDirect = attr.getInt(R.styleable.HnTransparencyView_hnGradientBlurDirection, 0);
                setBlurDirect(mBlurDirect);
            }
            mEffectStrategy = attr.getInt(R.styleable.HnTransparencyView_hnDistributionStrategy, 0);
            mCornerRadius = attr.getDimension(R.styleable.HnTransparencyView_hnCornerRadius, -1);
            mIsNeedUpdateColorListener = attr.getBoolean(R.styleable.HnTransparencyView_hnIsNeedUpdateColorListener,
                    true);
            mContainerEffectEnabled = attr.getBoolean(R.styleable.HnTransparencyView_hnContainerEffectEnabled,
                    DebugProp.isEnableContainerEffect(context));
            mContainerEffectLinked = attr.getBoolean(R.styleable.HnTransparencyView_hnContainerEffectLinked, true);
            mScaleFactor = attr.getFloat(R.styleable.HnTransparencyView_hnScaleFactor, 0.0f);
            mScaleType = attr.getInt(R.styleable.HnTransparencyView_hnTransScaleType, 0);
            mUseOutline = attr.getBoolean(R.styleable.HnTransparencyView_hnOutlineEffect, false);
            mUpdateStatusBar = attr.getBoolean(R.styleable.HnTransparencyView_hnUpdateStatusBar, false);
            mUpdateNavigationBar = attr.getBoolean(R.styleable.HnTransparencyView_hnUpdateNavigationBar, false);
            attr.recycle();
            // A NORMAL style never binds a color listener, whatever the attribute says.
            if (styleMode == StyleType.NORMAL.getMode()) {
                mIsNeedUpdateColorListener = false;
            }
        }
        mBgOutline = new Outline();
        mIsSupport = TransparencyCompat.isSupportTransparencyView() && !MachineConfig.getInstance(
                context).isCompatMachine();
        if (mEffectStrategy == 1) {
            mIsSupport = false;
        }
        // registerRepoCreator uses mScaleType and mScaleFactor, so it must follow the attribute
        // parsing, and it runs before the style is created.
        mCurrentStyleType = StyleType.fromValue(styleMode);
        registerRepoCreator();
        setViewStyleWithScenes(mCurrentStyleType, mScenes);
        // A clickable view consumes the down event, so it keeps receiving the rest of the gesture
        // for the container effect.
        if (mContainerEffectEnabled) {
            hostView.setClickable(true);
        }
        HnLogger.info(TAG,"mHostView = " + hostView + ",mContainerEffectEnabled = " + mContainerEffectEnabled);
    }

    /**
     * Set the corner radius to be applied to the widget.
     *
     * @param cornerRadius Corner radius value of the widget.
     */
    void setCornerRadius(float cornerRadius) {
        // Calling this overload also turns child clipping off.
        setCornerRadius(cornerRadius, false);
    }

    /**
     * Set the corner radius to be applied to the widget.
     *
     * @param cornerRadius Corner radius value of the widget.
     * @param clipChildren whether children are clipped to the rounded corners when dispatching draw.
     */
    void setCornerRadius(float cornerRadius, boolean clipChildren) {
        mCornerRadius = cornerRadius;
        mClipChildren = clipChildren;
        // Re-applies the new radius at once through draw, which does nothing while the view has no
        // size or no style.
        onLayout();
    }

    /**
     * Binds only when effects are supported, color pick is wanted, and the current type is a
     * transparency style.
     */
    private void bindColorUpdateListener(AbsViewStyle viewStyle) {
        if (mIsSupport && viewStyle != null && mIsNeedUpdateColorListener && mCurrentStyleType != null
                && TransparencyUtils.isTransparencyStyle(mCurrentStyleType.getMode())) {
            viewStyle.bindColorUpdateListener(getGrayscaleUpdateListener());
        }
    }

    /**
     * Chooses between a gradient-blur style and a plain style based on the scene bits, then binds
     * the color listener and the container animator on the result.
     */
    private AbsViewStyle createViewStyle(StyleType type, int scenes) {
        AbsViewStyle style;
        if (isBlurDistribution()) {
            // If no direction was given, it falls back to 0 with a warning.
            if (mBlurDirect == UNSPECIFIED) {
                HnLogger.warning(TAG, "BlurDirect is not set, please call setBlurDirect firstly");
                setBlurDirect(0);
            }
            style = mMediator.createGradientBlurStyle(type, mBlurDirect, scenes);
            // The NoBlur bit removes the GRADIENT_BLUR effect; the gradient and uniform bits add
            // it.
            if (SceneType.isNoBlur(mScenes)) {
                style.removeEffects(ViewEffectType.GRADIENT_BLUR);
            } else {
                style.addEffects(ViewEffectType.GRADIENT_BLUR);
            }
        } else {
            // Plain styles have no blur direction, so it is reset to UNSPECIFIED.
            setBlurDirect(-1);
            style = mMediator.createViewStyle(type, scenes);
        }
        bindColorUpdateListener(style);
        initContainerEffect(style);
        return style;
    }

    /**
     * Runs only while the radius is unset; once the background yields a value of 0 or more, that
     * value is cached, and later background changes are ignored unless setCornerRadius is called.
     */
    private void ensureCornerRadius() {
        if (mCornerRadius >= 0) {
            return;
        }
        float bgRadius = readBackgroundRadius();
        HnLogger.debug(TAG, " ensureCornerRadius: " + bgRadius);
        if (bgRadius >= 0) {
            mCornerRadius = bgRadius;
        }
    }

    /**
     * Picks the listener for the current scene bits. If the scenes switch between blur and
     * non-blur, later calls return the other cached instance.
     */
    private GrayscaleUpdateListener getGrayscaleUpdateListener() {
        if (isBlurDistribution()) {
            if (mGradientGrayscaleUpdateListener == null) {
                // The gradient listener captures the scenes at creation and is reused until
                // resetViewStyle clears it.
                mGradientGrayscaleUpdateListener = new GradientGrayscaleUpdateListener(mScenes);
            }
            mGrayscaleUpdateListener = mGradientGrayscaleUpdateListener;
        } else {
            if (mViewGrayscaleUpdateListener == null) {
                mViewGrayscaleUpdateListener = new ViewGrayscaleUpdateListener();
            }
            mGrayscaleUpdateListener = mViewGrayscaleUpdateListener;
        }
        return mGrayscaleUpdateListener;
    }

    /**
     * Returns only BigWidget or SmallWidget; any mode value other than BigWidget's maps to
     * SmallWidget, as does a null context or null attribute set.
     */
    public static SceneType getWidgetType(Context context, AttributeSet attributeSet) {
        if (attributeSet != null && context != null) {
            TypedArray attr = context.obtainStyledAttributes(attributeSet, R.styleable.HnTransparencyView);
            SceneType type = SceneType.SmallWidget;
            int mode = attr.getInt(R.styleable.HnTransparencyView_hnWidgetSizeType, type.getMode());
            type = mode == SceneType.BigWidget.getMode() ? SceneType.BigWidget : type;
            attr.recycle();
            return type;
        } else {
            return SceneType.SmallWidget;
        }
    }

    /**
     * Attaches the container animator, whose supported effects per machine class are declared on
     * ContainerAnimator.
     */
    private void initContainerEffect(AbsViewStyle style) {
        if (!mContainerEffectEnabled) {
            return;
        }
        if (style == null) {
            return;
        }
        style.initAnimatorEffects(new ContainerAnimator());
    }

    /**
     * Fills the style's shared args in one of two ways. With mUseOutline, the rect and radius come
     * from the host's outline provider and the shape is always RRect. Otherwise the rect spans the
     * whole view and the radius is written only when one is known. For example, a 100x100 view
     * with hnIsCircle becomes Circle, while a 100x80 one becomes RRect.
     */
    private AbsViewStyle.SharedArgs initSharedArgs() {
        final AbsViewStyle.SharedArgs args = mViewStyle.getSharedArgs();
       if (mUseOutline) {
            // 获取Outline并判断
            mHostView.getOutlineProvider().getOutline(mHostView, mBgOutline);
            Rect rect = new Rect();
            mBgOutline.getRect(rect);
            float convertRadius = mBgOutline.getRadius();
            args.shape = ShapeType.RRect;
            args.rect = rect;
            args.cornerRadius = convertRadius;
        } else {
            rect.set(0, 0, mHostView.getWidth(), mHostView.getHeight());
            ensureCornerRadius();
            if (mCornerRadius >= 0) {
                args.cornerRadius = mCornerRadius;
            }
            args.withRect(rect);
            if (rect.width() == rect.height() && mIsCircle) {
                args.shape = ShapeType.Circle;
            } else {
                args.shape = ShapeType.RRect;
            }
        }
        return args;
    }

    /**
     * Blur distribution means any one of the NoBlur, gradient-blur or uniform scene bits is set.
     */
    private boolean isBlurDistribution() {
        return SceneType.isNoBlur(mScenes) || SceneType.isGradientBlur(mScenes) || SceneType.isUniform(mScenes);
    }

    /**
     * Compares the raw screen point with the on-screen bounds of each direct child and returns at
     * the first hit; a host that is not a ViewGroup never counts as touching a child.
     */
    private boolean isTouchChildView(MotionEvent event) {
        if (event == null) {
            return false;
        }
        if (!(mHostView instanceof ViewGroup)) {
            return false;
        }
        ViewGroup layout = (ViewGroup) mHostView;
        final int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = layout.getChildAt(i);
            if (view == null) {
                continue;
            }
            if (isTouchPointInView(view, (int) event.getRawX(), (int) event.getRawY())) {
                return true;
            }
        }
        return false;
    }

    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        // The bounds are inclusive on all edges, so a point at exactly left + width still counts
        // as inside.
        if (x >= left && x <= right && y >= top && y <= bottom) {
            return true;
        }
        return false;
    }

    /**
     * Returns -1 when no radius can be found. A StateListDrawable is checked only through its
     * drawable for the current state, and other drawables only through a clippable, non-empty
     * outline.
     */
    private float readBackgroundRadius() {
        Drawable background = mHostView.getBackground();
        if (background == null) {
            return -1;
        }
        float radius = -1;
        if (background instanceof GradientDrawable) {
            radius = ((GradientDrawable) background).getCornerRadius();
        } else if (background instanceof StateListDrawable) {
            Drawable drawable = ((StateListDrawable) background).getCurrent();
            if (drawable instanceof GradientDrawable) {
                radius = ((GradientDrawable) drawable).getCornerRadius();
            }
        } else {
            Outline outline = new Outline();
            background.getOutline(outline);
            if (!outline.isEmpty() && outline.canClip() && outline.getRadius() != -1f) {
                radius = outline.getRadius();
            }
        }
        return radius;
    }

    /**
     * Builds the style config with a repo creator carrying the scale settings; it is skipped when
     * the mediator has no config.
     */
    private void registerRepoCreator() {
        if (mMediator == null || mMediator.getStyleConfig() == null) {
            return;
        }
        ViewGroupRepoCreator repoCreator = new ViewGroupRepoCreator(mHostView.getContext());
        HnScalingParams.ScaleType params = HnScalingParams.fromTypeValue(mScaleType);
        repoCreator.setScaleType(params);
        repoCreator.setScaleFactor(mScaleFactor);
        mMediator.getStyleConfig().withRepoCreator(repoCreator).build();
    }

    /**
     * Does nothing until a listener has been bound, and receivers added before that are not kept
     * for later.
     */
    void addColorChangedReceiver(IColorChangedReceiver colorChangedReceiver) {
        if (mGrayscaleUpdateListener != null) {
            mGrayscaleUpdateListener.addColorChangedReceiver(colorChangedReceiver);
        }
    }

    /**
     * Clips to a rounded rect of the full view size using mCornerRadius; this is active only after
     * setCornerRadius was called with clipChildren true.
     */
    void dispatchDraw(Canvas canvas) {
        if (mClipChildren) {
            Path path = new Path();
            RectF rectF = new RectF(0, 0, mHostView.getWidth(), mHostView.getHeight());
            path.addRoundRect(rectF, mCornerRadius, mCornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
    }

    /**
     * Needs a style with shared args and a measured, non-zero size, so calls made before layout
     * are dropped.
     */
    void draw() {
        if (mViewStyle == null || mViewStyle.getSharedArgs() == null) {
            return;
        }
        if (mHostView.getWidth() <= 0 || mHostView.getHeight() <= 0) {
            return;
        }
        mViewStyle.initEffects(initSharedArgs());
    }

    /**
     * Set color pick of View.
     *
     * @param isNeedUpdateColorListener is need update color pick when color pick changed
     */
    protected void enableColorPick(boolean isNeedUpdateColorListener) {
        // Has no effect before a style exists.
        if (mViewStyle == null) {
            return;
        }
        mIsNeedUpdateColorListener = isNeedUpdateColorListener;
        if (mIsNeedUpdateColorListener) {
            if (mGrayscaleUpdateListener == null) {
                // Binding still depends on the checks in bindColorUpdateListener, so COLOR_PICK
                // can be added even when no listener ends up bound.
                bindColorUpdateListener(mViewStyle);
            }
            mViewStyle.addEffects(ViewEffectType.COLOR_PICK);
            // Re-initialises with the existing shared args so the added effect applies without
            // waiting for the next draw.
            mViewStyle.initEffects(mViewStyle.getSharedArgs());
        } else {
            mViewStyle.removeEffects(ViewEffectType.COLOR_PICK);
        }
    }

    /**
     * get the frame layout  corner radius.
     * @return the value of the corner radius .
     */
    float getCornerRadius() {
        // Clamps the unset value: -1 is reported as 0.
        return Math.max(mCornerRadius, 0);
    }

    IViewStyleMediator getMediator() {
        return mMediator;
    }

    /**
     * get the frame layout  corner radius.
     * @return the value of the corner radius .
     */
    float getOneShotRadius() {
        // Returns the raw value, which is -1 when no radius has been set or found.
        return mCornerRadius;
    }

    AbsViewStyle getViewStyle() {
        return mViewStyle;
    }

    public boolean isUpdateNavigationBar() {
        return mUpdateNavigationBar;
    }

    public boolean isUpdateStatusBar() {
        return mUpdateStatusBar;
    }

    void onConfigurationChanged(Configuration newConfig) {
        if (mViewStyle != null) {
            mViewStyle.onConfigurationChanged(newConfig);
        }
    }

    void onLayout() {
        draw();
    }

    void performDispatchTouchEvent(boolean active, MotionEvent event) {
        if (mViewStyle == null) {
            return;
        }
        // Forwards only when the container effect is enabled and either the effect is linked or
        // the touch misses every child. For example, with linking off, a touch on a child is
        // dropped.
        if (!mContainerEffectEnabled || !(mContainerEffectLinked || !isTouchChildView(event))) {
            return;
        }
         mViewStyle.performDispatchTouchEvent(active, event);
    }

    /**
     * Remove the color listener.
     *
     * @param colorChangedReceiver   colorChangedReceiver
     */
    void removeColorChangedReceiver(IColorChangedReceiver colorChangedReceiver) {
        if (mGrayscaleUpdateListener != null) {
            mGrayscaleUpdateListener.removeColorChangedReceiver(colorChangedReceiver);
        }
    }

    void resetGrayUpdateState() {
        if (mGrayscaleUpdateListener != null) {
            mGrayscaleUpdateListener.resetGrayUpdateState();
        }
    }

    /**
     * Reset defined@{@link StyleType} of {@link AbsViewStyle}.
     *
     * @param background origin background
     */
    public void resetViewStyle(Drawable background) {
        // Falls back to a plain normal style with scenes 0: the old style is destroyed, all cached
        // listeners and the mediator are cleared, and the given background is restored. Afterwards
        // the receiver methods do nothing until a listener is bound again.
        mCurrentStyleType = StyleType.NORMAL;
        if (mViewStyle != null) {
            mViewStyle.destroy();
        }
        mScenes = 0;
        mViewStyle = null;
        mGrayscaleUpdateListener = null;
        mViewGrayscaleUpdateListener = null;
        mGradientGrayscaleUpdateListener = null;
        if (mMediator != null) {
            mMediator.clear();
        }
        mViewStyle = new HnBaseNormalStyle(mHostView, new StyleConfig(mHostView.getContext()), 0);
        mHostView.setBackground(background);
    }

    /**
     * Sets the orientation for blur direction.
     *
     * @param direction blur direction
     */
    public void setBlurDirect(int direction) {
        mBlurDirect = direction;
    }

    void setBlurType(int blurType) {
        // Applies only to a gradient-blur style and a valid blur type. The old blur bits are
        // cleared before the new type is ORed in, so only one blur type is set at a time.
        if (mViewStyle instanceof HnGradientBlurStyle && SceneType.isValidBlurType(blurType)) {
            mScenes = mScenes & ~SceneType.BLUR_MASK;
            mScenes |= blurType;
            ((HnGradientBlurStyle) mViewStyle).setBlurType(blurType);
        }
    }

    /**
     * Clip the host view to a rounded outline.
     * @param radius  the value of the corner radius.
     */
    protected void setCornerRadiusWithOutlineProvider(float[] radius) {
        // Installs an outline built from a curvature-rounded path over the full view and clips the
        // host to it; initSharedArgs reads this outline when mUseOutline is set.
        mHostView.setOutlineProvider(new ViewOutlineProvider() {
            @RequiresApi(api = 30)
            @Override
            public void getOutline(View view, Outline outline) {
                Path path = new Path();
                RectF rect = new RectF(0, 0, view.getWidth(), view.getHeight());
                Path roundPath = HnCurvatureRoundUtils.getRoundPathWithType(view.getContext(), path, 1, rect,
                        radius);
                outline.setPath(roundPath);
            }
        });
        mHostView.setClipToOutline(true);
    }

    /**
     * Keeps the current scenes and changes only the type.
     */
    void setViewStyleType(StyleType type) {
        setViewStyleWithScenes(type, mScenes);
    }

    /**
     * The type and scenes are always stored, but a style is built only for transparency types; for
     * other types mViewStyle keeps its previous value.
     */
    void setViewStyleWithScenes(StyleType type, int scenes) {
        mScenes = scenes;
        mCurrentStyleType = type;
        if (!TransparencyUtils.isTransparencyStyle(type)) {
            return;
        }
        mViewStyle = createViewStyle(mCurrentStyleType, mScenes);
    }
}
