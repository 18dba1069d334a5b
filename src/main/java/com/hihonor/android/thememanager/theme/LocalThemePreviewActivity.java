/*
 * Shows a preview of a locally installed theme and lets the user apply, customize, mash up or
 * delete it. onCreate reads the settings-entrance flag, sets up the bubble view model and layout,
 * then loadData hands the intent to a presenter, with this activity as its callback. showData
 * stores the theme in mThemeInfo and builds the views, toolbar and widget menu state from it, and
 * most later actions read that shared field. Applying passes through keyguard dismissal, a
 * resource check and optional widget placement before runOpenApplyDialog picks one of two apply
 * dialog activities. mFlagAddWidgetBeforeApply carries an unfinished apply across leaving and
 * re-entering the activity, and onResume completes it.
 */
package com.hihonor.android.thememanager.theme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.analytics.helper.GoodsThemeReportEvent;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.DeviceType;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.detail.BasePreviewActivity;
import com.hihonor.android.thememanager.detail.DetailContainerView;
import com.hihonor.android.thememanager.detail.ResChangeReceiver;
import com.hihonor.android.thememanager.detail.ThemePreviewWrapper;
import com.hihonor.android.thememanager.detail.ThemeSourceManager;
import com.hihonor.android.thememanager.entity.DetailHorizontalGallery;
import com.hihonor.android.thememanager.entity.ToolBarGroupLayout;
import com.hihonor.android.thememanager.theme.apply.ExternalApplyInfo;
import com.hihonor.android.thememanager.theme.share.OneTouchShareListener;
import com.hihonor.android.thememanager.theme.share.OneTouchShareUtils;
import com.hihonor.android.thememanager.themeWidget.utils.ThemeWidgetUtil;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetCardManager;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetViewHelper;
import com.hihonor.android.thememanager.themeWidget.viewmodel.WidgetBubbleViewModel;
import com.hihonor.android.thememanager.utils.KeyguardManagerUtils;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.hnbubble.widget.HnBubbleView;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.Locale;

import unnamed.AddThemeCardCallback;
import unnamed.ActivityTransition;
import unnamed.ThemeDataCallback;
import unnamed.ThemeDataLoader;
import unnamed.CollectionUtils;
import unnamed.CommonUtils2;
import unnamed.DirUtils;
import unnamed.LocalTypeHelper;
import unnamed.LogHelper;
import unnamed.LogUtil2;
import unnamed.MainThreadPoster;
import unnamed.MathUtils3;
import unnamed.MiscHelper;
import unnamed.NavigationBarUtils;
import unnamed.RecommendDataPresenter;
import unnamed.ScreenUtils2;
import unnamed.ShareManager;
import unnamed.ThemeEventReporter;
import unnamed.UiHelper;
import unnamed.WallpaperUtils2;

/**
 * theme PreviewActivity
 *
 */
