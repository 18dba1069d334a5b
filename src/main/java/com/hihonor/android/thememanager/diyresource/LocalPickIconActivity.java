/*
 * Lists the icon resources stored on the device and offers a button that fires a VIEW intent for a
 * URL read from a string resource. Each resume restarts loader 7 with the ICON type, and the
 * loaded list goes into LocalDataAdapter; tapping an entry opens the DIY preview along with the
 * adapter's whole list. The same action sits on two buttons, one added as a list footer and one
 * fixed at the bottom. The scroll listener and the resize steps choose which of them shows by
 * comparing the list's content height with the usable screen height. A consent-dialog flow can
 * route agreement into the same jump.
 */
package com.hihonor.android.thememanager.diyresource;

import unnamed.BooleanLogger;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ActionMenuView;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.hihonor.android.content.IntentExEx;
import com.hihonor.android.thememanager.NetDialogFragment;
import com.hihonor.android.thememanager.NetDialogListener;
import com.hihonor.android.thememanager.adapter.LocalDataAdapter;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.ams.mgr.AmsManager;
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter;
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeNavigator;
import com.hihonor.android.thememanager.entity.LocalListView;
import com.hihonor.android.thememanager.entity.LocalType;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hweffect.engine.HwBlurEngine;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import unnamed.AnalyticsUtils;
import unnamed.DiyHelper;
import unnamed.ExceptionLogger2;
import unnamed.HttpUtils;
import unnamed.ItemListLoader;
import unnamed.LocalDataTaskLoader;
import unnamed.LogHelper;
import unnamed.LogUtil2;
import unnamed.MiscHelper;
import unnamed.NavigationBarUtils;
import unnamed.LocalTypeHelper;

@NBSInstrumented
public class LocalPickIconActivity extends LocalTypeActivity {
    /**
     * Read once, when the class is initialised, and used as the data URI of the VIEW intent in
     * jumpToIconSubTabListActivity.
     */
    private static final String ICON_LIST_URL = ThemeHelper.getString(2132019591);

    private LocalListView listView;

    private Toolbar toolbar;

    private ActionMenuView actionMenuView;

    /**
     * Written by the scroll listener from the list's total count, which includes header and footer
     * rows. dynamicShowBottomButton reads it to skip layouts with 0 or 3 rows.
     */
    private int totalItemCount;

    /**
     * Fixed button from the activity layout, while footerButton lives inside a list footer row.
     * Both get the same text and click listener, and at most one is made visible at a time.
     */
    private HwButton bottomButton;

    private HwButton footerButton;

    private LocalDataAdapter adapter;

    /**
     * Replaced with a new instance on every startLoader call, so the listener always refers to the
     * current adapter.
     */
    private ItemListLoader<DiyDetailInfo> loader;

    /**
     * Built in onCreate only after initView has assigned both buttons; until then it is null,
     * which onDestroy guards against and onNavChange does not.
     */
    private LocalTypeActivity.BottomButtonHandler messageHandler;

    /**
     * Child count seen at the last pass through the scroll listener's multi-screen branch; the
     * listener skips work while the list's child count still matches it.
     */
    private int lastChildCount = 0;

    /**
     * Shared by every dialog path in this class; only an agreeing result leads anywhere, and both
     * results and cancels are otherwise ignored.
     */
    private class DialogResultListener implements NetDialogListener {
        private DialogResultListener() {
        }

        @Override
        public void onResult(int type, boolean isAgree) {
            BooleanLogger.log("isAgree:", "LocalPickIconActivity", isAgree);
            if (isAgree) {
                LocalPickIconActivity.this.jumpToIconSubTabListActivity();
            }
        }

        @Override
        public void onCancel(int type, DialogInterface dialogInterface) {
        }
    }

