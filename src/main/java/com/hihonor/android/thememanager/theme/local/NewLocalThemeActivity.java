/*
 * Hosts the user's "mine" download list screen. It reads the launch extras and finishes at once
 * for a service-card-center deep link whose resource type is not 90. It then sizes the root layout
 * for notches and multi-window modes and attaches one MyDownloadRootFM under the tag TAG. A
 * toolbar sort item flips the order held in MyDownloadListViewModel and tells the fragment to
 * re-sort. For service-card-center launches, another menu item opens the pay list, signing in
 * through AccountManager first if needed; needHandleLogin and hasHandledLogin carry that pending
 * sign-in across observer callbacks and instance-state saves.
 */
package com.hihonor.android.thememanager.theme.local;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.account.AccountObserver;
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeNavigator;
import com.hihonor.android.thememanager.common.WindowManager;
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper;
import com.hihonor.android.thememanager.mvvm.download.MyDownloadRootFM;
import com.hihonor.android.thememanager.mvvm.list.MyDownloadListViewModel;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetViewHelper;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.hnbubble.widget.HnBubbleView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.AppForegroundUtils;
import unnamed.LogHelper;
import unnamed.LogUtil;
import unnamed.MainThreadPoster;
import unnamed.NavigationBarUtils;
import unnamed.ScreenUtils;

@NBSInstrumented
@Route(path = "/theme/NewLocalThemeActivity")
public class NewLocalThemeActivity extends CountActivity {

    /**
     * Also used as the fragment tag, so onCreate and changeSortType find the same MyDownloadRootFM
     * through findFragmentByTag.
     */
    private static final String TAG = "NewLocalThemeActivity_TAG";

    /**
     * Bundle keys for the two login flags, written in onSaveInstanceState and read back in
     * initData.
     */
    private static final String KEY_NEED_HANDLE_LOGIN = "key_need_handle_login";

    private static final String KEY_HAS_HANDLE_LOGIN = "key_has_handle_login";

    private RelativeLayout rootLayout;

    private Toolbar toolbar;

    private boolean deepLink = false;

    private String from;

    private int showInfo = 0;

    private MyDownloadRootFM downloadRootFragment;

    private View loginLoadingView;

    private HnBubbleView purchaseBubbleView;

    private MyDownloadListViewModel viewModel = null;

    private MenuItem sortMenuItem;

    /**
     * True while a sign-in started by checkAndStartPayListActivity is awaited; it blocks a second
     * start and makes initLoginLoading show the loading view again after recreation.
     */
    private Boolean needHandleLogin = false;

    /**
     * Set by the first login success so that repeated onLoginSuccess callbacks open the pay list
     * at most once; logout, errors and each new sign-in request clear it.
     */
    private Boolean hasHandledLogin = false;

    /**
     * Registered only for service-card-center launches and removed in onDestroy; each callback
     * drives the two login flags and the loading view.
     */
    private final AccountObserver accountObserver = new AccountObserver() {
        @Override
        public void onLoginSuccess(@Nullable String countryCode, @Nullable String serviceCountryCode, @Nullable String siteName, @Nullable String accessToken, int loginType) {
            LogUtil.info(TAG, "onLoginSuccess");
            handleLoginSuccess();
        }

        @Override
        public void onLoginError(int errorCode) {
            LogHelper.logWithCode(errorCode, "onLoginError:", TAG);
            handleLoginError(errorCode);
        }

        @Override
        public void onLoginOut(@Nullable String userName) {
            LogUtil.info(TAG, "onLoginOut");
            resetLoginState();
        }

        @Override
        public void onLoginRetry() {
            LogUtil.info(TAG, "onLoginRetry");
        }
    };

    /**
     * Resource type from the "resType" extra, default 1; it is passed to the fragment and checked
     * by checkFromValid.
     */
    int resType;

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate ---");
        NavigationBarUtils.setNavigationBarColor(getWindow(), getResources().getColor(R.color.transparent_9D));
        getWindow().setStatusBarColor(getResources().getColor(R.color.transparent_9D));
        setContentView(R.layout.local_theme);

