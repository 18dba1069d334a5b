/*
 * Shows either a list of online theme resources or a paid-items view with a sort toggle, under a
 * toolbar whose background turns transparent while the top blur is active. onCreate reads the
 * category type and payed_list from saved state if present, otherwise from the launching intent,
 * and writes launch flags into preferences that onDestroy removes. It then sets the title and adds
 * the content fragment. For the global-search action it first settles an agreement dialog, whose
 * listener adds the fragment on a positive answer. The fragment is registered under TAG so later
 * calls can find it, and a shared view model holds the sort state shown by the toolbar menu item.
 */
package com.hihonor.android.thememanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.ams.mgr.AmsManager;
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper;
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter;
import com.hihonor.android.thememanager.common.WindowManager;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeNavigator;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper;
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineListFragment;
import com.hihonor.android.thememanager.mvvm.list.MyPayOnlineListViewModel;
import com.hihonor.android.thememanager.mvvm.list.ResListAdapter;
import com.hihonor.android.thememanager.mvvm.pay.MyPayedRootFragment;
import com.hihonor.android.thememanager.ui.widget.ImmersiveGradientRepoCreator;
import com.hihonor.android.thememanager.utils.ThemeShowInfoUtils;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.PageTracker;
import unnamed.ScreenUtils;
import unnamed.LogUtil;
import unnamed.NavigationBarUtils;
import unnamed.HttpUtils;
import unnamed.PreferenceUtils;

/**
 * Reachable by router path; answers the adapter's AOD-tag query and handles toolbar menu clicks.
 */
