/*
 * Draws a small round icon near the bottom of the lock screen and turns touches on it into motion
 * of its parent container. A tap bounces the parent; an upward drag moves the parent with the
 * finger, and on release it either springs back or slides off the top while the theme app's
 * landing activity is started. All motion goes through playParentViewPosAnim, whose animating flag
 * lets only one animation run at a time. On attach, a worker thread decodes and blurs a wallpaper
 * file, and the result is posted as the background of the lock-screen root layout.
 */
package com.quadetia.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.velvotia.lockscreen.sdk.wrapper.LockscreenWrapper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.belbetec.lockscreen.R;
import com.quadetia.engine.EngineUtil;

import java.io.File;

import unnamed.AbstractLogger;
import unnamed.CommonUtil2;

/**
 * 锁屏底部区域图标绘制View
 * <p>
 * 功能特性：
 * 1. 绘制锁屏底部圆形主题图标区域，包含背景和图标资源
 * 2. 支持上下滑动交互，上滑达到一定触发条件可启动主题应用并执行过渡动画
 * 3. 支持点击后的弹跳动画交互效果
 * 4. 支持模糊壁纸背景，适配深色/浅色模式
 * 5. 支持直接调用主题应用页面跳转能力
 */
@SuppressLint("ViewConstructor")
@NBSInstrumented
public class BottomAreaIconView extends View {
    public static final String TAG = "BottomIcon";

    /**
     * 引擎对象，用于获取上下文、宿主资源与屏幕尺寸
     */
    private final EngineUtil engine;
    /**
     * 底部图标圆形背景半径，View宽高为其两倍
     */
    private float iconHalfSize;
    /**
     * 主题图标绘制区域的半边长，图标以背景圆心为中心绘制
     */
    private float iconPadding;
    /**
     * 底部主题图标在屏幕X轴方向的定位坐标
     */
    private float iconX;
    /**
     * 底部留白距离，用于计算图标的Y轴位置
     */
    private float iconSize;
    /**
     * 底部图标的圆形背景Drawable资源
     */
    private Drawable iconBackground;
    /**
     * 底部图标的实际图标资源
     */
    private Drawable themeIcon;

    // ------------------------- 触摸滑动相关属性 -------------------------
    /**
     * 手指按下时的Y轴坐标
     */
    private float touchDownY = 0f;
    /**
     * 最后一次Y轴触摸坐标
     */
    private float lastTouchY = 0f;
    /**
     * 是否已经开始滑动交互：用于区分点击和滑动操作
     */
    private boolean swipeStarted = false;
    /**
     * 是否正在执行动画：阻断重复触发动画冲突
     */
    private boolean animating = false;
    /**
     * 是否执行上滑交互
     */
    private boolean swipeUp = false;
    /**
     * 最近一次上滑移动的距离，用于判断是否触发跳转
     */
    private float dragDistance = 0f;
    /**
     * 最后一次手指移动的RawY坐标，用于计算位移增量
     */
    private float lastRawY = 0f;
    /**
     * 父视图的累计平移偏移量
     */
    private float totalTranslation = 0f;
    /**
     * 滑动动画应用的目标视图
     */
    private View draggedView;

    /**
     * 构造方法
     * 初始化图标资源及位置参数
     *
     * @param engine 底层引擎控制入口
     */
    public BottomAreaIconView(EngineUtil engine) {
        super(engine.context);
        this.engine = engine;
        init();
    }

     /**
      * Starts the landing activity first, then posts the second runnable on this view's message
      * queue 300 ms later, so it runs on the UI thread after the launch has been requested.
      */
     public static void launchLandingAfterAnim(BottomAreaIconView bottomAreaIconView, final View v) {
        bottomAreaIconView.launchThemeLandingPage();
        bottomAreaIconView.postDelayed(new BottomAreaRunnable(v,0), 300);
    }

    /**
     * 执行上滑成功后的过渡流程：
     * 1. Y轴执行位移动画
     * 2. 启动主题应用页面跳转Activity
     * 3. 300ms后重置原始View坐标
     *
     * @param v        最顶层父容器视图，用于整体上移动画
     * @param startY   动画起始Y坐标
     * @param endY     动画结束Y坐标
     */
    private void animAndlaunchTheme(View v, float startY, float endY) {
        // Passing null selects the default decelerating interpolator; if another animation is
        // already running, the call is dropped and the activity is not started.
        playParentViewPosAnim(v, new float[]{startY, endY}, 300, null, () -> launchLandingAfterAnim(this, v));
    }

