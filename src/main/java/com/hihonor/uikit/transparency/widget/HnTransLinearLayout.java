package com.hihonor.uikit.transparency.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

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
 * hnTransLinearLayout
 *
 */
@SuppressWarnings("unused")
public class HnTransLinearLayout extends LinearLayout implements IStylable, IStatusBarHandler,
    INavigationBarHandler {
    private final HnTransEffectDelegate effectDelegate;
    /**
     * This initializer runs after the superclass constructor, so widgetSizeType() returns null if
     * called during it. The constructor replaces the default right away.
     */
    private SceneType mWidgetType = SceneType.SmallWidget;

    /**
     * create widget with code.
     *
     * @param context context
     */
    public HnTransLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * common construction in xml.
     *
     * @param context context
     * @param attrs attributes
     */
    public HnTransLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     *  public construction with custom style
     *
     * @param context context
     * @param attrs attributes
     * @param defStyleAttr defStyleAttr
     */
    public HnTransLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
    public HnTransLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // ViewGroup starts with willNotDraw set, which lets the framework skip this view's draw
        // pass. Clearing it is what makes the delegate's drawing reach the screen.
        setWillNotDraw(false);
        // Read from the attributes before the delegate is created, so the delegate sees the final
        // widget type through this view.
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
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // Drawing the effect before super keeps it behind every child.
        effectDelegate.dispatchDraw(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // super runs first so the delegate learns whether a child or this view consumed the event.
        // The result is passed back untouched.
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
        // The final field is still null while the superclass constructor runs, because it is
        // assigned last. The check skips the call in that window.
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
     * @return IViewStyleMediator, or null
     */
    public IViewStyleMediator getMediator() {
        // Null is returned only before the delegate is assigned.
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
        // Called after super, so the framework's handling of the new configuration comes first.
        effectDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // LinearLayout places the children first, and the delegate then works from those bounds.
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
    public HnTransLinearLayout setBlurDirect(int blurDirect) {
        effectDelegate.setBlurDirect(blurDirect);
        // Returns this so calls can be chained.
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
        // Uses the delegate's two-argument overload. The one-argument setCornerRadius leaves
        // clipping up to the delegate.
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
        return mWidgetType;
    }

    @Override
    public void updateNavigationBarAppearance(int appearance) {
        // The navigation bar appearance is applied only if the delegate permits this view to
        // update it.
        if (effectDelegate.isUpdateNavigationBar()) {
            TransparencyUtils.setNavigationAppearanceByView(HnTransLinearLayout.this, appearance);
        }
    }

    @Override
    public void updateStatusBarAppearance(int appearance) {
        // The status bar appearance follows the same rule: nothing happens unless the delegate
        // allows it.
        if (effectDelegate.isUpdateStatusBar()) {
            TransparencyUtils.setStatusAppearanceByView(HnTransLinearLayout.this, appearance);
        }
    }
}
