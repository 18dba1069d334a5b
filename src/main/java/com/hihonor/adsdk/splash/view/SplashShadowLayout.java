/*
 * Wraps its children in a FrameLayout that draws a breathing shadow and border around them and can
 * shake sideways. Styled attributes fill the widths, colors, flags, duration and corner radii. The
 * first onSizeChanged copies those values into a BreatheShadowView child sized to the layout, so
 * startAnimation only has an effect once that child exists, and it waits for a pre-draw pass if
 * the layout has no width yet. When any corner radius is non-zero, draw and dispatchDraw render
 * into a saved layer bounded by clipRect. Detaching drops a pending deferred start and the shake
 * animator.
 */
package com.hihonor.adsdk.splash.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.DensityUtils;
import com.hihonor.adsdk.splash.R;

/**
 * Splash自定义布局，主要实现了阴影边框效果，还可以制定圆角
 * 设置阴影宽度、边框宽度、颜色、呼吸时长
 * 设置圆角、是否显示边框、阴影
 */
public class SplashShadowLayout extends FrameLayout {
    private static final String TAG = "SplashShadowLayout";

    /**
     * Delay handed to the breathing child before its animation begins.
     */
    private static final long START_DELAY = 500L;

    // 平移动画
    private ObjectAnimator translationAnimator;

    //    是否在绘制
    private boolean drawing;

    //    阴影宽度
    private float shadowWidth = DensityUtils.dpToPx(10.0F);

    //    边框宽度
    private float borderWidth = DensityUtils.dpToPx(10.0F);

//    矩形区域，用于绘制边框和阴影

    private RectF borderRect;

    /**
     * 设置矩形圆角参数，分别是左上角、右上角、左下角、右下角
     */
    private float topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;

    //    是否有圆角
    private boolean hasCornerRadius;

    /**
     * Padded content bounds used as the layer bounds in draw and dispatchDraw; it is rebuilt only
     * in onSizeChanged, when the size differs and corners are rounded.
     */
    private RectF clipRect;

    //    边框颜色
    private int borderColor = Color.WHITE;

    //    阴影颜色
    private int shadowColor = Color.WHITE;

    //    边框和阴影的呼吸持续时长
    private int breatheDuration = 2500;

    //    是否呼吸动画
    private boolean breathe = true;

    //    是否显示阴影
    private boolean shadow = true;

    //    是否显示边框
    private boolean border = false;

    /**
     * Created once, on the first size change, and never replaced, so later setter calls on this
     * layout don't reach it.
     */
    private BreatheShadowView breatheView;

