/*
 * Shows the wallpaper section of the local page in one of two layouts, chosen once in onCreate by
 * whether fixed local resources exist. With fixed resources, a LocalListView backed by
 * LocalDataAdapter is filled by loader 7, category taps open detail or gallery screens, and a
 * "more" button moves between a list footer and a fixed bottom bar. Otherwise a ListView backed by
 * WallpaperSetAdapter is filled by loader 13; taps preview or apply, long presses enter delete
 * mode, and deletions go through ServiceHandler and may run DeleteWallpaperTask to swap in a
 * default wallpaper. Content and navigation changes post a debounced reload message, and
 * currentPath and liveServiceName, re-read on resume, decide which item counts as current.
 */
package com.hihonor.android.thememanager.wallpaper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import androidx.annotation.Nullable;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.adapter.LocalDataAdapter;
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter;
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.diyresource.DiyDetailDataLoader;
import com.hihonor.android.thememanager.diyresource.LocalTypeActivity;
import com.hihonor.android.thememanager.entity.LocalListView;
import com.hihonor.android.thememanager.entity.LocalType;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.hwbutton.widget.HwButton;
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

import unnamed.BaseItemLoader;
import unnamed.BooleanLogUtil;
import unnamed.ClickDispatcher3;
import unnamed.CompositeCallbacks;
import unnamed.AnalyticsUtils;
import unnamed.ThemeServiceHelper;
import unnamed.ItemListLoader;
import unnamed.MainThreadPoster;
import unnamed.LogUtil2;
import unnamed.NavigationBarUtils;
import unnamed.UiHelper;
import unnamed.ExceptionLogger2;
import unnamed.PreferenceUtils;
import unnamed.LiveWallpaperHelper;
import unnamed.LocalTypeHelper;
import unnamed.MobileInfo;
import unnamed.StringLogHelper;
import unnamed.WallpaperItemInfo;
import unnamed.LocalDataTaskLoader;
import unnamed.ModuleInfoHelper;
import unnamed.ActivityTransition;
import unnamed.ShellUtils;
import unnamed.WallpaperUtils2;

/**
 * 本地页的墙纸类型页面展示
 */
@NBSInstrumented
public class WallPaperSetActivity extends LocalTypeActivity {

    /**
     * MIME type put on every gallery GET_CONTENT intent built here, for both category taps and the
     * gallery item; which pattern is used follows ThemeConstants.IS_MAGIC_7 and is fixed when the
     * class loads.
     */
    private static final String imageMimeType = ThemeConstants.IS_MAGIC_7 ? "wallpaperImage/*" : "image/*";

    /**
     * Log tag passed to every LogUtil2 call in this class, including those made from the inner
     * listeners and the delete task.
     */
    private static final String loglabel = "WallpaperSetActivity";

    /**
     * Fallback home wallpaper path. startLoaderDataWithoutRes uses it when neither the recorded
     * path nor its .jpg variant exists, and the list loader callback treats a current path equal
     * to it as the system wallpaper.
     */
    private static final String defaultHomePath = CompositeCallbacks.appendStrings(new StringBuilder(),
        ThemeConstants.PATH_DATA_SKIN_WALLPAPER, "/gallery_home_wallpaper_0.jpg");

    /**
     * Compared with DiyDetailInfo.detailModuleName to spot live wallpaper items. Such items are
     * removed through the system DELETE intent for their package, previewed through the live
     * wallpaper preview action, and may be deletable when their live info allows uninstall.
     */
    public static final String LIVE_WALLPAPER_ITEM = "LIVE_WALLPAPER";

    /**
     * Marks the gallery entry. The list callback keeps this item even when no file exists at its
     * preview path, and tapping it opens the gallery picker with request code 101.
     */
    public static final String GALLERY_ITEM = "GALLERY";

    /**
     * Bundle key set to true in startLoaderDataWithoutRes before loader 13 starts; how it affects
     * results is decided by the loader that reads the bundle.
     */
    public static final String DOWNLOAD_FIRST = "download-first";

    /**
     * Toolbar of the fixed-resource layout, set as action bar in initToolbar; onResume registers
     * it for blur only when hasFixedResource is true.
     */
    private Toolbar toolbar;

    /**
     * Toolbar of the layout without fixed resources, set up in onCreateWithoutFixedRes; also
     * padded by the ring rect in initViewWithoutFixedRes and used for blur in that layout.
     */
    private Toolbar fallbackToolbar;

    /**
     * Set once in onCreate and read by nearly every lifecycle method. Each layout only initialises
     * its own views, adapters and handlers, so fields of the other layout stay null for the
     * activity's life.
     */
    private boolean hasFixedResource = false;

    /**
     * List of the fixed-resource layout; its child count and content height drive the
     * footer/bottom button switching in the scroll listener and dynamicShowBottomButton.
     */
    private LocalListView contentListView;

    /**
     * 总item数
     */
    private int totalItemCount;

    /**
     * 子view个数
     */
    private int childCount = 0;

    /**
     * 列表底部的查看更多按钮
     */
    private HwButton footerButton;

    /**
     * 固定在页面底部的查看更多按钮
     */
    private HwButton bottomButton;

    /**
     * 分类列表的加载器
     */
    private ItemListLoader<DiyDetailInfo> homeLoader;

    /**
     * 列表底部的占位视图
     */
    private View footerView;

    /**
     * 无资源情况下的布局
     */
    private ListView listView;

    /**
     * 壁纸列表适配器
     */
    private WallpaperSetAdapter wallpaperAdapter;

    /**
     * Path of the current home wallpaper. Written by startLoaderDataWithoutRes, the list loader
     * callback and DeleteWallpaperTask, cleared in onPause, and read with liveServiceName to
     * decide which item is current and not deletable.
     */
    private String currentPath;

    /**
     * Service name of the active live wallpaper, or "" when the wallpaper is static; set in
     * onResume and refresh, cleared in onPause.
     */
    private String liveServiceName;

    /**
     * A new dialog is built on each tap of a delete button; onPause dismisses and drops it,
     * onDestroy dismisses it again.
     */
    private AlertDialog deleteDialog;

    private LinearLayout headerLayout;

    private LinearLayout footerLayout;

    private RelativeLayout footerContainer;

    /**
     * Loader for the layout without fixed resources, always run under id 13; onStop destroys that
     * id.
     */
    private ItemListLoader<DiyDetailInfo> localStaticLoader;

    /**
     * Created only when DeleteWallpaperTask must replace a current wallpaper; dismissed in
     * onPostExecute and, on ABOVE_0S13, also in onStop.
     */
    ProgressDialog progressDialog;

    /**
     * Adapter of the fixed-resource list; the loader 7 callback and the scroll listener do nothing
     * while it is null.
     */
    private LocalDataAdapter localDataAdapter;

    /**
     * Read only in onCreateWithoutFixedRes, so in the fixed layout it stays null and finish never
     * applies the settings transition.
     */
    private String referrer;

    /**
     * While true, back, any options item and any item tap leave delete mode instead of doing their
     * usual action, and long presses do not re-enter it.
     */
    private boolean deleteMode;

    /**
     * Computed once in checkCustWallpaperCanDel from a system property and two system settings;
     * decides whether preinstalled wallpapers may be deleted and whether defaultInfo is looked up
     * after each load.
     */
    private boolean custCanDel;

    /**
     * Mirrors the persisted IS_DELETED_CUST_WALLPAPER flag. On ABOVE_0S13 a true value picks the
     * delete-mode title in onCreate and re-enters delete mode in onResume.
     */
    private boolean deletedCustWallpaper;

    /**
     * Created only for the layout without fixed resources. onDestroy removes its messages and sets
     * it to null, so later observer or navigation callbacks only log.
     */
    private Handler serviceHandler;

    /**
     * Handler of the fixed layout built after initView created both buttons; onNavChange sends it
     * message 200 and onDestroy clears its queue.
     */
    private LocalTypeActivity.BottomButtonHandler localTypeHandler;