        // The extras must be read before checkFromValid, which depends on deepLink, from and
        // resType.
        Intent bundle = getIntent();
        if (bundle != null) {
            SafeIntent safeIntent = new SafeIntent(bundle);
            resType = safeIntent.getIntExtra("resType", 1);
            deepLink = safeIntent.getBooleanExtra("deepLink", false);
            from = safeIntent.getStringExtra("from");
            showInfo = safeIntent.getIntExtra("showInfo", 0);
        }
        // An invalid launch ends before views, the view model or the observer are set up, and the
        // NBS end call still runs so the begin/end pair stays balanced.
        if (!checkFromValid()) {
            LogUtil.info(TAG, "param is invalid");
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        toolbar = findViewById(R.id.toolbar);
        rootLayout = (RelativeLayout) findViewById(R.id.theme_list_root);
        boolean needAdaptNotch = getResources().getBoolean(R.bool.config_need_adapt_notch);
        if (needAdaptNotch) {
            setTopMargin(ThemeHelper.getNotchInfos(getApplicationContext()));
        }
        // In float or multi-window mode, the top margin comes from window insets on 8.0 builds or
        // in non-expanded split screen. When the insets are not yet known (0 or less), a listener
        // applies the margin once insets arrive; other multi-window cases drop the margin to 0.
        if (ScreenUtils.isFloatWindowMode(this) || ScreenUtils.isMultiWindowMode(this)) {
            if (ThemeConstants.IS_MAGIC_8_0 || ScreenUtils.isSplitWindowMode(this) && !ScreenUtils.isExpandState()) {
                int windowInsetsTop = ThemeHelper.getWindowInsetsTop();
                if (windowInsetsTop > 0) {
                    setTopMargin(windowInsetsTop);
                } else {
                    RelativeLayout compatRelativeLayout = rootLayout;
                    compatRelativeLayout.setOnApplyWindowInsetsListener((view, insets) -> {
                        setTopMargin(WindowManager.INSTANCE.getWindowInsetsBar(this));
                        return insets;
                    });
                }
            } else {
                setTopMargin(0);
            }
        }
        setActionBar(toolbar);
        if (getActionBar() != null) {
            getActionBar().setTitle(R.string.category_mine);
            setHomeAsUp(getActionBar());
        }
        setMenuClickListener();
        // The view model must exist before the options menu is built, because onCreateOptionsMenu
        // reads the sort title and icon from it.
        initViewModel();
        WindowManager.INSTANCE.avoidHorizontalPadding(toolbar);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After recreation the FragmentManager restores the fragment under TAG, so it is added
        // only when missing to avoid a duplicate; downloadRootFragment then stays null.
        Fragment tempFragment = fragmentManager.findFragmentByTag(TAG);

        if (tempFragment == null) {
            downloadRootFragment = new MyDownloadRootFM();
            Bundle args = MyDownloadRootFM.buildArgument(resType, deepLink, from, showInfo);
            downloadRootFragment.setArguments(args);
            transaction.add(R.id.container, downloadRootFragment, TAG);
            transaction.commit();
        }
        // Runs before initLoginLoading so a restored needHandleLogin re-shows the loading view.
        initData(savedInstanceState);
        initLoginLoading();
        registerAccountObserver();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected final void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        WidgetViewHelper.handleDismissBubble("is_purchase_bubble_click_close", purchaseBubbleView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        LogUtil.info(TAG, "onCreateOptionsMenu ---");
        // Group 1, id 0, and the toolbar listener maps id 0 to changeSortType. The title and icon
        // describe the next sort type, the one a tap switches to.
        sortMenuItem = menu.add(1, 0, 0, viewModel.getNextSortTypeTitle());
        sortMenuItem.setIcon(viewModel.getNextSortTypeIconId());
        sortMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // The extra menu item and the purchase bubble appear only for service-card-center
        // launches.
        if (isFromServiceCardCenter()) {
            WidgetViewHelper.createMenuItem(menu, com.hihonor.android.support.R.drawable.icsvg_public_appstore_regular);
            purchaseBubbleView = WidgetViewHelper.handleShowBubble("is_purchase_bubble_click_close", toolbar, getLayoutInflater(), getWindow(), 2132018833);
        }
        return true;
    }

    @Override
    protected final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        LogUtil.info(TAG, "onResume ---");
        super.onResume();
        boolean isSettingOpened = ThemeHelper.isSettingOpened(this);
        if (isSettingOpened && !PowerThemeHelper.isPowerThemeOn(this) && ThemeHelper.isTitleEnable()) {
            getWindow().setStatusBarColor(getColor(R.color.transparent_9D));
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected final void onDestroy() {
        dismissBubbleView();
        unRegisterAccountObserver();
        super.onDestroy();
    }

    @Override
    protected final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving both flags lets a pending sign-in survive recreation.
        outState.putBoolean(KEY_HAS_HANDLE_LOGIN, hasHandledLogin);
        outState.putBoolean(KEY_NEED_HANDLE_LOGIN, needHandleLogin);
    }

    /**
     * Opens the pay list directly when an account is signed in. Otherwise it requests accounts,
     * shows the loading view and leaves handleLoginSuccess to open the page. It returns early
     * while a sign-in is pending, so repeated taps start nothing new; devices without account
     * support only get a toast.
     */
    private void checkAndStartPayListActivity() {
        if (needHandleLogin) {
            return;
        }
        AccountManager accountManager = AccountManager.INSTANCE;
        if (!accountManager.isSupportAccount()) {
            ThemeHelper.showToastNow(getString(R.string.file_clouds_brand_account));
        } else {
            if (accountManager.hasLoginAccount(this)) {
                ThemeNavigator.startPayListActivityForServiceCardCenter(this);
            } else {
                needHandleLogin = true;
                hasHandledLogin = false;
                accountManager.getAccountsByType(this, true, true, true);
                loginLoadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isFromServiceCardCenter() {
        // For example, deepLink true with from "servicecardcenter" gives true, while the same from
        // without deepLink gives false.
        return deepLink && "servicecardcenter".equals(from);
    }

    private void registerAccountObserver() {
        if (isFromServiceCardCenter()) {
            AccountManager.INSTANCE.registerAccountObserver(accountObserver);
        }
    }

    private void initLoginLoading() {
        loginLoadingView = findViewById(R.id.theme_login_loading);
        TextView loadingText = (TextView) findViewById(R.id.hn_loading_text);
        loadingText.setText(R.string.theme_getaccount);
        if (needHandleLogin) {
            loginLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void handleLoginSuccess() {
        if (hasHandledLogin) {
            return;
        }
        hasHandledLogin = true;
        // The pay list opens only for a sign-in requested here and while the app is in the
        // foreground; in every case the loading view is hidden.
        if (needHandleLogin && AppForegroundUtils.isForeground()) {
            ThemeNavigator.startPayListActivityForServiceCardCenter(this);
        }
        loginLoadingView.setVisibility(View.GONE);
        needHandleLogin = false;
    }

    /**
     * The argument is the error code from onLoginError. The toast appears, 100 ms later on the
     * main thread, only for a pending sign-in and any code other than 3002; the state is reset
     * either way.
     */
    private void handleLoginError(int loginType) {
        if (needHandleLogin && loginType != 3002) {
            MainThreadPoster.postDelayedInMainThread(() -> ThemeHelper.showToastNow(getString(R.string.theme_fetch_data_error)), 100L);
        }
        resetLoginState();
    }

    private void resetLoginState() {
        // Clears both flags and hides the loading view; logout and login errors share this path.
        needHandleLogin = false;
        hasHandledLogin = false;
        loginLoadingView.setVisibility(View.GONE);
    }

    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            hasHandledLogin = savedInstanceState.getBoolean(KEY_HAS_HANDLE_LOGIN);
            needHandleLogin = savedInstanceState.getBoolean(KEY_NEED_HANDLE_LOGIN);
        }
    }

    /**
     * Only service-card-center launches are restricted, and they need resType 90. For example,
     * such a launch without the extra gets the default 1, fails, and the activity finishes.
     */
    private boolean checkFromValid() {
        return !isFromServiceCardCenter() || resType == 90;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        // Home-up calls ExternalHelper with the launch-source flag, finishes, and still passes the
        // item to super afterwards.
        if (item != null && item.getItemId() == android.R.id.home) {
            boolean isFromServiceCardCenter = isFromServiceCardCenter();
            ExternalHelper.INSTANCE.backHomeOrOnline(this, isFromServiceCardCenter, false);
            finish();
        }
        boolean optionsItemSelected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return optionsItemSelected;
    }

    @Override
    public void onBackPressed() {
        // Back passes true as the second argument whatever the launch source, then finishes
        // without calling super.
        ExternalHelper.INSTANCE.backHomeOrOnline(this, true, false);
        finish();
    }

    /**
     * The view model flips first, so the menu item then shows the new next type before the
     * fragment re-sorts. The fragment is found by tag because downloadRootFragment is null after
     * recreation.
     */
    private void changeSortType() {
        viewModel.changeSortType();
        LogUtil.info(TAG, "changeSortType --- " + viewModel.getSortType());
        sortMenuItem.setTitle(viewModel.getNextSortTypeTitle());
        sortMenuItem.setIcon(viewModel.getNextSortTypeIconId());
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment instanceof MyDownloadRootFM) {
            MyDownloadRootFM myDownloadRootFragment = (MyDownloadRootFM) fragment;
            myDownloadRootFragment.changeSortType();
        }
    }

    private void setMenuClickListener() {
        toolbar.setOnMenuItemClickListener(item -> {
            LogUtil.info(TAG, "setMenuClickListener id: " + item.getItemId());
            // Id 0 re-sorts. Id 9999 opens the pay list after a double-click check keyed on the
            // item's hashCode, so a quick second tap is ignored. The listener returns true in
            // every case, consuming the click.
            switch (item.getItemId()) {
                case 0: {
                    changeSortType();
                    break;
                }
                case 9999: {
                    if (ClickReportHelper.getInstance().checkDoubleClick(item.hashCode())) {
                        LogUtil.info(TAG, "menu doubleClick");
                        return true;
                    }
                    checkAndStartPayListActivity();
                    break;
                }
                default:
                    break;
            }
            return true;
        });
    }

    private void initViewModel() {
        // An activity-scoped ViewModelProvider returns the same instance across configuration
        // changes, but initSortType still runs once per new activity instance because the field
        // starts null.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(MyDownloadListViewModel.class);
            viewModel.initSortType();
        }
    }

    /**
     * Nulling the field makes repeated calls, or calls when no bubble was created, do nothing.
     */
    private void dismissBubbleView() {
        if (purchaseBubbleView != null) {
            purchaseBubbleView.dismiss();
            purchaseBubbleView = null;
        }
    }

    /**
     * The margin is applied only when rootLayout carries FrameLayout params; otherwise the layout
     * is left unchanged.
     */
    private void setTopMargin(int topMargin) {
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            frameLayoutParams.topMargin = topMargin;
            rootLayout.setLayoutParams(frameLayoutParams);
        }
    }

    private void unRegisterAccountObserver() {
        // accountObserver is a final field set at construction, so this unregisters on every
        // destroy, even when registerAccountObserver skipped registration.
        if (accountObserver != null) {
            AccountManager.INSTANCE.unRegisterAccountObserver(accountObserver);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Touch and key events are reported to NBS instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, keyEvent);
    }
}
