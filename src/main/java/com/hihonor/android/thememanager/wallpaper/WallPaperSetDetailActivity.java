/*
 * Shows local wallpapers as rows of items, applies a static wallpaper on tap and enters a delete
 * mode on long press. On each resume it records the current home wallpaper path and live-wallpaper
 * service name, then restarts a loader whose filtered results go to WallpaperSetAdapter with those
 * values so it can mark the current item. Deletes pass through a confirmation dialog that posts
 * DELETE_TYPE to ServiceHandler, which calls back into invokeDelCustWallpaper or
 * invokeStartLoaderData. Custom wallpapers are removed by DeleteWallpaperTask, which resets home
 * and unlock wallpapers to defaultDeleteInfo when the deleted file was in use. The persisted
 * IS_DELETED_CUST_WALLPAPER flag carries delete mode across resumes.
 */
package com.hihonor.android.thememanager.wallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.diyresource.DiyDetailDataLoader;
import com.hihonor.android.thememanager.entity.LocalType;
import com.hihonor.android.thememanager.entity.WallpaperCategoryInfo;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.hweffect.engine.HwBlurEngine;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTransition;
import unnamed.BaseItemLoader;
import unnamed.ExceptionLogger2;
import unnamed.ItemListLoader;
import unnamed.LiveWallpaperHelper;
import unnamed.LocalTypeHelper;
import unnamed.LogUtil2;
import unnamed.MainThreadPoster;
import unnamed.ModuleInfoHelper;
import unnamed.NavigationBarUtils;
import unnamed.PreferenceUtils;
import unnamed.ShellUtils;
import unnamed.StringLogHelper;
import unnamed.StringUtils;
import unnamed.ThemeServiceHelper;
import unnamed.UiHelper;
import unnamed.WallpaperItemInfo;
import unnamed.WallpaperUtils2;

