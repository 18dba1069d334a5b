/*
 * Coordinates resource downloads: addDownloadItem checks network and storage, cancels unfinished
 * trial items and passes a wrapped command its downloadItem call, while resumeDownload starts a
 * Downloader2 handler whose DownloadCallbackWrapper feeds progress, success and failure back into
 * this manager. Running items are cached in a SparseArray keyed by serviceId, filled lazily by
 * init from tasks the database still lists as running. Status changes from pause, resume and the
 * callbacks go through updateStatusProgress, which writes the database row, re-caches the item and
 * refreshes its notification. Finished downloads are post-processed on an IO thread, then marked
 * SUCCESS and evicted from the cache on the main thread. The instance monitor guards the public
 * commands, lock guards the cache, and cancelable stops a fully downloaded item from being
 * cancelled during post-processing.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.hihonor.android.arch.room.dao.TemplateThemeDao;
import com.hihonor.android.arch.room.mate.TemplateTheme;
import com.hihonor.android.arch.utils.MagicVersionUtils;
import com.hihonor.android.thememanager.OrderManager;
import com.hihonor.android.thememanager.aimagic.manager.AIDownloadWorker;
import com.hihonor.android.thememanager.aimagic.utils.AiMagicFailReportEvent;
import com.hihonor.android.thememanager.analytics.helper.DownloadMetricsHelper;
import com.hihonor.android.thememanager.analytics.helper.PayNetWorkEvent;
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.NetworkManager;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.ThemeDownloadRequest;
import com.hihonor.android.thememanager.common.DownloadHelper;
import com.hihonor.android.thememanager.downloader.DownloadNotificationManager;
import com.hihonor.android.thememanager.downloader.DownloadService;
import com.hihonor.android.thememanager.downloader.ThirdDownloadStore;
import com.hihonor.android.thememanager.downloader.exception.HttpException;
import com.hihonor.android.thememanager.downloader.http.DownloadHandler;
import com.hihonor.android.thememanager.support.server.PowerKitWrapper;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;
import com.hihonor.android.thememanager.tryout.TryOutHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton that starts, pauses, resumes and removes resource downloads and
 * keeps their state, database rows and notifications in sync.
 */
public class DownloadCommandManager {
    public static final String TAG = "HwDownloadCommandManager";

    /**
     * Created on first call to getInstance; that accessor is static synchronized, so only one
     * instance is ever built.
     */
    private static DownloadCommandManager instance;

    /**
     * Guards downloadItems. It is separate from the instance monitor because observers, callbacks
     * and updateNotification() touch the cache without holding the instance monitor.
     */
    private final Object lock = new Object();

    /**
     * Running downloads keyed by serviceId. It stays null until init first runs, and init never
     * replaces it afterwards, so code reached through init or getDownloadItem can rely on it being
     * non-null.
     */
    private SparseArray<DownloadInfo> downloadItems = null;

    /**
     * Set to false when processDownloadFinish or processTemplateInfoDownloadFinish starts, and
     * back to true in the observer's onSuccess or onError; removeDownload refuses to cancel an
     * item at 100 percent progress while it is false.
     */
    private final AtomicBoolean cancelable = new AtomicBoolean(true);

    /**
     * Items it contains get no running notification (see shouldShowNotification), and
     * handleDownloadFinish removes a finished item from it before post-processing.
     */
    private final ThirdDownloadStore thirdDownloadStore = new ThirdDownloadStore();

    private DownloadCommandManager() {
    }

    public static synchronized DownloadCommandManager getInstance() {
        if (null == instance) {
            instance = new DownloadCommandManager();
        }
        return instance;
    }

    /**
     * Returns false without starting anything when the request or its context is null, the network
     * is unavailable (paid items also send a pay network event) or storage is short (failure code
     * 402 is reported). Otherwise it loads the cache, cancels unfinished trial downloads, wraps
     * the command by pay type and login need, dispatches it and returns true.
     */
    public synchronized boolean addDownloadItem(ThemeDownloadRequest request) {

        if (null == request) {
            LogUtil2.error(TAG, "addDownloadItem DownloadModel is null");
            return false;
        }

        Context context = request.getmContext();

        if (context == null) {
            LogUtil2.error(TAG, "addDownloadItem context is null");
            return false;
        }
        if (!ThemeHelper.isNetworkAvailableAndToast(context)) {
            LogUtil2.error(TAG, "addDownloadItem no network");
            if (request.getDownloadInfo() != null && request.getDownloadInfo().isPayedItem()) {
                final int serviceId = request.getDownloadInfo().serviceId;
                PayNetWorkEvent.INSTANCE.reportPayNetWorkNotAvailableEvent("", "Ordinary pay", String.valueOf(serviceId));
            }
            return false;
        }
        if (!ThemeHelper.checkStorageSpace(context)) {
            LogUtil2.error(TAG, "addDownloadItem no storage space");
            DownloadMetricsHelper.reportDownloadFailedEvent(request.getDownloadInfo(), "402");
            return false;
        }

        // Loads the cache on first use so the trial scan below also sees tasks the database still
        // lists as running.
        init();

        synchronized (this.lock) {
            // Any cached trial item still below 100 percent is cancelled, with a cancel report,
            // before the new download is dispatched, so an unfinished trial download is not left
            // running next to the new one.
            if (downloadItems != null && downloadItems.size() > 0) {
                for (int i = 0; i < downloadItems.size(); i++) {
                    DownloadInfo info = downloadItems.valueAt(i);
                    if (info.isTrialItem() && info.getProgress() < 100) {
                        removeDownload(info, true);
                    }
                }
            }

        }

        DownloadItemCommand temp = new DownloadItemCommand(request.getmContext());
        temp.setDownloadInfo(request.getDownloadInfo());
        // Paid items get one wrapper chosen by downloadType (DownloadHelper.DOWNLOAD_TYPE_*): 2 to 6 select
        // a specific class, and any other value falls back to DownloadPayHandler. Free items keep the plain command.
        if (request.getDownloadInfo().isPayedItem()) {
            LogUtil2.info(TAG, "addDownloadItem downloadType = " + request.getDownloadType());
            switch (request.getDownloadType()) {
                case 2:
                    temp = new TrialDownloadItem(temp);
                    break;
                case 3:
                    temp = new VipDownloadItem2(temp);
                    break;
                case 4:
                    temp = new AuditDownloadItem(temp);
                    break;
                case 5:
                    temp = new GoldCoinDownloadItem(temp);
                    break;
                case 6:
                    temp = new VipDownloadItem(temp);
                    break;
                default:
                    temp = new DownloadPayHandler(temp);
                    break;
            }
        }
        (request.isNeedLogin() ? new DownloadItemWithAccount(temp) : temp).downloadItem();

        // True means the command was dispatched; it says nothing about whether the transfer itself
        // later succeeds.
        return true;
    }