    /**
     * Kept so that a deferred start can be unregistered on detach.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    public SplashShadowLayout(Context context) {
        this(context, null);
    }

    public SplashShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors funnel here with a null attribute set and zero style,
     * so attribute reading runs for every construction path.
     */
    public SplashShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    //    初始化属性
    private void initAttributes(Context context, AttributeSet attrs) {
        // Clears the ViewGroup default of skipping its own drawing, so the framework calls the
        // draw override below rather than only dispatchDraw.
        setWillNotDraw(false);
        try {
            TypedArray typedArray = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.ShimmerShadowLayout, 0, 0);
            // Attribute defaults are 10dp shadow and 2dp border; if reading throws, the field
            // initializers (10dp each) remain.
            shadowWidth = typedArray.getDimension(R.styleable.ShimmerShadowLayout_mShadowWidth,
                    DensityUtils.dpToPx(10.0F));
            borderWidth = typedArray.getDimension(R.styleable.ShimmerShadowLayout_mBorderWidth,
                    DensityUtils.dpToPx(2.0F));
            shadowColor = typedArray.getColor(R.styleable.ShimmerShadowLayout_mShadowColor, Color.WHITE);
            borderColor = typedArray.getColor(R.styleable.ShimmerShadowLayout_mBorderColor, Color.WHITE);

            breatheDuration = typedArray.getInteger(R.styleable.ShimmerShadowLayout_mBreatheDuration, 2500);
            breathe = typedArray.getBoolean(R.styleable.ShimmerShadowLayout_mIsBreathe, true);
            shadow = typedArray.getBoolean(R.styleable.ShimmerShadowLayout_mIsShadow, true);
            // Defaults to true here although the field starts false, so the false value only
            // survives if reading the attributes fails.
            border = typedArray.getBoolean(R.styleable.ShimmerShadowLayout_mIsBorder, true);

            // Each corner falls back to mRadius, so mRadius=12 with only mTopLeftRadius=0 set
            // gives corners 0, 12, 12, 12.
            float radius = typedArray.getDimension(R.styleable.ShimmerShadowLayout_mRadius, 0);
            topLeftRadius = typedArray.getDimension(R.styleable.ShimmerShadowLayout_mTopLeftRadius, radius);
            topRightRadius = typedArray.getDimension(R.styleable.ShimmerShadowLayout_mTopRightRadius, radius);
            bottomLeftRadius = typedArray.getDimension(R.styleable.ShimmerShadowLayout_mBottomLeftRadius, radius);
            bottomRightRadius = typedArray.getDimension(R.styleable.ShimmerShadowLayout_mBottomRightRadius, radius);

            typedArray.recycle();
        } catch (Throwable t) {
            AdLogger.e(TAG, "init exception, error = " + t);
        }
        // Created outside the try so that onSizeChanged can still set it when attribute reading
        // fails.
        borderRect = new RectF();