@NBSInstrumented
@Route(path = "/theme/BaseOnlineListActivity")
public class BaseOnlineListActivity extends CountActivity implements ResListAdapter.ActivityInfoListener, Toolbar.OnMenuItemClickListener {
    /**
     * The same key is used for the intent extra and the saved-state entry.
     */
    public static final String CATEGORY_TYPE = "category_type";
    /**
     * Together with payedList, this value selects the paid root fragment; it is also the "absent"
     * default for the stringId extra.
     */
    public static final int DEFAULT_VALUE = -1;
    public static final String FROM_SEARCH_ACTIVITY = "from_search_activity";
    public static final String GLOBAL_SEARCH_MORE = "com.hihonor.android.thememanager.GLOBAL_SEARCH_MORE";
    public static final String NOT_SHOW_SEARCHE = "not_show_search";
    public static final int FLAG_HW_CANCEL_SPLIT = 8;
    public static final String TAG = "BaseOnlineListActivity";
    /**
     * Restored from saved state first, otherwise from the intent; when true and categoryType is
     * -1, the paid root fragment is shown.
     */
    private boolean payedList = false;
    private int categoryType = 0;
    private Toolbar toolbar;
    private RelativeLayout toolbarLayout;
    /**
     * Set by createOnlineFragment: true for the ordinary list, false for the paid root, and
     * reported to the adapter through supportShowAodTag.
     */
    private Boolean aodTag = false;
    private MenuItem sortMenuItem;
    /**
     * The sort item is added with this group and with item id Menu.FIRST, which is the id
     * onMenuItemClick matches.
     */
    private int menuGroupId = Menu.FIRST;
    private MyPayOnlineListViewModel viewModel = null;
    /**
     * Captured before the blur callback is installed so that topBlurDisabled can put the original
     * background back.
     */
    private Drawable toolbarBackground;
    private HnBlurBasePattern blurPattern;
    /**
     * Created lazily by getOrCreateListener and cleared in onDestroy.
     */
    private NetDialogResultListener dialogListener = null;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture is passed to the instrumentation hook before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Passes true, unlike the toolbar home path, which passes false.
        ExternalHelper.INSTANCE.back(this, true);
        finish();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        Intent intent2 = getIntent();
        // Without an intent the activity ends before super.onCreate, and the end hook still runs
        // so begin and end calls stay paired.
        if (intent2 == null) {
            LogUtil.error(TAG, "null intent,falied to create base online list!");
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent2);
        super.onCreate(savedInstanceState);
        AppStartupStatics.reportColdStartup(this, safeIntent.getAction());
        NavigationBarUtils.setNavigationBarColor(getWindow(), getColor(com.misadex.ipspace.ipc.R.color.transparent));
        getWindow().setStatusBarColor(getColor(R.color.theme_background));
        setContentView(R.layout.layout_resource_list);
        toolbar = findViewById(R.id.onlineToolbar);
        setActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        initViewModel();
        blurPattern = findViewById(R.id.blur_pattern);
        // Gradient colour repositories are skipped when launched with deepLinkFromSystemSetting
        // set.
        if (!safeIntent.getBooleanExtra("deepLinkFromSystemSetting", false)) {
            blurPattern.registerTopGradientColorRepo(new ImmersiveGradientRepoCreator(this));
            blurPattern.registerBottomGradientColorRepo(new ImmersiveGradientRepoCreator(this));
        }
        HnBlurTopContainer topContainer = findViewById(com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_top_container);
        toolbarBackground = toolbar.getBackground();
        Drawable topContainerBackground = topContainer.getBackground();
        blurPattern.setBlurCallBack(new HnBlurCallBack() {
            @Override
            public void topBlurEnabled() {
                // Colour 0 is fully transparent ARGB, so the blur shows through both the toolbar
                // and the top container.
                toolbar.setBackground(new ColorDrawable(0));
                ColorDrawable colorDrawable = new ColorDrawable(0);
                topContainer.setBackground(colorDrawable);
            }

            @Override
            public void topBlurDisabled() {
                toolbar.setBackground(toolbarBackground);
                topContainer.setBackground(topContainerBackground);
            }

            @Override
            public void bottomBlurEnabled() {
            }

            @Override
            public void bottomBlurDisabled() {
            }
        });
        // Reading extras can throw on a bad parcel; the catch keeps creation going, leaving
        // categoryType at its previous value (0 on a fresh start) and any unwritten flags
        // unwritten.
        try {
            PreferenceUtils.writeBoolean("is_widget", safeIntent.getBooleanExtra("is_widget", false));
            PreferenceUtils.writeBoolean("is_aod", safeIntent.getBooleanExtra("is_aod", false));
            PreferenceUtils.writeBoolean("is_icon", safeIntent.getBooleanExtra("is_icon", false));
            // Saved state wins over the intent so that a recreated activity keeps its category.
            if (savedInstanceState != null && savedInstanceState.containsKey(CATEGORY_TYPE)) {
                categoryType = savedInstanceState.getInt(CATEGORY_TYPE, 0);
            } else {
                categoryType = safeIntent.getIntExtra(CATEGORY_TYPE, 0);
            }
            int tempCategoryType = categoryType;
            // Only categories 2 and 5 set the is_wallpaper flag; onDestroy clears it together with
            // the other flags.
            if (tempCategoryType == 2 || tempCategoryType == 5) {
                PreferenceUtils.writeBoolean("is_wallpaper", true);
            }
        } catch (BadParcelableException e) {
            LogUtil.error(TAG, "BaseOnlineListActivity onCreate BadParcelableException");
        } catch (Exception e2) {
            LogUtil.error(TAG, "BaseOnlineListActivity onCreate Exception");
        }
        // Read outside the try, with the same saved-state-first precedence as the category type.
        if (savedInstanceState != null && savedInstanceState.containsKey("payed_list")) {
            payedList = savedInstanceState.getBoolean("payed_list", false);
        } else {
            payedList = safeIntent.getBooleanExtra("payed_list", false);
        }
        // Must run after payedList is known, because the title logic branches on it.
        setListTitle(safeIntent);
        // The global-search action goes through agreement handling; every other action adds the
        // fragment at once.
        if (GLOBAL_SEARCH_MORE.equalsIgnoreCase(safeIntent.getAction())) {
            // Not signed locally on a fresh start: a demo build signs and takes the OK path
            // immediately; otherwise dialog 9 is shown.
            if (!AgreeRepo.isLocalSigned() && null == savedInstanceState) {
                LogUtil.info(TAG, "checkAskDialg null == savedInstanceState showBusinessDialog");
                if (HttpUtils.isDemoVersion()) {
                    LogUtil.info(TAG, "checkAskDialog -- onSignBaseAms when local not signed");
                    AmsManager.INSTANCE.onSignBaseAms(true);
                    NetDialogFragment.onDialogResultOK(this, getOrCreateListener());
                } else {
                    NetDialogFragment.showDialog(this, 9, getOrCreateListener());
                }
            } else if (null != NetDialogFragment.getLastDialogFragment(this, savedInstanceState)) {
                LogUtil.info(TAG, "checkAskDialg null != getLastDialogFragment bindDialogClick");
                if (HttpUtils.isDemoVersion()) {
                    LogUtil.info(TAG, "checkAskDialog -- onSignBaseAms getLastDialogFragment");
                    AmsManager.INSTANCE.onSignBaseAms(true);
                    NetDialogFragment.onDialogResultOK(this, getOrCreateListener());
                } else {
                    bindDialogClick(NetDialogFragment.getLastDialogFragment(this, savedInstanceState), 9);
                }
            } else {
                // Already signed with no pending dialog: without online support the offline screen
                // opens and this activity finishes.
                if (!AgreeRepo.isSupportOnline()) {
                    ThemeNavigator.startOffline(this);
                    finish();
                } else {
                    Intent intent = getIntent();
                    if (intent == null) {
                        LogUtil.error(TAG, "null intent in checkAskDialog");
                    } else {
                        createOnlineFragment(new SafeIntent(intent));
                    }
                }
            }
        } else {
            createOnlineFragment(safeIntent);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu shows the sort type that a click will switch to, not the current one.
        int titleId = viewModel.getNextSortTypeTitle();
        sortMenuItem = menu.add(menuGroupId, Menu.FIRST, 0, titleId);
        sortMenuItem.setIcon(viewModel.getNextSortTypeIconId());
        sortMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Visibility follows the flag set in createOnlineFragment, so the sort item appears only
        // for the paid root.
        boolean isContainPayList = viewModel != null && viewModel.getContainPayList();
        LogUtil.info(TAG, "onCreateOptionsMenu vis: " + isContainPayList + ", sortType: " + viewModel.getSortType());
        sortMenuItem.setVisible(isContainPayList);
        return true;
    }

