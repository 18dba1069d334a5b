/*
 * A WebView that tracks the usable screen height (real screen height minus the bottom navigation
 * bar, or the full height under gesture navigation) and uses it to decide which touches it
 * handles. That height is computed when the view is built and computed again whenever window
 * insets are applied or the configuration changes. After the page is marked loaded, touches in the
 * bottom tab band always go to the WebView. Other touches are handled only while touch
 * interception is on. Scroll changes are passed to an optional listener.
 */
package com.wx.desktop.web.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.misadex.modulecomponent.Logger;
import com.misadex.modulecomponent.ModuleSharedComponents;

import unnamed.CodeSwitchAdapter;
import unnamed.DisplayUtil;
import unnamed.LogHelper2;
import unnamed.SpUtils;
import unnamed.SwitchingCallback;
import unnamed.TypedDispatcher;

public class BathWebView extends WebView {
    /**
     * Height in pixels of the bottom tab band. It stays 0 until set, so the band then begins at
     * screenHeight itself.
     */
    private int tabHeight;
    // Usable screen height without the navigation bar
    private int screenHeight = 0;
    /**
     * While true, touches outside the tab band are handled normally. While false, onTouchEvent
     * reports them as unhandled.
     */
    private boolean interceptTouch = true;
    /**
     * The tab band check in onTouchEvent is skipped until setLoadFinish(true) is called.
     */
    private boolean loadFinish = false;
    private OnScrollListener onScrollListener = null;

    public BathWebView(Context context) {
        super(context);
        init();
    }

    public BathWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BathWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so screenHeight is set before the first touch arrives. The
     * insets listener keeps it current afterwards.
     */
    private void init() {
        this.screenHeight = calcRetainScreenHeightWithoutNavBar(getContext());
        ViewCompat.setOnApplyWindowInsetsListener(this, new SwitchingCallback(this, 14));
    }

    /**
     * Static bridge that lets code outside the instance reach the private insets handler of a
     * given view.
     */
    public static WindowInsetsCompat dispatchWindowInsets(BathWebView view, View v, WindowInsetsCompat windowInsets) {
        return view.onWindowInsetsApplied(v, windowInsets);
    }

    /**
     * Example: a real height of 2400 with a 120 px navigation bar gives 2280; with gesture
     * navigation the result stays 2400.
     */
    private int calcRetainScreenHeightWithoutNavBar(Context ctx) {
        int sysBottomNavBarHeight;
        if (SpUtils.isGestureNav()) {
            sysBottomNavBarHeight = 0;
        } else {
            sysBottomNavBarHeight = SpUtils.getSysBottomHeight();
        }
        return DisplayUtil.getRealScreenHeight(ctx) - sysBottomNavBarHeight;
    }

    /**
     * Returns the insets unchanged, so they are not consumed and still reach other listeners.
     */
    private WindowInsetsCompat onWindowInsetsApplied(View v, WindowInsetsCompat insets) {
        ModuleSharedComponents.logger.i("BathWebView", "onApplyWindowInsets 导航方式变化 ");
        this.screenHeight = calcRetainScreenHeightWithoutNavBar(getContext());
        return insets;
    }

    @Override // android.webkit.WebView
    public void evaluateJavascript(@NonNull String script, @Nullable ValueCallback<String> resultCallback) {
        super.evaluateJavascript(script, resultCallback);
        ModuleSharedComponents.logger.i("BathWebView", "evaluateJs");
    }

    @Override // android.webkit.WebView
    public void destroy() {
        super.destroy();
    }

    /**
     * A rotation or a change of navigation mode can change the real screen height, so the cached
     * value is computed again.
     */
    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.screenHeight = calcRetainScreenHeightWithoutNavBar(getContext());
    }

    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    public void setLoadFinish(boolean loadFinish) {
        this.loadFinish = loadFinish;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.onScrollListener != null) {
            this.onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setTabHeight(int tabHeight) {
        CodeSwitchAdapter.logIntMessage("setTabHeight = ", tabHeight, ModuleSharedComponents.logger, "BathWebView");
        this.tabHeight = tabHeight;
    }

    public int getTabHeight() {
        Logger logger = ModuleSharedComponents.logger;
        // Logs on every read. onTouchEvent reads the value twice per event.
        CodeSwitchAdapter.logAppendingNumber(new StringBuilder("getTabHeight = "), this.tabHeight, logger, "BathWebView");
        return this.tabHeight;
    }

    // Touches on the bottom tab area always reach the WebView; elsewhere only while interception is on.
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        Logger logger = ModuleSharedComponents.logger;
        LogHelper2.logInfo(new StringBuilder("onTouchEvent isLoadFinish=").append(this.loadFinish)
                .append(" webviewInterceptTouch="), this.interceptTouch, logger, "BathWebView");
        // Example: with screenHeight 2280 and tabHeight 200 the band starts at 2080. A touch at y
        // 2100 goes to the WebView whatever interceptTouch is, while a touch at y 500 falls
        // through to the interception check.
        if (this.loadFinish) {
            int touchY = (int) event.getY();
            Logger logger2 = ModuleSharedComponents.logger;
            LogHelper2.logInfo(new StringBuilder("onTouchEvent touchY检查 result: "),
                    touchY >= this.screenHeight - getTabHeight(), logger2, "BathWebView");
            if (touchY >= this.screenHeight - getTabHeight()) {
                return super.onTouchEvent(event);
            }
        }
        // With interception off the WebView never sees the event, and false is returned so it
        // counts as unhandled.
        if (this.interceptTouch && super.onTouchEvent(event)) {
            result = true;
        }
        return result;
    }

    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
