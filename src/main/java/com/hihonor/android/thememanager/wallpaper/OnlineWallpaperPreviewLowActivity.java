/*
 * Shows a swipeable preview of online wallpapers and drives downloading, paying, gold-coin
 * exchange, favouriting, applying and deleting for the wallpaper on screen. The presenter delivers
 * data through showData, which sets mInfo and mInfos and calls initLayout. Each page swipe then
 * swaps mInfo through updateView and checkResDetail, and most state changes end in
 * WallpaperUtils2.initToolBarLayout redrawing the bottom toolbar. Download progress comes back
 * through onStatusChange, while fav, tag, payed-list, VIP and dialog results arrive as LiveData
 * from detailModel. Live-wallpaper applying and deletion run as messages on a private
 * HandlerThread, and apply results return through LiveWallpaperApplyViewModel to
 * completeApplyLiveWallpaper.
 */
package com.hihonor.android.thememanager.wallpaper;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.hihonor.android.library.mmkv.MMKVManager;
import com.hihonor.android.magicui.box.Box;
import com.hihonor.android.magicui.view.HnToolBar;
import com.hihonor.android.magicui.view.WallpaperGuide;
import com.hihonor.android.thememanager.OrderManager;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.ads.GoogleAdSdkManager;
import com.hihonor.android.thememanager.ads.data.DetailOverseaAdCardInfo;
import com.hihonor.android.thememanager.ads.data.OverSeaDetailAdCardInfo;
import com.hihonor.android.thememanager.ads.view.OverseaAdCardWallpaperView;
import com.hihonor.android.thememanager.ads.view.OverseaCpAdCardWallpaperView;
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter;
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper;
import com.hihonor.android.thememanager.analytics.helper.DownloadMetricsHelper;
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter;
import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.common.DeviceBox;
import com.hihonor.android.thememanager.common.DownloadHelper;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ResInitHelper;
import com.hihonor.android.thememanager.common.ScreenSecureUtil;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeNavigator;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeAnToolBar;
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar;
import com.hihonor.android.thememanager.detail.BasePreviewActivity;
import com.hihonor.android.thememanager.detail.DetailContainerView;
import com.hihonor.android.thememanager.detail.ItemInfoMsg;
import com.hihonor.android.thememanager.detail.LinearLayoutEx;
import com.hihonor.android.thememanager.detail.ThemeSourceManager;
import com.hihonor.android.thememanager.detail.WallpaperDetailView;
import com.hihonor.android.thememanager.downloader.http.DownloadHandler;
import com.hihonor.android.thememanager.entity.ToolBarGroupLayout;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.android.thememanager.hitop.NetHelper;
import com.hihonor.android.thememanager.hitop.entity.pay.ResPayInfoResponse;
import com.hihonor.android.thememanager.hitop.mate.TagBean;
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager;
import com.hihonor.android.thememanager.incentive.dialog.OnDialogClickListener;
import com.hihonor.android.thememanager.incentive.dialog.PayResRemindDialog;
import com.hihonor.android.thememanager.incentive.event.GoldCoinInfoEvent;
import com.hihonor.android.thememanager.incentive.event.IncentiveDataEvent;
import com.hihonor.android.thememanager.incentive.view.TimeLimitedIncentiveSlideView;
import com.hihonor.android.thememanager.logic.browse.SlotBrowseHistoryManager;
import com.hihonor.android.thememanager.logic.browse.helper.BrowseDataHelper;
import com.hihonor.android.thememanager.logic.favorite.data.ChangeFavListRspData;
import com.hihonor.android.thememanager.logic.favorite.data.FavState;
import com.hihonor.android.thememanager.logic.favorite.data.ResTagList;
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper;
import com.hihonor.android.thememanager.manager.ThemesKeyStoreManager;
import com.hihonor.android.thememanager.overallretentiondialog.data.OverallRetentionDialogType;
import com.hihonor.android.thememanager.overallretentiondialog.util.OverallRetentionUtil;
import com.hihonor.android.thememanager.settingspersonalization.observer.ResourceDelObserverManager;
import com.hihonor.android.thememanager.stats.SortRankFromBean;
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinData;
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinInfo;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetCardManager;
import com.hihonor.android.thememanager.utils.ExtFunsKt;
import com.hihonor.android.thememanager.utils.KeyguardManagerUtils;
import com.hihonor.android.thememanager.vip.data.VipState;
import com.hihonor.android.thememanager.vip.manager.VipManager;
import com.hihonor.android.thememanager.wallpaper.bean.LiveWallpaperApplyInfo;
import com.hihonor.android.thememanager.wallpaper.bean.LiveWallpaperApplyResult;
import com.hihonor.android.thememanager.wallpaper.viewmodel.LiveWallpaperApplyViewModel;
import com.hihonor.framework.common.NetworkUtil;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.transparency.effect.SceneType;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AIMagicClickInfo;
import unnamed.ApplyMetricsHelper;
import unnamed.CollectionUtils;
import unnamed.DownloadCommandManager;
import unnamed.DownloadItemController;
import unnamed.ThemeConfigDao;
import unnamed.LiveWallpaperApplier;
import unnamed.LiveWallpaperHelper;
import unnamed.LocalPagerAdapter;
import unnamed.LogUtil;
import unnamed.MainThreadPoster;
import unnamed.NetWorkUtil;
import unnamed.PreferenceUtils;
import unnamed.PurchaseUtils;
import unnamed.HttpUtils;
import unnamed.ResourcePayMetricsHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.ThemeApplyHelper2;
import unnamed.ThemeEventReporter;
import unnamed.WallpaperModel;
import unnamed.WallpaperPresenter;
import unnamed.WallpaperUtils2;
import unnamed.WallpaperView;
import unnamed.WallpaperListCache;

/**
 * 在线壁纸预览页
 */
