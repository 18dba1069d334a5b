/*
 * Builds and shows a menu popup around a framework PopupWindow whose content is an inflated
 * HnNormalMenuLayout holding an optional top container, a list and an optional bottom container.
 * The constructor first tries to build a platform popup class looked up by name, falls back to a
 * plain PopupWindow, and swaps the window's private WindowManager for a proxy so preInvokePopup
 * sees the decor view before it is added. Showing runs prepareShow, which computes width from the
 * column system and content, measures height, syncs the theme, sets the content view and registers
 * configuration callbacks. It then hands off to the current HnMenuShowRule, after which a global
 * layout listener watches the host window for resizes. New adapter data, fold state changes and
 * window resizes feed back into the same width and height calculation, and dismissal tears the
 * listener and callbacks down before notifying the rule and the caller's listener.
 */
package com.hihonor.uikit.hnlistpopupwindow.widget;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hnlistpopupwindow.R;
import com.hihonor.uikit.hnlistpopupwindow.adapter.HnGridDataAdapter;
import com.hihonor.uikit.hnlistpopupwindow.adapter.HnQuickAccessDataAdapter;
import com.hihonor.uikit.hnlistpopupwindow.adapter.HnStatusIconDataAdapter;
import com.hihonor.uikit.hnlistpopupwindow.data.TextButtonData;
import com.hihonor.uikit.hnlistpopupwindow.data.TitleData;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnPopupConstant.BottomStyle;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnPopupConstant.ThemeStyle;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnPopupConstant.TopStyle;
import com.hihonor.uikit.hnlistpopupwindow.widget.util.MeasureUtils;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyCompat;
import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyPlatform;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.utils.ThemeStateHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 通用各类型弹框构造器
 */