    @Override
    protected final void onDestroy() {
        // Removes the four flags written in onCreate so they do not outlast this screen.
        PreferenceUtils.removeKey(this, "is_widget", "themename");
        PreferenceUtils.removeKey(this, "is_aod", "themename");
        PreferenceUtils.removeKey(this, "is_icon", "themename");
        PreferenceUtils.removeKey(this, "is_wallpaper", "themename");
        dialogListener = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        NBSActionInstrumentation.onMenuItemClickEnter(item);
        // Only the sort item acts, but every click returns true and is treated as consumed.
        if (item != null && item.getItemId() == Menu.FIRST) {
            changeSortType();
        }
        NBSActionInstrumentation.onMenuItemClickExit();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        // The toolbar home button leaves through the same helper with false, then still reaches
        // super.
        if (item != null && item.getItemId() == android.R.id.home) {
            ExternalHelper.INSTANCE.back(this, false);
            finish();
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return onOptionsItemSelected;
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
        // Reapplies the status bar colour on resume, but only when the setting is open, the power
        // theme is off and the title is enabled.
        if (ThemeHelper.isSettingOpened(this) && !PowerThemeHelper.isPowerThemeOn(this)) {
            if (ThemeHelper.isTitleEnable()) {
                getWindow().setStatusBarColor(getColor(R.color.theme_background));
            }
        }
        // Picks the exposure report from the target ID of the last recorded click, matched by
        // isFromSystemSetting.
        String click = PageTracker.getInstance().getClick();
        String targetId = ClickReportHelper.getInstance().getClickData(click).getTargetId();
        final boolean isFromSystemSetting = isFromSystemSetting(targetId);
        if (isFromSystemSetting) {
            ExposureReporter.getInstance().commonSettingResListPageExposure(categoryType);
        } else {
            ExposureReporter.getInstance().commonResListPageExposure(categoryType);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected final void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        // Both values are saved so that onCreate prefers them over the intent after recreation.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("payed_list", payedList);
        savedInstanceState.putInt(CATEGORY_TYPE, categoryType);
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public Boolean supportShowAodTag() {
        return aodTag;
    }

    private boolean isFromSystemSetting(String targetId) {

        // Exact string comparison against four fixed IDs; a null targetId yields false because
        // equals is called on the literals.
        return "348".equals(targetId) || "396".equals(targetId) || "395".equals(targetId) || "390".equals(targetId);
    }

    /**
     * Insets listener body: the top margin comes from the window-inset bar size, and the insets
     * are returned unchanged.
     */
    private WindowInsets applyTopMarginFromInsets(FrameLayout.LayoutParams toolbarLayoutParams, View rootView, WindowInsets insets) {
        toolbarLayoutParams.topMargin = WindowManager.INSTANCE.getWindowInsetsBar(
                this);

        return insets;
    }

    /**
     * The view model switches first, so the title and icon then describe the next switch; a paid
     * root fragment found under TAG is told to re-sort.
     */
    private void changeSortType() {
        viewModel.changeSortType();
        LogUtil.info(TAG, "changeSortType --- " + viewModel.getSortType());
        sortMenuItem.setTitle(viewModel.getNextSortTypeTitle());
        sortMenuItem.setIcon(viewModel.getNextSortTypeIconId());
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment instanceof MyPayedRootFragment) {
            ((MyPayedRootFragment) fragment).changeSortType();
        }
    }

    /**
     * Adds the content fragment under TAG once; later calls only reapply toolbar margins for the
     * paid layout.
     */
    private void createOnlineFragment(Intent intent) {
        if (intent == null) {
            LogUtil.error(TAG, "null intent in createOnlineFragment");
            return;
        }
        LogUtil.info(TAG, "category type is " + categoryType);
        ThemeHelper.checkPermission(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        toolbarLayout = findViewById(R.id.onlineToolBarLayout);
        ViewGroup.LayoutParams layoutParams = toolbarLayout.getLayoutParams();
        // If the toolbar layout is not inside a FrameLayout, this returns without adding any
        // fragment.
        if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
            return;
        }
        // After recreation the fragment manager already holds the fragment under TAG, so a second
        // one is not added.
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            final Fragment fragment;
            boolean payedListTemp;
            if (payedList && categoryType == DEFAULT_VALUE) {
                // Landscape margin is the notch size plus the toolbar height; for example, a notch
                // of 80 and a height of 144 give 224.
                if (ScreenUtils.isLandMode()) {
                    ((FrameLayout.LayoutParams) layoutParams).topMargin = ThemeHelper.getNotchInfos(getApplicationContext()) + toolbarLayout.getHeight();
                } else {
                    setToolbarMargin((FrameLayout.LayoutParams) layoutParams);
                }
                if (viewModel != null) {
                    // The sort state is initialised before the paid root fragment is created, so
                    // the menu reflects it.
                    viewModel.initSortType();
                }
                WindowManager.INSTANCE.avoidHorizontalPadding(toolbarLayout);
                fragment = new MyPayedRootFragment();
                payedListTemp = true;
                aodTag = false;
            } else {
                fragment = new BaseOnlineListFragment();
                // Only the ordinary list receives the showInfo extra; it is put into the intent
                // before the extras become the fragment's arguments.
                intent.putExtra("showInfo", ThemeShowInfoUtils.getShowInfo("6"));
                aodTag = true;
                payedListTemp = false;
            }
            if (viewModel != null) {
                // Drives the sort item's visibility the next time onCreateOptionsMenu runs.
                viewModel.setContainPayList(payedListTemp);
            }
            fragment.setArguments(intent.getExtras());
            fragmentTransaction.add(R.id.fragment_container_view, fragment, TAG);
            // Allowing state loss lets this commit run from a dialog callback after state has been
            // saved without throwing, though the addition may not survive recreation.
            fragmentTransaction.commitAllowingStateLoss();
        } else if (payedList && categoryType == DEFAULT_VALUE) {
            if (ScreenUtils.isLandMode()) {
                FrameLayout.LayoutParams toolbarLp = (FrameLayout.LayoutParams) layoutParams;
                int height = ThemeHelper.getNotchInfos(getApplicationContext()) + toolbarLayout.getHeight();
                toolbarLp.topMargin = height;
            } else {
                setToolbarMargin((FrameLayout.LayoutParams) layoutParams);
            }
            WindowManager.INSTANCE.avoidHorizontalPadding(toolbarLayout);
        }
    }

    /**
     * The same listener serves showDialog, onDialogResultOK and bindDialogClick, and is built only
     * on first use.
     */
    private synchronized NetDialogResultListener getOrCreateListener() {
        if (dialogListener != null) {
            return dialogListener;
        }
        dialogListener = new NetDialogResultListener();
        return dialogListener;
    }

    /**
     * The provider is scoped to this activity, so configuration changes return the same view model
     * instance.
     */
    private void initViewModel() {
        if (viewModel != null) {
            return;
        }
        viewModel = new ViewModelProvider(this).get(MyPayOnlineListViewModel.class);
    }

    private void setListTitle(Intent intent) {
        // Shadows the field and is read from the intent only, not from saved state.
        int categoryType;
        try {
            // The search query becomes the title and the method returns early, which skips the
            // talkback announcement and home-as-up setup below.
            if (GLOBAL_SEARCH_MORE.equals(intent.getAction())) {
                getActionBar().setTitle(intent.getStringExtra("suggest_intent_query"));
                return;
            }
            // Later sources override earlier ones: applicationID, then name, then the stringId
            // resource, then the paid category title.
            String appId = intent.getStringExtra("applicationID");
            getActionBar().setTitle(appId);
            String _title = intent.getStringExtra("name");
            if (_title != null) {
                getActionBar().setTitle(_title);
            }
            int strId = intent.getIntExtra("stringId", DEFAULT_VALUE);
            if (strId != DEFAULT_VALUE) {
                try {
                    getActionBar().setTitle(getString(strId));
                } catch (Exception e) {
                    LogUtil.error(TAG, "strId is not find");
                }
            }
            if (payedList) {
                categoryType = intent.getIntExtra(CATEGORY_TYPE, 0);
                setPayedTitle(categoryType);
            }
        } catch (BadParcelableException e2) {
            LogUtil.error(TAG, "LocalRingtoneManagerActivity BadParcelableException");
        } catch (Exception e3) {
            LogUtil.error(TAG, "LocalRingtoneManagerActivity Exception");
        }
        // Announces the final title for accessibility, using an empty string when no title is set.
        ThemeHelper.sendTalkBack(getApplicationContext(), getActionBar().getTitle() == null ? "" : getActionBar().getTitle().toString());
        setHomeAsUp(getActionBar());
    }

    /**
     * Maps paid categories to titles: 1 gives aod_text, 4 gives ring_text, 5 gives notify_text,
     * and anything else, such as 0 or -1, gives payed_list_button_txt.
     */
    private void setPayedTitle(int categoryType) {
        int titleRes;
        if (categoryType != 1) {
            if (categoryType != 4) {
                if (categoryType != 5) {
                    titleRes = R.string.payed_list_button_txt;
                } else {
                    titleRes = R.string.notify_text;
                }
            } else {
                titleRes = R.string.ring_text;
            }
        } else {
            titleRes = R.string.aod_text;
        }
        getActionBar().setTitle(titleRes);
    }

    /**
     * Outside float-window mode the margin is the notch size; in float mode it is the window-inset
     * top or a deferred inset value when that flag is set, and 0 otherwise.
     */
    private void setToolbarMargin(FrameLayout.LayoutParams toolbarLayoutParams) {
        if (!ScreenUtils.isFloatWindowMode(this)) {
            toolbarLayoutParams.topMargin = ThemeHelper.getNotchInfos(getApplicationContext());
            toolbarLayout.setLayoutParams(toolbarLayoutParams);
        } else if (ThemeConstants.IS_MAGIC_8_0) {
            int windowInsetsTop = ThemeHelper.getWindowInsetsTop();
            if (windowInsetsTop > 0) {
                toolbarLayoutParams.topMargin = windowInsetsTop;
                toolbarLayout.setLayoutParams(toolbarLayoutParams);
            } else {
                // Insets are not known yet: take the margin from them once they are dispatched.
                toolbarLayout.setOnApplyWindowInsetsListener((view, insets) -> applyTopMarginFromInsets(toolbarLayoutParams, view, insets));
            }
        } else {
            toolbarLayoutParams.topMargin = 0;
            toolbarLayout.setLayoutParams(toolbarLayoutParams);
        }
    }

    /**
     * A null fragment is ignored, so a missing restored dialog leaves nothing bound.
     */
    private void bindDialogClick(NetDialogFragment fragment, int dialogId) {

        if (fragment == null) {
            return;
        }
        fragment.bindDialogClick(dialogId, getOrCreateListener());
    }

    /**
     * A positive answer adds the content fragment from the current intent; a negative answer or a
     * cancel finishes the activity, and the dialog id is not consulted.
     */
    private class NetDialogResultListener implements NetDialogListener {

        @Override
        public void onResult(int dialogId, boolean positive) {

            if (positive) {
                Intent intent = getIntent();
                if (intent == null) {
                    LogUtil.error(TAG, "null intent in BusinessDialogListner");
                    return;
                }
                createOnlineFragment(new SafeIntent(intent));
            } else {
                finish();
            }
        }

        @Override
        public void onCancel(int dialogId, DialogInterface dialog) {
            finish();
        }
    }
}