    /**
     * First list item accepted by checkCustDelDefault, recorded after each load only when
     * custCanDel holds; DeleteWallpaperTask applies it when the deleted file was current. Cleared
     * in onStop.
     */
    private DiyDetailInfo defaultInfo;

    /**
     * Handler created in onCreate without a Looper argument, so it runs on the thread that created
     * it. Message 0 deletes the item in obj, 1 reloads the list, 2 starts a theme scan and 200
     * resets the footer spacing for the navigation bar.
     */
    @NBSInstrumented
    private static class ServiceHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        final WallPaperSetActivity activity;

        ServiceHandler(WallPaperSetActivity wallPaperSetActivity) {
            this.activity = wallPaperSetActivity;
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Codes come from this class: 0 from sendDeleteMessage, 1 and 200 from the content
            // observer and onNavChange, 2 from initViewWithoutFixedRes after the storage check.
            switch (msg.what) {
                case 2:
                    ThemeHelper.startScanThemeTask();
                    break;
                case 0:
                    Object obj = msg.obj;
                    // A message whose obj is not a DiyDetailInfo is dropped; the early return
                    // still calls the instrumentation exit so the pre/post pair stays balanced.
                    DiyDetailInfo diyDetailInfo = obj instanceof DiyDetailInfo ? (DiyDetailInfo) obj : null;
                    if (diyDetailInfo == null) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    this.activity.dealDeleteMessage(diyDetailInfo);
                    break;
                case 1:
                    // Senders remove any pending 1 before posting a new one 500 ms later, so a
                    // burst of changes within that window produces a single reload.
                    this.activity.startLoaderDataWithoutRes();
                    break;
                case 200:
                    WallPaperSetActivity wallPaperSetActivity = this.activity;
                    // Passes 0 and the notch height to setHideNavBar for footerView, which only
                    // exists in the layout without fixed resources where this handler is used.
                    ThemeHelper.setHideNavBar(wallPaperSetActivity, wallPaperSetActivity.footerView, 0,
                        ThemeHelper.getNotchInfos(this.activity));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Opens WallPaperManagerActivity with the SET_WALLPAPER action, a WallPaperSetActivity extra
     * and rankListType "4". A missing activity is only logged, and the analytics open event is
     * reported in either case.
     */
    private final View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            Intent intent = new Intent(WallPaperSetActivity.this, WallPaperManagerActivity.class);
            intent.setAction("android.intent.action.SET_WALLPAPER");
            intent.putExtra("WallPaperSetActivity", true);
            Bundle bundle = new Bundle();
            bundle.putString("rankListType", "4");
            intent.putExtras(bundle);
            try {
                WallPaperSetActivity.this.startActivity(intent);
            } catch (ActivityNotFoundException unused) {
                LogUtil2.error(WallPaperSetActivity.loglabel, "mOnMoreWallPaperClickListener exception");
            }
            AnalyticsEventReporter.getInstance().appOpenEvent("spread_page", "12");
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Switches the "more" button between the list footer and the fixed bottom bar as the list lays
     * out, and sends a screen reader announcement after a downward scroll. childCount caches the
     * list's child count so repeated callbacks with an unchanged count are skipped.
     */
    private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        // First visible position seen in the previous callback; -1 before any scroll, so the first
        // downward check always treats the position as increased.
        private int previousFirstVisible = -1;

        // 0 means the list went idle and one announcement may be sent; -1 means none is pending.
        private int talkBackPending = -1;

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
            if (null == WallPaperSetActivity.this.localDataAdapter) {
                return;
            }
            if (WallPaperSetActivity.this.childCount == WallPaperSetActivity.this.contentListView
                .getChildCount()) {
                return;
            }
            WallPaperSetActivity.this.totalItemCount = totalItemCount;
            // Announces only when the list has not reached its end and the first visible item
            // moved down. Example: previous first 2, now 3, visible 5, total 20: 3 + 5 < 20 and 2
            // < 3, so a pending announcement is sent once and the flag returns to -1.
            if (firstVisibleItem + visibleItemCount < totalItemCount) {
                if (previousFirstVisible < firstVisibleItem) {
                    if (talkBackPending == 0) {
                        talkBackPending = -1;
                        ThemeHelper.sendTalkBack(WallPaperSetActivity.this,
                            WallPaperSetActivity.this.getResources().getString(2132017905));
                    }
                }
            }
            previousFirstVisible = firstVisibleItem;
            // When not every item fits, e.g. 20 total with 8 visible, the in-list footer button is
            // shown and the child count is cached. When all fit, dynamicShowBottomButton decides
            // by content height, and childCount is left unchanged, so later callbacks run the
            // check again.
            if (totalItemCount != visibleItemCount) {
                WallPaperSetActivity.this.lvButtonVisible();
                WallPaperSetActivity.this.childCount = WallPaperSetActivity.this.contentListView.getChildCount();
                return;
            }
            WallPaperSetActivity.this.dynamicShowBottomButton();
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // State 0 is AbsListView.OnScrollListener.SCROLL_STATE_IDLE; becoming idle arms the
            // next announcement.
            if (scrollState == 0) {
                talkBackPending = 0;
            }
        }
    };