        // Any non-zero corner turns on the layer drawing in draw and dispatchDraw.
        hasCornerRadius = topLeftRadius != 0 || topRightRadius != 0 || bottomLeftRadius != 0
                || bottomRightRadius != 0;
    }

    private void removePreDrawListener() {
        AdLogger.d(TAG, "removePreDrawListener");
        if (preDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * Shakes the layout horizontally: translationX goes 0, +20dp, 0, -20dp, 0 over 800 ms with the
     * elastic interpolator. The animator is built once and reused until stopTranslation discards
     * it.
     */
    public void startTranslation(Animator.AnimatorListener listener) {
        AdLogger.d(TAG, "startTranslation");
        final float distance = DensityUtils.dpToPx(20.0F);
        if (translationAnimator == null) {
            translationAnimator = ObjectAnimator.ofFloat(this, "translationX",
                    0.0F, distance, 0.0F, -distance, 0.0F);
            translationAnimator.setDuration(800);
            translationAnimator.setInterpolator(new ElasticInterpolator());
        }
        // Cancelling before swapping listeners lets the previous listener receive its cancel and
        // end callbacks for a run in progress, and leaves the new listener as the only one on this
        // run.
        translationAnimator.cancel();
        translationAnimator.removeAllListeners();
        translationAnimator.addListener(listener);
        translationAnimator.start();
    }

    public void startAnimation() {
        AdLogger.d(TAG, "startAnimation");
        // A zero width means layout hasn't happened yet, so the breathing child, created in
        // onSizeChanged, may not exist.
        if (getWidth() == 0) {
            // 尚未完成布局时，等到下一次绘制前再启动
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first and re-enters startAnimation, which
                    // registers again if the width is still zero; returning true lets this frame
                    // draw.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    startAnimation();
                    return true;
                }
            };
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            return;
        }
        if (breatheView != null) {
            breatheView.startBreathe();
        }
    }

    public void stopTranslation() {
        AdLogger.d(TAG, "stopTranslation");
        if (translationAnimator != null) {
            translationAnimator.cancel();
            // Dropping the reference makes the next startTranslation build a fresh animator.
            translationAnimator = null;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // draw sets drawing before calling super.draw, which reaches this method, so the children
        // go into the layer draw already opened instead of a second nested one.
        if (drawing || !hasCornerRadius) {
            super.dispatchDraw(canvas);
        } else {
            try {
                // saveLayer renders into an offscreen buffer limited to clipRect, and restore
                // composites it back onto the canvas.
                canvas.saveLayer(clipRect, null);
                super.dispatchDraw(canvas);
                canvas.restore();
            }catch (Throwable t){
                AdLogger.e(TAG, "dispatchDraw exception, error = " + t);
            }
        }
    }


    @Override
    public void draw(Canvas canvas) {
        if (!hasCornerRadius) {
            super.draw(canvas);
        } else {
            drawing = true;
            try {
                canvas.saveLayer(clipRect, null);
                super.draw(canvas);
                canvas.restore();
            }catch (Throwable t){
                AdLogger.e(TAG, "draw exception, error = " + t);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes a still-pending deferred start before the observer goes away, then cancels the
        // shake.
        removePreDrawListener();
        stopTranslation();
        super.onDetachedFromWindow();
        AdLogger.d(TAG, "onDetachedFromWindow");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Builds the breathing child only once, copying the current field values, and sizes it to
        // this first width and height.
        if (breatheView == null) {
            breatheView = new BreatheShadowView(getContext());
            breatheView.setShadowWidth(shadowWidth);
            breatheView.setBorderWidth(borderWidth);
            breatheView.setShadowColor(shadowColor);
            breatheView.setBorderColor(borderColor);
            breatheView.setBreatheDuration(breatheDuration);
            breatheView.setBreathe(breathe);
            breatheView.setBorder(border);
            breatheView.setShadow(shadow);
            breatheView.setStartDelay(START_DELAY);
            breatheView.setTopLeftRadius(topLeftRadius);
            breatheView.setTopRightRadius(topRightRadius);
            breatheView.setBottomLeftRadius(bottomLeftRadius);
            breatheView.setBottomRightRadius(bottomRightRadius);
            LayoutParams layoutParams = new LayoutParams(w, h);
            addView(breatheView, layoutParams);
        }

        // 设置矩形及圆角
        borderRect.set(getPaddingLeft() + shadowWidth + borderWidth / 2, getPaddingTop() + shadowWidth + borderWidth / 2,
                w - getPaddingRight() - shadowWidth - borderWidth / 2, h - getPaddingBottom() - shadowWidth - borderWidth / 2);
        // borderRect is inset by padding, shadow width and half the border width, so a stroke of
        // borderWidth centred on it ends where the shadow band starts. For example, width 1080, no
        // padding, shadowWidth 30 and borderWidth 6 give left 33 and right 1047.
        Path path = new Path();
        // Path.addRoundRect takes x/y radius pairs clockwise from top-left, so bottom-right comes
        // before bottom-left.
        float[] radii = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        if (topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0) {
            path.addRoundRect(borderRect, 0, 0, Path.Direction.CW);
        } else {
            path.addRoundRect(borderRect, radii, Path.Direction.CW);
        }

        //改变大小时，更新范围
        if (!(w == oldw && h == oldh) && hasCornerRadius) {
            clipRect =
                    new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        }
    }


    //    设置边框颜色
    public void setBorderColor(int borderColor) {
        // Only stored; it reaches the breathing child only if set before the first size change.
        this.borderColor = borderColor;
    }

    //    设置边框宽度
    public void setBorderWidth(float borderWidth) {
        // Besides reaching a not-yet-created child, it shifts borderRect on the next size change.
        this.borderWidth = borderWidth;
    }

    /**
     * Turns layer drawing on or off at once, but clipRect is only built on a size change and the
     * child keeps the radii it was created with.
     */
    public void setRadius(float radius) {
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
        hasCornerRadius = radius != 0;
    }

    //    设置阴影颜色
    public void setShadowColor(int shadowColor) {
        // Only stored; it reaches the breathing child only if set before the first size change.
        this.shadowColor = shadowColor;
    }

    //    设置阴影宽度
    public void setShadowWidth(float shadowWidth) {
        // Besides reaching a not-yet-created child, it shifts borderRect on the next size change.
        this.shadowWidth = shadowWidth;
    }
}