@NBSInstrumented
public class OnlineWallpaperPreviewLowActivity extends BasePreviewActivity implements DownloadItemController.DownloadListener2,
        WallpaperView, ToolBarGroupLayout.ToolBarListener,
        ToolBarGroupLayout.VipClickListener, ToolBarGroupLayout.FavClickListener,
        View.OnClickListener, OnDialogClickListener {
    private static final String TAG = "OnlineWallpaperPreviewLowActivity_TAG";

    /**
     * what code handled by ServiceMessageHandler on the worker thread: deletes the current
     * wallpaper's files and records, then finishes. It is sent by the confirm button of the delete
     * dialog.
     */
    private static final int DELETE_MSG = 11;

    /**
     * what code that makes the worker thread call doLiveWallPaperApply, with msg.arg1 carrying the
     * apply event type (1, 2 or the chooser's value).
     */
    private static final int APPLY_LIVE_WALLPAPER = 6;

    private static final int APPLY_MSG = 12;

    /**
     * arg1 marker that completeApplyLiveWallpaper maps to the resource-damaged toast instead of
     * the generic apply-failure toast.
     */
    private static final int PKG_ERROR = 100;

    protected ToolBarGroupLayout mToolbarGroupLayout;

    /**
     * The wallpaper on screen. It is replaced by showData, updateView and checkResDetail, and
     * nearly every handler reads it, so it must match the pager's current page.
     */
    protected WallPaperInfo mInfo;

    /**
     * Every wallpaper in the pager, in adapter order; pager positions index this list directly.
     */
    private List<WallPaperInfo> mInfos;

    private AlertDialog mWallpaperInfoDialog;

    /**
     * True while the bottom-sheet detail panel is open. It is passed into toolbar re-renders and
     * decides whether the ad cards are shown.
     */
    private boolean popShow = false;

    /**
     * Last ad payload received, kept so dismissPopWindow and showDetailContainer can re-apply it
     * after the panel toggles.
     */
    private DetailOverseaAdCardInfo latestAdCardInfo = null;

    private OverSeaDetailAdCardInfo latestCpAdCardInfo = null;

    // 用于标记 hitopId -> tagList
    private HashMap<String, List<TagBean>> wallPaperTagList = new HashMap<>();

    // 用于标记 hitopId -> favState
    private HashMap<String, Boolean> wallPaperFavState = new HashMap<>();

    // deeplink来源，"cube"或者"setting"
    protected String deeplinkFrom = null;

    // 支付结果标志位
    protected boolean mIsPayedSuccess = false;

    /**
     * Limits toolbar-side exposure reports for the exchange button to one per resume; onPause
     * clears it.
     */
    private boolean exchangeButtonExposure = false;

    /**
     * Handler bound to the worker thread's looper. It is null until initServiceHandler runs and
     * again after onDestroy, so each send checks it first.
     */
    private Handler mServiceHandler;

    private HandlerThread mHandlerThread;

    private Handler mUiHandler;

    /**
     * Apply target from the calling list: 'home_wallpaper' and 'unlock_wallpaper' pick the
     * live-wallpaper target directly, any other value opens a chooser. onCreate defaults it to
     * 'both_wallpaper'.
     */
    private String mModuleName;

    /**
     * Bridge that feeds progress callbacks for mInfo into onStatusChange; checkDownloadInfo
     * rebinds it whenever mInfo may have changed.
     */
    private DownloadItemController mDownProgressManager;

    /**
     * Obtained from ViewModelProvider, so an apply started before a configuration change still
     * delivers its result to the new activity.
     */
    private LiveWallpaperApplyViewModel mLiveWallpaperApplyViewModel = null;

    private AlertDialog mDeleteDialog;

    private ProgressDialog mProgressDialog;

    // 壁纸多张浏览
    private HwViewPager mGallery;

    // 引导图
    private WallpaperGuide guide;

    private WallpaperDetailView wallpaperDetailView;

    private PayResRemindDialog payResRemindDialog = null;

    private SortRankFromBean sortRankFromBean = null; // 排行榜更多click的所属信息

    private long startTime = 0; // 进入页面的开始时间

    /**
     * Set from the 'call_update_item' extra; showData then starts an update when the item is
     * updateable and not running.
     */
    private boolean isAutoUpdate = false;

    /**
     * Becomes true once the payed state is settled or the item needs no payment. Only then do
     * initLayout and updateView render the toolbar themselves; otherwise payedListChanged renders
     * it.
     */
    private boolean mPendingPayedListForToolbar = false;

    /**
     * Read once in onCreate; when true the fav button is hidden and fav observers are not
     * attached.
     */
    private boolean isFavDisable;

    /**
     * Cached payed id list. An empty server answer is stored as a single -1, so any non-empty
     * value means the check already ran.
     */
    private List<Integer> checkPayedList;

    protected HwBottomSheet mBottomSheet = null;

    protected FrameLayout detailContainer = null;

    protected boolean detailContainerShow = false;

    private OverseaAdCardWallpaperView mOverseaAdCardWallpaperView;

    private OverseaCpAdCardWallpaperView mOverseaCpAdCardWallpaperView;

    private HwImageView ranklingListIcon;

    private View ranklingListTagView;

    private HwTextView ranklingListTitleTv;

    LinearLayoutEx linearLayoutEx;

    protected TimeLimitedIncentiveSlideView mIncentiveSlideView = null;

    private View mRootView;

    private View mTop;

    private View freeReceiveSmallView;

    private View freeReceiveBigView;

    private HwTextView freeReceiveBigTitleView;

    private View vipReceiveSmallView;

    private View vipReceiveBigView;

    private TextView mVipPriceTip;

    /**
     * Keeps the automatic free-receive prompt from the retention entry page to at most one opening
     * per activity instance.
     */
    private Boolean freeToReceiveDialogShowed = false;

    /**
     * Request to open the free-receive flow once data is shown. It comes from the intent on first
     * creation and from saved state after recreation, where onSaveInstanceState stores false.
     */
    private boolean isOpenFreeReceiveDialog = false;

    /**
     * Progress callback from DownloadItemController. Events for other service ids are dropped so
     * they cannot overwrite the status of the item on screen.
     */
    @Override
    public void onStatusChange(ItemInfo downInfo, int progress) {
        if (downInfo == null || mInfo == null) {
            return;
        }
        if (downInfo.serviceId != mInfo.serviceId) {
            return;
        }
        // The status is copied before branching so isSuccess and the toolbar render both see the
        // new state.
        mInfo.status = downInfo.status;
        // On success the update flag is cleared and the item marked downloaded before
        // re-rendering, so the right button turns into apply. An MD5 failure only re-renders;
        // other states also push the progress value, but only when the toolbar exists.
        if (mInfo.isSuccess()) {
            mInfo.clearUpdateable();
            mInfo.setDownloaded();
            WallpaperUtils2.initToolBarLayout(getApplicationContext(), mToolbarGroupLayout, mInfo, popShow, isAudit, isFavDisable);
        } else if (mInfo.status == DownloadHandler.State.MD5FAIL.stateValue()) {
            WallpaperUtils2.initToolBarLayout(getApplicationContext(), mToolbarGroupLayout, mInfo, popShow, isAudit, isFavDisable);
        } else if (mToolbarGroupLayout != null) {
            WallpaperUtils2.initToolBarLayout(getApplicationContext(), mToolbarGroupLayout, mInfo, popShow, isAudit, isFavDisable);
            mToolbarGroupLayout.setRightProButProgress(progress);
        } else {
            LogUtil.verbose(getClass().getName(), "unused branch");
        }
    }

    /**
     * Page transformer used in RTL layouts: turning each page half a turn undoes the pager's own
     * 180° rotation, so images read upright while swipe order is mirrored.
     */
    private static void rotateViewHalfTurn(View view, float position) {
        view.setRotation(180);
    }

    /**
     * Retitles the big free-receive button and, when showDialog is set, opens the exchange prompt.
     * Example: cost 30 and total 50 takes the enough branch, opens the dialog with clickedType 1
     * and reports '0'; cost 80 with total 50 opens clickedType 2 and reports '1'. Equal values
     * count as enough.
     */
    private void adjustUIWithGoldCoins(boolean showDialog, int costCoins, int totalCoins) {
        LogUtil.info(TAG, "adjustUIWithGoldCoins requiredCoins: " + costCoins + ", totalCoins: " + totalCoins
                + ", showExchangeDialog: " + showDialog);
        // The plural resource picks the grammatical form from the count and also receives it as
        // the format argument.
        String requiredCoinsStr = getResources().getQuantityString(R.plurals.gold_coins, costCoins, costCoins);
        String totalCoinsStr = getResources().getQuantityString(R.plurals.gold_coins, totalCoins, totalCoins);
        if (costCoins <= totalCoins) {
            freeReceiveBigTitleView.setText(getString(R.string.free_receive_dialog_title));
            if (showDialog) {
                String dialogMessage = String.format(getString(R.string.free_to_receive_enough_message),
                        requiredCoinsStr, totalCoinsStr);
                showFreeToReceiveDialog(this, true, dialogMessage, 1);
                goldCoinExchangeClickEvent("0");
            }
        } else {
            freeReceiveBigTitleView.setText(getString(R.string.free_to_get));
            if (showDialog) {
                String dialogMessage = String.format(getString(R.string.free_to_receive_not_enough_message),
                        requiredCoinsStr, totalCoinsStr);
                showFreeToReceiveDialog(this, false, dialogMessage, 2);
                goldCoinExchangeClickEvent("1");
            }
        }
    }

    /**
     * Applies the downloaded wallpaper. Outside audit mode checkResBeforeApply must approve the
     * VIP and payment state, otherwise nothing happens. Live wallpapers go through
     * applyLiveWallpaperPrepare and the desktop-card offer; static ones go straight to
     * applyStaticWallpaper with mModuleName as target.
     */
    private void apply() {
        ThemeSourceManager.VipCheckData vipCheckData = new ThemeSourceManager.VipCheckData();
        vipCheckData.setResTypeToUser(mInfo.resTypeToUser);
        vipCheckData.setPayedInfo(mInfo.isNeedPayItem());
        if (isAudit || ThemeSourceManager.INSTANCE.checkResBeforeApply(vipCheckData)) {
            // Marketing task '500001' is reported on every approved apply, before the live or
            // static split.
            reportMarketingSpecificTaskForWallpaper(mInfo, "500001");
            // 初始化CreateApplyNewWallPaper
            LiveWallpaperHelper.createApplyWallPaper(mInfo);
            if (mInfo.isLiveWallpaper()) {
                // When ecotaIgnoreApplyToast(5) returns true the apply step is skipped, yet the
                // subclass hook and the desktop card offer below still run.
                if (!ThemeApplyHelper2.ecotaIgnoreApplyToast(5)) {
                    applyLiveWallpaperPrepare();
                }
                onBeforeShowAddCardDialog();
                WidgetCardManager.INSTANCE.doAddThemeCardToDesktop(this, 2, "M",
                        mInfo.designerId, null, 3);
            } else {
                // 非审核模式下， 上报申请静态壁纸埋点
                if (!isAudit) {
                    ApplyMetricsHelper.reportStartApplyEvent(mInfo);
                }
                // A weak reference is handed over so the static-apply helper does not keep the
                // activity reachable on its own.
                WallpaperUtils2.applyStaticWallpaper(new WeakReference<>(this), mInfo, mModuleName);
            }
        }
    }

    /**
     * 子类用于监听onBeforeShowAddCardDialog生命周期回调
     */
    protected void onBeforeShowAddCardDialog() {
    }

    /**
     * Picks the live-wallpaper target and queues APPLY_LIVE_WALLPAPER for the worker thread with
     * the target in arg1: 1 for 'home_wallpaper', 2 for 'unlock_wallpaper', otherwise the
     * chooser's value via onApplyTypeSelected. The progress dialog is shown first;
     * completeApplyLiveWallpaper dismisses it.
     */
    private void applyLiveWallpaperPrepare() {
        LogUtil.info(TAG, "applyLiveWallpaper start");

        if (!isAudit) {
            // 申请壁纸动作
            ApplyMetricsHelper.reportStartApplyEvent(mInfo);
        }
        String packagePath = mInfo == null ? "" : mInfo.packagePath;
        // A null mInfo or a missing package file is reported as apply failure '402', and no apply
        // message is queued for the worker thread.
        if (mInfo == null || !FileUtil2.isFileExists(packagePath)) {
            ApplyMetricsHelper.reportApplyFailedEvent("402", "package file not exisit");
            Message msg = Message.obtain();
            msg.arg1 = PKG_ERROR;
            msg.obj = false;
        } else {
            if (TextUtils.equals(mModuleName, "home_wallpaper")) {
                showProgressDialog();
                Message msg = Message.obtain();
                msg.what = APPLY_LIVE_WALLPAPER;
                msg.arg1 = 1;
                // The message is dropped when the worker handler is already gone, for example
                // after onDestroy.
                if (mServiceHandler != null) {
                    mServiceHandler.sendMessage(msg);
                }
            } else if (TextUtils.equals(mModuleName, "unlock_wallpaper")) {
                showProgressDialog();
                Message msg = Message.obtain();
                msg.what = APPLY_LIVE_WALLPAPER;
                msg.arg1 = 2;
                if (mServiceHandler != null) {
                    mServiceHandler.sendMessage(msg);
                }
            } else {
                MashupDialogManager.getInstance().createDialog(this,
                        1, (view, type) -> onApplyTypeSelected(view, type));
            }
        }
    }

    // 选择应用类型后，发送应用动态壁纸消息
    private void onApplyTypeSelected(View view, int type) {
        // The chooser's type value is passed unchanged as arg1, which doLiveWallPaperApply hands
        // to LiveWallpaperApplier as the event type.
        LogUtil.info(TAG, "click item: type=" + type);
        MashupDialogManager.getInstance().dismissDialog();
        showProgressDialog();
        Message msg = Message.obtain();
        msg.what = APPLY_LIVE_WALLPAPER;
        msg.arg1 = type;
        if (mServiceHandler != null) {
            mServiceHandler.sendMessage(msg);
        }
    }

    /**
     * Points the download controller at the current mInfo so onStatusChange gets its progress. The
     * controller is created lazily and reused. Nothing is bound once the activity is finishing or
     * destroyed. Runs before each download, pause, resume and cancel, and at the end of
     * updateStatus.
     */
    private void checkDownloadInfo() {
        if (isFinishing() || isDestroyed()) {
            LogUtil.error(TAG, "checkDownloadInfo activity isDestroyed");
            return;
        }
        if (mDownProgressManager == null) {
            mDownProgressManager = new DownloadItemController();
        }
        mDownProgressManager.setDownloadListener(this);
        mDownProgressManager.setDownloadItem(mInfo);
    }

    /**
     * Reads the local agreement flag stored under 'hasSignAgreement_' plus the service id. An
     * empty id or a missing entry gives false. updateHasSignAgreementStatus writes only true, so
     * this cache can turn the flag on but never off.
     */
    private boolean checkHasSignAgreement(String serviceId) {
        if (TextUtils.isEmpty(serviceId)) {
            return false;
        }
        String hasSignAgreementKey = "hasSignAgreement_" + serviceId;
        MMKVManager mmkvManager = MMKVManager.getInstance();
        return mmkvManager.decodeBool(hasSignAgreementKey, false);
    }

    /**
     * Runs on each page selection: switches mInfo to the page's item, restores its cached fav
     * state, and either shows cached tags or queries the detail. An out-of-range index returns
     * before mInfo changes.
     */
    private void checkResDetail(int index) {
        LogUtil.info(TAG, "checkResDetail");
        if (index < 0 || index >= mInfos.size()) {
            return;
        }
        mInfo = mInfos.get(index);
        String rescId = String.valueOf(mInfo.serviceId);
        // The fav button is re-enabled on every page change; favItem disables it while a change
        // request is pending.
        if (!isFavDisable) {
            mToolbarGroupLayout.setFavBtnEnable(true);
            if (wallPaperFavState.containsKey(rescId)) {
                mToolbarGroupLayout.setFavBtnSelected(wallPaperFavState.get(rescId));
            }
        }
        // observeTagList fills wallPaperTagList by service id, so after the first answer each
        // item's tags come from the cache; loginSuccess still re-queries the current item.
        if (!wallPaperTagList.containsKey(rescId)) {
            LogUtil.info(TAG, "checkResDetail -> queryResDetail");
            detailModel.queryResDetail(!isFavDisable, rescId,
                    mInfo.version, mInfo.getRescType());
        } else {
            if (wallpaperDetailView != null) {
                wallpaperDetailView.changeTagList(wallPaperTagList.get(rescId), mInfo.getRescType());
            }
        }
    }

    /**
     * Final step of a live-wallpaper apply, reached on the main thread from the view model's
     * result. A non-Boolean obj counts as failure. Failure picks the damaged-resource text when
     * arg1 is PKG_ERROR and reports '424' when errorSource is '1', else '406'. Both outcomes
     * toast, send the apply event, clear the payed item and dismiss the progress dialog.
     */
    private void completeApplyLiveWallpaper(Message msg, String sourceMsg, String errorSource) {
        LogUtil.info(TAG, "completeApplyLiveWallpaper start, result = "
                + msg.obj + " errorMsg = " + sourceMsg + " errorSource" + errorSource);
        ItemInfo info = mLiveWallpaperApplyViewModel.getWallPaperInfo();
        boolean result = false;
        if (msg.obj instanceof Boolean) {
            result = (Boolean) msg.obj;
        }
        int showStringId;
        if (!result) {
            showStringId = msg.arg1 == PKG_ERROR ? R.string.resource_damaged_text
                    : R.string.live_wallpaper_apply_fail;
            ApplyMetricsHelper.reportApplyFailedEvent("1".equals(errorSource) ? "424"
                    : "406", sourceMsg);
        } else {
            showStringId = R.string.set_wallpaper_success;
            if (info != null) {
                // buildReWriteType reads the previous wallpaper type before
                // writeCurrentWallpaperType(5) replaces it; swapping the two steps would report
                // the new type as the old one.
                ThemeApplyHelper2.applyStateBackToServer(5,
                        info.resId, ThemeApplyHelper2.buildReWriteType(WallpaperUtils2
                                .readCurrentWallpaperType()));
            }
            WallpaperUtils2.writeCurrentWallpaperType(5);
            ApplyMetricsHelper.reportApplySuccessEvent();
        }
        ThemeHelper.showShortToast(getString(showStringId));
        if (info != null) {
            AIMagicClickInfo clickInfo = AIMagicClickInfo.buildFromItemInfo(info);
            AnalyticsEventReporter.getInstance().applyEvent(clickInfo, true, null, false);
        }
        ThemeHelper.clearPayedItem();
        dismissDialog();
    }

    /**
     * The confirm button posts DELETE_MSG so file deletion runs on the worker thread; cancel only
     * closes the dialog.
     */
    private AlertDialog createDeleteDialog() {
        AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(this);
        SpannableString deleteTitle = ThemeHelper.getSpannableString(getString(
                R.string.confirm_delete_text), 0xffff0000);
        deleteBuilder.setMessage(R.string.delete_wallpaper_text);
        deleteBuilder.setPositiveButton(deleteTitle,
                (dialog, which) -> mServiceHandler.sendEmptyMessage(DELETE_MSG)).setNegativeButton(
                android.R.string.cancel, null);
        return deleteBuilder.create();
    }

    /**
     * Builds the detail panel for mInfo and binds its free-receive, VIP-receive and ranking views
     * to this activity's onClick. Any exception yields null, so callers must check the result. The
     * VIP price tip stays visible only when vipOnly is 1.
     */
    private WallpaperDetailView createDetailView() {
        LogUtil.info(TAG, "createNewPopWindow ");
        try {
            WallpaperDetailView wallpaperDetailView = new WallpaperDetailView(this);
            wallpaperDetailView.initData(this, mInfo);

            DetailContainerView container = wallpaperDetailView.getDetailContainerView();
            if (container != null) {
                container.setActivity(this);
                container.setKeyguardManager(keyguardManager);
            }

            freeReceiveSmallView = wallpaperDetailView.contentLayout.findViewById(R.id.free_receive_text_view);
            freeReceiveBigView = wallpaperDetailView.contentLayout.findViewById(R.id.free_receive_text_view_big);
            vipReceiveSmallView = wallpaperDetailView.contentLayout.findViewById(R.id.vip_receive_text_view);
            vipReceiveBigView = wallpaperDetailView.contentLayout.findViewById(R.id.vip_receive_text_view_big);

            ranklingListTagView = wallpaperDetailView.contentLayout.findViewById(R.id.ranking_list_tag);
            ranklingListTitleTv = (HwTextView) wallpaperDetailView.contentLayout.findViewById(R.id.ranking_list_title);
            ranklingListIcon = (HwImageView) wallpaperDetailView.contentLayout.findViewById(R.id.ranking_list_icon);

            freeReceiveBigTitleView = (HwTextView) wallpaperDetailView.contentLayout
                    .findViewById(R.id.free_receive_text_view_big_title);
            mVipPriceTip = wallpaperDetailView.contentLayout.findViewById(R.id.immediate_payment_vip_receive);
            if (mInfo != null && mInfo.getVipOnly() != 1) {
                mVipPriceTip.setVisibility(View.GONE);
            }

            freeReceiveSmallView.setOnClickListener(this);
            freeReceiveBigView.setOnClickListener(this);
            vipReceiveSmallView.setOnClickListener(this);
            ranklingListTagView.setOnClickListener(this);
            vipReceiveBigView.setOnClickListener(this);
            checkRankingListTag(mInfo);

            mToolbarGroupLayout.initButtons(freeReceiveSmallView, freeReceiveBigView, vipReceiveSmallView,
                    vipReceiveBigView);
            return wallpaperDetailView;
        } catch (Exception e) {
            LogUtil.info(TAG, "createNewPopWindow error");
            return null;
        }
    }
    /**
     * Not cancelable, so the user cannot close it while an apply runs. The new instance is also
     * stored in mProgressDialog.
     */
    private ProgressDialog createProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.installing_text));
        mProgressDialog.setCancelable(false);
        return mProgressDialog;
    }

    /**
     * Each dismiss helper clears its field afterwards, so the next show builds a fresh dialog.
     */
    private void dismissDeleteDialog() {
        ThemeHelper.safeDismissDialog(mDeleteDialog);
        mDeleteDialog = null;
    }

    private void dismissDialog() {
        ThemeHelper.safeDismissDialog(mProgressDialog);
        mProgressDialog = null;
    }

    /**
     * After dismissal the guide reference is dropped, so later calls do nothing.
     */
    private void dismissGuide() {
        if (guide != null) {
            guide.dismissGuide();
            guide = null;
        }
    }

    private void dismissWallPaperInfoDialog() {
        ThemeHelper.safeDismissDialog(mWallpaperInfoDialog);
        mWallpaperInfoDialog = null;
    }

    /**
     * 应用壁纸
     */
    private void doLiveWallPaperApply(int eventType) {
        // Runs on the worker thread from ServiceMessageHandler. It resolves a static fallback path
        // for the live wallpaper, then applies the package with eventType as target. The callback
        // result goes to the view model, whose apply-result LiveData is observed by
        // handleApplyResult.
        String dfPath = WallpaperPreviewWrapper.INSTANCE.applyDfStaticWp(mInfo);
        LiveWallpaperApplier.applyLiveWallpaper(getApplicationContext(), mInfo.packagePath, dfPath, eventType,
                false, mInfo, applyInfo -> onLiveWallpaperApplyResult(eventType, applyInfo));
    }

    private void onLiveWallpaperApplyResult(int eventType, LiveWallpaperApplyInfo applyInfo) {
        mLiveWallpaperApplyViewModel.handleLiveWallPaperApplyResult(mInfo, eventType, applyInfo);
    }

    /**
     * Decides when the toolbar may render for mInfo. Items needing payment wait for the payed
     * list: the first time, an observer is attached and a server check started; afterwards the
     * cached list is replayed. Free items set the pending flag and render at once.
     */
    private void doPayedListCheck() {
        if (mInfo.isNeedPayItem()) {
            // 已支付的hitopId列表查询
            if (CollectionUtils.isEmpty(checkPayedList)) {
                ExtFunsKt.observer(detailModel.getPayedList(),
                        this, Lifecycle.State.STARTED,
                        (Function1<List<Integer>, Unit>) (payedList) -> {
                            payedListChanged(payedList);
                            return null;
                        });
                // 检查已经支付过后台是否收到回调的接口，在需要支付的地方检查
                detailModel.onCheckPayedListTask(mInfo.onlineResType);
            } else {
                payedListChanged(checkPayedList);
            }
        } else {
            mPendingPayedListForToolbar = true;
            WallpaperUtils2.initToolBarLayout(getApplicationContext(), mToolbarGroupLayout, mInfo, popShow, isAudit,
                    isFavDisable);
        }
    }
    /**
     * 收藏or取消收藏
     */
    private void favItem() {
        // The current selection decides the action: selected means remove (operation 0, click
        // event '15'), unselected means add (operation 1, event '8'). The click is reported before
        // the login and network checks, so it is counted even when they stop the request.
        boolean isFav = mToolbarGroupLayout.getFavBtnSelected();
        String eventId = isFav ? "15" : "8";
        reportClickEvent(eventId);
        int favoriteOperation = isFav ? 0 : 1;
        if (mInfo != null && mToolbarGroupLayout != null) {
            // Without an account the login flow starts instead; loginSuccess then queries the
            // detail and fav state again.
            if (!AccountManager.INSTANCE.hasLoginAccount(this)) {
                LogUtil.info(TAG, "fav not login");
                detailModel.loginAccount(this);
                return;
            }
            if (!NetWorkUtil.isNetworkAvailable(this)) {
                ThemeHelper.showToastNow(getString(R.string.no_internet_prompt_message));
                return;
            }
            // 设置按钮不可点击，等待网络回调后解开
            mToolbarGroupLayout.setFavBtnEnable(false);
            LogUtil.info(TAG, "onFavClick favorateOperation = " + favoriteOperation);
            detailModel.changeFavResListStatus(String.valueOf(mInfo.serviceId),
                    mInfo.getRescType(), favoriteOperation, mInfo.resId);
        }
    }

    /**
     * Reports exposure of the gold-coin exchange button. needShowBuy true (panel open) matches
     * button types 0 and 1; false (toolbar) matches types 2 to 5. Example: type 3 with false
     * reports and sets the flag; type 1 with false reports nothing. Missing incentive data gives
     * type -1, which matches neither.
     */
    private void goldCoinExchangeExposureEvent(boolean needShowBuy) {
        // The once-per-resume guard applies only when needShowBuy is false; each panel opening
        // reports again. Audit mode and a toolbar without a buy button never report.
        if (mToolbarGroupLayout == null || (!needShowBuy && exchangeButtonExposure)
                || !mToolbarGroupLayout.needShowBuyButton(mInfo) || isAudit) {
            return;
        }
        IncentiveCommonManager incentiveCommonManager = IncentiveCommonManager.INSTANCE;
        int themeDetailButtonType = incentiveCommonManager.getIncentiveData() != null
                ? incentiveCommonManager.getIncentiveData().getThemeDetailButtonType() : -1;
        boolean needExposureReport = needShowBuy && (themeDetailButtonType == 0 || themeDetailButtonType == 1)
                || !needShowBuy && (themeDetailButtonType == 2 || themeDetailButtonType == 3
                || themeDetailButtonType == 4 || themeDetailButtonType == 5);
        if (needExposureReport) {
            String detailButtonGroupId = incentiveCommonManager.getIncentiveData() != null
                    ? incentiveCommonManager.getIncentiveData().getDetailButtonGroupId() : null;
            ExposureReporter.getInstance().detailPageGoldCoinExchangeExposure("",
                    String.valueOf(themeDetailButtonType), incentiveCommonManager.userType(),
                    detailButtonGroupId);
            exchangeButtonExposure = true;
        }
    }

    /**
     * Rebuilds the toolbar from scratch, since initLayout runs again on configuration changes and
     * old views must not stack. Newer UI versions use ThemeToolBar (immersive style on 11.0);
     * older ones use ThemeAnToolBar with a start padding and a black return icon.
     */
    private void initActionBar() {
        FrameLayout actionBarLayout = (FrameLayout) findViewById(R.id.theme_detail_actionbar_layout);
        actionBarLayout.removeAllViews();
        Toolbar actionBar;
        if (DeviceBox.isMagicUi9()) {
            actionBar = new ThemeToolBar(this);
            if (ThemeConstants.IS_MAGIC_11_0) {
                ((ThemeToolBar) actionBar).setToolbarViewStyleType(SceneType.Immersive.getMode());
            }
            actionBarLayout.addView(actionBar);
        } else {
            actionBar = new ThemeAnToolBar(this);
            actionBar.setPadding(Box.dimen(this, R.dimen.hitop_noti_layout_w), 0, 0, 0);
            actionBarLayout.addView(actionBar);
        }
        setActionBar(actionBar);
        ActionBar actionBarCompat = getActionBar();
        if (mInfo != null) {
            actionBarCompat.setTitle(null);
        }
        actionBarCompat.setSplitBackgroundDrawable(null);
        actionBarCompat.setBackgroundDrawable(null);
        actionBarCompat.setDisplayHomeAsUpEnabled(true);
        if (DeviceBox.isMagicUi9()) {
            setHomeAsUp(actionBarCompat);

            if (actionBar instanceof HnToolBar) {
                setImmersiveEffectEnable((HnToolBar) actionBar);
            }
        } else {
            actionBarCompat.setHomeAsUpIndicator(R.mipmap.header_icon_return_black);
        }
        actionBar.setNavigationOnClickListener(this::onActionBarNavClick);
    }

    /**
     * Used only when loading fails: shows the separate empty-page toolbar. Its back button still
     * asks about unapplied paid resources, but then always goes back through ExternalHelper and
     * finishes, without the poster branch.
     */
    private void initEmptyActionBar() {
        RelativeLayout emptyActionLayout = findViewById(R.id.empty_page_action_bar_layout);
        emptyActionLayout.setVisibility(View.VISIBLE);
        HnToolBar hnToolBar = findViewById(R.id.theme_detail_empty_actionbar);
        setActionBar(hnToolBar);
        ActionBar emptyActionBarCompat = getActionBar();

        emptyActionBarCompat.setTitle(null);
        emptyActionBarCompat.setSplitBackgroundDrawable(null);
        emptyActionBarCompat.setBackgroundDrawable(null);
        setHomeAsUp(emptyActionBarCompat);
        hnToolBar.setNavigationOnClickListener(this::onEmptyNavClick);
    }

    /**
     * Builds the page once data is available and again on each configuration change: toolbar,
     * pager, observers, detail query, payed and download status, VIP check and detail panel.
     * Observers are attached before queryResDetail so its results reach the caches. The pager is
     * positioned from detailModel's stored index, so the same item stays on screen after a
     * rebuild.
     */
    private void initLayout() {
        initActionBar();
        mGallery = (HwViewPager) findViewById(R.id.theme_detail_gl_viewpager);
        mGallery.setOffscreenPageLimit(1);
        mToolbarGroupLayout = (ToolBarGroupLayout) findViewById(R.id.id_theme_toolbar_layout);
        mToolbarGroupLayout.setCanShow(!isAudit);
        mToolbarGroupLayout.setListner(this);
        mToolbarGroupLayout.setVipClickListener(this);
        mToolbarGroupLayout.setFavClickListener(this);
        mToolbarGroupLayout.setActivity(this);
        mToolbarGroupLayout.setKeyguardManager(keyguardManager);
        // First child of the decor view; onResume and refreshWindowInsets request insets on it.
        mRootView = ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
        setHideNavBarNew(mToolbarGroupLayout);
        observeTagList();
        observeFavState();
        detailModel.queryResDetail(!isFavDisable, String.valueOf(mInfo.serviceId),
                mInfo.version, mInfo.getRescType());

        LocalPagerAdapter adapter = new LocalPagerAdapter(this);
        adapter.setData(mInfos);
        mGallery.setAdapter(adapter);

        mGallery.setOnPageChangeListener(new HwViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int po) {
                // Order matters: exposure for the old page is reported while mInfo and startTime
                // still describe it, then the index is stored so a rebuild restores it, then
                // updateView and checkResDetail switch mInfo, and startTime starts the next
                // window.
                pageExposure("wallpaper_detail", true);
                detailModel.setWpCurrentIndex(po);
                updateView(po);
                checkResDetail(po);
                checkRankingListTag(mInfo);
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mGallery.setCurrentItem(detailModel.getWpCurrentIndex());
        updateStatus();

        detailModel.getVipState().observe(this, vipState -> onVipStateUpdate(vipState));

        // 发送vip信息查询广播
        detailModel.onCheckVipStateTask();

        // Audit mode hides the VIP button.
        if (isAudit) {
            mToolbarGroupLayout.setVipBtnVisibility(View.GONE);
        }

        initPopView();

        LogUtil.info(TAG, "[ToolbarTrace] initLayout: render, mPendingPayedListForToolbar="
                + mPendingPayedListForToolbar);
        // Renders here only once the payed state is settled; otherwise payedListChanged renders
        // later. In audit mode a downloaded file with no theme record relabels the right button
        // with the exchange-success text.
        if (mPendingPayedListForToolbar) {
            WallpaperUtils2.initToolBarLayout(getApplicationContext(), mToolbarGroupLayout, mInfo, false, isAudit,
                    isFavDisable);
            DownloadInfo path = DownloadInfo.queryDownloadItem(mInfo.serviceId);
            DownloadInfo themeInfo = DownloadInfo.queryDownloadItemByResId(mInfo.resId);
            if (!mInfo.isRunning() && path != null && !TextUtils.isEmpty(path.filePath)
                    && new File(path.filePath).exists() && themeInfo == null && isAudit) {
                mToolbarGroupLayout.setRightProButText(getResources()
                        .getString(R.string.nav_pay_excharge_success));
            }
        }
        goldCoinExchangeExposureEvent(false);
    }

    /**
     * Lifts the bottom tool bar above the navigation bar: its bottom margin is the navigation
     * bar's height (0 where WindowManager adds none: gesture navigation, floating or split window).
     */
    private void setHideNavBarNew(ToolBarGroupLayout toolBarGroup) {
        if (toolBarGroup == null || !(toolBarGroup.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) toolBarGroup.getLayoutParams();
        mlp.bottomMargin = com.hihonor.android.thememanager.common.WindowManager.INSTANCE.getBottomHeight(this, 0);
        toolBarGroup.setLayoutParams(mlp);
    }

    /**
     * Creates the detail panel and wires the double-wallpaper container: its flip gesture opens or
     * closes the panel through onPopViewAction, and any touch dismisses the guide. onIncentiveData
     * calls it again, replacing the panel.
     */
    private void initPopView() {
        wallpaperDetailView = createDetailView();
        linearLayoutEx.setOnFlipListener(type -> onPopViewAction(type));
        linearLayoutEx.setOnTouchViewListener(() -> dismissGuideFromPopView());
    }

    /**
     * Idempotent: one 'wallpaper_loop' thread and one handler per activity.
     * HandlerThread.getLooper waits until the thread has its looper and returns null only if the
     * thread is not alive, in which case no handler is made and later sends are skipped.
     */
    private void initServiceHandler() {
        if (mServiceHandler != null) {
            return;
        }
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("wallpaper_loop");
            mHandlerThread.start();
        }
        Looper looper = mHandlerThread.getLooper();
        if (looper != null) {
            mServiceHandler = new ServiceMessageHandler(looper);
        }
    }

    /**
     * isNeedShowDialog lets a recreated activity re-show the progress dialog for an apply still in
     * flight. The apply result is observed with this lifecycle, so it is delivered on the main
     * thread.
     */
    private void initViewModel() {
        mLiveWallpaperApplyViewModel = new ViewModelProvider(this).get(LiveWallpaperApplyViewModel.class);
        if (mLiveWallpaperApplyViewModel.isNeedShowDialog()) {
            showProgressDialog();
        }
        mLiveWallpaperApplyViewModel.getApplyResult().observe(this, this::handleApplyResult);
    }

    /**
     * Decides whether the gold-coin exchange can go on. When the cost is unknown (0 or less) the
     * server is asked for cost and agreement state; otherwise the local agreement cache decides.
     * Example: local cost 0, server cost 30, agreement signed, 50 coins held: cost becomes 30, the
     * flag is cached, and adjustUIWithGoldCoins gets 30 and 50, which is enough.
     */
    private void judgingCoins(boolean showDialog) {
        if (mInfo == null) {
            return;
        }
        GoldCoinInfo goldCoinInfo = IncentiveCommonManager.INSTANCE.getGoldCoinInfo();
        GoldCoinData goldCoinData = goldCoinInfo.getData();
        // A missing data block counts as a balance of 0 coins.
        int hasCoinNum = goldCoinData != null ? goldCoinData.getTotalCoins() : 0;
        if (mInfo.getCostCoins() <= 0L) {
            // The balance read now is what the callback later compares against the cost.
            int hasCoin = hasCoinNum;
            NetHelper.INSTANCE.obtainPayResultWithCallback(mInfo,
                    (Function1<ResPayInfoResponse, Unit>) responseData -> {
                        if (showDialog) {
                            // With dialogs requested, this false call pairs with the true call
                            // obtainedGoldCoins makes before the coin query.
                            PurchaseUtils.showDialog(OnlineWallpaperPreviewLowActivity.this, false, TAG);
                        }
                        boolean hasSignedAgreement;
                        // A null response counts as unsigned; a success response wins and caches a
                        // signed agreement; a failure response falls back to the local cache.
                        if (responseData == null) {
                            LogUtil.error(TAG, "judgingCoins queryCostCoins failed");
                            hasSignedAgreement = false;
                        } else if (responseData.success()) {
                            LogUtil.info(TAG, "judgingCoins: ResPayInfoResponse.success, hasSignAgreement="
                                    + responseData.getHasSignAgreement());
                            // A null server cost becomes 0, which counts as enough for any balance
                            // of 0 or more.
                            mInfo.setCostCoins(responseData.getCostCoins() == null ? 0
                                    : responseData.getCostCoins());
                            if (responseData.getHasSignAgreement()) {
                                updateHasSignAgreementStatus(String.valueOf(mInfo.serviceId), true);
                            }
                            hasSignedAgreement = responseData.getHasSignAgreement();
                        } else {
                            hasSignedAgreement = checkHasSignAgreement(String.valueOf(mInfo.serviceId));
                            LogUtil.info(TAG, "judgingCoins: ResPayInfoResponse.fail, "
                                    + "use local cache, hasSignedAgreement=" + hasSignedAgreement);
                        }

                        // An unsigned agreement stops the flow here; the toast appears only for
                        // user-started checks.
                        if (!hasSignedAgreement) {
                            LogUtil.info(TAG, "judgingCoins: Agreement not signed, blocking access.");
                            if (showDialog) {
                                ToastUtils.showShort(R.string.need_sign_agreement_to_free_use);
                            }
                            return null;
                        }

                        // The long cost is narrowed to int before the comparison.
                        int costCoins = (int) mInfo.getCostCoins();
                        adjustUIWithGoldCoins(showDialog, costCoins, hasCoin);
                        return null;
            });

            return;
        }

        // Known cost: only the locally cached agreement flag is checked, with no server call.
        if (!checkHasSignAgreement(String.valueOf(mInfo.serviceId))) {
            LogUtil.info(TAG, "judgingCoins: Agreement not signed, blocking access.");
            if (showDialog) {
                PurchaseUtils.showDialog(this, false, TAG);
                ToastUtils.showShort(R.string.need_sign_agreement_to_free_use);
            }
            return;
        }

        int costCoins = (int) mInfo.getCostCoins();
        if (showDialog) {
            PurchaseUtils.showDialog(this, false, TAG);
        }
        adjustUIWithGoldCoins(showDialog, costCoins, hasCoinNum);
    }
    /**
     * Toolbar back: if a paid or incentive resource is still unapplied, dialog type 4 is raised
     * instead of leaving. Otherwise a poster launch finishes every activity and any other launch
     * goes back through ExternalHelper and finishes.
     */
    private void onActionBarNavClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // 判断页面是否为（赠送、领取）未应用资源 未应用资源，sp 记录，不为空
        PayResRemindDialog.checkBeforeExitPage(detailModel.getFinishPayOrIncentive(), mInfo,
                () -> {
                    detailModel.showDialog(4);
                    return null;
                },
                () -> {
                    if (fromPoster) {
                        ActivityMgr.INSTANCE.finishAll(false);
                    } else {
                        ExternalHelper.INSTANCE.back(this, false);
                        finish();
                    }
                    return null;
                });
        NBSActionInstrumentation.onClickEventExit();
    }
    /**
     * Dialog type 4 is the pay reminder; positiveClick and negativeClick handle its buttons.
     */
    private void onDialogEvent(Integer eventId) {
        if (eventId == 4) {
            showPayResRemindDialog();
        }
    }

    private void onEmptyNavClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        PayResRemindDialog.checkBeforeExitPage(detailModel.getFinishPayOrIncentive(), mInfo,
                () -> {
                    detailModel.showDialog(4);
                    return null;
                },
                () -> {
                    ExternalHelper.INSTANCE.back(this, false);
                    finish();
                    return null;
                });
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The VipState value itself is not read; vipStateChanged asks VipManager directly.
     */
    private void onVipStateUpdate(VipState vipState) {
        vipStateChanged();
    }
    // 详情弹窗的收起或展开
    private void onPopViewAction(int type) {
        // Type 1 hides an open panel. Other types rebuild the panel if it was dropped and open it
        // only while the sheet is hidden, so repeated gestures do not stack views.
        if (1 == type) {
            if (mBottomSheet.getSheetState() != HwBottomSheet.SheetState.HIDDEN) {
                dismissPopWindow();
                mBottomSheet.setSheetState(HwBottomSheet.SheetState.HIDDEN);
                detailContainer.setVisibility(View.GONE);
            }
        } else {
            if (wallpaperDetailView == null) {
                wallpaperDetailView = createDetailView();
            }
            if (wallpaperDetailView != null && mBottomSheet.getSheetState() == HwBottomSheet.SheetState.HIDDEN) {
                showDetailContainer();
            }
        }
    }

    // 用于弹popView时隐藏引导的逻辑
    private void dismissGuideFromPopView() {
        dismissGuide();
    }

    /**
     * The Message carries only obj and arg1 stays 0, so on this path failures show the generic
     * apply-failure text, never the PKG_ERROR one.
     */
    private void handleApplyResult(LiveWallpaperApplyResult result) {
        Message msg = Message.obtain();
        msg.obj = result.getApplyResult();
        completeApplyLiveWallpaper(msg, result.getErrorMsg(), result.getErrorSource());
    }

    /**
     * Every answer is cached by id so swiping back restores the button without a query; only the
     * item on screen updates the button.
     */
    private void onFavStateUpdated(FavState result) {
        wallPaperFavState.put(result.getHitopId(), result.getState());
        if (String.valueOf(mInfo.serviceId).equals(result.getHitopId())) {
            mToolbarGroupLayout.setFavBtnSelected(result.getState());
        }
    }

    /**
     * Re-enables the fav button that favItem disabled, whatever the outcome.
     */
    private void handleFavChangeResult(ChangeFavListRspData result) {
        mToolbarGroupLayout.setFavBtnEnable(true);
        showResFavResult(result);
    }

    /**
     * An entry is stored even when the list is null, so checkResDetail will not query that id
     * again. mInfo and the panel change only for the item on screen with a non-null list.
     */
    private void onTagListUpdated(ResTagList result) {
        // 保存Tag到缓存
        wallPaperTagList.put(result.getHitopId(), result.getTagList());
        if (String.valueOf(mInfo.serviceId).equals(result.getHitopId()) && null != result.getTagList()) {
            mInfo.tagList = result.getTagList();
            if (wallpaperDetailView != null) {
                wallpaperDetailView.changeTagList(result.getTagList(), mInfo.getRescType());
            }
        }
    }

    /**
     * Returns null typed as Unit so it fits the Kotlin function callbacks of checkBeforeExitPage.
     */
    private Unit showBackExitDialog() {
        detailModel.showDialog(4);
        return null;
    }

    /**
     * Unlike the toolbar path, system back passes true to ExternalHelper first and then either
     * finishes every activity for a poster launch or finishes this one.
     */
    private Unit finishAfterBackConfirm() {
        ExternalHelper.INSTANCE.back(this, true);
        if (fromPoster) {
            ActivityMgr.INSTANCE.finishAll(false);
        } else {
            finish();
        }
        return null;
    }

    /**
     * Base price handling, run 200 ms after payedPriceChanged closes the panel.
     */
    private void onPayedPriceChangedMain(int price) {
        super.payedPriceChanged(price);
    }

    /**
     * 详情bottomSheet处于隐藏状态时将其展开
     */
    private void expandDetailSheet() {
        if (mBottomSheet.getSheetState() == HwBottomSheet.SheetState.HIDDEN) {
            mBottomSheet.setSheetState(HwBottomSheet.SheetState.EXPANDED);
        }
    }

    private void observeFavState() {
        // With favourites off or in audit mode the button is hidden and no observers are attached,
        // so fav results are never cached.
        if (isFavDisable || isAudit) {
            LogUtil.info(TAG, "observeFavState  fav disable");
            mToolbarGroupLayout.setFavBtnVisible(View.GONE);
            return;
        }
        mToolbarGroupLayout.setFavBtnVisible(View.VISIBLE);
        detailModel.getFavStatus().observe(this, result -> onFavStateUpdated(result));
        detailModel.getFavStatusChange().observe(this, result -> handleFavChangeResult(result));
    }

    private void observeTagList() {
        detailModel.getTagList().observe(this, result -> onTagListUpdated(result));
    }

    /**
     * Two modes. With showDialog (a user tap) the balance is always fetched fresh, and failure
     * shows an unavailable toast, reports an empty click and pairs the wait-state call with false.
     * Without it (startup, coin events, data load) a cached successful balance is reused and a
     * failed refresh is silent. Both continue in judgingCoins.
     */
    private void obtainedGoldCoins(Boolean showDialog) {
        if (showDialog) {
            PurchaseUtils.showDialog(this, true, TAG);
            IncentiveCommonManager.INSTANCE.queryGoldCoins((Function1<GoldCoinInfo, Unit>) data -> {
                if (data == null || !data.success()) {
                    ToastUtils.showShort(R.string.free_receive_service_unavailable);
                    goldCoinExchangeClickEvent("");
                    PurchaseUtils.showDialog(OnlineWallpaperPreviewLowActivity.this, false, TAG);
                    return null;
                } else {
                    judgingCoins(showDialog);
                    return null;
                }
            });
            return;
        }

        IncentiveCommonManager incentiveCommonManager = IncentiveCommonManager.INSTANCE;
        GoldCoinInfo goldCoinInfo = incentiveCommonManager.getGoldCoinInfo();
        if (goldCoinInfo != null && goldCoinInfo.success()) {
            judgingCoins(showDialog);
        } else {
            incentiveCommonManager.queryGoldCoins((Function1<GoldCoinInfo, Unit>) data -> {
                if (data == null || !data.success()) {
                    return null;
                } else {
                    judgingCoins(showDialog);
                    return null;
                }
            });
        }
    }
    /**
     * Content id comes from mInfo, else the 'service_id' extra, else -1. hasLock is null without a
     * lock utility; special is true when a lock state is known or the report closes the page
     * window. The window spans startTime to now.
     */
    private void pageExposure(String pageId, boolean isClose) {
        int contentId = -1;
        if (mInfo != null) {
            contentId = mInfo.serviceId;
        } else if (safeIntent != null) {
            contentId = safeIntent.getIntExtra("service_id", contentId);
        }
        Boolean hasLock = byPassLockUtil != null ? byPassLockUtil.getIsByPassLock(fromPoster, keyguardManager) : null;
        boolean special = (hasLock != null) || isClose;
        ExposureReporter.getInstance().resDetailExposure(contentId, pageId, "",
                sortRankFromBean, startTime, System.currentTimeMillis(),
                mInfo, special, hasLock, null);
    }

    /**
     * Applies the payed id list to mInfo and marks the payed state settled for toolbar rendering.
     * mIsPayedSuccess is consumed once: with a matching id it finishes the pay flow and reports
     * completion; without one it triggers a pay error check.
     */
    private void payedListChanged(List<Integer> payedList) {
        LogUtil.info(TAG, "payedListChanged");
        LogUtil.info(TAG, "[ToolbarTrace] payedListChanged: pending=" + mPendingPayedListForToolbar);
        mPendingPayedListForToolbar = true;
        if (CollectionUtils.isEmpty(payedList)) {
            // The -1 sentinel makes checkPayedList non-empty, so doPayedListCheck replays it
            // instead of attaching another observer.
            checkPayedList = new ArrayList<>();
            // 加一个标志位以保证首次防空列表判断为异常情况
            checkPayedList.add(-1);
        } else {
            checkPayedList = payedList;
        }

        boolean isPayed = false;
        // Membership is checked on the received list, not the sentinel. Example: [101, 205] with
        // serviceId 205 marks the item payed; an empty list never does.
        if (mInfo != null && !CollectionUtils.isEmpty(payedList)
                && payedList.contains(mInfo.getServiceId())) {
            isPayed = true;
        }
        if (isPayed) {
            mInfo.setPayed(true);
            mInfo.resTypeToUser = ThemeSourceManager.INSTANCE.initResTypeToUser(mInfo);
            // Subclass hook runs before the record is saved and the toolbar redrawn.
            checkPayedHitopList(mInfo.getServiceId());
            ThemeSourceManager.INSTANCE.saveDownloadDBAsync(mInfo);

            LogUtil.info(TAG, "[ToolbarTrace] payedListChanged-isPayed: pending=" + mPendingPayedListForToolbar
                    + " isNeedOrder=" + mInfo.isNeedOrder());
            WallpaperUtils2.initToolBarLayout(getApplicationContext(), mToolbarGroupLayout, mInfo, popShow, isAudit,
                    isFavDisable);
            if (mIsPayedSuccess) {
                LogUtil.info(TAG, "payedListChanged finishPay");
                detailModel.setFinishPayOrIncentive(true);
                ResourcePayMetricsHelper.reportCompletePayEvent("0", "", "");
                mIsPayedSuccess = false;
            }
            String sourcePage = getIntent().getStringExtra("sourcePage");
            if (sourcePage == null) {
                sourcePage = "";
            }
            // mIsPayedSuccess is false by this point, so the toast depends only on whether the
            // entry page starts with 'OverallRetentionDialogActivity'.
            if (sourcePage.startsWith("OverallRetentionDialogActivity") && mIsPayedSuccess == false) {
                ToastUtils.showShort(getString(R.string.overallretentiondialog_to_apply_toast));
            }
        } else {
            LogUtil.info(TAG, "[ToolbarTrace] payedListChanged-pendingDone: isPayed=" + isPayed);
            WallpaperUtils2.initToolBarLayout(getApplicationContext(), mToolbarGroupLayout, mInfo, popShow, isAudit,
                    isFavDisable);
            if (mIsPayedSuccess) {
                if (mInfo != null) {
                    detailModel.doPayErrorReportCheck(mInfo.serviceId, mInfo.onlineResType);
                }
                mIsPayedSuccess = false;
            }
        }
    }

    private void reportClickEvent(String eventId) {
        if (mInfo == null) {
            return;
        }
        ClickReportHelper.getInstance().resActionClickEvent(eventId, String.valueOf(mInfo.serviceId), "",
                sortRankFromBean);
    }

    /**
     * 壁纸专用营销任务上报
     *
     * @param info 壁纸
     * @param taskType 营销任务Id
     */
    private void reportMarketingSpecificTaskForWallpaper(WallPaperInfo info, String taskType) {
        // Id fallback: a non-positive serviceId is replaced by the package path's hash when a path
        // exists, and a non-positive online type by 2.
        int wallId = info.serviceId;
        if (wallId <= 0 && !TextUtils.isEmpty(info.packagePath)) {
            wallId = info.packagePath.hashCode(); // wallId小于等于0则用当前壁纸路径的hashcode生成wallId
        }
        int resType = info.onlineResType > 0 ? info.onlineResType : 2;
        reportMarketingSpecificTask(wallId, resType, taskType);
    }

    /**
     * Requests ad config only outside China and outside the A&M group. An item from the one fixed
     * designer id is excluded unless official-resource ads are allowed. A resource id and a
     * non-zero type are also required; the paid flag is 1 when price is above 0.
     */
    private void requestOverseaDetailAdConfig(WallPaperInfo info) {
        // 1、判断是否可以显示广告
        boolean isAdSupportFromSettingOnline = AgreeRepo.isAdSupportFromSettingOnline();
        boolean isAdSupportOfficialResourceOnline = AgreeRepo.isAdSupportOfficialResourceOnline();
        // 2、deeplinkFrom来自cube或者setting
        int isDeeplinkFrom = (deeplinkFrom == "cube" || deeplinkFrom == "setting") ? 1 : 0;
        // 3、不在中国、A&M
        if ((isAdSupportOfficialResourceOnline
                || !TextUtils.equals(info.designerId, "42c13440e4004fd392a77baa3068f04d"))
                && (isAdSupportFromSettingOnline || isDeeplinkFrom == 0) && !GrsHelper.INSTANCE.isChina()
                && !AgreeRepo.isAMGroup()) {
            String resId = info.resId;
            String sid = String.valueOf(info.serviceId);
            int resType = info.getRescType();
            double price = info.price;

            boolean isPaid = price > 0;

            if (!TextUtils.isEmpty(resId) && resType != 0) {
                detailModel.loadDetailOverseaAdFromCache(sid, resType, isPaid ? 1 : 0, this);
            }
        } else {
            LogUtil.info(TAG, "requestOverseaDetailAdConfig don't request ad");
        }
    }

    /**
     * Restores the progress bar from the download manager while mInfo is downloading. Only values
     * strictly between 0 and 100 are applied, so 0 or 100 leave the button as rendered.
     */
    private void setProgress() {
        if (mToolbarGroupLayout == null) {
            return;
        }
        if (mInfo != null && mInfo.isDownloading()) {
            DownloadCommandManager downloadCommandManager = DownloadCommandManager.getInstance();
            DownloadInfo downloadInfo = downloadCommandManager.getDownload(mInfo.serviceId);
            if (downloadInfo != null) {
                int progress = downloadInfo.getProgress();
                if (progress > 0 && progress < 100) {
                    mToolbarGroupLayout.setRightProButProgress(progress);
                }
            }
        }
    }

    /**
     * clickedType 1 starts download type 5, the exchange itself. Any other value reports a
     * gold-coin click and opens the welfare center with the item's id and type, or nulls without
     * an item. The positive label follows isEnough.
     */
    private void showFreeToReceiveDialog(Context context, Boolean isEnough, String message, int clickedType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId());
        builder.setMessage(message);
        builder.setTitle(R.string.goldcoin_use_for_exchange);
        builder.setPositiveButton(isEnough ? R.string.goldcoin_use_for_exchange : R.string.go_to_get,
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickedType == 1) {
                    download(5);
                } else {
                    if (mInfo != null) {
                        ClickReportHelper.getInstance().makeGoldCoinClick(String.valueOf(
                                mInfo.serviceId), "0");
                    }
                    IncentiveCommonManager incentiveCommonManager = IncentiveCommonManager.INSTANCE;
                    String resourcesId = mInfo != null ? "" + mInfo.serviceId : null;
                    String resourcesType = mInfo != null ? mInfo.getResType() : null;
                    incentiveCommonManager.startToWelfareCenterActivity(false, resourcesId, resourcesType);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new OnlineWallpaperPreviewLowActivity$CancelClickListener());
        Dialog dialog = builder.create();
        ThemeHelper.setTransparencyType(dialog);
        dialog.show();
    }
    /**
     * One dialog instance is reused, and show is skipped while it is already visible.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = createProgressDialog();
        }
        if (!mProgressDialog.isShowing()) {
            ThemeHelper.setTransparencyType(mProgressDialog);
            mProgressDialog.show();
        }
    }

    /**
     * Outcome branches in order: add success, cancel success, resource hidden, list full, other
     * failure. Only the two successes update the cache and, for the item on screen, the button;
     * each branch reports its own analytics code.
     */
    private void showResFavResult(ChangeFavListRspData favStateChange) {
        if (favStateChange == null) {
            LogUtil.info(TAG, "showResFavResult favStateChange == null");
            return;
        }
        if (favStateChange.isSuccess() && favStateChange.isFavAction()) {
            AIMagicClickInfo click = AIMagicClickInfo.buildFromItemInfo(mInfo);
            AnalyticsEventReporter.getInstance().collectEvent(click, true, "1", "8");
            if (TextUtils.equals(favStateChange.getHitopId(), String.valueOf(mInfo.serviceId))) {
                mToolbarGroupLayout.setFavBtnSelected(true);
            }
            wallPaperFavState.put(favStateChange.getHitopId(), true);
            ThemeHelper.showShortToast(getResources().getString(R.string.favorite_add_toast));
        } else if (favStateChange.isSuccess() && favStateChange.isCancelFavAction()) {
            AIMagicClickInfo click = AIMagicClickInfo.buildFromItemInfo(mInfo);
            AnalyticsEventReporter.getInstance().collectEvent(click, true, "2", "15");
            if (TextUtils.equals(favStateChange.getHitopId(), String.valueOf(mInfo.serviceId))) {
                mToolbarGroupLayout.setFavBtnSelected(false);
            }
            wallPaperFavState.put(favStateChange.getHitopId(), false);
            ThemeHelper.showShortToast(getResources().getString(R.string.favorite_cancel_toast));
        } else if (favStateChange.isFavResHide()) {
            AIMagicClickInfo click = AIMagicClickInfo.buildFromItemInfo(mInfo);
            AnalyticsEventReporter.getInstance().collectEvent(click, true, "5", "8");
            ThemeHelper.showShortToast(getResources().getString(R.string.favorate_full_res_hide));
        } else if (favStateChange.isFavFull()) {
            AIMagicClickInfo click = AIMagicClickInfo.buildFromItemInfo(mInfo);
            AnalyticsEventReporter.getInstance().collectEvent(click, true, "3", "8");
            ThemeHelper.showShortToast(getResources().getString(R.string.favorite_full_toast));
        } else {
            AIMagicClickInfo click = AIMagicClickInfo.buildFromItemInfo(mInfo);
            AnalyticsEventReporter.getInstance().collectEvent(click, false, "4", "8");
            ThemeHelper.showShortToast(getResources().getString(R.string.net_plugin_fullscreen_loading_faild));
        }
    }

    /**
     * Starts an update download once checkResBeforeApply approves. A free item whose rights need
     * no payment gets '1|1'. The download type is 3 when noPay holds, else 1. preWorkForUpdate
     * gets the existing record, looked up by resId in audit mode and by serviceId otherwise, which
     * may be null.
     */
    private void update() {
        ThemeSourceManager.VipCheckData vipCheckData = new ThemeSourceManager.VipCheckData();
        vipCheckData.setResTypeToUser(mInfo.resTypeToUser);
        vipCheckData.setUpdateCheck(true);
        vipCheckData.setPayedInfo(mInfo.isNeedPayItem());
        boolean errorCode = false;
        if (ThemeSourceManager.INSTANCE.checkResBeforeApply(vipCheckData)) {
            if (!isAudit) {
                DownloadMetricsHelper.reportStartDownloadEvent(mInfo, "5");
            }
            if (!mInfo.isNeedPayItem() && ThemeSourceManager.INSTANCE.noPay(mInfo.resTypeToUser)) {
                mInfo.resTypeToUser = "1|1";
            }
            DownloadInfo info = isAudit ? DownloadInfo.queryDownloadItemByResId(mInfo.resId) :
                    DownloadInfo.queryDownloadItem(mInfo.serviceId);
            DownloadHelper.preWorkForUpdate(info);
            errorCode = download(ThemeSourceManager.INSTANCE.noPay(mInfo.resTypeToUser) ? 3 : 1);
        }
        LogUtil.info(TAG,
                "update current Wallpaper startUpdate = " + errorCode + " resTitle = " + mInfo.title);
    }

    /**
     * 更新签署协议状态
     *
     * @param serviceId 资源serviceId
     * @param hasSigned 是否已签署
     */
    private void updateHasSignAgreementStatus(String serviceId, boolean hasSigned) {
        // false is never written, so a cached true is never cleared by this method.
        if (hasSigned && !TextUtils.isEmpty(serviceId)) {
            String hasSignAgreementKey = "hasSignAgreement_" + serviceId;
            MMKVManager mmkv = MMKVManager.getInstance();
            mmkv.encode(hasSignAgreementKey, true);
        }
    }

    private void vipStateChanged() {
        VipManager vipManager = VipManager.INSTANCE;
        LogUtil.info(TAG, "vipStateChanged " + vipManager.isVipUser());
        // Re-renders only when the item needs an order and the user is a VIP; other VIP changes
        // leave the toolbar as is.
        if (mInfo.isNeedOrder() && vipManager.isVipUser()) {
            LogUtil.info(TAG, "[ToolbarTrace] vipStateChanged: pending=" + mPendingPayedListForToolbar);
            WallpaperUtils2.initToolBarLayout(getApplicationContext(), mToolbarGroupLayout, mInfo, popShow, isAudit,
                    isFavDisable);
        }
    }

    /**
     * Removes the download for the item on screen and reports a cancel; the record is built from
     * mInfo, so mInfo must match the running download.
     */
    public void cancel() {
        checkDownloadInfo();
        DownloadInfo downInfo = new DownloadInfo(mInfo);
        DownloadCommandManager.getInstance().removeDownload(downInfo);
        AIMagicClickInfo clickInfo = AIMagicClickInfo.buildFromDownloadInfo(downInfo);
        AnalyticsEventReporter.getInstance().downloadEvent(clickInfo, false, "cancel");
    }

    /**
     * Hook for subclasses, called when payedListChanged finds the current item payed.
     */
    protected void checkPayedHitopList(Integer serviceId) {
    }

    /**
     * Shows the ranking tag when HttpUtils asks for it. The text and icon need views that exist
     * only after createDetailView, so before that this returns at once.
     */
    public void checkRankingListTag(ItemInfo itemInfo) {
        LogUtil.info(TAG, "checkRankingListTag");
        if (ranklingListTagView == null) {
            return;
        }
        boolean isNeedShowRankingListTag = HttpUtils.isNeedShowRankingListTag(itemInfo);
        ranklingListTagView.setVisibility(isNeedShowRankingListTag ? View.VISIBLE : View.GONE);
        if (isNeedShowRankingListTag && ranklingListTitleTv != null && ranklingListIcon != null) {
            String rankingRaceNumber = String.format(getString(R.string.module_rating_race_number),
                    itemInfo.getRanking());
            ranklingListTitleTv.setText(HttpUtils.setTextBoldItalics(itemInfo.getRankName(),
                    rankingRaceNumber));
            ranklingListIcon.setImageResource(HttpUtils.getSellPointLabelIcon(itemInfo.getRankType(), 1));
        }
    }

    /**
     * Closes the detail panel and mirrors showDetailContainer. The sheet collapses even while
     * finishing; after that check the toolbar style is restored, the panel dropped, loaded ad
     * cards shown again, the toolbar re-rendered for a closed panel and screen capture blocked
     * again.
     */
    protected void dismissPopWindow() {
        if (mBottomSheet != null) {
            detailContainerShow = false;
            mBottomSheet.collapseByForce();
            detailContainer.setVisibility(View.GONE);
        }
        if (isFinishing() || isDestroyed()) {
            LogUtil.warn(TAG, "dismissPopWindow: Activity is finishing or destroyed");
            return;
        }
        if (wallpaperDetailView != null) {
            wallpaperDetailView.changeToolBarStyle(
                    ((ViewGroup) findViewById(R.id.bottom_sheet_behavior)),
                    mToolbarGroupLayout, false);
            // The panel is dropped; onPopViewAction and restoreDetailContainer build a new one.
            wallpaperDetailView = null;
        }
        popShow = false;
        if (latestAdCardInfo != null && mOverseaAdCardWallpaperView != null) {
            mOverseaAdCardWallpaperView.update(latestAdCardInfo, true);
        }
        if (mOverseaAdCardWallpaperView != null && mOverseaAdCardWallpaperView.isAdLoaded()) {
            mOverseaAdCardWallpaperView.setVisibility(View.VISIBLE);
        }
        if (latestCpAdCardInfo != null && mOverseaCpAdCardWallpaperView != null) {
            mOverseaCpAdCardWallpaperView.update(latestCpAdCardInfo, !popShow);
        }
        if (mOverseaCpAdCardWallpaperView != null && mOverseaCpAdCardWallpaperView.isAdLoaded()) {
            mOverseaCpAdCardWallpaperView.setVisibility(View.VISIBLE);
        }

        LogUtil.info(TAG, "[ToolbarTrace] dismissPopWindow: pending=" + mPendingPayedListForToolbar);
        WallpaperUtils2.initToolBarLayout(getApplicationContext(), mToolbarGroupLayout, mInfo, false, isAudit,
                isFavDisable);
        setProgress();

        // 禁止截屏录屏
        ScreenSecureUtil.INSTANCE.disableScreenCaptureAndRecording(this, getIntent());
    }

    /**
     * Queues a download for mInfo. Callers pass 1 for a normal download, 3 for VIP or free
     * updates, 4 in audit mode, 5 after a gold-coin exchange and 6 during a time-limited
     * incentive. checkDownloadInfo runs first so progress callbacks are bound before the item
     * starts; the item type is 5 for live and 2 for static.
     */
    protected boolean download(int type) {

        mInfo.saveCoverPic();
        checkDownloadInfo();
        DownloadInfo downInfo = new DownloadInfo(mInfo);
        if (mInfo.isLiveWallpaper()) {
            downInfo.type = 5;
        } else {
            downInfo.type = 2;
        }
        return DownloadCommandManager.getInstance().addDownloadItem(this, downInfo, type, true);
    }

    @Override
    public void finish() {
        // Cancels any pending order for the item on every exit, including the worker thread's
        // finish after deletion.
        if (mInfo != null && mInfo.serviceId > 0) {
            OrderManager.getInstance().cancelPay(mInfo.serviceId);
        }
        super.finish();
    }
    @Override
    public void freePayFinish(ItemInfoMsg msg) {
        super.freePayFinish(msg);
        // Acts only for the item on screen and only if it is not payed yet: marks it payed,
        // recomputes rights, stores it and redraws.
        if (mInfo != null && msg != null && !mInfo.getPayed()
                && msg.getHitopId() == mInfo.serviceId) {
            mInfo.setPayed(true);
            mInfo.resTypeToUser = ThemeSourceManager.INSTANCE.initResTypeToUser(mInfo);
            ThemeSourceManager.INSTANCE.saveDownloadDBAsync(mInfo);
            WallpaperUtils2.initToolBarLayout(getApplicationContext(), mToolbarGroupLayout, mInfo, popShow, isAudit,
                    isFavDisable);
        }
    }

    /**
     * Entry of the free-receive flow from buttons, dialogs and the intent flag. Offline stops with
     * a toast. The service id is written to preferences before the login check; logged-in users
     * continue in obtainedGoldCoins(true).
     */
    protected void freeToReceive() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.showShort(R.string.free_receive_dialog_toast);
            return;
        }

        if (mInfo != null) {
            // Save free receive serviceId
            PreferenceUtils.writeInt("free_receive_successful_serviceid", mInfo.getServiceId());
        }

        if (!AccountManager.INSTANCE.hasLoginAccount(this)) {
            detailModel.loginAccount(this);
            goldCoinExchangeClickEvent("");
        } else {
            obtainedGoldCoins(true);
        }
    }

    @Override
    public void getDataFailed() {
        // Presenter failure callback: shows the empty page for the 'from' extra and switches to
        // the empty toolbar.
        String intentFrom = null;
        if (safeIntent != null) {
            intentFrom = safeIntent.getStringExtra("from");
        }
        showNoResources(intentFrom);
        initEmptyActionBar();
    }

    protected int getLayoutResId() {
        return R.layout.wallpapers_preview;
    }

    /**
     * Without incentive data the button type is reported as -1 and the group id as empty.
     */
    protected void goldCoinExchangeClickEvent(String goldCoinNum) {
        IncentiveCommonManager incentiveCommonManager = IncentiveCommonManager.INSTANCE;
        int themeDetailButtonType = -1;
        String detailButtonGroupId = "";

        if (incentiveCommonManager.getIncentiveData() != null
                && incentiveCommonManager.getIncentiveData() != null) {
            themeDetailButtonType = incentiveCommonManager.getIncentiveData().getThemeDetailButtonType();
            detailButtonGroupId = incentiveCommonManager.getIncentiveData().getDetailButtonGroupId();
        }

        ClickReportHelper.getInstance().detailPageGoldCoinExchangeClickEvent(goldCoinNum,
                String.valueOf(themeDetailButtonType), incentiveCommonManager.userType(), "0", detailButtonGroupId);
    }

    protected void initDataObserver() {
        detailModel.getDialog().observe(this, message -> onDialogEvent(message));
    }

    protected void initDetailOverseaCpAdDataObserver() {
        // Keeps the last ad info so panel toggles can re-apply it; the visibility argument is the
        // inverse of popShow.
        detailModel.getDetailOverseaCpAdCardInfoSource().observe(this, info -> {
            if (info != null) {
                latestCpAdCardInfo = info;
                mOverseaCpAdCardWallpaperView.update(info, !popShow);
            }
        });
    }
    protected void initDetailOverseaPageAdDataObserver() {
        detailModel.getDetailOverseaAdCardInfoSource().observe(this, info -> {
            if (info != null) {
                latestAdCardInfo = info;
                mOverseaAdCardWallpaperView.update(info, !popShow);
            }
        });
    }

    /**
     * With 'refresh_price', the intent is rewritten to reload only this item by service id and the
     * current list is put in the cache. The presenter then loads from the intent and answers
     * through showData or getDataFailed. A loading view appears when an id or an id list is given,
     * type 5 for live and 2 otherwise.
     */
    @Override
    protected void loadData() {
        super.loadData();
        isAutoUpdate = safeIntent.getBooleanExtra("call_update_item", false);
        if (safeIntent.getBooleanExtra("refresh_price", false)
                && mInfo != null) {
            safeIntent.putExtra("service_id", mInfo.serviceId);
            safeIntent.putExtra("refresh_price", false);
            if (mInfo.isLiveWallpaper()) {
                safeIntent.putExtra("isLiveWallpaper", true);
            }
            WallpaperListCache.getInstance().saveList(mInfos);
        }
        WallpaperModel wpImplModel = new WallpaperModel();
        new WallpaperPresenter(this, wpImplModel).loadData(safeIntent);
        // A missing id reads as -1; with an empty id list that means no loading view.
        long serviceId = (long) safeIntent.getIntExtra("service_id", -1);
        boolean isLive = safeIntent.getBooleanExtra("isLiveWallpaper", false);
        ArrayList<Integer> serviceIdList = safeIntent.getIntegerArrayListExtra("service_id_list");
        if (serviceId != -1 || !CollectionUtils.isEmpty(serviceIdList)) {
            int type = isLive ? 5 : 2;
            showLoading(findViewById(R.id.bottom_sheet_behavior), type);
        }

        sortRankFromBean = (SortRankFromBean) safeIntent.getSerializableExtra("key_enter_from_info");
    }

    @Override
    public void loginOut() {
        LogUtil.info(TAG, "loginOut");
        if (isFavDisable) {
            return;
        }
        if (mToolbarGroupLayout != null) {
            mToolbarGroupLayout.setFavBtnSelected(false);
        }
    }

    /**
     * After login the detail is queried again so fav state and tags for the current item refresh.
     */
    @Override
    public void loginSuccess() {
        LogUtil.info(TAG, "loginSuccess");
        if (mInfo != null) {
            detailModel.queryResDetail(!isFavDisable, String.valueOf(mInfo.serviceId),
                    mInfo.version, mInfo.getRescType());
        }
    }

    /**
     * Leaving from the pay reminder clears the unapplied flag, so the next back press is not
     * intercepted.
     */
    @Override
    public void negativeClick(int dialogType) {
        if (dialogType == 4) {
            detailModel.setFinishPayOrIncentive(false);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 with data records a static apply: the server gets the previous type, type 2
        // becomes current, the path is stored, the result handled and the toolbar redrawn. Any
        // throwable is logged, and super runs in every case.
        if (requestCode == 101 && data != null) {
            try {
                if (mInfo != null) {
                    ThemeApplyHelper2.applyStateBackToServer(2,
                            mInfo.resId, ThemeApplyHelper2.buildReWriteType(WallpaperUtils2
                                    .readCurrentWallpaperType()));
                    WallpaperUtils2.writeCurrentWallpaperType(2);
                    String absolutePkgPath = mInfo.getAbsolutExistFilePath();
                    mInfo.setWallpaperPath(absolutePkgPath);
                    WallpaperUtils2.handleWallpaperResult(mInfo, absolutePkgPath, data);
                    LogUtil.info(TAG, "[ToolbarTrace] onActivityResult: pending="
                            + mPendingPayedListForToolbar);
                    WallpaperUtils2.initToolBarLayout(getApplicationContext(), mToolbarGroupLayout, mInfo, false,
                            isAudit, isFavDisable);
                    // 申请成功上报
                    AIMagicClickInfo clickInfo = AIMagicClickInfo.buildFromItemInfo(mInfo);
                    AnalyticsEventReporter.getInstance().applyEvent(clickInfo, true, null, false);
                }
            } catch (Throwable throwable) {
                LogUtil.error(TAG, "onActivityResult error = " + throwable.toString());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        LogUtil.info(TAG, "onBackPressed");
        // 判断页面是否为（赠送、领取）未应用资源 未应用资源，sp 记录，不为空
        PayResRemindDialog.checkBeforeExitPage(detailModel.getFinishPayOrIncentive(), mInfo,
                () -> showBackExitDialog(),
                () -> finishAfterBackConfirm());
    }

    @Override
    public void onBarGestureNavigation() {
        // Gesture navigation makes the navigation bar translucent.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Each button first asks to dismiss the keyguard and acts only in the success callback, so
        // these actions run only once the device is unlocked.
        switch (view.getId()) {
            case R.id.free_receive_text_view:
            case R.id.free_receive_text_view_big:
                KeyguardManagerUtils.INSTANCE.requestDismissKeyguard(this, keyguardManager,
                        new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissSucceeded() {
                        super.onDismissSucceeded();
                        freeToReceive();
                    }
                }, safeIntent);
                break;
            case R.id.ranking_list_tag:
                KeyguardManagerUtils.INSTANCE.requestDismissKeyguard(this, keyguardManager,
                        new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissSucceeded() {
                        super.onDismissSucceeded();
                        onRankingListClick();
                    }
                }, safeIntent);
                break;
            case R.id.vip_receive_text_view:
            case R.id.vip_receive_text_view_big:
                KeyguardManagerUtils.INSTANCE.requestDismissKeyguard(this, keyguardManager,
                        new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissSucceeded() {
                        super.onDismissSucceeded();
                        onVipClick();
                    }
                }, safeIntent);
                break;
            default:
                LogUtil.warn(TAG, "onClick --> unknown view");
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without data there is nothing to rebuild. An open panel is closed first because
        // initLayout builds a new panel and toolbar.
        if (mInfos == null || mInfo == null) {
            return;
        }
        if (popShow) {
            dismissPopWindow();
        }
        LogUtil.info(TAG, "onConfigurationChanged -initLayout mInfo.isNeedOrder " + mInfo.isNeedOrder());

        initLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.info(TAG, "onCreate");
        // 设置启用窗口内容叠加方式
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        WindowManager.LayoutParams attrs = new WindowManager.LayoutParams();
        if (ThemeHelper.isNotch(this) && !ThemeHelper.isHideNotchSetting(this)) {
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(attrs);
        GoogleAdSdkManager.INSTANCE.initGoogleAdSdk();
        ThemeHelper.setImmersive(this);
        super.onCreate(savedInstanceState);
        // A fresh launch reads the request from the intent; a recreation reads the saved value,
        // which onSaveInstanceState stores as false so the flow does not reopen.
        if (savedInstanceState == null) {
            isOpenFreeReceiveDialog = safeIntent.getBooleanExtra("is_open_free_receive_dialog", false);
        } else {
            isOpenFreeReceiveDialog = savedInstanceState.getBoolean("is_open_free_receive_dialog", false);
        }

        // 冷启动上报
        AppStartupStatics.reportColdStartup(this);

        getWindow().setStatusBarColor(65793);
        setContentView(getLayoutResId());
        View toolbarArea = findViewById(R.id.id_theme_detail_toolbarArea);
        // The toolbar area starts invisible; initLayout and the toolbar render fill it once data
        // arrives.
        if (toolbarArea != null && toolbarArea.getVisibility() == View.VISIBLE) {
            toolbarArea.setVisibility(View.INVISIBLE);
            LogUtil.info(TAG, "toolbarArea.setVisibility(View.INVISIBLE)");
        }
        mTop = findViewById(R.id.rl_detail_root);
        linearLayoutEx = findViewById(R.id.theme_preview_doublewallpaper);
        guide = findViewById(R.id.wallpaper_guide);
        mOverseaAdCardWallpaperView = findViewById(R.id.wallpaper_oversea_ad_card);
        mOverseaCpAdCardWallpaperView = findViewById(R.id.wallpaper_oversea_cp_ad_card);
        isFavDisable = AgreeRepo.isFavoriteDisable();

        // 初始化壁纸页面指引
        WallpaperUtils2.checkWallpaperDetailGuide(guide, getApplicationContext());

        // add for paid
        if (!isAudit) {
            OrderManager.getInstance().registerPayedResultListener(this);
        }
        AccountManager.INSTANCE.initAccountInfo(this);
        mUiHandler = new Handler(Looper.getMainLooper());

        initServiceHandler();
        initViewModel();
        initDataObserver();
        initDetailOverseaPageAdDataObserver();
        initDetailOverseaCpAdDataObserver();

        loadData();

        try {
            mModuleName = safeIntent.getStringExtra("listToWallpaper");
        } catch (BadParcelableException e) {
            LogUtil.error(TAG, "OnlineWallpaperPreviewLowActivity onCreate BadParcelableException ");
        }

        // The default target does not match either fixed target, so live applies open the chooser.
        if (mModuleName == null) {
            mModuleName = "both_wallpaper";
        }

        if (savedInstanceState != null) {
            View favBtn = findViewById(R.id.fav_btn);
            if (favBtn != null) {
                favBtn.setSelected(savedInstanceState.getBoolean("mFavBtn_isSelected"));
            }
        }
        // Silent coin check at start, with no dialog.
        obtainedGoldCoins(false);
    }

    @Override
    protected void onDestroy() {
        // Pending worker messages are removed before the thread quits so no apply or delete runs
        // after destruction. The download listener is detached and the per-id caches cleared.
        LogUtil.info(TAG, "onDestroy");
        MashupDialogManager.getInstance().dismissDialog();
        dismissDialog();
        dismissDeleteDialog();
        dismissWallPaperInfoDialog();
        mOverseaAdCardWallpaperView.onClear();
        mOverseaCpAdCardWallpaperView.onClear();
        if (mServiceHandler != null) {
            mServiceHandler.removeMessages(APPLY_MSG);
            mServiceHandler.removeMessages(DELETE_MSG);
            mServiceHandler.removeMessages(APPLY_LIVE_WALLPAPER);
            mServiceHandler = null;
        }
        if (mUiHandler != null) {
            mUiHandler = null;
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }

        if (mDownProgressManager != null) {
            mDownProgressManager.cancelDownloadItem();
            mDownProgressManager.setDownloadListener(null);
            mDownProgressManager = null;
        }

        if (!isAudit) {
            OrderManager.getInstance().unRegisterPayedResultListener(this);
        }
        if (wallPaperFavState != null) {
            wallPaperFavState.clear();
        }
        if (wallPaperTagList != null) {
            wallPaperTagList.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onDownloadCancel(ItemInfo downInfo) {
        LogUtil.info(TAG, "[ToolbarTrace] onDownloadCancel: pending=" + mPendingPayedListForToolbar);
        WallpaperUtils2.initToolBarLayout(getApplicationContext(), mToolbarGroupLayout, mInfo, popShow, isAudit,
                isFavDisable);
    }

    @Override
    public void onFavClick() {
        // Logged-in users toggle at once. A guest on the lock screen must dismiss the keyguard
        // first, because favItem then starts the login flow; an unlocked guest goes straight to
        // favItem.
        if (AccountManager.INSTANCE.hasLoginAccount(this)) {
            favItem();
        } else if (keyguardManager.isKeyguardLocked()) {
            KeyguardManagerUtils.INSTANCE.requestDismissKeyguard(this, keyguardManager,
                    new KeyguardManager.KeyguardDismissCallback() {
                @Override
                public void onDismissSucceeded() {
                    super.onDismissSucceeded();
                    favItem();
                }
            });
        } else {
            favItem();
        }
    }

    @Override
    public void onFreeUseProgressButtonListener() {
        ClickReportHelper.getInstance().freeToReceiveClick(String.valueOf(mInfo.serviceId));
        freeToReceive();
    }

    /**
     * 获取积分信息返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldCoinInfo(GoldCoinInfoEvent goldCoinInfoEvent) {
        // Coin balance event: silent refresh without a dialog.
        obtainedGoldCoins(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIncentiveData(IncentiveDataEvent incentiveDataEvent) {
        // New incentive data rebuilds the panel, then redraws the toolbar as for a closed panel.
        initPopView();
        WallpaperUtils2.initToolBarLayout(getApplicationContext(), mToolbarGroupLayout,
                mInfo, false, isAudit, isFavDisable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.info(TAG, "onKeyDown keyCode: " + keyCode);
        // Key code 4 is KeyEvent.KEYCODE_BACK. Only the pay-reminder case is consumed; every other
        // key goes to super.
        int keyBack = 4;
        if (keyCode == keyBack) {
            // 判断页面是否为（赠送、领取）未应用资源 未应用资源，sp 记录，不为空
            if (PayResRemindDialog.isPayOrIncentiveResNoApplied(detailModel.getFinishPayOrIncentive(), mInfo)) {
                detailModel.showDialog(4);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftDotClickListener() {
        // The left dot cancels only a running download, then redraws.
        if (mInfo.isRunning()) {
            reportClickEvent("11");
            cancel();
            LogUtil.info(TAG, "[ToolbarTrace] onLeftDotClick-cancel: pending=" + mPendingPayedListForToolbar);
            WallpaperUtils2.initToolBarLayout(getApplicationContext(), mToolbarGroupLayout, mInfo, popShow, isAudit,
                    isFavDisable);
        }
    }

    @Override
    public void onLeftProgressButtonListener() {
        // Audit mode downloads with type 4 and skips the click report.
        if (isAudit) {
            download(4);
        } else {
            reportClickEvent("2");
            download(1);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Multi-window mode frees the orientation lock.
        if (isInMultiWindowMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the exposure window that onResume opened and lets the exchange button report
        // again on the next resume.
        pageExposure("wallpaper_detail", true);
        exchangeButtonExposure = false;
    }

    public void onRankingListClick() {
        if (mInfo != null) {
            reportClickEvent("26");
            ThemeNavigator.startSubRankingListActivity(this, String.valueOf(mInfo.onlineResType), mInfo.getRankId());
        }
        LogUtil.info(TAG, "onRankingListClick");
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
        if (mRootView != null) {
            ViewCompat.requestApplyInsets(mRootView);
        }
        // In RTL the pager is turned half a turn and each page turned back by rotateViewHalfTurn,
        // mirroring swipe order while keeping images upright.
        if (mGallery != null && ThemeConfigDao.isRtlLayout()) {
            mGallery.setRotation(180f); // 180 半圈
            boolean reverseDrawingOrder = false;
            mGallery.setPageTransformer(reverseDrawingOrder,
                    OnlineWallpaperPreviewLowActivity::rotateViewHalfTurn);
        }
        // Opens the page exposure window; onPause and page changes close it.
        pageExposure("wallpaper_detail", false);

        // 金币兑换曝光
        goldCoinExchangeExposureEvent(false);
    }

    @Override
    public void onRightDotClickListener() {
        // The delete confirmation appears only after the keyguard is dismissed; its confirm button
        // posts DELETE_MSG.
        KeyguardManagerUtils.INSTANCE.requestDismissKeyguard(this, keyguardManager,
                new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissSucceeded() {
                        super.onDismissSucceeded();
                        reportClickEvent("12");
                        mDeleteDialog = createDeleteDialog();
                        setNegativeTextColor(mDeleteDialog);
                        ThemeHelper.setTransparencyType(mDeleteDialog);
                        mDeleteDialog.show();
                        ThemeHelper.setTextColor(mDeleteDialog.getButton(
                                AlertDialog.BUTTON_POSITIVE), getApplicationContext().getResources());
                    }
                }, safeIntent);
    }

    @Override
    public void onRightProgressButtonLisnter() {
        // Main button state machine. Downloaded and current: apply. Idle: audit downloads type 4,
        // updateable items update, others download type 6 during a time-limited incentive, else 1.
        // Running: a paused download resumes (button state 5), otherwise it pauses (state 6). The
        // guide closes on every non-apply path.
        boolean isRunning = mInfo.isRunning();
        boolean isDownloaded = mInfo.isDownloaded();
        if (isDownloaded && !mInfo.isUpdateable()) {
            reportClickEvent("3");
            apply();
            return;
        }
        if (!isRunning) {
            if (isAudit) {
                download(4);
            } else {
                if (mInfo.isUpdateable()) {
                    reportClickEvent("1");
                    update();
                } else {
                    // Items needing no order report click '0' and a start event with pay flag '2'
                    // or '1'; ordered items report '2'.
                    if (!mInfo.isNeedOrder()) {
                        if (!isAudit) {
                            reportClickEvent("0");
                            String payResult = mInfo.isNeedPayItem() ? "2" : "1";
                            DownloadMetricsHelper.reportStartDownloadEvent(mInfo, payResult);
                        }
                    } else {
                        reportClickEvent("2");
                    }
                    if (mInfo.getTimeLimitIncentiveInfo() != null
                            && mInfo.getTimeLimitIncentiveInfo().duringIncentive()) {
                        // 若为限时激励资源直接进入限时激励资源绑定流程
                        download(6);
                    } else {
                        download(1);
                    }
                }
            }
            mToolbarGroupLayout.setRightProButvisiblity(View.VISIBLE);
        } else {
            if (mInfo.isPause()) {
                resume();
                mToolbarGroupLayout.setWallpaperRightProButState(5);
            } else {
                pause();
                mToolbarGroupLayout.setWallpaperRightProButState(6);
            }
        }
        dismissGuide();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        // mInfo is parcelled under 'current'; the list goes to WallpaperListCache rather than the
        // bundle, with the fav selection as a boolean.
        outState.putParcelable("current", mInfo);
        if (mInfos == null) {
            return;
        }
        View favBtn = findViewById(R.id.fav_btn);
        if (favBtn != null) {
            outState.putBoolean("mFavBtn_isSelected", favBtn.isSelected());
        }
        WallpaperListCache.getInstance().saveList(mInfos);
        super.onSaveInstanceState(outState);
        // Written after super so recreation restores false and does not reopen the free-receive
        // flow.
        outState.putBoolean("is_open_free_receive_dialog", false);
    }

    @Override
    public void onVipClick() {
        // The click is reported before the network check. VIP users apply downloaded current items
        // through the main button and download idle or updateable items with type 3; non-VIP users
        // are sent to the member center.
        reportClickEvent("6");
        if (!NetWorkUtil.checkNetwork(this)) {
            return;
        }
        // Vip用户
        if (VipManager.INSTANCE.isVipUser()) {
            boolean isDownloading = mInfo.isRunning();
            if (mInfo.isDownloaded() && !mInfo.isUpdateable()) {
                onRightProgressButtonLisnter();
            } else if (!isDownloading || mInfo.isUpdateable()) {
                if (!isAudit) {
                    DownloadMetricsHelper.reportStartDownloadEvent(mInfo, "3");
                }
                download(3);
                mToolbarGroupLayout.setRightProButvisiblity(View.VISIBLE);
            }
        } else {
            // 非vip用户直接进入vip详情页面
            ClickReportHelper.getInstance().buildVipInletClickInfo(AIMagicClickInfo.buildFromItemInfo(mInfo));
            ARouter.getInstance().build("/theme/VipMemberCenterActivity")
                    .withBoolean("vip_detail_from", true).navigation(this);
        }
    }

    /**
     * Same DownloadInfo typing as download and resume: 5 for live, 2 for static.
     */
    public void pause() {
        checkDownloadInfo();
        DownloadInfo downInfo = new DownloadInfo(mInfo);
        if (mInfo.isLiveWallpaper()) {
            downInfo.type = 5;
        } else {
            downInfo.type = 2;
        }
        DownloadCommandManager.getInstance().pauseDownload(downInfo);
    }

    @Override
    public void payedFinish(@Nullable PurchaseProductInfo productInfo, int resultCode, boolean isPayed) {
        // Stores the purchase outcome and re-queries the payed list; payedListChanged consumes
        // mIsPayedSuccess when the list arrives. A canceled payment also shows a toast.
        if (mInfo != null) {
            LogUtil.info(TAG, "payedFinish resultCode = " + resultCode + "result = " + isPayed);
            mIsPayedSuccess = isPayed;
            detailModel.onCheckPayedListTask(mInfo.onlineResType);
        }

        if (mInfo != null && Const.PayErrorCode.isPayCanceled(resultCode)) {
            ThemeHelper.showToastNow(getString(R.string.live_wallpaper_audit_back_pressed_msg));
        }
    }

    @Override
    public void payedPriceChanged(int price) {
        // 延迟200ms
        dismissPopWindow();
        // The panel is closed first; the base price handling runs 200 ms later on the main thread.
        MainThreadPoster.postDelayedInMainThread(() -> onPayedPriceChangedMain(price), 200);
    }

    @Override
    public void positiveClick(int dialogType) {
        // Confirming the pay reminder clears the unapplied flag and opens the pay list, but only
        // after the keyguard is dismissed.
        if (dialogType == 4) {
            // 判断页面是否为（赠送、领取）未应用资源 未应用资源，sp 记录,已经为空，取消弹窗点击埋点
            KeyguardManagerUtils.INSTANCE.requestDismissKeyguard(this, keyguardManager,
                    new KeyguardManager.KeyguardDismissCallback() {
                @Override
                public void onDismissSucceeded() {
                    super.onDismissSucceeded();
                    detailModel.setFinishPayOrIncentive(false);
                    ThemeNavigator.startPayListActivity(OnlineWallpaperPreviewLowActivity.this, -1);
                }
            }, safeIntent);
        }
    }

    public void refreshWindowInsets() {
        // Requests a new insets pass on the root found in initLayout; before that it does nothing.
        View view = mRootView;
        if (view != null) {
            ViewCompat.requestApplyInsets(view);
        }
    }

    protected void restoreDetailContainer() {
        // Recreates and opens the detail panel. It stops without change when the sheet views are
        // missing, the activity is ending or the panel cannot be built.
        if (mBottomSheet == null || detailContainer == null) {
            LogUtil.warn(TAG, "restoreDetailContainer: mBottomSheet or detailContainer is null");
            return;
        }
        if (isFinishing() || isDestroyed()) {
            LogUtil.warn(TAG, "restoreDetailContainer: Activity is finishing or destroyed");
            return;
        }

        wallpaperDetailView = createDetailView();
        if (wallpaperDetailView == null) {
            LogUtil.warn(TAG, "restoreDetailContainer: failed to create wallpaperDetailView");
            return;
        }
        showDetailContainer();
        LogUtil.info(TAG, "restoreDetailContainer: restored detailContainer after recreate");
    }

    public void resume() {
        checkDownloadInfo();
        DownloadInfo downInfo = new DownloadInfo(mInfo);
        if (mInfo.isLiveWallpaper()) {
            downInfo.type = 5;
        } else {
            downInfo.type = 2;
        }

        DownloadCommandManager.getInstance().resumeDownload(downInfo, true);
    }

    @Override
    public void showData(final WallPaperInfo info, final List<WallPaperInfo> datas) {
        // Presenter success callback and main entry. It sets mInfo and mInfos, fixes the pager
        // index on first load, saves history for index 0, fills rights, builds the layout and
        // starts coin, ad, ranking, marketing and auto-update work. Then it decides whether free
        // receive opens by itself.
        if (info == null || datas == null) {
            return;
        }
        LogUtil.info(TAG, "showData");
        mInfo = info;
        mLiveWallpaperApplyViewModel.setWallPaperInfo(mInfo);
        mInfos = datas;
        // -1 marks an unset index; an item missing from the list also gives -1 from indexOf.
        if (detailModel.getWpCurrentIndex() == -1) {
            detailModel.setWpCurrentIndex(mInfos.indexOf(mInfo));
        }
        // 保存当前浏览历史
        if (detailModel.getWpCurrentIndex() == 0 && mInfo != null) {
            SlotBrowseHistoryManager.Companion.getInstance().saveRecord(
                    BrowseDataHelper.INSTANCE.convertMultiInfoToItemSlot(mInfo),
                    AccountManager.INSTANCE.hasLoginAccount(this)
            );
        }
        initResType(mInfo.getRescType());
        if (TextUtils.isEmpty(mInfo.resTypeToUser)) {
            mInfo.resTypeToUser = ThemeSourceManager.INSTANCE.initResTypeToUser(mInfo);
        }

        showContent();
        LogUtil.info(TAG, "showData -initLayout mInfo.isNeedOrder " + mInfo.isNeedOrder());
        initLayout();
        obtainedGoldCoins(false);
        requestOverseaDetailAdConfig(mInfo);
        checkRankingListTag(mInfo);
        LogUtil.info(TAG, "showData isOpenFreeReceiveDialog " + isOpenFreeReceiveDialog);
        if (isOpenFreeReceiveDialog) {
            freeToReceive();
        }
        // 壁纸详情页渲染完成
        ThemeEventReporter.loadTimeConsume("2", "260.14", null, true);

        // report the specific task
        reportMarketingSpecificTaskForWallpaper(mInfo, "600001");

        if (isAutoUpdate && mInfo.isUpdateable() && !mInfo.isRunning()) {
            update();
        }

        // Free receive opens by itself at most once, when OverallRetentionUtil approves the entry
        // page, payed state and whether any free-receive control is visible after layout.
        String sourcePage = "OverallRetentionDialogActivity_" + OverallRetentionDialogType.EXPIRED_RESOURCES.getType();
        String sourcePagePara = getIntent().getStringExtra("sourcePage") == null
                ? "" : getIntent().getStringExtra("sourcePage");
        boolean freeUseButtonShowed = mToolbarGroupLayout.getmFreeUseButton() != null
                && mToolbarGroupLayout.getmFreeUseButton().getVisibility() == View.VISIBLE;
        boolean freeReceiveBigViewShowed = freeReceiveBigView != null
                && freeReceiveBigView.getVisibility() == View.VISIBLE;
        boolean freeReceiveSmallViewShowed = freeReceiveSmallView != null
                && freeReceiveSmallView.getVisibility() == View.VISIBLE;
        StringBuilder sb = new StringBuilder();
        sb.append("freeToReceiveDialogShowed=")
                .append(freeToReceiveDialogShowed)
                .append("   payed=")
                .append(mInfo.getPayed())
                .append(" sourcePage=")
                .append(sourcePage)
                .append("  sourcePagePara=")
                .append(sourcePagePara)
                .append("  freeUseButtonShowed=")
                .append(freeUseButtonShowed)
                .append("  freeReceiveBigViewShowed=")
                .append(freeReceiveBigViewShowed)
                .append("  freeReceiveSmallViewShowed=")
                .append(freeReceiveSmallViewShowed);
        LogUtil.info(TAG, sb.toString());
        if (OverallRetentionUtil.INSTANCE.shouldShowFreeReceiveDialog(freeToReceiveDialogShowed, sourcePagePara,
                sourcePage, mInfo.getPayed(),
                freeUseButtonShowed || freeReceiveBigViewShowed || freeReceiveSmallViewShowed)) {
            freeToReceiveDialogShowed = true;
            freeToReceive();
        }
    }
    /**
     * Opens the detail panel: mounts it in an emptied container, hides the incentive slide and
     * loaded ad cards, redraws the toolbar for an open panel, reports exchange exposure each time
     * and allows screen capture while open. wallpaperDetailView must be non-null; callers check
     * it.
     */
    protected void showDetailContainer() {
        LogUtil.info(TAG,
                "showDetailContainer: detailContainer.width=" + detailContainer.getWidth()
                        + " wallpaperDetailView=" + wallpaperDetailView);
        detailContainer.setVisibility(View.VISIBLE);
        detailContainer.removeAllViews();
        detailContainer.addView(wallpaperDetailView);
        wallpaperDetailView.show(mToolbarGroupLayout);
        mIncentiveSlideView.setVisibility(View.GONE);

        detailContainerShow = true;
        popShow = true;
        if (latestAdCardInfo != null && mOverseaAdCardWallpaperView != null) {
            mOverseaAdCardWallpaperView.update(latestAdCardInfo, false);
        }

        if (mOverseaAdCardWallpaperView != null && mOverseaAdCardWallpaperView.isAdLoaded()) {
            mOverseaAdCardWallpaperView.setVisibility(View.GONE);
        }
        // 详情页弹起时popShow为true，广告不显示
        if (latestCpAdCardInfo != null && mOverseaCpAdCardWallpaperView != null) {
            mOverseaCpAdCardWallpaperView.update(latestCpAdCardInfo, !popShow);
        }

        if (mOverseaCpAdCardWallpaperView != null && mOverseaCpAdCardWallpaperView.isAdLoaded()) {
            mOverseaCpAdCardWallpaperView.setVisibility(View.GONE);
        }
        LogUtil.info(TAG, "[ToolbarTrace] showDetailContainer: pending=" + mPendingPayedListForToolbar);
        WallpaperUtils2.initToolBarLayout(getApplicationContext(), mToolbarGroupLayout, mInfo, true, isAudit,
                isFavDisable);
        setProgress();
        goldCoinExchangeExposureEvent(true);

        // 允许截屏录屏
        ScreenSecureUtil.INSTANCE.enableScreenCaptureAndRecording(this);

        // Expansion is posted so it runs after the container's new child has been laid out.
        mToolbarGroupLayout.post(this::expandDetailSheet);
    }

    /**
     * One dialog instance is reused, and show is skipped while it is visible.
     */
    protected void showPayResRemindDialog() {
        if (payResRemindDialog == null) {
            payResRemindDialog = new PayResRemindDialog();
            payResRemindDialog.setOnDialogListener(this);
        }
        if (!payResRemindDialog.isVisible()) {
            payResRemindDialog.show(getSupportFragmentManager(), "PayResRemindDialog");
        }
    }

    /**
     * Schedules the payed-list check, then recomputes download state and package path for mInfo.
     * Preset wallpapers become free and count as downloaded. Theme and clone wallpapers keep their
     * path. Others take the recorded status and the computed download path.
     */
    protected void updateStatus() {
        doPayedListCheck();

        DownloadInfo info = isAudit ? DownloadInfo.queryDownloadItemByResId(mInfo.resId) :
                DownloadInfo.queryDownloadItem(mInfo.serviceId);
        if (WallpaperUtils2.isPresetWallpaper(mInfo.packagePath)) {
            // preset resource price set to be 0
            mInfo.actualPrice = 0.0;
            mInfo.price = 0.0;
            mInfo.setPresetMark();
            // Dropping the record sends a preset into the later branch that marks it downloaded.
            info = null;
        } else if (!WallpaperUtils2.isThemeWallpaper(mInfo.packagePath)
                && !WallpaperUtils2.isCloneWallpaper(mInfo.packagePath)) {
            if (info != null) {
                mInfo.status = info.status;
            }
            String downloadPath = WallpaperUtils2.generateDownloadItemPath(mInfo.getFileName(),
                    mInfo.isNeedPayItem());
            mInfo.packagePath = downloadPath;
        }
        // A download counts as present if the file exists at either the recorded path or the
        // computed package path. An update is flagged only when the server version is newer, field
        // by field; for example "1.10" against a stored "1.9" sets the flag.
        if (!mInfo.isRunning() && mInfo.packagePath != null && info != null
                && (new File(info.filePath).exists() || new File(mInfo.packagePath).exists())) {
            mInfo.setDownloaded();
            if (!TextUtils.isEmpty(info.version) && !TextUtils.isEmpty(mInfo.version)
                    && ResInitHelper.INSTANCE.prepareInfoVersion(mInfo.version, info.version, 3) > 0) {
                mInfo.setUpdateable();
            }
        } else if (WallpaperUtils2.isThemeWallpaper(mInfo.packagePath)
                || WallpaperUtils2.isCloneWallpaper(mInfo.packagePath)
                || WallpaperUtils2.isPresetWallpaper(mInfo.packagePath)) {
            mInfo.setDownloaded();
        } else {
            // With no usable record and no built-in source the item goes back to the default,
            // not-downloaded state.
            mInfo.setDefaulItem();
        }

        // Rebinds progress callbacks to this mInfo.
        checkDownloadInfo();
    }

    /**
     * Pager selection: switches mInfo, fills rights if empty, saves browse history, refreshes
     * status, redraws the toolbar once the payed state is settled and updates the panel. An
     * out-of-range position keeps the previous mInfo.
     */
    protected void updateView(int pos) {
        if (pos >= 0 && pos < mInfos.size()) {
            mInfo = mInfos.get(pos);

            if (TextUtils.isEmpty(mInfo.resTypeToUser)) {
                mInfo.resTypeToUser = ThemeSourceManager.INSTANCE.initResTypeToUser(mInfo);
            }
        }
        // 保存当前浏览历史
        if (mInfo != null) {
            SlotBrowseHistoryManager.Companion.getInstance().saveRecord(
                    BrowseDataHelper.INSTANCE.convertMultiInfoToItemSlot(mInfo),
                    AccountManager.INSTANCE.hasLoginAccount(this)
            );
        }
        getActionBar().setTitle(null);
        updateStatus();

        LogUtil.info(TAG, "[ToolbarTrace] updateView: pending=" + mPendingPayedListForToolbar
                + " isNeedOrder=" + mInfo.isNeedOrder());
        if (mPendingPayedListForToolbar) {
            WallpaperUtils2.initToolBarLayout(getApplicationContext(), mToolbarGroupLayout, mInfo, false, isAudit,
                    isFavDisable);
        }

        if (wallpaperDetailView != null) {
            wallpaperDetailView.changeItemInfo(mInfo);
            wallpaperDetailView.setLayoutParams();
        }
    }

    /**
     * Runs on the 'wallpaper_loop' thread and reads mInfo when a message is handled, not when it
     * was sent.
     */
    @NBSInstrumented
    class ServiceMessageHandler extends Handler {

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        ServiceMessageHandler(Looper looper) {
            super(looper);
        }

        /**
         * Deletes a live wallpaper's files, its cache when the path is a '.payed' copy, and its
         * records, then finishes. A null record or intent, or an empty path, returns without
         * deleting anything.
         */
        private void handleDeleteLiveWallpaper(DownloadInfo downInfo, Intent intent) {
            if (downInfo == null || intent == null) {
                return;
            }
            String filePath = downInfo.filePath;
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            FileUtil2.deleteAll(new File(filePath));
            if (mInfo != null && filePath.contains(".payed")) {
                LogUtil.error(TAG, "handleDeleteLiveWallpaper deleteCache"
                        + mInfo.serviceId);
                WallpaperPreviewWrapper.deleteCache(mInfo.serviceId);
            }
            DownloadInfo.deleteFileAndData(downInfo);
            DownloadInfo.deleteDownloadsData(downInfo.packageName);
            intent.putExtra("type", 5);
            finish();
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            switch (msg.what) {
                case APPLY_LIVE_WALLPAPER:
                    doLiveWallPaperApply(msg.arg1);
                    break;

                case DELETE_MSG:
                    // Static wallpapers: deletes the existing file, falling back to packagePath,
                    // and any decrypted copy of a '.payed' file. Clone and custom theme wallpapers
                    // then only notify observers; others lose their records and content key. Live
                    // wallpapers go through handleDeleteLiveWallpaper, and the update counter is
                    // adjusted in both cases.
                    Intent intent = new Intent("android.intent.action.UNINSTALLL_WALLPAPER");
                    intent.putExtra("setWallPaperInfo", mInfo);
                    intent.putExtra("wallpaperType", 0);
                    if (!mInfo.isLiveWallpaper()) {
                        String pkgPath = mInfo.getAbsolutExistFilePath();
                        if (!FileUtil2.isFileExists(pkgPath)) {
                            pkgPath = mInfo.packagePath;
                        }
                        FileUtil2.deleteFile(pkgPath);
                        if (pkgPath.contains(".payed")) {
                            WallPaperInfo.deleteDecryptWallpaper(mInfo.packageName);
                        }
                        if (WallpaperUtils2.isCloneWallpaper(pkgPath)
                                || WallpaperUtils2.isCustomThemeWallpaper(mInfo)) {
                            getContentResolver().notifyChange(DownloadInfo.URI_THEMEINFO, null);
                            ResourceDelObserverManager.notifyResourceDeleted(2,
                                    mInfo.serviceId);
                        } else {
                            DownloadInfo.deleteFileAndData(new DownloadInfo(mInfo));
                            DownloadInfo.deleteDownloadsData(mInfo.getFileName());
                            ThemesKeyStoreManager.removeContentKey(String.valueOf(mInfo.serviceId));
                        }

                        intent.putExtra("type", 2);
                        finish();
                    } else {
                        DownloadInfo downInfo = DownloadInfo.queryDownloadItem(mInfo.serviceId);
                        handleDeleteLiveWallpaper(downInfo, intent);
                    }
                    WallpaperUtils2.deleteUpdateNum(mInfo.isUpdateable(), mInfo.isLiveWallpaper());
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
            NBSRunnableInstrumentation.sufRunMethod(this);

        }
    }
}
