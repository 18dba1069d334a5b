/*
 * Acts as the bottom container of the blur pattern. When the resolved style is a transparency
 * style, it reserves a strip of extraHeight pixels above its content: non-null backgrounds get a
 * top inset of that size, and unless ignoreExtraHeight is set, the height and top it reports to
 * the base class leave the strip out. The constructor settles extraHeight and the transparency
 * flag before initializing the background. Style and grayscale listener are bound from outside and
 * read back through the container getters. After each layout it recomputes a hide flag and posts
 * only when that flag changes; refreshVisibilityOf applies the flag.
 */
package com.hihonor.uikit.hntransparentpattern.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.hnblurbasepattern.widget.YoYoBysideHelper;
import com.hihonor.uikit.hnblurswitch.widget.view.ITransparencyContainer;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.app.UiModeManagerEx;
import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyCompat;
import com.hihonor.uikit.hntransparentpattern.R;
import com.hihonor.uikit.transparency.configuration.MachineConfig;
import com.hihonor.uikit.transparency.effect.listeners.GrayscaleUpdateListener;
import com.hihonor.uikit.transparency.effect.material.strategy.MaterialStrategyCreator;
import com.hihonor.uikit.transparency.style.AbsViewStyle;
import com.hihonor.uikit.transparency.style.HnGradientBlurStyle;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.utils.TransparencyUtils;
import com.hihonor.uikit.transparency.view.INavigationBarHandler;

import unnamed.DispatchRunnable8;

/**
 * BottomContainer.
 *
 */