    /**
     * Packs the arguments into a ThemeDownloadRequest with no ThemeInfo; a null context or
     * DownloadInfo returns false before any network or storage check runs.
     */
    public synchronized boolean addDownloadItem(final Context context,
            final DownloadInfo downloadInfo, int downloadType, boolean needLogin) {

        if (downloadInfo == null || context == null) {
            LogUtil2.info(TAG, "Download params error");
            return false;
        }
        ThemeDownloadRequest request = new ThemeDownloadRequest.Builder().setContext(context)
                .setDownloadInfo(downloadInfo).setNeedLogin(needLogin).setThemeInfo(null)
                .setDownloadType(downloadType).build();
        return addDownloadItem(request);
    }

    /**
     * Always reports the cancellation; removeDownloadItem lets a caller turn the reports off.
     */
    public synchronized boolean removeDownload(final DownloadInfo downloadInfo) {
        return removeDownload(downloadInfo, true);
    }

    /**
     * Not synchronized itself, but the private removeDownload takes the instance monitor, so it
     * behaves like the synchronized overload with a chosen report flag.
     */
    public void removeDownloadItem(final DownloadInfo downloadInfo, boolean report) {
        removeDownload(downloadInfo, report);
    }

    /**
     * Cancels the cached handler if there is one, then either deletes the partial file and data
     * and returns true, or, when DownloadHelper.reductionUpdateDownload returns true, keeps the
     * data and returns false. Both branches clear the notification, send the template cancel event
     * and drop the serviceId from the cache; report only controls the metrics and the
     * DownloadCancelController update.
     */
    private boolean removeDownload(final DownloadInfo downloadInfo, boolean report) {
        synchronized (this) {
            LogUtil2.info(TAG, "removeDownload " + downloadInfo.serviceId);
            final int serviceId = downloadInfo.serviceId;
            // getDownloadItem runs init, which makes sure downloadItems exists for the remove
            // calls further down.
            DownloadInfo index = getDownloadItem(serviceId);
            if (index != null) {
                // A fully downloaded item can not be cancelled while post-processing holds
                // cancelable at false; the method returns false and changes nothing.
                if (index.getProgress() == 100 && !cancelable.get()) {
                    LogUtil2.info(TAG, "full progress - remove cancel.Can not click");
                    return false;
                }
                if (report) {
                    DownloadMetricsHelper.reportDownloadCancelEvent(index);
                }
                // The cached instance owns the live handler, so it is the one cancelled even when
                // the caller passed a different DownloadInfo object with the same serviceId.
                index.cancelHandler();
            } else {
                // With no cached entry there is no handler to stop; only the cancel metric is
                // sent, built from the caller's object.
                if (report) {
                    DownloadMetricsHelper.reportDownloadCancelEvent(downloadInfo);
                }
            }

            // A false result selects the branch that deletes the file and its data; a true result
            // keeps them.
            if (!DownloadHelper.reductionUpdateDownload(downloadInfo, report)) {
                DownloadInfo.deleteFileAndData(downloadInfo);
                clearNotification(downloadInfo);
                if (report) {
                    DownloadCancelController.getInstence().setDownloadCancel(downloadInfo.serviceId,
                            downloadInfo);
                }
                reportCancelDownloadEvent(downloadInfo);
                synchronized (lock) {
                    // Removed under lock because the callbacks and updateNotification() reach the
                    // map through lock only.
                    downloadItems.remove(serviceId);
                }
                return true;
            } else {
                clearNotification(downloadInfo);
                if (report) {
                    DownloadCancelController.getInstence().setDownloadCancel(downloadInfo.serviceId,
                            downloadInfo);
                }
                reportCancelDownloadEvent(downloadInfo);
                synchronized (lock) {
                    downloadItems.remove(serviceId);
                }
                // False here means the item left the cache but its file and data were kept.
                return false;
            }

        }
    }

    /**
     * No caller callback is attached, so the DownloadCallbackWrapper built by the private overload
     * forwards events to nothing.
     */
    public synchronized void resumeDownload(final DownloadInfo downloadInfo, boolean isContinueLast) {
        resumeDownload(downloadInfo, isContinueLast, null);
    }

    /**
     * Sends a cancel analytics event only for the template types 201, 203 and 204, the same group
     * that onSuccess and onFailure route to template handling. Any exception from building or
     * sending the event is logged and swallowed so cancellation carries on.
     */
    private void reportCancelDownloadEvent(final DownloadInfo downloadInfo) {
        try {
            if (downloadInfo != null
                    && (downloadInfo.getTypeInt() == 201
                    || downloadInfo.getTypeInt() == 204
                    || downloadInfo.getTypeInt() == 203)) {
                boolean isSuccess = false;
                AnalyticsEventReporter.getInstance()
                        .downloadEvent(AIMagicClickInfo.buildTemplateBeanFromDownloadInfo(downloadInfo),
                                isSuccess,
                                "cancel");
            }

        } catch (Exception e) {
            ExceptionLogger2.logAppendException(e,
                    new StringBuilder("reportCancelEventTemplateDownload error message:"), TAG);
        }
    }

    /**
     * Public lookup by serviceId; the first call runs init, so it can return items restored from
     * the database.
     */
    public DownloadInfo getDownload(int serviceId) {
        return getDownloadItem(serviceId);
    }

    /**
     * Re-sends the running notification for each cached item with the create flag set, skipping
     * items whose updateOldDownload returns true. The whole loop holds lock, so the cache can not
     * change while it runs.
     */
    public void updateNotification() {
        LogUtil2.info(TAG, "updateNotification start");
        synchronized (lock) {
            if (downloadItems != null) {
                for (int i = 0; i < downloadItems.size(); i++) {
                    DownloadInfo info = downloadItems.valueAt(i);
                    if (info.updateOldDownload()) {
                        continue;
                    }
                    updateNotification(info, true);
                }
            }
        }
        LogUtil2.info(TAG, "updateNotification end");
    }

