/*
 * A FrameLayout that hosts bottom-area content over a blurred background. It clips its top
 * corners, draws a divider line, and picks a mask color for its blur controller from its own
 * layout. Construction reads two style flags and two mask colors and builds a YoYoBysideHelper.
 * setBlurControllers must then supply at least the primary HnBlurController before the first
 * layout or draw, because onLayout and dispatchDraw call it directly. onFinishInflate captures the
 * original background once, and the background setters swap in transparency whenever the helper
 * reports that the transparent navigation condition holds.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnblurbasepattern.R;
import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;

/**
 * 毛玻璃模糊背景判别模式容器类
 * 会单独处理底部状态栏背景色
 */
public class HnBlurBottomContainer extends FrameLayout {
    /**
     * 毛玻璃模糊背景处理类
     */
    private HnBlurController primaryBlurController;

    /**
     * Optional; when null, only the primary controller decides whether the divider is drawn.
     */
    private HnBlurController secondaryBlurController;

    protected YoYoBysideHelper mYoYoHelper;
    /**
     * 当前模糊背景状态
     */
    protected int mCountableBlurState = DEFAULT_STATE;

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
     * 透明背景
     */
    protected final Drawable mTransparentBackground = new ColorDrawable(Color.TRANSPARENT);

    /**
     * 状态初始化默认为0
     */
    private static final int DEFAULT_STATE = 0;

    /**
     * Radius for the top corners of the clip, also used as the divider's horizontal inset; 0 turns
     * clipping off.
     */
    private float bottomCornerRadius;

    /**
     * Rebuilt in each dispatchDraw and read later by the outline provider, so the outline follows
     * the most recent clip.
     */
    private Path clipPath = new Path();

    private RectF clipBounds = new RectF();

    private Rect dividerBounds = new Rect();
    private Drawable divider;

    /**
     * Read from hnAddToolbarMenu, default true; here it is only exposed through isAddToolbarMenu.
     */
    private boolean addToolbarMenu;
    /**
     * Mask colors handed to the primary controller in onLayout: the toolbar color when children
     * take up space beyond the padding, the card color otherwise.
     */
    private int defaultMaskColor;
    private int toolbarMaskColor;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public HnBlurBottomContainer(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   Attributes
     */
    public HnBlurBottomContainer(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   Attributes
     * @param defStyleAttr 默认style
     */
    public HnBlurBottomContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.HnBlurBottomContainer, defStyleAttr, 0);
        // hnTransparentNav defaults to true and is only passed on to YoYoBysideHelper, which later
        // decides whether backgrounds are forced transparent.
        boolean transparentNav = arr.getBoolean(R.styleable.HnBlurBottomContainer_hnTransparentNav, true);
        addToolbarMenu = arr.getBoolean(R.styleable.HnBlurBottomContainer_hnAddToolbarMenu, true);
        arr.recycle();
        setClickable(true);
        Resources res = getResources();
        defaultMaskColor = res.getColor(R.color.magic_color_bg_cardview);
        toolbarMaskColor = res.getColor(R.color.magic_toolbar_bg);
        // Assigned after super() returns, so any background call made during the superclass
        // constructor sees a null helper; the setBackground overrides check for that.
        mYoYoHelper = new YoYoBysideHelper(context, transparentNav);
    }

    /**
     * 绘制子视图，按顶部圆角裁剪并在需要时绘制分割线。
     *
     * @param canvas 画笔
     */
    @SuppressLint("NewApi")
    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();