public class HnGradientBlurBottomContainer extends HnBlurBottomContainer implements ITransparencyContainer,
    INavigationBarHandler {
    private static final String BOTTOM_LOG_TAG = "HnGradientBlurBottom";

    /**
     * Bound from outside and possibly still null, which onConfigurationChanged checks before
     * forwarding.
     */
    private HnGradientBlurStyle gradientStyle;
    private GrayscaleUpdateListener updateListener;
    /**
     * Height in pixels of the reserved strip above the content; zero unless the resolved style is
     * a transparency style.
     */
    private int extraHeight;
    private boolean needUpdateColor = true;
    /**
     * Fixed at construction: true only when the device supports transparency views and is classed
     * as a high machine.
     */
    private boolean transparencyEnabled;
    private int subScenes = 0;
    /**
     * Last hide decision made in onLayout, compared with each new one so that a runnable is posted
     * only on a change.
     */
    private boolean shouldHide;
    private boolean ignoreExtraHeight;
    private int pendingFlag = 0;

    public HnGradientBlurBottomContainer(Context context) {
        this(context, null);
    }

    public HnGradientBlurBottomContainer(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    public HnGradientBlurBottomContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HnBlurBasePattern);
        int innerType = ta.getInt(R.styleable.HnBlurBasePattern_hnViewStyleType, StyleType.TRANSPARENCY.getMode());
        int blurDistribution = ta.getInt(R.styleable.HnBlurBasePattern_hnBlurDistribution, 0);
        ignoreExtraHeight = ta.getBoolean(R.styleable.HnBlurBasePattern_hnBottomIgnoreExtraHeight, false);
        needUpdateColor = ta.getBoolean(R.styleable.HnBlurBasePattern_hnIsNeedUpdateColorListener, true);
        // Bitwise OR merges the two attribute values into one flag set, e.g. distribution 1 and
        // color mode 2 give 3; overlapping bits collapse.
        subScenes = blurDistribution | ta.getInt(R.styleable.HnBlurBasePattern_hnColorMode, 0);
        ta.recycle();
        extraHeight = getResources().getDimensionPixelSize(R.dimen.extra_height);
        // The debug style type, not the raw attribute, decides whether the strip is kept.
        int debugStyleType = MaterialStrategyCreator.getDebugStyleType(StyleType.fromValue(innerType)).getMode();
        if (!TransparencyUtils.isTransparencyStyle(debugStyleType)) {
            extraHeight = 0;
        }
        // Lets children draw into the padding area instead of being clipped at it.
        setClipToPadding(false);
        transparencyEnabled = TransparencyCompat.isSupportTransparencyView()
            && MachineConfig.getInstance(context).isHighMachine();
        // Runs last, once extraHeight and the transparency flag are settled.
        initBackground();
    }

    @Override
    public void bindGradientStyle(HnGradientBlurStyle style) {
        this.gradientStyle = style;
    }

    @Override
    public void bindUpdateListener(GrayscaleUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Empty body: this container draws no bottom divider.
     */
    @Override
    protected void drawBottomDivider(Canvas canvas) {
    }

    @Override
    protected Drawable drawableSetPadding(Drawable background) {
        // An InsetDrawable is returned unchanged, so setting the same wrapped background again
        // does not stack a second inset.
        if (background == null || background instanceof InsetDrawable) {
            return background;
        }
        // With extraHeight 24, the background starts 24 px below the view's top; the max guards
        // against a negative inset.
        int topPadding = Math.max(0, extraHeight);
        return new InsetDrawable(background, 0, topPadding, 0, 0);
    }

    @Override
    protected int getContainerMeasureHeight() {
        // E.g. a measured height of 180 with extraHeight 24 reports 156, and a measured height of
        // 10 clamps to 0.
        return ignoreExtraHeight ? super.getContainerMeasureHeight()
            : Math.max(0, getMeasuredHeight() - extraHeight);
    }

    @Override
    protected int getContainerTop() {
        // E.g. top 1000 with extraHeight 24 reports 1024, the edge of the content below the strip.
        return ignoreExtraHeight ? super.getContainerTop() : getTop() + extraHeight;
    }

    @Override
    protected Drawable getDefaultBackground() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public HnGradientBlurStyle getGradientStyle() {
        return gradientStyle;
    }

    @Override
    public int getSubScenes() {
        return subScenes;
    }

    @Override
    public GrayscaleUpdateListener getUpdateListener() {
        return updateListener;
    }

    @Override
    public boolean isNeedUpdateColorListener() {
        return needUpdateColor;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        // Forwards the new configuration to the bound style, if there is one.
        if (gradientStyle != null) {
            gradientStyle.onConfigurationChanged(newConfiguration);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Hides only when the helper exists, reports true for this view, and the measured height
        // fits within the reserved strip, meaning there is nothing beyond it.
        final boolean shouldHide = mYoYoHelper != null && mYoYoHelper.calculateChildState(this)
            && getMeasuredHeight() <= extraHeight;
        if (shouldHide == this.shouldHide) {
            return;
        }

        this.shouldHide = shouldHide;
        // The visibility change is posted to the message queue, so it runs after this layout pass
        // instead of inside it.
        post(new DispatchRunnable8(this, 27));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are never consumed here, so they pass back to the parent.
        return false;
    }

    @Override
    public void setBackground(Drawable background) {
        // Before the base class marks the background initialized, the drawable is set as-is; after
        // that, it gets the top inset.
        if (!mIsBackgroundInitialized) {
            super.setBackground(background);
        } else {
            super.setBackground(drawableSetPadding(background));
        }
    }

    @Override
    protected void setBlurBackground(Drawable background) {
        // Blur backgrounds are ignored unless transparent mode is active.
        if (!isTransparentMode()) {
            return;
        }
        super.setBlurBackground(background);
    }

    private boolean isTransparentMode() {
        // Needs the construction-time device check and a transparent mode value of 1 from
        // UiModeManagerEx.
        return transparencyEnabled && (UiModeManagerEx.getInstance().getTransparentMode() == 1);
    }

    @Override
    public void updateNavigationBarAppearance(int type) {
        TransparencyUtils.setNavigationAppearanceByView(this, type);
    }

    /**
     * Static entry point that applies the stored hide flag to the given container.
     */
    public static void refreshVisibilityOf(HnGradientBlurBottomContainer handler) {
        handler.applyVisibility();
    }

    private boolean isContentFitting(int height) {
        int topPadding = getPaddingTop();
        int bottomPadding = getPaddingBottom();
        int contentHeight = height - topPadding - bottomPadding;
        HnLogger.debug(BOTTOM_LOG_TAG, " contentHeight: " + contentHeight + " paddingBottom: " + bottomPadding
            + " paddingTop: " + topPadding);
        return contentHeight <= 0 && bottomPadding == 0 && topPadding == extraHeight;
    }

    private void applyVisibility() {
        // Checks the current visibility first and calls setVisibility only when it differs from
        // the target.
        if (shouldHide) {
            if (getVisibility() != View.INVISIBLE) {
                setVisibility(View.INVISIBLE);
            }
        } else {
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
        }
    }

}