@NBSInstrumented
public class WallPaperSetDetailActivity extends CountActivity {
    /**
     * Module name of live-wallpaper entries; these are uninstalled as packages instead of deleted
     * as files, and a tap does not apply them.
     */
    public static final String LIVE_WALLPAPER_ITEM = "LIVE_WALLPAPER";
    /**
     * Items per row in the default layout; createDataAdapter and onConfigurationChanged use one
     * more when tahitiNotSupportLand holds outside split mode.
     */
    public static final int WALLPAPER_SET_LINE_COUNT = 3;
    /**
     * Message codes shared with ServiceHandler; onDestroy removes pending messages of all three.
     */
    static final int DELETE_TYPE = 0;
    static final int MSG_WHAT = 1;
    static final int SCAN_THEME_TEMP_FILES = 2;
    /**
     * One fixed loader id, so restartLoader replaces the earlier load and onStop can destroy it.
     */
    private static final int WALLPAPER_SET_DETAIL_LOADER = 13;
    /**
     * First fallback for the current home wallpaper when neither the recorded path nor its .jpg
     * variant exists.
     */
    private static final String DEFAULT_HOME_WALLPAPER_PATH = (ThemeConstants.PATH_DATA_SKIN_WALLPAPER + "/gallery_home_wallpaper_0.jpg");
    private String title;
    private LocalType localType;
    private WallpaperCategoryInfo wallpaperCategory;
    private Toolbar toolbar;
    private ListView listView;
    private WallpaperSetAdapter adapter;
    private View footerView;
    /**
     * Set in onResume from the running live wallpaper and passed to every helper that decides
     * which item counts as current.
     */
    private boolean superWallpaperActive = false;
    private AlertDialog deleteDialog;
    private ProgressDialog progressDialog;
    private ItemListLoader<DiyDetailInfo> dataLoader;
    private UninstallReceiver uninstallReceiver;
    /**
     * Created once in onCreate and nulled in onDestroy, so the content observer checks for null
     * before posting.
     */
    private Handler serviceHandler;
    /**
     * True while the adapter shows delete controls; back, any menu item and item taps leave it
     * first.
     */
    private boolean isDeleteMode;
    /**
     * Replacement for a deleted in-use custom wallpaper; found after each load when isCustCanDel
     * is true and cleared in onStop.
     */
    private DiyDetailInfo defaultDeleteInfo;
    /**
     * Together with the live service name, a snapshot used to mark the current item; cleared in
     * onPause and refilled by onResume and startLoaderData.
     */
    private String currentWallpaperPath;
    private String currentLiveServiceName;
    /**
     * Fixed once in onCreate by checkCustWallpaperCanDel and copied into the adapter.
     */
    private boolean isCustCanDel;
    /**
     * Persisted flag written after a custom wallpaper file is deleted; when true on create or
     * resume the screen opens in delete mode.
     */
    private boolean isDeletedCustWallpaper;
    private final OnClickListener deleteClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (view == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Delete buttons carry the item in their own tag, unlike the item views, whose parent
            // holds it.
            DiyDetailInfo info = view.getTag() instanceof DiyDetailInfo ? (DiyDetailInfo) view.getTag() : null;
            if (info == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Entries that are not live wallpapers, or lack live info, go through the confirmation
            // dialog; live ones open the system uninstall screen for their package.
            WallpaperItemInfo liveInfo = info.getLiveInfo();
            if (liveInfo == null || !info.detailModuleName.equals(LIVE_WALLPAPER_ITEM)) {
                deleteDialog = createDeleteDialog(info);
                if (deleteDialog != null && !deleteDialog.isShowing()) {
                    ThemeHelper.setTransparencyType(deleteDialog);
                    deleteDialog.show();
                    // Dialog buttons exist only once the dialog is shown, so the positive button
                    // is recolored after show.
                    ThemeHelper.setTextColor(deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE),
                        getApplicationContext().getResources());
                }
            } else {
                Uri packageUri = Uri.parse("package:" + info.getLiveInfo().getInfo().getPackageName());
                Intent intent = new Intent("android.intent.action.DELETE", packageUri);
                intent.addCategory("android.intent.category.BROWSABLE");
                // With component and selector cleared the intent resolves only by its action,
                // category and package data.
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    LogUtil2.error("WallPaperSetDetailActivity", "mDeleteClickListener exception");
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    private final OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            NBSActionInstrumentation.onLongClickEventEnter(view);
            if (view == null) {
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
            // The pressed child sits inside a parent whose tag holds the item; any other shape is
            // ignored.
            ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
            DiyDetailInfo info = null;
            if (parent != null && parent.getTag() instanceof DiyDetailInfo) {
                info = (DiyDetailInfo) parent.getTag();
            }
            if (info == null) {
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
            // The item counts as deletable only if it is not the current wallpaper and is either
            // downloaded or an uninstallable live wallpaper. Example: a downloaded item that is
            // the current home wallpaper gives canDelete false, leaving only the custom-wallpaper
            // rule able to enter delete mode.
            boolean isCurrentWallpaper = WallpaperUtils2.isItemCurrentWallpaper(info,
                currentWallpaperPath, currentLiveServiceName, superWallpaperActive);
            boolean canDelete = (!isCurrentWallpaper && (info.isDownloaded() ||
                (info.detailModuleName.equals(LIVE_WALLPAPER_ITEM) && info.getLiveInfo().isCanUnintall())));
            if ((!isDeleteMode) && (canDelete || WallpaperUtils2.checkCustWallpaperCanDel(isCustCanDel, info))) {
                enterDeleteMode(true);
            }
            NBSActionInstrumentation.onLongClickEventExit();
            // True on every path, so a long press is always consumed.
            return true;
        }
    };
    private final OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (view == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            DiyDetailInfo info = null;
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent.getTag() instanceof DiyDetailInfo) {
                info = (DiyDetailInfo) parent.getTag();
            }
            if (info == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // A tap while deleting both leaves delete mode and, for static items, applies the
            // wallpaper.
            if (isDeleteMode) {
                leaveDeleteMode();
            }
            // Live-wallpaper items do nothing on tap beyond leaving delete mode.
            if (!LIVE_WALLPAPER_ITEM.equals(info.detailModuleName)) {
                try {
                    // The activity goes through a WeakReference, so the helper's hold does not
                    // keep it from being collected.
                    WeakReference reference = new WeakReference<>(WallPaperSetDetailActivity.this);
                    WallPaperInfo wallpaperInfo = new WallPaperInfo();
                    wallpaperInfo.packagePath = info.previewImgPath;
                    wallpaperInfo.title = info.title;
                    wallpaperInfo.setCoverUrl(info.previewImgPath);
                    // The preview path serves as both package path and cover, applied under the
                    // both_wallpaper module name; any exception is logged and the tap ends.
                    WallpaperUtils2.applyStaticWallpaper(reference, wallpaperInfo, "both_wallpaper");
                } catch (IllegalArgumentException exception) {
                    LogUtil2.error("WallPaperSetDetailActivity",
                        "startActivity preview static wallpaper IllegalArgument error ");
                } catch (Exception exception) {
                    LogUtil2.error("WallPaperSetDetailActivity",
                        "startActivity preview static wallpaper exception ");
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    /**
     * With a null handler onChange runs on a binder thread; it only reposts MSG_WHAT to
     * serviceHandler.
     */
    private final ContentObserver contentObserver = new UninstallReceiverObserver(null);
    private final OnScrollListener scrollListener = new OnScrollListener() {
        // Last first visible row and a marker set to SCROLL_STATE_IDLE once scrolling stops; -1
        // means unset.
        private int previousFirstVisibleItem = -1;
        private int idleState = -1;

        @Override
        public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Speaks only when the end is not yet visible, the first row moved down since the last
            // callback and the list had gone idle; the marker is then reset so one scroll speaks
            // once. Example: idle, then rows 0 to 5 of 20 become 1 to 6, giving 7 < 20 and 0 < 1,
            // so it speaks.
            if (visibleItemCount + firstVisibleItem < totalItemCount) {
                if (previousFirstVisibleItem < firstVisibleItem && idleState == OnScrollListener.SCROLL_STATE_IDLE) {
                    idleState = -1;
                    Resources resources = WallPaperSetDetailActivity.this.getResources();
                    ThemeHelper.sendTalkBack(WallPaperSetDetailActivity.this,
                        resources.getString(R.string.service_has_been_added));
                }
            }
            previousFirstVisibleItem = firstVisibleItem;
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                idleState = OnScrollListener.SCROLL_STATE_IDLE;
            }
        }
    };

    /**
     * Package-private bridges that let ServiceHandler reach the private delete state, delete task
     * and reload.
     */
    boolean isCustCanDel() {
        return isCustCanDel;
    }

    void invokeDelCustWallpaper(DiyDetailInfo info) {
        doDelCustWallpaper(info);
    }

    void invokeStartLoaderData() {
        startLoaderData();
    }

    @Override
    protected final void checkPermission() {
        ThemeHelper.checkPermission(this);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On request code 100 with RESULT_OK the service binding and live wallpaper state are
        // refreshed on the main thread; on 101 with RESULT_OK non-null result data goes to
        // handleGalleryWallpaper; anything else is only logged.
        if (requestCode == 100
            && resultCode == Activity.RESULT_OK) {
            LogUtil2.info("WallPaperSetDetailActivity", "success set livewallpaper");
            MainThreadPoster.submit(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    ThemeServiceHelper.bindService(ThemeManagerApp.getApp(), false);
                    LiveWallpaperHelper.updateLiveWallpaper(true);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        } else if (requestCode == 101
                && resultCode == Activity.RESULT_OK) {
            LogUtil2.info("WallPaperSetDetailActivity",
                "success set wallpaper then update gallery_wallpaper");
            if (data != null) {
                WallpaperUtils2.handleGalleryWallpaper(data);
            }
        } else {
            LogUtil2.verbose("WallPaperSetDetailActivity", "else branch");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is overridden after super.finish so it applies to this exit.
        new ActivityTransition(this).overrideTransition(2);
    }

    @Override
    public void onBackPressed() {
        // In delete mode the first back only leaves the mode; a second back closes the screen.
        if (isDeleteMode) {
            leaveDeleteMode();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Four items per row when tahitiNotSupportLand holds and the window is not split,
        // otherwise three, matching createDataAdapter; setting the adapter again makes the list
        // rebuild its rows.
        int initCount = (ThemeHelper.tahitiNotSupportLand(this) && !ThemeHelper.isSplitMode(this))
            ? WALLPAPER_SET_LINE_COUNT + 1 : WALLPAPER_SET_LINE_COUNT;
        if (adapter != null) {
            adapter.setAdapterLineCount(this, initCount);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NavigationBarUtils.setNavigationBarColor(getWindow(), getResources()
            .getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        // Read before the title is set so a pending delete state shows the delete title.
        isDeletedCustWallpaper = PreferenceUtils.getBoolean("IS_DELETED_CUST_WALLPAPER", false);
        getWindow().setStatusBarColor(getResources().
            getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        setContentView(R.layout.wallpaper_set_detail_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The tint property is read, but only the power theme state decides the status bar flag.
        SystemPropertiesEx.getBoolean("msc.config.tint", false);
        // Translucent status stays only while the power theme is on.
        if (!PowerThemeHelper.isPowerThemeOn(this)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Without an intent setup stops here, so no adapter, receiver, observer or handler is
        // created.
        if (getIntent() == null) {
            LogUtil2.error("WallPaperSetDetailActivity", "onCreate intent null");
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        SafeIntent intent = new SafeIntent(getIntent());
        dealIntent(intent);
        toolbar = findViewById(R.id.toolbar);
        setActionBar(toolbar);
        title = getTitle(intent);
        if (getActionBar() != null) {
            if (isDeletedCustWallpaper) {
                getActionBar().setTitle(R.string.title_delete);
            } else {
                getActionBar().setTitle(title);
            }
            setHomeAsUp(getActionBar());
        }
        // If the toolbar is not laid out in a RelativeLayout, setup likewise stops before the
        // receiver, adapter and handler exist.
        RelativeLayout.LayoutParams titleLayoutParam = toolbar.getLayoutParams() instanceof RelativeLayout.LayoutParams ? (RelativeLayout.LayoutParams) toolbar.getLayoutParams() : null;
        if (titleLayoutParam == null) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // The top margin pushes the toolbar below the notch by the helper's returned height.
        titleLayoutParam.setMargins(0, ThemeHelper.getNotchInfos(this), 0, 0);
        toolbar.setLayoutParams(titleLayoutParam);
        // Listens for package removals; registered with RECEIVER_EXPORTED and unregistered in
        // onDestroy.
        uninstallReceiver = new UninstallReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        registerReceiver(uninstallReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        // Order matters: the adapter must exist before checkCustWallpaperCanDel writes to it and
        // before initView attaches it, and the handler before initView posts the scan.
        createDataAdapter();
        checkCustWallpaperCanDel();
        initServiceHandler();
        getContentResolver().registerContentObserver(ThemeInfo.CONTENT_URI, true, contentObserver);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected final void onDestroy() {
        if (uninstallReceiver != null) {
            unregisterReceiver(uninstallReceiver);
        }
        getContentResolver().unregisterContentObserver(contentObserver);
        if (serviceHandler != null) {
            // Pending messages are removed and the field nulled so a late observer callback logs
            // instead of posting into a destroyed activity.
            serviceHandler.removeMessages(DELETE_TYPE);
            serviceHandler.removeMessages(SCAN_THEME_TEMP_FILES);
            serviceHandler.removeMessages(MSG_WHAT);
            serviceHandler = null;
        }
        ThemeHelper.dismissDialog(deleteDialog);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        // Any menu item, Up included, only leaves delete mode while it is active.
        if (isDeleteMode) {
            leaveDeleteMode();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        } else {
            boolean result = super.onOptionsItemSelected(item);
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return result;
        }
    }

    @SuppressWarnings("PMD.NullAssignment")
    @Override
    protected final void onPause() {
        super.onPause();
        // Clearing the snapshot makes the next load recompute the current wallpaper.
        if (currentWallpaperPath != null) {
            currentWallpaperPath = null;
        }
        if (currentLiveServiceName != null) {
            currentLiveServiceName = null;
        }
        // The delete dialog is dismissed and dropped; each delete click builds a new one.
        ThemeHelper.safeDismissDialog(deleteDialog);
        deleteDialog = null;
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
        // The toolbar is made a blur target only when settings are open and the power theme is
        // off; removing it first avoids adding it twice.
        if (ThemeHelper.isSettingOpened(this) && !PowerThemeHelper.isPowerThemeOn(this)) {
            if (ThemeHelper.isTitleEnable()) {
                getWindow().setStatusBarColor(getColor(R.color.title_bar_blur_color));
            }
            HwBlurEngine.getInstance().removeBlurTargetView(toolbar);
            HwBlurEngine.getInstance().addBlurTargetView(toolbar, 3);
            HwBlurEngine.getInstance().setTargetViewBlurEnable(toolbar, true);
        }
        // Re-read on every resume so a deletion made by DeleteWallpaperTask reopens delete mode;
        // false skips a refresh because the load below repopulates the adapter.
        isDeletedCustWallpaper = PreferenceUtils.getBoolean(
            "IS_DELETED_CUST_WALLPAPER", false);
        if (isDeletedCustWallpaper) {
            enterDeleteMode(false);
        }
        // WallpaperManager.getWallpaperInfo returns null for a static wallpaper, so an empty
        // service name then means no live wallpaper is running.
        WallpaperInfo wallPaperInfo = WallpaperManager.getInstance(ThemeManagerApp.getApp()).getWallpaperInfo();
        if (wallPaperInfo != null) {
            currentLiveServiceName = wallPaperInfo.getServiceName();
            superWallpaperActive = LiveWallpaperHelper.isSuperWallpaper(wallPaperInfo);
            StringLogHelper.appendAndLog(new StringBuilder(" current is live wallpaper : "), currentLiveServiceName,
                "WallPaperSetDetailActivity");
        } else {
            currentLiveServiceName = "";
            superWallpaperActive = false;
            LogUtil2.info("WallPaperSetDetailActivity", " current is static wallpaper");
        }
        startLoaderData();
        ThemeHelper.sendTalkBack(this, title);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @SuppressWarnings("PMD.NullAssignment")
    @Override
    protected final void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        // onResume starts a fresh load with the same id.
        getSupportLoaderManager().destroyLoader(WALLPAPER_SET_DETAIL_LOADER);
        // The replacement choice is recomputed after the next load; a visible progress dialog is
        // closed as well.
        defaultDeleteInfo = null;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void checkCustWallpaperCanDel() {
        // Custom deletion is allowed when the mccmnc property starts with the
        // hn_dele_wallpaper_mcc setting, both non-empty, or when hn_del_cust_wallpaper is exactly
        // "true". Example: property 12345 with setting 123 gives true; an empty property and no
        // "true" flag gives false.
        String mccmnc = SystemPropertiesEx.get("persist.sys.mccmnc", "");
        String mccMncConfig = Settings.System.getString(getContentResolver(), "hn_dele_wallpaper_mcc");
        if ((!TextUtils.isEmpty(mccmnc) && !TextUtils.isEmpty(mccMncConfig) &&
            mccmnc.startsWith(mccMncConfig)) || "true".equals(Settings.System.getString(getContentResolver(), "hn_del_cust_wallpaper"))) {
            isCustCanDel = true;
        } else {
            isCustCanDel = false;
        }
        // Relies on createDataAdapter having run first.
        adapter.setmIsCustCanDel(isCustCanDel);
    }

    private void createDataAdapter() {
        // Split mode uses the split item layout with three per row; otherwise four when
        // tahitiNotSupportLand holds, else three.
        if (ThemeHelper.tahitiNotSupportLand(this)) {
            if (ThemeHelper.isSplitMode(this)) {
                adapter = new WallpaperSetAdapter(this, R.layout.wallpaper_item_split_layout,
                    WALLPAPER_SET_LINE_COUNT, localType);
            } else {
                adapter = new WallpaperSetAdapter(this, R.layout.wallpaper_item_layout,
                    WALLPAPER_SET_LINE_COUNT + 1, localType);
            }
        } else {
            adapter = new WallpaperSetAdapter(this, R.layout.wallpaper_item_layout,
                WALLPAPER_SET_LINE_COUNT, localType);
        }
        adapter.setOnDeleteClickListener(deleteClickListener);
        adapter.setOnLongClickListener(longClickListener);
        adapter.setOnClickListener(itemClickListener);
    }

    private AlertDialog createDeleteDialog(final DiyDetailInfo info) {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        // The delete button label is drawn in red.
        SpannableString spannableDelete = ThemeHelper.getSpannableString(getString(R.string.delete), Color.RED);
        build.setMessage(R.string.delete_current_select_wallpaper);
        // The positive button posts DELETE_TYPE with the item so deletion runs through
        // ServiceHandler; cancel only closes the dialog.
        build.setPositiveButton(spannableDelete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Message message = Message.obtain();
                    message.obj = info;
                    message.what = DELETE_TYPE;
                    serviceHandler.sendMessage(message);
                }
            }).
            setNegativeButton(android.R.string.cancel, null);
        return build.create();
    }

    private void dealIntent(Intent intent) {
        try {
            // Extras of the wrong type leave the fields null; a malformed parcel is caught and
            // logged so the activity still opens.
            Parcelable data = intent.getParcelableExtra("local_type");
            if (data instanceof LocalType) {
                localType = (LocalType) data;
            }
            Parcelable categoryData = intent.getParcelableExtra("wallpaper_category");
            if (categoryData instanceof WallpaperCategoryInfo) {
                wallpaperCategory = (WallpaperCategoryInfo) categoryData;
            }
        } catch (BadParcelableException exception) {
            LogUtil2.error("WallPaperSetDetailActivity", "WallPaperSetDetailActivity dealIntent BadParcelableException ");
        } catch (Exception exception) {
            LogUtil2.error("WallPaperSetDetailActivity", "WallPaperSetDetailActivity dealIntent Exception ");
        }
    }

    private void doDelCustWallpaper(DiyDetailInfo info) {
        // Deletion starts only when the preview file exists; defaultDeleteInfo as it stands now
        // becomes the replacement if that file is in use.
        if (info != null && FileUtil2.isFileExists(info.previewImgPath)) {
            (new DeleteWallpaperTask(info, defaultDeleteInfo)).execute(new Void[0]);
        }
    }

    /**
     * false is passed from onResume, where the following load refreshes the list anyway.
     */
    private void enterDeleteMode(boolean isNotifyDataChanged) {
        isDeleteMode = true;
        getActionBar().setTitle(R.string.title_delete);
        adapter.setDeleteMode(true);
        if (isNotifyDataChanged) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first item that checkCustDelDefault accepts, or null for a null, empty or
     * unmatched list.
     */
    private DiyDetailInfo findCustDelDefaultInfo(List<DiyDetailInfo> wallpaperInfos) {
        if (wallpaperInfos != null && !wallpaperInfos.isEmpty()) {
            int size = wallpaperInfos.size();
            for (int i = 0; i < size; i++) {
                DiyDetailInfo data = wallpaperInfos.get(i);
                if (WallpaperUtils2.checkCustDelDefault(data)) {
                    return data;
                }
            }
            return null;
        }
        return null;
    }

    private String getTitle(Intent intent) {
        // Falls back to the local wallpaper title when the extra is missing or empty; stays null
        // only if reading the extra throws.
        String title = null;
        try {
            title = intent.getStringExtra("wallpaper_category_name");
            if (TextUtils.isEmpty(title)) {
                title = ThemeHelper.getString(R.string.title_wallpaper_local);
            }
        } catch (BadParcelableException exception) {
            LogUtil2.error("WallPaperSetDetailActivity", "WallPaperSetDetailActivity getTitle BadParcelableException ");
        } catch (Exception exception) {
            LogUtil2.error("WallPaperSetDetailActivity", "WallPaperSetDetailActivity getTitle Exception ");
        }
        return title;
    }

    private void initServiceHandler() {
        // A second call keeps the existing handler and its queued messages.
        if (serviceHandler != null) {
            return;
        }
        serviceHandler = new ServiceHandler(this);
    }

    private void initView() {
        listView = findViewById(R.id.list_view);
        // With a screen reader on, the list itself is hidden from accessibility.
        if (ThemeHelper.isScreenReaderOn(this)) {
            listView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        // The footer is inflated against the list without attaching, then added as a footer whose
        // height accounts for the navigation bar.
        footerView = LayoutInflater.from(this).inflate(R.layout.fake_list_footer, listView, false);
        LocalTypeHelper.setNoFocuseInScreenRead(footerView);
        listView.addFooterView(footerView);
        ThemeHelper.setHideNavBar(this, footerView, ThemeHelper.getSrcDimenpixsize(R.dimen.footer_view_height),
            ThemeHelper.getSrcDimenpixsize(R.dimen.navigation_bar_height));
        listView.setDivider(null);
        listView.setAdapter(adapter);
        // The temp-file scan is posted after 500 ms, and only with storage permission.
        if (ThemeHelper.checkStoragePermission(this)) {
            serviceHandler.sendEmptyMessageDelayed(SCAN_THEME_TEMP_FILES, 500L);
        }
        listView.setOnScrollListener(scrollListener);
    }

    private void leaveDeleteMode() {
        // Clears the persisted flag so the next resume does not reopen delete mode.
        isDeleteMode = false;
        getActionBar().setTitle(R.string.title_wallpaper);
        adapter.setDeleteMode(false);
        adapter.notifyDataSetChanged();
        PreferenceUtils.writeBoolean("IS_DELETED_CUST_WALLPAPER", false);
    }

    private void setData(List<DiyDetailInfo> datas, Bundle bundle) {
        // In the my-wallpaper category the current wallpaper is moved to the front; other
        // categories keep loader order.
        if (LocalType.CATEGORY_MY_WALLPAPER.equals(localType)) {
            adapter.setData(WallpaperUtils2.moveCurrentWallpaperToFirst(
                currentWallpaperPath, currentLiveServiceName, datas, false));
        } else {
            adapter.setData(datas);
        }
    }

    private void startLoaderData() {
        // The current home path falls back in order: the recorded path, the same path with .png
        // replaced by .jpg, DEFAULT_HOME_WALLPAPER_PATH, then a fixed home_wallpaper_0.jpg.
        // Example: a missing a.png with an existing a.jpg gives a.jpg.
        currentWallpaperPath = ModuleInfoHelper.queryCurrentWallpaper("home_wallpaper");
        String jpgPath = currentWallpaperPath;
        if (jpgPath != null) {
            jpgPath = jpgPath.replace(".png", ".jpg");
        }
        if (!FileUtil2.isFileExists(currentWallpaperPath)) {
            if (FileUtil2.isFileExists(jpgPath)) {
                StringLogHelper.appendAndLog(new StringBuilder(" replace png with jpg(before):"), currentWallpaperPath,
                    "WallPaperSetDetailActivity");
                currentWallpaperPath = jpgPath;
            } else {
                currentWallpaperPath = DEFAULT_HOME_WALLPAPER_PATH;
            }
            if (!FileUtil2.isFileExists(currentWallpaperPath)) {
                currentWallpaperPath = "/data/themes/skin/wallpaper/home_wallpaper_0.jpg";
            }
        }
        LogUtil2.info("WallPaperSetDetailActivity", " current is static wallpaper:" + currentWallpaperPath);
        // The bundle carries the module name, local type and category to the loader.
        Bundle bundle = new Bundle();
        bundle.putString("module_name", "both_wallpaper");
        bundle.putParcelable("local_type", localType);
        bundle.putParcelable("wallpaper_category", wallpaperCategory);
        startLocalStaticLoader(bundle);
    }

    private void startLocalStaticLoader(final Bundle bundle) {
        // Each call makes a new loader and listener; restartLoader with the same id discards any
        // earlier load.
        dataLoader = new ItemListLoader<>(this);
        dataLoader.loaderClass = DiyDetailDataLoader.class;
        dataLoader.setOnLoaderListener(new BaseItemLoader.OnLoaderListener<List<DiyDetailInfo>>() {
            @Override
            public void onLoadFinished(List<DiyDetailInfo> info) {
                if (adapter == null || info == null) {
                    return;
                }
                ArrayList<DiyDetailInfo> diyDetailInfos = new ArrayList<DiyDetailInfo>(10);
                for (DiyDetailInfo detailInfo : info) {
                    String previewImgPath = detailInfo.previewImgPath;
                    // Paths containing unlock_ are skipped; other items stay only if their file
                    // exists, except GALLERY items, which stay unchecked.
                    if (!TextUtils.isEmpty(previewImgPath) && previewImgPath.contains("unlock_")) {
                        continue;
                    }
                    if ("GALLERY".equals(detailInfo.detailModuleName)
                        || FileUtil2.isFileExists(previewImgPath)) {
                        diyDetailInfos.add(detailInfo);
                    }
                }
                // The current-wallpaper values reach the adapter before the new data so rows built
                // from it use them.
                adapter.setCurrentWallPaperInfo(currentWallpaperPath, currentLiveServiceName, superWallpaperActive);
                setData(diyDetailInfos, bundle);
                // Delete mode ends on its own when the unfiltered result has no deletable item
                // left.
                if (isDeleteMode && !WallpaperUtils2.hasDeleteItem(info, currentWallpaperPath,
                    currentLiveServiceName, isCustCanDel, superWallpaperActive)) {
                    leaveDeleteMode();
                }
                // The replacement is picked from the adapter's list after filtering and
                // reordering.
                if (isCustCanDel) {
                    defaultDeleteInfo = findCustDelDefaultInfo(adapter.getDatas());
                }
            }
        });
        getSupportLoaderManager().restartLoader(WALLPAPER_SET_DETAIL_LOADER, bundle, dataLoader);
    }

    private class UninstallReceiver extends BroadcastReceiver {
        private UninstallReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_PACKAGE_REMOVED with a non-empty package part gets past these checks;
            // everything else returns quietly.
            if (intent == null || context == null) {
                LogUtil2.info("WallPaperSetDetailActivity", "UninstallReceiver onReceive param is null");
                return;
            }
            try {
                if (intent.getAction() == null
                    || !Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                    return;
                }
                if (intent.getData() == null
                    || StringUtils.isEmpty(intent.getData().getSchemeSpecificPart())) {
                    return;
                }
                // Every removal that passes the checks above ends in the NullPointerException branch below.
                throw new NullPointerException();
            } catch (BadParcelableException exception) {
                LogUtil2.error("WallPaperSetDetailActivity", "UninstallReceiver BadParcelableException");
            } catch (NullPointerException exception) {
                LogUtil2.error("WallPaperSetDetailActivity", "UninstallReceiver NullPointerException");
            }
        }
    }

    private class UninstallReceiverObserver extends ContentObserver {
        UninstallReceiverObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Removing then reposting with a 500 ms delay collapses a burst of changes into one
            // reload 500 ms after the last.
            if (serviceHandler != null) {
                serviceHandler.removeMessages(MSG_WHAT);
                serviceHandler.sendEmptyMessageDelayed(MSG_WHAT, 500L);
            } else {
                LogUtil2.error("WallPaperSetDetailActivity", "mServiceHandler == null");
            }
        }
    }

    @NBSInstrumented
    private class DeleteWallpaperTask extends AsyncTask<Void, Void, Void> {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        /**
         * The two flags are fixed at construction: whether the deleted file is the current home or
         * unlock wallpaper while a usable replacement exists.
         */
        private final DiyDetailInfo delInfo;
        private DiyDetailInfo delSetDefaultInfo;
        private final boolean isUpdateHomeWallpaper;
        private final boolean isUpdateUnlockWallpaper;

        @Override
        protected Void doInBackground(Void... param) {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Runs off the main thread; only an existing regular file is deleted, and success sets
            // IS_DELETED_CUST_WALLPAPER so the next resume reopens delete mode.
            File file = new File(delInfo.previewImgPath);

            if (file.isFile() && file.exists()) {
                boolean result = file.delete();
                ExceptionLogger2.logBoolean("delete cust wallpaper: ",
                    "WallPaperSetDetailActivity", result);
                if (result) {
                    ThemeHelper.setUserChangeTheme();
                    PreferenceUtils.writeBoolean("IS_DELETED_CUST_WALLPAPER", true);
                }
            }

            // The home wallpaper is set to the replacement, a cached gallery home copy is removed
            // through a root shell, and the home module record is updated.
            if (isUpdateHomeWallpaper) {
                LogUtil2.info("WallPaperSetDetailActivity", "delete current home wallPager, set to default");
                WallpaperUtils2.setHomeWallpaper(delSetDefaultInfo.previewImgPath);
                String cacheWallpaperPath = ThemeConstants.PATH_DATASKIN_WALLPAPER
                        + "gallery_home_wallpaper_0.jpg";
                if (FileUtil2.isFileExists(cacheWallpaperPath)) {
                        ShellUtils.rm("root", cacheWallpaperPath);
                        LogUtil2.info("WallPaperSetDetailActivity", "doInBackground: delete gallery.");
                }
                ModuleInfoHelper.updateModuleInfo("home_wallpaper",
                    delSetDefaultInfo.previewImgPath, delSetDefaultInfo.getDetailEnName(),
                    delSetDefaultInfo.getDetailCnName());
            }

            // Either flag resets the unlock wallpaper, so deleting the current home wallpaper also
            // resets the unlock screen.
            if (isUpdateHomeWallpaper || isUpdateUnlockWallpaper) {
                LogUtil2.info("WallPaperSetDetailActivity", "delete current unlock wallPager, set to default");
                WallpaperUtils2.applyUnlockWallPaper(WallPaperSetDetailActivity.this, delSetDefaultInfo.previewImgPath);
                ModuleInfoHelper.updateModuleInfo("unlock_wallpaper",
                    delSetDefaultInfo.previewImgPath, delSetDefaultInfo.getDetailEnName(),
                    delSetDefaultInfo.getDetailCnName());
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // If the home wallpaper was replaced only the path snapshot changes; otherwise the
            // deleted item is removed from the adapter's list and redrawn.
            if (isUpdateHomeWallpaper) {
                currentWallpaperPath = delSetDefaultInfo.previewImgPath;
            } else {
                adapter.getDatas().remove(delInfo);
                adapter.notifyDataSetChanged();
            }
            // Closes the progress dialog opened in onPreExecute, if any.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            super.onPostExecute(result);
        }

        DeleteWallpaperTask(DiyDetailInfo delInfo, DiyDetailInfo delSetDefaultInfo) {
            this.delInfo = delInfo;
            this.delSetDefaultInfo = delSetDefaultInfo;

            // Both current wallpaper names are read on the calling thread. Example: deleting x.jpg
            // while home is x.jpg and unlock is y.jpg, with an existing replacement, gives home
            // true and unlock false; with no replacement both are false.
            String unlockWallpaperName = ModuleInfoHelper.queryCurrentWallpaper("unlock_wallpaper");
            String homeWallpaperName = ModuleInfoHelper.queryCurrentWallpaper("home_wallpaper");
            boolean hasDelSetDefault = (delSetDefaultInfo != null) && FileUtil2.isFileExists(delSetDefaultInfo.previewImgPath);
            this.isUpdateHomeWallpaper = hasDelSetDefault && delInfo.previewImgPath.equals(homeWallpaperName);
            this.isUpdateUnlockWallpaper = hasDelSetDefault && delInfo.previewImgPath.equals(unlockWallpaperName);
        }

        @Override
        protected void onPreExecute() {
            // A progress dialog appears only when a wallpaper will be reset.
            if (isUpdateHomeWallpaper || isUpdateUnlockWallpaper) {
                progressDialog = UiHelper.createProgressDialog(WallPaperSetDetailActivity.this,
                    R.string.wallpaper_exporting_message);
                ThemeHelper.setTransparencyType(progressDialog);
                progressDialog.show();
            }
            super.onPreExecute();
        }
    }
}