    /**
     * Walks from the last index down because each removeDownload call removes its entry from the
     * map; walking upward would skip the element that shifts into the removed slot. Nothing
     * happens, not even clearing notifications, while downloadItems is still null.
     */
    public void removeAllDownloadItems() {
        if (downloadItems != null) {
            for (int index = downloadItems.size() - 1; index >= 0; index--) {
                DownloadInfo downloadInfo = downloadItems.valueAt(index);
                removeDownload(downloadInfo);
            }
            DownloadNotificationManager.getInstance().clearAllNotifications();
        }
    }

    /**
     * Pauses by cancelling the handler and writing a CANCELLED status; the caller's object
     * receives the live byte counts and URL from the cached entry before it is persisted and
     * re-cached.
     */
    public synchronized void pauseDownload(final DownloadInfo downloadInfo) {
        LogUtil2.info(TAG, "pauseDownload " + downloadInfo.serviceId);

        DownloadInfo info = getDownloadItem(downloadInfo.serviceId);

        if (info != null) {
            // A completed item is not paused; the method returns before any status, metric or
            // database change.
            if (info.getProgress() == 100) {
                LogUtil2.info(TAG, "full progress - pause cancel");
                return;
            }

            // The cached instance holds the running handler and the latest counts, so they are
            // copied onto the caller's object so that the row written below matches what was
            // downloaded.
            info.cancelHandler();
            downloadInfo.currentSize = info.currentSize;
            downloadInfo.totalSize = info.totalSize;
            downloadInfo.uri = info.uri;



        }
        // CANCELLED serves as the paused state; resumeDownload treats a cancelled handler as one
        // to replace, not reuse.
        downloadInfo.status = DownloadHandler.State.CANCELLED.stateValue();


        DownloadMetricsHelper.INSTANCE.reportDownloadPauseEvent(downloadInfo);


        // This takes the path with statusFilled false, so if the caller's object carries a
        // handler, that handler's state replaces the value set above before the row is written.
        updateStatusProgress(downloadInfo, null);

    }

    /**
     * Installs a downloaded theme-type package and saves its row. Returns true in every case but
     * one: when no ThemeInfo was built and the recorded hash is non-empty, not the text "null" and
     * differs, ignoring case, from the file's hash, the file is deleted and false returned.
     * Example: stored "ab12" against file hash "AB12" returns true; against "cd34" the file is
     * deleted.
     */
    private Boolean updateThemeData(final DownloadInfo info) {
        if (info == null) {
            LogUtil2.warn(TAG, "updateThemeData downloadInfo is null");
            return true;
        }
        LogUtil2.info(TAG, "updateThemeData start subType = " + info.getSubType());
        ThemeManagerApp app = ThemeManagerApp.getApp();
        ThemeInfo themeInfo;

        // For subtype 3 the info is built from the DownloadInfo, forced to type 3 and marked
        // downloaded, and extra data is copied from the decrypted package when decryption yields a
        // bean. Every other subtype parses the package at filePath.
        if (info.getSubType() == 3) {
            themeInfo = ThemeHelper.getThemeInfo(info);
            themeInfo.overwriteType(3);
            themeInfo.setDownloaded();
            ThemeInfo bean = DecryptFileHelper.getDecryptTheme(themeInfo.resId,
                    String.valueOf(themeInfo.serviceId), themeInfo.packagePath, false);
            if (bean != null) {
                themeInfo.setExtra(bean.getExtra());
            }
        } else {
            themeInfo = ThemeHelper
                    .getThemePackageInfoByPath(app, info.hitopId, String.valueOf(info.serviceId),
                            info.filePath, false);
        }

        if (themeInfo != null) {
            themeInfo.installTheme();
            // An existing row means the download replaces an installed item. Its id is reused so
            // saveThemeInfo writes over that row, and the pending-update counter for the subtype
            // is lowered through updateThemeDataDb.
            ItemInfo oldTheme = ThemeInfo.getThemeInfoDB(info);
            if (oldTheme != null) {
                themeInfo.id = oldTheme.id;
                updateThemeDataDb(info.getSubType());
                LogUtil2.info(TAG, "updateThemeData : oldTheme is Trial  = " + oldTheme
                        .isTrialItem());
            }
            themeInfo.setServiceId(info.serviceId);
            themeInfo.setProductId(info.nlProductId);
            themeInfo.setAppId(info.hitopId);
            themeInfo.resTypeToUser = info.resTypeToUser;
            if (WidgetUtil.isLauncherHasThemeProviderAccess(app)) {
                themeInfo.buildThemeWidgetInfo();
            }
            //设置礼赠权益相关的属性
            if (info.duringIncentive()) {
                themeInfo.setTimeLimitIncentiveInfo(info.getTimeLimitIncentiveInfo());
            }
            themeInfo.saveThemeInfo(app);
            // The old package file is deleted only for non-preset items whose path changed, so
            // reinstalling to the same path does not remove the new file.
            if (oldTheme != null && !oldTheme.isPresetItem() &&
                    !oldTheme.packagePath.equals(themeInfo.packagePath)) {
                ShellUtils.rm("root", oldTheme.packagePath);
            }

            // clear cache for download
            String cacheDir = FileUtil2.getFileCanonicalPath(
                    ThemeManagerApp.getApp().getCacheDir()) + File.separator + "*.hwt";
            // The wildcard path passed to ShellUtils.rm targets every .hwt file in the app cache
            // directory, not only the one for this download.
            ShellUtils.rm("root", cacheDir);

        } else {
            LogUtil2.info(TAG, "updateThemeData: DecryptTheme Failed");
            // Reached when parsing or decryption produced no ThemeInfo; only the hash check below
            // can still report failure.
            String themeHash = info.hashCodeValue;
            String fileHash = FileHashUtil.getFileHash(info.filePath);
            if (!TextUtils.isEmpty(themeHash) && !themeHash.equalsIgnoreCase("null")
                    && !themeHash.equalsIgnoreCase(fileHash)) {
                FileUtil2.deleteFile(info.filePath);
                return Boolean.FALSE;
            }
        }
        return true;
    }

