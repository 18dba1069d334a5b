package com.hihonor.uikit.transparency.effect.listeners;

import android.view.View;

import com.hihonor.uikit.hnmagicsystem.dynamicproxy.ColorPickListenerExProxy;
import com.hihonor.uikit.hnmagicsystem.listener.IColorChangedReceiver;
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IMaterialFetcher;
import com.hihonor.uikit.transparency.data.repo.IGradeParamsRepo;
import com.hihonor.uikit.transparency.data.repo.highgrade.IHighGradeMaterialRepo;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.IViewStyle;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.observers.ViewStyleLifecycleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * abstract color update Listener
 *
 */
public abstract class AbsColorUpdateListener implements ColorPickListenerExProxy.IColorChangedBridge,
        ViewStyleLifecycleListener {
    /**
     * global Color changed Receiver List
     */
    protected List<IColorChangedReceiver> mColorChangedReceiver = new ArrayList<>();

    // Color update listener proxy
    public Object colorUpdateListenerEx;

    /**
     * add color changed Receiver
     *
     * @param receiver the Color changed Receiver
     */
    public final void addColorChangedReceiver(IColorChangedReceiver receiver) {
        // Null and duplicate receivers are ignored. Receivers are notified in the order they were
        // added.
        if (receiver != null && !mColorChangedReceiver.contains(receiver)) {
            mColorChangedReceiver.add(receiver);
        }
    }

    /**
     * remove color changed Receiver
     *
     * @param receiver the Color changed Receiver
     */
    public final void removeColorChangedReceiver(IColorChangedReceiver receiver) {
        if (receiver != null) {
            mColorChangedReceiver.remove(receiver);
        }
    }

    // Reset the gray-scale update status, used to override the isFirstCall value
    public void resetGrayUpdateState() {
        // Sets isFirstCall back to true, so the next grayscale update is applied as a first call.
        isFirstCall = true;
    }

    protected abstract void changeGradientColor(long frameNumber, int color);

    /**
     * @see IColorChangedReceiver#onColorModeChanged(int, float, boolean, int, Bundle)
     */
    protected void notifyColorChangedReceivers(int target, float imageLuminanceRatio, boolean isDarkMode,
        int backgroundColor) {
        // Null entries are skipped and the extra Bundle is always null. A receiver must not add or
        // remove receivers during this loop, or the ArrayList iteration throws
        // ConcurrentModificationException.
        for (IColorChangedReceiver iReceiver : mColorChangedReceiver) {
            if (iReceiver != null) {
                iReceiver.onColorModeChanged(target, imageLuminanceRatio, isDarkMode, backgroundColor, null);
            }
        }
    }

    protected void notifyTargetView(View targetView, int target, float luminanceRatio, boolean isDarkMode,
        int backgroundColor) {
        // nothing to implement
    }

    /**
     * update color callback
     * @param frameNumber frame number
     * @param color color
     */
    @Override
    public void colorChanged(long frameNumber, int color) {
        // Frame number and color are stored before delegating, so changeGradientColor can read the
        // fields.
        this.mFrameNumber = frameNumber;
        this.mGrayColor = color;
        changeGradientColor(frameNumber, color);
    }

    /**
     * bind the view style and create the color listener proxy
     */
    public void bindStyle(AbsViewStyle style) {
        // Binds only once; later calls keep the first style. The style must be non-null, because
        // it is dereferenced below.
        if (absViewStyle != null) {
            return;
        }
        this.absViewStyle = style;
        mStyleConfig = style.getStyleConfig();
        mMaterialFetcher = mStyleConfig.getMaterialFetcher();
        debugMessage = absViewStyle.getDebugMessage();
        // The proxy is created once and tied to the style's target view.
        if (colorUpdateListenerEx == null) {
            if (absViewStyle != null) {
                colorUpdateListenerEx = ColorPickListenerExProxy.newProxyInstance(this, absViewStyle.getTargetView());
            } else {
                colorUpdateListenerEx = ColorPickListenerExProxy.newProxyInstance(this, null);
            }
        }
    }

    /**
     * initial params with updated params
     *
     * @param materialRepo materialRepo
     */
    protected void initParams(IHighGradeMaterialRepo materialRepo) {}

    /**
     * Force update color mode
     *
     * @param isDarkMode color mode
     */
    public abstract void forceDispatchColorModeChanged(boolean isDarkMode);

    protected IMaterialFetcher mMaterialFetcher;

    protected AbsViewStyle absViewStyle;

    // frame number
    protected long mFrameNumber;

    // gray scale
    protected int mGrayColor;

    protected boolean isFirstCall = true;

    protected StyleConfig mStyleConfig;

    protected String debugMessage;

    // load the latest parameters from the repo
    @Override
    public void beforeApplyParams(View view, IViewStyle viewStyle, IGradeParamsRepo repo) {
        // With a null repo, the current params stay as they are.
        if (repo != null) {
            initParams(repo.getHighGradeMaterialRepo());
        }
    }
}
