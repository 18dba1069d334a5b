/*
 * Shows a swipeable full-screen preview of locally stored DIY resources (wallpapers, icon packs,
 * unlock and cover-screen styles) and lets the user apply, customize or delete the item on screen.
 * The item list comes from a sticky bus event or from a cached list, and the clicked item comes
 * from an intent extra. The pager keeps currentIndex and clickedInfo in step with the visible
 * page, and the toolbar, apply, delete and exposure code all read those two fields. Applying runs
 * a DiyApplyTask that calls back onApplyFinish, while deleting is posted to a background
 * HandlerThread. onCreate must fill moduleName, diyInfos and clickedInfo before the view setup
 * methods run, and onConfigurationChanged re-inflates the layout and repeats that setup.
 */
package com.hihonor.android.thememanager.diyresource;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.hihonor.android.content.IntentExEx;
import com.hihonor.android.magicui.box.Box;
import com.hihonor.android.magicui.view.HnToolBar;
import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.thememanager.HiStatAgent;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter;
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper;
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.CustomizedUtils;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeAnToolBar;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.custom.CustomIconHelper;
import com.hihonor.android.thememanager.detail.ThemeSourceManager;
import com.hihonor.android.thememanager.diyresource.ui.DiyDetailInfoMsg;
import com.hihonor.android.thememanager.entity.ToolBarGroupLayout;
import com.hihonor.android.thememanager.theme.apply.ThemeResManager;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApplyMetricsHelper;
import unnamed.AppEventBus;
import unnamed.CallbackDispatcher2;
import unnamed.ConfigurationUpdater;
import unnamed.DialogClickListener;
import unnamed.DiyApplyTask;
import unnamed.DiyHelper;
import unnamed.DispatchRunnable3;
import unnamed.LocalPagerAdapter;
import unnamed.LocalPreviewClickListener;
import unnamed.LocalTypeHelper;
import unnamed.LogUtil2;
import unnamed.MainThreadPoster;
import unnamed.MiscHelper;
import unnamed.NegativeClickListener;
import unnamed.ScreenUtils2;
import unnamed.ThemeApplyHelper2;
import unnamed.ThemeConfigDao;
import unnamed.UiHelper;
import unnamed.WallpaperUtils2;
import unnamed.ActivityRunnable2;
import unnamed.AIMagicClickInfo;

/**
 * 预览界面
 */
