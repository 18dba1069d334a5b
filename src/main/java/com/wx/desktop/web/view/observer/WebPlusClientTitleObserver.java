/*
 * Drives the web page's toolbar, status bar and navigation bar from the host fragment's views and
 * from title events sent by the page. The constructor copies the fragment's toolbar, app bar,
 * divider, web view, back flag and URL title, registers itself as a lifecycle observer, and runs
 * initToolBarType. That method sets the status-bar text color, can install a scroll listener and a
 * one-shot layout listener, then lays out the app bar for the current toolBarType. Later,
 * setClientTitleEvent hands each event to updateActionBar, which may switch toolBarType and
 * reapplies the title, back icon, menu and bar colors; status-bar styling waits in
 * pendingClientTitleEvent while the fragment is hidden and is replayed by setLastStatusBarEvent.
 * Scrolling feeds changeDivide and changeToolbarByScroll, which share toolbarAlpha with mode 3 of
 * setToolBarType.
 */
package com.wx.desktop.web.view.observer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.wx.desktop.web.R;
import com.wx.desktop.web.WebPlusAppBarLayout;
import com.wx.desktop.web.WebPlusToolbar;
import com.wx.desktop.web.view.BathWebView;
import com.wx.desktop.web.view.WebPlusJSSetClientTitleEvent;
import com.wx.desktop.web.view.WebPlusWebExtFragment;
import com.wx.webview.framework.utils.H5ThemeHelper;

import java.lang.ref.SoftReference;

import unnamed.StatusBarUtils;
import unnamed.DisplayUtil;

public class WebPlusClientTitleObserver extends WebPlusBaseObserver {

    /**
     * Layout mode read by setToolBarType(): 0 leaves the app bar untouched, 1 hides it, 2 shows it
     * above padded content, 3 fades its background in with scrolling, 4 keeps it transparent over
     * the content; any other value changes nothing there.
     */
    public int toolBarType = 2;
    private final FragmentActivity activity;
    private final WebPlusToolbar toolbar;
    private final WebPlusAppBarLayout appBarLayout;
    private final BathWebView webView;
    /**
     * Copied once at construction, so later changes to the fragment's flag are not seen here.
     */
    private final boolean canGoBack;
    /**
     * When non-empty, this title takes precedence over event titles in setTitleText and is applied
     * once by TitleLayoutListener.
     */
    private String urlTitle;
    /**
     * Alpha 0..255 last computed by changeToolbarByScroll; mode 3 of setToolBarType reuses it, so
     * reapplying the layout keeps the current fade instead of resetting it. It starts at 0, fully
     * transparent.
     */
    private int toolbarAlpha;
    private final View toolbarDivider;
    public WebPlusWebExtFragment fragment;
    /**
     * Navigation icon captured in initToolBarType before it may be cleared, so setBack can restore
     * it when an event does not ask for the close icon.
     */
    private Drawable defaultNavIcon;
    /**
     * Last event whose status-bar styling was postponed because the fragment was hidden;
     * setLastStatusBarEvent consumes and clears it.
     */
    private WebPlusJSSetClientTitleEvent pendingClientTitleEvent;

    /**
     * Listener that applies the URL title after a layout pass of the app bar; it removes itself on
     * its first call, so it runs once and later layouts leave the title alone.
     */
    private static class TitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Soft reference, so the listener held by the view tree does not by itself keep the
         * observer alive; once the reference is cleared, onGlobalLayout does nothing.
         */
        SoftReference<WebPlusClientTitleObserver> observerRef;

        public TitleLayoutListener(WebPlusClientTitleObserver observer) {
            observerRef = new SoftReference<>(observer);
        }

