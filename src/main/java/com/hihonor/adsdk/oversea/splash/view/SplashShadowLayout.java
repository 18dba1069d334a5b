/*
 * Hosts splash content in a FrameLayout that adds a breathing shadow and border child and can
 * shake itself sideways. Styling is read once from theme attributes. The first onSizeChanged then
 * creates a BreatheShadowView with that styling, at the view's size, and adds it as a child.
 * startAnimation starts the child's breathing, waiting for a pre-draw pass until the view has a
 * width. startTranslation runs a reusable translationX animator. When any corner radius is set,
 * draw and dispatchDraw render into an offscreen layer bounded by the padded area, and the shared
 * isDrawing flag keeps them to one layer per frame.
 */
package com.hihonor.adsdk.oversea.splash.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.DpUtils;
import com.hihonor.adsdk.oversea.splash.R;

import unnamed.LogHelper2;

public class SplashShadowLayout extends FrameLayout {
    private static final String LOG_TAG = "SplashShadowLayout";

    /**
     * Passed to the breathe child through setStartDelay when that child is created.
     */
    private static final long START_DELAY = 500L;

    /**
     * Null until the first onSizeChanged, so startAnimation has nothing to start before the view
     * has a size.
     */
    private BreatheShadowView breatheShadowView;

    private float shadowWidth;

    private float borderWidth;

    private int borderColor;

    private int shadowColor;

    /**
     * True only while draw() holds its own offscreen layer, so the nested dispatchDraw does not
     * open a second one.
     */
    private boolean isDrawing;

    private int breatheDuration;

    private boolean breatheEnabled;

    private boolean shadowEnabled;

    private boolean borderEnabled;

    /**
     * Fixed at construction; when false, both draw paths skip the offscreen layer entirely.
     */
    private boolean hasRadius;

    private float topLeftRadius;

    private float topRightRadius;

    private float bottomLeftRadius;

    private float bottomRightRadius;

    private RectF borderRect;

    /**
     * Padded bounds of the view, built in onSizeChanged only when a radius is set and the size
     * changed; it bounds, and therefore clips, the offscreen layer.
     */
    private RectF layerRect;

    /**
     * Created on the first startTranslation and reused afterwards until stopTranslation discards
     * it.
     */
    private ObjectAnimator translationAnimator;