public class HnNormalPopupWindow
    implements ShowableMenu, ComponentCallbacks2 {
    /**
     * 日志Tag标志
     */
    private static final String TAG = "HnNormalPopupWindow";

    /**
     * HwPopupWindow类全限定名
     */
    private static final String HW_POPUP_WINDOW_CLASS_NAME = "com.hihonor.android.widget.HwPopupWindow";

    /**
     * PopupWindowEx类全限定名
     */
    private static final String POPUP_WINDOW_EX_CLASS_NAME = "com.hihonor.android.widget.PopupWindowEx";

    /**
     * 弹出窗口
     */
    protected PopupWindow mPopupWindow;

    /**
     * 弹框内容容器
     */
    protected HnNormalMenuLayout mContainerView;
    /**
     * Set only in createPopupWindow when the platform popup class could be constructed;
     * showAsToolbarMenu does nothing while it is false.
     */
    protected boolean mIsHonorPopup = false;
    /**
     * Non-null while a layout listener is installed; addLayoutListener uses it as the guard
     * against adding a second listener, and removeLayoutListener clears it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * 是否已注册 ComponentCallbacks2
     */
    private boolean callbacksRegistered = false;

    /**
     * The ViewTreeObserver the listener was added to, kept so that removal happens on that same
     * observer even if the root view's observer has changed since.
     */
    private ViewTreeObserver observedTreeObserver;

    /**
     * 上次记录的窗口高度，-1 表示未初始化
     */
    private int lastWindowHeight = -1;

    /**
     * 是否需要重新计算（配置变更等场景触发）
     */
    private boolean needsRecalculate = false;

    /**
     * 应用程序的上下文
     */
    private Context context;

    /**
     * Popup窗口的宽度。
     */
    private int popupWidth = 0;

    /**
     * Popup窗口的高度。
     */
    private int popupHeight = 0;

    /**
     * 内容区左右边距
     */
    private int horizontalPadding;

    /**
     * 各元素间基础安全间距
     */
    private int safeSpace;

    /**
     * 各元素间双倍安全间距
     */
    private int doubleSafeSpace;

    /**
     * 图标与文本间距
     */
    private int iconTextSpace;

    /**
     * 左侧图标宽度
     */
    private int leftIconWidth;

    /**
     * 列表项起始内边距
     */
    private int itemPaddingStart;

    /**
     * 列表项末尾内边距
     */
    private int itemPaddingEnd;

    /**
     * title字号
     */
    private float titleTextSize;

    /**
     * subtitle字号
     */
    private float subtitleTextSize;

    /**
     * 勾选图标尺寸
     */
    private int checkmarkIconSize;

    /**
     * 箭头图标尺寸
     */
    private int arrowIconSize;

    /**
     * 背景中的渐变Drawable
     */
    private GradientDrawable gradientDrawable;

    /**
     * 栅格系统，提供列宽信息
     */
    private HwColumnSystem columnSystem;

    /**
     * 容器距离屏幕左右间距
     */
    private int horizontalMargin;

    /**
     * 当前深浅色模式
     */
    private int uiMode;

    /**
     * 当前屏幕方向
     */
    private int orientation;

    /**
     * 当前屏幕高度（dp）
     */
    private int screenHeightDp = 0;

    /**
     * 当前屏幕宽度（dp）
     */
    private int screenWidthDp = 0;

    /**
     * 面板圆角
     */
    private float cornerRadius = 0;

    /**
     * 各角的圆角半径数组
     */
    private float[] cornerRadii = null;

    /**
     * 监听布局变化的窗口根视图
     */
    private View windowView;

    /**
     * 是否处于主题中
     */
    private final boolean inTheme;

    /**
     * 锚点视图
     */
    private View anchorView;

    /**
     * When true, a night-mode change seen by onConfigurationChanged or by prepareShow reapplies
     * the theme; applyThemeStyle also hands this flag to the list view.
     */
    private boolean followSystemTheme;

    /**
     * Style and scene passed by reflection to the platform popup whenever prepareShow sets content
     * on a hidden window; both are changed through setViewStyleWithScenes.
     */
    private StyleType transparencyStyle = StyleType.NORMAL;

    /**
     * 透明化场景模式
     */
    private int sceneMode = SceneType.General.getMode();

    /**
     * Stays null unless a ThemeMode constructor was used; resolveThemeStyleFromMode treats null as
     * FOLLOW_SYSTEM_NORMAL.
     */
    private ThemeMode themeMode;

    /**
     * 通用列表类型PopUp主题样式
     */
    private ThemeStyle themeStyle;

    /**
     * 显示规则
     */
    private HnMenuShowRule showRule;

    /**
     * 界面消失时响应的回调接口
     */
    private PopupWindow.OnDismissListener onDismissListener;

    /**
     * HnNormalPopupWindow
     *
     * @param context the application's context
     */
    public HnNormalPopupWindow(@NonNull Context context) {
        // Each shorter constructor fills the next argument with null or zero, ending in the
        // five-argument constructor with no decorator context.
        this(context, (AttributeSet) null);
    }

    /**
     * HnNormalPopupWindow
     *
     * @param context the application's context
     * @param attrs   the attr from layout
     */
    public HnNormalPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * HnNormalPopupWindow
     *
     * @param context  the application's context
     * @param attrs    the attr from layout
     * @param defStyle the default style from theme
     */
    public HnNormalPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * HnNormalPopupWindow
     *
     * @param context     the application's context
     * @param attrs       the attr from layout
     * @param defStyle    the default style from theme
     * @param defStyleRes the default style resource
     */
    public HnNormalPopupWindow(@NonNull Context context,
        @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
        // A null decorator context makes the PopupWindow be created with the same context that
        // supplies resources.
        this(context, null, attrs, defStyle, defStyleRes);
    }

    /**
     * 主题模式枚举
     */
    public enum ThemeMode {
        /**
         * 固定浅色模式
         */
        FIXED_LIGHT,

        /**
         * 固定深色模式
         */
        FIXED_DARK,

        /**
         * 固定沉浸式浅色模式
         */
        FIXED_IMMERSIVE_LIGHT,

        /**
         * 固定沉浸式深色模式
         */
        FIXED_IMMERSIVE_DARK,

        /**
         * 跟随系统普通模式
         */
        FOLLOW_SYSTEM_NORMAL,

        /**
         * 跟随系统沉浸式模式
         */
        FOLLOW_SYSTEM_IMMERSIVE
    }

    /**
     * HnNormalPopupWindow
     *
     * @param context          the application's context
     * @param decoratorContext context used to create the PopupWindow, may be null
     * @param attrs            the attr from layout
     * @param defStyle         the default style from theme
     * @param defStyleRes      the default style resource
     */
    public HnNormalPopupWindow(@NonNull Context context, Context decoratorContext, @Nullable AttributeSet attrs,
        int defStyle, int defStyleRes) {
        // Order matters here: the PopupWindow must exist before the dismiss listener and
        // configShowRule touch it, the container must be inflated before applyThemeStyle colors
        // its dividers, and loadDimensions must run before any width is calculated.
        this.context = context;
        // Read once; when true applyThemeStyle keeps the popup's own background and only reads its
        // corner radius instead of installing one of the bundled drawables.
        inTheme = ThemeStateHelper.isInTheme(context);
        HnLogger.debug(TAG, "defStyleAttr:" + defStyle);

        // create PopupWindow instance
        mPopupWindow = createPopupWindow(decoratorContext != null ? decoratorContext
            : context, attrs,
            defStyle != 0 ? defStyle : android.R.attr.listPopupWindowStyle, defStyleRes);

        // base initial
        popupWidth = this.context.getResources().getDimensionPixelSize(R.dimen.popup_window_min_width);
        // Side margin on each side of the screen; calculateDesiredWidth caps the content width at
        // screen width minus twice this value.
        horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.popup_window_margin_horizontal);

        // Record initial configuration state
        uiMode = this.context.getResources().getConfiguration().uiMode
            & Configuration.UI_MODE_NIGHT_MASK;
        // These baselines let onConfigurationChanged tell a rotation or a screen size change apart
        // from other configuration updates; only the night bits of uiMode were kept above, so
        // other uiMode bits never trigger a theme switch.
        orientation = this.context.getResources().getConfiguration().orientation;
        screenHeightDp = this.context.getResources().getConfiguration().screenHeightDp;
        screenWidthDp = this.context.getResources().getConfiguration().screenWidthDp;

        // inflate layout
        inflateContainer();

        // initial dismiss listener
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Teardown runs first: stop watching the window and the configuration, then let the
            // show rule reset its own state, then notify the listener the caller set through
            // setOnDismissListener, if any.
            @Override
            public void onDismiss() {
                removeLayoutListener();
                unregisterCallbacks();
                if (showRule != null) {
                    showRule.onDismiss();
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });

        // Pixel sizes for list width calculation are loaded only here, once, not again on
        // configuration change.
        loadDimensions();

        // Creates the column system on first call; later calls from calculateDesiredWidth refresh
        // the same instance from the context.
        updateColumnSystem();

        // Installs the first-level rule, which showAsDropDown requires, and sets the focus,
        // outside-touch, input-method and clipping flags on the PopupWindow.
        configShowRule(new HnMenuShowRuleFirstLevel());

        /*
         * Default mode is followSystemTheme.
         */
        followSystemTheme = true;

        // Default follow-system theme: DARK or Light chosen from the night bits of the current
        // configuration.
        if (isNightMode()) {
            themeStyle = ThemeStyle.DARK;
        } else {
            themeStyle = ThemeStyle.Light;
        }

        // Applied while themeMode is still null; the ThemeMode constructors apply their own style
        // again afterwards.
        applyThemeStyle(themeStyle);
    }

    /**
     * 指定主题模式的构造方法
     *
     * @param context   the application's context
     * @param themeMode 主题模式
     */
    public HnNormalPopupWindow(@NonNull Context context, @NonNull ThemeMode themeMode) {
        this(context, null, themeMode);
    }

    /**
     * 指定父容器主题模式的构造方法
     *
     * @param context          应用程序上下文
     * @param decoratorContext 父容器对象
     * @param themeMode        主题模式
     */
    public HnNormalPopupWindow(@NonNull Context context, Context decoratorContext, @NonNull ThemeMode themeMode) {
        // The delegated constructor has already applied a follow-system style; the fields set
        // below override it with the style the given mode resolves to.
        this(context, decoratorContext, null, 0, 0);
        this.themeMode = themeMode;
        this.themeStyle = resolveThemeStyleFromMode(themeMode);

        // 设置 followSystemTheme 标志（用于配置变化时的主题同步）
        this.followSystemTheme = (themeMode == ThemeMode.FOLLOW_SYSTEM_NORMAL
            || themeMode == ThemeMode.FOLLOW_SYSTEM_IMMERSIVE);
        // The flag above is assigned before this call, so this style pass hands the list view
        // the value chosen for the mode.
        applyThemeStyle(themeStyle);
    }

    /**
     * Tries the platform popup class by name with the same four constructor arguments; if the
     * class cannot be found or the helper returns anything that is not a PopupWindow, the
     * framework PopupWindow is built instead. Either result receives the WindowManager proxy
     * before it is returned.
     */
    private PopupWindow createPopupWindow(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        Object popupWindowObj = null;
        try {
            final Class<?> hwPopUpWindowClass = Class.forName(HW_POPUP_WINDOW_CLASS_NAME);
            popupWindowObj = HwReflectUtil.getConstructedInstance(hwPopUpWindowClass,
                new Class[] {Context.class, AttributeSet.class, int.class, int.class},
                new Object[] {context, attrs, defStyle, defStyleRes});
        } catch (ClassNotFoundException e) {
            // A class that cannot be found only prints the stack trace; popupWindowObj stays null,
            // so the fallback branch below runs.
            e.printStackTrace();
        }
        PopupWindow popupWindow;
        if (popupWindowObj instanceof PopupWindow) {
            mIsHonorPopup = true;
            popupWindow = (PopupWindow) popupWindowObj;
        } else {
            popupWindow = new PopupWindow(context, attrs, defStyle, defStyleRes);
        }
        hookWindowManager(popupWindow);
        return popupWindow;
    }

    /**
     * Hook PopupWindow's WindowManager to intercept view additions.
     */
    private void hookWindowManager(PopupWindow popupWindow) {
        // Replaces the private mWindowManager field declared on PopupWindow with a proxy. If the
        // field cannot be read or set, or does not hold a WindowManager, the popup keeps its own
        // manager and preInvokePopup is simply never called.
        try {
            Field field = PopupWindow.class.getDeclaredField("mWindowManager");
            if (field == null) {
                return;
            }
            field.setAccessible(true);
            // The instanceof test also rejects a null field value, so the popup is left untouched
            // when no manager is set.
            if (!(field.get(popupWindow) instanceof WindowManager)) {
                return;
            }
            WindowManager windowManager = (WindowManager) field.get(popupWindow);
            if (windowManager != null) {
                field.set(popupWindow, createWindowManagerProxy(windowManager));
            }
        } catch (NoSuchFieldException | IllegalAccessException errorMessage) {
            HnLogger.error(TAG, "hookWindowManager failed: " + errorMessage.getMessage());
        }
    }

    /**
     * Create a proxy for WindowManager that forwards every call to the real WindowManager
     * and intercepts addView calls of the popup decor view.
     */
    private WindowManager createWindowManagerProxy(WindowManager realWindowManager) {
        // The proxy implements only the WindowManager interface and routes every call through
        // handleWindowManagerCall together with the captured real manager.
        return (WindowManager) Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
            new Class[] {WindowManager.class},
            (proxy, method, args) -> handleWindowManagerCall(realWindowManager, proxy, method, args));
    }

    /**
     * Handles a call on the WindowManager proxy.
     *
     * @param realWindowManager realWindowManager
     * @param original the proxy instance
     * @param method method
     * @param args args
     * @return the result
     * @throws Throwable exception
     */
    private Object handleWindowManagerCall(WindowManager realWindowManager, Object original,
        Method method, Object[] args) throws Throwable {
        // Only an addView with exactly two arguments, a FrameLayout whose class name contains
        // PopupDecorView and a WindowManager.LayoutParams, triggers preInvokePopup; the same
        // params object is then passed on, so any change made to it takes effect on the window
        // being added.
        String methodName = method.getName();
        if ("addView".equals(methodName) && args != null && args.length == 2) {
            Object decorView = args[0];
            if ((decorView instanceof FrameLayout) && (args[1] instanceof WindowManager.LayoutParams)
                && (decorView.getClass().getName().contains("PopupDecorView"))) {
                preInvokePopup((FrameLayout) args[0], (WindowManager.LayoutParams) args[1]);
            }
        }
        // Every call, addView included, is always forwarded to the real manager after the optional
        // hook.
        try {
            return method.invoke(realWindowManager, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so callers receive the exception the real
            // WindowManager threw, exactly as if no proxy stood in between.
            throw e.getCause() != null ? e.getCause() : e;
        }
    }

    /**
     * 注册 ComponentCallbacks2（幂等）
     */
    private void registerCallbacks() {
        // The flag makes repeated show calls register only once and lets unregisterCallbacks
        // return early when nothing was registered.
        if (callbacksRegistered || context == null) {
            return;
        }
        context.registerComponentCallbacks(this);
        callbacksRegistered = true;
    }

    /**
     * 注销 ComponentCallbacks2（幂等）
     */
    private void unregisterCallbacks() {
        if (!callbacksRegistered || context == null) {
            return;
        }
        context.unregisterComponentCallbacks(this);
        callbacksRegistered = false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The container's max height is refreshed even while hidden; the size and theme checks
        // below run only while the popup is showing, so changes that happen while hidden are not
        // recorded here.
        if (mContainerView == null || mPopupWindow == null) {
            return;
        }

        // Update max height on configuration change
        mContainerView.updateMaxHeight(newConfig);

        if (!mPopupWindow.isShowing()) {
            return;
        }

        // 检测方向变化或屏幕尺寸变化
        if (newConfig.orientation != orientation
            || screenHeightDp != newConfig.screenHeightDp
            || screenWidthDp != newConfig.screenWidthDp) {
            // The new values become the baseline; needsRecalculate is consumed by the next global
            // layout pass in checkWindowResize, which then posts updatePosition.
            orientation = newConfig.orientation;
            screenHeightDp = newConfig.screenHeightDp;
            screenWidthDp = newConfig.screenWidthDp;
            needsRecalculate = true;
        }

        // 主题模式细化检测：提取 uiMode 的实际主题值
        final int newUiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Example: switching to dark mode moves the masked value from UI_MODE_NIGHT_NO to
        // UI_MODE_NIGHT_YES; themeStyle is recomputed from themeMode, so FIXED_LIGHT stays Light
        // while FOLLOW_SYSTEM_IMMERSIVE becomes IMMERSIVE_DARK, and the style is only applied when
        // following the system.
        if (newUiMode != uiMode) {
            uiMode = newUiMode;
            // 重新计算 themeStyle
            themeStyle = resolveThemeStyleFromMode(themeMode);

            // 如果跟随系统，应用新主题
            if (followSystemTheme) {
                applyThemeStyle(themeStyle);
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // 无需处理
    }

    @Override
    public void onLowMemory() {
        // 无需处理
    }

    /**
     * preInvokePopup
     *
     * @param hiddenDecorView the popup decor view about to be added
     * @param params the layout params of the popup decor view
     */
    protected void preInvokePopup(FrameLayout hiddenDecorView, WindowManager.LayoutParams params) {
        // Called from the WindowManager proxy just before the popup decor view is added; the base
        // implementation only logs, and subclasses may override it to adjust the view or its
        // layout params.
        HnLogger.debug(TAG, "preInvokePopup：" + hiddenDecorView);
    }

    /**
     * Uses the display height in pixels, lowered to the host window's visible frame height when a
     * window view is found, so areas such as an open soft keyboard shrink the limit. Example:
     * display 2400, visible frame 1500 gives 1500. Returns 0 without a context.
     */
    private int getAvailableHeight() {
        if (context == null) {
            return 0;
        }

        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int displayMetricsHeight = displayMetrics.heightPixels;
        View rootView = findWindowView();
        if (rootView != null) {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            if (height < displayMetricsHeight) {
                displayMetricsHeight = height;
            }
        }
        return displayMetricsHeight;
    }

    private int getScreenWidth() {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Gets the height of the popup
     *
     * @return num of the height
     */
    int getPopupHeight() {
        return popupHeight;
    }

    /**
     * Gets the width of the popup
     *
     * @return num of the width
     */
    int getPopupWidth() {
        return popupWidth;
    }

    /**
     * horizontalPadding is the sum of the start and end item paddings and doubleSafeSpace is twice
     * safeSpace; calculateListWidth adds both. Paddings use getDimensionPixelSize, which rounds,
     * while icon sizes truncate getDimension and text sizes stay as floats.
     */
    private void loadDimensions() {
        final Resources res = context.getResources();
        itemPaddingStart = res.getDimensionPixelSize(R.dimen.menu_item_padding_start);
        itemPaddingEnd = res.getDimensionPixelSize(R.dimen.menu_item_padding_end);
        horizontalPadding = itemPaddingStart + itemPaddingEnd;
        safeSpace = res.getDimensionPixelSize(R.dimen.menu_item_safe_space);
        doubleSafeSpace = safeSpace * 2;
        iconTextSpace = res.getDimensionPixelSize(R.dimen.menu_item_icon_text_space);
        leftIconWidth = res.getDimensionPixelSize(R.dimen.menu_item_left_icon_width);
        arrowIconSize = (int) res.getDimension(R.dimen.menu_item_arrow_icon_size);
        checkmarkIconSize = (int) res.getDimension(R.dimen.menu_item_checkmark_icon_size);
        titleTextSize = res.getDimension(R.dimen.menu_item_title_text_size);
        subtitleTextSize = res.getDimension(R.dimen.menu_item_subtitle_text_size);
    }

    /**
     * The column type is set only once, when the system is created; later calls refresh the
     * existing instance through updateConfigation with the current context.
     */
    private void updateColumnSystem() {
        if (columnSystem == null) {
            columnSystem = new HwColumnSystem(context);
            columnSystem.setColumnType(19);
        } else {
            columnSystem.updateConfigation(context);
        }
    }

    /**
     * Reads the context's current configuration on every call rather than the cached uiMode field.
     */
    private boolean isNightMode() {
        final Configuration configuration = context.getResources().getConfiguration();
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Returns the root view of the window hosting the popup
     *
     * @return view
     */
    private View findWindowView() {
        // Prefers the Activity's decor view when the context is an Activity with a window;
        // otherwise uses the anchor's root view, and returns null for a non-Activity context
        // before setAnchorView has been called.
        if (context instanceof android.app.Activity) {
            Activity activity = (android.app.Activity) context;
            if (activity.getWindow() != null) {
                return activity.getWindow().getDecorView();
            }
        }
        if (anchorView != null) {
            return anchorView.getRootView();
        }

        return null;
    }

    /**
     * 从LayerDrawable中提取GradientDrawable
     *
     * @param layerDrawable 待提取的LayerDrawable
     */
    private void findGradientDrawable(LayerDrawable layerDrawable) {
        // Keeps the first GradientDrawable layer in index order; if no layer matches, the field
        // keeps whatever an earlier call stored.
        if (layerDrawable == null) {
            return;
        }
        final int drawableSize = layerDrawable.getNumberOfLayers();
        for (int i = 0; i < drawableSize; i++) {
            final Drawable drawable = layerDrawable.getDrawable(i);
            if (drawable instanceof GradientDrawable) {
                gradientDrawable = (GradientDrawable) drawable;
                break;
            }
        }
    }

    /**
     * 提取圆角半径，getCornerRadii()可能抛NPE
     */
    private void extractCornerRadius(Drawable drawable) {
        // Only LayerDrawable backgrounds are inspected; any other drawable, or a layer list
        // without a GradientDrawable, leaves the stored radius values as they were.
        if (drawable == null) {
            return;
        }
        if (!(drawable instanceof LayerDrawable)) {
            return;
        }

        findGradientDrawable((LayerDrawable) drawable);
        if (gradientDrawable != null) {
            // cornerRadius later drives the top and bottom container rounding in applyThemeStyle.
            cornerRadius = gradientDrawable.getCornerRadius();
            try {
                cornerRadii = gradientDrawable.getCornerRadii();
            } catch (NullPointerException e) {
                HnLogger.error(TAG, "getCornerRadii threw NPE", e);
                cornerRadii = null;
            }
        }
    }

    /**
     * 测量视图内容宽度，并限制在最小和最大宽度之间
     */
    private int measureContentWidth(Context context, View rootView, int windowHeight, int width, int layoutWidth) {
        // Fallback used when the list yields no width: the view is measured with an unspecified
        // width and a height capped at the smaller of the window height and the default max
        // height. The measured width is then clamped between the two column widths, for example
        // min 200 and max 400 turn a measured 520 into 400 and a measured 150 into 200.
        final int defaultHeight = context.getResources()
            .getDimensionPixelSize(R.dimen.popup_window_max_height_default);
        final int popupDefaultHeight = Math.min(windowHeight, defaultHeight);
        final int widthMeasureSpec = View.MeasureSpec
            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = MeasureSpec
            .makeMeasureSpec(popupDefaultHeight, MeasureSpec.AT_MOST);
        rootView.measure(widthMeasureSpec, heightMeasureSpec);
        layoutWidth = Math.max(width, Math.min(layoutWidth, rootView.getMeasuredWidth()));
        return layoutWidth;
    }

    /**
     * 内容变化后重新计算和应用尺寸，尺寸变化且正在显示时重新显示
     */
    private void updateDimensions(View anchor) {
        // Width only grows here: it never drops below the current popupWidth, so added content
        // widens the popup but removed content keeps the old width until
        // recalculateAndApplyDimensions runs. The anchor argument is measured only when the list
        // yields no width.
        int newWidth = calculateDesiredWidth(context, anchor, getAvailableHeight());
        // 宽度不小于当前宽度
        newWidth = Math.max(popupWidth, newWidth);
        final int newHeight = calculateDesiredHeight();

        final boolean needUpdate = (popupWidth != newWidth) || (popupHeight != newHeight);
        popupWidth = newWidth;
        popupHeight = newHeight;

        mPopupWindow.setWidth(popupWidth);
        mPopupWindow.setHeight(popupHeight);

        // Reshowing goes through show(), which runs prepareShow again and posts the rule's show;
        // nothing is redone when the size is unchanged or the popup is hidden.
        if (needUpdate && isShowing()) {
            show();
        }
    }

    /**
     * Posted from checkWindowResize; recomputes the size and repositions the showing popup under
     * the anchor, moved up by the background's top padding so that padding does not push the panel
     * below the anchor.
     */
    private void updatePosition() {
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            return;
        }

        recalculateAndApplyDimensions();

        final Rect padding = HnNormalPopupThemeUtils.getBackgroundPadding(mPopupWindow);
        mPopupWindow.update(anchorView, 0, -padding.top, popupWidth, popupHeight);
    }

    /**
     * Runs on every global layout of the host window. The first pass after addLayoutListener only
     * records the height, because lastWindowHeight is -1; later passes act when the visible height
     * changed or a configuration change set needsRecalculate. Example: a keyboard opening drops
     * the height from 2200 to 1300, so updatePosition is posted once and 1300 becomes the new
     * baseline.
     */
    private void checkWindowResize() {
        if (anchorView == null || windowView == null || mPopupWindow == null || !mPopupWindow.isShowing()) {
            return;
        }

        final Rect r = new Rect();
        windowView.getWindowVisibleDisplayFrame(r);
        int newWindowHeight = r.height();

        // 检测窗口是否发生变化(配置变更或键盘变化)
        boolean needRecalculate = needsRecalculate || (lastWindowHeight != -1 && lastWindowHeight != newWindowHeight);
        if (needRecalculate) {
            // 重置标志
            needsRecalculate = false;
            // Posting defers the resize until after the current layout callback returns instead of
            // changing the window in the middle of it.
            anchorView.post(this::updatePosition);
        }

        lastWindowHeight = newWindowHeight;
    }

    /**
     * Installs at most one listener on the host window's tree; if no window view can be found
     * nothing is installed and window resizes are not tracked for this showing.
     */
    private void addLayoutListener() {
        if (globalLayoutListener != null) {
            return;
        }
        View rootView = findWindowView();
        if (rootView == null) {
            return;
        }
        windowView = rootView;
        // Reset so the first layout pass only records a baseline instead of comparing against a
        // height left from an earlier showing.
        lastWindowHeight = -1;
        globalLayoutListener = this::checkWindowResize;
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        // Remove listener from previous observed tree if necessary.
        if (observedTreeObserver != null && observedTreeObserver != viewTreeObserver) {
            observedTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener);
        }
        observedTreeObserver = viewTreeObserver;
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Resets all tracking state so the next addLayoutListener starts fresh; called from the
     * dismiss callback and from finalize.
     */
    private void removeLayoutListener() {
        if (globalLayoutListener == null) {
            return;
        }
        if (observedTreeObserver != null) {
            observedTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener);
        }
        globalLayoutListener = null;
        observedTreeObserver = null;
        windowView = null;
        lastWindowHeight = -1;
        needsRecalculate = false;
    }

    /**
     * Shared setup for both show paths. Orientation is refreshed here because
     * onConfigurationChanged skips its checks while hidden; the size is computed before the theme
     * check, and the content view and transparency style are set only on a window not yet showing,
     * so a reshow from updateDimensions keeps the existing content.
     */
    private void prepareShow() {
        // 准备显示
        orientation = context.getResources().getConfiguration().orientation;
        mContainerView.updateMaxHeight(context.getResources().getConfiguration());
        // Measures with the max height just updated from the current configuration.
        recalculateAndApplyDimensions();

        updateThemeIfChanged();

        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.setContentView(mContainerView);
            // Must come after setContentView; the style reaches the platform popup through
            // reflection.
            applyTransparencyStyle();
        }

        registerCallbacks();
    }

    /**
     * Converts the StyleType to the class named by TransparencyPlatform.TRANS_STYLE_TYPE by
     * calling its valueOf with the same constant name, then calls setViewStyleWithScenes on the
     * popup's runtime class. A name with no match surfaces as InvocationTargetException, so every
     * failure here is logged and the popup keeps its current style.
     */
    private void applyTransparencyStyle() {
        if (transparencyStyle == null) {
            return;
        }

        try {
            Class<?> clazz = Class.forName(TransparencyPlatform.TRANS_STYLE_TYPE);
            Object styleTypeValue = clazz.getMethod("valueOf", String.class)
                .invoke(null, String.valueOf(transparencyStyle));

            HwReflectUtil.callDeclaredMethod(mPopupWindow,
                "setViewStyleWithScenes",
                new Class[] {clazz, int.class},
                new Object[] {styleTypeValue, sceneMode},
                mPopupWindow.getClass());
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException
            | IllegalAccessException e) {
            HnLogger.error(TAG, "setTransparencyStyle failed " + e.getMessage());
        }
    }

    /**
     * Both show paths add the layout listener right after the rule displays the popup; the dismiss
     * callback removes it again.
     */
    private void showWithRule(boolean animated) {
        showRule.show(animated);
        addLayoutListener();
    }

    private void showFirstLevel(HnMenuShowRuleFirstLevel showRule, int xOffset, int yOffset, int gravity) {
        showRule.show(xOffset, yOffset, gravity);
        addLayoutListener();
    }

    /**
     * 当前位置调用，内部计算高度和宽度并设置更新
     */
    protected void recalculateAndApplyDimensions() {
        // Width comes first because the wrapper measurement and calculateDesiredHeight both
        // measure at popupWidth; passing mContainerView means the whole container is measured only
        // when the list yields no width.
        final int desiredWidth = calculateDesiredWidth(context,
            mContainerView,
            getAvailableHeight());
        popupWidth = desiredWidth;
        mPopupWindow.setWidth(desiredWidth);
        // 当内部高度由顶部和底部View决定，提前测量其高度以便正确计算总高度
        measureWrappers();
        final int desiredHeight = calculateDesiredHeight();
        popupHeight = desiredHeight;
        mPopupWindow.setHeight(desiredHeight);
    }

    /**
     * Measures only the top or bottom wrappers whose style is set and which are not yet attached,
     * storing each measured height as the container's spacer height.
     */
    void measureWrappers() {
        if (mContainerView == null) {
            return;
        }
        if (mContainerView.getTopStyle() != null) {
            measureTopWrapper();
        }
        if (mContainerView.getBottomStyle() != null) {
            measureBottomWrapper();
        }
    }

    /**
     * 测量顶部Wrapper（仅在未添加到布局时执行）。
     */
    private void measureTopWrapper() {
        // Measured at exactly popupWidth with an unbounded height; the measured height reserves
        // the same space inside the container through setTopSpacerHeight.
        if (!mContainerView.topWrapperAdded && mContainerView.getTopWrapper() != null) {
            mContainerView.getTopWrapper()
                .measure(
                    MeasureSpec.makeMeasureSpec(popupWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mContainerView.setTopSpacerHeight(mContainerView.getTopWrapper().getMeasuredHeight());
        }
    }

    /**
     * 测量底部Wrapper（仅在未添加到布局时执行）。
     */
    private void measureBottomWrapper() {
        // Same as the top wrapper: exact popup width, unbounded height, result stored as the
        // bottom spacer height.
        if (!mContainerView.bottomWrapperAdded && mContainerView.getBottomWrapper() != null) {
            mContainerView.getBottomWrapper()
                .measure(
                    MeasureSpec.makeMeasureSpec(popupWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mContainerView.setBottomSpacerHeight(
                mContainerView.getBottomWrapper().getMeasuredHeight());
        }
    }

    /**
     * Returns the desired width of the popup.
     *
     * @param context the context used to read resources.
     * @param dropDownWidth view measured when the list gives no width.
     * @param dropDownHeight available height of the window.
     * @return desired width result.
     */
    public int calculateDesiredWidth(Context context, View dropDownWidth, int dropDownHeight) {
        // The width is the widest of list, top and bottom content, at least the
        // popup_window_min_width dimension and at most screen width minus both margins, plus the
        // background's left and right padding. Example: list 300, top 360, bottom 0, min 240,
        // screen 1080, margin 24 gives max(240, 360) = 360, then min(360, 1032) = 360, then 360
        // plus padding.
        updateColumnSystem();
        final int columnWidth = columnSystem.getMinColumnWidth();
        final int columnMaxWidth = columnSystem.getMaxColumnWidth();

        int layoutWidth;
        // A positive list width wins; zero means no list view, no adapter or an empty adapter, and
        // then the given view is measured instead.
        layoutWidth = calculateListWidth(columnWidth, columnMaxWidth);
        if (layoutWidth <= 0) {
            layoutWidth = measureContentWidth(context, dropDownWidth, dropDownHeight, columnWidth, columnMaxWidth);
        }
        int topLayoutWidth = calculateTopWidth(columnWidth, columnMaxWidth);
        int bottomLayoutWidth = calculateBottomWidth(columnWidth, columnMaxWidth);

        layoutWidth = Math.max(layoutWidth, topLayoutWidth);
        layoutWidth = Math.max(layoutWidth, bottomLayoutWidth);

        int minWidth = Math.max(
            context.getResources().getDimensionPixelSize(R.dimen.popup_window_min_width),
            layoutWidth);
        int maxWidth = getScreenWidth() - horizontalMargin * 2;
        int finalWidth = Math.min(minWidth, maxWidth);
        HnLogger.debug(TAG, "finalWidth = " + finalWidth);

        final Rect padding = HnNormalPopupThemeUtils.getBackgroundPadding(mPopupWindow);

        return finalWidth + padding.left + padding.right;
    }

    /**
     * 测量内容，计算弹框所需高度（含背景内边距）
     *
     * @return the result
     */
    public int calculateDesiredHeight() {
        // Measures the container at exactly popupWidth and at most the available height, so
        // popupWidth must already hold the width to use; the returned height adds the background's
        // top and bottom padding.
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(popupWidth,
            View.MeasureSpec.EXACTLY);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(getAvailableHeight(),
            View.MeasureSpec.AT_MOST);
        mContainerView.measure(widthMeasureSpec, heightMeasureSpec);
        HnLogger.info(TAG, "calculateDesiredHeight: mContainerView.getMeasuredHeight()="
            + mContainerView.getMeasuredHeight());
        final Rect padding = HnNormalPopupThemeUtils.getBackgroundPadding(mPopupWindow);
        final int desiredHeight = mContainerView.getMeasuredHeight() + padding.top + padding.bottom;
        HnLogger.info(TAG, "calculateDesiredHeight result=" + desiredHeight);
        return desiredHeight;
    }

    /**
     * Returns 0 without a visible top container or without a top style. GRID asks the grid
     * adapter, which leaves 0 when no adapter is set; any other style measures the container's
     * content between the given bounds.
     */
    private int calculateTopWidth(int minWidth, int maxWidth) {
        int contentWidth = 0;
        if (mContainerView == null
            || mContainerView.getTopContainer() == null
            || mContainerView.getTopContainer().getVisibility() != View.VISIBLE) {
            return contentWidth;
        }

        final HnPopupTopContainer topContainer = mContainerView.getTopContainer();
        TopStyle topStyle = mContainerView.getTopStyle();
        if (topStyle == null) {
            return contentWidth;
        }

        switch (topStyle) {
            case GRID:
                HnGridDataAdapter hnGridDataAdapter = topContainer.getGridDataAdapter();
                if (hnGridDataAdapter != null) {
                    contentWidth = hnGridDataAdapter.calculateDesiredWidth(minWidth, maxWidth);
                }
                break;
            default:
                contentWidth = MeasureUtils.measureViewContentWidth(
                    topContainer, minWidth, maxWidth);
                break;
        }
        return contentWidth;
    }

    /**
     * Returns 0 without a list view or with a missing or empty adapter. Otherwise sums paddings,
     * double safe space, the optional left icon plus its gap, the widest text, the widest end icon
     * and one more icon-text gap.
     */
    private int calculateListWidth(int minWidth, int maxWidth) {
        if (mContainerView == null || mContainerView.getListView() == null) {
            return 0;
        }
        HnListDataAdapter listDataAdapter = mContainerView.getListView().getAdapterInternal();

        if (listDataAdapter == null || listDataAdapter.getCount() == 0) {
            return 0;
        }

        // Text is measured with the cached title and subtitle sizes; the adapter picks the end
        // icon width from the arrow and checkmark sizes.
        int maxTextWidth = listDataAdapter.measureMaxTextWidth(titleTextSize, subtitleTextSize);

        // 获取尾端图标最大宽度
        int maxEndIconWidth = listDataAdapter.getMaxEndIconWidth(
            arrowIconSize, checkmarkIconSize);

        // Example: paddings 24 + 24 and safe space 8 give 48 + 16 = 64; a left icon of 24 with gap
        // 8 adds 32; text 180, end icon 24 and gap 8 add 212, for 308, which stays 308 with min
        // 240 and max 400.
        int listWidth = horizontalPadding + doubleSafeSpace;

        // 获取左侧图标宽度
        if (listDataAdapter.hasAnyIcon()) {
            listWidth += leftIconWidth + iconTextSpace;
        }

        listWidth += maxTextWidth + maxEndIconWidth + iconTextSpace;

        if (listWidth <= maxWidth) {
            // 列表项宽度大于最小宽度时，采用列表项列宽，否则采用最小列宽
            listWidth = Math.max(minWidth, listWidth);
        } else {
            listWidth = maxWidth;
        }
        return listWidth;
    }

    /**
     * Asks the bottom container only when it exists and is visible; otherwise 0, so a hidden
     * bottom area never widens the popup.
     */
    private int calculateBottomWidth(int minWidth, int maxWidth) {
        int contentWidth = 0;

        if (mContainerView == null
            || mContainerView.getBottomContainer() == null
            || mContainerView.getBottomContainer().getVisibility() != View.VISIBLE) {
            return contentWidth;
        }

        contentWidth = mContainerView
            .getBottomContainer()
            .calculateDesiredWidth(minWidth, maxWidth);
        return contentWidth;
    }

    /**
     * Replaces the current rule and binds it to the same PopupWindow; the focus, outside-touch,
     * input-method and clipping flags are set again on every call. The anchor is not forwarded
     * here, so setAnchorView reaches only the rule installed at that time.
     */
    protected void configShowRule(HnMenuShowRule showRule) {
        this.showRule = showRule;
        showRule.setPopupWindow(mPopupWindow);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // IMM input method mode: INPUT_METHOD_NOT_NEEDED
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        mPopupWindow.setIsClippedToScreen(true);
    }

    /**
     * {@link PopupWindow#dismiss()}
     */
    @Override
    public void dismiss() {
        // Dismissal goes through the rule so its own state is reset; clearing the content view
        // afterwards releases mContainerView from the window until prepareShow sets it again.
        if (showRule != null) {
            showRule.dismiss();
        }
        mPopupWindow.setContentView(null);
    }

    @Override
    protected void finalize() throws Throwable {
        // Cleanup for a popup that was never dismissed; both calls return early when they have
        // nothing left to undo.
        super.finalize();
        removeLayoutListener();
        unregisterCallbacks();
    }

    /**
     * 用于获取PopupWindow
     *
     * @return PopupWindow
     */
    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * 获取showRule
     *
     * @return HnMenuShowRule
     */
    protected HnMenuShowRule getShowableMenuRule() {
        return showRule;
    }

    /**
     * 判断当前PopupWindow是否显示
     *
     * @return isShowing
     */
    @Override
    public boolean isShowing() {
        // Asks the show rule rather than the PopupWindow; updateDimensions uses this answer to
        // decide whether to reshow.
        return showRule.isShowing();
    }

    /**
     * Applies bottom container style settings.
     *
     * @param style BottomStyle enum value.
     */
    public void setBottomStyle(HnPopupConstant.BottomStyle style) {
        setBottomStyle(style, false);
    }

    /**
     * Applies bottom container style settings with animation option.
     *
     * @param style BottomStyle enum value.
     * @param needAni whether to enable animation.
     */
    public void setBottomStyle(HnPopupConstant.BottomStyle style, boolean needAni) {
        if (mContainerView != null) {
            mContainerView.setBottomStyle(style, needAni);
            // Attached after each style change so the current bottom container can close the whole
            // popup.
            setOnBottomContainerDismissListener();
        } else {
            HnLogger.error(TAG, "mContainerView is null. Cannot set bottom style.");
        }
    }

    /**
     * Sets the TopStyle for the top area.
     *
     * @param topStyle The TopStyle to apply.
     */
    public void setTopStyle(TopStyle topStyle) {
        applyTopStyle(topStyle, false, false);
    }

    /**
     * 设置顶部区域样式
     *
     * @param topStyle 顶部样式
     * @param needAni 是否需要动画
     */
    public void setTopStyle(TopStyle topStyle, boolean needAni) {
        applyTopStyle(topStyle, needAni, false);
    }

    /**
     * Shows the popup.
     */
    @Override
    public void show() {
        show(false);
    }

    /**
     * Shows the popup with animation option.
     *
     * @param needAni whether to enable animation.
     */
    @Override
    public void show(boolean needAni) {
        // prepareShow runs at once, but the rule's show is posted to the anchor so it runs after
        // work already queued on the anchor's thread; without an anchor the popup shows
        // immediately.
        HnLogger.debug(TAG, "show------" + needAni + ", this:" + this);

        prepareShow();

        if (anchorView != null) {
            final boolean needAniCopy = needAni;
            anchorView.post(() -> showWithRule(needAniCopy));
        } else {
            HnLogger.error(TAG, "anchor is null, position maybe error");
            showWithRule(needAni);
        }
    }

    /**
     * Shows at specified offset position.
     *
     * @param xOffset x offset.
     * @param yOffset y offset.
     * @param gravity gravity.
     */
    public void showAsDropDown(int xOffset, int yOffset, int gravity) {
        // Shows only with the first-level rule and a set anchor. prepareShow runs and registers
        // callbacks only when the popup is going to be shown.
        if (showRule instanceof HnMenuShowRuleFirstLevel) {
            // The offsets and gravity go straight to the first-level rule's show, posted to the
            // anchor; there is no immediate fallback when the anchor is null.
            HnMenuShowRuleFirstLevel mSpinnerDropDownShowRule = (HnMenuShowRuleFirstLevel) showRule;
            if (anchorView != null) {
                prepareShow();
                anchorView.post(
                    () -> showFirstLevel(mSpinnerDropDownShowRule, xOffset, yOffset, gravity));
            }
        }
    }

    /**
     * Shows as toolbar menu anchored to the specified view.
     *
     * @param anchorMenuView the view to anchor the menu to.
     * @param yOffset y offset.
     * @param animationWeight animation weight factor.
     */
    public void showAsToolbarMenu(View anchorMenuView, int yOffset, float animationWeight) {
        // Calls showAsToolbarMenu on the platform popup by reflection; this path does not run
        // prepareShow or add the layout listener.
        if (mIsHonorPopup && mPopupWindow != null && anchorMenuView != null) {
            HwReflectUtil.callMethod(mPopupWindow,
                "showAsToolbarMenu",
                new Class<?>[] {View.class, int.class, float.class},
                new Object[] {anchorMenuView, yOffset, animationWeight},
                mPopupWindow.getClass());
        }
    }

    /**
     * Sets the anchor view.
     *
     * @param anchorView the anchor view.
     */
    public void setAnchorView(View anchorView) {
        // Used for positioning, posting and findWindowView, and forwarded to the rule that is
        // current at this moment.
        this.anchorView = anchorView;
        showRule.setAnchorView(anchorView);
    }

    /**
     * Sets the grid data adapter for top container.
     *
     * @param adapter the adapter to set.
     */
    public void setGridDataAdapter(HnGridDataAdapter adapter) {
        // Ignored with a log unless a top container exists with GRID style; after binding,
        // updateDimensions may widen the popup and reshow it when visible.
        if (mContainerView == null) {
            return;
        }
        if (mContainerView.getTopContainer() == null
            || mContainerView.getTopStyle() != TopStyle.GRID) {
            HnLogger.error(TAG, "current style is not GRID or current container is empty!");
            return;
        }
        mContainerView.getTopContainer().setGridDataAdapter(adapter);
        updateDimensions(mContainerView.getTopContainer());
    }

    /**
     * Sets the default selected position for grid items.
     *
     * @param adapter the grid data adapter.
     * @param pos the default selected position.
     */
    public void setGridDefaultSelectedPosition(HnGridDataAdapter adapter, int pos) {
        // Only forwards the position to the adapter; no remeasure happens here.
        if (adapter != null) {
            adapter.setDefaultSelectedPosition(pos);
        }
    }

    /**
     * Sets the list data adapter.
     *
     * @param adapter the adapter to set.
     */
    public void setListDataAdapter(HnListDataAdapter adapter) {
        // Returns silently without a container or list view. The theme style is set on the list
        // view before binding so the bound adapter starts under the popup's theme.
        if (mContainerView == null || mContainerView.getListView() == null) {
            return;
        }

        // 设置主题样式，确保弹框内部使用与弹框一致的深色/浅色主题
        final HnNormalMenuListView listView = mContainerView.getListView();
        // Resolves from themeMode rather than the stored themeStyle, so a follow-system mode is
        // recomputed from the current night mode.
        ThemeMode currentThemeMode = themeMode;
        ThemeStyle targetThemeStyle = resolveThemeStyleFromMode(currentThemeMode);
        listView.setThemeStyle(targetThemeStyle);

        listView.bindAdapter(adapter, new NormalPopupWindowCallback(this));

        // 更新分割线可见性
        if (mContainerView.getTopContainer().getVisibility() == View.VISIBLE && adapter != null) {
            // Dividers are shown when an adapter is given and the matching container is visible;
            // nothing here hides them for a null adapter.
            mContainerView.getTopDividerLine().setVisibility(View.VISIBLE);
        }
        if (mContainerView.getBottomContainer().getVisibility() == View.VISIBLE && adapter != null) {
            mContainerView.getBottomDividerLine().setVisibility(View.VISIBLE);
        }

        // 立即执行测量（如果wrapper还未测量），不使用post延迟
        if (mContainerView.getTopStyle() != null && !mContainerView.topWrapperAdded) {
            // Measured only when either measured size is still zero, using the wrapper's current
            // laid-out width; the measured height becomes the spacer height so the list leaves
            // room for the wrapper.
            if (mContainerView.getTopWrapper().getMeasuredHeight() == 0
                || mContainerView.getTopWrapper().getMeasuredWidth() == 0) {
                final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    mContainerView.getTopWrapper().getWidth(), View.MeasureSpec.EXACTLY);
                final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                mContainerView.getTopWrapper().measure(widthMeasureSpec, heightMeasureSpec);
            }
            mContainerView.setTopSpacerHeight(mContainerView.getTopWrapper().getMeasuredHeight());
        }
        // Same rule as the top wrapper, applied to the bottom wrapper and its spacer.
        if (mContainerView.getBottomStyle() != null && !mContainerView.bottomWrapperAdded) {
            if (mContainerView.getBottomWrapper().getMeasuredHeight() == 0
                || mContainerView.getBottomWrapper().getMeasuredWidth() == 0) {
                final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    mContainerView.getBottomWrapper().getWidth(), View.MeasureSpec.EXACTLY);
                final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                mContainerView.getBottomWrapper().measure(widthMeasureSpec, heightMeasureSpec);
            }
            mContainerView.setBottomSpacerHeight(mContainerView.getBottomWrapper().getMeasuredHeight());
        }
        // Sizes are updated last, once the spacers are set, so the measured height includes them.
        updateDimensions(listView);
    }

    /**
     * Sets the dismiss listener for bottom container.
     */
    public void setOnBottomContainerDismissListener() {
        // Any dismiss request coming from the bottom container closes the whole popup through
        // dismiss().
        if (mContainerView != null && mContainerView.getBottomContainer() != null) {
            mContainerView
                .getBottomContainer()
                .setOnDismissListener(
                    new HnPopupTopContainer.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            dismiss();
                        }
                    });
        }
    }

    /**
     * Sets the dismiss listener.
     *
     * @param onDismissListener the dismiss listener.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // A null listener is rejected with a log, so a listener that is already set cannot be
        // cleared through this method.
        if (mPopupWindow == null || onDismissListener == null) {
            HnLogger.error(TAG, "popupWindow or OnDismissListener is null.");
            return;
        }
        this.onDismissListener = onDismissListener;
    }

    /**
     * Sets the text button click listener.
     *
     * @param textButtonClickListener the listener.
     */
    public void setOnTextButtonClickListener(HnPopupBottomContainer.OnTextButtonClickListener textButtonClickListener) {
        if (mContainerView == null || mContainerView.getBottomContainer() == null) {
            HnLogger.error(TAG, "mContainerView or bottomContainer is null. "
                + "Cannot set text button click listener.");
            return;
        }
        mContainerView.getBottomContainer().setOnTextButtonClickListener(textButtonClickListener);
    }

    /**
     * Sets the dismiss listener for top container.
     */
    public void setOnTopContainerDismissListener() {
        if (mContainerView != null && mContainerView.getTopContainer() != null) {
            mContainerView
                .getTopContainer()
                .setOnDismissListener(
                    new HnPopupTopContainer.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            dismiss();
                        }
                    });
        }
    }

    /**
     * Sets the quick access data adapter.
     *
     * @param adapter the adapter to set.
     */
    public void setQuickAccessDataAdapter(HnQuickAccessDataAdapter adapter) {
        // When both top and bottom styles are QUICK_ACCESS, only the bottom container gets the
        // adapter. The empty-container check only logs and does not return.
        if (mContainerView == null) {
            return;
        }
        if (mContainerView.getTopContainer() == null && mContainerView.getBottomContainer() == null) {
            HnLogger.error(TAG, "current container is empty !");
        }
        if (mContainerView.getBottomStyle() != BottomStyle.QUICK_ACCESS
            && mContainerView.getTopStyle() != TopStyle.QUICK_ACCESS) {
            HnLogger.error(TAG, "current style is not QUICK_ACCESS !");
            return;
        } else if (mContainerView.getBottomStyle() == BottomStyle.QUICK_ACCESS) {
            mContainerView.getBottomContainer().setQuickAccessDataAdapter(adapter);
            updateDimensions(mContainerView.getBottomContainer());
        } else if (mContainerView.getTopStyle() == TopStyle.QUICK_ACCESS) {
            mContainerView.getTopContainer().setQuickAccessDataAdapter(adapter);
            updateDimensions(mContainerView.getTopContainer());
        }
    }

    /**
     * Sets the fold state.
     *
     * @param foldState the fold state value.
     */
    public void setState(int foldState) {
        // Applies only when the container reports an expanded fold screen; otherwise the state is
        // dropped. After the fold state changes, sizes are recomputed and a showing window is
        // resized in place with update instead of being reshown.
        HnLogger.info(TAG,
            "setState called, state=" + foldState + ", isShowing=" + mPopupWindow.isShowing());

        if (mContainerView == null || !mContainerView.isFoldScreenExpanded()) {
            return;
        }

        mContainerView.setFoldState(foldState);

        // 更新 View 属性后，立即重新测量和更新 PopupWindow 高度
        recalculateAndApplyDimensions();

        // 如果窗口当前正在显示，需要手动调用 update 方法来同步视觉高度
        HnLogger.info(TAG, "setState done, new height=" + mPopupWindow.getHeight());
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.update(mPopupWindow.getWidth(), mPopupWindow.getHeight());
        }
    }

    /**
     * Sets the status icon data adapter.
     *
     * @param adapter the adapter to set.
     */
    public void setStatusIconDataAdapter(HnStatusIconDataAdapter adapter) {
        // Same selection as the quick access setter: a bottom STATUS_ICON style takes priority
        // over a top one, and only the chosen container is resized.
        if (mContainerView == null) {
            return;
        }
        if (mContainerView.getTopContainer() == null && mContainerView.getBottomContainer() == null) {
            HnLogger.error(TAG, "current container is empty !");
        }
        if (mContainerView.getTopStyle() != TopStyle.STATUS_ICON
            && mContainerView.getBottomStyle() != HnPopupConstant.BottomStyle.STATUS_ICON) {
            HnLogger.error(TAG, "current style is not STATUS_ICON !");
            return;
        } else if (mContainerView.getBottomStyle() == HnPopupConstant.BottomStyle.STATUS_ICON) {
            mContainerView.getBottomContainer().setStatusIconDataAdapter(adapter);
            updateDimensions(mContainerView.getBottomContainer());
        } else if (mContainerView.getTopStyle() == TopStyle.STATUS_ICON) {
            mContainerView.getTopContainer().setStatusIconDataAdapter(adapter);
            updateDimensions(mContainerView.getTopContainer());
        }
    }

    /**
     * Sets the text button data.
     *
     * @param data the TextButtonData to set.
     */
    public void setTextButtonDataAdapter(TextButtonData data) {
        // Requires a bottom container in TEXT_BUTTON style; the data is set and the popup resized,
        // possibly reshowing it.
        if (mContainerView == null) {
            return;
        }
        if (mContainerView.getBottomContainer() == null
            || mContainerView.getBottomStyle() != HnPopupConstant.BottomStyle.TEXT_BUTTON) {
            HnLogger.error(TAG,
                "current style is not TEXT_BUTTON or current container is empty !");
            return;
        }
        mContainerView.getBottomContainer().setTextButtonData(data);
        updateDimensions(mContainerView.getBottomContainer());
    }

    /**
     * Sets the text button text color.
     *
     * @param textColor the color value.
     * @deprecated use {@link #setTextButtonTextColorId(int)} instead.
     */
    @Deprecated
    public void setTextButtonTextColor(int textColor) {
        if (mContainerView != null && mContainerView.getBottomContainer() != null) {
            mContainerView.getBottomContainer().setTextButtonTextColor(textColor);
        }
    }

    /**
     * Sets the text button text color by color resource id.
     *
     * @param textColorId the color resource id.
     */
    public void setTextButtonTextColorId(int textColorId) {
        if (mContainerView != null && mContainerView.getBottomContainer() != null) {
            mContainerView.getBottomContainer().setTextButtonTextColorId(textColorId);
        }
    }

    /**
     * Sets the title data.
     *
     * @param titleData the TitleData to set.
     */
    public void setTitleData(TitleData titleData) {
        // A top style other than TITLE or SMALL_ICON_TITLE only logs; the data is still set and
        // the popup resized.
        if (mContainerView == null) {
            HnLogger.error(TAG, "mContainerView is null. Cannot set title data.");
            return;
        }
        final HnPopupTopContainer topContainer = mContainerView.getTopContainer();
        if (topContainer == null) {
            HnLogger.error(TAG, "mTopContainer is null. Cannot set title data.");
            return;
        }
        if (mContainerView.getTopStyle() != TopStyle.TITLE
            && mContainerView.getTopStyle() != TopStyle.SMALL_ICON_TITLE) {
            HnLogger.error(TAG, "current style is not TitleData.");
        }
        // The shared transition name from titleData goes on the top container's parent view, when
        // that parent is a View.
        topContainer.setTitleData(titleData);
        // for sharedElement animation
        if (topContainer.getParent() instanceof View) {
            ((View) topContainer.getParent()).setTransitionName(titleData.mSharedName);
        }
        updateDimensions(mContainerView.getTopContainer());
    }

    /**
     * set transparency Style
     *
     * @param type see {@link StyleType}
     * @param scene see {@link SceneType}
     */
    public void setViewStyleWithScenes(StyleType type, int scene) {
        // Only stores the values; they reach the platform popup the next time prepareShow sets
        // content on a hidden window.
        transparencyStyle = type;
        this.sceneMode = scene;
    }

    /**
     * Updates Menu selector by transparency feature.
     */
    protected void updateHnMenuSelectorByTransparencyFeature() {
        // Calls isUseTransparencyFeature with a null target on the class named by
        // POPUP_WINDOW_EX_CLASS_NAME. The selector is enabled only on a Boolean true; a
        // non-Boolean result or any exception disables it. Runs once, right after inflation.
        if (mPopupWindow == null || mContainerView == null) {
            return;
        }

        try {
            Object result = HwReflectUtil.callDeclaredMethod(null,
                "isUseTransparencyFeature",
                new Class<?>[] {PopupWindow.class},
                new Object[] {mPopupWindow},
                POPUP_WINDOW_EX_CLASS_NAME);

            if (result instanceof Boolean) {
                mContainerView.setHnMenuSelectorEnabled((Boolean) result);
                HnLogger.info(TAG, "updateHnMenuSelectorByTransparencyFeature: isUseTransparencyFeature=" + result);
            } else {
                mContainerView.setHnMenuSelectorEnabled(false);
            }
        } catch (Exception e) {
            HnLogger.error(TAG, "Failed to invoke isUseTransparencyFeature: " + e.getMessage());
            mContainerView.setHnMenuSelectorEnabled(false);
        }
    }

    /**
     * Maps the style to a bundled background and divider color, with Light and unknown values
     * using the default pair. Then pushes the style, divider color and corner rounding into the
     * container parts.
     */
    private void applyThemeStyle(ThemeStyle themeStyle) {
        int background;
        int color;
        switch (themeStyle) {
            case DARK:
                background = R.drawable.hnnormal_popup_window_background_dark;
                color = R.color.divider_line_background_dark;
                break;
            case IMMERSIVE_LIGHT:
                background = R.drawable.hnnormal_popup_window_background_immersive_light;
                color = R.color.divider_line_background_immersive_light;
                break;
            case IMMERSIVE_DARK:
                background = R.drawable.hnnormal_popup_window_background_immersive_dark;
                color = R.color.divider_line_background_immersive_dark;
                break;
            case Light:
            default:
                background = R.drawable.hnnormal_popup_window_background;
                color = R.color.divider_line_background_light;
                break;
        }

        // In a theme, or without transparency support, the existing popup background is kept and
        // only its radius read; otherwise the bundled drawable replaces it. Either branch sets
        // cornerRadius before the containers use it below.
        if (inTheme || !TransparencyCompat.isSupportTransparencyView()) {
            extractCornerRadius(mPopupWindow.getBackground());
        } else {
            Drawable drawable = context.getResources().getDrawable(background);
            extractCornerRadius(drawable);
            if (drawable != null) {
                mPopupWindow.setBackgroundDrawable(drawable);
            }
        }

        if (mContainerView != null) {
            mContainerView
                .getBottomDividerLine()
                .setBackgroundColor(context.getResources().getColor(color));
            mContainerView
                .getTopDividerLine()
                .setBackgroundColor(context.getResources().getColor(color));
        }

        if (mContainerView != null && mContainerView.getListView() != null) {
            mContainerView.getListView().setThemeStyle(themeStyle);
            // 设置跟随系统标志：True=跟随系统主题，False=固定主题
            mContainerView.getListView().setFollowSystemTheme(followSystemTheme);
        }

        // 圆角有值时，同步设置上下容器的圆角
        if (cornerRadius > 0) {
            // Top container gets its two top corners rounded and the bottom container its two
            // bottom corners, matching the panel; with a zero radius they are left unchanged.
            if (mContainerView != null && mContainerView.getTopContainer() != null) {
                mContainerView.getTopContainer().setCornerRadius(cornerRadius, cornerRadius, 0, 0);
            }
            if (mContainerView != null && mContainerView.getBottomContainer() != null) {
                mContainerView.getBottomContainer().setCornerRadius(0, 0, cornerRadius, cornerRadius);
            }
        }

        if (mContainerView.getTopContainer() != null) {
            mContainerView.getTopContainer().setThemeStyle(themeStyle);
        }
        if (mContainerView.getBottomContainer() != null) {
            mContainerView.getBottomContainer().setThemeStyle(themeStyle);
        }
    }

    /**
     * Keeps the immersive family when the current themeStyle is immersive and only swaps light for
     * dark; other styles map to DARK or Light. Example: IMMERSIVE_LIGHT with UI_MODE_NIGHT_YES
     * gives IMMERSIVE_DARK, and Light with UI_MODE_NIGHT_YES gives DARK.
     */
    private HnPopupConstant.ThemeStyle resolveThemeStyleFromUiMode(int uiMode) {
        // 根据系统的浅色/深色模式配置(uiMode)、当前的样式(沉浸式or非沉浸式)确定跟随主题模式的style
        if (themeStyle == HnPopupConstant.ThemeStyle.IMMERSIVE_DARK
            || themeStyle == HnPopupConstant.ThemeStyle.IMMERSIVE_LIGHT) {
            // 当前主题为沉浸式之一（IMMERSIVE_LIGHT/IMMERSIVE_DARK）时，切换深色/浅色模式时仍然使用沉浸式主题样式
            return uiMode != Configuration.UI_MODE_NIGHT_YES
                ? HnPopupConstant.ThemeStyle.IMMERSIVE_LIGHT
                : HnPopupConstant.ThemeStyle.IMMERSIVE_DARK;
        }
        return uiMode == Configuration.UI_MODE_NIGHT_YES
            ? HnPopupConstant.ThemeStyle.DARK
            : HnPopupConstant.ThemeStyle.Light;
    }

    /**
     * A null mode counts as follow-system normal. Fixed modes ignore night mode; follow modes read
     * the live configuration through isNightMode, not the cached uiMode field.
     */
    private ThemeStyle resolveThemeStyleFromMode(ThemeMode mode) {
        if (mode == null) {
            mode = ThemeMode.FOLLOW_SYSTEM_NORMAL;
        }
        boolean isNightMode = isNightMode();
        switch (mode) {
            case FIXED_LIGHT:
                return ThemeStyle.Light;
            case FIXED_DARK:
                return ThemeStyle.DARK;
            case FIXED_IMMERSIVE_LIGHT:
                return ThemeStyle.IMMERSIVE_LIGHT;
            case FIXED_IMMERSIVE_DARK:
                return ThemeStyle.IMMERSIVE_DARK;
            case FOLLOW_SYSTEM_NORMAL:
                return isNightMode ? ThemeStyle.DARK : ThemeStyle.Light;
            case FOLLOW_SYSTEM_IMMERSIVE:
                return isNightMode ? ThemeStyle.IMMERSIVE_DARK : ThemeStyle.IMMERSIVE_LIGHT;
            default:
                return isNightMode ? ThemeStyle.DARK : ThemeStyle.Light;
        }
    }

    /**
     * Dismisses only when the argument is false.
     */
    void dismissUnless(boolean doNotDismiss) {
        if (!doNotDismiss) {
            dismiss();
        }
    }

    /**
     * Apply the TopStyle to mContainerView and set the top container's dismiss listener.
     *
     * @param topStyle The TopStyle to apply.
     * @param needAni Whether to animate the change.
     * @param isImmediate Whether to apply the change immediately.
     */
    void applyTopStyle(TopStyle topStyle, boolean needAni, boolean isImmediate) {
        // The top container's dismiss listener is attached again after every top style change, as
        // setBottomStyle does for the bottom.
        if (mContainerView != null) {
            mContainerView.applyTopStyle(topStyle, needAni, isImmediate);
            setOnTopContainerDismissListener();
        } else {
            HnLogger.error(TAG, "mContainerView is null. Cannot set top style.");
        }
    }

    /**
     * Called from prepareShow to catch night-mode changes made while the popup was hidden, which
     * onConfigurationChanged does not record then. Fixed modes skip it, and unlike
     * onConfigurationChanged the new style is derived from the current themeStyle rather than from
     * themeMode.
     */
    private void updateThemeIfChanged() {
        if (!followSystemTheme) {
            return;
        }
        final int newUiMode = context.getResources().getConfiguration().uiMode
            & Configuration.UI_MODE_NIGHT_MASK;
        if (newUiMode == uiMode) {
            return;
        }
        uiMode = newUiMode;
        themeStyle = resolveThemeStyleFromUiMode(newUiMode);
        applyThemeStyle(themeStyle);
    }

    private void inflateContainer() {
        // Inflated without a parent, so the root's XML layout params are not applied; if the root
        // is not an HnNormalMenuLayout, mContainerView stays null and setters that check it return
        // early.
        final View baseLayout = LayoutInflater.from(context).inflate(R.layout.hnnormalpopup_base_layout, null);
        if (baseLayout instanceof HnNormalMenuLayout) {
            mContainerView = (HnNormalMenuLayout) baseLayout;
            // Needs mPopupWindow, which the constructor creates before inflating.
            updateHnMenuSelectorByTransparencyFeature();
        } else {
            HnLogger.error(TAG, "baseLayout is not instanceof HnNormalMenuLayout");
        }
    }
}
