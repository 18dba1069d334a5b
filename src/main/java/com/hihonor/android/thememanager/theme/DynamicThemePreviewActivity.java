/*
 * Shows the installed big themes in four horizontal rows (recommended, classic, package-type-2 and
 * interactive) and merges cloud resources into the classic and interactive rows. Each onResume
 * restarts a loader, and classifyTheme splits its result into rows by system order, product
 * default setting, CMF paths and package type; row i always pairs mHwRecyclerViewList[i] with
 * mAdapterList[i]. On a first visit, firstQueryThemeData runs cloud queries on mQueryExecutor and
 * posts the results to mHandler, which shows a loading dialog and asks OnlineThemeController to
 * load data. The controller's callbacks fill rows 1 and 3, drop duplicated themes from row 2,
 * dismiss the dialog and clear the first-query preference. Later visits read downloaded items on a
 * new thread and post them to mHandler instead, and the bottom buttons switch between an in-list
 * and a fixed layout by measured content height.
 */
package com.hihonor.android.thememanager.theme;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.CountActivity;
import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter;
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.cloud.CloudThemeUtils;
import com.hihonor.android.thememanager.cloud.bean.OnlineQueryEnv;
import com.hihonor.android.thememanager.cloud.bean.OnlineThemeResource;
import com.hihonor.android.thememanager.cloud.bean.ThemeItem;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.PowerThemeHelper;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.diyresource.LocalTypeActivity;
import com.hihonor.android.thememanager.diyresource.PreviewVideoActivity;
import com.hihonor.android.thememanager.entity.CustHwScrollView;
import com.hihonor.android.thememanager.entity.LocalLinearLayout;
import com.hihonor.android.thememanager.entity.LocalType;
import com.hihonor.android.thememanager.utils.GsonUtils;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import unnamed.ActivityTransition;
import unnamed.BaseItemLoader;
import unnamed.ClickThrottle;
import unnamed.ExceptionLogger2;
import unnamed.ImmersiveBarController;
import unnamed.ItemListLoader;
import unnamed.LocalTypeHelper;
import unnamed.LogFormatHelper;
import unnamed.LogHelper;
import unnamed.LogUtil2;
import unnamed.MiscHelper;
import unnamed.NavigationBarUtils;
import unnamed.OnlineThemeController;
import unnamed.OnlineThemeManager;
import unnamed.PreferenceUtils;
import unnamed.ScreenUtils2;
import unnamed.ThemeItemClickHandler;
import unnamed.ThemeListLoader;
import unnamed.UiHelper;

/**
 * Row indexes used throughout: 0 recommended, 1 classic plus pre-online cloud items, 2
 * package-type-2 themes, 3 interactive cloud items; initView creates rows and adapters in this
 * order.
 */