@NBSInstrumented
public class LocalResPreviewActivity extends CountActivity
        implements DiyApplyTask.ApplyFinishListener, ToolBarGroupLayout.ToolBarListener {
    /**
     * Log tag shared by every log call in this class, including the nested delete handler.
     */
    private static final String TAG = "CountActivity_TAG";
    /**
     * Dialog id passed to showDialog/removeDialog; onCreateDialog maps it to the uninstall
     * progress dialog.
     */
    private static final int DIALOG_PROGRESS_WAIT = 3;
    /**
     * Message code that the delete dialog sends to serviceHandler and that DeleteMessageHandler
     * acts on; onDestroy also clears it from the queue.
     */
    private static final int MSG_DELETE_ITEM = 11;
    private static final String RES_TYPE_COVERSCREEN = "coverscreen";
    /**
     * Full list shown in the pager; filled either by getClickItemInfo or by extractIntent from the
     * cache, and never replaced by the adapter.
     */
    private List<DiyDetailInfo> diyInfos;
    /**
     * Item whose title, buttons and delete target are shown; replaced on every page selection.
     */
    private DiyDetailInfo clickedInfo;
    private LocalPagerAdapter pagerAdapter;
    private HwViewPager viewPager;
    /**
     * Index of the visible page in diyInfos; -1 if the clicked item is not found in the list,
     * which is why users range-check it.
     */
    private int currentIndex;
    /**
     * Only created in settings mode (fromSettings), where a single bottom button replaces the
     * toolbar group.
     */
    private LocalTypeActivity.BottomButtonHandler bottomBarHelper;
    /**
     * Set from the KEY_IS_FROM_SETTINGS_ENTRANCE extra; selects bottom-button mode over
     * toolbar-group mode.
     */
    private boolean fromSettings = false;
    private LinearLayout toolbarLayout;

    private View headerView;

    private HwButton bottomButton;

    private View extraView;

    private ToolBarGroupLayout toolBarGroup;

    private HandlerThread loopThread;

    /**
     * Handler on loopThread that performs deletion off the main thread; null until
     * initServiceHandler and again after onDestroy.
     */
    private Handler serviceHandler;

    private AlertDialog deleteDialog;

    private AlertDialog iconApplyDialog;

    private AlertDialog unlockDialog;

    /**
     * The same dialog object that createDeleteDialog returns into deleteDialog, so onDestroy
     * dismisses it twice without harm.
     */
    private AlertDialog createdDeleteDialog;

    /**
     * Set when the user confirms the icon-apply prompt from the customize button; onApplyFinish
     * reads it to open the icon customizer after applying.
     */
    private boolean openIconCustomAfterApply;

    /**
     * Resource type from the module_name extra, such as icons, unlock or a wallpaper type; it
     * selects which apply path, buttons and exposure reports are used.
     */
    private String moduleName;

    private final Uri notchUri = Settings.Secure.getUriFor("display_notch_status");

    /**
     * Start of the current exposure period in milliseconds; reset on resume and on every page
     * change.
     */
    private long pageStartTime = 0;

    /**
     * It is built with a null handler, so onChange arrives on a binder thread rather than the main
     * thread. When the notch setting changes during an icon preview, the activity closes instead
     * of re-laying out.
     */
    private final ContentObserver notchObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            if ("icons".equals(moduleName)) {
                finish();
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sticky main-thread subscriber. onCreate registers before extractIntent, so a pending event
     * can fill diyInfos first, and extractIntent then skips the cache. Only types 5 and 1 are
     * accepted. Removing the sticky event makes each list be consumed once, so a later preview
     * does not get stale data.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getClickItemInfo(DiyDetailInfoMsg infoMsg) {
        if (infoMsg.getType() == 5 || infoMsg.getType() == 1) {
            diyInfos = infoMsg.getDatas();
            AppEventBus.getDefault().removeStickyEvent(infoMsg);
            String diySize = diyInfos != null ? String.valueOf(diyInfos.size()) : "null";
            LogUtil2.info(TAG, "getClickItemInfo type " + infoMsg.getType() + ", mInfos size: " + diySize);
        }
    }

    /**
     * Reads the bounds of the image at the given path without loading its pixels.
     *
     * @param imgSrc image file path
     * @return decode options holding the image size
     */
    public BitmapFactory.Options getImageOptions(String imgSrc) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 此处为true，只是测试图片的取值，如果为false，则直接按照此Bitmap加载到内存。
        Bitmap map = NBSBitmapFactoryInstrumentation.decodeFile(imgSrc, options);
        if (map == null) {
            LogUtil2.info(TAG, "通过options获取到的bitmap为空 ===");
        }
        int imgHeight = options.outHeight;
        int imgWidth = options.outWidth;
        MiscHelper.logInts("通过Options获取到的图片大小width:", imgWidth, " height: ", imgHeight, TAG);
        return options;
    }

    @Override
    public void onApplyFinish() {
        try {
            if ("icons".equals(moduleName)) {

                AnalyticsEventReporter
                        .getInstance().applyEvent(AIMagicClickInfo.buildFromItemInfo(clickedInfo), true, null, false);
                MainThreadPoster.post(new DispatchRunnable3(this, 7));
            }
        } catch (WindowManager.BadTokenException e) {
            LogUtil2.error(TAG, "onApplyFinish dismissDialog catch BadTokenException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "onApplyFinish dismissDialog catch : " + e.getClass());
        }
        if ("icons".equals(moduleName)) {
            if (!ThemeResManager.INSTANCE.isThemeProviderEnabled()) {
                ConfigurationUpdater.updateConfiguration(Boolean.FALSE, 2);
            }
            if (openIconCustomAfterApply) {
                LogUtil2.info(TAG, "goToIconCustomAc");
                // Waits 500 ms before opening the customizer, giving the icon apply time to
                // settle; the flag comes from doIconApplyConfirm.
                CustomIconHelper.delayOpenCustomIconAc(500);
            }
            LogUtil2.info(TAG, "updateConfiguration from diy icon");
        } else if ("unlock".equals(moduleName) || RES_TYPE_COVERSCREEN.equals(moduleName)) {
            if (!ThemeResManager.INSTANCE.isThemeProviderEnabled()) {
                ConfigurationUpdater.updateConfiguration(Boolean.FALSE, 8);
            }
            LogUtil2.info(TAG, "updateConfiguration from diy lock style");
        }
        MainThreadPoster.postDelayedInMainThread(new ActivityRunnable2(this, 12), 1000);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_diy_resource_preview);
        headerView = findViewById(R.id.action_bar_main);
        if (diyInfos == null || clickedInfo == null) {
            return;
        }
        toolBarGroup = (ToolBarGroupLayout) findViewById(R.id.preview_layout);
        toolBarGroup.setVisibility(View.VISIBLE);
        toolBarGroup.setListner(this);
        toolBarGroup.setLocalRes(true);
        bottomButton = (HwButton) findViewById(R.id.bottom_button);
        bottomButton.setOnClickListener(new LocalPreviewClickListener(this, 1));
        initLayout();
        initToolBarLayout();
        updatePadToolButtonWidth();
        extraView = findViewById(R.id.compat_view);
        setHideNavBar();
        Uri uri = this.notchUri;
        if (uri != null) {
            // Unregisters before registering so the observer is not added a second time on each
            // configuration change.
            getContentResolver().unregisterContentObserver(this.notchObserver);
            getContentResolver().registerContentObserver(this.notchUri, false, this.notchObserver);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Registers before extractIntent so that a sticky DiyDetailInfoMsg is delivered first and
        // takes priority over the cached list.
        AppEventBus.getDefault().register(this);
        if (ThemeHelper.isNotch(this)) {
            if (!ThemeHelper.isHideNotchSetting(this)) {
                // Lets content extend into the cutout on notched screens unless the user has
                // chosen to hide the notch.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }
        this.getWindow().setAttributes(lp);
        ThemeHelper.setImmersive(this);
        this.getWindow().setStatusBarColor(0x010101);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        if (null == getIntent()) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        SafeIntent safeIntent = new SafeIntent(getIntent());
        IntentExEx.addHwFlags(safeIntent, 8);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_resource_preview);
        Bundle bundle = safeIntent.getExtras();
        if (bundle == null) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        extractIntent(safeIntent, bundle);
        // All three values come from extractIntent or the bus event; any missing one makes the
        // preview meaningless, so it closes.
        if (moduleName == null || diyInfos == null || clickedInfo == null) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // indexOf depends on DiyDetailInfo equality and gives -1 if the clicked item is absent.
        currentIndex = diyInfos.indexOf(clickedInfo);
        initView();
        // The insets listener is only installed for gesture navigation, where the toolbar bottom
        // margin follows the system-bar inset.
        if (ScreenUtils2.isBarGestureNavigation(this)) {
            setupWindowInsetsListener(findViewById(android.R.id.content));
        }
        initLayout();
        initToolBarLayout();
        initServiceHandler();
        setHideNavBar();
        Uri uri = this.notchUri;
        if (uri != null) {
            getContentResolver().registerContentObserver(this.notchUri, false, this.notchObserver);
        }
        updatePadToolButtonWidth();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected final Dialog onCreateDialog(int id) {
        if (id == DIALOG_PROGRESS_WAIT) {
            return UiHelper.createProgressDialog(this, R.string.theme_uninstalling);
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected final void onDestroy() {
        AppEventBus.getDefault().unregister(this);
        if (this.notchUri != null) {
            getContentResolver().unregisterContentObserver(this.notchObserver);
        }
        if (serviceHandler != null) {
            // Clears message 12 and the delete message, so a delete still queued is dropped once
            // the activity goes.
            serviceHandler.removeMessages(12);
            serviceHandler.removeMessages(11);
            serviceHandler = null;
        }
        if (loopThread != null) {
            loopThread.quit();
            loopThread = null;
        }
        if (fromSettings && bottomBarHelper != null) {
            bottomBarHelper.removeCallbacksAndMessages(null);
        }
        ThemeHelper.dismissDialog(createdDeleteDialog);
        ThemeHelper.dismissDialog(iconApplyDialog);
        ThemeHelper.dismissDialog(unlockDialog);
        ThemeHelper.dismissDialog(deleteDialog);
        super.onDestroy();
    }

    @Override
    public void onFreeUseProgressButtonListener() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftDotClickListener() {
    }

    @Override
    public void onLeftProgressButtonListener() {
        if ("home_wallpaper".equals(moduleName)
                || "unlock_wallpaper".equals(moduleName)
                || "both_wallpaper".equals(moduleName)) {
            // Guards against currentIndex being -1 when the clicked item was not found in the
            // list.
            if (currentIndex >= 0 && currentIndex < diyInfos.size()) {
                WallpaperUtils2.applyStaticWallpaper(
                        this, diyInfos.get(currentIndex).previewImgPath, moduleName);
            }
        } else if ("icons".equals(moduleName)) {
            applyDiyResource("icons", false);
        } else if ("unlock".equals(moduleName)) {
            if (CustomizedUtils.getForbidWpApply()) {
                LogUtil2.info(TAG, "applyUnlock for ecota device");
                ThemeHelper.showToast(this, R.string.ecologe_unsupport_tip);
            } else {
                createUnlockCheckDialog();
            }
        } else {
            LogUtil2.warn(TAG, "error style = " + moduleName);
        }
    }

    @Override
    public void onNavChange(int type, @Nullable Boolean isDetailRefresh, @Nullable Integer visibility) {
        super.onNavChange(type, isDetailRefresh, visibility);
        setHideNavBar();
        if (fromSettings) {
            bottomBarHelper.sendEmptyMessage(200);
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // 页面曝光
        pageExposure(true);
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
        pageStartTime = System.currentTimeMillis();
        // For right-to-left, the pager is rotated 180 degrees so that swiping runs in mirrored
        // order, and FlipPageTransformer turns each page back upright.
        if (viewPager != null && ThemeConfigDao.isRtlLayout()) {
            viewPager.setRotation(180f);
            viewPager.setPageTransformer(false, new FlipPageTransformer());
        }
        // 页面曝光
        pageExposure(false);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRightDotClickListener() {
        if (deleteDialog == null) {
            deleteDialog = createDeleteDialog();
        }
        if (deleteDialog == null || deleteDialog.isShowing()) {
            return;
        }

        ThemeHelper.setTransparencyType(deleteDialog);

        deleteDialog.show();
        // mActivity is an inherited field; it is filled here so that its resources can be used for
        // the button color.
        if (mActivity == null) {
            mActivity = this;
        }
        ThemeHelper.setTextColor(deleteDialog.getButton(AlertDialog.BUTTON_POSITIVE), mActivity.getResources());
    }

    @Override
    public void onRightProgressButtonLisnter() {
        if ("icons".equals(moduleName)) {
            if (clickedInfo.isCurrent()) {
                LogUtil2.info(TAG, "goToIconCustomAc");
                CustomIconHelper.openCustomIconAc();
            } else {
                iconCustomApplyDialog();
            }
            ClickReportHelper.getInstance()
                    .resActionClickEvent("14", String.valueOf(clickedInfo.serviceId), "", null);
        }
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

    /**
     * Shared apply path for icons and unlock styles. It checks the resource with
     * ThemeSourceManager, shows the uninstall/wait progress dialog and starts a DiyApplyTask over
     * a single-entry map keyed by resType. The task calls onApplyFinish when it finishes.
     * isForceApply is passed as setApplyUnlockWallpaper, so the unlock dialog's two buttons differ
     * only in that flag.
     */
    private void applyDiyResource(String resType, boolean isForceApply) {
        if (clickedInfo == null) {
            return;
        }
        if (!ThemeSourceManager.INSTANCE.checkResBeforeApply(
                clickedInfo.resTypeToUser, false, clickedInfo.duringIncentive())) {
            return;
        }
        // A finishing activity has no window to host the dialog; BadTokenException is caught for
        // the same reason.
        if (!isFinishing()) {
            try {
                showDialog(DIALOG_PROGRESS_WAIT);
            } catch (WindowManager.BadTokenException e) {
                LogUtil2.error(TAG, "showDialog catch BadTokenException");
            }
        }
        HashMap<String, DiyDetailInfo> data = new HashMap<>(10);
        data.put(resType, clickedInfo);
        ApplyMetricsHelper.reportStartApplyEvent(clickedInfo);
        DiyApplyTask applyTask = new DiyApplyTask(getApplicationContext(), data);
        applyTask.setApplyUnlockWallpaper(isForceApply);
        applyTask.setApplyFinishListener(this);
        applyTask.execute();
    }

    /**
     * Two-button prompt for unlock styles. The buttons lead to doUnlockConfirm (force true) and
     * doUnlockCancel (force false) through the static entry points below.
     */
    private void createUnlockCheckDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(ThemeHelper.getString(R.string.unlock_setting_tip_title));
        builder.setMessage(ThemeHelper.getString(R.string.unlock_setting_tip_text));
        builder.setPositiveButton(R.string.clock_style_preview,
                new NegativeClickListener(this, 13))
                .setNegativeButton(R.string.clock_style_download, new DialogClickListener(this, 1));

        unlockDialog = builder.create();
        ThemeHelper.setTransparencyType(unlockDialog);
        unlockDialog.show();
    }

    private void doUnlockConfirm(DialogInterface dialog, int which) {
        applyDiyResource("unlock", true);
    }

    private void doUnlockCancel(DialogInterface dialog, int which) {
        applyDiyResource("unlock", false);
    }

    /**
     * The positive button text is red. On confirm, the delete message is sent to the background
     * handler so that file deletion does not run on the main thread.
     */
    private AlertDialog createDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        SpannableString accentForeColor = ThemeHelper.getSpannableString(this.getString(R.string.ok), Color.RED);
        builder.setMessage(R.string.uninstall_theme)
                .setPositiveButton(accentForeColor, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        serviceHandler.sendEmptyMessage(MSG_DELETE_ITEM);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        createdDeleteDialog = builder.create();
        return createdDeleteDialog;
    }

    /**
     * Positive button leads to doIconApplyConfirm; cancel only closes the dialog.
     */
    private AlertDialog createIconApplyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.theme_dialog_setting_icon)
                .setMessage(R.string.icon_set_prompt_1)
                .setPositiveButton(R.string.button_apply, new DialogClickListener(this, 0))
                .setNegativeButton(android.R.string.cancel, null);
        iconApplyDialog = builder.create();
        return iconApplyDialog;
    }

    /**
     * Created once and reused; ignored while already visible. The apply button gets a filled
     * background with white text after show(), when the button exists.
     */
    private void iconCustomApplyDialog() {
        if (iconApplyDialog == null) {
            iconApplyDialog = createIconApplyDialog();
        }
        if (iconApplyDialog == null || iconApplyDialog.isShowing()) {
            return;
        }
        ThemeHelper.setTransparencyType(iconApplyDialog);
        iconApplyDialog.show();
        Button btn = iconApplyDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (btn != null) {
            btn.setBackgroundResource(R.drawable.initial_btn_color);
            btn.setTextColor(Color.WHITE);
        }
        if (mActivity == null) {
            mActivity = this;
        }
    }


    /**
     * Starts the icon apply, then marks that onApplyFinish should open the customizer.
     */
    private void doIconApplyConfirm(DialogInterface dialog, int which) {
        onLeftProgressButtonListener();
        openIconCustomAfterApply = true;
    }

    /**
     * Reads module_name, the settings-entrance flag and the clicked item. Malformed extras are
     * caught and logged, and onCreate then finishes because a value is missing.
     */
    private void extractIntent(Intent intent, Bundle bundle) {
        if (intent == null || bundle == null) {
            return;
        }
        try {
            moduleName = bundle.getString("module_name");
            // 需要时使用外部缓存的infos
            if (diyInfos == null) {
                if (intent.getBooleanExtra("use_cache_diy_list", false)) {
                    diyInfos = DiyHelper.cacheDiyList;
                }
                String size = diyInfos != null ? String.valueOf(diyInfos.size()) : "null";
                LogUtil2.info(TAG, "extractIntent from intent - mInfos size: " + size);
            }
            // add from setting
            fromSettings = intent.getBooleanExtra("KEY_IS_FROM_SETTINGS_ENTRANCE", false);
            Parcelable item = intent.getParcelableExtra("key_clicked_item");
            // A parcelable of any other type leaves clickedInfo null, which makes onCreate finish.
            if (item instanceof DiyDetailInfo) {
                clickedInfo = ((DiyDetailInfo) item);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtil2.error(TAG, "onCreate, getStringExtra | getStringArrayExtra is error");
        } catch (BadParcelableException e) {
            LogUtil2.error(TAG, "LocalResPreviewActivity OnCreate BadParcelableException");
        }
    }

    /**
     * Builds the action bar from a toolbar added to a placeholder frame. Newer UI versions get
     * ThemeToolBar, forced to dark mode on the 11.0 flag, while older ones get ThemeAnToolBar with
     * a start padding and a custom back icon. The title is clickedInfo's title for the current
     * locale in the primary text color.
     */
    private void initActionBar() {
        Toolbar toolbar;
        FrameLayout container = findViewById(R.id.stub_action_bar_new);
        if (DeviceBox.isMagicUi9()) {
            toolbar = new ThemeToolBar(this);
            container.addView(toolbar);
            if (ThemeConstants.IS_MAGIC_11_0) {
                ((ThemeToolBar) toolbar).setToolbarDarkMode(true);
            }
        } else {
            toolbar = new ThemeAnToolBar(this);
            toolbar.setPadding(Box.dimen(this, R.dimen.magic_sub_header_letf_padding), 0, 0, 0);
            container.addView(toolbar);
        }
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();

        SpannableString title = ThemeHelper.getSpannableString(
                clickedInfo.getTitle(getResources().getConfiguration().locale),
                getResources().getColor(R.color.library_text_color_primary));
        actionBar.setTitle(title);
        actionBar.setSplitBackgroundDrawable(null);
        actionBar.setBackgroundDrawable(null);
        setHomeAsUp(actionBar);
        if (DeviceBox.isMagicUi9()) {
            if (toolbar instanceof HnToolBar) {
                setImmersiveEffectEnable((HnToolBar) toolbar);
            }
        } else {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_setting_back);
        }
    }

    /**
     * Creates a fresh adapter each time because onConfigurationChanged re-inflates the pager.
     * setCurrentItem runs last so the listener is attached before the initial page is chosen.
     */
    private void initLayout() {
        initActionBar();
        viewPager = findViewById(R.id.diy_detail_view_pager);
        pagerAdapter = new LocalPagerAdapter(this);
        // Fit-center scaling is only turned on for icon previews on a pad in portrait (see
        // setIconFitCenter).
        if (setIconFitCenter()) {
            pagerAdapter.setNeedFitCenter(true);
        }
        pagerAdapter.setData(diyInfos);
        viewPager.setAdapter(pagerAdapter);
        viewPager
                .setOnPageChangeListener(
                        new HwViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                currentIndex = position;
                                if (position >= 0 && position < diyInfos.size()) {
                                    clickedInfo = diyInfos.get(position);
                                }
                                SpannableString title = ThemeHelper.getSpannableString(
                                        clickedInfo.getTitle(getResources().getConfiguration().locale),
                                        getResources().getColor(R.color.library_text_color_primary));
                                getActionBar().setTitle(title);
                                ThemeHelper.sendTalkBack(getApplicationContext(),
                                        clickedInfo.getTitle(getResources().getConfiguration().locale));
                                initToolBarLayout();
                                // 页面曝光
                                pageExposure(true);
                                // 滑动页面，流程闭环，新开流程
                                pageStartTime = System.currentTimeMillis();
                            }

                            @Override
                            public void onPageScrolled(
                                    int positionOffset, float arg1, int arg2) {
                                // Not implemented
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                                // Not implemented
                            }
                        });
        // With currentIndex of 3, for example, the pager opens directly on the fourth item, the
        // one the user tapped.
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * Idempotent. The thread is started once, and getLooper blocks until the thread's looper
     * exists, returning null if the thread has died, in which case no handler is made.
     */
    private void initServiceHandler() {
        if (serviceHandler != null) {
            return;
        }
        if (loopThread == null) {
            loopThread = new HandlerThread("wallpaper_loop");
            loopThread.start();
        }
        Looper looper = loopThread.getLooper();
        if (looper != null) {
            serviceHandler = new DeleteMessageHandler(looper);
        }
    }

    /**
     * Called on create, on configuration change and on every page change, so it must reset every
     * button state for the current clickedInfo. Settings mode shows only the bottom button.
     * Otherwise the group shows apply, optional customize and delete.
     */
    private void initToolBarLayout() {
        if (fromSettings) {
            bottomButton.setVisibility(View.VISIBLE);
            LocalTypeHelper.resizeBottomButtonBottomMargin(this, bottomButton);
            LocalTypeHelper.resizeBottomButtonWidth(this, bottomButton);
            toolBarGroup.setVisibility(View.GONE);
            bottomBarHelper = new LocalTypeActivity.BottomButtonHandler(this, null, bottomButton);
        } else {
            if (clickedInfo == null || toolBarGroup == null) {
                return;
            }
            bottomButton.setVisibility(View.GONE);
            toolbarLayout = findViewById(R.id.layout_tool_bar);
            if (toolbarLayout != null) {
                toolbarLayout.setVisibility(View.VISIBLE);
            }
            toolBarGroup.setLeftDotvisiblity(View.GONE);
            toolBarGroup.setRightDotvisiblity(View.VISIBLE);
            toolBarGroup.setRightDotImageview(R.drawable.views_uninstall_selector);
            toolBarGroup.rightDotImage.setContentDescription(getString(R.string.ok));
            toolBarGroup.setWallpaperRightProButState(View.INVISIBLE);
            toolBarGroup.setWallpaperLeftProButState(View.INVISIBLE);
            toolBarGroup.setLeftProButvisiblity(View.VISIBLE);
            toolBarGroup.setLeftProButText(getResources().getString(R.string.button_apply));
            toolBarGroup.setRightProButText(getResources().getString(R.string.presetting));

            ViewGroup.LayoutParams layoutLP = toolBarGroup.getLayoutParams();
            if (layoutLP instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutPara = (RelativeLayout.LayoutParams) layoutLP;
                // Matches the toolbar width to the preview image's pixel width, read from its file
                // header.
                layoutPara.width = getImageOptions(clickedInfo.previewImgPath).outWidth;

                toolBarGroup.setLayoutParams(layoutPara);
            }
            // Landscape-style margins apply only to an unfolded device that is not in multi-window
            // mode.
            boolean isLandscape = ScreenUtils2.isExpandState() && !ScreenUtils2.isMultiWindowMode(this);

            // Delete is hidden for the applied item, for items not downloaded and for icon packs
            // whose resource type is 1.
            if (clickedInfo.isCurrent()
                    || !clickedInfo.isDownloaded()
                    || (clickedInfo.getRescType() == 1
                    && "icons".equals(moduleName))) {
                toolBarGroup.setRightDotvisiblity(View.GONE);
            }

            if (!"icons".equals(moduleName)) {
                // 自定义
                toolBarGroup.setRightProButvisiblity(View.GONE);
            }

            if ("icons".equals(moduleName)) {
                // The customize button appears only when ItemInfo.isCustomShow allows it for this
                // item.
                int visibility = ItemInfo.isCustomShow(clickedInfo) ? View.VISIBLE : View.GONE;
                toolBarGroup.setRightProButvisiblity(visibility);
                if (!toolBarGroup.getRightProButVisibility()) {
                    // 自定义不显示时，预设需要靠近图标居中
                    toolBarGroup.setLeftProButMargin(isLandscape);
                } else if (isLandscape) {
                    toolBarGroup.setLeftProButMarginStart();
                    toolBarGroup.setRightProButMarginEnd();
                }
            }
        }
    }

    /**
     * Looks up the views and wires the toolbar listener; bottom clicks go through
     * LocalPreviewClickListener.
     */
    private void initView() {
        headerView = findViewById(R.id.action_bar_main);

        toolBarGroup = findViewById(R.id.preview_layout);
        toolBarGroup.setVisibility(View.VISIBLE);
        toolBarGroup.setListner(this);
        toolBarGroup.setLocalRes(true);
        bottomButton = findViewById(R.id.bottom_button);
        bottomButton.setOnClickListener(new LocalPreviewClickListener(this, 0));
        extraView = findViewById(R.id.compat_view);
    }

    /**
     * Only icon previews are reported. The report covers pageStartTime up to now for clickedInfo,
     * and isPause marks whether the period is ending.
     */
    private void pageExposure(boolean isPause) {
        if (clickedInfo == null) {
            return;
        }
        if ("icons".equals(moduleName)) {
            ExposureReporter.getInstance().resDetailExposure(
                    clickedInfo.serviceId, "local_icon_detail", "", null,
                    pageStartTime, System.currentTimeMillis(), clickedInfo, isPause, false, null);
        }
    }

    /**
     * True only for icon previews on a pad in portrait whose height-to-width ratio is above 0.6.
     * For example, 1600 wide and 2560 high gives 1.6, so it is true. A zero width returns false to
     * avoid division by zero.
     */
    public boolean setIconFitCenter() {
        if (!DeviceBox.isPadPort() || !"icons".equals(moduleName)) {
            return false;
        }
        int[] screenSize = ScreenUtils2.getScreenWidthAndHeight();
        if (screenSize.length < 2) {
            LogUtil2.error("LocalResPreviewActivity", "Invalid screen size array");
            return false;
        }
        int screenHeight = screenSize[1];
        int screenWidth = screenSize[0];
        if (screenWidth == 0) {
            LogUtil2.error("LocalResPreviewActivity", "Screen height is zero");
            return false;
        }
        return (double) screenHeight / screenWidth > 0.6;
    }

    /**
     * Both click paths run the same apply flow as the toolbar's apply button, wrapped in click
     * instrumentation.
     */
    private void doLeftButtonClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        onLeftProgressButtonListener();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void doConfigButtonClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        onLeftProgressButtonListener();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void setupWindowInsetsListener(View rootView) {
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new CallbackDispatcher2(this, 11));
    }

    /**
     * The tool bar gets 80% of the screen width, for example 864 px on a 1080 px wide phone.
     */
    private void setToolbarGroupLayoutWidth() {
        LinearLayout toolbarGroupLayout = findViewById(R.id.layout_tool_bar);
        ThemeHelper.dynamicViewLayout(toolbarGroupLayout, (int) (ThemeHelper.getScreenWH()[0] * 0.8f), 0);
    }

    /**
     * Lifts the visible toolbar group above the navigation bar by setting its bottom margin to the
     * bottom height from WindowManager; a hidden group or non-margin params are left alone.
     */
    private void setHideNavBar() {
        if (toolBarGroup == null) {
            return;
        }

        if (toolBarGroup.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams mlp;
            if (toolBarGroup.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                mlp = (ViewGroup.MarginLayoutParams) toolBarGroup.getLayoutParams();
            } else {
                mlp = null;
            }
            if (mlp == null) {
                return;
            }
            mlp.setMargins(0, 0, 0,
                    com.hihonor.android.thememanager.common.WindowManager.INSTANCE.getBottomHeight(this, 0));
            toolBarGroup.setLayoutParams(mlp);
        }
    }

    /**
     * Phones that support landscape use the 80% rule. Other devices use half the screen width, or
     * a third in landscape; for example, 2000 px gives 1000 px in portrait and 660 px in
     * landscape.
     */
    private void updatePadToolButtonWidth() {
        if (ThemeHelper.isPhone() && !ThemeHelper.tahitiNotSupportLand(this)) {
            setToolbarGroupLayoutWidth();
        } else {
            toolbarLayout = findViewById(R.id.layout_tool_bar);
            float itemRatio = 0.5f;
            int itemWidth = (int) (ThemeHelper.getScreenWH()[0] * itemRatio);

            if (ThemeHelper.isLandMode()) {
                float itemRatioLand = 0.33f;
                itemWidth = (int) (ThemeHelper.getScreenWH()[0] * itemRatioLand);
            }
            ThemeHelper.dynamicViewLayout(toolbarLayout, itemWidth, 0);
        }
    }

    /**
     * Reports to the server that this item was applied, using rewrite code 91 for the item's
     * resource type and id.
     */
    private void doApplyStateBack() {
        ThemeApplyHelper2
                .applyStateBackToServer(
                        clickedInfo.getRescType(),
                        clickedInfo.resId,
                        ThemeApplyHelper2.buildReWriteType(91),
                        91,
                        true);
    }

    /**
     * Sets the toolbar group's bottom margin to the system bars' bottom inset. The insets are
     * returned unchanged so that other views still receive them.
     */
    private WindowInsetsCompat doInsetsApplied(View v, WindowInsetsCompat insets) {
        Insets sysValue = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        if (toolBarGroup != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) toolBarGroup.getLayoutParams();
            marginLayoutParams.bottomMargin = sysValue.bottom;
            toolBarGroup.setLayoutParams(marginLayoutParams);
        }
        return insets;
    }

    // Entry points used by the listener and callback classes created in this activity.
    public static void onApplyStateBack(LocalResPreviewActivity activity) {
        activity.doApplyStateBack();
    }

    /**
     * Posted by onApplyFinish after an icon apply: the apply's progress dialog goes.
     */
    public static void onCreate$lambda7(LocalResPreviewActivity activity) {
        activity.removeDialog(DIALOG_PROGRESS_WAIT);
    }

    public static void onUnlockConfirmClick(LocalResPreviewActivity activity, DialogInterface dialog, int which) {
        activity.doUnlockConfirm(dialog, which);
    }

    public static void onLeftButtonClick(LocalResPreviewActivity activity, View view) {
        activity.doLeftButtonClick(view);
    }

    public static WindowInsetsCompat onInsetsApplied(LocalResPreviewActivity activity, View view,
            WindowInsetsCompat insets) {
        return activity.doInsetsApplied(view, insets);
    }

    public static void onConfigButtonClick(LocalResPreviewActivity activity, View view) {
        activity.doConfigButtonClick(view);
    }

    public static void onUnlockCancelClick(LocalResPreviewActivity activity, DialogInterface dialog, int which) {
        activity.doUnlockCancel(dialog, which);
    }

    public static void onIconApplyConfirmClick(LocalResPreviewActivity activity, DialogInterface dialog, int which) {
        activity.doIconApplyConfirm(dialog, which);
    }

    /**
     * Runs on loopThread, so all deletion happens off the main thread. For the delete message, it
     * removes the preview file or folder, the download record and files, and the download data for
     * packagePath, then reports stats and closes the preview. Any exception is logged and the
     * activity stays open. Other messages only reach the base handler.
     */
    @NBSInstrumented
    private class DeleteMessageHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        protected DeleteMessageHandler() {
        }

        protected DeleteMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (msg.what == MSG_DELETE_ITEM) {
                try {
                    // clickedInfo is read when the message runs, so it is the item on screen at
                    // that moment.
                    File item = new File(clickedInfo.previewImgPath);
                    if (item.exists()) {
                        FileUtil2.deleteAll(item);
                    }

                    DownloadInfo di = new DownloadInfo(clickedInfo);
                    DownloadInfo.deleteFileAndData(di);
                    DownloadInfo.deleteDownloadsData(clickedInfo.packagePath);

                    HiStatAgent.getInstance().cSimpleInfo(ThemeManagerApp.getApp(), null, false, false);

                    finish();
                } catch (IllegalArgumentException e) {
                    LogUtil2.error(TAG, "Execute delete message catch IllegalArgumentException!");
                } catch (Exception async) {
                    LogUtil2.error(TAG, "Execute delete message catch : " + async.getClass());
                }
            }
            super.handleMessage(msg);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