    /**
     * Row taps in the adapter land here; the tapped row's tag carries its DiyDetailInfo.
     */
    private final View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every return path below calls onClickEventExit, so each enter is paired with an
            // exit.
            NBSActionInstrumentation.onClickEventEnter(view);
            if (view == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Object tag = view.getTag();
            // Any tag that is not a DiyDetailInfo, including a missing one, is treated as null and
            // the tap is dropped with a log line.
            DiyDetailInfo info;
            if (tag instanceof DiyDetailInfo) {
                info = (DiyDetailInfo) tag;
            } else {
                info = null;
            }
            if (info == null) {
                LogHelper.error("LocalPickIconActivity", "onClick: diyDetailInfo is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            LocalPickIconActivity localPickIconActivity = LocalPickIconActivity.this;
            // Passes the adapter's current full data list as well as the tapped item, under the
            // "icons" type.
            DiyHelper.jumpToDiyPreview(localPickIconActivity, "icons", info, localPickIconActivity.adapter.getDatas(), true);
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    private final View.OnClickListener subTabClickListener = this::onSubTabClick;

    /**
     * Keeps its own scroll state so that a screen-reader announcement is sent at most once per
     * settled scroll.
     */
    private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        private int lastFirstVisibleItem = -1;

        private int scrollState = -1;

        @Override
        public void onScroll(AbsListView absListView, int firstVisible, int visibleCount, int totalCount) {
            LocalPickIconActivity activity = LocalPickIconActivity.this;
            if (activity.adapter == null) {
                return;
            }
            // Layout passes that leave the visible child count unchanged are skipped, so the
            // button logic runs only when the set of rows on screen changes.
            if (activity.lastChildCount == activity.listView.getChildCount()) {
                return;
            }
            activity.totalItemCount = totalCount;
            // Announce scrolling for screen readers once the list has settled and moved further down
            if (firstVisible + visibleCount < totalCount && this.lastFirstVisibleItem < firstVisible && this.scrollState == 0) {
                this.scrollState = -1;
                ThemeHelper.sendTalkBack(activity, activity.getResources().getString(2132017904));
            }
            this.lastFirstVisibleItem = firstVisible;
            // If not all rows fit on screen, the footer button is shown directly and the child
            // count is recorded. When every row is visible, the height-based choice in
            // dynamicShowBottomButton decides instead.
            if (totalCount != visibleCount) {
                activity.lvButtonVisible();
                activity.lastChildCount = activity.listView.getChildCount();
                return;
            }
            activity.dynamicShowBottomButton();
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int state) {
            // Only the idle state is recorded; other states leave the flag as it is, and onScroll
            // clears it after announcing.
            if (state == 0) {
                this.scrollState = 0;
            }
        }
    };

    /**
     * Shows the in-list footer button when the content is taller than the screen,
     * otherwise the fixed bottom button.
     */
    private void dynamicShowBottomButton() {
        // Guards calls made before initFooterView has run.
        if (this.bottomButton == null) {
            return;
        }
        int itemCount = this.totalItemCount;
        // With 0 or 3 rows counted, the current button visibility is left unchanged.
        if (itemCount != 3 && itemCount != 0) {
            // Usable height is the fixed screen height minus the action bar and the notch height,
            // or 0 without an action bar. Example: 2400 − 160 − 80 = 2160, so content of 2500 px
            // shows the footer button and 2000 px shows the fixed one.
            int screenEffectiveHeight = getActionBar() != null ? ThemeHelper.getScreenFixedWidthAndHeight()[1] - getActionBar().getHeight() - ThemeHelper.getNotchInfos(this) : 0;
            if (this.listView.getContentHeight() > screenEffectiveHeight) {
                lvButtonVisible();
            } else {
                fixedButtonVisible();
            }
        }
    }

    private void fixedButtonVisible() {
        // In local-only mode neither button is ever shown; the same check guards lvButtonVisible.
        if (ThemeHelper.isOnlyLocal()) {
            return;
        }
        LocalTypeHelper.setViewInVisible(this.footerButton);
        LocalTypeHelper.setViewVisible(new View[]{this.bottomButton});
    }

    private void jumpToIconSubTabListActivity() {
        // Dialog callbacks and clicks can arrive after the activity is finishing, so the start is
        // refused then.
        if (!ActivityUtils.isActivityAlive(this)) {
            LogHelper.info("LocalPickIconActivity", "activity is not alive.");
            return;
        }
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(ICON_LIST_URL)));
            // Reached only if startActivity did not throw, so the open event counts launches that
            // actually started.
            AnalyticsEventReporter.getInstance().appOpenEvent("spread_page", "10");
        } catch (Exception e) {
            // A failure to start, such as no app handling the URI, is logged, and the activity
            // stays as it is.
            ExceptionLogger2.logError(e, new StringBuilder("jumpIconSubTabListActivity Exception: "), "LocalPickIconActivity");
        }
    }

    @Override
    protected final void startLoaderData() {
        Bundle bundle = new Bundle();
        // The loader reads the local type from this bundle to decide what to load.
        bundle.putSerializable("local_type", LocalType.ICON);
        startLoader(bundle);
    }

    private void onIconsLoaded(List list) {
        // Replaces the adapter's data wholesale on each load result; notifyDataSetChanged then
        // rebuilds the rows.
        this.adapter.setData(list);
        this.adapter.notifyDataSetChanged();
    }

    private void startLoader(Bundle bundle) {
        this.loader = new ItemListLoader<>(this);
        this.loader.loaderClass = LocalDataTaskLoader.class;
        this.loader.setOnLoaderListener(this::onIconsLoaded);
        // restartLoader discards any earlier loader with id 7, so repeated resumes reload rather
        // than reuse stale data; onStop destroys the same id.
        getSupportLoaderManager().restartLoader(7, bundle, this.loader);
    }

    @Deprecated
    private void checkNetChoice(Bundle bundle) {
        // Branches on the online-tab policy value; per its log text, 2 is the ask case, 1 enable
        // and 0 disable. In every branch a demo build signs AMS and reports agreement straight
        // away instead of asking.
        int accessOnlineTabPolicy = ThemeHelper.accessOnlineTabPolicy();
        LogUtil2.logValue(accessOnlineTabPolicy, "displayPolicy = ", "LocalPickIconActivity");
        if (accessOnlineTabPolicy == 2) {
            // A previously signed user, or a recreated activity with saved state, rebinds an
            // existing dialog if one survived. Otherwise it either stays or leaves for the offline
            // screen, depending on whether online access is supported.
            if (AgreeRepo.isLocalSigned() || bundle != null) {
                if (NetDialogFragment.getLastDialogFragment(this, bundle) != null) {
                    if (HttpUtils.isDemoVersion()) {
                        LogHelper.info("LocalPickIconActivity", "checkNetChoice -- onSignBaseAms getLastDialogFragment not null");
                        AmsManager.INSTANCE.onSignBaseAms(true);
                        NetDialogFragment.onDialogResultOK(this, new DialogResultListener());
                    } else {
                        bindDialogClick(NetDialogFragment.getLastDialogFragment(this, bundle), 10);
                    }
                } else if (AgreeRepo.isSupportOnline()) {
                    LogUtil2.logValue(accessOnlineTabPolicy, "checkNetChoice ONLINE_TAB_ASK displayPolicy: ", "LocalPickIconActivity");
                } else {
                    ThemeNavigator.startOffline(this);
                    finish();
                }
            } else if (HttpUtils.isDemoVersion()) {
                LogHelper.info("LocalPickIconActivity", "checkNetChoice -- onSignBaseAms when local not signed");
                AmsManager.INSTANCE.onSignBaseAms(true);
                NetDialogFragment.onDialogResultOK(this, new DialogResultListener());
            } else {
                showBusinessDialog(10);
            }
        } else if (accessOnlineTabPolicy == 1) {
            // Unsigned first launches, or devices without online support, get dialog type 9;
            // otherwise a surviving dialog is rebound with the same type.
            if (!AgreeRepo.isLocalSigned() && bundle == null || !AgreeRepo.isSupportOnline()) {
                if (HttpUtils.isDemoVersion()) {
                    LogHelper.info("LocalPickIconActivity", "checkNetChoice -- ONLINE_TAB_ENABLE onSignBaseAms when local not signed");
                    AmsManager.INSTANCE.onSignBaseAms(true);
                    NetDialogFragment.onDialogResultOK(this, new DialogResultListener());
                } else {
                    showBusinessDialog(9);
                }
            } else if (NetDialogFragment.getLastDialogFragment(this, bundle) != null) {
                if (HttpUtils.isDemoVersion()) {
                    LogHelper.info("LocalPickIconActivity", "checkNetChoice -- ONLINE_TAB_ENABLE onSignBaseAms getLastDialogFragment not null");
                    AmsManager.INSTANCE.onSignBaseAms(true);
                    NetDialogFragment.onDialogResultOK(this, new DialogResultListener());
                } else {
                    bindDialogClick(NetDialogFragment.getLastDialogFragment(this, bundle), 9);
                }
            } else {
                LogUtil2.logValue(accessOnlineTabPolicy, "checkNetChoice ONLINE_TAB_ENABLE displayPolicy: ", "LocalPickIconActivity");
            }
        } else if (accessOnlineTabPolicy == 0) {
            // Policy 0 always leaves for the offline screen and finishes this activity.
            LogHelper.info("LocalPickIconActivity", "checkNetChoice ThemeHelper.ONLINE_TAB_DISABLE");
            ThemeNavigator.startOffline(this);
            finish();
        } else {
            LogUtil2.logValue(accessOnlineTabPolicy, "checkNetChoice ONLINE_TAB_DISABLE displayPolicy: ", "LocalPickIconActivity");
        }
    }

    private void bindDialogClick(NetDialogFragment netDialogFragment, int type) {
        // A null fragment is ignored, so callers can pass the lookup result directly.
        if (netDialogFragment != null) {
            netDialogFragment.bindDialogClick(type, new DialogResultListener());
        }
    }

    private void showBusinessDialog(int type) {
        LogHelper.info("LocalPickIconActivity", "show business dialog");
        NetDialogFragment.showDialog(this, type, new DialogResultListener());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The line count depends on the new screen size, and setting the adapter again forces the
        // list to rebuild its rows with it.
        this.adapter.setAdapterLineCount(this, ThemeHelper.getShowLine(this.mActivity));
        this.listView.setAdapter(this.adapter);
        resizeBottomButton();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Clears the bit with value 8 in the intent's HW flags, before super.onCreate reads
            // the intent.
            IntentExEx.setHwFlags(intent, IntentExEx.getHwFlags(intent) & -9);
        }
        super.onCreate(bundle);
        AnalyticsUtils.getInstance().setOpenOrigin("setting");
        AppStartupStatics.reportColdStartup(this);
        int layoutId = 2131559365;
        // The MAGIC_7_1 layout is the one that holds the ActionMenuView used by initToolbar and
        // onCreateOptionsMenu.
        if (ThemeConstants.IS_MAGIC_7_1) {
            layoutId = 2131559366;
        }
        setContentView(layoutId);
        initView();
        this.messageHandler = new LocalTypeActivity.BottomButtonHandler(this, this.footerButton, this.bottomButton);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (ThemeConstants.IS_MAGIC_7_1) {
            // Inflates into the toolbar's ActionMenuView rather than the passed menu;
            // actionMenuView is set in initToolbar only on this same flag.
            getMenuInflater().inflate(2131689474, this.actionMenuView.getMenu());
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final void onDestroy() {
        Handler handler = this.messageHandler;
        if (handler != null) {
            // Drops pending button messages so none reach the views after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onNavChange(int i, @Nullable Boolean bool, @Nullable Integer num) {
        super.onNavChange(i, bool, num);
        // Lets the shared button handler react to a navigation-bar change; what message 200 does
        // is decided in that handler.
        this.messageHandler.sendEmptyMessage(200);
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        ThemeHelper.checkPermission(this);
        super.onNewIntent(intent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Toolbar blur is removed before it is added, so repeated resumes do not register the
        // toolbar twice.
        if (ThemeHelper.isSettingOpened(this) && !PowerThemeHelper.isPowerThemeOn(this)) {
            if (ThemeHelper.isTitleEnable()) {
                getWindow().setStatusBarColor(getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
            }
            HwBlurEngine.getInstance().removeBlurTargetView(this.toolbar);
            HwBlurEngine.getInstance().addBlurTargetView(this.toolbar, 3);
            HwBlurEngine.getInstance().setTargetViewBlurEnable(this.toolbar, true);
        }
        // Button layout is recomputed and data reloaded on every resume, which pairs with onStop
        // destroying the loader.
        resizeBottomButton();
        startLoaderData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected final void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        // Destroying loader 7 here means each return to the foreground reloads through onResume.
        getSupportLoaderManager().destroyLoader(7);
    }

    private void initToolbar() {
        NavigationBarUtils.setNavigationBarColor(getWindow(), getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        getWindow().setStatusBarColor(getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        // Added and then cleared unless a power theme is on, so the status bar is translucent only
        // in that mode.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (!PowerThemeHelper.isPowerThemeOn(this)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Toolbar toolbar2 = (Toolbar) findViewById(2131363563);
        this.toolbar = toolbar2;
        setActionBar(toolbar2);
        if (getActionBar() != null) {
            getActionBar().setTitle(2132017945);
            setHomeAsUp(getActionBar());
        }
        // Pads this view by the notch height so the toolbar sits below the cutout.
        findViewById(2131365223).setPadding(0, ThemeHelper.getNotchInfos(this), 0, 0);
        if (ThemeConstants.IS_MAGIC_7_1) {
            this.actionMenuView = (ActionMenuView) findViewById(2131364189);
            this.actionMenuView.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    Intent intent = new Intent(LocalPickIconActivity.this, ThemedIconsSwitchActivity.class);
                    // The switch screen starts as a new task and clears the existing one,
                    // replacing this activity's task rather than stacking on it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    LocalPickIconActivity.this.startActivity(intent);
                    return true;
                }
            });
        }
    }

    private void initView() {
        this.listView = (LocalListView) findViewById(2131364093);
        // With a screen reader on, the list itself is hidden from accessibility; scrolling is
        // announced through the scroll listener instead.
        if (ThemeHelper.isScreenReaderOn(this)) {
            this.listView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        // Header and footers must be added before setAdapter below, which is why these run first.
        initToolbar();
        initHeaderView();
        initFooterView();
        this.listView.setOnScrollListener(this.scrollListener);
        this.adapter = new LocalDataAdapter(this, 2131559330);
        this.adapter.setOnCategoryClickListener(this.categoryClickListener);
        this.listView.setDivider(null);
        this.listView.setAdapter(this.adapter);
        if (ThemeHelper.checkStoragePermission(this)) {
            Handler handler = this.permissionHandler;
            if (handler != null) {
                // Message 2 goes to the inherited permission handler after 500 ms, and only when
                // the storage permission check passes.
                handler.sendEmptyMessageDelayed(2, 500L);
            } else {
                LogHelper.error("LocalPickIconActivity", "initView: handler is null.");
            }
        }
    }

    private void initFooterView() {
        // Inflated without a parent; it becomes a list footer only when not in local-only mode.
        View inflate = getLayoutInflater().inflate(2131558592, null);
        String deleteText = getResources().getString(2132018619);
        HwButton hwButton = (HwButton) inflate.findViewById(2131364089);
        this.footerButton = hwButton;
        hwButton.setText(deleteText);
        this.footerButton.setOnClickListener(this.subTabClickListener);
        this.bottomButton = (HwButton) findViewById(2131363099);
        this.bottomButton.setText(deleteText);
        this.bottomButton.setOnClickListener(this.subTabClickListener);
        // Both buttons start invisible; the scroll listener or resizeBottomButton later reveals
        // one of them.
        LocalTypeHelper.setViewInVisible(this.footerButton, this.bottomButton);
        LocalTypeActivity.resizeBottomButtonWidth(this, this.footerButton, this.bottomButton);
        LocalTypeActivity.resizeBottomButtonBottomMargin(this, this.footerButton, this.bottomButton);
        this.footerButton.setContentDescription(deleteText);
        this.bottomButton.setContentDescription(deleteText);
        // Spacer footer added ahead of the button footer, so it sits above it; its height is set
        // from a dimension resource.
        View line = LayoutInflater.from(this).inflate(2131558693, this.listView, false);
        if (line != null) {
            this.listView.addFooterView(line);
            ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
            layoutParams.height = ThemeHelper.getSrcDimenpixsize(2131165916);
            line.setLayoutParams(layoutParams);
            LocalTypeHelper.setNoFocuseInScreenRead(line);
        }
        if (!ThemeHelper.isOnlyLocal()) {
            this.listView.addFooterView(inflate);
        } else {
            // In local-only mode the fixed button is removed from layout entirely, not just
            // hidden.
            this.bottomButton.setVisibility(View.GONE);
        }
    }

    private void initHeaderView() {
        View inflate = getLayoutInflater().inflate(2131558776, null);
        if (inflate instanceof LinearLayout) {
            LocalTypeHelper.setNoFocuseInScreenRead(inflate);
            this.listView.addHeaderView((LinearLayout) inflate);
        }
    }

    private void onSubTabClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        jumpToIconSubTabListActivity();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void resizeBottomButton() {
        // Visibility is decided first; width and bottom margin are then re-applied to both buttons
        // for the current configuration.
        dynamicShowBottomButton();
        LocalTypeActivity.resizeBottomButtonWidth(this, this.footerButton, this.bottomButton);
        LocalTypeActivity.resizeBottomButtonBottomMargin(this, this.footerButton, this.bottomButton);
    }

    private void lvButtonVisible() {
        if (ThemeHelper.isOnlyLocal()) {
            return;
        }
        LocalTypeHelper.setViewVisible(new View[]{this.footerButton});
        LocalTypeHelper.setViewInVisible(this.bottomButton);
    }
}
