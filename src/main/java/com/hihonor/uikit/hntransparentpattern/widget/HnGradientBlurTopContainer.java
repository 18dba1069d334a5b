/*
 * Acts as the top container of the blur pattern and mirrors the bottom one, except that the
 * reserved strip of extraHeight pixels sits below the content. Non-null backgrounds get a bottom
 * inset of that size, measured height excludes it, and getExtraHeight reports it to the base
 * class. After each layout the container hides itself when the content area is empty and the
 * padding is only that bottom strip, posting the change rather than acting inside onLayout. It
 * also tracks a status bar appearance type and applies it, with a night-mode default, whenever the
 * view becomes shown.
 */
package com.hihonor.uikit.hntransparentpattern.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.hnblurswitch.widget.view.ITransparencyContainer;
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
import com.hihonor.uikit.transparency.view.IStatusBarHandler;

import unnamed.ActivityRunnable2;

/**
 * TopContainer.
 */
public class HnGradientBlurTopContainer extends HnBlurTopContainer implements ITransparencyContainer,
    IStatusBarHandler {
    private static final String TOP_LOG_TAG = "HnGradientBlurTop";

    private HnGradientBlurStyle gradientStyle;
    private GrayscaleUpdateListener updateListener;
    /**
     * -1 means no appearance recorded yet; the values otherwise seen here are 1 and 8, though
     * updateStatusBarAppearance can store any value.
     */
    private int statusBarAppearance = -1;
    /**
     * Last result of isContentFitting in onLayout, kept so that a runnable is posted only on a
     * change.
     */
    private boolean shouldHide;
    /**
     * Height in pixels of the reserved strip below the content; zero unless the resolved style is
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

    public HnGradientBlurTopContainer(Context context) {
        this(context, null);
    }

    public HnGradientBlurTopContainer(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    public HnGradientBlurTopContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HnBlurBasePattern);
        int innerType = ta.getInt(R.styleable.HnBlurBasePattern_hnViewStyleType, StyleType.TRANSPARENCY.getMode());
        int blurDistribution = ta.getInt(R.styleable.HnBlurBasePattern_hnBlurDistribution, 0);
        needUpdateColor = ta.getBoolean(R.styleable.HnBlurBasePattern_hnIsNeedUpdateColorListener, true);
        // Bitwise OR merges distribution and color mode into one flag set, e.g. 1 and 2 give 3.
        subScenes = blurDistribution | ta.getInt(R.styleable.HnBlurBasePattern_hnColorMode, 0);
        ta.recycle();
        extraHeight = getResources().getDimensionPixelSize(R.dimen.extra_height);
        // The debug style type, not the raw attribute, decides whether the strip is kept.
        int debugStyleType = MaterialStrategyCreator.getDebugStyleType(StyleType.fromValue(innerType)).getMode();
        if (!TransparencyUtils.isTransparencyStyle(debugStyleType)) {
            extraHeight = 0;
        }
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

    @Override
    protected Drawable drawableSetPadding(Drawable background) {
        // An InsetDrawable is returned unchanged, so repeated calls do not stack insets.
        if (background == null || background instanceof InsetDrawable) {
            return background;
        }
        int bottomPadding = Math.max(0, extraHeight);
        // With extraHeight 24, the background stops 24 px above the view's bottom edge.
        return new InsetDrawable(background, 0, 0, 0, bottomPadding);
    }

    @Override
    protected int getContainerMeasureHeight() {
        // E.g. a measured height of 120 with extraHeight 24 gives 96; small heights clamp to 0.
        return Math.max(0, getMeasuredHeight() - extraHeight);
    }

    @Override
    protected Drawable getDefaultBackground() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    protected int getExtraHeight() {
        return extraHeight;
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
        if (gradientStyle != null) {
            gradientStyle.onConfigurationChanged(newConfiguration);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // E.g. a height of 24 with top padding 0, bottom padding 24 and extraHeight 24 leaves a
        // content height of 0, so the container hides.
        final boolean shouldHide = isContentFitting(bottom - top);
        if (shouldHide == this.shouldHide) {
            return;
        }

        this.shouldHide = shouldHide;
        // Posted to the message queue so the visibility change runs after this layout pass.
        post(new ActivityRunnable2(this, 2));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are never consumed here, so they pass back to the parent.
        return false;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also requires every ancestor to be visible, so the status bar is refreshed only
        // when the view really appears.
        if (visibility == View.VISIBLE && isShown()) {
            refreshStatusBarAppearance();
        }
    }

    @Override
    public void resetStatusBarAppearance() {
        // Reapplies only a recorded 1 or 8; the unset value -1 is skipped.
        if (statusBarAppearance == 1 || statusBarAppearance == 8) {
            updateStatusBarAppearance(statusBarAppearance);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // View.setBackground can replace the view's padding with the drawable's padding, so the
        // left, top and right values are saved first.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        if (!mIsBackgroundInitialized) {
            super.setBackground(background);
        } else {
            super.setBackground(drawableSetPadding(background));
        }
        // Restores the saved sides while keeping the bottom padding the new background set, such
        // as the extraHeight inset that isContentFitting expects.
        setPadding(left, top, right, getPaddingBottom());
    }

    @Override
    public void setBlurBackground(Drawable background) {
        // Applies the drawable only in transparent mode; it goes through the base setBackground
        // and skips this class's inset and padding handling.
        if (!hasCornerRadius()) {
            return;
        }
        super.setBackground(background);
    }

    private boolean hasCornerRadius() {
        // Same test as the bottom container's transparent mode: the construction-time device check
        // plus a mode value of 1.
        return transparencyEnabled && (UiModeManagerEx.getInstance().getTransparentMode() == 1);
    }

    @Override
    public void setStatusBarAppearance(int type) {
        // Only records the type and does not apply it; any value other than 1 or 8 is ignored.
        if (type == 1 || type == 8) {
            statusBarAppearance = type;
        }
    }

    public static void refreshVisibilityOf(HnGradientBlurTopContainer handler) {
        handler.applyVisibility();
    }

    private void refreshStatusBarAppearance() {
        // With nothing recorded, night mode picks 1 and any other UI mode picks 8; the choice is
        // then kept for later calls.
        if (statusBarAppearance == -1) {
            int flag = getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            boolean isDarkMode = flag == Configuration.UI_MODE_NIGHT_YES;
            statusBarAppearance = isDarkMode ? 1 : 8;
        }
        updateStatusBarAppearance(statusBarAppearance);
    }

    @Override
    public void updateStatusBarAppearance(int type) {
        // Records any type without the 1-or-8 filter, so resetStatusBarAppearance may later skip
        // it.
        statusBarAppearance = type;
        TransparencyUtils.setStatusAppearanceByView(this, type);
    }

    private boolean isContentFitting(int height) {
        int bottomPadding = getPaddingBottom();
        int topPadding = getPaddingTop();
        int contentHeight = height - bottomPadding - topPadding;
        // True only when nothing fits between the paddings, there is no top padding, and the
        // bottom padding is exactly the reserved strip.
        return contentHeight <= 0 && topPadding == 0 && bottomPadding == extraHeight;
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