        @Override
        public void onGlobalLayout() {
            if (observerRef == null) {
                return;
            }
            WebPlusClientTitleObserver observer = observerRef.get();
            if (observer == null) {
                return;
            }
            observer.appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // url 指定了标题时使用该标题
            if (!TextUtils.isEmpty(observer.urlTitle)) {
                observer.toolbar.setTitle(observer.urlTitle);
            }
        }
    }

    /**
     * Fields are copied from the fragment here, so its views must already exist; the final fields
     * keep these values even if the fragment's fields are reassigned later. initToolBarType then
     * uses the activity's window, so getActivity() must be non-null at this point.
     */
    public WebPlusClientTitleObserver(WebPlusWebExtFragment fragment, int toolBarType) {
        this.fragment = fragment;
        fragment.addLifecycleObserver(this);
        this.activity = fragment.getActivity();
        this.toolbar = fragment.mToolbar;
        this.appBarLayout = fragment.mColorAppBarLayout;
        this.webView = fragment.mWebView;
        this.canGoBack = fragment.mCanGoBack;
        this.urlTitle = fragment.mUrlHtTitle;
        this.toolbarDivider = fragment.mToolbarDivider;
        initToolBarType(toolBarType);
    }

    /**
     * Divider alpha grows by 0.2 percent per pixel of scroll: scrollY 250 gives a = 50 and alpha
     * 0.5, and scrollY 500 gives 100, fully opaque. From scrollY 505 (a = 101) upward, or for
     * negative scroll, the alpha keeps its last value instead of being clamped.
     */
    private void changeDivide(int scrollY) {
        // 按滑动距离的比例计算分割线透明度
        int a = (int) (scrollY * 0.2);
        if (a <= 100 && a >= 0) {
            toolbarDivider.setAlpha(a / 100f);
        }
    }

    /**
     * Scroll callback installed on the web view; only the new vertical offset is used, first for
     * the divider and then for the mode-3 background fade.
     */
    private void onLambdaScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        changeDivide(scrollY);
        changeToolbarByScroll(toolBarType, scrollY);
    }

    /**
     * Only stores the mode; setToolBarType() must be called afterwards for it to take effect, as
     * initToolBarType does.
     */
    public void setToolBarType(int toolBarType) {
        this.toolBarType = toolBarType;
    }

    /**
     * Applies the current toolBarType to the app bar, the status bar and the content padding; does
     * nothing without an app bar or in mode 0.
     */
    public void setToolBarType() {
        if (appBarLayout == null) {
            return;
        }
        if (toolBarType == 0) {
            return;
        }
        final Activity finalAct = activity;
        if (toolBarType == 1) {
            // 隐藏工具栏,沉浸式
            appBarLayout.setVisibility(View.GONE);
            setContainerPadding(false);
            // The text-color flag is read before generateTranslucentBar and set again afterwards
            // when it was light, so a light setting survives that call.
            boolean prevStatusBarTextColorLight = StatusBarUtils.isStatusBarTextColorLight(finalAct.getWindow());
            StatusBarUtils.generateTranslucentBar(finalAct);
            if (prevStatusBarTextColorLight) {
                StatusBarUtils.setStatusBarTextColor(finalAct.getWindow(), true);
            }
        } else if (toolBarType == 2) {
            // 工具栏常驻显示,内容位于工具栏下方
            StatusBarUtils.generateTranslucentBar(finalAct);
            // Mode 2 takes the status-bar text color from the theme helper's dark/light status
            // rather than keeping the previous one.
            boolean lastStatValue = H5ThemeHelper.getDarkLightStatus(finalAct);
            StatusBarUtils.setStatusBarTextColor(finalAct.getWindow(), lastStatValue);
            // Top padding equal to the status-bar height keeps the toolbar's content below the
            // translucent status bar.
            appBarLayout.setPadding(0, DisplayUtil.getStatusBarHeight(finalAct), 0, 0);
            appBarLayout.setVisibility(View.VISIBLE);
            setContainerPadding(true);
        } else if (toolBarType == 3) {
            // 顶部透明,滚动页面显示
            StatusBarUtils.generateTranslucentBar(finalAct);
            appBarLayout.setVisibility(View.VISIBLE);
            appBarLayout.setPadding(0, DisplayUtil.getStatusBarHeight(finalAct), 0, 0);
            // 组合色 非滑动状态透明
            int type = ((ColorDrawable) appBarLayout.getBackground()).getColor();
            int alptoolbarAlphaha = toolbarAlpha;
            int red = Color.red(type);
            int green = Color.green(type);
            int blue = Color.blue(type);
            int tempColor = Color.argb(alptoolbarAlphaha, red, green, blue);
            appBarLayout.setBackgroundColor(tempColor);
            setContainerPadding(false);
        } else if (toolBarType == 4) {
            // 工具栏透明,覆盖在内容上
            StatusBarUtils.generateTranslucentBar(finalAct);
            appBarLayout.setVisibility(View.VISIBLE);
            appBarLayout.setPadding(0, DisplayUtil.getStatusBarHeight(finalAct), 0, 0);

            // Mode 4 replaces the background with the transparent color resource and does not
            // depend on scroll.
            int tempColor = finalAct.getResources().getColor(R.color.webplus_color_transparent);
            appBarLayout.setBackgroundColor(tempColor);
            setContainerPadding(false);
        }
    }

    /**
     * Maps scroll distance onto background alpha, in mode 3 only. scrollY is clamped to [0,
     * measured app bar height] and then scaled to 0..255: with a 200 px bar, scrollY 50 gives
     * 50/200*255 = 63, and scrollY 300 is clamped to 200, giving 255. The result is stored in
     * toolbarAlpha for setToolBarType.
     */
    public void changeToolbarByScroll(int toolBarType, int scrollY) {
        if (toolBarType != 3) {
            return;
        }
        //最大滚动区域是工具栏的高度
        int imageHeight = appBarLayout.getMeasuredHeight();
        int scrollYNoModify = Math.max(scrollY, 0);
        int scrollYUse = Math.min(scrollYNoModify, imageHeight);
        // Before the bar is measured its height is 0, so 0/0f is NaN and the int cast yields alpha
        // 0.
        int alpha = (int) (scrollYUse / (float) imageHeight * 255);
        toolbarAlpha = alpha;
        //获得颜色当前值
        int type = ((ColorDrawable) appBarLayout.getBackground()).getColor();
        int red = Color.red(type);
        int green = Color.green(type);
        int blue = Color.blue(type);
        int tempColor = Color.argb(alpha, red, green, blue);
        appBarLayout.setBackgroundColor(tempColor);
    }

    public int getToolBarType() {
        return toolBarType;
    }

    /**
     * Order matters: the mode is stored first so that setToolBarType() at the end sees it, and the
     * navigation icon is captured before it can be cleared when going back is not allowed. With a
     * null toolbar the method stops after storing the mode, so no listeners are installed and the
     * layout is not applied.
     */
    public void initToolBarType(int toolBarType) {
        final Activity finalAct = activity;
        boolean lastStatValue = H5ThemeHelper.getDarkLightStatus(finalAct);
        StatusBarUtils.setStatusBarTextColor(finalAct.getWindow(), lastStatValue);
        setToolBarType(toolBarType);
        WebPlusToolbar toolbar = this.toolbar;
        if (toolbar == null) {
            return;
        }

        defaultNavIcon = toolbar.getNavigationIcon();

        if (activity instanceof AppCompatActivity) {
            if (!canGoBack) {
                toolbar.setNavigationIcon(null);
            }
            // 滚动显示toolbar所需
            webView.setOnScrollListener(this::onLambdaScroll);
            appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TitleLayoutListener(this));
        } else {
            ModuleSharedComponents.logger.e("UwsClientTitleObserver", "UcWebExtFragment's container mActivity must be AppCompatActivity");
        }
        setToolBarType();
        StatusBarUtils.scrollPageNoNeedPadding(finalAct);
    }

    /**
     * Entry point for a page's title event. It returns silently on a null event or a missing
     * fragment or toolbar. It logs and returns when the host is not an AppCompatActivity, since
     * updateActionBar needs the support action bar. The fragment's back and next items and menu
     * are read at call time and may be null.
     */
    public void setClientTitleEvent(WebPlusJSSetClientTitleEvent event) {
        if (event == null) {
            return;
        }
        WebPlusWebExtFragment fragment = this.fragment;
        if (fragment == null) {
            return;
        }
        Activity act = this.fragment.getActivity();
        if (!(act instanceof AppCompatActivity)) {
            ModuleSharedComponents.logger.e("UwsClientTitleObserver", "activity of web must be AppCompatActivity");
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) act;
        MenuItem mMenuItemBack = fragment.mMenuItemBack;
        MenuItem mMenuItemNext = fragment.mMenuItemNext;
        Menu mMenu = fragment.mMenu;
        if (toolbar == null) {
            return;
        }
        updateActionBar(activity, event, mMenuItemBack, mMenuItemNext, mMenu);
    }

    /**
     * Applies an event in a fixed order: mode switch (0 keeps the current mode), title, back icon,
     * menu, then setToolBarType(). Because the layout step comes last, modes 3 and 4 override the
     * background color that setBack may have just set, either by reapplying toolbarAlpha or by
     * making it transparent. Status-bar styling runs now if the fragment is visible; the
     * navigation-bar color is applied either way.
     */
    public void updateActionBar(AppCompatActivity activity, WebPlusJSSetClientTitleEvent event, MenuItem menuItemBack, MenuItem menuItemNext, Menu toolMenu) {
        ActionBar actionBar = activity.getSupportActionBar();

        if (event.toolbarType != 0) {
            this.toolBarType = event.toolbarType;
        }

        setTitleText(event);
        setBack(event, actionBar);
        setMenu(event, menuItemBack, menuItemNext, toolMenu, actionBar);
        setToolBarType();

        // The divider color is reset to the resource color on every event.
        int divideColor = ContextCompat.getColor(activity, R.color.uws_toolbar_divide_color);
        toolbarDivider.setBackgroundColor(divideColor);

        if (event.isImmerseNavigation) {
            StatusBarUtils.scrollPageNoNeedPadding(activity);
        }
        // setLastStatusBarEvent later replays the postponed event; a newer event that arrives
        // while hidden replaces an older pending one.
        if (fragment == null || fragment.isFragmentHide) {
            pendingClientTitleEvent = event;
        } else {
            setStatusBarColor(activity, event);
        }
        setBottomNavigateBarColor(event, activity);
    }

    /**
     * 标题元素内容设置
     */
    private void setTitleText(WebPlusJSSetClientTitleEvent event) {
        // url 指定了标题时优先使用,否则使用h5设置的标题
        if (TextUtils.isEmpty(urlTitle)
                && !TextUtils.isEmpty(event.title)) {
            toolbar.setTitle(event.title);
        }

        // titleSize must be an integer string such as "18"; "18.5" throws NumberFormatException,
        // which is caught and logged, and the size stays unchanged.
        if (!TextUtils.isEmpty(event.titleSize)) {
            try {
                float titleSize = Integer.parseInt(event.titleSize);
                toolbar.setTitleTextSize(titleSize);
            } catch (Exception e) {
                ModuleSharedComponents.logger.e("UwsClientTitleObserver", "setTitleText failed! " + e.getLocalizedMessage());
            }
        }
    }


    /**
     * 设置返回按钮
     */
    private void setBack(WebPlusJSSetClientTitleEvent event, ActionBar actionBar) {
        // The home-as-up indicator is replaced only when the event's value asks for a reset;
        // actionBar is used only in that case.
        if (WebPlusJSSetClientTitleEvent.needResetHomeAsUpIndicator(event.homeAsUpIndicator)) {
            actionBar.setHomeAsUpIndicator(WebPlusJSSetClientTitleEvent.getHomeAsUpIndicator(event.homeAsUpIndicator));
        }

        // The close icon takes priority over the remembered default icon; with neither, the
        // current icon stays. setMenu may still clear it afterwards.
        if (event.isCloseIcon) {
            toolbar.setNavigationIcon(R.drawable.wx_ic_back_close);
        } else if (defaultNavIcon != null) {
            toolbar.setNavigationIcon(defaultNavIcon);
        }

        if (!TextUtils.isEmpty(event.backColor)) {
            // Colors may arrive without a leading '#', e.g. "FF0000" becomes "#FF0000" before
            // Color.parseColor. The normalized value is written back into the event, so a replayed
            // event does not get a second '#'.
            if (!event.backColor.startsWith("#")) {
                event.backColor = "#" + event.backColor;
            }
            // Tints whichever navigation icon was just chosen above.
            WebPlusToolbar.tintDrawable(toolbar.getNavigationIcon(), Color.parseColor(event.backColor));
        }

        // Unparsable toolbar background colors are caught and logged, leaving the background
        // unchanged.
        if (!TextUtils.isEmpty(event.toolBarBackColor)) {
            if (!event.toolBarBackColor.startsWith("#")) {
                event.toolBarBackColor = "#" + event.toolBarBackColor;
            }
            try {
                appBarLayout.setBackgroundColor(Color.parseColor(event.toolBarBackColor));
            } catch (Exception e) {
                ModuleSharedComponents.logger.e("UwsClientTitleObserver", "setBack error! " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * The navigation icon is cleared unless the event wants a back icon and the fragment allows
     * going back, which overrides setBack's choice. The back menu item is the inverse: it is shown
     * only when the event does not want the back icon, and it is labeled with backText.
     */
    private void setMenu(WebPlusJSSetClientTitleEvent event, MenuItem menuItemBack, MenuItem menuItemNext, Menu toolMenu, ActionBar actionBar) {
        if (!event.isNeedBackIcon || !canGoBack) {
            toolbar.setNavigationIcon(null);
        }
        if (menuItemBack != null) {
            menuItemBack.setVisible(!event.isNeedBackIcon);
            menuItemBack.setTitle(event.backText);
        }
        setMenuItemNext(event, menuItemNext, toolMenu);
    }

    /**
     * Picks the right item's look by precedence: an explicit rightIconID icon first, then the icon
     * keyed by nextText when isNeedRightIcon is set, otherwise text styling. Nothing happens
     * without a next item.
     */
    private void setMenuItemNext(WebPlusJSSetClientTitleEvent event, MenuItem menuItemNext, Menu toolMenu) {
        if (menuItemNext == null) {
            return;
        } else if (!TextUtils.isEmpty(event.rightIconID)) {
            menuItemNext.setIcon(WebPlusJSSetClientTitleEvent.getRigitIconResId(event.rightIconID));
            if (!TextUtils.isEmpty(event.rightIconColor)) {
                if (!event.rightIconColor.startsWith("#")) {
                    event.rightIconColor = "#" + event.rightIconColor;
                }
                WebPlusToolbar.tintDrawable(menuItemNext.getIcon(), Color.parseColor(event.rightIconColor));
            }
        } else {
            setMenuRightIcon(event, menuItemNext, toolMenu);
        }
    }

    /**
     * When a right icon is wanted, nextText serves as the icon key rather than as visible text.
     */
    private void setMenuRightIcon(WebPlusJSSetClientTitleEvent event, MenuItem menuItemNext, Menu toolMenu) {
        if (event.isNeedRightIcon) {
            // 设置右侧图标
            int resId = WebPlusJSSetClientTitleEvent.getRigitIconResId(event.nextText);
            menuItemNext.setIcon(resId);

            if (!TextUtils.isEmpty(event.rightIconColor)) {
                if (!event.rightIconColor.startsWith("#")) {
                    event.rightIconColor = "#" + event.rightIconColor;
                }
                WebPlusToolbar.tintDrawable(menuItemNext.getIcon(), Color.parseColor(event.rightIconColor));
            }
        } else {
            setMenuTextColor(event, menuItemNext, toolMenu);
        }
    }

    /**
     * Text-mode precedence: menuTextColor first, applied to the R.id.menu_next item looked up in
     * toolMenu; then nextTextColor; then hiding the item when nextText is empty; else plain
     * nextText. After any branch that completes, the icon is cleared so only text shows.
     */
    private void setMenuTextColor(WebPlusJSSetClientTitleEvent event, MenuItem menuItemNext, Menu toolMenu) {
        if (!TextUtils.isEmpty(event.menuTextColor)) {
            MenuItem nextItem = toolMenu.findItem(R.id.menu_next);
            SpannableString s = new SpannableString(event.nextText);
            // Here the '#' is always prepended, so menuTextColor must come without it, e.g.
            // "FFFFFF".
            s.setSpan(new ForegroundColorSpan(Color.parseColor("#" + event.menuTextColor)), 0, s.length(), 0);
            nextItem.setTitle(s);
        } else if (!TextUtils.isEmpty(event.nextTextColor)) {
            if (!event.nextTextColor.startsWith("#")) {
                event.nextTextColor = "#" + event.nextTextColor;
            }
            try {
                int color = Color.parseColor(event.nextTextColor);
                SpannableString s = new SpannableString(event.nextText);
                s.setSpan(new ForegroundColorSpan(color), 0, s.length(), 0);
                menuItemNext.setTitle(s);
            } catch (Exception e) {
                ModuleSharedComponents.logger.e("UwsClientTitleObserver", "setMenuTextColor error! " + e.getLocalizedMessage());
            }
        } else if (TextUtils.isEmpty(event.nextText)) {
            menuItemNext.setVisible(false);
        } else {
            menuItemNext.setTitle(event.nextText);
        }
        menuItemNext.setIcon(null);
    }

    /**
     * Replays status-bar styling postponed while the fragment was hidden. It does nothing without
     * a fragment, activity, toolbar or pending event. The pending event is cleared after use, so
     * each one is applied once.
     */
    public void setLastStatusBarEvent() {
        WebPlusWebExtFragment fragment = this.fragment;
        if (fragment == null) {
            return;
        }
        if (fragment.getActivity() == null || fragment.mToolbar == null) {
            return;
        }
        if (pendingClientTitleEvent != null) {
            setStatusBarColor((AppCompatActivity) fragment.getActivity(), pendingClientTitleEvent);
            pendingClientTitleEvent = null;
        }

    }

    /**
     * Applies the title color, status-bar text tint, light/dark model and status-bar background
     * from the event. Without titleColor the title falls back to the resource color, so an event
     * lacking one resets any earlier color. Tint values that are neither dark nor light leave the
     * text color unchanged.
     */
    public void setStatusBarColor(AppCompatActivity act, WebPlusJSSetClientTitleEvent event) {
        ModuleSharedComponents.logger.i("UwsClientTitleObserver", "setStatusBarColor  statusBarTint:" + event.statusbarTint);
        if (!TextUtils.isEmpty(event.titleColor)) {
            if (!event.titleColor.startsWith("#")) {
                event.titleColor = "#" + event.titleColor;
            }
            toolbar.setTitleTextColor(Color.parseColor(event.titleColor));
        } else {
            toolbar.setTitleTextColor(act.getResources().getColor(R.color.NXcolor_toolbar_large_title_text_color));
        }

        if (WebPlusJSSetClientTitleEvent.statusbarToDark(event.statusbarTint)) {
            StatusBarUtils.setStatusBarTextColor(act.getWindow(), true);
        } else if (WebPlusJSSetClientTitleEvent.statusbarToLight(event.statusbarTint)) {
            StatusBarUtils.setStatusBarTextColor(act.getWindow(), false);
        }

        if (!TextUtils.isEmpty(event.statusBarModel)) {
            // Only the exact lowercase "light" counts as light; "Light" or "dark" both select the
            // dark branch.
            boolean isHTSystemLight = TextUtils.equals("light", event.statusBarModel);
            setStatusBarModel(act, isHTSystemLight);
        }

        if (!TextUtils.isEmpty(event.statusBarBackColor)) {
            if (!event.statusBarBackColor.startsWith("#")) {
                event.statusBarBackColor = "#" + event.statusBarBackColor;
            }
            try {
                act.getWindow().setStatusBarColor(Color.parseColor(event.statusBarBackColor));
            } catch (Exception e) {

                ModuleSharedComponents.logger.e("UwsClientTitleObserver", "setStatusBarColor failed! " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * When the theme helper returns false, the light style is used whatever the page asked for.
     * Only when it returns true does the page's choice pick between the light style and
     * setStatusBarTextColor(true).
     */
    private void setStatusBarModel(AppCompatActivity act, boolean isHTSystemLight) {
        boolean isSystemLight = H5ThemeHelper.getDarkLightStatus(act);
        Window window = act.getWindow();
        if (!isSystemLight) {
            StatusBarUtils.toStatusBarLight(window);
        } else {
            if (isHTSystemLight) {
                // h5设置单页面白天模式
                StatusBarUtils.toStatusBarLight(window);
            } else {
                // h5设置单页面夜间模式
                StatusBarUtils.setStatusBarTextColor(window, true);
            }
        }
    }

    /**
     * The navigation-bar color uses the same '#' normalization; unparsable values are caught and
     * logged.
     */
    private void setBottomNavigateBarColor(WebPlusJSSetClientTitleEvent event, AppCompatActivity activity) {
        if (!TextUtils.isEmpty(event.navigationBarColor)) {
            if (!event.navigationBarColor.startsWith("#")) {
                event.navigationBarColor = "#" + event.navigationBarColor;
            }
            try {
                activity.getWindow().setNavigationBarColor(Color.parseColor(event.navigationBarColor));
            } catch (Exception e) {
                ModuleSharedComponents.logger.e("UwsClientTitleObserver", "setBottomNavigateBarColor failed! " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * 设置容器顶部内边距
     *
     * @param needPadding 是否按工具栏高度留出顶部空间
     */
    public void setContainerPadding(boolean needPadding) {

        // The content layout is read from the fragment on each call, so it must exist whenever a
        // layout mode is applied.
        View mContentLayout = this.fragment.mContentLayout;
        if (needPadding) {
            // measure(0, 0) passes UNSPECIFIED specs, so the bar reports its wrapped height even
            // before layout. That height, including the status-bar padding set just before in mode
            // 2, becomes the content's top padding.
            appBarLayout.measure(0, 0);
            mContentLayout.setPadding(0,
                    appBarLayout.getMeasuredHeight(), 0, 0);
        } else {
            // Overlay modes zero all of the content padding, so content slides under the app bar.
            mContentLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Detaches the scroll listener so the web view stops calling into this observer, then
     * unregisters from the fragment.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        webView.setOnScrollListener(null);
        if (this.fragment != null) {
            this.fragment.removeLifecycleObserver(this);
        }
        super.onDestroy(owner);
    }
}