@NBSInstrumented
public class DynamicThemePreviewActivity
    extends LocalTypeActivity
{
    /**
     * The same literal is logged by SafeLayoutManager, so both classes log under one tag.
     */
    private static final String TAG = "DynamicThemePreviewLVActivity";

    /**
     * Id passed through showDialog to onCreateDialog for the progress dialog shown while cloud
     * data loads; mOnlineShowComplete dismisses it.
     */
    public static final int DIALOG_THEME_LOADING = 11;

    /**
     * Collection id of the pre-online resources shown in row 1; it is also the key looked up in
     * controller callback maps and in the cached JSON map.
     */
    private static final String PRE_ONLINE_THEME_RES = "pre_theme_online";

    /**
     * Collection id of the interactive resources shown in row 3, and their key in callback maps.
     */
    private static final String INTERACTION_THEME_RES = "interaction_theme";

    /**
     * Preference whose JSON, parsed through ThemeMapTypeToken, seeds mOnlineThemeTempDataMap in
     * notifyClassTheme when no callback has set it yet; a missing value reads as "".
     */
    private static final String PRE_ONLINE_THEME_SHARED_PREFERENCES_KEY = "online_classic_theme_data";

    /**
     * Joined with a theme package path to form a per-theme boolean preference; it defaults to
     * true, which sends a big theme to the video preview first.
     */
    private static final String IS_FIRST_PREVIEW_PREFIX = "IS_FIRST_PREVIEW_";

    /**
     * Defaults to true, so onResume queries the cloud; mOnlineShowComplete writes false, after
     * which onResume only shows local downloads.
     */
    private static final String IS_FIRST_QUERY_ONLINE_THEME = "isFirstQueryOnlineTheme";

    /**
     * Used by parseCmfThemeFilePath; the text after it is matched as a file-path suffix.
     */
    public static final String SEPARATOR = "/themes/";

    /**
     * Name of the private preferences file opened in onCreate and read in onResume and
     * notifyClassTheme.
     */
    private static final String PREFERENCES_KEY = "DynamicThemePreviewActivity";

    private CustHwScrollView mScrollView;

    private LocalLinearLayout mThemeContainer;

    /**
     * Local themes of package type 2, set by classifyTheme. While it is still null,
     * removeByThemeId and removeAndShowOnlineTheme skip deduplication of row 2.
     */
    private List<ThemeInfo> mOnlineThemeList;

    private LinearLayout mOnlineLayout;

    /**
     * Classic themes left after removing recommended and package-type-2 ones; also handed to
     * OnlineThemeManager.
     */
    private List<ThemeInfo> mClassicThemeList;

    private LinearLayout mClassicLayout;

    private LinearLayout mRecommendLayout;

    private LinearLayout mInteractionLayout;

    /**
     * Filled once in initView in row order; ThemeDataHandler receives this same list object.
     */
    private ArrayList<HwRecyclerView> mHwRecyclerViewList = new ArrayList<>();

    private HwButton mMoreButton;

    private HwButton mMagicCubeButton;

    private HwButton mLvMoreButton;

    private HwButton mLvMagicCubeButton;

    private LinearLayout mLvButtonLayout;

    private LinearLayout mFixedButtonLayout;

    /**
     * One ThemeItemClickHandler per row, in row order; shared by reference with mHandler.
     */
    private ArrayList<ThemeItemClickHandler> mAdapterList = new ArrayList<>();

    /**
     * Last loader result; jumpOnlineThemeResListActivity searches it by service id to attach the
     * local ThemeInfo.
     */
    private List<ThemeInfo> mAllThemes = null;

    private ProgressDialog mLoadingDialog;

    /**
     * Only onActivityResult sets this to false; until then every onResume fetches cloud or
     * downloaded data again.
     */
    private boolean mFirstLoad = true;

    /**
     * Runs the blocking cloud queries off the main thread; onDestroy shuts it down.
     */
    private ExecutorService mQueryExecutor = Executors.newCachedThreadPool();

    /**
     * Size of mClassicThemeList. It decides whether the classic row may stay visible and is the
     * start position when pre-online items are announced after local classic items.
     */
    private int mClassicThemeCount;

    private Drawable mToolbarBackground;

    private HnBlurBasePattern mBlurPattern;

    private SharedPreferences mSharedPreferences;

    private Toolbar mToolbar;

    /**
     * Set when ONLINE_THEME_UI received a non-empty downloaded list; classifyTheme then dedupes
     * row 2 against it and skips the offline fallback.
     */
    private boolean mDownloadedPreReady;

    /**
     * Downloaded pre-online items from the last ONLINE_THEME_UI message, possibly null.
     */
    private List<ThemeItem> mDownloadedPreResource;

    /**
     * Downloaded interactive items from the last INTERACTION_THEME_UI message; non-empty keeps row
     * 3 visible in classifyTheme.
     */
    private List<ThemeItem> mDownloadedInteractionResource;

    /**
     * Set when the query environment reports no network; classifyTheme then shows row 2 unfiltered
     * unless downloads were ready.
     */
    private boolean mNetworkError;

    /**
     * Last map passed to handlePreOnlineTheme; classifyTheme uses it to merge pre-online items
     * with later classic loads.
     */
    private Map<String, List<ThemeItem>> mPreOnlineMap;

    /**
     * Last map passed to handleInteractionTheme; a non-empty map keeps row 3 visible.
     */
    private Map<String, List<ThemeItem>> mInteractionMap;

    /**
     * Bit flags from CloudThemeUtils. Bit 3 (mask 8) must be set for any cloud query; e.g. 9 & 8 =
     * 8 passes, 7 & 8 = 0 does not.
     */
    private int mSupportOnlineType;

    /**
     * Created in onCreate on the main thread, so it runs there, and it holds the shared row and
     * adapter lists; it receives query results, downloads and START_LOADER_TASK.
     */
    private ThemeDataHandler mHandler;

    /**
     * Built with only a looper, so its own list fields keep their empty initial lists; it is the
     * handler given to OnlineThemeController.
     */
    private ThemeDataHandler mPageHandler;

    private OnlineThemeController mOnlineManager;

    private BottomButtonHandler bottomButtonHandler;

    /**
     * Set by removeByThemeId from the dedupe callback, or restored from preferences in
     * notifyClassTheme; classifyTheme dedupes row 2 against its pre-online list on later loads.
     */
    private ConcurrentHashMap<String, List<ThemeItem>> mOnlineThemeTempDataMap;

    /**
     * Set by removeByThemeId for interactive items; classifyTheme dedupes row 2 against it.
     */
    private ConcurrentHashMap<String, List<ThemeItem>> mInteractionThemeTempDataMap;

    /**
     * Runs after either cloud row is filled: shows the classic row, dismisses the loading dialog
     * if it is showing, and stores false for the first-query flag so later resumes read downloads
     * instead of querying.
     */
    private final OnlineThemeManager.OnlineThemeShowListener mOnlineShowComplete = () -> {
        mClassicLayout.setVisibility(View.VISIBLE);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            dismissDialog(DIALOG_THEME_LOADING);
        }
        mSharedPreferences.edit().putBoolean(IS_FIRST_QUERY_ONLINE_THEME, false).apply();
    };

    /**
     * Dispatches each key of the controller's map to its row handler; each handler reads its own
     * key from the whole map, so a map with both keys fills both rows and triggers completion
     * twice.
     */
    private final OnlineThemeManager.ShowOnlineThemeListener mShowOnlineTheme = map -> {
        LogUtil2.info(TAG, "showOnlineTheme: show online theme.");
        for (Map.Entry<String, List<ThemeItem>> themeEntry : map.entrySet()) {
            String key = themeEntry.getKey();
            switch (key) {
                case PRE_ONLINE_THEME_RES :
                    handlePreOnlineTheme(map);
                    break;
                case INTERACTION_THEME_RES :
                    handleInteractionTheme(map);
                    break;
                default :
                    LogUtil2.warn(TAG, "unknown key:" + key);
                    break;
            }
        }
    };

    /**
     * For each collection key in the map, stores the map and re-filters row 2 against that
     * collection's items.
     */
    private final OnlineThemeManager.DuplicationRemovalListener mRemoveDuplicationOnlineTheme = map -> {
        LogUtil2.info(TAG, "removeDuplicationOnlineTheme: removing Duplicated Online Theme.");
        for (Map.Entry<String, List<ThemeItem>> onlineThemes : map.entrySet()) {
            String themeId = onlineThemes.getKey();
            removeByThemeId(themeId, map);
        }
    };

    private ActivityTransition mActivityTransition;

    /**
     * Shows row 3 with the interactive items from the map and marks cloud display complete.
     */
    private void handleInteractionTheme (Map<String, List<ThemeItem>> stack) {
        LogUtil2.info(TAG, "handleInteractionTheme");
        mInteractionMap = stack;
        mInteractionLayout.setVisibility(View.VISIBLE);
        mAdapterList.get(3).setThemeItems(stack.get(INTERACTION_THEME_RES), 1, true);
        mAdapterList.get(3).notifyDataSetChanged();
        mOnlineShowComplete.onlineThemeShowListener();
    }

    /**
     * Puts pre-online items into row 1. With local classic items present, only the range starting
     * at mClassicThemeCount is announced as inserted; e.g. 3 classic items and 5 cloud items give
     * notifyItemRangeInserted(3, 5). With none, the whole list is refreshed.
     */
    private void handlePreOnlineTheme(Map<String, List<ThemeItem>> stack) {
        LogUtil2.info(TAG, "handlePreOnlineTheme");
        mPreOnlineMap = stack;
        mAdapterList.get(1).setThemeItems(stack.get(PRE_ONLINE_THEME_RES), 1, true);
        if (mClassicThemeCount > 0) {
            mAdapterList.get(1).notifyItemRangeInserted(mClassicThemeCount, stack.get(PRE_ONLINE_THEME_RES).size());
        } else {
            mAdapterList.get(1).notifyDataSetChanged();
        }
        mOnlineShowComplete.onlineThemeShowListener();
    }

    /**
     * Stores the map under its collection, then, once local package-type-2 themes exist, has the
     * controller remove those duplicated by the map's items and shows what remains in row 2,
     * hiding the row when nothing is left. Unknown ids are logged and nothing changes.
     */
    private void removeByThemeId(String themeId, ConcurrentHashMap<String, List<ThemeItem>> map) {
        LogUtil2.info(TAG, "removeByThemeId " + themeId);
        switch (themeId) {
            case PRE_ONLINE_THEME_RES :
                mOnlineThemeTempDataMap = map;
                break;
            case INTERACTION_THEME_RES :
                mInteractionThemeTempDataMap = map;
                break;
            default :
                LogUtil2.error(TAG, "removeByThemeId: unknown themeId:" + themeId);
                return;
        }
        // Before the first classifyTheme this is skipped; the stored map is applied there instead.
        if (mOnlineThemeList != null && !mOnlineThemeList.isEmpty() && map != null) {
            List<ThemeInfo> removedListData = mOnlineManager.removeDuplicationOnlineTheme(map.get(themeId));
            if (removedListData.isEmpty()) {
                mOnlineLayout.setVisibility(View.GONE);
            } else {
                mOnlineLayout.setVisibility(View.VISIBLE);
            }
            mAdapterList.get(2).setDatas(removedListData, 1, false);
            mAdapterList.get(2).notifyDataSetChanged();
        }
    }

    /**
     * Adds a gap after the last item of a row so it does not touch the screen edge; classifyTheme
     * adds one per row with a 12 dp offset.
     */
    private final class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int itemOffset;

        ItemOffsetDecoration(int itemOffset) {
            this.itemOffset = itemOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
            RecyclerView parentView, RecyclerView.State state) {
            // Only the last item gets a trailing offset, on the side given by the layout direction.
            if (parentView.getChildAdapterPosition(view) == parentView.getAdapter().getItemCount() - 1) {
                // In a right-to-left layout the last item is the leftmost, so the gap goes on its
                // left side.
                int landDirection = view.getResources().getConfiguration().getLayoutDirection();
                if (landDirection == View.LAYOUT_DIRECTION_RTL) {
                    outRect.left = itemOffset;
                } else {
                    outRect.right = itemOffset;
                }
            }
        }
    }

    /**
     * Applies loader and cloud results to the rows on the looper it was created for; msg.what 1 to
     * 6 picks the case. Its mHwRecyclerViewList and mAdapterList fields shadow the activity fields
     * of the same names, so every case here uses the handler's own lists, while other names such
     * as mOnlineThemeList and mClassicLayout refer to the activity.
     */
    @NBSInstrumented
    public class ThemeDataHandler extends Handler {

        private static final int LOAD_DOWNLOADED_THEME_TASK = 1;

        private static final int START_LOADER_TASK = 2;

        private static final int ONLINE_THEME_UI = 3;

        private static final int ONLINE_THEME_QUERY_DATA = 4;

        private static final int INTERACTION_THEME_UI = 5;

        private static final int INTERACTION_THEME_QUERY_DATA = 6;

        /**
         * Milliseconds to wait after a successful query before showing the loading dialog and
         * starting data loading.
         */
        private static final int SHOW_TIME_DELAY = 450;

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        /**
         * Held weakly so a queued message does not keep the activity alive; only
         * LOAD_DOWNLOADED_THEME_TASK checks it.
         */
        private final WeakReference<CountActivity> mContext;

        private List<HwRecyclerView> mHwRecyclerViewList = new ArrayList<>();

        private List<ThemeItemClickHandler> mAdapterList = new ArrayList<>();

        /**
         * Filled by classifyTheme through setData when it runs off the main thread;
         * START_LOADER_TASK reads entries 0 to 2.
         */
        private List<List<ThemeInfo>> mThemeInfoList = new ArrayList<>();

        /**
         * Binds to the calling thread's looper; onCreate calls it on the main thread with the
         * activity's own lists.
         */
        public ThemeDataHandler(CountActivity context, List<HwRecyclerView> list,
            List<ThemeItemClickHandler> adapters) {
            mContext = new WeakReference<>(context);
            mHwRecyclerViewList = list;
            mAdapterList = adapters;
            mThemeInfoList = new ArrayList<>();
        }

        /**
         * Leaves the list fields at their empty initial values, so the row cases find no rows or
         * adapters.
         */
        public ThemeDataHandler(Looper looper, CountActivity context) {
            super(looper);
            mContext = new WeakReference<>(context);
        }

        /**
         * True if the list itself or any adapter in it is null; an empty list returns false.
         */
        private boolean isAdapterNull(){
            if (mAdapterList == null) {
                return true;
            }

            for (ThemeItemClickHandler adapter:mAdapterList) {
                if (adapter == null) {
                    return true;
                }
            }

            return false;
        }

        /**
         * True if the list itself or any row in it is null; an empty list returns false.
         */
        private boolean isRecyclerViewNull() {
            if (mHwRecyclerViewList == null) {
                return true;
            }

            for (HwRecyclerView recyclerView:mHwRecyclerViewList) {
                if (recyclerView == null) {
                    return true;
                }
            }

            return false;
        }

        public void setData(List<List<ThemeInfo>> dataList) {
            mThemeInfoList = dataList;
        }

        /**
         * The QUERY_DATA cases come from dispatchCheckOnlineTheme, the UI cases from
         * showLocalDownloadedData, and the two task cases from classifyTheme and
         * onConfigurationChanged. Every return path calls the instrumentation exit method.
         */
        @Override
        public void handleMessage(final Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            // Bound to the looper of the thread handling this message; used only for the delayed
            // runnables in the query cases.
            Handler handler = new Handler();
            CountActivity context = null;
            if (mContext != null) {
                context = mContext.get();
            }
            switch (msg.what) {
                case LOAD_DOWNLOADED_THEME_TASK :
                    // Stops if the activity was collected or any row or adapter is missing.
                    if ((null == context) || isRecyclerViewNull() || isAdapterNull()) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    // Rebinds each row to its adapter and refreshes it, as setRecyclerViewAdapter
                    // does on the main thread.
                    for (int i = 0; i < 4; ++i) {
                        mHwRecyclerViewList.get(i).setAdapter(mAdapterList.get(i));
                        mAdapterList.get(i).notifyDataSetChanged();
                    }
                    break;
                case START_LOADER_TASK :
                    if (this.isAdapterNull()) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return;
                    }
                    // Row 1 gets entry 1 and row 2 gets entry 2; row 3 has no entry and is only
                    // refreshed.
                    mAdapterList.get(0).setDatas(mThemeInfoList.get(0), 0, false);
                    mAdapterList.get(1).setDatas(mThemeInfoList.get(1), 1, false);
                    mAdapterList.get(2).setDatas(mThemeInfoList.get(2), 1, false);

                    for (int i = 0; i < 4; i++) {
                        mAdapterList.get(i).notifyDataSetChanged();
                    }
                    break;
                case ONLINE_THEME_UI :
                    // msg.obj is the downloaded pre-online list, which may be null.
                    mDownloadedPreResource = (List<ThemeItem>)msg.obj;
                    LogUtil2.info(TAG, "ONLINE_THEME_UI mDownloadedPreResource:" + mDownloadedPreResource);
                    if (mDownloadedPreResource != null && !mDownloadedPreResource.isEmpty()) {
                        mDownloadedPreReady = true;
                        mAdapterList.get(1).setThemeItems(mDownloadedPreResource, 1, true);
                        mAdapterList.get(1).notifyDataSetChanged();
                        // Also filters row 2 against these downloads so a theme does not appear
                        // both as a download and as a local package.
                        removeAndShowOnlineTheme(mDownloadedPreResource);
                    } else {
                        LogUtil2.info(TAG, "ONLINE_THEME_UI no data to display");
                        // With no downloads and no local classic items the classic row would be
                        // empty, so it is hidden.
                        if (DynamicThemePreviewActivity.this.mClassicThemeCount == 0) {
                            DynamicThemePreviewActivity.this.mClassicLayout.setVisibility(View.GONE);
                        }
                    }
                    // Runs whether or not downloads exist, so the controller can still supply
                    // pre-online data through the callbacks.
                    mOnlineManager.initThemeData(mRemoveDuplicationOnlineTheme, mShowOnlineTheme, PRE_ONLINE_THEME_RES, 1);
                    LogUtil2.info(TAG, "LoadDownloadedDataHandler end.");
                    break;
                case ONLINE_THEME_QUERY_DATA :
                    List<OnlineThemeResource> cloudTheme = null;
                    // msg.obj counts as a result only when it is a non-empty list whose first
                    // element is an OnlineThemeResource; null or anything else leads to the
                    // fallback below.
                    if (msg.obj != null && (msg.obj instanceof List)
                            && !((List) msg.obj).isEmpty() && ((List) msg.obj).get(0) instanceof OnlineThemeResource) {
                        cloudTheme = (List<OnlineThemeResource>)msg.obj;
                        LogUtil2.info(TAG, "ONLINE_THEME_QUERY_DATA cloudTheme:" + cloudTheme);
                    }

                    if (cloudTheme != null && !cloudTheme.isEmpty()) {
                        // After the delay, shows the loading dialog and asks the controller to
                        // load data; the callbacks later fill row 1 and dismiss the dialog through
                        // mOnlineShowComplete.
                        handler.postDelayed(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                DynamicThemePreviewActivity.this.showDialogById(DIALOG_THEME_LOADING);
                                mOnlineManager.initThemeData(mRemoveDuplicationOnlineTheme, mShowOnlineTheme,
                                    PRE_ONLINE_THEME_RES, 1);
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        }, SHOW_TIME_DELAY);
                    } else {
                        LogUtil2.info(TAG, "ONLINE_THEME_QUERY_DATA: cloudTheme is null");
                        // Nothing came back from the cloud, so row 2 shows local themes
                        // unfiltered.
                        showOnlineThemeDirectly();
                    }
                    break;
                case INTERACTION_THEME_UI :
                    // msg.obj is the downloaded interactive list, which may be null.
                    mDownloadedInteractionResource = (List<ThemeItem>)msg.obj;
                    LogUtil2.info(TAG,
                        "INTERACTION_THEME_UI interactionResource:" + mDownloadedInteractionResource);
                    if (mDownloadedInteractionResource != null
                            && !mDownloadedInteractionResource.isEmpty()) {
                        mAdapterList.get(3).setThemeItems(mDownloadedInteractionResource, 1, true);
                        mAdapterList.get(3).notifyDataSetChanged();
                        // Row 3 is made visible only when downloads exist; otherwise it stays
                        // hidden until a callback fills it.
                        mInteractionLayout.setVisibility(View.VISIBLE);
                        removeAndShowOnlineTheme(mDownloadedInteractionResource);
                    } else {
                        LogUtil2.info(TAG, "INTERACTION_THEME_UI no data to display");
                        mInteractionLayout.setVisibility(View.GONE);
                    }
                    // Runs either way, as in ONLINE_THEME_UI, with the interactive collection id.
                    mOnlineManager.initThemeData(mRemoveDuplicationOnlineTheme, mShowOnlineTheme,
                        INTERACTION_THEME_RES, 3);
                    break;
                case INTERACTION_THEME_QUERY_DATA :
                    List<OnlineThemeResource> interactionTheme = null;
                    if (msg.obj != null && (msg.obj instanceof List) && !((List) msg.obj).isEmpty()
                            && ((List) msg.obj).get(0) instanceof OnlineThemeResource) {
                        interactionTheme = (List<OnlineThemeResource>)msg.obj;
                        LogUtil2.info(TAG,
                            "INTERACTION_THEME_QUERY_DATA cloudInteractionTheme:" + interactionTheme);
                    }

                    if (interactionTheme != null && !interactionTheme.isEmpty()) {
                        // Same delayed dialog and load as the pre-online case, for the interactive
                        // collection.
                        handler.postDelayed(new Runnable() {
                            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                            @Override
                            public void run() {
                                NBSRunnableInstrumentation.preRunMethod(this);
                                DynamicThemePreviewActivity.this.showDialogById(DIALOG_THEME_LOADING);
                                mOnlineManager.initThemeData(mRemoveDuplicationOnlineTheme, mShowOnlineTheme, INTERACTION_THEME_RES, 3);
                                NBSRunnableInstrumentation.sufRunMethod(this);
                            }
                        }, SHOW_TIME_DELAY);
                    } else {
                        LogUtil2.info(TAG,
                            "INTERACTION_THEME_QUERY_DATA: cloudInteractionTheme is null");
                        // Uses the same row 2 fallback as the pre-online query.
                        showOnlineThemeDirectly();
                    }
                    break;
                default :
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        /**
         * Filters local package-type-2 themes against the given items through the controller and
         * shows the rest in row 2; it hides the row when nothing remains but does not make it
         * visible. Returns early before the first classifyTheme.
         */
        private void removeAndShowOnlineTheme(List<ThemeItem> themeData) {
            if (mOnlineThemeList == null) {
                LogUtil2.info(TAG, "removeAndShowOnlineTheme mOnlineThemeList null");
                return;
            }
            List<ThemeInfo> removedListData = mOnlineManager.removeDuplicationOnlineTheme(themeData);
            mAdapterList.get(2).setDatas(removedListData, 1, false);
            mAdapterList.get(2).notifyDataSetChanged();
            if (removedListData.isEmpty()) {
                mOnlineLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Fallback when a query returned nothing: row 2 gets every local package-type-2 theme. An
         * empty list hides row 2 while a null list leaves it visible, and the classic row is
         * hidden when it has no local items.
         */
        private void showOnlineThemeDirectly() {
            LogUtil2.info(TAG, "showOnlineThemeDirectly");
            mAdapterList.get(2).setDatas(mOnlineThemeList, 1, false);
            mAdapterList.get(2).notifyDataSetChanged();
            if (mOnlineThemeList != null && mOnlineThemeList.isEmpty()) {
                mOnlineLayout.setVisibility(View.GONE);
            } else {
                mOnlineLayout.setVisibility(View.VISIBLE);
            }
            if (mClassicThemeCount <= 0) {
                mClassicLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the first occurrence of each theme by equals, in order; e.g. [system, default, cmfA]
     * where default equals system gives [system, cmfA].
     */
    private List<ThemeInfo> removeThemeDuplicates(List<ThemeInfo> obtainedThemeInfo) {
        ArrayList<ThemeInfo> recommendTheme = new ArrayList<>();
        List<ThemeInfo> obtained = obtainedThemeInfo;
        obtained.forEach(themeInfo -> addIfAbsent(recommendTheme, themeInfo));
        return recommendTheme;
    }

    /**
     * Appends only when no equal theme is already present.
     */
    private static void addIfAbsent(List<ThemeInfo> recommendTheme, ThemeInfo ThemeInfo) {
        if (!recommendTheme.contains(ThemeInfo)) { recommendTheme.add(ThemeInfo); }
    }

    /**
     * One flag per row, initialised to false in initView; classifyTheme adds the item gap
     * decoration to a row when its flag at that index is false.
     */
    private ArrayList<Boolean> decorationAdded = new ArrayList<>(4);

    /**
     * Order matters: the rows must exist before adapters are paired with them by index,
     * initToolbar must run before setToolbarBlur reads mToolbar, and initFooterView creates the
     * buttons that onCreate later gives to BottomButtonHandler.
     */
    private void initView() {
        mScrollView = (CustHwScrollView)findViewById(R.id.theme_scrollview);
        mThemeContainer = (LocalLinearLayout)findViewById(R.id.theme_container);
        mOnlineLayout = (LinearLayout)findViewById(R.id.online_theme_layout);
        mClassicLayout = (LinearLayout)findViewById(R.id.classic_theme_layout);
        mRecommendLayout = (LinearLayout)findViewById(R.id.recommend_theme_layout);
        mInteractionLayout = (LinearLayout)findViewById(R.id.interactive_theme_layout);

        mHwRecyclerViewList.add((HwRecyclerView)(findViewById(R.id.recommend_theme_grid_view)));
        mHwRecyclerViewList.add((HwRecyclerView)findViewById(R.id.classic_theme_grid_view));
        mHwRecyclerViewList.add((HwRecyclerView)findViewById(R.id.online_theme_grid_view));
        mHwRecyclerViewList.add((HwRecyclerView)findViewById(R.id.interactive_theme_grid_view));

        initToolbar();

        initFooterView();
        setWindowLayoutParam();

        // One adapter per row, added in row order so index i matches row i.
        mAdapterList.add(new ThemeItemClickHandler(this));
        mAdapterList.add(new ThemeItemClickHandler(this));
        mAdapterList.add(new ThemeItemClickHandler(this));
        mAdapterList.add(new ThemeItemClickHandler(this));
        for (int i = 0; i < 4; ++i) {
            mHwRecyclerViewList.get(i)
                .setLayoutManager(new SafeLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mHwRecyclerViewList.get(i).setAdapter(mAdapterList.get(i));
            decorationAdded.add(i, Boolean.FALSE);
        }
        // A click on a local theme goes through categoryClickListener in every row; rows 1 and 3
        // also hold cloud items, whose clicks open the online preview through
        // categoryItemClickListener.
        mAdapterList.get(0).setOnCategoryClickListener(categoryClickListener);
        mAdapterList.get(1).setOnCategoryClickListener(categoryClickListener);
        mAdapterList.get(1).setItemClickListener(categoryItemClickListener);
        mAdapterList.get(2).setOnCategoryClickListener(categoryClickListener);
        mAdapterList.get(3).setOnCategoryClickListener(categoryClickListener);
        mAdapterList.get(3).setItemClickListener(categoryItemClickListener);

        setToolbarBlur();

        // With storage permission granted, asks the base class's permissionHandler to handle
        // message 2 after 500 ms.
        if (ThemeHelper.checkStoragePermission(this)) {
            if (permissionHandler != null) {
                permissionHandler.sendEmptyMessageDelayed(2, 500);
            } else {
                LogUtil2.error(TAG, "initView: handler is null.");
            }
        }

    }

    /**
     * Binds the blur pattern to the scroll view. The toolbar and top container backgrounds are
     * captured before the callback is set, so that turning top blur off can restore them after
     * turning it on made both transparent.
     */
    private void setToolbarBlur() {
        mBlurPattern =
            (HnBlurBasePattern)findViewById(com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_pattern);
        mBlurPattern.setBlurMaskColor(getResources()
            .getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        mToolbarBackground = mToolbar.getBackground();
        HnBlurTopContainer topContainer =
            (HnBlurTopContainer)findViewById(com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_top_container);
        Drawable topContainerBackground = topContainer.getBackground();
        HnPatternHelper.bindScrollView(mScrollView, mBlurPattern);
        mBlurPattern.setBlurCallBack(new HnBlurCallBack() {
            @Override
            public void topBlurEnabled() {
                mToolbar.setBackground(new ColorDrawable(Color.TRANSPARENT));
                topContainer.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void bottomBlurEnabled() {}

            @Override
            public void topBlurDisabled() {
                mToolbar.setBackground(mToolbarBackground);
                topContainer.setBackground(topContainerBackground);
            }

            @Override
            public void bottomBlurDisabled() {}
        });
        HnBlurSwitch hnBlurSwitch = new HnBlurSwitch(
            this, mBlurPattern, 100);
        // Blur is enabled only when the device reports blur ability; otherwise the switch is
        // created but left as it is.
        boolean deviceBlurAbility = HnBlurSwitch.isDeviceBlurAbilityOn(this);
        if (deviceBlurAbility) {
            hnBlurSwitch.setViewBlurEnable(true);
        }
    }

    /**
     * Colors both system bars. The translucent status flag is added and then cleared again unless
     * power theme is on, and the toolbar becomes the action bar with back navigation.
     */
    private void initToolbar() {
        NavigationBarUtils.setNavigationBarColor(getWindow(),
            getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        getWindow().setStatusBarColor(getResources().getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (!PowerThemeHelper.isPowerThemeOn(this)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        mToolbar =  findViewById(R.id.lv_toolbar);
        setActionBar(mToolbar);
        if (getActionBar() != null) {
            getActionBar().setTitle(com.hihonor.uikit.phone.hwtoolbarfix.R.string.palette);
            setHomeAsUp(getActionBar());
        }
    }

    /**
     * Opens the main theme manager screen with a custom transition and reports an app-open event;
     * a missing activity is logged and nothing else happens.
     */
    private final View.OnClickListener moreClickListener =
        new View.OnClickListener() {
            @Override
            @SuppressLint("ActivitySecurityDetector")
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                try {
                    startActivity(new Intent(DynamicThemePreviewActivity.this, HwThemeManagerActivity.class));
                    if (mActivityTransition == null) {
                        mActivityTransition = new ActivityTransition(DynamicThemePreviewActivity.this);
                    }
                    mActivityTransition.overrideTransition(1);
                    AnalyticsEventReporter.getInstance().appOpenEvent("spread_page", "10");
                } catch (ActivityNotFoundException e) {
                    LogUtil2.error(TAG, LogUtil2.printException(e));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };

    /**
     * Both magic cube buttons, in-list and fixed, share this listener.
     */
    private View.OnClickListener magicCubeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                jumpMagicCubeActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        };

    /**
     * Reads the ThemeInfo stored under the item tag; a null view or a missing or wrong-typed tag
     * is logged and ignored. Big themes not yet previewed go to the video preview, all others to
     * the local preview.
     */
    private final View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (view == null) {
                LogUtil2.error(TAG, "onClick: view is null");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            Object object = view.getTag(R.id.lv_child_item_tag);
            ThemeInfo info = null;
            if (object instanceof ThemeInfo) {
                info = (ThemeInfo)object;
            }
            if (info == null) {
                LogUtil2.error(TAG, "onClick: info is null.");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (isFirstPlayVideoPreview(info)) {
                jumpToBigThemeVideoPreview(info);
            } else {
                jumpToThemePreview(info);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Cloud item clicks carry the position within the row and the collection id that picks the
     * row.
     */
    private ThemeItemClickHandler.ItemClickListener categoryItemClickListener = new ThemeItemClickHandler.ItemClickListener() {
        @Override
        public void onItemClick(int position, String collectionId) {
            jumpOnlineThemeResListActivity(position, collectionId);
        }
    };

    /**
     * Only big themes qualify. The preference key is the prefix plus the package path, e.g. path
     * /data/a.hnt reads IS_FIRST_PREVIEW_/data/a.hnt, which defaults to true when never written.
     */
    private boolean isFirstPlayVideoPreview(ThemeInfo itemInfo) {
        if (!LocalType.BIG_THEME.equals(itemInfo.getLocalType())) {
            return false;
        }
        String themeFilePath = itemInfo.packagePath;
        String key = IS_FIRST_PREVIEW_PREFIX + themeFilePath;
        return PreferenceUtils.getBoolean(key, true);
    }

    /**
     * Falls back to the normal preview when the theme does not match the video preview. The flags
     * start a fresh task and keep the video screen out of history; the transition is applied even
     * when startActivity failed.
     */
    private void jumpToBigThemeVideoPreview(ThemeInfo itemInfo) {
        if (!itemInfo.isMatchVideoPreviewPresentTheme()) {
            jumpToThemePreview(itemInfo);
            return;
        }
        LogUtil2.info(TAG, "onClick: jump to preview video.");
        Intent intent = new Intent(this, PreviewVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_clicked_item", itemInfo);
        intent.putExtras(bundle);
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error(TAG, " jumpToBigThemeVideoPreview: exception.");
        }
        if (mActivityTransition == null) {
            mActivityTransition = new ActivityTransition(this);
        }
        mActivityTransition.overrideTransition(1);
    }

    /**
     * Opens the local preview with click type 1 and marks the launch as coming from the settings
     * entrance; a missing activity is logged.
     */
    private void jumpToThemePreview(ThemeInfo itemInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_clicked_item", itemInfo);
        bundle.putInt("clickType", 1);
        Intent intent = new Intent(this, LocalThemePreviewActivity.class);
        intent.putExtra("KEY_IS_FROM_SETTINGS_ENTRANCE", true);
        intent.putExtras(bundle);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil2.error(TAG, "jumpToThemePreview, ActivityNotFoundException");
        }
    }

    /**
     * Finds the clicked cloud item's service id in row 1 for pre-online clicks and in row 3
     * otherwise, then opens the online preview. Negative positions are ignored, and the click
     * throttle is checked only after the lookup.
     */
    private void jumpOnlineThemeResListActivity(int position, String collectionId) {
        LogFormatHelper.logIntAndString(position, "jumpOnlineThemeResListActivity position:", " id:", collectionId, TAG);
        if (position < 0) {
            LogUtil2.info(TAG, "jumpOnlineThemeResListActivity -> invalid position");
            return;
        }

        String versionId = "0";
        if (TextUtils.equals(collectionId, PRE_ONLINE_THEME_RES)) {
            ThemeItem item = (ThemeItem) mAdapterList.get(1).getThemeItems().get(position);
            versionId = item.getOnlineThemeResource().serviceId;
        } else {
            List<ThemeItem> themeItemList = mAdapterList.get(3).getThemeItems();
            ThemeItem item = themeItemList.get(position);
            versionId = item.getOnlineThemeResource().serviceId;
        }
        if (!ClickThrottle.canClick()) {
            return;
        }
        Intent intent = new Intent(this, OnlineThemePreviewActivity.class);
        // Attaches the local theme with the same service id, e.g. "42" matches serviceId 42; with
        // several matches the last one wins, and with none only service_id is sent.
        if (mAllThemes != null && mAllThemes.size() > 0) {
            for (ThemeInfo itemInfo : mAllThemes) {
                if (itemInfo.serviceId == Integer.parseInt(versionId)) {
                    intent.putExtra("key_clicked_item", itemInfo);
                }
            }
        }
        intent.putExtra("KEY_IS_FROM_SETTINGS_ENTRANCE", true);
        intent.putExtra("service_id", Integer.parseInt(versionId));
        try {
            ActivityUtils.startActivity(intent);
        } catch (Throwable e) {
            ExceptionLogger2.logThrowable(e, new StringBuilder("jumpOnlineThemeResListActivity e.msg: "), TAG);
        }
    }

    private ImmersiveBarController mImmersiveBarController;

    /**
     * Loads local big themes; onResume calls this, so the rows refresh each time the screen
     * returns.
     */
    @Override
    protected final void startLoaderData() {
        LogUtil2.info(TAG, "startLoaderData: start load data.");
        Bundle bundle = new Bundle();
        bundle.putSerializable("local_type", LocalType.BIG_THEME);
        startLoader(bundle);
    }

    /**
     * restartLoader with id 8 replaces any earlier load with that id, and onStop destroys the same
     * id; the listener hands the result to onThemeDataLoaded.
     */
    private void startLoader(Bundle bundle) {
        BaseItemLoader themeLoader = new ItemListLoader<>(this);
        themeLoader.loaderClass = ThemeListLoader.class;
        themeLoader.setOnLoaderListener(data -> onThemeDataLoaded((List<ThemeInfo>) data));
        getSupportLoaderManager().restartLoader(8, bundle, themeLoader);
    }

    /**
     * Stores the full list for click lookups, splits it into rows, then picks the bottom button
     * layout for the new content height.
     */
    private void onThemeDataLoaded(List<ThemeInfo> themeInfos) {
        LogUtil2.info(TAG, "onLoadFinished: data: " + themeInfos.size());
        mAllThemes = themeInfos;
        classifyTheme(themeInfos);
        resizeBottomButton();
    }

    /**
     * Destroying loader 8 here means every onResume starts a fresh load.
     */
    @Override
    protected final void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        getSupportLoaderManager().destroyLoader(8);
    }

    /**
     * Views are built first, then mHandler on the main thread with the shared lists, then
     * preferences and the online controller, which receives mPageHandler and starts observing
     * before onResume uses it.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        AppStartupStatics.reportColdStartup(this);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dynamic_component_activity);
        initView();
        bottomButtonHandler = new BottomButtonHandler(this, mMoreButton, mLvMoreButton);
        mHandler = new ThemeDataHandler(this, mHwRecyclerViewList, mAdapterList);

        mPageHandler = new ThemeDataHandler(Looper.getMainLooper(), this);
        mSharedPreferences = getSharedPreferences(PREFERENCES_KEY, MODE_PRIVATE);
        mOnlineManager = new OnlineThemeController(this, mPageHandler);

        mOnlineManager.initOnlineObserver();

        // Read once per creation; firstQueryThemeData and classifyTheme test bit 3 of it.
        mSupportOnlineType = CloudThemeUtils.getThemeSupportType(this);
        LogUtil2.info(TAG, "onCreate supportOnlineType:" + mSupportOnlineType);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Orders items by their service id's position in the cached online list; ids not in the map
     * count as 0 and sort with the first entry. E.g. map {s1:0, s2:1}: comparing s2 with s1 gives
     * 1 - 0 = 1, so s1 comes first.
     */
    private static int compareByServiceOrder(HashMap<String, Integer> indexOfServiceId, ThemeItem data1,
        ThemeItem data2) {
        Integer index1 = (indexOfServiceId.get(data1.getOnlineThemeResource().serviceId) == null) ? 0
            : indexOfServiceId.get(data1.getOnlineThemeResource().serviceId);
        Integer index2 = (indexOfServiceId.get(data2.getOnlineThemeResource().serviceId) == null) ? 0
            : indexOfServiceId.get(data2.getOnlineThemeResource().serviceId);
        return index1 - index2;
    }

    /**
     * Runs the query on the pool; threadFlag becomes msg.what of the posted result.
     */
    private void checkOnlineTheme(Context context, String collectionId, int threadFlag) {
        LogUtil2.info(TAG, "checkOnlineTheme id:" + collectionId + " what:" + threadFlag);
        mQueryExecutor.submit(() -> dispatchCheckOnlineTheme(context, collectionId, threadFlag));
    }

    /**
     * Available height is the fixed screen height minus the action bar and notch heights, or 0
     * without an action bar. E.g. 2400 - 160 - 80 = 2160, so a 2500-pixel content uses the in-list
     * buttons and a 1800-pixel one uses the fixed buttons.
     */
    private void dynamicShowBottomButton() {
        if (mLvMoreButton == null) {
            return;
        }

        int mHeightPixels = 0;
        if (getActionBar() != null) {
            mHeightPixels = ThemeHelper
                .getScreenFixedWidthAndHeight()[1] - getActionBar().getHeight()
                - ThemeHelper.getNotchInfos(this);
        }

        int contentHeight = caculateTrueHeight();
        if (contentHeight > mHeightPixels) {
            lvButtonVisible();
        } else {
            fixedButtonVisible();
        }
    }

    /**
     * Measures each container child again with the container's stored specs and the child's own
     * height, then sums the measured heights; margins are not included.
     */
    private int caculateTrueHeight() {
        int trueViewHeight = 0;
        int count = mThemeContainer.getChildCount();
        for (int i = 0; i < count; ++i) {
            View view = mThemeContainer.getChildAt(i);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int childHeightMeasureSpec =
                ViewGroup.getChildMeasureSpec(mThemeContainer.measuredHeightSpec,
                    0, layoutParams.height);

            view.measure(mThemeContainer.measuredWidthSpec, childHeightMeasureSpec);
            trueViewHeight += view.getMeasuredHeight();
        }
        return trueViewHeight;
    }

    /**
     * The in-list buttons scroll with the content, and the fixed layout is removed from layout
     * entirely.
     */
    private void lvButtonVisible() {
        LocalTypeHelper.setViewVisible(new View[]{mLvButtonLayout});
        LocalTypeHelper.setViewGone(mFixedButtonLayout);
    }

    /**
     * The in-list buttons keep their space but are hidden while the fixed ones show.
     */
    private void fixedButtonVisible() {
        LocalTypeHelper.setViewInVisible(mLvButtonLayout);
        LocalTypeHelper.setViewVisible(new View[]{mFixedButtonLayout});
    }

    /**
     * System property read when the activity is created; false when it is unset.
     */
    private Boolean mMagicCubeEnabled =
        SystemPropertiesEx.getBoolean("msc.launcher.magic_cube_enable", false);

    /**
     * Two copies of the buttons exist, one inside the scrolling layout and one fixed at the
     * bottom; both start invisible until dynamicShowBottomButton picks one. The magic cube buttons
     * and spacers appear only when the property is on and new simple mode is off; otherwise they
     * are removed and the more buttons are resized to stand alone.
     */
    private void initFooterView() {
        mMoreButton = findViewById(R.id.bottom_button_right);
        mMoreButton.setText(R.string.component_theme_download_hiappgallery);
        mMoreButton.setOnClickListener(moreClickListener);

        mMagicCubeButton = findViewById(R.id.bottom_button_middle);
        mMagicCubeButton.setOnClickListener(magicCubeClickListener);

        mLvButtonLayout = findViewById(R.id.lv_button);
        View mSpaceView = findViewById(R.id.bottom_button_space);
        mLvMoreButton = findViewById(R.id.lv_bottom_button_right);
        mLvMoreButton.setText(R.string.component_theme_download_hiappgallery);
        mLvMoreButton.setOnClickListener(moreClickListener);
        mLvMagicCubeButton = findViewById(R.id.lv_bottom_button_middle);
        mLvMagicCubeButton.setOnClickListener(magicCubeClickListener);

        mFixedButtonLayout = findViewById(R.id.fixed_button);
        View mFixedSpaceView = findViewById(R.id.mult_bottom_button_space);

        LocalTypeHelper.setViewInVisible(mLvButtonLayout, mFixedButtonLayout);
        if (mMagicCubeEnabled && !isNewSimpleModeOn()) {
            LocalTypeHelper.setViewVisible(
                new View[]{mMagicCubeButton, mSpaceView, mLvMagicCubeButton, mFixedSpaceView});
        } else {
            LocalTypeHelper.setViewGone(
                mMagicCubeButton, mSpaceView, mLvMagicCubeButton, mFixedSpaceView);
            resizeButtonWidth(mMoreButton, mLvMoreButton);
        }
        resizeBottomButtonBottomMargin(this, mMoreButton, mLvMoreButton);
    }

    /**
     * Reads a system setting that defaults to 0; only the value 1 counts as on.
     */
    private boolean isNewSimpleModeOn() {
        int newSimpleModeValue = Settings.System.getInt(getContentResolver(), "new_simple_mode", 0);
        LogHelper.logInt(newSimpleModeValue, "isNewSimpleModeOn newSimpleModeValue = ", TAG);
        return newSimpleModeValue == 1;
    }

    /**
     * Switches both button layouts to vertical and gives both more buttons one shared, centered
     * LayoutParams of fixed width and wrapped height before the helper adjusts the width.
     */
    private void resizeButtonWidth(HwButton moreButton, HwButton mLvMoreButton) {
        mLvButtonLayout.setOrientation(LinearLayout.VERTICAL);
        mFixedButtonLayout.setOrientation(LinearLayout.VERTICAL);
        moreButton
            .getLayoutParams()
            .width = getResources()
            .getDimensionPixelSize(R.dimen.content_margin_80);

        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(
                getResources()
                    .getDimensionPixelSize(R.dimen.content_margin_80),
                LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        moreButton.setLayoutParams(layoutParams);
        mLvMoreButton.setLayoutParams(layoutParams);

        resizeBottomButtonWidth(this, moreButton, mLvMoreButton);
    }

    /**
     * Stops unless support bit 3 is set or when the environment is unknown. Without sign-in it
     * starts the privacy dialog with request code 1 and hides the classic row until
     * onActivityResult; without network it sets mNetworkError and shows a toast; otherwise it
     * starts both cloud queries.
     */
    public void firstQueryThemeData(Context context) {
        LogUtil2.info(TAG, "firstQueryThemeData");
        if ((mSupportOnlineType & (1 << 3)) != (1 << 3)) {
            LogUtil2.warn(TAG, "this is not support online theme.");
            return;
        }
        OnlineQueryEnv onlineThemeEnv = CloudThemeUtils.queryOnlineResultCode(context);
        if (onlineThemeEnv == null) {
            LogUtil2.warn(TAG, "firstQueryThemeData: onlineThemeEnv is null.");
            return;
        }
        if (!onlineThemeEnv.isSign) {
            try {
                Intent intent = new Intent();
                intent.setAction("com.hihonor.android.thememanager.intent.action.PRIVACY_DIALOG");
                intent.setPackage("com.hihonor.android.thememanager");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(intent, 1);
            } catch (Throwable e) {
                ExceptionLogger2.logThrowable(e, new StringBuilder("firstQueryThemeData: e.msg: "), TAG);
            }
            mClassicLayout.setVisibility(View.GONE);
        } else {
            if (!onlineThemeEnv.hasNet) {
                if (mClassicThemeCount <= 0) {
                    mClassicLayout.setVisibility(View.GONE);
                }
                mNetworkError = true;
                ThemeHelper.showLongToast(R.string.download_failed_text);
                LogUtil2.warn(TAG, "firstQueryThemeData: network error.");
            } else {
                try {
                    checkOnlineTheme(context, PRE_ONLINE_THEME_RES, ThemeDataHandler.ONLINE_THEME_QUERY_DATA);
                    checkOnlineTheme(context, INTERACTION_THEME_RES, ThemeDataHandler.INTERACTION_THEME_QUERY_DATA);
                } catch (Exception e) {
                    LogUtil2.warn(TAG, "Exception: firstQueryThemeData.");
                }
                LogUtil2.info(TAG, "firstQueryThemeData, success.");
            }
        }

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
     * When opened from settings with dark mode off, it sets navigation and status bar blur or
     * colors. It then refreshes buttons and reloads local themes each time; cloud data is fetched
     * only while mFirstLoad is set, from the cloud on the first query and from downloads
     * afterwards.
     */
    @Override
    protected final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        if (ThemeHelper.isSettingOpened(this)) {
            if (mImmersiveBarController == null) {
                mImmersiveBarController = new ImmersiveBarController(this);
            }
            if (!PowerThemeHelper.isDarkModeOn(this)) {
                if (!ThemeHelper.navbarAtBottom(this)) {
                    mImmersiveBarController.setNavigationBarBlurEnable(false);
                } else {
                    ThemeHelper.setNavigationBarBlur(this, mImmersiveBarController);
                }

                if (!ThemeHelper.isTitleEnable()) {
                    mImmersiveBarController.setStatusBarBlurEnable(false);
                    mImmersiveBarController.setStatusBarOverlayColor(UiHelper.getLightBlurColor());
                } else {
                    getWindow().setStatusBarColor(
                        getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview));
                }
            }
        }

        resizeBottomButton();
        startLoaderData();
        boolean isFirstQuery = mSharedPreferences.getBoolean(IS_FIRST_QUERY_ONLINE_THEME, true);
        if (mFirstLoad) {
            if (isFirstQuery) {
                firstQueryThemeData(this);
            } else {
                showLocalDownloadedData(this, PRE_ONLINE_THEME_RES, ThemeDataHandler.ONLINE_THEME_UI);
                showLocalDownloadedData(this, INTERACTION_THEME_RES, ThemeDataHandler.INTERACTION_THEME_UI);
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Loads downloads on a fresh thread and posts them to mHandler with what = threadFlag. For
     * pre-online, the classic row is reordered first. An IOException is logged and no message is
     * sent.
     */
    private void showLocalDownloadedData(final Context context, final String collectionId, final int threadFlag) {
        try {
            Thread onlineThemeThread = new Thread(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    try {
                        List<ThemeItem> themeData =
                            OnlineThemeManager.getInstance().loadOnlineThemeDownloadByCollectionId(context, collectionId);
                        // Only the pre-online download path reorders row 1; a failure there is
                        // logged and the message is still sent.
                        if (PRE_ONLINE_THEME_RES.equals(collectionId) && ThemeDataHandler.ONLINE_THEME_UI == threadFlag) {
                            try {
                                notifyClassTheme();
                            } catch (Exception ee) {
                                LogUtil2.info(TAG, "showLocalDownloadedData Exception");
                            }
                        }
                        // Posting to mHandler moves the row update to the main thread.
                        Message msg = mHandler.obtainMessage();
                        msg.obj = themeData;
                        msg.what = threadFlag;
                        mHandler.sendMessage(msg);
                    } catch (IOException e) {
                        LogUtil2.error(TAG, "showLocalDownloadedData: IOException");
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
            onlineThemeThread.start();
            LogUtil2.info(TAG, "startLoadOnlineWallpaperDataTask end.");
        } catch (Exception e) {
            LogUtil2.error(TAG, "startLoadOnlineThemeDataTask: Exception");
        }
    }

    /**
     * Synchronized on the activity so concurrent callers do not race on restoring the cache. The
     * cloud order comes from the callback map or, if unset, from the preferences JSON; local
     * downloads are sorted by it and posted to row 1. Returns false when there is no cached
     * pre-online list or no downloads.
     */
    public boolean notifyClassTheme() throws Exception {
        synchronized (this) {
            if (mOnlineThemeTempDataMap == null) {
                String dataStr = mSharedPreferences.getString(PRE_ONLINE_THEME_SHARED_PREFERENCES_KEY, "");
                mOnlineThemeTempDataMap = GsonUtils.gson.fromJson(dataStr, new ThemeMapTypeToken().getType());
            }
            if (mOnlineThemeTempDataMap != null && mOnlineThemeTempDataMap.get(PRE_ONLINE_THEME_RES) != null) {
                List<ThemeItem> localThemeData =
                    OnlineThemeManager.getInstance()
                        .loadOnlineThemeDownloadByCollectionId(mActivity, PRE_ONLINE_THEME_RES);
                if (localThemeData != null && localThemeData.size() != 0) {
                    final ArrayList<ThemeItem> tmpOnlineItems = new ArrayList<>();
                    tmpOnlineItems.addAll(mOnlineThemeTempDataMap.get(PRE_ONLINE_THEME_RES));
                    ArrayList<ThemeItem> tmpLocalThemeData = new ArrayList<>();
                    tmpLocalThemeData.addAll(localThemeData);
                    final HashMap<String, Integer> mapOfServiceId = new HashMap<>();
                    // Maps each cached service id to its position; a repeated id keeps its last
                    // position.
                    for (int i = 0; i < tmpOnlineItems.size(); i++) {
                        mapOfServiceId.put(tmpOnlineItems.get(i).getOnlineThemeResource().serviceId, i);
                    }
                    // The stream sort is stable, so downloads with equal positions keep their
                    // download order.
                    List<ThemeItem> sortedList = tmpLocalThemeData.stream().sorted((data1, data2) -> (
                        compareByServiceOrder(mapOfServiceId, data1, data2)))
                        .collect(Collectors.toList());
                    // This method runs on a background thread, so the adapter update is posted to
                    // mHandler.
                    mHandler.post(() -> {
                        mAdapterList.get(1).setThemeItems(sortedList, 1, true);
                        mAdapterList.get(1).notifyDataSetChanged();
                    });
                } else {
                    LogUtil2.info(TAG, "localThemeData == null || localThemeData.size() ==0");
                    return false;
                }

            } else {
                LogUtil2.info(TAG, "onlineThemeTempDataMap == null");
                return false;
            }
        }
        return true;
    }

    /**
     * Runs on a pool thread. A null or empty result is still posted, and the handler then falls
     * back to showOnlineThemeDirectly; nothing is posted once the activity is no longer alive.
     */
    private void dispatchCheckOnlineTheme(Context context, String collectionId,
        int threadFlag) {
        List<OnlineThemeResource> cloudTheme = CloudThemeUtils.queryOnlineTheme(context, collectionId);
        if (ActivityUtils.isActivityAlive(this)) {
            Message msg = mHandler.obtainMessage();
            msg.obj = cloudTheme;
            msg.what = threadFlag;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Recommended themes are the system theme, the product default and the CMF themes,
     * deduplicated. Row 2 takes the package-type-2 themes among the rest and row 1 the remainder.
     * The row updates are applied directly on the main thread, or through START_LOADER_TASK from
     * any other thread.
     */
    private void classifyTheme(List<ThemeInfo> obtainedThemeInfo) {
        ArrayList<ThemeInfo> recommentTheme = new ArrayList<>();
        List<ThemeInfo> recommendThemes = new ArrayList<>();

        ThemeInfo systemTheme = getSystemTheme(obtainedThemeInfo);
        if (systemTheme != null) {
            recommentTheme.add(systemTheme);
        }
        ThemeInfo productDefaultTheme = getProductDefaultTheme(obtainedThemeInfo);
        if (productDefaultTheme != null) {
            recommentTheme.add(productDefaultTheme);
        }
        recommendThemes = getCmfTheme(obtainedThemeInfo);
        recommentTheme.addAll(recommendThemes);
        recommendThemes = removeThemeDuplicates(recommentTheme);
        List<ThemeInfo> classicThemes = obtainedThemeInfo;
        // Everything that is not recommended; package-type-2 themes are split off below.
        classicThemes = filterTheme(obtainedThemeInfo, recommendThemes);
        mOnlineThemeList = getOnlineTheme(classicThemes);
        mOnlineManager.setOnlineThemeList(mOnlineThemeList);
        List<ThemeInfo> onlineThemeList = null;
        // Each known cloud source is checked in turn, and each later non-null source replaces the
        // earlier result.
        if (mOnlineThemeList != null && mOnlineThemeTempDataMap != null) {
            onlineThemeList = mOnlineManager.removeDuplicationOnlineTheme(mOnlineThemeTempDataMap.get(PRE_ONLINE_THEME_RES));
        }
        if (mOnlineThemeList != null && mInteractionThemeTempDataMap != null) {
            onlineThemeList = mOnlineManager.removeDuplicationOnlineTheme(mInteractionThemeTempDataMap.get(INTERACTION_THEME_RES));
        }
        if ((mDownloadedPreReady && mDownloadedPreResource != null) || (mNetworkError && mDownloadedPreResource != null)) {
            onlineThemeList = mOnlineManager.removeDuplicationOnlineTheme(mDownloadedPreResource);
        }
        if (mDownloadedInteractionResource != null) {
            onlineThemeList = mOnlineManager.removeDuplicationOnlineTheme(mDownloadedInteractionResource);
        }

        if (onlineThemeList != null) {
            mAdapterList.get(2).setDatas(onlineThemeList, 1, false);
            mAdapterList.get(2).notifyDataSetChanged();
        }


        // Removes the package-type-2 themes, leaving the classic row.
        mClassicThemeList= filterTheme(classicThemes, getOnlineTheme(classicThemes));
        mClassicThemeCount = mClassicThemeList.size();
        OnlineThemeManager.getInstance().setClassicThemeList(mClassicThemeList);
        if (mClassicThemeCount > 0) {
            mClassicLayout.setVisibility(View.VISIBLE);
        }
        // When cloud items were already shown and a cloud title equals a local classic title, the
        // classic row is rebuilt without the duplicated cloud items.
        if (mClassicThemeCount > 0 && mPreOnlineMap != null) {
            List<ThemeItem> recommendTheme = mPreOnlineMap.get(PRE_ONLINE_THEME_RES);
            if (isHasDuplicationTheme(mClassicThemeList, recommendTheme)) {
                List<ThemeItem> removedClassicTheme = OnlineThemeManager.getInstance()
                    .removeRecommendDuplicationTheme(this, mClassicThemeList,
                        mPreOnlineMap.get(PRE_ONLINE_THEME_RES));
                mAdapterList.get(1).setThemeItems(removedClassicTheme, 1, true);
                mAdapterList.get(1).notifyItemRangeInserted(mClassicThemeCount, removedClassicTheme.size());
            }
        }
        if (recommendThemes.size() <= 0) {
            mRecommendLayout.setVisibility(View.GONE);
        } else {
            mRecommendLayout.setVisibility(View.VISIBLE);
        }

        // Row 3 stays visible if either downloads or a callback map supplied interactive items.
        if (mDownloadedInteractionResource == null || mDownloadedInteractionResource.isEmpty()) {
            if (mInteractionMap == null || mInteractionMap.isEmpty()) {
                mInteractionLayout.setVisibility(View.GONE);
            } else {
                mInteractionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mInteractionLayout.setVisibility(View.VISIBLE);
        }
        if (mOnlineThemeList.size() <= 0) {
            mOnlineLayout.setVisibility(View.GONE);
        } else {
            mOnlineLayout.setVisibility(View.VISIBLE);
        }
        // Gap after the last item of each row, given in dp and converted to pixels.
        int itemOffset = ScreenUtils2.dp2px(12.0f);
        if (isOnMainThread()) {
            if (mClassicThemeCount > 0) {
                mAdapterList.get(1).setLocalDatas(mClassicThemeList, 1, mClassicThemeCount, false);
                mAdapterList.get(1).notifyDataSetChanged();
            }

            mAdapterList.get(0).setDatas(recommendThemes, 0, false);
            mAdapterList.get(0).notifyDataSetChanged();
            // When cloud is unsupported, or no downloads were ready and the network failed, row 2
            // shows all local package-type-2 themes and an empty classic row is hidden.
            if (((mSupportOnlineType & (1 << 3)) != (1 << 3)) || (!mDownloadedPreReady && mNetworkError)) {
                mAdapterList.get(2).setDatas(mOnlineThemeList, 1, false);
                mAdapterList.get(2).notifyDataSetChanged();
                if (mClassicThemeCount == 0) {
                    mClassicLayout.setVisibility(View.GONE);
                }
            }

        } else {
            // Entry order matches what START_LOADER_TASK reads; the classic list is added only
            // when it is non-empty.
            List<List<ThemeInfo>> themeTotalList = new ArrayList<>();
            themeTotalList.add(recommendThemes);
            themeTotalList.add(mOnlineThemeList);
            if (mClassicThemeCount > 0) {
                themeTotalList.add(mClassicThemeList);
                mAdapterList.get(1).notifyDataSetChanged();
            }
            mAdapterList.get(0).notifyDataSetChanged();
            mAdapterList.get(2).notifyDataSetChanged();
            mHandler.setData(themeTotalList);
            mHandler.sendEmptyMessage(ThemeDataHandler.START_LOADER_TASK);
            LogUtil2.info(TAG, "onLoadFinished is not main thread");
        }
        // Adds the gap decoration to each row whose flag is false.
        for (int i = 0; i < 4;++i) {
            if (!decorationAdded.get(i)) {
                mHwRecyclerViewList.get(i).addItemDecoration(new ItemOffsetDecoration(itemOffset));
                decorationAdded.add(i, Boolean.TRUE);
            }
        }
    }

    /**
     * Collects themes whose file path ends with any parsed CMF path; a theme matching two paths is
     * added twice, which removeThemeDuplicates later collapses.
     */
    private List<ThemeInfo> getCmfTheme(List<ThemeInfo> obtainedThemeInfo) {
        List<ThemeInfo> cmfThemeList = new ArrayList<>();
        ContentResolver resolver = ThemeManagerApp.getApp().getContentResolver();
        String colorThemes = getCurrentCmfThemePath(resolver);
        List<String> filterTheme = parseCmfThemeFilePath(colorThemes);


        for (int i = 0; i < obtainedThemeInfo.size(); i++) {
            for (int j = 0; j < filterTheme.size(); j++) {
                if (obtainedThemeInfo.get(i).getFilePath().endsWith(filterTheme.get(j))) {
                    cmfThemeList.add(obtainedThemeInfo.get(i));
                }
            }
        }
        LogUtil2.info(TAG, "getCmfTheme: cmfThemeList.size() = " + cmfThemeList.size());
        return cmfThemeList;
    }

    /**
     * Splits the setting on ';' and then on SEPARATOR, keeping the tail only when exactly two
     * parts result and it ends in .hnt. E.g. "x/themes/a.hnt;y/themes/b.txt" yields [a.hnt]; an
     * empty setting yields an empty list.
     */
    private List<String> parseCmfThemeFilePath(String colorThemes) {
        List<String> filterThemeFilePath = new ArrayList<>();
        if (!TextUtils.isEmpty(colorThemes)) {
            String[] splitFrontColorThemes = colorThemes.split(";");
            for (String themeFile : splitFrontColorThemes) {
                String[] splitColorThemes = themeFile.split(SEPARATOR);
                String themeFilePath = null;
                if (splitColorThemes.length == 2) {
                    themeFilePath = splitColorThemes[1];
                }
                if (themeFilePath != null && themeFilePath.endsWith(".hnt")) {
                    filterThemeFilePath.add(themeFilePath);
                }
            }
        }
        return filterThemeFilePath;
    }

    /**
     * Returns "" when the setting is missing, which parses to no CMF paths.
     */
    private String getCurrentCmfThemePath(ContentResolver resolver) {
        return ThemeHelper.getHnSystemexSettingsWithDefault(resolver, "colors_themes", "");
    }

    /**
     * Returns the first theme whose package order is 0, or null when none has it.
     */
    @Nullable
    private ThemeInfo getSystemTheme(List<ThemeInfo> obtainedThemeInfo) {
        for (int i = 0; i < obtainedThemeInfo.size(); i++) {
            if (ThemeHelper.getThemePackageOrder(getBaseContext(), obtainedThemeInfo.get(i).getTitle(),
                obtainedThemeInfo.get(i).getPackageType()) == 0) {
                LogUtil2.info(TAG, "getSystemTheme: systemTheme title = "
                    + obtainedThemeInfo.get(i).getTitle());
                return obtainedThemeInfo.get(i);
            }
        }
        return null;
    }

    /**
     * Compares the whole file path with the setting; the last match wins, and an empty setting or
     * no match gives null.
     */
    @Nullable
    private ThemeInfo getProductDefaultTheme(List<ThemeInfo> obtainedThemeInfo) {
        ThemeInfo productDefaultTheme = null;
        ContentResolver contentResolver = ThemeManagerApp.getApp().getContentResolver();
        String defaultTheme = ThemeHelper.getHnSystemexSettingsWithDefault(contentResolver,
            "hn_def_theme", "");
        if (!TextUtils.isEmpty(defaultTheme)) {
            for (int j = 0; j < obtainedThemeInfo.size(); j++) {
                if (defaultTheme.equals(obtainedThemeInfo.get(j).getFilePath())) {
                    LogUtil2.info(TAG, "getProductDefaultTheme: productDefaultTheme title = "
                        + obtainedThemeInfo.get(j).getTitle());
                    productDefaultTheme = obtainedThemeInfo.get(j);
                }
            }
        }
        return productDefaultTheme;
    }

    /**
     * Keeps, in order, the items of the first list not equal to any item of the second; e.g. [a,
     * b, c] minus [b] gives [a, c].
     */
    private List<ThemeInfo> filterTheme(List<ThemeInfo> obtainedThemeInfo,
        List<ThemeInfo> filterTheme) {
        List<ThemeInfo> classicList = new ArrayList<>();

        for (int i = 0; i < obtainedThemeInfo.size(); i++) {
            boolean isOnlineTheme = false;
            for (int j = 0; j < filterTheme.size(); j++) {
                if (obtainedThemeInfo.get(i).equals(filterTheme.get(j))) {
                    isOnlineTheme = true;
                    break;
                }
            }
            if (!isOnlineTheme) {
                classicList.add(obtainedThemeInfo.get(i));
            }
        }
        return classicList;
    }

    /**
     * Package type 2 marks the themes shown in row 2.
     */
    private List<ThemeInfo> getOnlineTheme(List<ThemeInfo> obtainedThemeInfo) {
        List<ThemeInfo> onlineThemeList = new ArrayList<>();
        for (int i = 0; i < obtainedThemeInfo.size(); i++) {
            if (obtainedThemeInfo.get(i).getPackageType() == 2) {
                onlineThemeList.add(obtainedThemeInfo.get(i));
            }
        }
        LogUtil2.info(TAG, "getOnlineTheme: onlineThemeList size = " + onlineThemeList.size());
        return onlineThemeList;
    }

    /**
     * True when any cloud item's title equals any local cnTitle; Objects.equals treats two nulls
     * as equal. Null lists give false.
     */
    public boolean isHasDuplicationTheme(List<ThemeInfo> obtainedThemeInfo,
        List<ThemeItem> cloudThemeInfo) {
        if (obtainedThemeInfo == null || cloudThemeInfo == null) {
            return false;
        }

        for (ThemeItem cloudItem : cloudThemeInfo) {
            for (ThemeInfo info : obtainedThemeInfo) {
                if (Objects.equals(info.cnTitle, cloudItem.getOnlineThemeResource().title)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Rebinds every row to its adapter so the items lay out again for the new configuration, then
     * re-picks the button layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil2.info(TAG, "onConfigurationChanged");
        if (isOnMainThread()) {
            setRecyclerViewAdapter();
        } else {
            mHandler.sendEmptyMessage(ThemeDataHandler.LOAD_DOWNLOADED_THEME_TASK);
            LogUtil2.info(TAG, "onConfigurationChanged is not main thread");
        }
        resizeBottomButton();
    }

    /**
     * Same rebinding as LOAD_DOWNLOADED_THEME_TASK, done directly on the main thread.
     */
    private void setRecyclerViewAdapter() {
        for (int i = 0; i < 4; ++i) {
            mHwRecyclerViewList.get(i).setAdapter(mAdapterList.get(i));
            mAdapterList.get(i).notifyDataSetChanged();
        }
    }

    private boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Pending handler work is cleared first so no queued message touches views after teardown;
     * then the controller's observers and threads are released. Shutting down the pool lets
     * running queries finish, and dispatchCheckOnlineTheme posts nothing once the activity is no
     * longer alive.
     */
    @Override
    protected final void onDestroy() {
        if (bottomButtonHandler != null) {
            bottomButtonHandler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mOnlineManager.unregisterContentObserver();
        mOnlineManager.stopThreadHandler();
        mOnlineManager.removeObserver();
        OnlineThemeManager.getInstance().removeQueryThemeList();
        super.onDestroy();
        cleanQueryOnlineThemeThreadPool();
    }

    private void cleanQueryOnlineThemeThreadPool() {
        if (mQueryExecutor != null && !mQueryExecutor.isShutdown()) {
            mQueryExecutor.shutdown();
        }
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        ThemeHelper.checkPermission(this);
        super.onNewIntent(intent);
    }

    /**
     * Only the loading id creates a dialog; it is kept so callers can check whether it is showing.
     */
    @Override
    protected final Dialog onCreateDialog(int thisId, Bundle thisArgs) {
        switch (thisId) {
            case DIALOG_THEME_LOADING :
                mLoadingDialog = UiHelper.createOnlineProgressDialog(this, R.string.privacy_dialog_title);
                return mLoadingDialog;
            default :
                break;
        }
        return null;
    }

    /**
     * Skips when the activity is finishing or destroyed, or when the dialog already shows, so the
     * two delayed query runnables do not stack dialogs.
     */
    private void showDialogById(int thisId) {
        if (this.isFinishing() || this.isDestroyed()) {
            LogUtil2.error(TAG, "showDialogById: activity isDestroyed");
            return;
        }
        switch (thisId) {
            case DIALOG_THEME_LOADING :
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    LogUtil2.warn(TAG, "showDialog: dialog is showing");
                    return;
                }
                try {
                    showDialog(DIALOG_THEME_LOADING);
                } catch (Exception e) {
                    LogUtil2.warn(TAG, "Exception: showDialog");
                }
                break;
            default :
                MiscHelper.logLong(thisId, "showDialog: unknown dialogId", TAG);
                break;
        }
    }

    /**
     * On result code 1 it rechecks the environment and starts both cloud queries, as
     * firstQueryThemeData does after sign-in. Any other code only sets the classic row by its
     * count. In every case mFirstLoad becomes false, so later resumes fetch nothing more.
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            mClassicLayout.setVisibility(View.VISIBLE);
            OnlineQueryEnv onlineThemeEnv = CloudThemeUtils.queryOnlineResultCode(getApplicationContext());
            if (onlineThemeEnv == null) {
                LogUtil2.warn(TAG, "onActivityResult: onlineThemeEnv is null.");
                return;
            }
            if (!onlineThemeEnv.hasNet) {
                if (mClassicThemeCount <= 0) {
                    mClassicLayout.setVisibility(View.GONE);
                }
                mNetworkError = true;
                ThemeHelper.showLongToast(R.string.download_failed_text);
                LogUtil2.warn(TAG, "firstQueryThemeData: network error.");
            } else {
                try {
                    checkOnlineTheme(this, PRE_ONLINE_THEME_RES, ThemeDataHandler.ONLINE_THEME_QUERY_DATA);
                    checkOnlineTheme(this, INTERACTION_THEME_RES, ThemeDataHandler.INTERACTION_THEME_QUERY_DATA);
                } catch (Exception e) {
                    LogUtil2.warn(TAG, "Exception: onActivityResult.");
                }
                LogUtil2.info(TAG, "firstQueryThemeData, success.");
            }
        } else {
            if (mClassicThemeCount <= 0) {
                mClassicLayout.setVisibility(View.GONE);
            } else {
                mClassicLayout.setVisibility(View.VISIBLE);
            }
            LogUtil2.info(TAG, "dialog finish.");
        }
        mFirstLoad = false;
    }

    private void setWindowLayoutParam() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        WindowManagerEx.LayoutParamsEx layoutParams = new WindowManagerEx.LayoutParamsEx(attrs);
        layoutParams.setDisplaySideMode(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Navigation bar changes are forwarded as message 200 to bottomButtonHandler, whose queue
     * onDestroy clears.
     */
    @Override
    public void onNavChange(int state, @Nullable Boolean showNav, @Nullable Integer height) {
        super.onNavChange(state, showNav, height);
        bottomButtonHandler.sendEmptyMessage(200);
    }

    /**
     * Targets the home screen with the magic cube action in a new task; any failure is logged.
     */
    private void jumpMagicCubeActivity() {
        try {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setAction("com.hihonor.android.launcher.action.MAGIC_CUBE");
            intent.putExtra("extra_magic_cube", "action_magic_cube");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("jumpMagicCubeActivity fail, "), TAG);
        }
    }

    /**
     * Called after each load, on resume and on configuration change: first picks the in-list or
     * fixed layout, then adjusts the bottom margins.
     */
    private void resizeBottomButton() {
        dynamicShowBottomButton();
        resizeBottomButtonBottomMargin(this, mMoreButton, mLvMoreButton);
    }

}