    /**
     * Saves a downloaded .ttf as a font row after a hash check. A null FontInfo returns true with
     * nothing saved, and a hash mismatch under the same rule as updateThemeData deletes the file
     * and returns false; otherwise the row is written and true is returned.
     */
    private Boolean updateFontData(DownloadInfo info) {
        ThemeManagerApp app = ThemeManagerApp.getApp();
        FontInfo fontInfo = FontHelper.getFontInfo(info);
        if (fontInfo == null) {
            return true;
        }
        String themeHash = info.hashCodeValue;
        String fileHash = FileHashUtil.getFileHash(info.filePath);
        if (!TextUtils.isEmpty(themeHash) && !themeHash.equalsIgnoreCase("null")
                && !themeHash.equalsIgnoreCase(fileHash)) {
            FileUtil2.deleteFile(info.filePath);
            return Boolean.FALSE;
        }
        FontInfo oldFont = FontInfo.getFontInfoByDb(info.title, info.designer, info.serviceId);
        // Reusing the old id makes saveFontInfoToDb write over the existing row; the font
        // pending-update counter (config 4) is lowered by one and observers of
        // ThemeConfigDao.CONTENT_URI are notified. Without an old row the id is reset to 0.
        if (oldFont != null) {
            fontInfo.id = oldFont.id;
            ThemeConfigDao.updateConfigInfo(4,
                    ThemeConfigDao.queryThemesNum(ThemeConfigDao.FONT_UPDATE_NUM) - 1, 0);
            ThemeManagerApp.getApp().getContentResolver().notifyChange(ThemeConfigDao.CONTENT_URI, null);
        } else {
            fontInfo.id = 0;
        }
        if (info.duringIncentive()) {
            fontInfo.setTimeLimitIncentiveInfo(info.getTimeLimitIncentiveInfo());
        }
        fontInfo.saveFontInfoToDb(app);
        // The old font file is removed only when its path differs from the new one and the old row
        // fails the isHonorFont check.
        if (oldFont != null && !oldFont.isHonorFont() &&
                !oldFont.packagePath.equals(fontInfo.packagePath)) {
            ShellUtils.rm("root", oldFont.packagePath);
        }

        // clear cache for download
        String cacheDir =
                FileUtil2.getFileCanonicalPath(ThemeManagerApp.getApp().getCacheDir()) +
                        File.separator + "*.ttf";
        // The wildcard path passed to ShellUtils.rm targets every cached .ttf file, not only this
        // download's.
        ShellUtils.rm("root", cacheDir);
        return Boolean.TRUE;
    }