@NBSInstrumented
public class LocalThemePreviewActivity extends BasePreviewActivity
        implements ThemeDataCallback, ToolBarGroupLayout.ToolBarListener {
    private static final String TAG = "LocalThemePreviewActivity_TAG";

    /**
     * Key passed to WidgetViewHelper both when showing the widget-menu bubble and when dismissing
     * it, so the two calls share the same remembered state.
     */
    private static final String BUBBLE_CACHE_KEY = "is_preview_card_bubble_click_close";

    /**
     * A toolbar menu click is routed to applySingleWidget only when the clicked item's id equals
     * this value.
     */
    private static final int KEY_ENABLE_WIDGET_MENU_ITEM = 9999;

    /**
     * Item id used, with group 0 and order 3, when onCreateOptionsMenu builds the menu item for a
     * theme whose subtype is not 90.
     */
    protected static final int MENU_ITEM_ID_CUSTIMIZE_MAGIC = 9001;

    /**
     * Read only in onCreate, so a later onNewIntent keeps the earlier value. It selects the
     * settings layout over the detail layout and ApplyThemeDialogActivity over
     * SelfApplyThemeDialogActivity.
     */
    private boolean mIsFromSettingsEntrance;

    /**
     * Looked up in initSubTabLayout, so it stays null until initView has run; the lifecycle
     * callbacks check it for null before use.
     */
    private DetailHorizontalGallery detailHorizontalGallery;

    private HwButton mFromSettingsApplyButton;

    /**
     * Created lazily by registerOneTouchListener and set back to null by
     * unResisterOneTouchListener.
     */
    OneTouchShareListener listener;

    // 从设置进入时使用的容器
    RelativeLayout fromSettingContainer;

    /**
     * Root preview layout; loadData passes it to showLoading, so initLayout must assign it first.
     */
    protected RelativeLayout mLocalPreviewLayout;

    /**
     * Preview image paths that updateView computes and hands to the gallery.
     */
    protected List<String> previewPicList;

    protected Toolbar mHwToolbar;

    /**
     * Assigned in initView only when the inflated toolbar view is a ToolBarGroupLayout, and given
     * this activity as its listener.
     */
    protected ToolBarGroupLayout mToolbarGroupLayout;
    /**
     * Set by showData and null until the presenter delivers a theme; most methods here return
     * early while it is null.
     */
    protected ThemeInfo mThemeInfo;
    public DetailContainerView detailContainerView;
    public HwButton mashUp;

    protected boolean isCloseFullScreen = true;

    /**
     * Created in onCreateOptionsMenu and reset to null in onConfigurationChanged;
     * checkSingleWidgetInfo does nothing while it is null.
     */
    private MenuItem mPreviewWidgetMenuItem = null;

    /**
     * Set when applying must first place a widget on the desktop; onResume clears it and calls
     * runActualApply, so the apply continues once the user returns here.
     */
    protected boolean mFlagAddWidgetBeforeApply = false;

    /**
     * Built once by showPopupMenu and reused for later drop-downs; dismissed and cleared in
     * onDestroy.
     */
    private PopupWindow mashUpPopupWindow = null;

    /**
     * Shown while the custom theme assets unzip; created once and reused by showProgressDialog.
     */
    private Dialog mProgressDialog = null;

    private LinearLayout mToolButton;

    /**
     * Container for the bottom toolbar; initView empties and refills it on every call.
     */
    private RelativeLayout mToolbarView;

    /**
     * 气泡提示控件
     */
    private HnBubbleView mHnBubbleView;

    /**
     * 气泡ViewModel
     */
    private WidgetBubbleViewModel mBubbleViewModel;

    // 自定义主题按钮
    private HwButton mCustomGoodsBtn;

    /**
     * Spacer below the settings apply button; resizeBottomButtonBottomMargin sets its height.
     */
    private LinearLayout mFromSettingsBottomDownEmptyView;
    /**
     * Delete confirmation dialog, replaced on each right-dot click and dismissed in onDestroy.
     */
    private AlertDialog mDeleteDialog;

    /**
     * Must run before loadData, because loadData shows the loading view inside mLocalPreviewLayout
     * found here.
     */
    public void initLayout() {
        setContentView(R.layout.activity_local_resource_preview);
        mLocalPreviewLayout = (RelativeLayout) findViewById(R.id.rl_preview_theme);
        mHwToolbar = (Toolbar) findViewById(R.id.hw_toolbar);
    }

    @Override
    protected void loadData() {
        // The base class work runs first; the steps below then read and change safeIntent.
        super.loadData();
        // When the intent asks for a price refresh and a theme is already shown, its service id
        // and resource type are written back into the intent and the flag is cleared, so the
        // presenter reloads that same theme and a later call does not repeat the refresh.
        if (safeIntent.getBooleanExtra("refresh_price", false)) {
            if (mThemeInfo != null) {
                safeIntent.putExtra("service_id", mThemeInfo.serviceId);
                safeIntent.putExtra("refresh_price", false);
                safeIntent.putExtra("resType", mThemeInfo.getRescType());
            }
        }

        // 用于加载数据
        RecommendDataPresenter recommendPresenter = new RecommendDataPresenter(this);
        // The presenter was given this activity as its ThemeDataCallback, so results arrive
        // through showData or getDataFailed.
        recommendPresenter.setModel(new ThemeDataLoader());
        recommendPresenter.loadData(safeIntent);
        // The loading view appears only when the intent carries a service id other than -1; the
        // resource type defaults to 1 when absent.
        if (safeIntent.getIntExtra("service_id", -1) != -1) {
            // 展示加载动画view
            showLoading(mLocalPreviewLayout, safeIntent.getIntExtra("resType", 1));
        }
    }

    /**
     * 展示主题信息
     *
     * @param themeInfo theme to show
     */
    @Override
    public void showData(ThemeInfo themeInfo) {
        // Assigned before the null check, so a null result also clears any theme shown earlier.
        mThemeInfo = themeInfo;
        if (this.mThemeInfo == null) {
            return;
        }
        registerOneTouchListener();
        // Only resource type 1 looks up the mashup and custom buttons and asks the detail model
        // about custom support; for other types those button fields are not set here and later
        // code skips them while they are null.
        if (mThemeInfo.getRescType() == 1) {
            // 获取自定义主题、个性化主题按钮
            mashUp = (HwButton) findViewById(R.id.btn_mashup);
            // Looked up before checkThemeSupportCustom runs below, because that check shows or
            // hides these two buttons.
            mCustomGoodsBtn = (HwButton) findViewById(R.id.btn_custom_goods);

            // 添加主题支持个性化主题标志
            detailModel.addCheckSupportCustomTheme(mThemeInfo);
            // The support flag is added before the DIY module is refreshed for the same theme.
            detailModel.refreshDiyModule(mThemeInfo);
        }
        // The resource type is set up and the content shown before the views are built from
        // mThemeInfo.
        initResType(mThemeInfo.getRescType());
        showContent();
        showDataOnMainThread();

        if (mThemeInfo.isPresetItem()) {
            // Posted to the main thread, so the preset check runs after the current view setup
            // finishes.
            MainThreadPoster.post(() -> ThemeHelper.previewCheck(mThemeInfo));
        }

        ThemeEventReporter.loadTimeConsume("2", "260.10", null, true);

        // Does nothing when the options menu has not been created yet; onCreateOptionsMenu calls
        // it again once the menu item exists.
        checkSingleWidgetInfo();
        if (mThemeInfo.getRescType() == 1) {
            checkThemeSupportCustom();
        }

        // 上报hiad营销服任务
        if (!TextUtils.isEmpty(mThemeInfo.packagePath)) {
            // The package path hash serves as the task id; a non-positive onlineResType falls back
            // to 1, e.g. 0 gives 1 and 5 stays 5.
            int resType = mThemeInfo.onlineResType > 0 ? mThemeInfo.onlineResType : 1;
            reportMarketingSpecificTask(mThemeInfo.packagePath.hashCode(), resType, "600001");
        }
    }

    /**
     * Marks full screen as closed, forwards isReleaseTargets to the gallery, restores the status
     * bar colour when the notch setting is hidden, and makes the preview layout reachable again
     * for a screen reader.
     */
    private void closeFullScreen(boolean isReleaseTargets) {
        LogUtil2.info(TAG, "LocalThemePreviewActivity closeFullScreen");
        isCloseFullScreen = true;
        if (detailHorizontalGallery != null) {
            detailHorizontalGallery.closeFullScreen(isReleaseTargets);
        }
        if (ThemeHelper.isHideNotchSetting(this)) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.whole_screen_statubar_color));
        }

        if (ThemeHelper.isScreenReaderOn(this) && mLocalPreviewLayout != null) {
            mLocalPreviewLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /**
     * Order matters: initView inflates the toolbar group and finds the gallery that updateView and
     * initToolbarLayout then use. A RuntimeException is logged, not rethrown, so one failed step
     * skips the steps after it.
     */
    protected void showDataOnMainThread() {
        try {
            initView();
            updateView();
            initToolbarLayout();
        } catch (RuntimeException e) {
            LogHelper.logException(e, new StringBuilder("showDataOnMainThread causeException : "), TAG);
        }
    }

    protected void updateView() {
        if (mThemeInfo == null) {
            return;
        }
        // The wrapper resolves preview paths for the current device, with local icon previews
        // included according to localIconPreShow.
        ThemePreviewWrapper wrapper = new ThemePreviewWrapper(mThemeInfo);
        previewPicList = wrapper.getPreviewPathList(this, mThemeInfo.localIconPreShow);
        // True only in landscape while the screen is not in its expanded state.
        boolean padPortraitNotExpaned = ThemeHelper.isLandMode() && !ScreenUtils2.isExpandState();
        // 横屏非展开态且无预览图时，改取竖屏平板的预览图
        if (CollectionUtils.isEmpty(previewPicList) && padPortraitNotExpaned) {
            // In every other state an empty list from the first lookup goes to the gallery
            // unchanged.
            LogUtil2.info(TAG, "displayThemeGalleryInfo fetch normalPrePics");
            previewPicList = wrapper.getPreviewPathList(DeviceType.PadPort.INSTANCE, this, mThemeInfo.localIconPreShow);
        }
        detailHorizontalGallery.setPreviewInfo(this, mThemeInfo, previewPicList);
    }

    /**
     * checkTheseSingleWidgetInfo
     */
    private void checkSingleWidgetInfo() {
        // Returning here, before mThemeInfo is read, keeps the call from showData harmless when
        // the menu has not been built.
        if (mPreviewWidgetMenuItem == null) {
            LogUtil2.debug(TAG, "checkSingleWidgetInfo: mPreviewWidgetMenuItem is null");
            return;
        }
        // Subtype 90 shows the menu item and may show the bubble; any other subtype hides the
        // item.
        if (mThemeInfo.getSubType() == 90) {
            LogUtil2.debug(TAG, "checkSingleWidgetInfo: is single widget");
            if (mPreviewWidgetMenuItem != null) {
                mPreviewWidgetMenuItem.setVisible(true);
                handleShowBubble();
            }
        } else {
            if (mPreviewWidgetMenuItem != null) {
                mPreviewWidgetMenuItem.setVisible(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instrumentation begin and end calls bracket all of creation.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Read before initLayout and loadData so the layout choices made later see it.
        mIsFromSettingsEntrance = safeIntent.getBooleanExtra("KEY_IS_FROM_SETTINGS_ENTRANCE", false);
        // Set up before loadData, because showData can reach handleShowBubble, which reads this
        // view model.
        initBubbleViewModel();
        initLayout();
        loadData();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initBubbleViewModel() {
        // Scoped to this activity with a plain new-instance factory.
        mBubbleViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(WidgetBubbleViewModel.class);
        // The current full-screen state is the inverse of WidgetViewHelper.checkInSpMode.
        mBubbleViewModel.setCurrentIsFullScreen(!WidgetViewHelper.checkInSpMode(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // para 0 --> menuGroupId
        // para 9001 --> menuItemId
        // para 3 --> order
        try {
            // Without a theme no item is added and true is returned, so mPreviewWidgetMenuItem
            // stays null.
            if (mThemeInfo == null) {
                // mThemeInfo为空判断，避免异常
                LogUtil2.debug(TAG, "onCreateOptionsMenu: mThemeInfo is null");
                return true;
            }
            // Subtype 90 gets an item with the widget-setting drawable; any other subtype gets the
            // item with id 9001 in group 0 at order 3.
            if (mThemeInfo.getSubType() == 90) {
                mPreviewWidgetMenuItem = WidgetViewHelper.createMenuItem(menu, R.drawable.selector_widget_setting_menu);
                LogUtil2.debug(TAG, "onCreateOptionsMenu: create menu item for preview widget");
            } else {
                LogUtil2.debug(TAG, "onCreateOptionsMenu: create menu item for preview custimize_magic");
                mPreviewWidgetMenuItem = WidgetViewHelper.createMenuItem(menu, 0, MENU_ITEM_ID_CUSTIMIZE_MAGIC, 3);
            }
            if (mThemeInfo == null) {
                LogUtil2.debug(TAG, "onCreateOptionsMenu: mThemeInfo is null");
            } else {
                // Applies visibility to the new item at once, since showData may have run before
                // the menu existed.
                checkSingleWidgetInfo();
            }
        } catch (Exception e) {
            // Any exception is logged and the menu is still shown with whatever items were added.
            LogUtil2.debug(TAG, "onCreateOptionsMenu: error");
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        LogUtil2.info(TAG, "LocalThemePreviewActivity is destroyed");
        // Dialogs, the full-screen state and the bubble are torn down before the view model is
        // destroyed and before super.onDestroy.
        MashupDialogManager.getInstance().dismissDialog();
        closeFullScreen(false);
        dismissDeleteDialog();
        dismissBubbleView();
        // 销毁viewmodel，移除HnBubbleDismiss监听
        mBubbleViewModel.onDestroy();
        // mBubbleViewModel is always assigned in onCreate, so the view model teardown just above
        // needs no null check; share registration is undone next.
        unResisterOneTouchListener();
        super.onDestroy();
        // The exit transition is applied after super.onDestroy.
        new ActivityTransition(this).overrideTransition(2);
        // The popup is dismissed only if it is showing, then the field is cleared in every case.
        if (mashUpPopupWindow != null && mashUpPopupWindow.isShowing()) {
            mashUpPopupWindow.dismiss();
        }
        mashUpPopupWindow = null;
        ThemeHelper.safeDismissDialog(mProgressDialog);
        mProgressDialog = null;
    }

    private void dismissDeleteDialog() {
        // Clears the field after dismissing so a later destroy or click never touches an old
        // dialog.
        ThemeHelper.safeDismissDialog(mDeleteDialog);
        mDeleteDialog = null;
    }

    private void dismissBubbleView() {
        // The bubble is dismissed and dropped so handleShowBubble creates a new one next time.
        if (mHnBubbleView != null) {
            mHnBubbleView.dismiss();
            mHnBubbleView = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces safeIntent with the new intent and reloads; mIsFromSettingsEntrance is not
        // re-read.
        safeIntent = new SafeIntent(intent);
        loadData();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();

        // With a theme loaded, the delete dot and the sub-tab layout are refreshed on every
        // resume.
        if (mThemeInfo != null) {
            LogUtil2.info(TAG, "fragmentList isEmpty initSubTabLayout");
            refreshBottomView();
            initSubTabLayout();
            // After returning from wallpaper customization (flag set in customGoodsClick), for a
            // theme that supports user custom with an overlay preview file on storage, the flag is
            // cleared and the preview rebuilt so the new image appears.
            if (detailModel.getClickWallpaperCustomButton()
                    && mThemeInfo.getSupportUserCustom()
                    && DirUtils.isFileExists(mThemeInfo.getSdcardOverlayPreviewPath())) {
                LogUtil2.info(TAG, " onResume clickWallpaperCustomButton "
                        + "= " + detailModel.getClickWallpaperCustomButton());
                detailModel.setClickWallpaperCustomButton(false);
                updateView();
            }
        }

        // Completes an apply that was paused to place a widget; the flag is cleared first so a
        // later resume does not apply again.
        if (mFlagAddWidgetBeforeApply) {
            LogUtil2.info(TAG, "onResume --- after add widget, continue apply");
            mFlagAddWidgetBeforeApply = false;
            runActualApply();
        }

        if (detailHorizontalGallery != null) {
            // Resumes full-screen video playback in the gallery, if present.
            detailHorizontalGallery.fullScreenPlayVideo();
        }
        pageExposure("theme_detail");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * 初始化底部工具栏按钮
     */
    public void initToolbarLayout() {
        // Sets the right dot to the refresh icon with the delete label and hides the left dot. The
        // right dot opens the delete dialog, so hiding it for preset or current themes removes
        // delete from here.
        if (mThemeInfo != null && mToolbarGroupLayout != null) {
            mToolbarGroupLayout.setLeftDotvisiblity(View.GONE);
            mToolbarGroupLayout.setRightDotImageview(R.drawable.ic_theme_refresh);
            mToolbarGroupLayout.setRightProButState(1);
            mToolbarGroupLayout.setRightProButText(getResources().getString(R.string.btn_delete_up_label));
            if (mThemeInfo.isPresetItem() || mThemeInfo.isCurrent()) {
                mToolbarGroupLayout.setRightDotvisiblity(View.GONE);
            }
        }
    }

    /**
     * 初始化页面
     */
    protected void initView() {
        // The status bar and the toolbar both use the card background colour.
        getWindow().setStatusBarColor(
                getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));

        /*
         * step1:新建actionBar
         */
        setActionBar(mHwToolbar);
        mHwToolbar.setBackgroundColor(
                getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));

        // The title is cleared and home-as-up enabled only once a theme is known.
        if (getActionBar() != null && mThemeInfo != null) {
            getActionBar().setTitle(null);
            setHomeAsUp(getActionBar());
        }

        ThemeHelper.sendTalkBack(this, getString(R.string.theme_preview));

        /*
         * step2:初始化下载ToolBar
         */
        mToolbarView = findViewById(R.id.rl_button);
        // Emptied before inflating so repeated calls, e.g. from onConfigurationChanged, do not
        // stack toolbars.
        mToolbarView.removeAllViews();
        View toolBarView = LayoutInflater.from(this).inflate(R.layout.theme_preview_button, null);
        // If the inflated root is not a ToolBarGroupLayout, nothing is added and
        // mToolbarGroupLayout keeps its previous value.
        if (toolBarView instanceof ToolBarGroupLayout) {
            mToolbarGroupLayout = (ToolBarGroupLayout) toolBarView;
            // The toolbar group may show only when not in audit mode.
            mToolbarGroupLayout.setCanShow(!isAudit);
            mToolbarView.addView(mToolbarGroupLayout);
            mToolbarGroupLayout.setListner(this);
            mToolbarGroupLayout.setBackgroundColor(
                    this.getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
            mToolbarGroupLayout.setActivity(this);

            mToolbarGroupLayout.setKeyguardManager(keyguardManager);
            // Under the IS_MAGIC_11_0 constant the progress background is cleared.
            if (ThemeConstants.IS_MAGIC_11_0) {
                mToolbarGroupLayout.clearProgressBg();
            }
        }
        /*
         * step3:主页面容器
         */
        detailContainerView = findViewById(R.id.mli_detail_container_view);

        // 从设置进入时的应用按钮
        mFromSettingsApplyButton = findViewById(R.id.from_settings_apply_button);
        // Both views are found before the branch, since each branch hides one set of them.
        mFromSettingsBottomDownEmptyView = findViewById(R.id.from_settings_bottom_down_empty_view);
        // From settings, the separate apply button is sized and runs the same apply path as the
        // toolbar's right button, and the normal toolbar is hidden; otherwise the settings button
        // and its spacer are hidden.
        if (mIsFromSettingsEntrance) {
            resizeFromSettingsButton();
            mFromSettingsApplyButton.setOnClickListener(this::onRightProgressButtonClick);
            LocalTypeHelper.setViewGone(mToolbarView);
        } else {
            LocalTypeHelper.setViewGone(mFromSettingsApplyButton, mFromSettingsBottomDownEmptyView);
        }
        // 初始化布局参数detailHorizontalGallery
        initSubTabLayout();
        // Menu clicks go to handleMenuItemClick.
        mHwToolbar.setOnMenuItemClickListener(this::handleMenuItemClick);
    }

    private boolean handleMenuItemClick(MenuItem item) {
        // Only id 9999 triggers an action, yet every click is reported as handled by returning
        // true.
        if (item.getItemId() == KEY_ENABLE_WIDGET_MENU_ITEM) {
            applySingleWidget();
        }
        return true;
    }

    private void initSubTabLayout() {
        // 初始化布局
        fromSettingContainer = (RelativeLayout) findViewById(R.id.from_setting_container);
        // From settings, the compact container with name and designer text is shown; otherwise the
        // detail container is shown.
        detailHorizontalGallery = (DetailHorizontalGallery) findViewById(R.id.view_pager);
        if (mIsFromSettingsEntrance) {
            LocalTypeHelper.setViewVisible(View.VISIBLE, fromSettingContainer);
            LocalTypeHelper.setViewVisible(View.GONE, detailContainerView);
            addLocalThemeDesc();
        } else {
            LocalTypeHelper.setViewVisible(View.GONE, fromSettingContainer);
            LocalTypeHelper.setViewVisible(View.VISIBLE, detailContainerView);
            // The detail view gets a copy of the theme with its brief info replaced by the
            // localized text, so mThemeInfo itself is not changed.
            if (mThemeInfo != null) {
                Locale locale = getApplication().getResources().getConfiguration().locale;
                ThemeInfo temp = new ThemeInfo();
                temp.copy(mThemeInfo);
                temp.setBriefInfo(mThemeInfo.getLocaleBriefInfo(locale));
                detailContainerView.setItemInfo(temp);
            }
            LogUtil2.info(TAG, "isAudit = " + isAudit);
            LinearLayout destroyView = findViewById(R.id.btn_destory);
            // The destroy button is hidden in audit mode.
            if (isAudit) {
                destroyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * addLocalThemeDesc
     */
    private void addLocalThemeDesc() {
        // The three text views are looked up before the null check, so a missing theme leaves them
        // unchanged.
        TextView name = (TextView) findViewById(R.id.tv_from_settings_name);
        TextView designer = (TextView) findViewById(R.id.tv_from_settings_auther_name);
        TextView destroy = (TextView) findViewById(R.id.tv_from_settings_destroy);
        Locale locale = getApplication().getResources().getConfiguration().locale;
        if (mThemeInfo == null) {
            return;
        }
        // Preset themes show the restore label instead of the destroy label.
        if (mThemeInfo.isPresetItem()) {
            destroy.setText(R.string.action_restore_window);
        } else {
            destroy.setText(R.string.tv_from_settings_destroy);
        }
        name.setText(mThemeInfo.getLocaleTitle(locale));
        // When AgreeRepo.isAMGroup() is true the designer view is hidden; otherwise it shows the
        // localized brief info.
        if ((AgreeRepo.isAMGroup())) {
            LogUtil2.info(TAG, "is AMGroup");
            designer.setVisibility(View.GONE);
        } else {
            designer.setText(mThemeInfo.getLocaleBriefInfo(locale));
        }
    }

    @Override
    public void onLeftProgressButtonListener() {
    }

    @Override
    public void onFreeUseProgressButtonListener() {
    }

    private void onRightProgressButtonClick(View view) {
        // Wraps the apply action in click instrumentation enter and exit calls.
        NBSActionInstrumentation.onClickEventEnter(view);
        onRightProgressButtonLisnter();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * respond the right button click then perform the different operation depend the update state
     */
    @Override
    public void onRightProgressButtonLisnter() {
        // When the keyguard is locked, apply runs only from onDismissSucceeded, so a failed or
        // cancelled dismissal applies nothing.
        if (keyguardManager.isKeyguardLocked()) {
            KeyguardManagerUtils.INSTANCE.requestDismissKeyguard(this, keyguardManager,
                    new KeyguardManager.KeyguardDismissCallback() {
                        @Override
                        public void onDismissSucceeded() {
                            super.onDismissSucceeded();
                            runApply();
                        }
                    });
        } else {
            runApply();
        }
    }

    private void runApply() {
        // Stops when no theme is loaded or when the resource check for this theme fails.
        if (mThemeInfo == null || !ThemeSourceManager.INSTANCE.checkResBeforeApply(
                mThemeInfo.resTypeToUser, false, mThemeInfo.duringIncentive())) {
            return;
        }
        // 上报hiad营销服任务
        if (mThemeInfo != null && !TextUtils.isEmpty(mThemeInfo.packagePath)) {
            // Reports the marketing task with the same hash and resource type fallback as
            // showData, under a different task code.
            int resType = mThemeInfo.onlineResType > 0 ? mThemeInfo.onlineResType : 1;
            reportMarketingSpecificTask(mThemeInfo.packagePath.hashCode(), resType, "500001");
        }

        if (mThemeInfo == null) {
            return;
        }

        // Counts as containing a widget only when the theme has one and the launcher can add
        // widgets.
        boolean containWidget = ThemeWidgetUtil.INSTANCE.checkContainThemeWidget(mThemeInfo)
                && WidgetUtil.isLauncherSupportAddWidget(this);
        // Subtype 90 or a widget-carrying theme goes to the widget chooser instead of applying
        // directly.
        if (mThemeInfo.getSubType() == 90 || containWidget) {
            applySingleWidget();
            if (containWidget) {
                // 主题包含widget，在本activity onResume时继续应用主题
                mFlagAddWidgetBeforeApply = true;

                // The pending flag set just above makes onResume run the theme apply after the
                // card is added; for subtype 90 without a widget no theme apply follows.
                WidgetCardManager.INSTANCE.doAddThemeCardToDesktop(
                        this, 1, "M", mThemeInfo.designerId, null, 0);
            }
        } else {
            String overlayPath = mThemeInfo.packagePath;
            // An empty path or a missing file shows a toast and stops.
            if (TextUtils.isEmpty(overlayPath) || !CommonUtils2.fileExists(overlayPath)) {
                ThemeHelper.showToastNow(getResources().getString(R.string.unable_find_sdcard));
                return;
            }

            // 本地apply主题时也需要去检查是否包含主题卡
            boolean tmpContainWidget = ThemeWidgetUtil.INSTANCE.checkContainThemeWidget(mThemeInfo);
            // The two values gathered here are only logged and checked in the else-if branch
            // below.
            boolean tmpLauncherHasProviderAccess = WidgetUtil.isLauncherHasThemeProviderAccess(ThemeManagerApp.getApp());
            MiscHelper.logBooleans("RightProgressButton --- " + "containWidget: ", ", launcherSupport: ", TAG,
                    tmpContainWidget, tmpLauncherHasProviderAccess);

            // If the launcher can add widgets, the helper may show an add-card dialog; confirming
            // and cancelling both continue to apply, and when no dialog is shown apply runs at
            // once.
            if (WidgetUtil.isLauncherSupportAddWidget(this)) {
                boolean isDialogShow = WidgetUtil.checkAddThemeWidgetBeforeApplyTheme(this, mThemeInfo,
                        3, new AddThemeCardCallback() {
                            @Override
                            public void confrimAdd() {
                                runActualApply();
                            }

                            @Override
                            public void cancel() {
                                runActualApply();
                            }
                        });
                LogUtil2.info(TAG, "local apply --- add card");
                if (!isDialogShow) {
                    runActualApply();
                }
            } else if (tmpContainWidget && tmpLauncherHasProviderAccess) {
                LogUtil2.info(TAG, "RightProgressButton --- theme contains widget");
                mFlagAddWidgetBeforeApply = true;
                WidgetUtil.createWidgetToDesktop(ThemeManagerApp.getApp(), 0, null, 0, null);
            } else {
                LogUtil2.info(TAG, "RightProgressButton is pressed. Starting ApplyThemeDialogActivity.");
                runActualApply();
            }
        }
    }

    protected void applySingleWidget() {
        // Dereferences mThemeInfo, so callers must have a theme loaded.
        String overlayPath = mThemeInfo.packagePath;
        if (TextUtils.isEmpty(overlayPath) || !CommonUtils2.fileExists(overlayPath)) {
            ThemeHelper.showToastNow(getResources().getString(R.string.unable_find_sdcard));
            return;
        }

        // Opens the widget chooser for a result after confirming that the package file exists.
        WidgetViewHelper.jumpWidgetDetailChooseActivityForResult(this, mThemeInfo, false);
    }


    private void runActualApply() {
        // Every direct apply goes through here with audit set to false and no DIY module.
        ExternalApplyInfo info = new ExternalApplyInfo();
        info.setTheme(mThemeInfo);
        info.setAudit(false);
        runOpenApplyDialog(info);
    }

    /**
     * 检查主题是否支持自定义
     */
    protected void checkThemeSupportCustom() {
        // Customization is checked only for a downloaded theme.
        if (mThemeInfo == null || !mThemeInfo.isDownloaded()) {
            return;
        }

        // 调用自定义服务接口
        boolean isSupportSystemCustomize = WallpaperUtils2.isSupportWallpaperCustomize(this);
        // 自定义主题标志
        boolean bIsUserCustom = mThemeInfo.getSupportUserCustom() && isSupportSystemCustomize;
        // 支持个性化主题
        boolean isSupportNew = isOfficialThemeSupportNew();

        // When neither user custom nor the official customization path applies, only the mashup
        // button is shown.
        if (!bIsUserCustom && !isSupportNew) {
            /* 主题不支持自定义情况 */
            doMashUpBtnShowCheck();
            return;
        }

        /* 主题支持自定义 */
        checkThemeAllUnZip();
    }

    protected void doMashUpBtnShowCheck() {
        // 不支持自定义时检查 混搭
        if (mashUp != null) {
            // mashUp stays null for resource types other than 1, so nothing is shown then.
            mashUp.setVisibility(View.VISIBLE);
        }
    }

    private boolean isOfficialThemeSupportNew() {
        if (mThemeInfo == null) {
            return false;
        }
        // True only for the one fixed designer id, when the theme is not live-unlocked and the
        // newer customization service is supported.
        return "42c13440e4004fd392a77baa3068f04d".equals(mThemeInfo.designerId) && !mThemeInfo.isLiveUnlock()
                && WallpaperUtils2.isSupportWallpaperCustomize_New(this);
    }

    private void checkThemeAllUnZip() {
        // A missing assets directory means the custom theme still needs unzipping.
        String sdcardAssetsPath = mThemeInfo.getSdcardAssetsPath();
        // While unzipping, the progress dialog stays up and the observer registered before the
        // unzip starts receives the result; if the assets already exist the button is shown
        // immediately.
        if (!FileUtil2.isFileExists(sdcardAssetsPath)) {
            showProgressDialog();
            observeCustomButton();
            detailModel.unzipCustomTheme(mThemeInfo);
        } else {
            hideProgressDialog();
            showCustomGoodsButtonIfNeeded(true);
        }
    }

    private void observeCustomButton() {
        // Observation is bound to this activity's lifecycle; each emitted value reaches
        // onCustomButtonVisibilityChanged.
        detailModel.isShowCustomBtn().observe(this, this::onCustomButtonVisibilityChanged);
    }

    private void onCustomButtonVisibilityChanged(Boolean isShow) {
        LogUtil2.debug(TAG, "isShowCustomBtn : " + isShow);
        // Hides the progress dialog on every emitted value, whether true or false.
        hideProgressDialog();
        showCustomGoodsButtonIfNeeded(isShow);
    }

    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void showCustomGoodsButtonIfNeeded(boolean showCustomGoodsButtonNeeded) {
        // Support is re-evaluated here; the custom button is shown only when one customization
        // path is supported and the button exists.
        if (showCustomGoodsButtonNeeded) {
            boolean isSupportSystemCustomize = WallpaperUtils2.isSupportWallpaperCustomize(this);
            // 自定义主题标志
            boolean bIsUserCustom = mThemeInfo.getSupportUserCustom() && isSupportSystemCustomize;
            // 支持个性化主题
            boolean isSupportNew = isOfficialThemeSupportNew();
            if (!(bIsUserCustom || isSupportNew) || mCustomGoodsBtn == null) {
                hideCustomGoodsButton();
                return;
            }

            mCustomGoodsBtn.setVisibility(View.VISIBLE);
            mCustomGoodsBtn.setOnClickListener(this::onCustomGoodsButtonClick);
            // The custom button and the mashup button are kept exclusive: showing one hides the
            // other.
            if (mashUp != null) {
                mashUp.setVisibility(View.GONE);
            }
        } else {
            hideCustomGoodsButton();
        }
    }

    private void hideCustomGoodsButton() {
        /*
         * 不支持自定义的情况
         */
        doMashUpBtnShowCheck();
        if (mCustomGoodsBtn != null) {
            mCustomGoodsBtn.setVisibility(View.GONE);
        }
        if (mPreviewWidgetMenuItem != null) {
            mPreviewWidgetMenuItem.setVisible(false);
        }
    }

    private void onCustomGoodsButtonClick(View view) {
        // Wraps customGoodsClick in click instrumentation.
        NBSActionInstrumentation.onClickEventEnter(view);
        customGoodsClick();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void customGoodsClick() {
        boolean startWallpaper = false;

        // User custom support takes precedence; the official customization path is tried only when
        // it is absent.
        if (mThemeInfo.getSupportUserCustom()) {
            startWallpaper = WallpaperUtils2.goToWallpaperCustomizeView(this, mThemeInfo);
        } else if (isOfficialThemeSupportNew()) {
            startWallpaper = WallpaperUtils2.goToWallpaperCustomizeView(this, mThemeInfo, true);
        }

        // 设置是否点击了自定义壁纸按钮
        detailModel.setClickWallpaperCustomButton(startWallpaper);
        // The report code is "1" when the customization screen started and "2" otherwise.
        if (startWallpaper) {
            // 上报商品化主题入口打点
            GoodsThemeReportEvent.reportGoodsThemeAboutEvent("" + mThemeInfo.getServiceId(),
                    mThemeInfo.getTitle(),
                    "1",
                    null);
        } else {
            // 上报商品化主题入口打点
            GoodsThemeReportEvent.reportGoodsThemeAboutEvent("" + mThemeInfo.getServiceId(),
                    mThemeInfo.getTitle(),
                    "2",
                    null);
        }
    }

    protected AlertDialog createDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 添加文字样式
        String msg = getString(R.string.dialog_title);
        // The positive button label is drawn in red.
        SpannableString styleMsg = ThemeHelper.getSpannableString(msg, Color.RED);

        // Checked in order, first match wins: subtype 3 gets the font message, 90 the widget
        // message, 91 the lockscreen message; any other subtype or a null theme gets the general
        // delete message.
        boolean isFontPreview = (mThemeInfo != null && mThemeInfo.getSubType() == 3);
        // subType = 90 表示单个widget
        boolean isSingleWidget = (mThemeInfo != null
                && mThemeInfo.getSubType() == 90);
        boolean isSingleMagic = (mThemeInfo != null && mThemeInfo.getSubType() == 91);

        int messageid;
        if (isFontPreview) {
            messageid = R.string.delete_theme_dialog_font;
        } else if (isSingleWidget) {
            messageid = R.string.del_widget_dialog_msg;
        } else if (isSingleMagic) {
            messageid = R.string.del_lockscreen_dialog_msg;
        } else {
            messageid = R.string.delete_theme_dialog_msg;
        }
        builder.setMessage(messageid);

        // Confirming starts the uninstall; cancelling does nothing.
        builder.setPositiveButton(styleMsg, this::uninstallTheme)
                .setNegativeButton(R.string.cancel, LocalThemePreviewActivity::ignoreDialogClick);
        return builder.create();
    }

    private void uninstallTheme(DialogInterface dialog, int which) {
        ThemeInfo data = new ThemeInfo();
        data.copy(mThemeInfo);
        // The uninstall runs on mThemeInfo and reports completion to onUninstallFinished.
        UninstallThemeTask task = new UninstallThemeTask(this, mThemeInfo);
        task.setUninstallThemeListener(this::onUninstallFinished);
        task.execute();
    }

    private void onUninstallFinished(ThemeInfo themeinfo) {
        LogUtil2.info(TAG, "uninstallThemeFinish sendResChangeBroadcast...");

        // Sends a resource-change broadcast with type 1 before closing the preview.
        ResChangeReceiver.sendResChangeBroadcast(this, 1);
        finish();
    }

    /* 不操作 */
    private static void ignoreDialogClick(DialogInterface dialog, int which) {
    }

    @Override
    protected void onStop() {
        NBSAppInstrumentation.activityStop(this);
        // The bubble is dismissed through the helper with the same cache key used when it was
        // shown.
        super.onStop();
        // 当activity不再可见时，隐藏气泡
        WidgetViewHelper.handleDismissBubble(BUBBLE_CACHE_KEY, mHnBubbleView);
    }

    @Override
    public void removeBrowseView() {
        // Delegates to the gallery when it exists.
        if (detailHorizontalGallery != null) {
            detailHorizontalGallery.removeBrowseView();
        }
    }


    @Override
    public void onRightDotClickListener() {
        // A new dialog is built on every click and replaces the previous field value.
        mDeleteDialog = createDeleteDialog();
        ThemeHelper.setTransparencyType(mDeleteDialog);
        mDeleteDialog.show();
        // The positive button colour is set after show, since an AlertDialog's buttons are only
        // available once it is shown.
        ThemeHelper.setTextColor(mDeleteDialog.getButton(DialogInterface.BUTTON_POSITIVE),
                getApplicationContext().getResources());
    }

    @Override
    public void onLeftDotClickListener() {
        /* 刷新 */
        initToolbarLayout();
    }

    @Override
    public void getDataFailed() {
        // A failed load shows the no-resources view.
        showNoResources();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // Back finishes the activity; false is still returned for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Views are rebuilt for the new configuration only when a theme is loaded.
        if (mThemeInfo != null) {
            showDataOnMainThread();
        }

        // Buttons are resized, full screen re-entered, and the menu item reference dropped so
        // nothing touches the old item until onCreateOptionsMenu supplies a new one.
        updateApplyButtonWidth();
        if (detailHorizontalGallery != null) {
            detailHorizontalGallery.reEnterFullScreen();
        }
        resizeFromSettingsButton();
        mPreviewWidgetMenuItem = null;
    }

    private void updateApplyButtonWidth() {
        if (mToolButton == null) {
            return;
        }
        // Phones use the fixed dimension; other devices take a share of the first value from
        // getScreenWH, a third in landscape and half in portrait, e.g. 2400 gives 792 and 1600
        // gives 800.
        int width = getResources().getDimensionPixelSize(R.dimen.btn_apply_button_width);
        if (!DeviceBox.isPhone()) {
            if (ScreenUtils2.isLandMode()) {
                width = (int) (ThemeHelper.getScreenWH()[0] * 0.33F);
            } else {
                width = (int) (ThemeHelper.getScreenWH()[0] * 0.5F);
            }
        }
        ThemeHelper.dynamicViewLayout(mToolButton, width, 0);
    }

    /**
     * <p>resize from settings button pos
     * @param context  method param context request for context
     * @param view method param view request for view
     */
    private void resizeBottomButtonBottomMargin(final Context context, final View view) {
        // Sets the view's height, not a margin; null input or missing layout params are logged and
        // ignored.
        if (context == null || view == null) {
            LogUtil2.error(TAG, "resizeBottomButtonWidth: resize failed.");
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            LogUtil2.error(TAG, "resizeBottomButtonBottomMargin, LayoutParams is null");
            return;
        }
        int windowsBottomHeight = context.getResources().getDimensionPixelSize(
                R.dimen.magic_apply_button_height);
        // When getNavigationBar returns false, the navigation bar height is added, e.g. a 144 px
        // button height plus a 126 px bar gives 270 px.
        boolean isVideoShow = NavigationBarUtils.getNavigationBar(context);
        if (isVideoShow) {
            layoutParams.height = windowsBottomHeight;
        } else {
            int navigationBarHeight = ThemeHelper.getNavigationBarHeight(context);
            layoutParams.height = windowsBottomHeight + navigationBarHeight;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * resizeFromSettingsButton
     */
    private void resizeFromSettingsButton() {
        // Does nothing outside the settings entrance.
        if (!mIsFromSettingsEntrance) {
            return;
        }
        resizeBottomButtonBottomMargin(this, mFromSettingsBottomDownEmptyView);
        LocalTypeHelper.resizeBottomButtonWidth(this, mFromSettingsApplyButton);
        // Anchors the left folded view above the settings apply layout and zeroes its bottom
        // padding; it returns quietly if the view is missing or its params are not RelativeLayout
        // params.
        View foldedViewLeft = findViewById(R.id.foldedView_left);
        if (foldedViewLeft == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = foldedViewLeft.getLayoutParams();
        RelativeLayout.LayoutParams params = null;
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            params = (RelativeLayout.LayoutParams) layoutParams;
        }
        if (params == null) {
            return;
        }
        params.addRule(RelativeLayout.ABOVE, R.id.from_settings_apply_layout);
        foldedViewLeft.setPadding(
                foldedViewLeft.getPaddingLeft(),
                foldedViewLeft.getPaddingTop(),
                foldedViewLeft.getPaddingRight(),
                0);
        foldedViewLeft.setLayoutParams(params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The gesture instrumentation sees each event before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    private void onMashUpPopupItemClick(View view) {
        // The popup is closed before the mashup flow starts.
        NBSActionInstrumentation.onClickEventEnter(view);
        mashUpPopupWindow.dismiss();
        /*
         * 混搭功能
         */
        runMashupItem();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 混搭功能
     *
     * @param v
     */
    public void mashUp(View v) {
        // Same keyguard pattern as the apply button: the mashup runs only after a successful
        // dismissal.
        if (keyguardManager.isKeyguardLocked()) {
            KeyguardManagerUtils.INSTANCE.requestDismissKeyguard(this, keyguardManager,
                    new KeyguardManager.KeyguardDismissCallback() {
                        @Override
                        public void onDismissSucceeded() {
                            super.onDismissSucceeded();
                            runMashupItem();
                        }
                    });
        } else {
            runMashupItem();
        }
    }

    private void runMashupItem() {
        // Dereferences mThemeInfo, so a theme must be loaded; a failed resource check stops here.
        if (!ThemeSourceManager.INSTANCE.checkResBeforeApply(
                mThemeInfo.resTypeToUser, false, mThemeInfo.duringIncentive())) {
            return;
        }
        // An unparsable DIY module value falls back to 0.
        int diyModule = MathUtils3.parseInt(mThemeInfo.getAllDiyModule(), 0);
        LogUtil2.info(TAG, "diyModule = " + diyModule);

        // The module the user chooses in the dialog is stored in the apply info before the apply
        // dialog opens.
        MashupDialogManager.getInstance().createDialog(this,
                102, diyModule, mThemeInfo.getMashupRequire(),
                new MashupDialogManager.OnMashupApplyListener() {
                    @Override
                    public void onClick(int applyDiyModule) {
                        LogUtil2.info(TAG, "applyDiyModule = " + applyDiyModule);
                        MashupDialogManager.getInstance().dismissDialog();
                        ExternalApplyInfo info = new ExternalApplyInfo();
                        info.setTheme(mThemeInfo);
                        info.setAudit(false);

                        info.setApplyDiyModule(applyDiyModule);
                        runOpenApplyDialog(info);
                    }
                });
    }

    private void runOpenApplyDialog(ExternalApplyInfo bean) {
        // The settings entrance uses ApplyThemeDialogActivity; any other entry uses
        // SelfApplyThemeDialogActivity.
        if (mIsFromSettingsEntrance) {
            ApplyThemeDialogActivity.safeStartApplyDialog(bean);
        } else {
            SelfApplyThemeDialogActivity.safeStartApplyDialog(bean);
        }
    }

    private void refreshBottomView() {
        // Nothing happens unless both the previewed and the current theme are known.
        ItemInfo currentTheme = ThemeHelper.getCurrentThemeInfo();
        if (mThemeInfo == null || currentTheme == null) {
            return;
        }
        // 如果预览的主题和应用的主题信息一样, 则不显示红点
        if (TextUtils.equals(mThemeInfo.designer, currentTheme.designer)
                && TextUtils.equals(mThemeInfo.title, currentTheme.title)) {
            // Both designer and title must match; this needs mToolbarGroupLayout already inflated
            // by initView.
            mToolbarGroupLayout.setRightDotvisiblity(View.GONE);
        }
    }

    private void registerOneTouchListener() {
        try {
            // Registers only when both the device and this theme support sharing; the listener is
            // reused and given the current theme on each call.
            if (OneTouchShareUtils.INSTANCE.getSupportShare()
                    && OneTouchShareUtils.INSTANCE.themeSupportShare(mThemeInfo)) {
                if (listener == null) {
                    listener = new OneTouchShareListener();
                }
                listener.setThemeInfo(mThemeInfo);
                ShareManager.getInstance().activateShareIntention(this, 1, listener);
            }
        } catch (Exception e) {
            // Any failure during registration is logged, not thrown.
            MiscHelper.logException(e, new StringBuilder("registerOneTouchListener CauseException : "), TAG);
        }
    }

    private void unResisterOneTouchListener() {
        try {
            // The listener is dropped before share intention is deactivated; failures are logged.
            listener = null;
            ShareManager.getInstance().deactivateShareIntention(this);
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("unResisterOneTouchListener CauseException : "), TAG);
        }
    }

    private void showPopupMenu(View view) {
        // The popup content is built once: the mashup row is shown and the replaced label hidden.
        if (mashUpPopupWindow == null) {
            View contentview = LayoutInflater.from(view.getContext())
                    .inflate(R.layout.different_theme_version_pop, null, false);
            View mashUp = contentview.findViewById(R.id.rl_mash_up);
            mashUp.setVisibility(View.VISIBLE);

            mashUp.setOnClickListener(this::onMashUpPopupItemClick);

            HwTextView haveReplaced = contentview.findViewById(R.id.tv_have_replaced);
            haveReplaced.setVisibility(View.GONE);

            // pop adapter contentview
            contentview.measure(0, 0);
            // measure(0, 0) uses unspecified specs, so the measured width is the content's natural
            // width; the popup is focusable.
            mashUpPopupWindow =
                    new PopupWindow(
                            contentview,
                            contentview.getMeasuredWidth(),
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            true);
        }
        // Drops down from the anchor view, aligned to its end edge.
        mashUpPopupWindow.showAsDropDown(view, 0, 0, Gravity.END);
    }

    /**
     * <p>showProgressDialog<p/>
     */
    private void showProgressDialog() {
        // Created once and shown only when not already visible, so repeated calls do not stack
        // dialogs.
        if (mProgressDialog == null) {
            mProgressDialog = UiHelper.createProgressDialog(this, R.string.preview_loading_data);
        }
        if (!mProgressDialog.isShowing()) {
            ThemeHelper.setTransparencyType(mProgressDialog);
            mProgressDialog.show();
        }
    }

    /**
     * handleShow bubble
     */
    private void handleShowBubble() {
        // The helper decides from the cache key and the current and last full-screen states.
        if (WidgetViewHelper.isNeedShowBubble(BUBBLE_CACHE_KEY, mBubbleViewModel.getCurrentIsFullScreen(),
                mBubbleViewModel.getLastIsFullScreen())) {
            // bubble is null or showing, dismiss and show bubble again
            if (mHnBubbleView == null || mHnBubbleView.isShowing()) {
                // A missing or already showing bubble is replaced by a new one anchored to the
                // toolbar; an existing bubble that is not showing is left alone.
                dismissBubbleView();
                if (mPreviewWidgetMenuItem != null) {
                    LogUtil2.info(TAG, "handleShowBubble");
                    mHnBubbleView = WidgetViewHelper.handleShowBubble(BUBBLE_CACHE_KEY, mHwToolbar,
                            getLayoutInflater(), getWindow(), R.string.widget_settting_menu_bubble_content);
                }
            }
        } else {
            // When no bubble is needed, any existing one is dismissed and cleared.
            dismissBubbleView();
        }
    }
}