    /**
     * 将图片缩放到屏幕尺寸后做半径25的高斯模糊
     *
     * @param bitmap 原始图片
     * @return 模糊后的图片
     */
    private Bitmap blurBitmap(Bitmap bitmap) {
        RenderScript renderScript = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            // Scaling to screen size, with filtering off, fixes the blur cost to one screen of
            // pixels whatever the resolution of the wallpaper file.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, engine.getScreenWidth(), engine.getScreenHeight(), false);
            renderScript = RenderScript.create(getContext());
            input = Allocation.createFromBitmap(renderScript, scaled);
            // Output has its own memory of the same type as input. The blurred result is written
            // back into scaled by copyTo.
            output = Allocation.createTyped(renderScript, input.getType());
            // U8_4 means four 8-bit channels per pixel, the layout of ARGB_8888 bitmaps; 25 is the
            // largest radius this intrinsic accepts.
            blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            blur.setRadius(25f);
            blur.setInput(input);
            blur.forEach(output);
            output.copyTo(scaled);
            return scaled;
        } finally {
            // Each native RenderScript object is released whether the blur succeeds or throws; the
            // returned bitmap is an ordinary bitmap and stays usable.
            if (renderScript != null) {
                renderScript.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
    }

     public static void bounceTranslationY( View v) {
        v.setTranslationY(0);
    }

    public static void resetTranslationY(View v) {
        v.setTranslationY(0);
    }

    public static void clearTranslationY(View v) {
        v.setTranslationY(0);
    }

     public static void applyBlurBackground(View view, BitmapDrawable drawable) {
        view.setBackground(drawable);
    }

     /**
      * Called once per frame of a float animator; the animated value becomes the view's Y
      * translation in pixels.
      */
     public static void applyAnimatedTranslation(ValueAnimator animation1, View bottomAreaParentView) {
        float animatedValue = (float) animation1.getAnimatedValue();
        bottomAreaParentView.setTranslationY(animatedValue);
    }


    /**
     * 初始化绘制资源、尺寸参数、默认位置
     * dp转换为px，加载宿主中的图标资源
     */
    private void init() {
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
        // 圆形背景半径，20dp
        iconHalfSize = dpToPx(20);
        // 图标半边长11dp，实际图标大小22dp
        iconPadding = dpToPx(11);
        // X轴定位44dp
        iconX = dpToPx(44);
        // The same 44dp value also serves as the gap kept below the icon.
        iconSize = dpToPx(44);
        // 加载底部图标背景与图标资源
        iconBackground = engine.getHostContext().getDrawable(R.drawable.engine_theme_icon_bg);
        themeIcon = engine.getHostContext().getDrawable(R.drawable.engine_bottom_theme_icon);
        // 固定图标X轴，Y轴距离屏幕底部安全间距
        float px = iconX;
        // Puts the icon's bottom edge 44dp above the screen bottom: on a 2400px screen at density
        // 3, 2400 - 132 - 120 = 2148.
        float py = engine.getScreenHeight() - iconSize - iconHalfSize * 2;
        setTranslationX(px);
        setTranslationY(py);
    }


    /**
     * 执行目标视图的平移属性动画
     * 用于图标上滑过渡动画，动画结束后回调触发外部逻辑
     *
     * @param view      目标作用视图
     * @param values    动画Y轴数值序列
     * @param duration  动画时长
     * @param interpolators 自定义补间器，传空使用默认效果
     * @param onEnd     动画结束回调
     */
    private void playParentViewPosAnim(View view, float[] values, long duration, TimeInterpolator interpolators, Runnable onEnd) {
        // While one animation runs, later requests are dropped entirely, their onEnd callbacks
        // included; fewer than two values leave nothing to animate.
        if (animating) return;
        if (values.length <= 1) return;
        animating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setDuration(duration);
        if (interpolators != null) {
            animator.setInterpolator(interpolators); // 自定义动画插值器
        } else {
            animator.setInterpolator(new DecelerateInterpolator(1.5f));
        }
        // The listener is given the target view and receives every frame update.
        animator.addUpdateListener(new BottomAreaAnimatorListener(view));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is cleared before onEnd runs, so onEnd may itself start a new
                // animation.
                animating = false;
                onEnd.run();
            }
        });
        animator.start();
    }

    /**
     * 松手后弹回初始位置动画
     *
     * @param view 需要弹回归位的目标视图
     */
    private void resetPositionAnimation(View view) {
        if (view == null) return;
        // Animates from wherever the drag left the parent back to 0 over 800 ms, and the end
        // callback sets 0 explicitly.
        playParentViewPosAnim(view, new float[]{view.getTranslationY(), 0}, 800, new DecelerateInterpolator(1.5f), () -> resetTranslationY(view));
    }

    /**
     * 直接通过Intent启动系统主题应用首页
     * 指定包名、类名并新建Task栈运行
     */
    private void launchThemeLandingPage() {
        try {
            final Intent intent = new Intent();
            // The activity is named by explicit package and class; FLAG_ACTIVITY_NEW_TASK is
            // needed when starting from a context that is not an Activity.
            intent.setClassName("com.hihonor.android.thememanager", "com.hihonor.android.thememanager.LandingPageActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            engine.context.startActivity(intent);
        } catch (Exception exception) {
            // Any failure, such as the activity not being found, is logged and swallowed, so the
            // touch handling goes on.
            AbstractLogger.getInstance().e(TAG, "Launch theme app failed e: " + AbstractLogger.printException(exception));
        }
    }

    /**
     * 点击时父视图先上弹再回落的动画
     */
    private void playBounceAnimation() {
        View parentView = getParentView();
        if (parentView == null) return;
        // The parent rises 48dp and comes back to its start over 1300 ms; the end runnable
        // receives the parent view.
        playParentViewPosAnim(parentView, new float[]{0, -dpToPx(48), 0}, 1300, new DecelerateInterpolator(1.5f), new BottomAreaRunnable(parentView,1));
    }

    /**
     * dp转换为px单位，适配设备屏幕不同密度适配布局
     *
     * @param dp 原始dp数值
     * @return 转换完成的px像素值
     */
    private float dpToPx( float dp) {
        // Example: 20dp on a density-3 display gives 60px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 获取实际实现过渡动画的父控件
     *
     * @return 返回父级容器
     */
    private View getParentView() {
        // Returns null while detached, and every caller checks for that before animating.
        return (View) getParent();
    }

    /**
     * 父容器的上级为锁屏根布局时，在子线程中加载模糊壁纸作为其背景
     */
    private void setRootViewBgForSlideUp() {
        try {
            View parentView = getParentView();
            // Works two levels up: the parent is the container the gestures move, and only a
            // grandparent of the lock-screen root layout type gets the background.
            if (parentView != null && parentView.getParent() != null) {
                View parent = (View) parentView.getParent();
                if (parent instanceof LockscreenWrapper.RootLayout) {
                    LockscreenWrapper.RootLayout rootLayout = (LockscreenWrapper.RootLayout) parent;
                    // Decoding and blurring run on a new thread, keeping file reads and the blur
                    // off the UI thread; Throwable is caught so attaching never fails here.
                    new Thread(() -> loadBlurWallpaper(rootLayout)).start();
                }
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().i(TAG, "getRootViewAndSetBg e = " + e.getMessage());
        }
    }

    /**
     * 读取解锁壁纸（深色模式下优先使用深色壁纸），模糊后在主线程设为视图背景
     *
     * @param view 要设置背景的视图
     */
    private void loadBlurWallpaper(View view) {
        try {
            String fileName = "unlock_wallpaper_0.jpg";
            // The dark file is chosen only in dark mode and only if it exists; otherwise the
            // default file is read.
            if (CommonUtil2.isDarkMode(engine.getHostContext())
                    && new File("data/themes/skin/wallpaper/unlock_dark_wallpaper_0.jpg").exists()) {
                fileName = "unlock_dark_wallpaper_0.jpg";
                AbstractLogger.getInstance().i(TAG, "setRootViewBgForSlideUp Dark mode wallpaper");
            }
            // decodeFile returns null for a missing or undecodable file, which leads to the log
            // branch.
            Bitmap wallpaper = BitmapFactory.decodeFile("data/themes/skin/wallpaper/".concat(fileName));
            if (wallpaper != null) {
                Bitmap blurred = blurBitmap(wallpaper);
                BitmapDrawable drawable = new BitmapDrawable(view.getResources(), blurred);
                // The background is set through post because view properties must be changed on
                // the UI thread.
                view.post(() -> applyBlurBackground(view, drawable));
            } else {
                AbstractLogger.getInstance().i(TAG, "setRootViewBgForSlideUp Failed to load wallpaper");
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, "setRootViewBgForSlideUp set blur wallpaper e = " + AbstractLogger.printException(e));
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a reattached view loads and blurs the wallpaper again.
        setRootViewBgForSlideUp();
    }

    /**
     * 绘制锁屏主题图标
     * 先绘制圆形背景，再叠加居中的图标资源
     *
     * @param canvas 自身View画布
     */
    public void onDraw( Canvas canvas) {
        float diam = iconHalfSize * 2;
        // 绘制背景
        if (iconBackground != null) {
            iconBackground.setBounds(0, 0, (int) diam, (int) diam);
            iconBackground.draw(canvas);
        }
        //绘制图标
        if (themeIcon != null) {
            // The icon is a square of side 2 * iconPadding centered in the circle: at density 3,
            // 60 ± 33 gives 27..93 inside the 120px background.
            themeIcon.setBounds((int) (iconHalfSize - iconPadding), (int) (iconHalfSize - iconPadding), (int) (iconHalfSize + iconPadding), (int) (iconHalfSize + iconPadding));
            themeIcon.draw(canvas);
        }
    }

    /**
     * 根据基础半径尺寸重置View实际测量宽高
     * 保持View为圆形正方形
     */
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored; the view is always a square whose side is the
        // circle's diameter.
        int diam = (int) (iconHalfSize * 2);
        setMeasuredDimension(diam, diam);
    }

    /**
     * 触摸响应处理
     * 识别上滑手势、累计位移、触发条件判断、动画调用
     *
     * @param event 触摸事件对象
     * @return true表示全权消费触摸事件，不向下传递
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because this view moves with its parent during the drag,
        // so view-local Y would shift with each translation.
        float rawY = event.getRawY();
        switch (event.getAction()) {
            //【按下事件】：初始化所有滑动参数
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts from zero translation and stores the press point, used both
                // for the direction test and for the first dragDistance.
                totalTranslation = 0;
                lastRawY = rawY;
                touchDownY = rawY;
                // 记录初始按下Y坐标，用于判断上滑方向
                lastTouchY = touchDownY;
                swipeUp = false;
                swipeStarted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = rawY - lastRawY;
                // totalTranslation always equals rawY minus the press point, so the parent follows
                // the finger both up and down.
                totalTranslation += deltaY;
                draggedView = getParentView();
                if (draggedView != null) {
                    // 直接通过父容器设置Y轴随手指移动
                    draggedView.setTranslationY(totalTranslation);
                }
                lastRawY = rawY;
                // 上滑判断：按下到当前超过20px，标记上滑状态
                if ((rawY - touchDownY) < -20) {
                    swipeUp = true;
                    swipeStarted = true;
                    dragDistance = Math.abs(rawY - lastTouchY);
                    lastTouchY = rawY;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 处理上滑拖动后的结果
                if (swipeUp) {
                    draggedView = getParentView();
                    if (draggedView != null) {
                        // endY moves the parent one full screen height up, off the top.
                        float endY = -engine.getScreenHeight();
                        float startY = draggedView.getTranslationY();
                        final View v = draggedView;
                        // 滑动距离超过20，且Y轴位移超过屏幕10%，触发跳转过渡动画
                        boolean notMovingEnough = dragDistance <= 20f;
                        // Launch needs both a last step over 20px and a translation beyond 10% of
                        // the screen: on a 2400px screen, startY -300 passes (-300 < -240) while
                        // -200 springs back. A slow final movement springs back too, however far
                        // the drag went.
                        boolean notInScreen = startY >= 0.1f * endY;
                        boolean isNotMoved = notMovingEnough || notInScreen;
                        if (isNotMoved) {
                            resetPositionAnimation(v);
                        } else {
                            animAndlaunchTheme(v, startY, endY);
                        }
                    }
                } else if (!swipeStarted && !animating) {
                    // 点击触发弹跳动画
                    playBounceAnimation();
                }
                // Swipe state is cleared on every release or cancel; the next DOWN resets the
                // rest.
                swipeUp = false;
                swipeStarted = false;
                dragDistance = 0;
                break;
            default:
                break;
        }
        // Returning true for every event, DOWN included, keeps this view receiving the MOVE and UP
        // events of each gesture.
        return true;
    }

    /**
     * 对外暴露，动态修改底部主题图标
     *
     * @param drawable 替换后的图标资源
     */
    public void setThemeIcon(Drawable drawable) {
        themeIcon = drawable;
        // Only a redraw is needed, since the size depends on iconHalfSize and not on the drawable.
        invalidate();
    }
}