    /**
     * Kept so a pending retry of startAnimation can be unregistered on detach.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    public SplashShadowLayout(Context context) {
        this(context, null);
    }

    /**
     * Hard-coded values apply only if attribute reading throws. Otherwise the attribute defaults
     * win when an attribute is unset, e.g. borderWidth becomes 2 dp and borderEnabled becomes
     * true.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        shadowWidth = DpUtils.dp2px(10f);
        borderWidth = DpUtils.dp2px(10f);
        borderColor = 0xFFFFFFFF;
        shadowColor = 0xFFFFFFFF;
        breatheDuration = 2500;
        breatheEnabled = true;
        shadowEnabled = true;
        borderEnabled = false;
        // A FrameLayout without a background would otherwise skip draw(), and the layer logic in
        // draw() needs it to run.
        setWillNotDraw(false);
        try {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.Honor_Ads_Splash_Oversea_ShimmerShadowLayout, 0, 0);
            shadowWidth = typedArray.getDimension(
                R.styleable.Honor_Ads_Splash_Oversea_ShimmerShadowLayout_honor_ads_splash_oversea_mShadowWidth,
                DpUtils.dp2px(10f));
            borderWidth = typedArray.getDimension(
                R.styleable.Honor_Ads_Splash_Oversea_ShimmerShadowLayout_honor_ads_splash_oversea_mBorderWidth,
                DpUtils.dp2px(2f));
            shadowColor = typedArray.getColor(
                R.styleable.Honor_Ads_Splash_Oversea_ShimmerShadowLayout_honor_ads_splash_oversea_mShadowColor,
                0xFFFFFFFF);
            borderColor = typedArray.getColor(
                R.styleable.Honor_Ads_Splash_Oversea_ShimmerShadowLayout_honor_ads_splash_oversea_mBorderColor,
                0xFFFFFFFF);
            breatheDuration = typedArray.getInteger(
                R.styleable.Honor_Ads_Splash_Oversea_ShimmerShadowLayout_honor_ads_splash_oversea_mBreatheDuration, 2500);
            breatheEnabled = typedArray.getBoolean(
                R.styleable.Honor_Ads_Splash_Oversea_ShimmerShadowLayout_honor_ads_splash_oversea_mIsBreathe, true);
            shadowEnabled = typedArray.getBoolean(
                R.styleable.Honor_Ads_Splash_Oversea_ShimmerShadowLayout_honor_ads_splash_oversea_mIsShadow, true);
            borderEnabled = typedArray.getBoolean(
                R.styleable.Honor_Ads_Splash_Oversea_ShimmerShadowLayout_honor_ads_splash_oversea_mIsBorder, true);
            // mRadius serves as the fallback for every corner, so one value rounds all four
            // corners unless a corner attribute overrides it.
            float defaultRadius = typedArray.getDimension(
                R.styleable.Honor_Ads_Splash_Oversea_ShimmerShadowLayout_honor_ads_splash_oversea_mRadius, 0f);
            topLeftRadius = typedArray.getDimension(
                R.styleable.Honor_Ads_Splash_Oversea_ShimmerShadowLayout_honor_ads_splash_oversea_mTopLeftRadius,
                defaultRadius);
            topRightRadius = typedArray.getDimension(
                R.styleable.Honor_Ads_Splash_Oversea_ShimmerShadowLayout_honor_ads_splash_oversea_mTopRightRadius,
                defaultRadius);
            bottomLeftRadius = typedArray.getDimension(
                R.styleable.Honor_Ads_Splash_Oversea_ShimmerShadowLayout_honor_ads_splash_oversea_mBottomLeftRadius,
                defaultRadius);
            bottomRightRadius = typedArray.getDimension(
                R.styleable.Honor_Ads_Splash_Oversea_ShimmerShadowLayout_honor_ads_splash_oversea_mBottomRightRadius,
                defaultRadius);
            typedArray.recycle();
        } catch (Throwable exp) {
            Logger2.error(LOG_TAG, LogHelper2.concat("init exception, error = ", exp));
        }
        // Allocated outside the try so onSizeChanged always has a rect, even when attribute
        // reading failed.
        borderRect = new RectF();
        // If reading failed before the corners were read, they stay 0 and no layer is used.
        hasRadius = topLeftRadius != 0 || topRightRadius != 0 || bottomLeftRadius != 0 || bottomRightRadius != 0;
    }

    public SplashShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void removePreDrawListener() {
        Logger2.info(LOG_TAG, "removePreDrawListener");
        if (preDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * Shakes the view 0 → +20 dp → 0 → −20 dp → 0 over 800 ms. The animator is cancelled before
     * its listeners are cleared, so a listener from an earlier, still-running shake gets its
     * cancel and end callbacks. Afterwards only the new listener is attached.
     */
    public void startTranslation(Animator.AnimatorListener animatorListener) {
        Logger2.info(LOG_TAG, "startTranslation");
        float translationMax = DpUtils.dp2px(20f);
        if (translationAnimator == null) {
            translationAnimator = ObjectAnimator.ofFloat(this, "translationX", 0F, translationMax, 0F, -translationMax,
                0F);
            translationAnimator.setDuration(800);
            translationAnimator.setInterpolator(new ElasticOutInterpolator());
        }
        translationAnimator.cancel();
        translationAnimator.removeAllListeners();
        translationAnimator.addListener(animatorListener);
        translationAnimator.start();
    }