        clipPath.reset();
        // With radius 24 the array becomes 24,24,24,24,0,0,0,0. The first four entries are the
        // top-left and top-right x/y pairs in Android's radii order, so only the top corners are
        // rounded.
        if (Float.compare(bottomCornerRadius, 0.0f) != 0) {
            float cornerRadius = bottomCornerRadius;
            float[] cornerRadii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    0.0f, 0.0f, 0.0f, 0.0f};
            int left = 0;
            int top = 0;
            int right = getMeasuredWidth();
            int bottom = getMeasuredHeight();
            clipBounds.set(left, top, right, bottom);
            HnCurvatureRoundUtils.clipCanvasWithType(getContext(), canvas, clipPath,
                    HnCurvatureRoundUtils.getWidgetsRoundType(this), clipBounds, cornerRadii);
            // The outline reuses clipPath, so clipToOutline matches the canvas clip. A new
            // provider is installed on every draw that has a radius.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setPath(clipPath);
                }
            });
            setClipToOutline(true);
        }

        // Children draw first so the divider lands on top of them. The divider is drawn if either
        // controller asks for it.
        super.dispatchDraw(canvas);
        if (secondaryBlurController == null) {
            if (primaryBlurController.isDrawBottomDivider()) {
                drawBottomDivider(canvas);
            }
        } else {
            if (primaryBlurController.isDrawBottomDivider() || secondaryBlurController.isDrawBottomDivider()) {
                drawBottomDivider(canvas);
            }
        }
        canvas.restore();
    }

    /**
     * 绘制分割线。
     *
     * @param canvas 画笔
     */
    protected void drawBottomDivider(Canvas canvas) {
        if (divider == null) {
            return;
        }
        // The divider runs along the top edge, inset by the corner radius on both sides so it
        // stays clear of the rounded corners. With width 1080 and radius 24 it spans x 24 to 1056
        // and is as tall as the drawable's intrinsic height. The int casts truncate fractional
        // radii.
        dividerBounds.left = (int) bottomCornerRadius;
        dividerBounds.right = (int) (getRight() - getLeft() - bottomCornerRadius);
        dividerBounds.top = 0;
        dividerBounds.bottom = divider.getIntrinsicHeight();
        divider.setBounds(dividerBounds);
        divider.draw(canvas);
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

    protected int getContainerTop() {
        return getTop();
    }

    /**
     * 获取默认背景
     *
     * @return 默认背景
     */
    protected Drawable getDefaultBackground() {
        return new ColorDrawable(getResources().getColor(R.color.magic_toolbar_bg));
    }

    public String getHonorWidgetName() {
        return HnBlurBottomContainer.class.getName();
    }

    /**
     * 获取原始背景
     *
     * @return 原始背景
     */
    Drawable getOriginalBackground() {
        return mOriginalBackground;
    }

    /**
     * 获取YoYoBysideHelper实例
     *
     * @return YoYoBysideHelper实例
     */
    YoYoBysideHelper getYoYoBysideHelper() {
        return mYoYoHelper;
    }

    /**
     * 初始化获取背景
     */
    protected void initBackground() {
        // Runs once. The flag is set before any work, so later calls keep the background captured
        // the first time.
        if (mIsBackgroundInitialized) {
            return;
        }
        mIsBackgroundInitialized = true;
        mOriginalBackground = getBackground();
        mOriginalBackground = drawableSetPadding(mOriginalBackground);
        // With no background from XML or code, the default toolbar color becomes both the
        // remembered original and the applied background. setBackground may still apply the
        // transparent drawable instead, while mOriginalBackground keeps the color.
        if (mOriginalBackground == null) {
            mOriginalBackground = drawableSetPadding(getDefaultBackground());
            setBackground(mOriginalBackground);
        }
    }

    protected void invalidateDivider() {
        // Requires setDivider to have supplied a divider. Redraws only the strip at the top where
        // drawBottomDivider paints.
        invalidate(0, 0, getMeasuredWidth(), divider.getIntrinsicHeight());
    }

    public boolean isAddToolbarMenu() {
        return addToolbarMenu;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initBackground();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 是否有子控件
        boolean hasChild = getChildCount() != 0;
        if (hasChild) {
            // True when height differs from the summed vertical padding, meaning children take
            // space. For padding 0 top and 48 bottom, height 48 gives false and the card color;
            // height 200 gives true and the toolbar color.
            boolean alignParentBottom = getHeight() != (getPaddingTop() + getPaddingBottom());
            if (alignParentBottom) {
                primaryBlurController.setBottomBlurMaskColor(toolbarMaskColor, false);
            } else {
                primaryBlurController.setBottomBlurMaskColor(defaultMaskColor, false);
            }
        } else {
            primaryBlurController.setBottomBlurMaskColor(defaultMaskColor, false);
        }
        // Runs after the mask color is chosen, so the helper sees the container already laid out.
        mYoYoHelper.calculateChildState(this);
    }

    @Override
    public void setBackground(Drawable background) {
        // While the helper reports the transparent navigation condition, any requested background
        // is replaced by the shared transparent drawable, and the requested one is not kept here.
        if (mYoYoHelper != null && mYoYoHelper.isSatisfyTransparentNav()) {
            super.setBackground(mTransparentBackground);
        } else {
            super.setBackground(background);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Same rule as setBackground for plain colors: the requested color is dropped in favor of
        // transparent.
        if (mYoYoHelper != null && mYoYoHelper.isSatisfyTransparentNav()) {
            super.setBackgroundColor(Color.TRANSPARENT);
        } else {
            super.setBackgroundColor(color);
        }
    }

    /**
     * 给背景设置Drawable
     *
     * @param drawable 设置的Drawable对象
     */
    protected void setBlurBackground(Drawable drawable) {
        setBackground(drawable);
    }

    protected void setBlurControllers(HnBlurController primaryBlurController, HnBlurController secondaryBlurController) {
        this.primaryBlurController = primaryBlurController;
        this.secondaryBlurController = secondaryBlurController;
    }

    protected void setBottomCornerRadius(float bottomCornerRadius) {
        this.bottomCornerRadius = bottomCornerRadius;
    }

    /**
     * 设置分割线
     *
     * @param divider 分割线
     */
    protected void setDivider(Drawable divider) {
        this.divider = divider;
    }

    /**
     * 设置原始背景
     *
     * @param originalBackground 原始背景
     */
    void setOriginalBackground(Drawable originalBackground) {
        mOriginalBackground = originalBackground;
    }
}
