/*
 * Wraps RelativeLayout so that one HnTransEffectDelegate, created in the constructor, holds every
 * piece of effect state while the relative positioning rules work as usual. Framework callbacks
 * call through to RelativeLayout and then hand off to the delegate. Drawing is the exception: the
 * delegate draws before the children. The public corner, blur, style, color-pick and receiver
 * methods do no work of their own and only forward to the delegate. Requests to restyle the status
 * or navigation bar reach this view only when the delegate's flags permit, and the widget size
 * type is fixed from the XML attributes at construction.
 */
package com.hihonor.uikit.transparency.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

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
 * HnTransRelativeLayout
 *
 */
@SuppressWarnings("unused")
public class HnTransRelativeLayout extends RelativeLayout implements IStylable, IStatusBarHandler,
    INavigationBarHandler {
    private static final String TAG = "HnTransRelativeLayout";
    /**
     * Assigned once at the end of the constructor; until then it is null, which the few guarded
     * methods below tolerate.
     */
    private final HnTransEffectDelegate effectDelegate;
    /**
     * Starts as SmallWidget and is overwritten by the attribute-based value during construction.
     */
    private SceneType mWidgetType = SceneType.SmallWidget;
    /**
     * create widget with code.
     *
     * @param context context
     */
    public HnTransRelativeLayout(Context context) {
        this(context, null);
    }

    /**
     * common construction in xml.
     *
     * @param context context
     * @param attrs attributes
     */
    public HnTransRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     *  public construction with custom style
     *
     * @param context context
     * @param attrs attributes
     * @param defStyleAttr defStyleAttr
     */
    public HnTransRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
    public HnTransRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // A ViewGroup is marked will-not-draw by default; clearing the flag makes the framework
        // run this layout's own drawing even without a background.
        setWillNotDraw(false);
        // Computed from the context and attributes alone, before the delegate is built, so it does
        // not depend on the delegate.
        mWidgetType = HnTransEffectDelegate.getWidgetType(context, attrs);
        // The delegate is given this layout as its host; every forwarding call below relies on
        // this assignment having run.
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
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // The delegate paints first so the children are drawn on top of its output.
        effectDelegate.dispatchDraw(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The superclass dispatches to the children first, and the delegate only observes whether
        // the event was consumed; the returned value is exactly the superclass result.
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
     * forceDraw
     */
    public void forceDraw() {
        // Guards against a call arriving while the superclass constructor runs and the delegate is
        // still null; such a call does nothing.
        if (effectDelegate != null) {
            effectDelegate.draw();
        }
    }

    public float getCornerRadius() {
        return effectDelegate.getCornerRadius();
    }

    /**
     * getMediator
     *
     * @return IViewStyleMediator
     */
    public IViewStyleMediator getMediator() {
        // Yields null rather than throwing if the delegate has not been assigned yet.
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
        // The delegate sees the change only after RelativeLayout has processed the new
        // configuration.
        effectDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // RelativeLayout places the children first, so the delegate's layout step runs after their
        // bounds are final.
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
    public HnTransRelativeLayout setBlurDirect(int blurDirect) {
        effectDelegate.setBlurDirect(blurDirect);
        // Returning this lets blur calls chain, e.g. layout.setBlurDirect(d) followed by further
        // calls on the same object.
        return this;
    }

    /**
     * set dynamic blur type.
     *
     * @param blurType blurType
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
        // Uses the two-argument overload on the delegate, so the clip flag travels with the
        // radius; plain setCornerRadius sends only the radius.
        effectDelegate.setCornerRadius(cornerRadius, clipChildren);
    }

    /**
     * setCornerRadiusWithOutlineProvider
     *
     * @param cornerRadii cornerRadii
     */
    public void setCornerRadiusWithOutlineProvider(float[] cornerRadii) {
        // The null check lets a call made before the delegate exists pass without effect.
        if (effectDelegate != null) {
            effectDelegate.setCornerRadiusWithOutlineProvider(cornerRadii);
        }
    }

    /**
     * setViewStyleType
     *
     * @param viewStyleType viewStyleType
     */
    public void setViewStyleType(StyleType viewStyleType) {
        effectDelegate.setViewStyleType(viewStyleType);
    }

    @Override
    public void setViewStyleWithScenes(StyleType viewStyleType, int sceneID) {
        effectDelegate.setViewStyleWithScenes(viewStyleType, sceneID);
    }

    @Override
    public SceneType widgetSizeType() {
        // Reports the size type fixed at construction; later attribute or configuration changes do
        // not update it.
        return mWidgetType;
    }

    @Override
    public void updateNavigationBarAppearance(int appearance) {
        if (effectDelegate.isUpdateNavigationBar()) {
            // Runs only when the delegate reports that this view should control the navigation
            // bar; otherwise the appearance value is discarded.
            TransparencyUtils.setNavigationAppearanceByView(HnTransRelativeLayout.this, appearance);
        }
    }

    @Override
    public void updateStatusBarAppearance(int appearance) {
        if (effectDelegate.isUpdateStatusBar()) {
            // The same pattern as the navigation bar, gated by the delegate's status bar flag.
            TransparencyUtils.setStatusAppearanceByView(HnTransRelativeLayout.this, appearance);
        }
    }
}