    /**
     * If width is 0 the view is not laid out yet. A one-shot pre-draw listener then calls this
     * method again, and it re-registers if the width is still 0. Once laid out, it starts the
     * child's breathing when the child exists.
     */
    public void startAnimation() {
        Logger2.info(LOG_TAG, "startAnimation");
        if (getWidth() == 0) {
            // Not laid out yet: retry once before the next draw
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    startAnimation();
                    // Returning true lets the current frame draw normally.
                    return true;
                }
            };
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        } else {
            if (breatheShadowView != null) {
                breatheShadowView.startBreathe();
            }
        }
    }

    /**
     * Cancelling notifies the current listener. Nulling the field makes the next startTranslation
     * build a fresh animator.
     */
    public void stopTranslation() {
        Logger2.info(LOG_TAG, "stopTranslation");
        if (translationAnimator != null) {
            translationAnimator.cancel();
            translationAnimator = null;
        }
    }

    /**
     * With rounded corners, children get their own layer only when draw() has not already opened
     * one for this frame.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isDrawing || !hasRadius) {
            super.dispatchDraw(canvas);
        } else {
            try {
                canvas.saveLayer(layerRect, null);
                super.dispatchDraw(canvas);
                canvas.restore();
            } catch (Throwable exp) {
                Logger2.error(LOG_TAG, LogHelper2.concat("dispatchDraw exception, error = ", exp));
            }
        }
    }

    /**
     * Opens the offscreen layer for the whole draw and sets isDrawing so the nested dispatchDraw
     * draws straight into it.
     */
    @Override
    public void draw(Canvas canvas) {
        if (!hasRadius) {
            super.draw(canvas);
        } else {
            isDrawing = true;
            try {
                canvas.saveLayer(layerRect, null);
                super.draw(canvas);
                canvas.restore();
            } catch (Throwable exp) {
                Logger2.error(LOG_TAG, LogHelper2.concat("draw exception, error = ", exp));
            }
            // Reset after the catch, so an exception during drawing cannot leave dispatchDraw
            // skipping its layer.
            isDrawing = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending startAnimation retry and cancels the shake, so neither fires on a
        // detached view.
        removePreDrawListener();
        stopTranslation();
        super.onDetachedFromWindow();
        Logger2.info(LOG_TAG, "onDetachedFromWindow");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The child is created once, with layout params fixed to the size at that first call;
        // later size changes do not resize it.
        if (breatheShadowView == null) {
            breatheShadowView = new BreatheShadowView(getContext());
            breatheShadowView.setShadowWidth(shadowWidth);
            breatheShadowView.setBorderWidth(borderWidth);
            breatheShadowView.setShadowColor(shadowColor);
            breatheShadowView.setBorderColor(borderColor);
            breatheShadowView.setBreatheDuration(breatheDuration);
            breatheShadowView.setBreathe(breatheEnabled);
            breatheShadowView.setBorder(borderEnabled);
            breatheShadowView.setShadow(shadowEnabled);
            breatheShadowView.setStartDelay(START_DELAY);
            breatheShadowView.setTopLeftRadius(topLeftRadius);
            breatheShadowView.setTopRightRadius(topRightRadius);
            breatheShadowView.setBottomLeftRadius(bottomLeftRadius);
            breatheShadowView.setBottomRightRadius(bottomRightRadius);
            LayoutParams layoutParams = new LayoutParams(w, h);
            addView(breatheShadowView, layoutParams);
        }
        // Insets by padding, shadow width and half the border width so that a border stroke
        // centred on this rect sits inside the shadow band. Example: w = 400, no padding, shadow
        // 30 px, border 6 px gives left 33 and right 367.
        borderRect.set(getPaddingLeft() + shadowWidth + borderWidth / 2,
            getPaddingTop() + shadowWidth + borderWidth / 2,
            w - getPaddingRight() - shadowWidth - borderWidth / 2,
            h - getPaddingBottom() - shadowWidth - borderWidth / 2);
        Path borderPath = new Path();
        // Path expects x/y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so bottom-right comes before bottom-left.
        float[] radius = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius,
            bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        if (topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0) {
            borderPath.addRoundRect(borderRect, 0, 0, Path.Direction.CW);
        } else {
            borderPath.addRoundRect(borderRect, radius, Path.Direction.CW);
        }
        // On the first call oldw and oldh are 0, so the layer rect is built as soon as a nonzero
        // size arrives.
        if ((w != oldw || h != oldh) && hasRadius) {
            layerRect = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        }
    }
}