    /**
     * Reads the DiyDetailInfo stored as the view's tag. Gallery, recommended and my-wallpaper
     * categories open WallPaperSetDetailActivity with the category name, type and category;
     * CATEGORY_WALLPAPER opens the gallery picker; other types start nothing.
     */
    private final View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            Intent intent = null;
            if (view == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Object tag = view.getTag();
            DiyDetailInfo diyDetailInfo = tag instanceof DiyDetailInfo ? (DiyDetailInfo) tag : null;
            if (diyDetailInfo == null || diyDetailInfo.getLocalType() == null) {
                LogUtil2.error(WallPaperSetActivity.loglabel, "onClick: is null.");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            switch (diyDetailInfo.getLocalType()) {
                case GALLERY_WALLPAPER:
                case CATEGORY_RECOMMENDED:
                case CATEGORY_MY_WALLPAPER:
                    intent = new Intent(WallPaperSetActivity.this, WallPaperSetDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("wallpaper_category_name",
                        diyDetailInfo.getWallpaperCategoryName());
                    bundle.putParcelable("local_type", diyDetailInfo.getLocalType());
                    bundle.putParcelable("wallpaper_category",
                        diyDetailInfo.getCurrentWallpaperCategory());
                    // NEW_TASK together with CLEAR_TASK starts the detail screen as the root of a
                    // fresh task, clearing any task it would otherwise join.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtras(bundle);
                    break;
                case CATEGORY_WALLPAPER:
                    intent = new Intent();
                    ComponentName componentName = new ComponentName(WallpaperUtils2.getGalleryPackageName(),
                        "com.android.gallery3d.app.Wallpaper");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    intent.setType(WallPaperSetActivity.imageMimeType);
                    intent.setComponent(componentName);
                    break;
                default:
                    break;
            }
            if (intent != null) {
                try {
                    WallPaperSetActivity.this.startActivity(intent);
                    // The transition override runs only when startActivity did not throw.
                    new ActivityTransition(WallPaperSetActivity.this).overrideTransition(1);
                } catch (ActivityNotFoundException unused) {
                    LogUtil2.error(WallPaperSetActivity.loglabel, "mOnMoreWallPaperClickListener exception");
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Built without a Handler of its own; onChange does no UI work itself and only posts messages
     * to serviceHandler, which runs them on its own thread.
     */
    private final ContentObserver contentObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            if (WallPaperSetActivity.this.serviceHandler != null) {
                // Removes a pending reload and posts a new one 500 ms later, so several changes
                // close together give one reload, while the footer spacing update (200) is sent at
                // once.
                WallPaperSetActivity.this.serviceHandler.removeMessages(1);
                WallPaperSetActivity.this.serviceHandler.sendEmptyMessageDelayed(1, 500);
                WallPaperSetActivity.this.serviceHandler.sendEmptyMessage(200);
                return;
            }
            LogUtil2.error(WallPaperSetActivity.loglabel, "mServiceHandler == null");
        }
    };

    /**
     * Delete button handler. A live wallpaper item with a WallpaperInfo is removed by asking the
     * system to uninstall its package; every other item gets a confirmation dialog that leads to
     * sendDeleteMessage.
     */
    private final View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (view == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            DiyDetailInfo diyDetailInfo = (view.getTag() instanceof DiyDetailInfo
                    ? (DiyDetailInfo) view.getTag()
                    : null);
            if (diyDetailInfo == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            WallpaperItemInfo liveInfo = diyDetailInfo.getLiveInfo();
            if (liveInfo != null && diyDetailInfo.getLiveInfo().getInfo() != null
                && WallPaperSetActivity.LIVE_WALLPAPER_ITEM.equals(diyDetailInfo.detailModuleName)) {
                // Builds a "package:<name>" URI from the live wallpaper's package, the data form
                // the system DELETE action expects.
                Uri parse = Uri.parse("package:" + diyDetailInfo.getLiveInfo().getInfo().getPackageName());
                Intent intent = new Intent("android.intent.action.DELETE", parse);
                intent.addCategory("android.intent.category.BROWSABLE");
                // Clearing the component and selector leaves the intent to resolve by action,
                // category and data only.
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    WallPaperSetActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    LogUtil2.error(WallPaperSetActivity.loglabel, "mDeleteClickListener exception");
                }
            } else {
                WallPaperSetActivity wallPaperSetActivity = WallPaperSetActivity.this;
                // The dialog is shown only when it was created and is not already showing. The
                // positive button is recoloured after show because AlertDialog creates its buttons
                // only when shown, so getButton returns null before that.
                wallPaperSetActivity.deleteDialog = wallPaperSetActivity.createDeleteDialog(diyDetailInfo);
                if (!(WallPaperSetActivity.this.deleteDialog == null
                    || WallPaperSetActivity.this.deleteDialog.isShowing())) {
                    ThemeHelper.setTransparencyType(WallPaperSetActivity.this.deleteDialog);
                    WallPaperSetActivity.this.deleteDialog.show();
                    ThemeHelper.setTextColor(WallPaperSetActivity.this.deleteDialog.getButton(-1),
                        WallPaperSetActivity.this.getApplicationContext().getResources());
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * 删除确认弹框
     *
     * @param diyDetailInfo 待删除的壁纸
     * @return 创建后的dialog
     */
    private AlertDialog createDeleteDialog(final DiyDetailInfo diyDetailInfo) {
        // Confirmation dialog: the positive button text is a spanned string, and its click goes
        // through ClickDispatcher3 holding this activity and the item; the negative button has no
        // listener, so it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        SpannableString spannableString = ThemeHelper.getSpannableString(getString(2132017166), -65536);
        builder.setMessage(2132017694);
        builder.setPositiveButton(spannableString, new ClickDispatcher3(7, this, diyDetailInfo))
            .setNegativeButton(17039360, null);
        return builder.create();
    }

    /**
     * Static entry that hands a confirmed deletion to sendDeleteMessage; the dialog and button
     * index are passed along but not used there.
     */
    public static void onDeleteConfirmed(WallPaperSetActivity activity, DiyDetailInfo diyDetailInfo,
        DialogInterface dialogInterface, int which) {
        activity.sendDeleteMessage(diyDetailInfo, dialogInterface, which);
    }

    /**
     * The deletion is not done in the dialog callback; it is queued as message 0 so
     * dealDeleteMessage runs from serviceHandler.
     */
    private void sendDeleteMessage(DiyDetailInfo diyDetailInfo, DialogInterface dialogInterface, int which) {
        Message message = Message.obtain();
        message.obj = diyDetailInfo;
        message.what = 0;
        serviceHandler.sendMessage(message);
    }

    /**
     * Always returns true, consuming the long press. Delete mode is entered only when not already
     * active and the item is either deletable and not the current wallpaper, or a preinstalled
     * wallpaper the custCanDel rule allows. Example: a downloaded static item that is not current
     * enters; the current one does not unless that rule applies.
     */
    private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            NBSActionInstrumentation.onLongClickEventEnter(view);
            if (view == null) {
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
            // The item is read from the tag of the pressed view's parent, not from the view
            // itself.
            DiyDetailInfo diyDetailInfo = WallPaperSetActivity.this.getDiyDetailInfo(view);
            if (diyDetailInfo == null) {
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
            boolean isItemCurrentWallpaper = WallpaperUtils2.isItemCurrentWallpaper(diyDetailInfo,
                WallPaperSetActivity.this.currentPath, WallPaperSetActivity.this.liveServiceName, false);
            boolean deletable = diyDetailInfo.isDownloaded()
                || (WallPaperSetActivity.LIVE_WALLPAPER_ITEM.equals(diyDetailInfo.detailModuleName)
                && diyDetailInfo.getLiveInfo() != null && diyDetailInfo.getLiveInfo().isCanUnintall());
            if (!WallPaperSetActivity.this.deleteMode && (!isItemCurrentWallpaper && deletable
                || WallpaperUtils2.checkCustWallpaperCanDel(WallPaperSetActivity.this.custCanDel, diyDetailInfo))) {
                WallPaperSetActivity.this.enterDeleteMode(true);
            }
            NBSActionInstrumentation.onLongClickEventExit();
            return true;
        }
    };

    /**
     * Item tap handler. It first leaves delete mode, then opens the gallery picker (request 101)
     * for the gallery item, applies a static item at once as "both_wallpaper", or opens the live
     * wallpaper preview (request 100) for a live item.
     */
    private final View.OnClickListener previewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (view == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            DiyDetailInfo diyDetailInfo = WallPaperSetActivity.this.getDiyDetailInfo(view);
            if (diyDetailInfo == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (WallPaperSetActivity.this.deleteMode) {
                WallPaperSetActivity.this.leaveDeleteMode();
            }
            try {
                if (WallPaperSetActivity.GALLERY_ITEM.equals(diyDetailInfo.detailModuleName)) {
                    Intent intent = new Intent();
                    ComponentName componentName = new ComponentName(WallpaperUtils2.getGalleryPackageName(),
                        "com.android.gallery3d.app.Wallpaper");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    intent.setType(WallPaperSetActivity.imageMimeType);
                    intent.setComponent(componentName);
                    WallPaperSetActivity.this.startActivityForResult(intent, 101);
                } else if (!WallPaperSetActivity.LIVE_WALLPAPER_ITEM.equals(diyDetailInfo.detailModuleName)) {
                    // The activity is handed to the apply helper only through a WeakReference.
                    WeakReference reference = new WeakReference<>(WallPaperSetActivity.this);
                    WallPaperInfo wallPaperInfo = new WallPaperInfo();
                    // The preview path is used as both the package path and the cover URL of the
                    // wallpaper to apply.
                    wallPaperInfo.packagePath = diyDetailInfo.previewImgPath;
                    wallPaperInfo.title = diyDetailInfo.title;
                    wallPaperInfo.setCoverUrl(diyDetailInfo.previewImgPath);
                    WallpaperUtils2.applyStaticWallpaper(reference, wallPaperInfo, "both_wallpaper");
                } else {
                    // When the live item has no WallpaperInfo, nothing is started.
                    WallpaperInfo info = diyDetailInfo.getLiveInfo().getInfo();
                    if (info != null) {
                        Intent previewIntent = new Intent("com.hihonor.android.action.PREVIEW_LIVEWALLPAPER");
                        previewIntent.addCategory("android.intent.category.DEFAULT");
                        previewIntent.putExtra("android.live_wallpaper.info", info);
                        WallPaperSetActivity.this.startActivityForResult(previewIntent, 100);
                    }
                }
            } catch (ActivityNotFoundException unused) {
                LogUtil2.error(WallPaperSetActivity.loglabel, "startActivityForResult ActivityNotFoundException");
            } catch (IllegalArgumentException unused2) {
                LogUtil2.error(WallPaperSetActivity.loglabel, "startActivity preview static"
                    + " wallpaper IllegalArgument error ");
            } catch (Exception unused3) {
                LogUtil2.error(WallPaperSetActivity.loglabel,
                    "startActivity preview static wallpaper exception ");
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Deletes a preinstalled wallpaper file and, when that file is the current home or unlock
     * wallpaper and a default exists, applies the default. The flags are computed in the
     * constructor on the calling thread, before execute.
     */
    @NBSInstrumented
    private class DeleteWallpaperTask extends AsyncTask<Void, Void, Void> {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private final boolean isUpdateHomeWallpaper;

        private final boolean isUpdateUnlockWallpaper;

        private final DiyDetailInfo delInfo;

        private DiyDetailInfo delSetDefaultInfo;

        DeleteWallpaperTask(DiyDetailInfo diyDetailInfo, DiyDetailInfo defaultInfo) {
            this.delInfo = diyDetailInfo;
            this.delSetDefaultInfo = defaultInfo;
            String homeWallpaper = ModuleInfoHelper.queryCurrentWallpaper("home_wallpaper");
            String unlockWallpaper = ModuleInfoHelper.queryCurrentWallpaper("unlock_wallpaper");
            boolean z = false;
            // A default counts only when defaultInfo is set and its file exists. Example: deleting
            // the file that is the current home wallpaper with a valid default sets
            // isUpdateHomeWallpaper, and the home and unlock wallpapers are then both reset; if
            // only the unlock wallpaper matched, only unlock is reset.
            boolean hasDefault = this.delSetDefaultInfo != null
                && FileUtil2.isFileExists(this.delSetDefaultInfo.previewImgPath);
            this.isUpdateHomeWallpaper = hasDefault && diyDetailInfo.previewImgPath.equals(homeWallpaper);
            // The conditional with z yields exactly the value of the preceding boolean expression.
            this.isUpdateUnlockWallpaper = hasDefault && diyDetailInfo.previewImgPath.equals(unlockWallpaper) ? true : z;
        }

        @Override
        protected Void doInBackground(Void... voidArr) {
            NBSRunnableInstrumentation.preRunMethod(this);
            // On ABOVE_0S13 the file is deleted here in the background and the persisted flag is
            // written; on older systems deletion waits for onPostExecute and skips the flag.
            if (ThemeConstants.ABOVE_0S13) {
                deleteWallpaper(true);
            }
            if (this.isUpdateHomeWallpaper) {
                LogUtil2.info("WallpaperSetActivity", "delete current home wallPager, set to default");
                WallpaperUtils2.setHomeWallpaper(this.delSetDefaultInfo.previewImgPath);
                // After the default becomes the home wallpaper, a gallery home copy at this path
                // is removed with ShellUtils.rm run as "root" when it exists, then module info
                // records the default's path and names.
                String galleryHomePath = CompositeCallbacks.appendStrings(new StringBuilder(),
                    ThemeConstants.PATH_DATASKIN_WALLPAPER, "gallery_home_wallpaper_0.jpg");
                if (FileUtil2.isFileExists(galleryHomePath)) {
                    ShellUtils.rm("root", galleryHomePath);
                    LogUtil2.info(WallPaperSetActivity.loglabel, "doInBackground: delete gallery.");
                }
                ModuleInfoHelper.updateModuleInfo("home_wallpaper", this.delSetDefaultInfo.previewImgPath,
                    this.delSetDefaultInfo.getDetailEnName(),
                    this.delSetDefaultInfo.getDetailCnName());
            }
            // The unlock wallpaper is reset whenever the home wallpaper was reset, even if the
            // unlock wallpaper was a different file.
            if (this.isUpdateHomeWallpaper || this.isUpdateUnlockWallpaper) {
                LogUtil2.info(WallPaperSetActivity.loglabel, "delete current unlock wallPager, set to default");
                WallpaperUtils2.applyUnlockWallPaper(
                    WallPaperSetActivity.this,
                    this.delSetDefaultInfo.previewImgPath
                );
                ModuleInfoHelper.updateModuleInfo("unlock_wallpaper",
                    this.delSetDefaultInfo.previewImgPath,
                    this.delSetDefaultInfo.getDetailEnName(),
                    this.delSetDefaultInfo.getDetailCnName());
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }

        @Override
        protected void onPostExecute(Void voidR) {
            // Older systems delete the file here on the main thread, after the background work has
            // applied any default.
            if (!ThemeConstants.ABOVE_0S13) {
                deleteWallpaper(false);
            }
            // When the home wallpaper was replaced, currentPath moves to the default and, below
            // ABOVE_0S13, the whole list reloads. Otherwise the deleted item is removed from the
            // adapter's list in place.
            if (this.isUpdateHomeWallpaper) {
                WallPaperSetActivity.this.currentPath = this.delSetDefaultInfo.previewImgPath;
                if (!ThemeConstants.ABOVE_0S13) {
                    WallPaperSetActivity.this.startLoaderDataWithoutRes();
                }
            } else {
                WallPaperSetActivity.this.wallpaperAdapter.getDatas().remove(this.delInfo);
                WallPaperSetActivity.this.wallpaperAdapter.notifyDataSetChanged();
            }
            // Also reached when onPreExecute created no dialog, so the value passed may be null or
            // an old dialog.
            ThemeHelper.safeDismissDialog(WallPaperSetActivity.this.progressDialog);
            super.onPostExecute(voidR);
        }

        @Override
        protected void onPreExecute() {
            // A progress dialog is shown only when a current wallpaper will be replaced, since
            // only then does the background work set wallpapers.
            if (this.isUpdateHomeWallpaper || this.isUpdateUnlockWallpaper) {
                WallPaperSetActivity wallPaperSetActivity = WallPaperSetActivity.this;
                wallPaperSetActivity.progressDialog = UiHelper.createProgressDialog(wallPaperSetActivity,
                    2132019820);
                ThemeHelper.setTransparencyType(WallPaperSetActivity.this.progressDialog);
                WallPaperSetActivity.this.progressDialog.show();
            }
            super.onPreExecute();
        }

        /**
         * Deletes only a regular file. The user-changed-theme mark is set only when the delete
         * succeeds, and the persisted flag only when persistFlag is true, which is the ABOVE_0S13
         * background path.
         */
        private void deleteWallpaper(boolean persistFlag) {
            File file = new File(this.delInfo.previewImgPath);
            if (file.isFile() && file.exists()) {
                boolean delete = file.delete();
                ExceptionLogger2.logFlag("delete cust wallpaper: ", WallPaperSetActivity.loglabel, delete);
                if (delete) {
                    ThemeHelper.setUserChangeTheme();
                    if (persistFlag) {
                        PreferenceUtils.writeBoolean("IS_DELETED_CUST_WALLPAPER", true);
                    }
                }
            }
        }
    }

    @Override
    protected final void checkPermission() {
        // Permission check is delegated to ThemeHelper; onNewIntent runs the same check.
        ThemeHelper.checkPermission(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void finish() {
        super.finish();
        // The custom exit transition applies only when a referrer was recorded and contains
        // "settings"; it runs after super.finish.
        if (!TextUtils.isEmpty(this.referrer) && this.referrer.contains("settings")) {
            new ActivityTransition(this).overrideTransition(2);
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are handled only in the layout without fixed resources. A successful live
        // preview (100) binds the theme service and updates live wallpaper state via
        // MainThreadPoster; a successful gallery pick (101) with data is passed to
        // handleGalleryWallpaper.
        if (!this.hasFixedResource) {
            if (requestCode == 100 && resultCode == RESULT_OK) {
                LogUtil2.info(loglabel, "success set livewallpaper");
                MainThreadPoster.submit(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        ThemeServiceHelper.bindService(ThemeManagerApp.getApp(), false);
                        LiveWallpaperHelper.updateLiveWallpaper(false);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            } else if (requestCode == 101 && resultCode == RESULT_OK) {
                LogUtil2.info(loglabel, "success set wallpaper then update gallery_wallpaper");
                if (intent != null) {
                    WallpaperUtils2.handleGalleryWallpaper(intent);
                }
            } else {
                LogUtil2.verbose(loglabel, "else branch");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In delete mode back only leaves that mode; the activity closes on the next press.
        if (this.deleteMode) {
            leaveDeleteMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The fixed layout takes its line count from getShowLine and sets the adapter again so
        // rows are rebuilt, then rechecks the button layout.
        if (WallpaperUtils2.isHasFixedLocalResource()) {
            this.localDataAdapter.setAdapterLineCount(this, ThemeHelper.getShowLine(this.mActivity));
            this.contentListView.setAdapter(this.localDataAdapter);
            resizeBottomButton();
            return;
        }
        // Column count for the layout without fixed resources: 4 when tahitiNotSupportLand holds
        // outside split mode, else 3. The adapter is set again so that rows are rebuilt.
        int lineCount = (ThemeHelper.tahitiNotSupportLand(this) && !ThemeHelper.isSplitMode(this)) ? 4 : 3;
        WallpaperSetAdapter wallpaperSetAdapter = this.wallpaperAdapter;
        if (wallpaperSetAdapter != null) {
            wallpaperSetAdapter.setAdapterLineCount(this, lineCount);
            if (this.listView != null) {
                this.listView.setAdapter(this.wallpaperAdapter);
            }
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        // Opening through the CATEGORY_SET_WALLPAPER action records "setting" as the open origin;
        // the action is read through SafeIntent.
        if ("com.hihonor.android.intent.action.CATEGORY_SET_WALLPAPER".equals(
            new SafeIntent(getIntent()).getAction())) {
            AnalyticsUtils.getInstance().setOpenOrigin("setting");
        }
        AppStartupStatics.reportColdStartup(this);
        // The layout choice is made here once; lifecycle methods read hasFixedResource afterwards.
        if (WallpaperUtils2.isHasFixedLocalResource()) {
            this.hasFixedResource = true;
        }
        // Read before onCreateWithoutFixedRes because that method picks the toolbar title from it.
        this.deletedCustWallpaper = PreferenceUtils.getBoolean("IS_DELETED_CUST_WALLPAPER", false);
        BooleanLogUtil.logAppended(new StringBuilder("isHasResource is "), this.hasFixedResource, loglabel);
        if (this.hasFixedResource) {
            // initView must run first because BottomButtonHandler receives the two buttons that
            // initFooterView creates.
            setContentView(2131559365);
            initView();
            this.localTypeHandler = new LocalTypeActivity.BottomButtonHandler(this, this.footerButton,
                this.bottomButton);
        } else {
            onCreateWithoutFixedRes();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected final void onDestroy() {
        // Cleanup mirrors onCreate: the observer is unregistered only in the layout that
        // registered it, and serviceHandler messages of all four codes are removed before the
        // field is nulled.
        if (this.hasFixedResource) {
            Handler handler = this.localTypeHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } else {
            getContentResolver().unregisterContentObserver(this.contentObserver);
            Handler handler2 = this.serviceHandler;
            if (handler2 != null) {
                handler2.removeMessages(0);
                this.serviceHandler.removeMessages(2);
                this.serviceHandler.removeMessages(1);
                this.serviceHandler.removeMessages(200);
                // Nulled so that later observer or navigation callbacks log instead of posting to
                // a handler of a destroyed activity.
                this.serviceHandler = null;
            }
            ThemeHelper.dismissDialog(this.deleteDialog);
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
        // The fixed layout only updates navigation spacing; the other layout uses the same
        // debounce as the content observer, a reload 500 ms later and an immediate 200.
        if (this.hasFixedResource) {
            this.localTypeHandler.sendEmptyMessage(200);
        } else if (this.serviceHandler != null) {
            this.serviceHandler.removeMessages(1);
            this.serviceHandler.sendEmptyMessageDelayed(1, 500);
            this.serviceHandler.sendEmptyMessage(200);
        } else {
            LogUtil2.error(loglabel, "mServiceHandler == null");
        }
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        // The permission is checked before the new intent is passed to super.
        ThemeHelper.checkPermission(this);
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(menuItem);
        // While in delete mode any options item, including home-up, just leaves delete mode and is
        // reported as handled.
        if (this.deleteMode) {
            leaveDeleteMode();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(menuItem);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return onOptionsItemSelected;
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Clearing these makes onResume read the wallpaper state again; the delete dialog is
        // dismissed and dropped so none outlives the pause.
        if (!this.hasFixedResource) {
            if (this.currentPath != null) {
                this.currentPath = null;
            }
            if (this.liveServiceName != null) {
                this.liveServiceName = null;
            }
            ThemeHelper.safeDismissDialog(this.deleteDialog);
            this.deleteDialog = null;
        }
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
        // When the settings-opened check passes and the power theme is off, the active layout's
        // toolbar is removed from and re-added to the blur engine, so it is never registered twice
        // across resumes.
        if (ThemeHelper.isSettingOpened(this) && !PowerThemeHelper.isPowerThemeOn(this)) {
            if (ThemeHelper.isTitleEnable()) {
                getWindow().setStatusBarColor(getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
            }
            HwBlurEngine.getInstance()
                .removeBlurTargetView(this.hasFixedResource ? this.toolbar : this.fallbackToolbar);
            HwBlurEngine.getInstance().addBlurTargetView(
                this.hasFixedResource ? this.toolbar : this.fallbackToolbar, 3);
            HwBlurEngine.getInstance().setTargetViewBlurEnable(
                this.hasFixedResource ? this.toolbar : this.fallbackToolbar, true);
        }
        if (this.hasFixedResource) {
            // The fixed layout renames the gallery wallpaper to the home one, rechecks the buttons
            // and restarts loader 7 on every resume.
            WallpaperUtils2.renameGalleryToHomeWallpaper();
            resizeBottomButton();
            startLoaderData();
        } else {
            // The assignment re-reads the persisted flag on ABOVE_0S13. Delete mode is entered
            // without an adapter refresh because startLoaderDataWithoutRes below reloads the list
            // anyway.
            if (ThemeConstants.ABOVE_0S13 && (this.deletedCustWallpaper = PreferenceUtils.getBoolean(
                "IS_DELETED_CUST_WALLPAPER", false))) {
                enterDeleteMode(false);
            }
            // WallpaperManager.getWallpaperInfo returns null for a static wallpaper and a
            // WallpaperInfo for a live one, so liveServiceName becomes "" or the live service
            // name.
            WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(ThemeManagerApp
                .getApp())
                .getWallpaperInfo();
            if (wallpaperInfo != null) {
                this.liveServiceName = wallpaperInfo.getServiceName();
                StringLogHelper.appendAndLog(new StringBuilder("current is live wallpaper : "), this.liveServiceName,
                    loglabel);
            } else {
                this.liveServiceName = "";
                LogUtil2.info(loglabel, "current is static wallpaper");
            }
            startLoaderDataWithoutRes();
        }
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
        if (!this.hasFixedResource) {
            // Each layout destroys only its own loader id, 13 or 7. defaultInfo is cleared because
            // the next load computes it again.
            getSupportLoaderManager().destroyLoader(13);
            this.defaultInfo = null;
            if (ThemeConstants.ABOVE_0S13) {
                ThemeHelper.safeDismissDialog(this.progressDialog);
            }
        } else {
            getSupportLoaderManager().destroyLoader(7);
        }
    }

    /**
     * Reloads like onResume, but without the blur setup and without restoring delete mode.
     */
    public void refresh() {
        LogUtil2.info(loglabel, "refresh data");
        if (this.hasFixedResource) {
            WallpaperUtils2.renameGalleryToHomeWallpaper();
            resizeBottomButton();
            startLoaderData();
            return;
        }
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(ThemeManagerApp.getApp())
            .getWallpaperInfo();
        if (wallpaperInfo != null) {
            this.liveServiceName = wallpaperInfo.getServiceName();
            StringLogHelper.appendAndLog(new StringBuilder("refresh current is live wallpaper : "),
                this.liveServiceName, loglabel);
        } else {
            this.liveServiceName = "";
            LogUtil2.info(loglabel, "refresh current is static wallpaper");
        }
        startLoaderDataWithoutRes();
    }

    @Override
    protected final void startLoaderData() {
        // The fixed-layout list is always requested with type CATEGORY_WALLPAPER.
        Bundle bundle = new Bundle();
        bundle.putSerializable("local_type", LocalType.CATEGORY_WALLPAPER);
        startLoader(bundle);
    }

    /**
     * dynamic show bottom button
     */
    private void dynamicShowBottomButton() {
        int listHeightLimit;
        // Nothing is done when the bottom button is missing or when the last recorded item count
        // is 2 or 0; the count is 0 until the scroll listener records one.
        if (bottomButton == null) {
            return;
        }
        int itemCount = totalItemCount;
        if (itemCount == 2 || itemCount == 0) {
            return;
        }
        // Available height is the screen height minus the action bar and notch; without an action
        // bar the limit is 0, so any content height above 0 shows the in-list footer. Example:
        // 2400 - 150 - 80 = 2170, content 2500 keeps the footer button, content 1800 shows the
        // fixed bottom button.
        if (!(getActionBar() == null)) {
            listHeightLimit = ThemeHelper.getScreenFixedWidthAndHeight()[1] - getActionBar().getHeight()
                - ThemeHelper.getNotchInfos(this);
        } else {
            listHeightLimit = 0;
        }
        if (contentListView.getContentHeight() > listHeightLimit) {
            lvButtonVisible();
        } else {
            fixedButtonVisible();
        }
    }

    /**
     * lv mode visible
     */
    private void lvButtonVisible() {
        // The button visibility changes only when the app is not local-only and the device
        // supports online themes; otherwise both buttons are left as they are.
        if (!(ThemeHelper.isOnlyLocal() || !MobileInfo.deviceSupportOnlineTheme())) {
            LocalTypeHelper.setViewVisible(footerButton);
            LocalTypeHelper.setViewInVisible(bottomButton);
        }
    }

    /**
     * fixed mode visible
     */
    private void fixedButtonVisible() {
        if (!(ThemeHelper.isOnlyLocal() || !MobileInfo.deviceSupportOnlineTheme())) {
            LocalTypeHelper.setViewInVisible(footerButton);
            LocalTypeHelper.setViewVisible(bottomButton);
        }
    }

    /**
     * resize bottom button
     */
    private void resizeBottomButton() {
        // Visibility is decided first, then width and bottom margin are recomputed for both
        // buttons.
        dynamicShowBottomButton();
        LocalTypeActivity.resizeBottomButtonWidth(this, footerButton, bottomButton);
        LocalTypeActivity.resizeBottomButtonBottomMargin(this, footerButton, bottomButton);
    }

    /**
     * start a loader
     *
     * @param bundle param
     */
    private void startLoader(Bundle bundle) {
        // A new loader object is created on every call. restartLoader with id 7 makes
        // LoaderManager start a new load for that id instead of returning an earlier result.
        homeLoader = new ItemListLoader<>(this);
        homeLoader.loaderClass = LocalDataTaskLoader.class;
        homeLoader.setOnLoaderListener(new BaseItemLoader.OnLoaderListener<List<DiyDetailInfo>>() {
            @Override
            public void onLoadFinished(List<DiyDetailInfo> list) {
                // Results are dropped while the adapter is not set; otherwise the whole list is
                // replaced.
                if (localDataAdapter == null) {
                    return;
                }
                localDataAdapter.setData(list);
                localDataAdapter.notifyDataSetChanged();
            }
        });
        getSupportLoaderManager().restartLoader(7, bundle, homeLoader);
    }

    /**
     * Preinstalled wallpapers the custCanDel rule allows go through DeleteWallpaperTask. Any other
     * item is deleted synchronously: its preview file or folder, its download record and data, and
     * its picture database entry, then the list reloads. A failure is logged and the reload still
     * runs.
     */
    private void dealDeleteMessage(DiyDetailInfo diyDetailInfo) {
        if (WallpaperUtils2.checkCustWallpaperCanDel(this.custCanDel, diyDetailInfo)) {
            doDelCustWallpaper(diyDetailInfo);
        } else {
            try {
                File file = new File(diyDetailInfo.previewImgPath);
                if (file.exists()) {
                    FileUtil2.deleteAll(file);
                }
                DownloadInfo downloadInfo = new DownloadInfo(diyDetailInfo);
                DownloadInfo.deleteFileAndData(downloadInfo);
                DownloadInfo.deleteDownloadsData(diyDetailInfo.packagePath);
                WallpaperUtils2.deletePicDb(ThemeManagerApp.getApp(), diyDetailInfo.previewImgPath);
                String tag = loglabel;
                StringBuilder sb = new StringBuilder();
                sb.append("deleted static Wallpaper : ");
                sb.append(diyDetailInfo.previewImgPath);
                LogUtil2.info(tag, sb.toString());
            } catch (Exception unused) {
                LogUtil2.error(loglabel, "delete static wallpaper exception ");
            }
            startLoaderDataWithoutRes();
        }
    }

    private void checkCustWallpaperCanDel() {
        // Deletion is allowed when the mccmnc property starts with the hn_dele_wallpaper_mcc
        // setting (both non-empty) or when hn_del_cust_wallpaper is "true". Example: property
        // "46001" and setting "460" allow it. It must run after createDataAdapter because it
        // writes to wallpaperAdapter.
        String mccmnc = SystemPropertiesEx.get("persist.sys.mccmnc", "");
        String deletableMcc = Settings.System.getString(getContentResolver(), "hn_dele_wallpaper_mcc");
        boolean canDelete = false;
        if ((!TextUtils.isEmpty(mccmnc) && !TextUtils.isEmpty(deletableMcc) && mccmnc.startsWith(deletableMcc))
            || "true".equals(Settings.System.getString(getContentResolver(), "hn_del_cust_wallpaper"))) {
            canDelete = true;
        }
        this.custCanDel = canDelete;
        this.wallpaperAdapter.setmIsCustCanDel(this.custCanDel);
    }

    private void doDelCustWallpaper(DiyDetailInfo diyDetailInfo) {
        // The task runs only when the file exists; with defaultInfo null it only deletes the file
        // and replaces no wallpaper.
        if (diyDetailInfo != null && FileUtil2.isFileExists(diyDetailInfo.previewImgPath)) {
            new DeleteWallpaperTask(diyDetailInfo, this.defaultInfo).execute(new Void[0]);
        }
    }

    /**
     * start loader without fixed
     */
    private void startLoaderDataWithoutRes() {
        // Resolves currentPath: module info first; if that file is missing, its .jpg variant, then
        // defaultHomePath, then the fixed home_wallpaper_0.jpg path. Example: "/a/b.png" missing
        // with "/a/b.jpg" present gives the .jpg; an existing file is kept unchanged.
        this.currentPath = ModuleInfoHelper.queryCurrentWallpaper("home_wallpaper");
        StringLogHelper.appendAndLog(new StringBuilder("current is static wallpaper fromModuleInfo: "),
            this.currentPath, loglabel);
        String path = this.currentPath;
        String replace = path != null ? path.replace(".png", ".jpg") : null;
        if (!FileUtil2.isFileExists(this.currentPath)) {
            if (FileUtil2.isFileExists(replace)) {
                StringLogHelper.appendAndLog(new StringBuilder("replace png with jpg(before):"), this.currentPath,
                    loglabel);
                this.currentPath = replace;
            } else {
                this.currentPath = defaultHomePath;
            }
            if (!FileUtil2.isFileExists(this.currentPath)) {
                this.currentPath = "/data/themes/skin/wallpaper/home_wallpaper_0.jpg";
            }
        }
        LogUtil2.info(loglabel, "current is static wallpaper:" + this.currentPath);
        Bundle bundle = new Bundle();
        // Requests both wallpaper kinds with DOWNLOAD_FIRST set and restarts loader 13.
        bundle.putString("module_name", "both_wallpaper");
        bundle.putBoolean(DOWNLOAD_FIRST, true);
        startLocalStaticLoader(bundle);
    }

    /**
     * On ABOVE_0S13 the adapter is refreshed only when refresh is true. onResume passes false
     * because it reloads the list right afterwards.
     */
    private void enterDeleteMode(boolean refresh) {
        // Switches the title and the adapter to delete mode. Below ABOVE_0S13 the list always
        // redraws; on ABOVE_0S13 only when refresh is true.
        this.deleteMode = true;
        getActionBar().setTitle(2132017782);
        this.wallpaperAdapter.setDeleteMode(true);
        if (!ThemeConstants.ABOVE_0S13 || refresh) {
            this.wallpaperAdapter.notifyDataSetChanged();
        }
    }

    private void leaveDeleteMode() {
        this.deleteMode = false;
        getActionBar().setTitle(2132019233);
        this.wallpaperAdapter.setDeleteMode(false);
        this.wallpaperAdapter.notifyDataSetChanged();
        // Clearing the persisted flag keeps onResume on ABOVE_0S13 from re-entering delete mode.
        PreferenceUtils.writeBoolean("IS_DELETED_CUST_WALLPAPER", false);
    }

    /**
     * start a loader
     *
     * @param bundle param
     */
    private void startLocalStaticLoader(Bundle bundle) {
        // Loader callback: keeps items whose path is empty or lacks "unlock_", and of those only
        // the gallery item or items whose file exists. It then refreshes currentPath, puts the
        // current wallpaper first, and updates delete mode and defaultInfo.
        localStaticLoader = new ItemListLoader<>(this);
        localStaticLoader.loaderClass = DiyDetailDataLoader.class;
        localStaticLoader.setOnLoaderListener(new BaseItemLoader.OnLoaderListener<List<DiyDetailInfo>>() {
            @Override
            public void onLoadFinished(List<DiyDetailInfo> currentWallpaperInfo) {
                if (wallpaperAdapter == null) {
                    return;
                }
                if (currentWallpaperInfo != null) {
                    ArrayList<DiyDetailInfo> diyDetailInfos = new ArrayList<>(10);
                    for (DiyDetailInfo info : currentWallpaperInfo) {
                        if (TextUtils.isEmpty(info.previewImgPath)
                            || !info.previewImgPath.contains("unlock_")) {
                            if (GALLERY_ITEM.equals(info.detailModuleName)
                                || FileUtil2.isFileExists(info.previewImgPath)) {
                                diyDetailInfos.add(info);
                            }
                        }
                    }
                    // currentPath is taken from module info only when that value is non-empty;
                    // otherwise the value from startLoaderDataWithoutRes stays.
                    if (!TextUtils.isEmpty(ModuleInfoHelper.queryCurrentWallpaper("home_wallpaper"))) {
                        currentPath = ModuleInfoHelper.queryCurrentWallpaper("home_wallpaper");
                    }
                    // The current wallpaper counts as the system one when its path equals either
                    // fallback path; moveCurrentWallpaperToFirst receives this flag.
                    boolean isSysWallpaper = !TextUtils.isEmpty(currentPath) && (currentPath.equals(defaultHomePath)
                        || currentPath
                        .equals("/data/themes/skin/wallpaper/home_wallpaper_0.jpg"));
                    wallpaperAdapter.setCurrentWallPaperInfo(currentPath, liveServiceName, false);
                    wallpaperAdapter.setData(WallpaperUtils2.moveCurrentWallpaperToFirst(currentPath,
                        liveServiceName, diyDetailInfos, isSysWallpaper));
                    // Delete mode ends when the unfiltered result no longer contains a deletable
                    // item, so the mode never stays on with nothing to delete.
                    if (deleteMode && !WallpaperUtils2.hasDeleteItem(currentWallpaperInfo, currentPath,
                        liveServiceName, custCanDel, false)) {
                        leaveDeleteMode();
                    }
                    // defaultInfo is looked up only when custCanDel holds; otherwise it keeps its
                    // previous value, which onStop resets to null.
                    if (custCanDel) {
                        defaultInfo = findCustDelDefaultInfo(wallpaperAdapter.getDatas());
                    }
                }
            }
        });
        getSupportLoaderManager().restartLoader(13, bundle, localStaticLoader);
    }

    /**
     * Returns the first item accepted by checkCustDelDefault, or null for a null list, an empty
     * list or no match.
     */
    private DiyDetailInfo findCustDelDefaultInfo(List<DiyDetailInfo> list) {
        if (list != null) {
            if (!list.isEmpty()) {
                for (DiyDetailInfo diyDetailInfo : list) {
                    if (WallpaperUtils2.checkCustDelDefault(diyDetailInfo)) {
                        return diyDetailInfo;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * The list must be found first because the header, footer, scroll listener and adapter all
     * attach to it. The storage check posts message 2 to permissionHandler after 500 ms and logs
     * when that handler is missing.
     */
    private void initView() {
        this.contentListView = (LocalListView) findViewById(2131364093);
        // With a screen reader on, the list itself is excluded from accessibility.
        if (ThemeHelper.isScreenReaderOn(this)) {
            this.contentListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        initToolbar();
        initHeaderView();
        initFooterView();
        this.contentListView.setOnScrollListener(this.scrollListener);
        this.localDataAdapter = new LocalDataAdapter(this, 2131559330);
        this.localDataAdapter.setOnCategoryClickListener(this.categoryClickListener);
        this.contentListView.setDivider(null);
        this.contentListView.setAdapter(this.localDataAdapter);
        if (ThemeHelper.checkStoragePermission(this)) {
            if (this.permissionHandler != null) {
                this.permissionHandler.sendEmptyMessageDelayed(2, 500);
            } else {
                LogUtil2.error(loglabel, "initView: handler is null.");
            }
        }
    }

    private void initToolbar() {
        NavigationBarUtils.setNavigationBarColor(getWindow(),
            getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        getWindow().setStatusBarColor(getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        // The translucent status flag is set only in dark mode and cleared otherwise, after both
        // bars take the card background colour.
        if (!((PowerThemeHelper.isDarkModeOn(this)))) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        this.toolbar = (Toolbar) findViewById(2131363563);
        setActionBar(this.toolbar);
        if (getActionBar() != null) {
            getActionBar().setTitle(2132018423);
            setHomeAsUp(getActionBar());
        }
        RelativeLayout.LayoutParams layoutParams = null;
        // The notch height becomes the toolbar's top margin only when it lies in a RelativeLayout;
        // otherwise the method returns with the margin unchanged.
        if ((this.toolbar.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            layoutParams = (RelativeLayout.LayoutParams) this.toolbar.getLayoutParams();
        }
        if (layoutParams == null) {
            return;
        }
        layoutParams.setMargins(0, ThemeHelper.getNotchInfos(this), 0, 0);
        this.toolbar.setLayoutParams(layoutParams);
    }

    private void initHeaderView() {
        // Inflated without a parent and added as list header only when its root is a LinearLayout.
        View inflate = getLayoutInflater().inflate(2131558776, (ViewGroup) null);
        if (!(inflate instanceof LinearLayout)) {
            return;
        }
        LocalTypeHelper.setNoFocuseInScreenRead(inflate);
        this.headerLayout = (LinearLayout) inflate;
        this.contentListView.addHeaderView(this.headerLayout);
    }

    private void initFooterView() {
        // Both buttons share the text, content description and click listener, and start invisible
        // until the scroll listener or dynamicShowBottomButton picks one. In local-only mode the
        // footer is not added and the bottom button is GONE.
        View inflate = getLayoutInflater().inflate(2131558592, null);
        String moreText = getResources().getString(2132018621);
        this.footerButton = (HwButton) inflate.findViewById(2131364089);
        this.footerButton.setText(moreText);
        this.footerButton.setOnClickListener(this.moreClickListener);
        this.bottomButton = (HwButton) findViewById(2131363099);
        this.bottomButton.setText(moreText);
        this.bottomButton.setOnClickListener(this.moreClickListener);
        LocalTypeHelper.setViewInVisible(this.bottomButton, this.footerButton);
        LocalTypeActivity.resizeBottomButtonWidth(this, this.footerButton, this.bottomButton);
        LocalTypeActivity.resizeBottomButtonBottomMargin(this, this.footerButton, this.bottomButton);
        this.footerButton.setContentDescription(moreText);
        this.bottomButton.setContentDescription(moreText);
        if (!ThemeHelper.isOnlyLocal()) {
            this.contentListView.addFooterView(inflate);
        } else {
            this.bottomButton.setVisibility(View.GONE);
        }
        // When getNavigationBar returns false, the list gets a bottom margin equal to the
        // navigation bar height, provided its params are RelativeLayout params.
        if (!NavigationBarUtils.getNavigationBar(this)) {
            RelativeLayout.LayoutParams layoutParams = null;
            if ((this.contentListView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
                layoutParams = (RelativeLayout.LayoutParams) this.contentListView.getLayoutParams();
            }
            if (layoutParams == null) {
                return;
            }
            layoutParams.setMargins(0, 0, 0, ThemeHelper.getNavigationBarHeight(this));
            this.contentListView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sets up the layout without fixed resources. The order matters: the adapter exists before
     * checkCustWallpaperCanDel writes to it, and serviceHandler exists before
     * initViewWithoutFixedRes posts message 2. All of this runs only after the toolbar margin is
     * applied.
     */
    private void onCreateWithoutFixedRes() {
        NavigationBarUtils.setNavigationBarColor(getWindow(),
            getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        getWindow().setStatusBarColor(getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        setContentView(2131559771);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemPropertiesEx.getBoolean("msc.config.tint", false);
        if (!PowerThemeHelper.isPowerThemeOn(this)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        this.referrer = NavigationBarUtils.getReferrer(this);
        this.fallbackToolbar = (Toolbar) findViewById(2131363563);
        setActionBar(this.fallbackToolbar);
        // On ABOVE_0S13 the title shows delete mode when a preinstalled wallpaper was deleted
        // before; otherwise the normal title is used.
        if (ThemeConstants.ABOVE_0S13) {
            if (this.deletedCustWallpaper) {
                getActionBar().setTitle(2132017782);
            } else {
                getActionBar().setTitle(2132019233);
            }
        } else {
            getActionBar().setTitle(2132019233);
        }
        setHomeAsUp(getActionBar());
        RelativeLayout.LayoutParams layoutParams = null;
        if ((this.fallbackToolbar.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            layoutParams = (RelativeLayout.LayoutParams) this.fallbackToolbar.getLayoutParams();
        }
        if (layoutParams == null) {
            return;
        }
        layoutParams.setMargins(0, ThemeHelper.getNotchInfos(this), 0, 0);
        this.fallbackToolbar.setLayoutParams(layoutParams);
        createDataAdapter();
        checkCustWallpaperCanDel();
        initServiceHandler();
        initContentResolver();
        initViewWithoutFixedRes();
    }

    private void createDataAdapter() {
        // Column count matches onConfigurationChanged: 4 when tahitiNotSupportLand holds outside
        // split mode, otherwise 3, with the split-mode case using a different row layout.
        if (ThemeHelper.tahitiNotSupportLand(this)) {
            if (ThemeHelper.isSplitMode(this)) {
                this.wallpaperAdapter = new WallpaperSetAdapter(this, 2131559766, 3);
            } else {
                this.wallpaperAdapter = new WallpaperSetAdapter(this, 2131559767, 4);
            }
        } else {
            this.wallpaperAdapter = new WallpaperSetAdapter(this, 2131559767, 3);
        }
        // Delete, long-press and preview listeners are given to the adapter, which attaches them
        // to its rows.
        this.wallpaperAdapter.setOnDeleteClickListener(this.deleteClickListener);
        this.wallpaperAdapter.setOnLongClickListener(this.longClickListener);
        this.wallpaperAdapter.setOnClickListener(this.previewClickListener);
    }

    private void initServiceHandler() {
        // Created only once, so a second call keeps the existing handler and its queued messages.
        if (this.serviceHandler == null) {
            this.serviceHandler = new ServiceHandler(this);
        }
    }

    private void initContentResolver() {
        // Watches ThemeInfo.CONTENT_URI and its descendants; any change there leads to the
        // debounced reload.
        getContentResolver().registerContentObserver(ThemeInfo.CONTENT_URI, true, this.contentObserver);
    }

    private void initViewWithoutFixedRes() {
        // Inflates the "more" footer; if its root is not a LinearLayout, the rest of the list
        // setup is skipped.
        View footerView = getLayoutInflater().inflate(2131559256, null);
        if ((footerView instanceof LinearLayout)) {
            this.footerLayout = (LinearLayout) footerView;
        }
        if (this.footerLayout == null) {
            return;
        }
        this.footerContainer = (RelativeLayout) this.footerLayout.findViewById(2131363230);
        this.footerLayout.setOnClickListener(this.moreClickListener);
        // When UiHelper.checkRectPadding holds, the ring rect insets are added to the toolbar's
        // horizontal padding and safe padding is added to the footer container.
        if (UiHelper.checkRectPadding()) {
            this.fallbackToolbar.setPadding(
                UiHelper.getRingRect().left + this.fallbackToolbar.getPaddingLeft(), 0,
                this.fallbackToolbar.getPaddingRight() + UiHelper.getRingRect().right, 0);
            UiHelper.addSafePaddingForView(this.footerContainer, false, false);
        }
        View headerView = getLayoutInflater().inflate(2131558776, (ViewGroup) null);
        if (!(headerView instanceof LinearLayout)) {
            return;
        }
        this.headerLayout = (LinearLayout) headerView;
        this.listView = (ListView) findViewById(2131365683);
        this.listView.addHeaderView(this.headerLayout);
        // The "more" footer is added only when online themes are available, while the spacer
        // footerView is always added and sized for the navigation bar with two dimension values.
        if (!ThemeHelper.isOnlyLocal() && MobileInfo.deviceSupportOnlineTheme()) {
            this.listView.addFooterView(this.footerLayout);
        }
        this.footerView = LayoutInflater.from(this).inflate(2131558693, this.listView, false);
        this.listView.addFooterView(this.footerView);
        ThemeHelper.setHideNavBar(this, this.footerView, ThemeHelper.getSrcDimenpixsize(2131168255),
            ThemeHelper.getSrcDimenpixsize(2131168256));
        this.listView.setDivider(null);
        this.listView.setAdapter(this.wallpaperAdapter);
        // With storage permission, a theme scan (message 2) is posted after 500 ms.
        if (ThemeHelper.checkStoragePermission(this)) {
            this.serviceHandler.sendEmptyMessageDelayed(2, 500);
        }
    }

    /**
     * Items are stored as tags on the row parent of the clicked view; returns null when the parent
     * is not a ViewGroup or its tag is not a DiyDetailInfo.
     */
    private DiyDetailInfo getDiyDetailInfo(View view) {
        DiyDetailInfo diyDetailInfo = null;
        ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        if (parent == null) {
            return null;
        }
        if ((parent.getTag() instanceof DiyDetailInfo)) {
            diyDetailInfo = (DiyDetailInfo) parent.getTag();
        }
        return diyDetailInfo;
    }
}
