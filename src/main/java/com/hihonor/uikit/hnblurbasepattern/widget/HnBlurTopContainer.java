/*
 * A FrameLayout for top-area content that can clip itself to rounded corners and records its
 * original background for blur handling. draw builds clipPath from either an explicit eight-value
 * radii array or topCornerRadius and clips the canvas. super.draw then reaches dispatchDraw, which
 * installs an outline provider that reads the same path, so the view outline matches the clip.
 * onFinishInflate captures the original background once and prepares a transparent drawable as the
 * blurred background.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hnblurbasepattern.R;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurTopPatternInterface;
import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;

/**
 * 不需要处理底部分割线和底部状态栏背景色
 */
public class HnBlurTopContainer extends FrameLayout {
    private static final String LOG_TAG = "HnBlurTopContainer";
    /**
     * 当前模糊背景状态
     */
    protected int mCountableBlurState = DEFAULT_VALUE;

    protected Drawable mBlurredBackground;

    /**
     * 原始背景
     */
    protected Drawable mOriginalBackground;

    /**
     * 背景否初始化的标志位
     */
    protected boolean mIsBackgroundInitialized;

    /**
     * 默认值
     */
    private static final int DEFAULT_VALUE = 0;
    /**
     * Explicit radii from setCornerRadius. They are used only when the array has exactly eight
     * entries; otherwise topCornerRadius applies.
     */
    private float[] cornerRadii;
    private Path clipPath = new Path();

    private RectF clipBounds = new RectF();

    private float topCornerRadius;

    /**
     * Reads the clipPath built in draw. An empty path, such as one from before the first sized
     * draw, leaves the Outline unset.
     */
    private final ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            if (clipPath != null && !clipPath.isEmpty()) {
                outline.setPath(clipPath);
            }
        }
    };

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public HnBlurTopContainer(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   Attributes
     */
    public HnBlurTopContainer(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   Attributes
     * @param defStyleAttr 默认style
     */
    public HnBlurTopContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    /**
     * 获取圆角半径数组
     *
     * @return 圆角半径数组
     */
    private float[] getCornerRadii() {
        // A valid explicit array wins. Otherwise topCornerRadius fills the last four entries,
        // which in Android's radii order are bottom-right and bottom-left, so radius 16 gives
        // 0,0,0,0,16,16,16,16.
        if (cornerRadii != null && cornerRadii.length == 8) {
            return cornerRadii;
        }
        float r = topCornerRadius;
        return new float[]{0, 0, 0, 0, r, r, r, r};
    }

    private boolean hasCornerRadius() {
        // True when topCornerRadius is nonzero or an eight-value array is set. With radius 0 and a
        // four-entry array it returns false. With radius 8 and that same array it returns true,
        // and getCornerRadii falls back to the radius.
        if (Float.compare(topCornerRadius, 0.0f) == 0) {
            if (cornerRadii == null) {
                return false;
            } else if (cornerRadii.length != 8) {
                return false;
            }
        }
        return true;
    }

    /**
     * 有圆角时按轮廓裁剪后绘制子视图。
     *
     * @param canvas 画笔
     */
    @SuppressLint("NewApi")
    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // draw filled clipPath just before calling super.draw, so the provider installed here sees
        // the current path.
        if (hasCornerRadius()) {
            setOutlineProvider(outlineProvider);
            setClipToOutline(true);
        }
        super.dispatchDraw(canvas);
    }

    @SuppressLint("NewApi")
    @Override
    public void draw(@NonNull Canvas canvas) {
        if (hasCornerRadius()) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // Before the first measure both sizes are 0, so no clip is built and clipPath stays as
            // it was.
            if (width > 0 && height > 0) {
                clipPath.reset();
                clipBounds.set(0, 0, width, height);
                float[] cornerRadii = getCornerRadii();
                HnCurvatureRoundUtils.clipCanvasWithType(getContext(), canvas, clipPath,
                        HnCurvatureRoundUtils.getWidgetsRoundType(this), clipBounds, cornerRadii);
            }
        }
        super.draw(canvas);
    }

    /**
     * 处理是否需要为背景设置内边距
     *
     * @param background 背景
     * @return 带有内边距的背景
     */
    protected Drawable drawableSetPadding(Drawable background) {
        return background;
    }

    protected int getContainerMeasureHeight() {
        return getMeasuredHeight();
    }

    /**
     * 获取默认背景
     *
     * @return 默认背景
     */
    protected Drawable getDefaultBackground() {
        return new ColorDrawable(getResources().getColor(R.color.magic_color_bg_cardview));
    }

    /**
     * 获取额外高度
     *
     * @return 额外高度
     */
    protected int getExtraHeight() {
        return 0;
    }

    public String getHonorWidgetName() {
        return HnBlurTopContainer.class.getName();
    }

    /**
     * 获取BlurTopToolbarPattern子布局
     *
     * @return BlurTopToolbarPattern实例
     */
    public HnBlurTopPatternInterface getTopPattern() {
        HnBlurTopPatternInterface interatitial = null;
        // Only direct children are checked and the first match wins; when none matches, the error
        // is logged and null is returned.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof HnBlurTopPatternInterface) {
                interatitial = (HnBlurTopPatternInterface) view;
                break;
            }
        }
        if (interatitial == null) {
            HnLogger.error(LOG_TAG, "getTopPattern is null!");
        }
        return interatitial;
    }

    /**
     * 初始化获取背景
     */
    protected void initBackground() {
        if (mIsBackgroundInitialized) {
            return;
        }
        mIsBackgroundInitialized = true;
        mOriginalBackground = getBackground();
        mOriginalBackground = drawableSetPadding(mOriginalBackground);
        // On the first call, the blurred background is always set to a new transparent
        // ColorDrawable.
        mBlurredBackground = new ColorDrawable(Color.TRANSPARENT);

        // Without a background from XML or code, the card color default becomes both the stored
        // original and the applied background.
        if (mOriginalBackground == null) {
            mOriginalBackground = drawableSetPadding(getDefaultBackground());
            setBackground(mOriginalBackground);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initBackground();
    }

    public void setBlurBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public void setCornerRadius(float[] radius) {
        // The array is stored as passed, not copied, so later changes by the caller show on the
        // next draw; invalidate schedules that draw.
        this.cornerRadii = radius;
        invalidate();
    }

    protected void setTopCornerRadius(float topCornerRadius) {
        // Changing the radius only takes effect on the redraw that invalidate requests, when draw
        // rebuilds clipPath.
        this.topCornerRadius = topCornerRadius;
        invalidate();
    }
}