    /**
     * Post-processing for ordinary resources. The item leaves thirdDownloadStore at once,
     * processDownloadFinish runs on an IO thread and the observer runs on the main thread. The
     * synchronized block covers only this setup; the work itself finishes after the method
     * returns.
     */
    private synchronized void handleDownloadFinish(final DownloadInfo downloadInfo,
            final boolean result) {
        LogUtil2.info(TAG, "handleDownloadFinish");
        ThemeManagerApp app = ThemeManagerApp.getApp();
        thirdDownloadStore.remove(app, downloadInfo);

        // Single.create passes any exception thrown by processDownloadFinish to onError, so a
        // failed install still resets cancelable and evicts the item.
        Single.<Boolean>create(emitter -> processDownloadFinish(downloadInfo, result, emitter)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        LogUtil2.info(TAG, "handleDownloadFinish -- onSubscribe");
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        LogUtil2.info(TAG, "handleDownloadFinish -- onSuccess");
                        // The success metric depends on the download result only; a failed hash
                        // check was already reported as a failure during processing.
                        if (result) {
                            DownloadMetricsHelper.reportDownloadSuccessEvent(downloadInfo);
                        }

                        // statusFilled true keeps this SUCCESS value rather than the handler's
                        // state when the row is updated.
                        downloadInfo.status = DownloadHandler.State.SUCCESS.stateValue();
                        getInstance().updateStatusProgress(downloadInfo, null, false, true, true);
                        cancelable.set(true);

                        // Eviction has to come after updateStatusProgress, which puts the item
                        // back into the map.
                        synchronized (lock) {
                            downloadItems.remove(downloadInfo.serviceId);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path writes no status, so the row keeps whatever status it
                        // had; only the cancel guard and the cache entry are reset.
                        LogUtil2.info(TAG, "handleDownloadFinish -- onError:" + e.getMessage());
                        cancelable.set(true);
                        synchronized (lock) {
                            downloadItems.remove(downloadInfo.serviceId);
                        }
                    }
                });
    }

    /**
     * Same pipeline as handleDownloadFinish for the template types 201, 203 and 204, but it does
     * not touch thirdDownloadStore or send the success metric.
     */
    private synchronized void handleTemplateInfoDownloadFinish(final DownloadInfo downloadInfo,
            final boolean result) {
        Single.<Boolean>create(emitter -> processTemplateInfoDownloadFinish(result, downloadInfo, emitter)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        LogUtil2.info(TAG, "handleTemplateInfoDownloadFinish -- onSubscribe");
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        LogUtil2.info(TAG, "handleTemplateInfoDownloadFinish -- onSuccess");
                        downloadInfo.status = DownloadHandler.State.SUCCESS.stateValue();
                        getInstance().updateStatusProgress(downloadInfo, null, false, true, true);
                        cancelable.set(true);
                        synchronized (lock) {
                            downloadItems.remove(downloadInfo.serviceId);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.info(TAG, "handleDownloadFinish -- onError:" + e.getMessage());
                        cancelable.set(true);
                        synchronized (lock) {
                            downloadItems.remove(downloadInfo.serviceId);
                        }
                    }
                });
    }


    /**
     * Lowers by one the pending-update counter for the subtype: 3, 90 and 91 each have their own
     * counter, and any other value uses the theme counter. Observers are then notified. Example:
     * THEME_UPDATE_NUM at 5 with subtype 1 writes 4 to config 1.
     */
    public void updateThemeDataDb(int subType) {
        if (subType == 3) {
            ThemeConfigDao.updateConfigInfo(3,
                    ThemeConfigDao.queryThemesNum(ThemeConfigDao.AOD_UPDATE_NUM) - 1, 0);
        } else if (subType == 90) {
            ThemeConfigDao.updateConfigInfo(90,
                    ThemeConfigDao.queryThemesNum(ThemeConfigDao.WIDGET_UPDATE_NUM) - 1, 0);
        } else if (subType == 91) {
            ThemeConfigDao.updateConfigInfo(91,
                    ThemeConfigDao.queryThemesNum(ThemeConfigDao.ICON_UPDATE_NUM) - 1, 0);
        } else {
            ThemeConfigDao.updateConfigInfo(1,
                    ThemeConfigDao.queryThemesNum(ThemeConfigDao.THEME_UPDATE_NUM) - 1, 0);
        }
        ThemeManagerApp.getApp().getContentResolver().notifyChange(ThemeConfigDao.CONTENT_URI, null);
    }

    /**
     * Takes the instance monitor first and lock second, the same order as removeDownload; init
     * inside is a no-op once the cache exists.
     */
    private synchronized DownloadInfo getDownloadItem(int serviceId) {
        init();
        synchronized (lock) {
            return downloadItems.get(serviceId);
        }
    }

    /**
     * Runs its body once: later calls find downloadItems set and return, so repeated calls from
     * getDownloadItem cost only the lock.
     */
    public void init() {
        synchronized (lock) {
            if (downloadItems == null) {
                downloadItems = new SparseArray<>();
                // Restores tasks the database still lists as running. Those for which
                // updateOldDownload returns true stay out of the cache; each restored item's
                // status goes to DownloadCancelController and its notification is refreshed
                // without the create flag.
                ArrayList<DownloadInfo> runningTask = DownloadInfo.queryRunningTasks();
                int taskCount = runningTask.size();
                for (int i = 0; i < taskCount; i++) {
                    DownloadInfo downloadInfo = runningTask.get(i);
                    int serviceId = downloadInfo.serviceId;
                    if (downloadInfo.updateOldDownload()) {
                        continue;
                    }
                    downloadItems.put(serviceId, downloadInfo);
                    DownloadCancelController.getInstence().setDownloadStatus(serviceId, downloadInfo);
                    updateNotification(downloadInfo, false);
                }
            }
        }
    }

    /**
     * Runs on an IO thread. It installs or checks the file by subtype, sends analytics and
     * feedback, and emits TRUE; an exception thrown here reaches the observer's onError.
     */
    private void processDownloadFinish(DownloadInfo downloadInfo, boolean result, SingleEmitter<Boolean> singleEmitter) throws Exception {
        LogUtil2.info(TAG, "handleDownloadFinish enter");
        // Blocks cancelling the completed item until the observer resets the flag.
        cancelable.set(false);

        DownloadHelper.endWorkForUpdateDownloadSuccess(downloadInfo, result);

        Boolean downloadHashCheck = true;

        int subType = downloadInfo.type;


        // Subtypes 1, 3, 90 and 91 are installed only when the file ends in .hnt; a successful
        // download with another extension falls to the log-only branch.
        if (result && downloadInfo.filePath.endsWith(".hnt") &&
                (subType == 1
                        || subType == 3
                        || subType == 90
                        || subType == 91)) {
            downloadHashCheck = updateThemeData(downloadInfo);
            WallpaperDownloadObserverManager.getInstance()
                    .notifyDownloadOrDelCompleted(1,
                            downloadInfo.filePath, downloadInfo.uri);
        } else if (result && subType == 2) {
            File file = new File(downloadInfo.filePath);
            LogUtil2.info(TAG, "Wallpaper file size mismatch: " +
                    "totalSize= " + downloadInfo.totalSize +
                    ", actual= " + file.length());
            // A known total must match the file length. Example: totalSize 2048 with a 2000-byte
            // file deletes the file and sets MD5FAIL; totalSize 0 skips the check and the file
            // goes to the media scan.
            if (downloadInfo.totalSize > 0 && file.length() != downloadInfo.totalSize) {
                LogUtil2.error(TAG, "Wallpaper file size mismatch: " +
                        "expected=" + downloadInfo.totalSize +
                        ", actual=" + file.length());
                FileUtil2.deleteFile(downloadInfo.filePath);
                downloadInfo.getHandler().setState(DownloadHandler.State.MD5FAIL);
                downloadInfo.status = DownloadHandler.State.MD5FAIL.stateValue();
            } else {
                WallpaperUtils2.addMedaiScan(downloadInfo.filePath);
                WallpaperDownloadObserverManager.getInstance()
                        .notifyDownloadOrDelCompleted(2,
                                downloadInfo.filePath, downloadInfo.uri);
            }
        } else if (result && subType == 4
                && downloadInfo.filePath.endsWith(".ttf")) {
            // Fonts are saved only for subtype 4 files ending in .ttf.
            downloadHashCheck = updateFontData(downloadInfo);
        } else {
            LogUtil2.info(TAG, "exception rescType in " + "handleDownloadFinish");
        }


        ExceptionLogger2.logAppendBoolean("downloadHashCheck = ", "HwDownloadCommandManager", downloadHashCheck);
        // downloadHashCheck stays true in every branch except a failed hash check in
        // updateThemeData or updateFontData; false sends failure code 100406 in place of the
        // download analytics event.
        if (downloadHashCheck) {
            AnalyticsEventReporter.getInstance()
                    .downloadEvent(AIMagicClickInfo.buildFromDownloadInfo(downloadInfo),
                            result, null,
                            TryOutHelper.dTrialThemeInfo(downloadInfo));
        } else {
            DownloadMetricsHelper.reportDownloadFailedEvent(downloadInfo, "100406");
        }
        // Feedback and the theme event are sent whatever the result or hash outcome.
        DownloadService.feedbackDownloadCount(downloadInfo, subType, result);
        ThemeEventReporter.downloadEvent(downloadInfo, result);
        // The value is always TRUE; the observer only distinguishes success from error.
        singleEmitter.onSuccess(Boolean.TRUE);
    }

    /**
     * Template counterpart of processDownloadFinish: on success with the file present it stores
     * the file path on the template row, then always sends analytics and feedback.
     */
    private void processTemplateInfoDownloadFinish(boolean result,
            DownloadInfo downloadInfo, SingleEmitter<Boolean> singleEmitter) throws Exception {
        LogUtil2.info(TAG, "handleTemplateInfoDownloadFinish enter");
        cancelable.set(false);
        LogUtil2.info(TAG, "handleTemplateInfoDownloadFinish -- cyberTheme");
        if (result && FileUtil2.isFileExists(downloadInfo.filePath)) {

            TemplateThemeDao templateThemeDao =
                    ThemeManagerApp.getApp().getRoom().onTemplateThemeDao();
            // The template row is looked up with hitopId as the product id; with no row, no path
            // is stored but the success event below is still reported.
            TemplateTheme templateTheme = templateThemeDao.querySyncByProductId(downloadInfo.hitopId);

            if (templateTheme != null) {
                templateTheme.setPackagePath(downloadInfo.filePath);
                templateThemeDao.insertSync(templateTheme);
            }
            // Event code 0 marks this success path; onFailure sends 1 for template failures.
            AiMagicFailReportEvent.INSTANCE.reportAIMagicDownloadEvent(0,downloadInfo);

        } else {
            LogUtil2.info(TAG, "handleTemplateInfoDownloadFinish download onSuccess file not " +
                    "exists");
        }
        //完成事件上报
        AnalyticsEventReporter.getInstance()
                .downloadEvent(AIMagicClickInfo.buildTemplateBeanFromDownloadInfo(downloadInfo),
                        result, null,
                        false);

        // Feedback uses the raw type field, as processDownloadFinish does.
        DownloadService.feedbackDownloadCount(downloadInfo, downloadInfo.type, result);

        singleEmitter.onSuccess(Boolean.TRUE);
    }

    /**
     * Returns false only for items held in thirdDownloadStore.
     */
    private boolean shouldShowNotification(DownloadInfo info) {
        ThemeManagerApp app = ThemeManagerApp.getApp();
        if (thirdDownloadStore.contain(app, info)) {
            return false;
        }
        return true;
    }

    /**
     * Skips null items, type 202, items flagged isSkipSpriteNotification and anything in
     * thirdDownloadStore; every other item gets a running notification with creatNotification
     * passed through.
     */
    private void updateNotification(DownloadInfo downloadInfo, boolean creatNotification) {
        if (downloadInfo == null) {
            return;
        }
        if (downloadInfo.getTypeInt() == 202) {
            return;
        }
        LogUtil2.debug(TAG,
                "updateNotification: " +
                        "isSkipSpriteNotification=" + downloadInfo.isSkipSpriteNotification);
        if (downloadInfo.isSkipSpriteNotification) {
            CodeSwitchAdapter.debugAppendInt(
                    new StringBuilder("updateNotification: skip notification for magic baby related theme sprite, " +
                            "serviceId="),
                    TAG, downloadInfo.serviceId);
            return;
        }
        if (!shouldShowNotification(downloadInfo)) {
            LogUtil2.debug(TAG, "Not need show Notification");
            return;
        }
        DownloadNotificationManager.getInstance().sendRunningNotification(downloadInfo, creatNotification);
    }

    /**
     * Sits between the downloader and an optional caller callback: each event first updates this
     * manager's state for downloadInfo, then is forwarded to baseCallback when one is set. User
     * tags live on baseCallback only, so without one they are dropped.
     */
    public static class DownloadCallbackWrapper extends DownloadCallback2<File> {

        private final DownloadInfo downloadInfo;
        private DownloadCallback2<File> baseCallback;

        public DownloadCallbackWrapper(DownloadInfo downloadInfo,
                DownloadCallback2<File> baseCallback) {
            this.baseCallback = baseCallback;
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // Every progress tick writes current_size and total_size to the row through
            // updateStatusProgress, which also re-caches the item and refreshes its notification.
            downloadInfo.totalSize = total;
            downloadInfo.currentSize = current;
            ContentValues values = new ContentValues();
            values.put("current_size", current);
            values.put("total_size", total);

            updateStatus(downloadInfo, values);
            if (baseCallback != null) {
                baseCallback.onLoading(total, current, isUploading);
            }
        }

        @Override
        public void onStart() {
            DownloadMetricsHelper.INSTANCE.reportTaskStartEvent(downloadInfo);
            if (baseCallback != null) {
                baseCallback.onStart();
            }
        }

        @Override
        public void onCancelled() {
            // No extra values are given, so the row receives only the handler's current state.
            updateStatus(downloadInfo, null);
            if (baseCallback != null) {
                baseCallback.onCancelled();
            }
        }

        @Override
        public void onSuccess(DownloadResult<File> fileDownloadResult) {
            LogUtil2.info(TAG,
                    downloadInfo.serviceId + " download onSuccess " + downloadInfo.status);

            // Routes completion by type: template types 201, 203 and 204 go to template
            // post-processing, 94 is marked SUCCESS and counted with no install step, 202 gets
            // only a status write, and every other type goes to handleDownloadFinish.
            if (downloadInfo.getTypeInt() == 201
                    || downloadInfo.getTypeInt() == 204
                    || downloadInfo.getTypeInt() == 203) {
                getInstance().handleTemplateInfoDownloadFinish(downloadInfo, true);
            } else {
                if( downloadInfo.getTypeInt() == 94 ){
                    LogUtil2.info(TAG,
                            "onSuccess  mobile sprite");
                    downloadInfo.status = DownloadHandler.State.SUCCESS.stateValue();
                    getInstance().updateStatusProgress(downloadInfo, null, false, true, true);
                    DownloadService
                            .feedbackDownloadCount(downloadInfo, downloadInfo.getTypeInt(), true);

                }else if( downloadInfo.getTypeInt() == 202 ){
                    // statusFilled is false on this path, so the status written comes from the
                    // handler's state.
                    getInstance().updateStatusProgress(downloadInfo, null);
                }else{
                    getInstance().handleDownloadFinish(downloadInfo, true);
                }

            }
            if (baseCallback != null) {
                baseCallback.onSuccess(fileDownloadResult);
            }
        }

        @Override
        public void onFailure(@NonNull HttpException exception, String errMsg, String domainIp,
                Integer networkType) {
            LogUtil2.error(TAG,
                    downloadInfo.toInfoString() + " download onFailure " + errMsg +
                            ",error=" + exception.toString() +
                            ",errorCode=" + exception.getExceptionCode());
            downloadInfo.domainIp = domainIp;
            downloadInfo.networkType = networkType;
            int errorCode = exception.getExceptionCode();
            // A zero code with no resolved domain IP while offline is reported as a pause event.
            if (errorCode == 0 && TextUtils.isEmpty(domainIp) &&
                    !(NetworkManager.isNetworkAvailable(ThemeManagerApp.getApp()))) {
                DownloadMetricsHelper.INSTANCE.reportDownloadPauseEvent(downloadInfo);
            }
            ContentValues values = new ContentValues();
            // Only a positive code, or a zero code while the network is up, counts as a failure:
            // the retry count rises, FAILURE is set and finish handling runs. Example: code 0
            // while offline skips this block, so no retry is counted and the status stays as it
            // was; a negative code skips it as well.
            if (errorCode > 0 || (errorCode == 0 &&
                    NetworkManager.isNetworkAvailable(ThemeManagerApp.getApp()))) {
                downloadInfo.retryCount++;
                downloadInfo.errorReason = exception.getExceptionCode() + ";" + "error:" + errMsg;
                values.put("retry_count", downloadInfo.retryCount);
                downloadInfo.status = DownloadHandler.State.FAILURE.stateValue();
                LogUtil2.error(TAG, "onFailure code:" + errorCode + ":" + "errorcode");

                //模板下载异常处理
                if (downloadInfo.getTypeInt() == 201
                        || downloadInfo.getTypeInt() == 204
                        || downloadInfo.getTypeInt() == 203) {
                    getInstance().handleTemplateInfoDownloadFinish(downloadInfo, false);
                    AiMagicFailReportEvent.INSTANCE.reportAIMagicDownloadEvent(1, downloadInfo);
                } else {
                    getInstance().handleDownloadFinish(downloadInfo, false);
                }
                // The monitor starts with the same code-and-message text stored in errorReason.
                downloadInfo.startMonitor(downloadInfo.errorReason);
                updateStatus(downloadInfo, values);

                // The failure has already been written when this runs, so the retry starts from a
                // FAILURE row.
                if (downloadInfo.isPayedItem() && 403 == errorCode) {
                    // 付费资源返回403时，重新获取下载地址后继续下载
                    MainThreadPoster.submit(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil2.info(TAG, "downloadInfo.isPayedItem() && 403 == errorCode");
                            String url = getInstance().getDownloadUrl(downloadInfo);
                            LogUtil2.info(TAG, "downloadUrl : " + url);
                            // A null or empty URL leaves the item in FAILURE; otherwise the new
                            // URL and WAITING status are persisted before resuming as a
                            // continuation.
                            if (!TextUtils.isEmpty(url)) {
                                downloadInfo.uri = url;
                                downloadInfo.setHandler(null);
                                downloadInfo.status = DownloadHandler.State.WAITING.stateValue();
                                ContentValues values = new ContentValues();
                                values.put("url", downloadInfo.uri);
                                values.put("status", downloadInfo.status);
                                updateStatus(downloadInfo, values);
                                getInstance().resumeDownload(downloadInfo, true);
                            }
                        }
                    });
                }

            }
            if (baseCallback != null) {
                baseCallback.onFailure(exception, errMsg, domainIp, networkType);
            }
        }

        /**
         * Every wrapper event goes through the manager singleton, so cache, row and notification
         * stay in step.
         */
        private void updateStatus(DownloadInfo downloadInfo, ContentValues values) {
            DownloadCommandManager.getInstance().updateStatusProgress(downloadInfo, values);
        }

        @Override
        public Object getUserTag() {
            // With no base callback there is no tag to return.
            if (baseCallback == null) {
                return null;
            }
            return baseCallback.getUserTag();
        }

        @Override
        public void setUserTag(Object userTag) {
            if (baseCallback == null) {
                return;
            }
            baseCallback.setUserTag(userTag);
        }

        public DownloadCallback2<File> getBaseCallBack() {
            return baseCallback;
        }

        public void setBaseCallBack(DownloadCallback2<File> baseCallback) {
            this.baseCallback = baseCallback;
        }

    }

    /**
     * Starts or restarts a transfer. It reuses a live cached handler when continuing, otherwise
     * creates a new Downloader2 handler, then records the state and notification; the caller's
     * callback is wrapped so events flow back into this manager.
     */
    private synchronized void resumeDownload(final DownloadInfo downloadInfo,
            boolean isContinueLast, DownloadCallback2<File> callback) {
        // On newer platform versions, as reported by MagicVersionUtils, doze handling is requested
        // for the download before anything else runs.
        if (MagicVersionUtils.getAboveMagicOS_9_0()) {
            PowerKitWrapper.INSTANCE.applyDoze(ThemeManagerApp.getApp(), "download resource");
        }

        LogUtil2.info(TAG, "resumeDownload " + downloadInfo.serviceId + " isContinue " + isContinueLast + " resTitle " + downloadInfo.title);
        // With no file path there is nowhere to write, so the resume is dropped with no status
        // change.
        if (downloadInfo.filePath == null) {
            LogUtil2.info(TAG, "filePath is Empty");
            return;
        }
        File HwDownload = new File(downloadInfo.filePath).getParentFile();
        // If the parent folder can not be prepared, the task is cancelled through removeDownload,
        // which also reports the cancellation.
        if (!checkAndCreateFolder(HwDownload)) {
            LogUtil2.error(TAG,
                    "failure to checkAndCreateFolder, removeDownload this download task from " +
                            "HwDownloadCommandManager");
            getInstance().removeDownload(downloadInfo);
            return;
        }
        LogUtil2.info(TAG, "resumeDownload after checkAndCreateFolder");

        int serviceId = downloadInfo.serviceId;

        DownloadInfo index = getDownloadItem(serviceId);

        LogUtil2.info(TAG, "resumeDownload index " + index);
        DownloadHandler handler = null;
        if (index != null) {
            // Continuing reuses the cached handler and copies its byte counts and URL; a fresh
            // start keeps the caller's values and never reuses a handler.
            if (isContinueLast) {
                handler = index.getHandler();
                downloadInfo.currentSize = index.currentSize;
                downloadInfo.totalSize = index.totalSize;
                downloadInfo.uri = index.uri;
            }
        }


        // True when not continuing, when bytes are already counted, or when the target is not an
        // existing regular file. Example: continuing with currentSize 0 and the file present gives
        // false; continuing with currentSize 500 gives true.
        boolean isFirstDown = !isContinueLast || downloadInfo.currentSize > 0 ||
                TextUtils.isEmpty(downloadInfo.filePath) ||
                !new File(downloadInfo.filePath).exists() ||
                !new File(downloadInfo.filePath).isFile();


        // An existing handler is reused unless it failed or was cancelled.
        if (handler != null && (handler.getState() != DownloadHandler.State.FAILURE &&
                !handler.isCancelled())) {
            // Returning here leaves status, row and notification untouched.
            LogUtil2.info(TAG, "resumeDownload handler already running ,no need to recreate");
            LogUtil2.info(TAG, "resumeDownload handler " + handler.getState());
            return;
        }

        Downloader2 downloader = new Downloader2();

        // Each resume builds a new Downloader2 with its request pool size set to 2.
        downloader.configRequestThreadPoolSize(2);

        // The wrapper binds downloadInfo to every callback, so progress and completion come back
        // to this manager even when callback is null.
        DownloadHandler<File> temp = downloader.download(downloadInfo.uri, downloadInfo.filePath,
                true, false, new DownloadCallbackWrapper(downloadInfo, callback));
        if (downloadInfo.getTypeInt() == 201
                || downloadInfo.getTypeInt() == 204
                || downloadInfo.getTypeInt() == 203) {
            // Template types also resume their AIDownloadWorker for the same hitopId.
            AIDownloadWorker.Companion.resumeWorker(downloadInfo.hitopId);
        }


        LogUtil2.info(TAG, "resumeDownload create new handler to download");

        // A null handler leaves the item with no handler set and no status written.
        if (temp == null) {
            LogUtil2.info(TAG, "resumeDownload handler is null,can not download");
            return;
        }

        downloadInfo.setHandler(temp);

        // The status starts as the new handler's own state, so the row reflects what the
        // downloader reports.
        downloadInfo.status = temp.getState().stateValue();

        if (isContinueLast) {
            DownloadMetricsHelper.INSTANCE.reportDownloadResumeEvent(downloadInfo);
        }



        // Argument mapping: !isContinueLast becomes isFirstDown, so only a fresh start inserts a
        // new row, and the computed isFirstDown becomes statusChanged, which decides whether
        // DownloadCancelController is told.
        updateStatusProgress(downloadInfo, null, !isContinueLast, isFirstDown);

        // The speed message is built from the byte count at resume time.
        downloadInfo.setDownloadSpeedMsg(ThemeEventReporter.buildSpeedMsg(downloadInfo.currentSize));

    }

    /**
     * Shorthand for an update of an existing row that also notifies DownloadCancelController and
     * takes the status from the handler.
     */
    private void updateStatusProgress(DownloadInfo downloadInfo, ContentValues values) {
        updateStatusProgress(downloadInfo, values, false, true);
    }

    /**
     * Leaves statusFilled false, so a present handler's state overrides downloadInfo.status.
     */
    private void updateStatusProgress(DownloadInfo downloadInfo, ContentValues values,
            boolean isFirstDown, boolean statusChanged) {
        updateStatusProgress(downloadInfo, values, isFirstDown, statusChanged, false);
    }

    /**
     * A first download inserts a full row, and a failed insert starts a monitor with an error
     * note; otherwise only the given values plus status are updated. statusFilled true keeps
     * downloadInfo.status as the caller set it, false copies it from the handler when there is
     * one. The item is then cached, optionally pushed to DownloadCancelController, and its
     * notification refreshed.
     */
    private void updateStatusProgress(DownloadInfo downloadInfo, ContentValues values,
            boolean isFirstDown, boolean statusChanged, boolean statusFilled) {
        if (downloadInfo == null) {
            return;
        }

        if (isFirstDown) {
            if (DownloadInfo.insert(downloadInfo.toContentValues()) == null) {
                downloadInfo.startMonitor("insert to DB error");
            }
        } else {
            DownloadHandler handler = downloadInfo.getHandler();
            if (handler != null && (!statusFilled)) {
                downloadInfo.status = handler.getState().stateValue();
            }
            if (values == null) {
                values = new ContentValues();
            }
            // The status is stored as a string value.
            values.put("status", String.valueOf(downloadInfo.status));
            DownloadInfo.updateData(downloadInfo, values);
        }

        synchronized (lock) {
            // This re-caching is why callers that finish an item evict it from the map afterwards.
            downloadItems.put(downloadInfo.serviceId, downloadInfo);
        }
        if (statusChanged) {
            DownloadCancelController.getInstence().setDownloadStatus(downloadInfo.serviceId, downloadInfo);
        }

        updateNotification(downloadInfo, false);

    }

    /**
     * Returns false for a null file. A non-directory at the path is deleted first, and false is
     * returned if that deletion fails. When nothing exists at the path afterwards, the result of
     * mkdirs is returned; an existing directory returns true.
     */
    public static boolean checkAndCreateFolder(File file) {
        boolean result;
        if (file == null) {
            LogUtil2.info(TAG, "checkAndCreateFolder null==file");
            return false;
        }
        result = false;

        LogUtil2.info(TAG, "checkAndCreateFolder delete!");

        if (!file.isDirectory()) {
            result = file.delete();
            ExceptionLogger2.logAppendBoolean("checkAndCreateFolder delete! result = ", TAG, result);
            if (!result) {
                return false;
            }
        }
        if (!file.exists()) {
            result = file.mkdirs();
            try {
                LogUtil2.info(TAG, "checkAndCreateFolder mkdirs file=" + file.getCanonicalPath()
                        + " result=" + result);
            } catch (IOException e) {
                LogUtil2.error(TAG, "file.getCanonicalPath() IOException");
            }
            return result;
        }

        return file.exists();
    }

    private void clearNotification(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        LogUtil2.info(TAG, "clearNotification serviceId = " + downloadInfo.serviceId);
        // Notifications are keyed by serviceId, so this clears the one shown for the item whatever
        // its state.
        DownloadNotificationManager.getInstance().clearNotifcation(downloadInfo.serviceId);
    }

    /**
     * Free items reuse their stored URI; paid items ask OrderManager for a fresh URL, which the
     * 403 retry in onFailure relies on. A null result is logged and returned as is.
     */
    private String getDownloadUrl(final DownloadInfo downloadInfo) {
        String url = null;
        if (!downloadInfo.isPayedItem()) {
            url = downloadInfo.uri;
        } else {
            OrderManager orderManager = OrderManager.getInstance();
            url = orderManager.getDownloadUrl(downloadInfo);
        }
        if (url == null) {
            LogUtil2.error(TAG, "payeditem getDownloadUrl can not get url");
        }

        return url;
    }
}
