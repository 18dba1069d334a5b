package com.hihonor.uikit.transparency.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hnmagicsystem.listener.IColorChangedReceiver;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.style.mediators.IViewStyleMediator;
import com.hihonor.uikit.transparency.view.IStylable;

/**
 * HnTransViewGroup
 *
 */
@SuppressWarnings("unused")
public class HnTransViewGroup extends ViewGroup implements IStylable {
    private final HnTransEffectDelegate effectDelegate;
    /**
     * This initializer runs only after the superclass constructor, so widgetSizeType() returns
     * null if called during it. The constructor overwrites it right after.
     */
    private SceneType mWidgetType = SceneType.SmallWidget;
    /**
     * create widget with code.
     *
     * @param context context
     */
    public HnTransViewGroup(Context context) {
        this(context, null);
    }

    /**
     * common construction in xml.
     *
     * @param context context
     * @param attrs attributes
     */
    public HnTransViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     *  public construction with custom style
     *
     * @param context context
     * @param attrs attributes
     * @param defStyleAttr defStyleAttr
     */
    public HnTransViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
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
    public HnTransViewGroup(Context context, AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // ViewGroup sets willNotDraw by default, letting the framework skip this view's draw pass.
        // Clearing it keeps the delegate's effect drawn.
        setWillNotDraw(false);
        // Set before the delegate is built, so the delegate sees the final widget type through
        // this view.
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
        // The effect is painted before the children, so it lies beneath them.
        effectDelegate.dispatchDraw(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children handle the event first. The delegate is told whether it was consumed, and that
        // value is returned unchanged.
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
        // The final field is null until the end of the constructor, including while the superclass
        // constructor runs. The call is skipped then.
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
        // Returns null only when the delegate is not yet assigned.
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
        // The framework handles the configuration before the delegate does.
        effectDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // ViewGroup.onLayout is abstract, so there is no super call. This method positions no
        // children itself and only notifies the delegate.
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
    public HnTransViewGroup setBlurDirect(int blurDirect) {
        effectDelegate.setBlurDirect(blurDirect);
        // Returns this so calls can be chained.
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
        // Goes to the two-argument overload. The one-argument form leaves clipping to the
        // delegate.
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
}
