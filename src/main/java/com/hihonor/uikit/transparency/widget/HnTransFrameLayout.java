/*
 * Wraps FrameLayout so that a HnTransEffectDelegate carries out the transparency effect work while
 * the layout keeps normal frame behaviour. The constructor creates the delegate once and keeps it
 * for the view's lifetime. Touch, layout and configuration callbacks run the superclass step and
 * then notify the delegate. Drawing is the exception: the delegate goes first so that children
 * paint over it. The styling, corner, blur, color-pick and receiver methods forward straight to
 * the same delegate, and status and navigation bar appearance is applied only when the delegate's
 * flags allow it.
 */
package com.hihonor.uikit.transparency.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnmagicsystem.listener.IColorChangedReceiver;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.style.mediators.IViewStyleMediator;
import com.hihonor.uikit.transparency.utils.TransparencyUtils;
import com.hihonor.uikit.transparency.view.INavigationBarHandler;
import com.hihonor.uikit.transparency.view.IStatusBarHandler;
import com.hihonor.uikit.transparency.view.IStylable;

/**
 * hnTransFrameLayout
 *
 */
@SuppressWarnings("unused")
public class HnTransFrameLayout extends FrameLayout implements IStylable, IStatusBarHandler,
    INavigationBarHandler {
    /**
     * The SmallWidget default is replaced in the constructor by the value read from the
     * attributes, and widgetSizeType returns it unchanged from then on.
     */
    private SceneType mWidgetType = SceneType.SmallWidget;
    private String TAG = "HnTransFrameLayout";
    /**
     * Final and assigned at the end of the constructor, so it is null only while the superclass
     * constructor is still running.
     */
    private final HnTransEffectDelegate effectDelegate;

    /**
     * create widget with code.
     *
     * @param context context
     */
    public HnTransFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * common construction in xml.
     *
     * @param context context
     * @param attrs attributes
     */
    public HnTransFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     *  public construction with custom style
     *
     * @param context context
     * @param attrs attributes
     * @param defStyleAttr defStyleAttr
     */
    public HnTransFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * construction with style resource
     *
     * @param context context
     * @param attrs attributes
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes defStyleRes
     */
    public HnTransFrameLayout(Context context, AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Clears the will-not-draw flag that a ViewGroup sets by default, so the framework runs
        // this layout's own drawing even when it has no background.
        setWillNotDraw(false);
        // This static lookup needs only the context and attributes, so it can run before the
        // delegate exists; the null attrs from the one-argument constructor reach it unchanged.
        mWidgetType = HnTransEffectDelegate.getWidgetType(context, attrs);
        effectDelegate = new HnTransEffectDelegate(context, attrs, this);
    }

    /**
     * add receiver for mc color change.
     *
     * @param colorChangedReceiver receiver
     */
    public void addColorChangedReceiver(IColorChangedReceiver colorChangedReceiver) {
        effectDelegate.addColorChangedReceiver(colorChangedReceiver);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The delegate draws before the children, so whatever it paints ends up underneath them.
        effectDelegate.dispatchDraw(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children handle the event first. The delegate is then told whether the event was
        // consumed, and that same value is returned, so the delegate's call does not change the
        // dispatch result.
        boolean performVibrator = super.dispatchTouchEvent(event);
        effectDelegate.performDispatchTouchEvent(performVibrator, event);
        return performVibrator;
    }

    /**
     * Set color picker state.
     *
     * @param enablePicker Enable color picker.
     */
    public void enableColorPick(boolean enablePicker) {
        effectDelegate.enableColorPick(enablePicker);
    }

    /**
     * invoke draw function directly
     */
    public void forceDraw() {
        // The null check covers a call made before the constructor assigns the delegate, for
        // example from the superclass constructor; in that case nothing is drawn.
        if (effectDelegate != null) {
            effectDelegate.draw();
        }
    }

    public float getCornerRadius() {
        return effectDelegate.getCornerRadius();
    }

    public IViewStyleMediator getMediator() {
        // Returns null instead of throwing when called before the delegate is assigned.
        return effectDelegate != null ? effectDelegate.getMediator() : null;
    }

    public float getOneShotRadius() {
        return effectDelegate.getOneShotRadius();
    }

    @Override
    public AbsViewStyle getViewStyle() {
        return effectDelegate.getViewStyle();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The superclass applies the new configuration before the delegate reacts to it.
        effectDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The delegate's layout step runs only after the superclass has given the children their
        // new bounds.
        effectDelegate.onLayout();
    }

    /**
     * remove receiver for mc color change.
     *
     * @param colorChangedReceiver receiver
     */
    public void removeColorChangedReceiver(IColorChangedReceiver colorChangedReceiver) {
        effectDelegate.removeColorChangedReceiver(colorChangedReceiver);
    }

    /**
     * resetGrayUpdateState
     */
    public void resetGrayUpdateState() {
        effectDelegate.resetGrayUpdateState();
    }

    /**
     * resetViewStyle
     *
     * @param bgDrawable bgDrawable
     */
    public void resetViewStyle(Drawable bgDrawable) {
        effectDelegate.resetViewStyle(bgDrawable);
    }

    /**
     * Set blur direction.
     *
     * @param blurDirect Blur direction.
     * @return this
     */
    public HnTransFrameLayout setBlurDirect(int blurDirect) {
        // Returns this so that blur settings can be chained, e.g. new
        // HnTransFrameLayout(ctx).setBlurDirect(d).
        effectDelegate.setBlurDirect(blurDirect);
        return this;
    }

    /**
     * Set blur type for custom use.
     *
     * @param blurType Blur type.
     */
    public void setBlurType(int blurType) {
        effectDelegate.setBlurType(blurType);
    }

    public void setCornerRadius(float cornerRadius) {
        effectDelegate.setCornerRadius(cornerRadius);
    }

    /**
     * set corner radius, optionally clipping children.
     *
     * @param cornerRadius radius, float
     * @param clipChildren true if clip
     */
    public void setCornerRadiusWithClipChildren(float cornerRadius, boolean clipChildren) {
        // Routes to the delegate's two-argument setCornerRadius overload, while plain
        // setCornerRadius uses the one-argument form.
        effectDelegate.setCornerRadius(cornerRadius, clipChildren);
    }

    /**
     * setCornerRadiusWithOutlineProvider
     *
     * @param cornerRadii cornerRadii
     */
    public void setCornerRadiusWithOutlineProvider(float[] cornerRadii) {
        if (effectDelegate != null) {
            effectDelegate.setCornerRadiusWithOutlineProvider(cornerRadii);
        }
    }

    @Override
    public void setViewStyleType(StyleType viewStyleType) {
        effectDelegate.setViewStyleType(viewStyleType);
    }

    @Override
    public void setViewStyleWithScenes(StyleType viewStyleType, int sceneID) {
        effectDelegate.setViewStyleWithScenes(viewStyleType, sceneID);
    }

    @Override
    public SceneType widgetSizeType() {
        return mWidgetType;
    }

    @Override
    public void updateNavigationBarAppearance(int appearance) {
        // Navigation bar appearance changes only when the delegate says this view should drive it;
        // otherwise the request is silently ignored.
        if (effectDelegate.isUpdateNavigationBar()) {
            TransparencyUtils.setNavigationAppearanceByView(HnTransFrameLayout.this, appearance);
        }
    }

    @Override
    public void updateStatusBarAppearance(int appearance) {
        // Same gate as for the navigation bar, here using the delegate's status bar flag.
        if (effectDelegate.isUpdateStatusBar()) {
            TransparencyUtils.setStatusAppearanceByView(HnTransFrameLayout.this, appearance);
        }
    }
}
