/*
 * Draws a pager indicator inside a FrameLayout, either as a row or column of dots or as
 * "current/total" page text. On API levels below 33, initData instead adds a legacy indicator
 * child, and measuring, layout and most setters forward to it and return early. Otherwise each
 * measure or size change recomputes the centre coordinate of every dot. onLayout then posts a
 * single task that rebuilds a fusion child view and creates tagged dots in it: one per page tagged
 * by its index, plus "current", an optional "current_double" and a transparent "current_shadow".
 * Pager scroll callbacks move those tagged dots, with a fade-and-shrink path when a cycling pager
 * drags past either end, and every setter goes through requestRefresh so the next layout rebuilds
 * the dots.
 */
package com.hihonor.uikit.hwdotspageindicator.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hwcommon.anim.HwFastOutSlowInInterpolator;
import com.hihonor.uikit.hwdotspageindicator.R;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Locale;

import unnamed.ScaledDifference;
import unnamed.ScaledSum;

/**
 * HnDotsIndicator
 *
 */
public class HnDotsIndicator extends FrameLayout {
    /**
     * TAG
     */
    public static final String TAG = HnDotsIndicator.class.getSimpleName();
    /**
     * single dot.
     */
    public static final int SINGLE_DOT = 0;
    /**
     * double dot.
     */
    public static final int DOUBLE_DOT = 1;
    private static final int ONE = 1;
    private static final int ZERO = 0;
    private static final String CURRENT_TAG = "current";
    private static final String CURRENT_SHADOW_TAG = "current_shadow";
    private static final String CURRENT_DOUBLE_TAG = "current_double";
    private static final float SCALE_TWO = 2.0f;
    private static final float HALF_VALUE = 0.5f;
    private static final float FOUR = 4.0f;
    private static final float ONE_HALF = 1.5f;
    /**
     * Exponent applied to each dot's distance from the touch point in the fish-eye layout; because
     * it is below 1 it compresses large distances, e.g. a distance of 32 px becomes 32^0.6 ≈ 8.
     */
    private static final float SCALE_EXPONENT = 0.6f;
    /**
     * Ratio of the selected dot's size to the unselected diameter when the attribute is absent;
     * computeDotSizes multiplies by it, and initData rejects values below 1.
     */
    private static final float DEFAULT_SCALE_FACTOR = 1.2f;
    /**
     * SINGLE_DOT or DOUBLE_DOT; with DOUBLE_DOT the dot after the current one is highlighted too,
     * and the desired width reserves room for two enlarged dots.
     */
    private int dotType;
    /**
     * When true, index 0 of the dot row holds the custom drawable, so setSelectedPage and
     * onPageScrolled shift pager positions up by one.
     */
    private boolean hasCustomDot;
    private boolean hasStartAddIcon;
    private boolean hasEndAddIcon;
    /**
     * Chooses dots (true) or page-number text; it decides which dimensions initData loads and
     * which branch measuring, layout and drawing take.
     */
    private boolean isShowAsDot;
    /**
     * Set by setFishEyeEffectTouchX and not cleared anywhere in this class; while it is set, the
     * scroll stretch effect and the overflow shadow are both off.
     */
    private boolean fishEyeEnabled;
    private boolean moveEffectionEnabled = true;
    /**
     * Required for the overflow shadow; shouldShowShadow combines it with the other flags.
     */
    private boolean supportCycleEnabled = false;
    private boolean useCustomIconHeight = true;
    private boolean rtlEnabled = true;
    private int orientation;
    /**
     * Read by initData; when true it overrides the orientation attribute with vertical and drops
     * the legacy child's top and bottom margins.
     */
    protected boolean mIsForcedVertical = false;
    private Drawable customDrawable;
    /**
     * Touch x converted into the dot row's own coordinates, then clamped between the first and
     * last dot centres before the fish-eye layout uses it.
     */
    private float fishEyeTouchX;
    /**
     * Centre x of each dot, one entry per page; rebuilt on every measure pass, which is why the
     * fish-eye displacement is reapplied each time.
     */
    private float[] horizontalPositions;
    /**
     * Centre y of each dot in vertical orientation, one entry per page, built the same way as the
     * horizontal array.
     */
    private float[] verticalPositions;
    /**
     * Shared x of every dot in vertical mode, half of the cross-axis size returned by
     * getBallDesiredHeight.
     */
    private float verticalCenterX;
    /**
     * Shared y of every dot in horizontal mode, half of getBallDesiredHeight.
     */
    private float ballCenterY;
    /**
     * Diameter of the selected dot; loaded from resources but then overwritten by dotDiameter *
     * scaleFactor in computeDotSizes.
     */
    private float selectedDotSize;
    private float selectedRadius;
    private float unselectedRadius;
    private float[] fishEyeDistances;
    private float dotDiameter;
    /**
     * Space between neighbouring dots; positions always multiply it by dotScale, so the pitch
     * between centres is dotDiameter + dotGap * dotScale.
     */
    private float dotGap;
    private float dotOffset;
    /**
     * Driven by scaleDotsDistance; any value other than exactly 1 disables both the stretch effect
     * and the overflow shadow.
     */
    private float dotScale = 1.0f;
    private float textSize;
    private float textHeight;
    /**
     * Text drawn in number mode, rebuilt by setCurrentPageImmediate whenever positions or the
     * selected page change.
     */
    private String numText;
    /**
     * Target overall height; when positive, computeDotSizes and initNumText derive equal top and
     * bottom margins from it instead of using fixed margin dimensions.
     */
    private int totalHeight;
    private Paint numTextPaint;
    private int numTextColor;
    private float scaleFactor;
    /**
     * Horizontal centre of the number text; the paint uses centre alignment, so this is the middle
     * of the padded width.
     */
    private float textX;
    /**
     * Baseline y for the number text, computed in layoutNumText from the margins, padding and font
     * metrics.
     */
    private float textY;
    private Paint.FontMetrics fontMetrics;
    /**
     * Kept so a new scaleDotsDistance call can cancel an animation that is still running.
     */
    private ValueAnimator scaleAnimator;

    /**
     * whether the dots layout task has been posted
     */
    boolean layoutScheduled;
    /**
     * more info see {@link TaskState}
     */
    private volatile TaskState taskState = TaskState.IDLE;

    /**
     * fusion view with multiple balls
     */
    private HnFusionViewV2 fusionView;
    /**
     * number of pages in view pager
     */
    protected int mPageCount;
    /**
     * unselected color
     */
    @ColorInt
    protected int mUnselectedColour;
    /**
     * selected color
     */
    @ColorInt
    protected int mSelectedColour;
    /**
     * current selected page
     */
    protected int mCurrentPage;
    protected boolean mIsTurnedPages;
    /**
     * autoPalying
     */
    protected boolean mIsAutoPlay;
    /**
     * indicator top margin
     */
    protected int mTopMargin;
    /**
     * indicator bottom margin
     */
    protected int mBottomMargin;
    /**
     * Receives the index of the dot segment under the touch each time the fish-eye layout is
     * applied.
     */
    private EyeEffectSelectListener eyeEffectListener;
    /**
     * Non-null only on legacy API levels; its presence makes measuring, layout and most setters
     * delegate to it and return.
     */
    private HwDotsIndicator oldDotsIndicator;

    // BEGIN The FUNC about adaptive RTL
    private OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {
        // Runs after every layout change of the fusion view, so its RTL flag follows the current
        // locale, the layout direction and rtlEnabled.
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                   int leftWas, int topWas, int rightWas, int bottomWas) {
            fusionView.setShouldRTL(shouldUseRtl());
        }
    };

    /**
     * State of the layout task.
     *
     */
    public enum TaskState {
        /**
         * IDLE
         */
        IDLE,
        /**
         * POSTED_TASK
         */
        POSTED,
        /**
         * TASK_FINISHED
         */
        FINISHED
    }

    public HnDotsIndicator(Context context) {
        this(context, null);
    }

    public HnDotsIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnDotsIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor chains here with null attributes or zero style values, and
     * initData reads the styled attributes once the FrameLayout has been set up.
     */
    public HnDotsIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initData(context, attrs, defStyleAttr);
    }

    public int getDotType() {
        return dotType;
    }

    public String getHonorWidgetName() {
        return HnDotsIndicator.class.getName();
    }

    /**
     * Width of the dot row from getBallDesiredWidth, truncated to int; setFishEyeEffectTouchX uses
     * it to find where the centred row begins.
     */
    public int getRealWidth() {
        return (int) getBallDesiredWidth();
    }

    public void setAddIcon(boolean hasAddIcon) {
        setAddIcon(hasAddIcon, hasAddIcon);
    }

    public void setAddIcon(boolean hasStartAddIcon, boolean hasEndAddIcon) {
        // Refreshes only when at least one flag changes; when the dots are rebuilt, the start icon
        // replaces the first dot and the end icon replaces the last one.
        if ((this.hasStartAddIcon == hasStartAddIcon) && (this.hasEndAddIcon == hasEndAddIcon)) {
            return;
        } else {
            this.hasStartAddIcon = hasStartAddIcon;
            this.hasEndAddIcon = hasEndAddIcon;
        }
        requestRefresh();
    }

    public void addCustomDot(Drawable customDrawable) {
        // Index 0 becomes the custom drawable; requestRefresh recomputes positions, and the next
        // layout recreates the dots with that drawable in place.
        this.hasCustomDot = true;
        this.customDrawable = customDrawable;
        requestRefresh();
    }

    public Drawable getCustomDrawable() {
        return customDrawable;
    }

    public void removeCustomDot() {
        // Moves the stored page back by one, undoing the +1 offset that setSelectedPage applied
        // while the custom dot occupied index 0.
        if (this.hasCustomDot) {
            mCurrentPage --;
        }
        this.hasCustomDot = false;
        requestRefresh();
    }

    protected boolean isSupportCycle() {
        return supportCycleEnabled;
    }

    protected void setSupportCycle(boolean supportCycle) {
        this.supportCycleEnabled = supportCycle;
    }

    protected void initData(Context context, AttributeSet attrs, int defStyleAttr) {
        // The legacy branch returns before any colour, size or icon attribute is read, so on old
        // API levels those fields keep their defaults and the child handles them itself.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HwDotsPageIndicator, defStyleAttr, 0);

        int orientation = typedArray.getInt(R.styleable.HwDotsPageIndicator_hnOrientation, 0);
        this.orientation = mIsForcedVertical ? LinearLayout.VERTICAL : orientation;

        dotType = typedArray.getInt(R.styleable.HwDotsPageIndicator_hnDotType, 0);

        mIsAutoPlay = typedArray.getBoolean(R.styleable.HwDotsPageIndicator_hwIsAutoPlay, false);

        // Below API 33 a legacy indicator child replaces all drawing here; it receives the same
        // attributes and the forced-vertical flag.
        if (isLegacySdk()) {
            removeAllViews();
            setClipChildren(false);
            setClipToPadding(false);
            oldDotsIndicator = new HwDotsIndicator(context, attrs, defStyleAttr);
            oldDotsIndicator.mIsForcedVertical = mIsForcedVertical;
            oldDotsIndicator.initData(context, attrs, defStyleAttr);
            if (mIsForcedVertical) {
                oldDotsIndicator.mBottomMargin = 0;
                oldDotsIndicator.mTopMargin = 0;
            }
            LayoutParams layoutParams =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(oldDotsIndicator, layoutParams);
            oldDotsIndicator.setVisibility(View.VISIBLE);
            HnLogger.info(TAG, "downgrade to mOldDotsIndicator Build.VERSION.SDK_INT = "
                    + Build.VERSION.SDK_INT);
            // The array must be recycled on this early return as well, since the shared recycle
            // call further down is skipped.
            typedArray.recycle();
            return;
        }

        mUnselectedColour = typedArray.getColor(R.styleable.HwDotsPageIndicator_hwUnselectedDotColor,
                ContextCompat.getColor(getContext(), R.color.magic_pageindicator_dot_normal));
        mSelectedColour = typedArray.getColor(R.styleable.HwDotsPageIndicator_hwSelectedDotColor,
                ContextCompat.getColor(getContext(), R.color.magic_accent));

        isShowAsDot = typedArray.getBoolean(R.styleable.HwDotsPageIndicator_hwIsShowAsDot, true);
        numTextColor = typedArray.getColor(R.styleable.HwDotsPageIndicator_hwNumTextColor,
                ContextCompat.getColor(getContext(), R.color.magic_selector_text_secondary));

        scaleFactor = typedArray.getFloat(R.styleable.HwDotsPageIndicator_hwScaleFactor, DEFAULT_SCALE_FACTOR);
        // Scale factors below 1 would make the selected dot smaller than the others, and they are
        // rejected with an exception during construction.
        if (scaleFactor < 1) {
            throw new IllegalArgumentException("The scale factor must not be less than 1");
        }
        this.hasStartAddIcon = typedArray.getBoolean(R.styleable.HwDotsPageIndicator_hnHasStartAddIcon,
                false);
        this.hasEndAddIcon = typedArray.getBoolean(R.styleable.HwDotsPageIndicator_hnHasEndAddIcon,
                false);
        this.customDrawable = typedArray.getDrawable(R.styleable.HwDotsPageIndicator_hnCustomIcon);
        this.dotDiameter = typedArray.getDimensionPixelSize(R.styleable.HwDotsPageIndicator_hnDotDiameter,
                0);
        // An icon supplied in XML switches the custom dot on, exactly as addCustomDot does.
        if (this.customDrawable != null) {
            this.hasCustomDot = true;
        }
        typedArray.recycle();

        // Dot mode loads dot sizes and margins; text mode builds the paint and derives margins
        // from the text height instead.
        if (isShowAsDot) {
            loadDefaultDimensions();
        } else {
            initNumText();
        }
    }

    // BEGIN The FUNC About ViewPager conjunction's
    protected void startDotsAnimation() {
        // Only the legacy child has an animation to start; the fusion path animates through scroll
        // callbacks.
        if (oldDotsIndicator != null) {
            oldDotsIndicator.startDotsAnimation();
        }
    }

    /**
     * Called by the layout task after the dots are recreated, so the fusion view's ball animation
     * state resumes on the new balls.
     */
    void recoverBallAnimation() {
        if (fusionView != null) {
            fusionView.recoverMinorBallAnimation();
        }
    }

    void resumeBallAnimation() {
        if (fusionView != null) {
            fusionView.recoverMinorBallAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removes any pending task, so a task still marked POSTED is posted again here;
        // IDLE and FINISHED are left alone.
        if (taskState == TaskState.POSTED) {
            removeCallbacks(layoutRunnable);
            post(layoutRunnable);
        }
        HnLogger.info(TAG, "onAttachedToWindow " + taskState);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(layoutRunnable);
        HnLogger.info(TAG, "onDetachedFromWindow " + taskState);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only text mode draws here; dots are drawn by the fusion child view.
        if (mPageCount <= 0) {
            return;
        }
        if (!isShowAsDot) {
            drawNumText(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (oldDotsIndicator != null) {
            return;
        }
        // FrameLayout skips onDraw by default, and number mode needs onDraw to render the text.
        setWillNotDraw(false);
        if (!isShowAsDot) {
            return;
        }
        // Prevents repeated layout passes from posting the rebuild again; requestRefresh and
        // setPageCount clear the flag to allow the next rebuild.
        if (layoutScheduled) {
            return;
        }
        // The desired sizes are meaningless before the first real measure, so nothing is built at
        // zero width or height.
        if ((getMeasuredWidth() == ZERO) || getMeasuredHeight() == ZERO) {
            return;
        }

        // Positions come from onMeasure; until they exist there is nothing to place, and
        // layoutScheduled stays false so a later pass can try again.
        if (isHorizontal()) {
            if (horizontalPositions == null) {
                return;
            }
            layoutScheduled = true;
            removeCallbacks(layoutRunnable);
            taskState = TaskState.POSTED;
            // Deferring with post keeps child views from being added or removed during this layout
            // pass.
            post(layoutRunnable);
        } else {
            if (verticalPositions == null) {
                return;
            }
            layoutScheduled = true;
            removeCallbacks(layoutRunnable);
            taskState = TaskState.POSTED;
            post(layoutRunnable);
        }
    }

    /**
     * Rebuilds everything from scratch: the old fusion view loses its listener and balls and all
     * children are removed before a new one is added, so repeated runs never stack views or leave
     * listeners behind.
     */
    private final Runnable layoutRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (fusionView != null) {
                // remove old layout changed observer
                fusionView.removeOnLayoutChangeListener(layoutChangeListener);
                fusionView.removeAllBall();
                removeAllViews();
            }
            // The fusion view must exist before createDots, which adds every dot to it.
            createFusionView();
            createDots();
            recoverBallAnimation();
            // Marks the task done so that onAttachedToWindow does not post it again.
            taskState = TaskState.FINISHED;
            HnLogger.info(TAG, "mLayoutRunnable has finished " + taskState);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    private void createFusionView() {
        // Vertical mode swaps the two desired sizes, so the cross axis always comes from
        // getBallDesiredHeight and the main axis from getBallDesiredWidth, e.g. 41 × 23 becomes 23
        // × 41.
        fusionView = new HnFusionViewV2(getContext());

        LayoutParams layoutParams;
        if (isHorizontal()) {
            layoutParams = new LayoutParams(
                    (int) getBallDesiredWidth(), (int) getBallDesiredHeight());
        } else {
            layoutParams = new LayoutParams(
                    (int) getBallDesiredHeight(), (int) getBallDesiredWidth());
        }
        layoutParams.gravity = Gravity.CENTER;
        fusionView.setClipChildren(false);
        fusionView.setClipToPadding(false);
        fusionView.addOnLayoutChangeListener(layoutChangeListener);
        addView(fusionView, layoutParams);
    }

    private void createDots() {
        // Colours and radii are set first so the dots created below pick them up.
        fusionView.setSelectedColor(mSelectedColour, selectedRadius);
        fusionView.setUnselectedColor(mUnselectedColour, unselectedRadius);

        if (isHorizontal() && horizontalPositions != null && horizontalPositions.length > ZERO) {
            for (int i = 0; i < horizontalPositions.length; i ++) {
                // At index 0 the custom drawable wins over a start add icon; any other index
                // becomes either an add icon tinted with the unselected colour or a plain dot.
                if (i == ZERO && hasCustomDot) {
                    fusionView.createCustomDot(horizontalPositions[i], ballCenterY,
                            unselectedRadius, customDrawable, useCustomIconHeight);
                } else if ((i == ZERO && hasStartAddIcon)
                        || (i == (horizontalPositions.length - ONE) && hasEndAddIcon) && !hasCustomDot) {
                    Drawable customIcon = getResources().getDrawable(R.drawable.icsvg_add_filled);
                    customIcon.setTint(mUnselectedColour);
                    fusionView.createCustomDot(horizontalPositions[i], ballCenterY,
                            unselectedRadius, customIcon, false);
                } else {
                    // Each plain dot is tagged with its index as a string, which is how the
                    // stretch code in updateHorizontalBalls finds neighbours later.
                    fusionView.createDot(horizontalPositions[i], ballCenterY,
                            unselectedRadius, 0.0f, String.valueOf(i));
                }
            }
            // A current page outside the array falls back to the first dot instead of indexing out
            // of range.
            int currentPage = mCurrentPage;
            int selectedIndex =
                    (currentPage >= 0) && (currentPage < horizontalPositions.length) ? currentPage : 0;
            // The pair needs a following dot, so a current page on the last index resets to 0;
            // e.g. with 4 dots, a current page of 3 highlights dots 0 and 1.
            if (dotType == DOUBLE_DOT && horizontalPositions.length > ONE) {
                currentPage = ((currentPage < 0) || (currentPage >= horizontalPositions.length - 1)) ? 0
                        : currentPage;
                selectedIndex = currentPage;
                fusionView.createDot(horizontalPositions[currentPage + 1], ballCenterY,
                        selectedRadius, 0.0f, CURRENT_DOUBLE_TAG);
            }
            // The selected dot is added after the unselected ones, at the same coordinate as the
            // dot it covers.
            fusionView.createDot(horizontalPositions[selectedIndex], ballCenterY,
                    selectedRadius, 0.0f, CURRENT_TAG);
            // The shadow ball starts transparent at the selected position and only becomes visible
            // in the overflow shadow methods.
            if (shouldShowShadow()) {
                fusionView.createDot(horizontalPositions[selectedIndex], ballCenterY,
                        selectedRadius, 0.0f, CURRENT_SHADOW_TAG);
                fusionView.setSelectedColorByTag(Color.TRANSPARENT, selectedRadius, CURRENT_SHADOW_TAG);
            }
        } else if (!isHorizontal() && verticalPositions != null && verticalPositions.length > ZERO) {
            // Vertical mode creates plain dots only; custom and add icons are placed only in the
            // horizontal row.
            for (int i = 0; i < mPageCount; i ++) {
                fusionView.createDot(verticalCenterX, verticalPositions[i],
                        unselectedRadius, 0.0f, String.valueOf(i));
            }

            int currentPage = mCurrentPage;
            int selectedIndex =
                    (currentPage >= 0) && (currentPage < verticalPositions.length) ? currentPage : 0;
            if (dotType == DOUBLE_DOT && verticalPositions.length > ONE) {
                currentPage = ((currentPage < 0) || (currentPage >= verticalPositions.length - 1)) ? 0
                        : currentPage;
                selectedIndex = currentPage;
                fusionView.createDot(verticalCenterX, verticalPositions[currentPage + 1], selectedRadius,
                        0.0f, CURRENT_DOUBLE_TAG);
            }

            fusionView.createDot(verticalCenterX, verticalPositions[selectedIndex], selectedRadius,
                    0.0f, CURRENT_TAG);
            if (shouldShowShadow()) {
                fusionView.createDot(verticalCenterX, verticalPositions[selectedIndex], selectedRadius,
                        0.0f, CURRENT_SHADOW_TAG);
                fusionView.setSelectedColorByTag(Color.TRANSPARENT, selectedRadius, CURRENT_SHADOW_TAG);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dot mode uses the desired cross-axis size unless the parent gives an EXACTLY spec, e.g.
        // zero padding, margins of 8 + 8 and a 7.2 px selected dot give a height of 23; text mode
        // takes the parent width and the text-based height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (oldDotsIndicator != null) {
            return;
        }

        int heightVal = MeasureSpec.getSize(heightMeasureSpec);
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (isShowAsDot) {
            if (isHorizontal()) {
                float tempHeight = getRealDesiredHeight();
                float tempWidth = getRealDesiredWidth();
                setMeasuredDimension(widthMeasureSpec,
                        (heightMode == MeasureSpec.EXACTLY) ? heightVal : (int) tempHeight);
            } else {
                float tempHeight = getRealDesiredHeight();
                float tempWidth = getRealDesiredWidth();
                setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthVal : (int) tempHeight,
                        heightMeasureSpec);
            }
        } else {
            float tempHeight = getNumberDesiredHeight();
            float tempWidth = getBallDesiredWidth();
            setMeasuredDimension(widthVal, (int) tempHeight);
        }

        // Positions are rebuilt on every measure pass, which also recomputes the fish-eye offsets
        // and the page text.
        updateDotPositions();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the measured size in step with the new size before the positions are recomputed
        // for it.
        setMeasuredDimension(w, h);
        updateDotPositions();
    }

    // BEGIN the FUNC about ViewPager onPageScrolled
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Until the layout task has built the fusion view there are no balls to move.
        if (fusionView == null) {
            return;
        }
        // With a custom dot at index 0, position -1 has no dot of its own, and every other
        // position is shifted up by one to skip the custom dot.
        if (hasCustomDot && position == -1) {
            return;
        }
        position = hasCustomDot ? position + 1 : position;
        if (isHorizontal()
                && horizontalPositions != null && horizontalPositions.length > ZERO) {
            // A cycling pager dragged past either end takes the fade path instead of the normal
            // slide.
            if (shouldShowShadow() && isOverflowPosition(position, positionOffset)) {
                updateHorizontalOverflowShadow(position, positionOffset);
            } else {
                // The "current" ball follows the continuous value position + offset, using the dot
                // pitch and the first dot's x; the neighbouring unselected dots are then pulled
                // toward it.
                fusionView.updateMinorBallPosition(ScaledSum.of(position, positionOffset,
                        dotDiameter + (dotGap * dotScale), horizontalPositions[ZERO]),
                        ballCenterY, CURRENT_TAG);
                updateHorizontalBalls(position, positionOffset);
                // The second ball of the pair tracks one position further and stretches its own
                // neighbours.
                if (dotType == DOUBLE_DOT) {
                    fusionView.updateMinorBallPosition(ScaledSum.of((position + 1), positionOffset,
                            dotDiameter + (dotGap * dotScale), horizontalPositions[ZERO]),
                            ballCenterY, CURRENT_DOUBLE_TAG);
                    updateHorizontalBalls((position + 1), positionOffset);
                }
            }
        } else if (!isHorizontal()
                && verticalPositions != null && verticalPositions.length > ZERO) {
            if (shouldShowShadow() && isOverflowPosition(position, positionOffset)) {
                updateVerticalOverflowShadow(position, positionOffset);
            } else {
                fusionView.updateMinorBallPosition(verticalCenterX, ScaledSum.of(position, positionOffset,
                        dotDiameter + (dotGap * dotScale), verticalPositions[ZERO]), CURRENT_TAG);
                updateVerticalBalls(position, positionOffset);
                if (dotType == DOUBLE_DOT) {
                    fusionView.updateMinorBallPosition(verticalCenterX,
                            ScaledSum.of((position + 1), positionOffset,
                                    dotDiameter + (dotGap * dotScale), verticalPositions[ZERO]),
                            CURRENT_DOUBLE_TAG);
                    updateVerticalBalls((position + 1), positionOffset);
                }
            }
        }
    }

    /**
     * Splits each offset into bands of one sixth: near 0 the dot at position follows the ball, in
     * the middle it is pulled part way, and past five sixths the next dot follows. An offset of
     * exactly 0.5 changes nothing.
     */
    private void updateHorizontalBalls(int position, float positionOffset) {
        int centerPosition = 0;
        if (!canUpdateBalls() || fusionView == null) {
            return;
        }
        // Forward drags report offsets in [0, 1]; anything outside that range is ignored here.
        if (positionOffset >= 0.0f && positionOffset <= 1.0f) {
            if (positionOffset > HALF_VALUE) {
                // The dot being approached is the one above, e.g. position 2 with offset 0.7 gives
                // ceil(2.7) = 3, so the dot tagged "3" moves.
                centerPosition = (int) Math.ceil(position + positionOffset);
                // Between one half and five sixths the fraction shrinks as the drag grows, e.g. an
                // offset of 0.7 gives 1 - 0.2 / 2 = 0.9.
                if (positionOffset < 5.0f / 6.0f) {
                    fusionView.updateMinorBallPosition(ScaledSum.of(position, 1.0f - (positionOffset - HALF_VALUE) / SCALE_TWO,
                            dotDiameter + (dotGap * dotScale), horizontalPositions[ZERO]),
                            ballCenterY, String.valueOf(centerPosition));
                } else {
                    // Past five sixths the approached dot is placed from the continuous value
                    // position + offset, the same value that drives the "current" ball.
                    fusionView.updateMinorBallPosition(ScaledSum.of(dotGap * dotScale,
                            dotDiameter, position + positionOffset, horizontalPositions[ZERO]),
                            ballCenterY, String.valueOf(centerPosition));
                }
            } else if (positionOffset < HALF_VALUE) {
                // Below one half the dot being left is moved; between one sixth and one half its
                // fraction falls with the offset, e.g. 0.3 gives (0.5 - 0.3) * 0.5 = 0.1.
                if (positionOffset > 1 / 6.0f) {
                    fusionView.updateMinorBallPosition(ScaledSum.of(position, (HALF_VALUE - positionOffset) * HALF_VALUE,
                            dotDiameter + (dotGap * dotScale), horizontalPositions[ZERO]),
                            ballCenterY, String.valueOf(position));
                } else {
                    // Up to one sixth the dot at position gets the same arguments as the "current"
                    // ball.
                    fusionView.updateMinorBallPosition(ScaledSum.of(position, positionOffset,
                            dotDiameter + (dotGap * dotScale), horizontalPositions[ZERO]),
                            ballCenterY, String.valueOf(position));
                }
            }
        }

        // Backward drags mirror the forward bands, with the target dot chosen by floor instead of
        // ceiling.
        if (positionOffset < 0.0f && positionOffset >= -1.0f) {
            float positionOffects = Math.abs(positionOffset);
            if (positionOffects <= HALF_VALUE) {
                if (positionOffects > 1 / 6.0f) {
                    fusionView.updateMinorBallPosition(ScaledDifference.of(position, (HALF_VALUE - positionOffects) * HALF_VALUE,
                            dotDiameter + (dotGap * dotScale), horizontalPositions[ZERO]),
                            ballCenterY, String.valueOf(position));
                } else {
                    fusionView.updateMinorBallPosition(ScaledSum.of(position, positionOffset,
                            dotDiameter + (dotGap * dotScale), horizontalPositions[ZERO]),
                            ballCenterY, String.valueOf(position));
                }
            } else if (positionOffects > HALF_VALUE) {
                // e.g. position 2 with offset -0.7 gives floor(1.3) = 1, and between one half and
                // five sixths the fraction is (0.7 - 0.5) / 2 = 0.1.
                centerPosition = (int) Math.floor(position + positionOffset);
                if (positionOffects < 5.0f / 6.0f) {
                    fusionView.updateMinorBallPosition(ScaledSum.of(centerPosition, (positionOffects - HALF_VALUE) / SCALE_TWO,
                            dotDiameter + (dotGap * dotScale), horizontalPositions[ZERO]),
                            ballCenterY, String.valueOf(centerPosition));
                } else {
                    fusionView.updateMinorBallPosition(ScaledSum.of(dotGap * dotScale,
                            dotDiameter, position + positionOffset, horizontalPositions[ZERO]),
                            ballCenterY, String.valueOf(centerPosition));
                }
            }
        }
    }

    /**
     * Uses the same offset bands and tag choice as updateHorizontalBalls, moving dots along y
     * while x stays at verticalCenterX.
     */
    private void updateVerticalBalls(int position, float positionOffset) {
        int centerPosition;
        if (!canUpdateBalls() || fusionView == null) {
            return;
        }
        if (positionOffset >= 0.0f && positionOffset <= 1.0f) {
            if (positionOffset > HALF_VALUE) {
                centerPosition = (int) Math.ceil(position + positionOffset);
                if (positionOffset < 5.0f / 6.0f) {
                    fusionView.updateMinorBallPosition(verticalCenterX, ScaledSum.of(position, 1.0f - (positionOffset - HALF_VALUE) / SCALE_TWO,
                            dotDiameter + (dotGap * dotScale), verticalPositions[ZERO]),
                            String.valueOf(centerPosition));
                } else {
                    fusionView.updateMinorBallPosition(verticalCenterX,
                            ScaledSum.of(dotGap * dotScale,
                                    dotDiameter, position + positionOffset, verticalPositions[ZERO]),
                            String.valueOf(centerPosition));
                }
            } else if (positionOffset < HALF_VALUE) {
                if (positionOffset > 1 / 6.0f) {
                    fusionView.updateMinorBallPosition(verticalCenterX, ScaledSum.of(position, (HALF_VALUE - positionOffset) * HALF_VALUE,
                            dotDiameter + (dotGap * dotScale), verticalPositions[ZERO]),
                            String.valueOf(position));
                } else {
                    fusionView.updateMinorBallPosition(verticalCenterX, ScaledSum.of(position, positionOffset,
                            dotDiameter + (dotGap * dotScale), verticalPositions[ZERO]),
                            String.valueOf(position));
                }
            }
        }
        if (positionOffset < 0.0f && positionOffset >= -1.0f) {
            float positionOffects = Math.abs(positionOffset);
            if (positionOffects <= HALF_VALUE) {
                if (positionOffects > 1 / 6.0f) {
                    fusionView.updateMinorBallPosition(verticalCenterX, ScaledDifference.of(position, (HALF_VALUE - positionOffects) * HALF_VALUE,
                            dotDiameter + (dotGap * dotScale), verticalPositions[ZERO]),
                            String.valueOf(position));
                } else {
                    fusionView.updateMinorBallPosition(verticalCenterX, ScaledSum.of(position, positionOffset,
                            dotDiameter + (dotGap * dotScale), verticalPositions[ZERO]),
                            String.valueOf(position));
                }
            } else if (positionOffects > HALF_VALUE) {
                centerPosition = (int) Math.floor(position + positionOffset);
                if (positionOffects < 5.0f / 6.0f) {
                    fusionView.updateMinorBallPosition(verticalCenterX, ScaledSum.of(centerPosition, (positionOffects - HALF_VALUE) / SCALE_TWO,
                            dotDiameter + (dotGap * dotScale), verticalPositions[ZERO]),
                            String.valueOf(centerPosition));
                } else {
                    fusionView.updateMinorBallPosition(verticalCenterX, ScaledSum.of(dotGap * dotScale,
                            dotDiameter, position + positionOffset, verticalPositions[ZERO]),
                            String.valueOf(centerPosition));
                }
            }
        }
    }

    /**
     * Cross-fades the "current" ball with the shadow ball parked on the dot at the opposite end,
     * so a cycling drag past the edge seems to wrap around.
     */
    private void updateHorizontalOverflowShadow(int position, float positionOffset) {
        if (position + positionOffset < 0.0f) {
            // attenuation handing when slide to head
            positionOffset = positionOffset < -1.0f ? -1.0f : positionOffset;
            float offsetProgress = ONE + positionOffset;
            // The value is zero or negative because scaleFactor is at least 1; with 1.2 it is
            // 1/1.2 - 1 ≈ -0.167.
            float scale = 1.0f / scaleFactor - ONE;
            float scaleFactorUse = 1.0f + scale * Math.abs(positionOffset);
            // e.g. an offset of -0.25 gives progress 0.75, alpha (int)(255 * 0.75) = 191, and a
            // radius scale of 1 - 0.167 * 0.25 ≈ 0.958.
            int alphaShaow =
                    ColorUtils.setAlphaComponent(mSelectedColour, (int) (255.0f * offsetProgress));
            float radius = selectedRadius * scaleFactorUse;
            fusionView.setSelectedColorByTag(alphaShaow, radius, CURRENT_TAG);
            fusionView.updateMinorBallPosition(horizontalPositions[horizontalPositions.length - ONE],
                    ballCenterY, CURRENT_SHADOW_TAG);
            // attenuation shadow
            int alphaProgressAdd =
                    ColorUtils.setAlphaComponent(mSelectedColour, (int) (255.0f * (ONE - offsetProgress)));
            float addRadius = 1.0f / scaleFactorUse * unselectedRadius;
            // The shadow grows as "current" shrinks, using the inverse scale on the unselected
            // radius; with the example above its alpha is (int)(255 * 0.25) = 63.
            fusionView.setSelectedColorByTag(alphaProgressAdd, addRadius, CURRENT_SHADOW_TAG);
        } else if (position + positionOffset > horizontalPositions.length - ONE) {
            // attenuation shadow when slide to tail
            positionOffset = positionOffset > 1.0f ? 1.0f : positionOffset;
            // From page 0 the shadow sits on the last dot and fades out while "current" fades back
            // in; otherwise the shadow sits on the first dot and fades in as "current" fades.
            if (mCurrentPage == 0) {
                float scaleFactorUse = (1.0f / scaleFactor - ONE) * (ONE - positionOffset) + ONE;
                int alphaProgress = ColorUtils.setAlphaComponent(mSelectedColour,
                        (int) (positionOffset * 255.0f));
                float radius = selectedRadius * scaleFactorUse;
                fusionView.setSelectedColorByTag(alphaProgress, radius, CURRENT_TAG);
                fusionView.updateMinorBallPosition(horizontalPositions[horizontalPositions.length - ONE],
                        ballCenterY, CURRENT_SHADOW_TAG);

                int alphaProgressAdd = ColorUtils.setAlphaComponent(mSelectedColour,
                        (int) ((1.0f - positionOffset) * 255.0f));
                float addRadius = 1.0f / scaleFactorUse * unselectedRadius;

                fusionView.setSelectedColorByTag(alphaProgressAdd, addRadius, CURRENT_SHADOW_TAG);
            } else {
                // e.g. an offset of 0.5 gives a scale of -0.167 * 0.5 + 1 ≈ 0.917 and alpha
                // (int)(0.5 * 255) = 127 for both balls.
                float scaleFactorUse = (1.0f / scaleFactor - ONE) * positionOffset + ONE;
                int alphaProgress = ColorUtils.setAlphaComponent(mSelectedColour,
                        (int) ((1.0f - positionOffset) * 255.0f));
                float radius = selectedRadius * scaleFactorUse;
                fusionView.setSelectedColorByTag(alphaProgress, radius, CURRENT_TAG);
                fusionView.updateMinorBallPosition(horizontalPositions[0], ballCenterY, CURRENT_SHADOW_TAG);

                int alphaProgressAdd = ColorUtils.setAlphaComponent(mSelectedColour,
                        (int) (255.0f * (ONE - (1.0f - positionOffset))));
                float addRadius = 1.0f / scaleFactorUse * unselectedRadius;

                fusionView.setSelectedColorByTag(alphaProgressAdd, addRadius, CURRENT_SHADOW_TAG);
            }
        }
    }

    private void updateVerticalOverflowShadow(int position, float positionOffset) {
        // Both limits are applied up front, so every branch below sees an offset in [-1, 1].
        positionOffset = (positionOffset > 1.0f) ? 1.0f : positionOffset;
        positionOffset = (positionOffset < -1.0f) ? -1.0f : positionOffset;
        // attenuation handing when slide to head
        if (position + positionOffset < 0.0f) {
            // Same cross-fade as the horizontal head case, with the shadow parked on the last dot
            // of the column.
            float offsetProgress = ONE - Math.abs(positionOffset);
            float scale = 1.0f / scaleFactor - ONE;
            float scaleFactorUse = 1.0f + scale * Math.abs(positionOffset);
            int alphaShaow = ColorUtils.setAlphaComponent(mSelectedColour,
                    (int) (255.0f * offsetProgress));
            float radius = selectedRadius * scaleFactorUse;
            fusionView.setSelectedColorByTag(alphaShaow, radius, CURRENT_TAG);
            fusionView.updateMinorBallPosition(verticalCenterX, verticalPositions[verticalPositions.length
                    - ONE], CURRENT_SHADOW_TAG);

            int alphaProgressAdd = ColorUtils.setAlphaComponent(mSelectedColour,
                    (int) (255.0f * (ONE - offsetProgress)));
            float addRadius = 1.0f / scaleFactorUse * unselectedRadius;
            fusionView.setSelectedColorByTag(alphaProgressAdd, addRadius, CURRENT_SHADOW_TAG);
        } else if (position + positionOffset > verticalPositions.length - ONE) {
            // attenuation shadow when slide to tail
            if (mCurrentPage == 0) {
                float offsetAdd = Math.abs(positionOffset);
                float scaleFactorUse = ScaledDifference.of(1.0f, positionOffset, 1.0f / scaleFactor - ONE, 1.0f);

                int alphaProgress = ColorUtils.setAlphaComponent(mSelectedColour,
                        (int) (offsetAdd * 255.0f));
                float radius = selectedRadius * scaleFactorUse;
                fusionView.setSelectedColorByTag(alphaProgress, radius, CURRENT_TAG);
                fusionView.updateMinorBallPosition(verticalCenterX, verticalPositions[verticalPositions.length
                        - ONE], CURRENT_SHADOW_TAG);

                int alphaProgressAdd = ColorUtils.setAlphaComponent(mSelectedColour,
                        (int) ((1.0f - offsetAdd) * 255.0f));
                float addRadius = 1.0f / scaleFactorUse * unselectedRadius;
                fusionView.setSelectedColorByTag(alphaProgressAdd, addRadius, CURRENT_SHADOW_TAG);
            } else {
                float offsetProgress = ONE - Math.abs(positionOffset);
                float scaleFactorUse = (1.0f / scaleFactor - ONE) * positionOffset + ONE;
                int alphaProgress = ColorUtils.setAlphaComponent(mSelectedColour,
                        (int) (255.0f * offsetProgress));
                float radius = selectedRadius * scaleFactorUse;
                fusionView.setSelectedColorByTag(alphaProgress, radius, CURRENT_TAG);
                fusionView.updateMinorBallPosition(verticalCenterX, verticalPositions[0], CURRENT_SHADOW_TAG);

                int alphaProgressAdd = ColorUtils.setAlphaComponent(mSelectedColour,
                        (int) (255.0f * (ONE - offsetProgress)));
                float addRadius = 1.0f / scaleFactorUse * unselectedRadius;
                fusionView.setSelectedColorByTag(alphaProgressAdd, addRadius, CURRENT_SHADOW_TAG);
            }
        }
    }

    // update the page number text
    protected void setCurrentPageImmediate() {
        // In RTL the two numbers swap places, e.g. page index 1 of 5 reads "2/5" normally and
        // "5/2" in RTL; dot mode leaves the text unchanged.
        if (!isShowAsDot) {
            if (shouldUseRtl()) {
                numText = mPageCount + "/" + (mCurrentPage + 1);
            } else {
                numText = (mCurrentPage + 1) + "/" + mPageCount;
            }
        }
    }

    public void setColors(@ColorInt int unselectedColour, @ColorInt int selectedColour) {
        // The legacy child keeps its own paints, so the colours are pushed into them and it is
        // redrawn directly.
        if (oldDotsIndicator != null) {
            oldDotsIndicator.mUnselectedColour = unselectedColour;
            oldDotsIndicator.mSelectedColour = selectedColour;
            oldDotsIndicator.mUnselectedPaint.setColor(unselectedColour);
            oldDotsIndicator.mSelectedPaint.setColor(selectedColour);
            oldDotsIndicator.mPreviousSelectedPaint.setColor(selectedColour);
            oldDotsIndicator.invalidate();
            return;
        }

        // An unchanged pair skips the refresh, which would otherwise rebuild every dot.
        if ((mUnselectedColour == unselectedColour) && (mSelectedColour == selectedColour)) {
            return;
        }

        mUnselectedColour = unselectedColour;
        mSelectedColour = selectedColour;
        requestRefresh();
    }

    public void setDotDiameter(float dotDiameter) {
        if (this.dotDiameter <= 0) {
            return;
        }
        // computeDotSizes derives the radii and margins from the new diameter; positions follow on
        // the next measure or refresh.
        this.dotDiameter = dotDiameter;
        computeDotSizes();
    }

    public void setDotScale(float dotScale) {
        // Multiplies the current sizes in place without touching dotScale or requesting layout, so
        // repeated calls compound: two calls with 2 give four times the original sizes.
        unselectedRadius *= dotScale;
        dotDiameter *= dotScale;
        selectedRadius *= dotScale;
        selectedDotSize *= dotScale;
    }

    public void setDotType(int type) {
        // Any assignment, even an unchanged value, triggers a refresh, so the pair dot is added or
        // removed on the next rebuild.
        this.dotType = type;
        requestRefresh();
    }

    public void setEnableMoveEffection(boolean enable) {
        moveEffectionEnabled = enable;
    }

    public void setEyeEffectSelectListener(EyeEffectSelectListener listener) {
        eyeEffectListener = listener;
    }

    public void setFishEyeEffectTouchX(float position) {
        // Converts the window x into row coordinates by subtracting the left edge of the centred
        // row, e.g. location 100, width 300 and row width 41 give 100 + 150 - 20 = 230, so a touch
        // at 250 becomes 20.
        int[] location = new int[2];
        getLocationInWindow(location);
        fishEyeTouchX = position - (location[0] + getWidth() / 2 - getRealWidth() / 2);
        fishEyeEnabled = true;
        requestRefresh();
    }

    public void setGap(int gap) {
        // Stored only; the new gap takes effect on the next position computation.
        this.dotGap = gap;
    }

    public void setIsShowAsDot(boolean isShowDot) {
        if (this.isShowAsDot == isShowDot) {
            return;
        }
        this.isShowAsDot = isShowDot;
        // The text paint is built lazily the first time text mode is entered; switching back to
        // dots does not reload the dot dimensions.
        if (numTextPaint == null) {
            initNumText();
        }
        requestRefresh();
    }

    public void setNumTextColor(@ColorInt int textColor) {
        // In dot mode the colour is dropped rather than stored, so it must be set again after
        // switching to text.
        if (isShowAsDot) {
            return;
        }

        if (numTextColor == textColor) {
            return;
        }

        numTextColor = textColor;
        if (numTextPaint != null) {
            numTextPaint.setColor(textColor);
        }
        invalidate();
    }

    public void setPageCount(int count) {
        if (oldDotsIndicator != null) {
            oldDotsIndicator.setPageCount(count);
            return;
        }

        // Negative stored counts block every later update, and an unchanged count does nothing.
        if (count == mPageCount || mPageCount < 0) {
            return;
        }
        // With one page or none, no dots are shown; the fusion view is removed and the scheduled
        // flag cleared so a later count above one can rebuild.
        if (count <= ONE) {
            mPageCount = count;
            layoutScheduled = false;
            if (fusionView != null) {
                fusionView.removeAllBall();
                removeView(fusionView);
            }
            return;
        }
        mPageCount = count;
        requestRefresh();
    }

    public void setRtlEnable(boolean isEnable) {
        if (oldDotsIndicator != null) {
            oldDotsIndicator.setRtlEnable(isEnable);
            return;
        }

        if (rtlEnabled == isEnable) {
            return;
        }
        rtlEnabled = isEnable;
        requestRefresh();
    }

    public void setSelectedColor(@ColorInt int selectedColour) {
        if (oldDotsIndicator != null) {
            oldDotsIndicator.mSelectedColour = selectedColour;
            oldDotsIndicator.mSelectedPaint.setColor(selectedColour);
            oldDotsIndicator.mPreviousSelectedPaint.setColor(selectedColour);
            oldDotsIndicator.invalidate();
            return;
        }

        if (mSelectedColour == selectedColour) {
            return;
        }

        mSelectedColour = selectedColour;
        requestRefresh();
    }

    public void setSelectedPage(int selectedPage) {
        if (oldDotsIndicator != null) {
            oldDotsIndicator.setSelectedPage(selectedPage);
            return;
        }

        // Without this check the modulo below would divide by zero.
        if (mPageCount == ZERO) {
            return;
        }

        // Pages past the end wrap around, e.g. a count of 5 and page 7 give 2, or 3 with a custom
        // dot; negative pages pass through unchanged.
        selectedPage = (selectedPage >= mPageCount) ? (selectedPage % mPageCount) : selectedPage;
        mCurrentPage = hasCustomDot ? selectedPage + 1 : selectedPage;
        setCurrentPageImmediate();

        if (isShowAsDot && fusionView != null) {
            if (isHorizontal() && horizontalPositions != null && horizontalPositions.length > ZERO) {
                // Positions are recomputed from the pitch rather than read from the array, e.g. a
                // first centre of 10.8, a pitch of 10 and page 2 give 30.8.
                fusionView.updateMinorBallPosition(
                        horizontalPositions[0] + (dotDiameter + (dotGap * dotScale))
                                * mCurrentPage, ballCenterY, CURRENT_TAG);
                if (dotType == DOUBLE_DOT) {
                    fusionView.updateMinorBallPosition(
                            horizontalPositions[0] + (dotDiameter + (dotGap * dotScale))
                                    * (mCurrentPage + 1), ballCenterY, CURRENT_DOUBLE_TAG);

                }
            } else if (!isHorizontal() && verticalPositions != null
                    && verticalPositions.length > ZERO) {
                fusionView.updateMinorBallPosition(verticalCenterX, verticalPositions[0] +
                        (dotDiameter + (dotGap * dotScale)) * mCurrentPage, CURRENT_TAG);
                if (dotType == DOUBLE_DOT) {
                    fusionView.updateMinorBallPosition(verticalCenterX,
                            verticalPositions[0] + (dotDiameter + (dotGap * dotScale)) * (mCurrentPage + 1),
                            CURRENT_DOUBLE_TAG);
                }
            }
            // Resets both balls after any overflow fade: "current" back to full colour and radius,
            // and the shadow to transparent.
            if (shouldShowShadow()) {
                fusionView.setSelectedColorByTag(mSelectedColour, selectedRadius, CURRENT_TAG);
                fusionView.setSelectedColorByTag(Color.TRANSPARENT, selectedRadius, CURRENT_SHADOW_TAG);
            }
        }

        invalidate();
    }

    public void setUnselectedColor(@ColorInt int unselectedColour) {
        if (oldDotsIndicator != null) {
            oldDotsIndicator.mUnselectedColour = unselectedColour;
            oldDotsIndicator.mUnselectedPaint.setColor(unselectedColour);
            oldDotsIndicator.invalidate();
            return;
        }

        if (mUnselectedColour == unselectedColour) {
            return;
        }

        mUnselectedColour = unselectedColour;
        requestRefresh();
    }

    public void setUseCustomIconHeight(boolean useCustomIconHeight) {
        this.useCustomIconHeight = useCustomIconHeight;
    }

    private void computeHorizontalPositions() {
        // e.g. a 6 px diameter, scale factor 1.2 and a 4 px gap give a first centre of 7.2 + 3.6 =
        // 10.8 and a pitch of 10, so the centres are 10.8, 20.8 and 30.8.
        horizontalPositions = new float[mPageCount];
        for (int i = 0; i < mPageCount; i ++) {
            horizontalPositions[i] =
                    (selectedDotSize + selectedRadius) + (dotDiameter + (dotGap * dotScale)) * i;
        }
        // Centred in the cross-axis size, which includes the padding and both margins.
        ballCenterY = getBallDesiredHeight() / 2;
        setCurrentPageImmediate();
    }

    private void computeVerticalPositions() {
        verticalPositions = new float[mPageCount];
        for (int i = 0; i < mPageCount; i ++) {
            verticalPositions[i] =
                    (selectedDotSize + selectedRadius) + (dotDiameter + (dotGap * dotScale)) * i;
        }
        verticalCenterX = getBallDesiredHeight() / 2;
        setCurrentPageImmediate();
    }

    private boolean isOverflowPosition(int position, float positionOffset) {
        // Any total below 0 or above the last index counts as overflow, e.g. with 5 dots, position
        // 4 and offset 0.3 give 4.3 > 4.
        if ((position + positionOffset) < 0.0f) {
            return true;
        }

        return isHorizontal() ? (position + positionOffset > (horizontalPositions.length - ONE)) :
                (position + positionOffset > (verticalPositions.length - ONE));
    }

    private void applyFishEyeEffect() {
        // Runs only after a touch has been set and only in a horizontal row; the positions are
        // rewritten in place.
        if (!isHorizontal() || !fishEyeEnabled) {
            return;
        }
        int lastIndex = horizontalPositions.length - ONE;
        // Clamping keeps the touch inside the row, so every distance below is measured to a point
        // between the two end dots.
        if (fishEyeTouchX <= horizontalPositions[ZERO]) {
            fishEyeTouchX = horizontalPositions[ZERO];
        } else if (fishEyeTouchX >= horizontalPositions[horizontalPositions.length - ONE]) {
            fishEyeTouchX = horizontalPositions[horizontalPositions.length - ONE];
        }

        fishEyeDistances = new float[mPageCount];
        int touchIndex = 0;
        // touchIndex becomes the dot at or just before the touch, e.g. a touch at 25 with centres
        // 10.8, 20.8 and 30.8 gives index 1.
        for (int i = 0; i < horizontalPositions.length; i ++) {
            fishEyeDistances[i] =
                    (float) Math.pow(Math.abs(fishEyeTouchX - horizontalPositions[i]), SCALE_EXPONENT);
            if (i < horizontalPositions.length - ONE && horizontalPositions[i] <= fishEyeTouchX &&
                    fishEyeTouchX < horizontalPositions[i + ONE]) {
                touchIndex = i;
            } else if (i == horizontalPositions.length - ONE &&
                    horizontalPositions[i] <= fishEyeTouchX) {
                touchIndex = i;
            }
        }

        // The weight maps the compressed distances onto the real span, e.g. a touch on the middle
        // of those three centres gives 20 / (10^0.6 + 10^0.6) ≈ 20 / 7.96 ≈ 2.51.
        float distance = horizontalPositions[lastIndex] - horizontalPositions[0];
        float weight = distance / (fishEyeDistances[0] + fishEyeDistances[lastIndex]);
        // Dots up to the touch are placed from the first dot's coordinate and dots after it from
        // the last dot's coordinate, so both ends keep their original centres.
        for (int i = 0; i < horizontalPositions.length; i ++) {
            if (i <= touchIndex) {
                horizontalPositions[i] = ScaledDifference.of(fishEyeDistances[0], fishEyeDistances[i],
                        weight, horizontalPositions[0]);
            } else {
                horizontalPositions[i] = ScaledDifference.of(fishEyeDistances[i],
                        fishEyeDistances[lastIndex], weight, horizontalPositions[lastIndex]);
            }
        }

        if (eyeEffectListener != null) {
            eyeEffectListener.onEyeEffectSelect(touchIndex);
        }
    }

    // Calculates the text position for showing numText
    private void layoutNumText() {
        // e.g. a width of 200 with 10 px padding on each side gives a text area of 180 and a
        // centre x of 90 + 10 = 100.
        int textPaddingStart = getPaddingLeft();
        int textPaddingEnd = getPaddingRight();
        final int pagingStartX = textPaddingStart;
        final int pagingTextWidth = getWidth() - textPaddingEnd - pagingStartX;
        final float textWidth = pagingTextWidth / 2.0f;

        textX = textWidth + pagingStartX;
        // Centres the text height inside the margin band and converts that centre to a baseline by
        // subtracting the font's bottom metric.
        textY =
                ((mTopMargin + textHeight + mBottomMargin) / 2) + getPaddingTop() + textHeight / 2
                        - fontMetrics.bottom;
        setCurrentPageImmediate();
    }

    /**
     * The desired height used when layout is computed, including margins and paddings.
     *
     * @return the desired height of the view.
     */
    private float getBallDesiredHeight() {
        // Cross-axis size: both paddings, the selected dot's size and both margins, e.g. 0 + 7.2 +
        // 8 + 8 = 23.2.
        return getPaddingBottom() + getPaddingTop() + selectedDotSize
                + (mTopMargin + mBottomMargin);
    }

    /**
     * The desired width used when layout is computed.
     *
     * @return the desired width of the view.
     */
    private float getBallDesiredWidth() {
        // unselected dots including dots gap
        float ballDesiredWidth = (mPageCount - 1) * dotGap * dotScale + mPageCount * dotDiameter;
        // e.g. 3 pages, a 4 px gap, scale 1 and a 6 px diameter give 8 + 18 = 26; adding a growth
        // of 1.2 and end room of 14.4 gives 41.6 for a single dot.
        float sizeChanged = selectedDotSize - dotDiameter;
        float horizontalPadding = selectedDotSize * SCALE_TWO;
        if (dotType == DOUBLE_DOT) {
            // Both dots of the pair change size.
            ballDesiredWidth = ballDesiredWidth + sizeChanged * SCALE_TWO + horizontalPadding;
        } else {
            ballDesiredWidth = ballDesiredWidth + sizeChanged + horizontalPadding;
        }
        return ballDesiredWidth;
    }

    /**
     * get number type desire height.
     *
     * @return return desire height.
     */
    private int getNumberDesiredHeight() {
        // Adding one half before the int cast rounds the text height, e.g. 18.6 becomes 19, before
        // the margins and paddings are added.
        int realHeightWithoutPadding = (int) (textHeight + HALF_VALUE)
                + (mTopMargin + mBottomMargin) + getPaddingTop()
                + getPaddingBottom();
        return realHeightWithoutPadding;
    }

    private int getRealDesiredHeight() {
        return (int) getBallDesiredHeight();
    }

    private int getRealDesiredWidth() {
        return (int) getBallDesiredWidth();
    }

    private void computeDotSizes() {
        // e.g. a 6 px diameter and factor 1.2 give a 7.2 px selected size, radii of 3 and 3.6, and
        // with a total height of 24 margins of (int)((24 - 7.2) / 2) = 8.
        selectedDotSize = dotDiameter * scaleFactor;
        unselectedRadius = dotDiameter / SCALE_TWO;
        selectedRadius = selectedDotSize / SCALE_TWO;
        // Calculates the margins from the total height if it has been set.
        if (totalHeight <= 0) {
            // Without a total height, fixed margin dimensions are used for both top and bottom.
            mTopMargin = getResources().getDimensionPixelSize(R.dimen.hwdotspageindicator_margin_m);
            mBottomMargin = getResources().getDimensionPixelSize(R.dimen.hwdotspageindicator_margin_m);
        } else {
            mTopMargin = (int) ((totalHeight - selectedDotSize) / SCALE_TWO);
            mBottomMargin = mTopMargin;
        }
    }

    private void loadDefaultDimensions() {
        // A positive diameter from the attribute is kept; otherwise the orientation-specific
        // default is loaded, together with the gap, the selected size and the total height.
        Resources res = getResources();
        if (isHorizontal()) {
            this.dotDiameter = dotDiameter > 0 ? dotDiameter :
                    res.getDimensionPixelOffset(R.dimen.hwdotspageindicator_default_dot_size);
            this.dotGap = res.getDimensionPixelOffset(R.dimen.hwdotspageindicator_default_gap);
            this.selectedDotSize =
                    res.getDimensionPixelOffset(R.dimen.hwdotspageindicator_default_selected_dot_size);
            this.totalHeight =
                    res.getDimensionPixelOffset(R.dimen.hwdotspageindicator_total_height);
        } else {
            this.dotDiameter = dotDiameter > 0 ? dotDiameter :
                    res.getDimensionPixelOffset(R.dimen.hwdotspageindicator_vertical_dot_size);
            this.dotGap = res.getDimensionPixelOffset(R.dimen.hwdotspageindicator_vertical_gap);
            this.selectedDotSize =
                    res.getDimensionPixelOffset(R.dimen.hwdotspageindicator_vertical_selected_dot_size);
            this.totalHeight = res.getDimensionPixelOffset(R.dimen.hwdotspageindicator_vertical_total_height);
        }
        computeDotSizes();
    }

    public boolean isLayoutRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    private boolean isRtlLanguage() {
        // Compares the default locale's language code by substring, then falls back to the view's
        // own layout direction.
        final String locale = Locale.getDefault().getLanguage();
        boolean isArLocale = locale.contains("ar") || locale.contains("fa") || locale.contains("iw");
        boolean isUrLocale = locale.contains("ug") || locale.contains("ur");
        return isArLocale || isUrLocale || isLayoutRtl();
    }

    private boolean isHorizontal() {
        return orientation == LinearLayout.HORIZONTAL;
    }

    private void initNumText() {
        Resources res = getResources();

        // Text size, font and centre alignment are fixed here, and the metrics captured afterwards
        // give the text height used for margins and measuring.
        textSize = res.getDimensionPixelSize(R.dimen.magic_text_size_body2);

        this.totalHeight = res.getDimensionPixelSize(R.dimen.hwdotspageindicator_total_height);

        numTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numTextPaint.setTextSize(textSize);
        numTextPaint.setColor(numTextColor);
        numTextPaint.setTextAlign(Paint.Align.CENTER);
        Typeface typefaceRegular = Typeface.create(
                res.getString(R.string.magic_text_font_family_regular), Typeface.NORMAL);
        numTextPaint.setTypeface(typefaceRegular);
        fontMetrics = numTextPaint.getFontMetrics();
        textHeight = fontMetrics.bottom - fontMetrics.top;

        float viewHeight = textHeight;

        // e.g. a total height of 48 and a text height of 19 give margins of (int)(29 / 2) = 14
        // each.
        if (totalHeight <= 0) {
            mTopMargin = res.getDimensionPixelSize(R.dimen.hwdotspageindicator_margin_l);
            mBottomMargin = res.getDimensionPixelSize(R.dimen.hwdotspageindicator_margin_l);
        } else {
            mTopMargin = (int) ((totalHeight - viewHeight) / SCALE_TWO);
            mBottomMargin = mTopMargin;
        }
    }

    private void drawNumText(Canvas canvas) {
        if (canvas == null) {
            HnLogger.warning(TAG, "drawNumText, the canvas is null.");
            return;
        }
        // The text, its position and the paint are all prepared in layoutNumText and initNumText
        // before drawing.
        canvas.drawText(numText, textX, textY, numTextPaint);
    }

    private boolean isLegacySdk() {
        // API levels below 33 take the legacy child path.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
    }

    private void updateDotPositions() {
        // Dot mode fills the position array for the current orientation, and only the horizontal
        // row gets the fish-eye pass; text mode recomputes the text position.
        if (oldDotsIndicator != null) {
            return;
        }

        if (isShowAsDot) {
            if (isHorizontal()) {
                computeHorizontalPositions();
                applyFishEyeEffect();
            } else {
                computeVerticalPositions();
            }
        } else {
            layoutNumText();
        }
    }

    private void requestRefresh() {
        // On legacy API levels a refresh is just a relayout of the child.
        if (oldDotsIndicator != null) {
            oldDotsIndicator.requestLayout();
            return;
        }

        // Without pages there is nothing to lay out, and the position arrays would be empty.
        if (mPageCount == 0) {
            return;
        }
        // Clearing the flag and dropping any pending task lets the requested layout post a fresh
        // rebuild that uses the positions computed here.
        layoutScheduled = false;
        removeCallbacks(layoutRunnable);
        updateDotPositions();
        setCurrentPageImmediate();
        requestLayout();
    }

    private boolean shouldUseRtl() {
        return rtlEnabled && isRtlLanguage();
    }

    private boolean shouldShowShadow() {
        // The shadow needs single-dot cycling mode with plain dots only, no fish-eye and an
        // unscaled gap, because its geometry assumes the unmodified end positions.
        return supportCycleEnabled
                && dotType != DOUBLE_DOT
                && !hasCustomDot
                && !hasStartAddIcon
                && !hasEndAddIcon
                && !fishEyeEnabled
                && dotScale == 1.0f;
    }

    public void scaleDotsDistance(float toScale, long duration) {
        // A running animation is cancelled first so that two animators never write dotScale at
        // once.
        if (scaleAnimator != null && scaleAnimator.isRunning()) {
            scaleAnimator.cancel();
        }
        scaleAnimator = ValueAnimator.ofFloat(dotScale, toScale);
        scaleAnimator.setInterpolator(new HwFastOutSlowInInterpolator());
        scaleAnimator.setDuration(duration);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
                // Each frame sets the gap scale and refreshes, which recomputes positions and
                // rebuilds the dots on the next layout.
                dotScale = (float) valueAnimator.getAnimatedValue();
                requestRefresh();
            }
        });
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // Sets the exact target at the end, so any interpolator rounding does not leave
                // dotScale slightly off 1.
                dotScale = toScale;
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {
            }
        });
        scaleAnimator.start();
    }

    private boolean canUpdateBalls() {
        // Stretching neighbours needs the move effect on, no fish-eye and an unscaled gap, because
        // the band formulas assume the regular pitch.
        return moveEffectionEnabled && !fishEyeEnabled && dotScale == 1.0f;
    }

    /**
     * Implemented by callers that want the dot index under the fish-eye touch, reported from
     * applyFishEyeEffect.
     */
    public interface EyeEffectSelectListener {
        /**
         * onEffectSelect
         * @param index the select index
         */
        void onEyeEffectSelect(int index);
    }
}
