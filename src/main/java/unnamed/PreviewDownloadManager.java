/*
 * Sets up the app's single download manager for live-preview videos. It works for a theme, or for
 * one URL of a MagicBabyInfo, and reuses files already in the cache. Each init call works out a
 * DownloadInfo2 holding the URL, a partial-download path, a final save path and a version record.
 * It then checks the cache files and the MMKV version records to decide whether a download is
 * needed; the caller then calls download to fetch the file. PreviewDownloadHandler moves the
 * finished file into the save folder and reports to the weakly held LivePreviewListener.
 * startSequentialDownload goes through a URL list one at a time on a single-thread executor,
 * moving to the next URL from inside that listener's callbacks.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.android.library.mmkv.MMKVManager;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.MagicBabyInfo;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.downloader.exception.HttpException;
import com.hihonor.android.thememanager.downloader.http.DownloadHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class PreviewDownloadManager {
    /**
     * Folder under the app cache, ending in a separator, for preview videos; livePreviewVideoPath
     * adds a file name to it.
     */
    public static final String VIDEO_SAVE_DIR;
    /**
     * 下载文件存放目录
     */
    public static final String VIDEO_DOWNLOAD_DIR;

    /**
     * Folder for dynamic previews; unlike the other two paths it has no trailing separator.
     */
    public static final String DYNAMIC_SAVE_DIR;
    private static PreviewDownloadManager instance;

    /**
     * Copy of the URL list for the running sequence; sequentialIndex points into it, and it is
     * null when no list has been given or after reset.
     */
    private ArrayList urlList;
    /**
     * Told about start, success, failure and completion of each URL in a sequence;
     * shouldContinueAfterFailure on it decides whether a failure stops the run.
     */
    private SequentialDownloadCallback sequentialCallback;

    /**
     * Strong reference to the sequence's own listener. listenerRef only holds a weak reference, so
     * this field keeps the listener from being garbage-collected while downloads are in flight. It
     * is created once per run and cleared when the run ends.
     */
    private LivePreviewListener livePreviewCallback;

    /**
     * Weak reference to whoever gets load results, so a finished screen can still be collected.
     * Once it is collected, the download handler's callbacks notify no one.
     */
    @Nullable
    private WeakReference<LivePreviewListener> listenerRef;
    /**
     * Single thread that starts a sequence; it is shut down when a run ends and re-created by
     * startSequentialDownload.
     */
    private ExecutorService executor;
    /**
     * Handle of the current transfer; init and initForMagicBaby read its state to avoid restarting
     * the same download, and cancel stops it.
     */
    DownloadHandler<File> downloadHandler = null;
    /**
     * Paths and version record for the current target; cancel sets it to null, so download does
     * nothing until the next init.
     */
    private DownloadInfo2 downloadInfo = null;
    /**
     * Zero-based position of the URL now being handled; it goes up by one on success, on a skip
     * and on a failure that continues.
     */
    private int sequentialIndex = 0;
    /**
     * True from startSequentialDownload until the list is done or stopped; it blocks a second run,
     * and cancel does not clear listenerRef while it is set.
     */
    private boolean sequentialRunning = false;

    static {
        // Builds cache/livePreview/download/ with a trailing separator, so partial files are named
        // by plain concatenation.
        StringBuilder value = new StringBuilder();
        value.append(FileUtil2.getFileCanonicalPath(ThemeManagerApp.getApp().getCacheDir()));
        StringBuilderUtils.appendAll(value, File.separator, "livePreview", File.separator, "download");
        value.append(File.separator);
        VIDEO_DOWNLOAD_DIR = value.toString();
        // Builds cache/livePreview/save/previewVideo/ for finished videos, kept apart from the
        // download folder so partial files never show up as finished ones.
        VIDEO_SAVE_DIR = StringBuilderUtils.appendToString(new StringBuilder().append(FileUtil2.getFileCanonicalPath(ThemeManagerApp.getApp().getCacheDir())).append(File.separator).append("livePreview").append(File.separator).append("save"), File.separator, "previewVideo", File.separator);
        DYNAMIC_SAVE_DIR = StringBuilderUtils.appendToString(new StringBuilder().append(FileUtil2.getFileCanonicalPath(ThemeManagerApp.getApp().getCacheDir())).append(File.separator).append("livePreview").append(File.separator).append("save"), File.separator, "previewDynamic");
    }

    /**
     * Private so that every caller shares the instance from getInstance.
     */
    private PreviewDownloadManager() {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * 构建下载信息类
     */
    private DownloadInfo2 buildPreviewDownloadInfo(ThemeInfo themeInfo) {
        // Returns null when themeInfo is null, so checkNeedDownload reports no download needed.
        DownloadInfo2 mPreviewDownloadInfo2 = null;
        if (themeInfo != null) {
            // Whether the URL contains "dark_" or "land_" picks the file-name variant, so the
            // dark, landscape and plain videos of one theme do not overwrite each other.
            String url = themeInfo.onlinePreviewVideoUrl();
            mPreviewDownloadInfo2 = new DownloadInfo2();
            mPreviewDownloadInfo2.setDownloadUrl(url);
            mPreviewDownloadInfo2.setDownloadLocalPath(VIDEO_DOWNLOAD_DIR
                    + themeInfo.onlinePreviewVideoName(StringUtils.contains(url, "dark_"),
                    StringUtils.contains(url, "land_")));

            // The MMKV key on the next line is the save path plus the service id, and the stored
            // value is the theme version. onSuccess writes this pair once the file has been moved.
            mPreviewDownloadInfo2.setSaveLocalPath(themeInfo.saveOnlinePreviewVideoLocalPath(StringUtils.contains(url,
                    "dark_"), StringUtils.contains(url, "land_")));
            // MMKV spKey 标识
            mPreviewDownloadInfo2.setPreviewSpKey(mPreviewDownloadInfo2.getSaveLocalPath() + themeInfo.getServiceId());
            mPreviewDownloadInfo2.setPreviewSpValue(themeInfo.getVersion());
        }
        return mPreviewDownloadInfo2;
    }

    /**
     * 构建下载信息类
     */
    private DownloadInfo2 buildPreviewDownloadInfoForMagicBaby(MagicBabyInfo magicBabyInfo, String url) {
        DownloadInfo2 mPreviewDownloadInfo2 = null;
        if (magicBabyInfo != null && url != null) {
            // The string form of the URL's hash code names the files, so each URL of one
            // MagicBabyInfo gets its own file; a null url leaves the result null.
            String mUrl = String.valueOf(url.hashCode());
            mPreviewDownloadInfo2 = new DownloadInfo2();
            mPreviewDownloadInfo2.setDownloadUrl(url);
            mPreviewDownloadInfo2.setDownloadLocalPath(VIDEO_DOWNLOAD_DIR + magicBabyInfo.onlinePreviewVideoName(mUrl));
            mPreviewDownloadInfo2.setSaveLocalPath(magicBabyInfo.saveOnlinePreviewVideoLocalPath(mUrl));
            // MMKV spKey 标识
            mPreviewDownloadInfo2.setPreviewSpKey(mPreviewDownloadInfo2.getSaveLocalPath() + magicBabyInfo.getServiceId());
            mPreviewDownloadInfo2.setPreviewSpValue(magicBabyInfo.getVersion());
        }
        return mPreviewDownloadInfo2;
    }

    /**
     * Returns true after wiping a cached file whose recorded version no longer matches. It deletes
     * the file and stores an empty version, so the next check finds no record.
     */
    private boolean checkInValidRes(String savePath, ThemeInfo themeInfo) {
        // The lookup key starts from the string form of the save path's hash code, not the path
        // itself.
        if (isInValidDownloadVideo("" + savePath.hashCode(), themeInfo)) {
            LogUtil2.debug("PreviewDownloadManager", "invalid download info, delete savePath");
            FileUtil2.deleteFile(savePath);
            saveDownloadInfo("" + savePath.hashCode(), themeInfo, "");
            return true;
        }
        return false;
    }

    private boolean checkInValidResForMagicBaby(String savePath, MagicBabyInfo magicBabyInfo) {
        if (isInValidDownloadVideoForMagicBaby("" + savePath.hashCode(), magicBabyInfo)) {
            LogUtil2.debug("PreviewDownloadManager", "invalid download info, delete savePath");
            FileUtil2.deleteFile(savePath);
            saveDownloadInfoForMagicBaby("" + savePath.hashCode(), magicBabyInfo, "");
            return true;
        }
        return false;
    }

    /**
     * Decides whether the file must be fetched; the cached files are checked in this order: final
     * file, then partial file, then neither.
     */
    private boolean checkNeedDownload(ThemeInfo themeInfo) {
        LogUtil2.debug("PreviewDownloadManager", "checkNeedDownload: mDownloadInfo=" + downloadInfo);
        if (downloadInfo != null) {
            String downPath = downloadInfo.getDownloadLocalPath();
            String savePath = downloadInfo.getSaveLocalPath();
            ConcatLogger.log("downPath=", downPath, ", savePath=", savePath, "PreviewDownloadManager");
            // A finished file is already there, so any leftover partial file is useless. A
            // download is needed only if the stored version differs from the theme's.
            if (FileUtil2.isFileExists(savePath)) {
                LogUtil2.debug("PreviewDownloadManager", "savePath exists, delete downPath");
                FileUtil2.deleteFile(downPath);
                return checkInValidRes(savePath, themeInfo);
            } else if (FileUtil2.isFileExists(downPath)) {
                LogUtil2.debug("PreviewDownloadManager",
                        "downPath exists, copy to savePath");
                // A complete-looking partial file is moved into place instead of being fetched
                // again; a failed move means a download is needed.
                boolean isOK = FileUtil2.copyOrMoveFile(downPath, savePath, true);
                boolean mNeedDownload = !isOK;
                // Even after a successful move, a version mismatch deletes the result and asks for
                // a new download.
                if (isOK && checkInValidRes(savePath, themeInfo)) {
                    return true;
                }
                return mNeedDownload;
            } else {
                // No file at all: an empty version is recorded, under a key built from the
                // download path's hash, before asking for a download.
                LogUtil2.info("PreviewDownloadManager", "downPath not exists, save download info");
                // 保存下载信息
                saveDownloadInfo("" + downPath.hashCode(), themeInfo, "");
                return true;
            }
        }
        LogUtil2.debug("PreviewDownloadManager", "mDownloadInfo is null");
        return false;
    }

    /**
     * Same three-way file check as checkNeedDownload, but the version record comes from the
     * MagicBabyInfo.
     */
    private boolean checkNeedDownloadMagicBaby(MagicBabyInfo magicBabyInfo) {
        LogUtil2.debug("PreviewDownloadManager", "checkNeedDownloadMagicBaby: mDownloadInfo=" + downloadInfo);
        if (downloadInfo != null) {
            String downPath = downloadInfo.getDownloadLocalPath();
            String savePath = downloadInfo.getSaveLocalPath();
            ConcatLogger.log("downPath=", downPath, ", savePath=", savePath, "PreviewDownloadManager");
            if (FileUtil2.isFileExists(savePath)) {
                LogUtil2.debug("PreviewDownloadManager", "savePath exists, delete downPath");
                FileUtil2.deleteFile(downPath);
                return checkInValidResForMagicBaby(savePath, magicBabyInfo);
            } else if (FileUtil2.isFileExists(downPath)) {
                LogUtil2.debug("PreviewDownloadManager", "downPath exists, copy to savePath");
                boolean isOK = FileUtil2.copyOrMoveFile(downPath, savePath, true);
                boolean mNeedDownload = !isOK;
                if (isOK && checkInValidResForMagicBaby(savePath, magicBabyInfo)) {
                    return true;
                }
                return mNeedDownload;
            } else {
                LogUtil2.info("PreviewDownloadManager", "downPath not exists, save download info");
                saveDownloadInfoForMagicBaby("" + downPath.hashCode(), magicBabyInfo, "");
                return true;
            }
        }
        LogUtil2.debug("PreviewDownloadManager", "mDownloadInfo is null");
        return false;
    }

    /**
     * Handles one step of a sequence and calls itself to go on. A URL that needs no download is
     * skipped at once, and a started download continues through the listener callbacks. Many skips
     * in a row therefore make the call stack deeper. Example: with three URLs where the second is
     * already cached, index 1 is reported as failed, index becomes 2, and the third download
     * starts.
     */
    private void downloadNextInSequence(MagicBabyInfo magicBabyInfo) {
        LogUtil2.debug("PreviewDownloadManager", "downloadNextInSequence enter" + sequentialIndex + " URL: ");
        // End of list (or list cleared by reset): reports overall success, resets the index and
        // shuts the executor down. If the list is still set, the log shows the count, e.g. 3 for
        // three URLs.
        if (urlList == null || sequentialIndex >= urlList.size()) {
            sequentialRunning = false;
            LogUtil2.debug("PreviewDownloadManager", "total downloaded :" + sequentialIndex + " files");
            sequentialIndex = 0;
            if (sequentialCallback != null) {
                sequentialCallback.onSequentialDownloadComplete(true, " all files download success");
            }
            // Dropped so the next run builds a new listener, and so the strong reference goes
            // away.
            this.livePreviewCallback = null;
            shutdownSequentialExecutor();
            return;
        }
        String currentUrl = (String) urlList.get(sequentialIndex);
        LogUtil2.debug("PreviewDownloadManager",
                "Starting to download " + (sequentialIndex + 1) + " URL: " + currentUrl);
        if (sequentialCallback != null) {
            sequentialCallback.onUrlDownloadStart(sequentialIndex, urlList.size(), currentUrl);
        }
        // Built once per run and reused for every URL. The currentUrl it captured is the one from
        // the step that created it, and it is used only in its log lines.
        if (livePreviewCallback == null) {
            livePreviewCallback = new LivePreviewListener() {
                @Override
                public void onLivePreviewLoadSuccess(int videoPosition) {
                    LogUtil2.debug("PreviewDownloadManager",
                            "downloaded onLivePreviewLoadSuccess " + (sequentialIndex + 1) + " URL success: " + currentUrl);
                    if (sequentialCallback != null) {
                        // Reports the URL at the current index, or an empty string if the list no
                        // longer reaches that index.
                        String isLastItem = urlList.size() > sequentialIndex ? (String) urlList.get(sequentialIndex) : "";
                        sequentialCallback.onUrlDownloadSuccess(sequentialIndex, urlList.size(), isLastItem);
                    }
                    sequentialIndex++;
                    downloadNextInSequence(magicBabyInfo);
                }

                @Override
                public void onLivePreviewLoadFail(int videoPosition) {
                    LogUtil2.debug("PreviewDownloadManager",
                            "downloaded onLivePreviewLoadFail " + (sequentialIndex + 1) + " url failed: " + currentUrl);
                    if (sequentialCallback != null) {
                        String isLastItem = urlList.size() > sequentialIndex ?
                                (String) urlList.get(sequentialIndex) : "";
                        sequentialCallback.onUrlDownloadFailed(sequentialIndex, urlList.size(), isLastItem, "download failed");
                    }
                    // With no callback the run always goes on after a failure; otherwise the
                    // callback's answer decides.
                    boolean shouldContinue = sequentialCallback == null
                            || sequentialCallback.shouldContinueAfterFailure(sequentialIndex, urlList.size(),
                            urlList.size() > sequentialIndex ? (String) urlList.get(sequentialIndex) : "");
                    if (shouldContinue) {
                        sequentialIndex++;
                        downloadNextInSequence(magicBabyInfo);
                    } else {
                        // Stopping on failure leaves sequentialIndex where it failed, so
                        // getSequentialDownloadStatus still shows the failed URL.
                        sequentialRunning = false;
                        LogUtil2.warn("PreviewDownloadManager", "Stop  for download failed");
                        if (sequentialCallback != null) {
                            sequentialCallback.onSequentialDownloadComplete(false, "Download failed and stopped");
                        }
                        shutdownSequentialExecutor();
                    }
                }
            };
        }
        // initForMagicBaby installs the sequence listener as the weak listener, so
        // PreviewDownloadHandler's result calls move the sequence forward.
        boolean needDownload = initForMagicBaby(magicBabyInfo, currentUrl, livePreviewCallback);
        if (needDownload) {
            download(false);
        } else {
            LogUtil2.warn("PreviewDownloadManager",
                    "existed \uff0cescaped " + (sequentialIndex + 1) + " URL");
            // Cached or in-progress URLs are reported through onUrlDownloadFailed with this
            // reason, then skipped.
            if (sequentialCallback != null) {
                sequentialCallback.onUrlDownloadFailed(sequentialIndex, urlList.size(), currentUrl, "init need download false");
            }
            sequentialIndex++;
            downloadNextInSequence(magicBabyInfo);
        }
    }

    /**
     * Synchronized so that threads calling at the same time get one shared instance.
     */
    public static synchronized PreviewDownloadManager getInstance() {
        if (instance == null) {
            instance = new PreviewDownloadManager();
        }
        return instance;
    }

    /**
     * True only when a version is stored and differs from the theme's. If nothing is stored, the
     * current version is recorded and the file counts as valid, so the first check adopts whatever
     * file is there.
     */
    private boolean isInValidDownloadVideo(String previewSpKey, ThemeInfo themeInfo) {
        String value = MMKVManager.getInstance().decodeString(
                KindDispatcher.newBuilder(previewSpKey).append(themeInfo.getServiceId()).toString());
        if (!TextUtils.isEmpty(value)) {
            //判断 当前 downloadEntity version 与保存的动态详情version 是否一致
            return !Objects.equals(themeInfo.getVersion(), value);
        } else {
            LogUtil2.info("PreviewDownloadManager", "isInValidDownloadVideo value is empty ");
            //保存当前下载信息
            saveDownloadInfo(previewSpKey, themeInfo, themeInfo.getVersion());
            return false;
        }
    }

    /**
     * MagicBabyInfo form of isInValidDownloadVideo, with the same empty-value rule.
     */
    private boolean isInValidDownloadVideoForMagicBaby(String previewSpKey, MagicBabyInfo magicBabyInfo) {
        String value = MMKVManager.getInstance().decodeString(
                KindDispatcher.newBuilder(previewSpKey).append(magicBabyInfo.getServiceId()).toString());
        if (!TextUtils.isEmpty(value)) {
            //判断 当前 downloadEntity version 与保存的动态详情version 是否一致
            return !Objects.equals(magicBabyInfo.getVersion(), value);
        } else {
            LogUtil2.info("PreviewDownloadManager", "isInValidDownloadVideoForMagicBaby value is empty ");
            //保存当前下载信息
            saveDownloadInfoForMagicBaby(previewSpKey, magicBabyInfo, magicBabyInfo.getVersion());
            return false;
        }
    }

    /**
     * The task submitted to the executor; later steps run from the download callbacks instead.
     */
    private void runStartSequentialDownload(MagicBabyInfo magicBabyInfo) {
        downloadNextInSequence(magicBabyInfo);
    }

    /**
     * Example: "a.mp4" gives VIDEO_SAVE_DIR followed by "a.mp4"; a null or empty name gives null.
     */
    public static String livePreviewVideoPath(String videoName) {
        return TextUtils.isEmpty(videoName) ? null : StringBuilderUtils.appendToString(
                new StringBuilder(), VIDEO_SAVE_DIR, videoName);
    }

    /**
     * The key is previewSpKey followed by the service id. MMKV errors are logged and not thrown,
     * so a failed write only loses the record.
     */
    private static void saveDownloadInfo(String previewSpKey, ThemeInfo themeInfo, String version) {
        try {
            MMKVManager.getInstance().encode(previewSpKey + themeInfo.getServiceId(), version);
            LogUtil2.info("PreviewDownloadManager", "save success version " + version);
        } catch (Exception e) {
            ExceptionLogger2.logException(e, new StringBuilder("saveDownloadInfo error "), "PreviewDownloadManager");
        }
    }

    private static void saveDownloadInfoForMagicBaby(String previewSpKey, MagicBabyInfo magicBabyInfo, String version) {
        try {
            MMKVManager.getInstance().encode(previewSpKey + magicBabyInfo.getServiceId(), version);
            LogUtil2.info("PreviewDownloadManager", "save success version " + version);
        } catch (Exception e) {
            ExceptionLogger2.logException(e, new StringBuilder("saveDownloadInfo error "), "PreviewDownloadManager");
        }
    }

    /**
     * shutdown lets an already running task finish and refuses new ones; startSequentialDownload
     * makes a new executor when it finds this one shut down.
     */
    private void shutdownSequentialExecutor() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
    }

    /**
     * Stops the current transfer and forgets the target. It keeps the listener while a sequence is
     * running, so the sequence's next step still gets its callbacks.
     */
    public void cancel() {
        LogUtil2.debug("PreviewDownloadManager", "cancel() call ");
        if (downloadHandler != null) {
            downloadHandler.cancel();
        }
        if (!sequentialRunning) {
            this.listenerRef = null;
        }
        this.downloadInfo = null;
    }

    /**
     * Runs against the current downloadInfo; without a prior init it does nothing. The result
     * arrives later through PreviewDownloadHandler.
     */
    public void download(boolean isResume) {
        LogUtil2.debug("PreviewDownloadManager", "download enter");
        if (downloadInfo != null) {
            // 注意这里每次new了一个实例出来，而不是一个全局的实例
            Downloader2 mDownloader = new Downloader2();
            // A new downloader is made on every call, each with a request pool of two.
            mDownloader.configRequestThreadPoolSize(2);
            LogUtil2.debug("PreviewDownloadManager", "download start");
            // The handler gets the DownloadInfo2 that is current now, so a later init that
            // replaces downloadInfo does not change where this transfer's result goes.
            downloadHandler = mDownloader.download(downloadInfo.getDownloadUrl()
                    , downloadInfo.getDownloadLocalPath()
                    , isResume
                    , false
                    , new PreviewDownloadHandler(downloadInfo));
        }
    }

    /**
     * Null if no listener is set or if the listener has been garbage-collected.
     */
    public LivePreviewListener getLivePreviewDownloadListener() {
        return this.listenerRef == null ? null : this.listenerRef.get();
    }

    /**
     * Snapshot of the sequence; the URL is null when the index is past the end of the list or no
     * list is set.
     */
    public PreviewDownloadManager.SequentialDownloadStatus getSequentialDownloadStatus() {
        return new PreviewDownloadManager.
                SequentialDownloadStatus(sequentialRunning, sequentialIndex, urlList != null ? urlList.size() : 0
                , urlList != null && sequentialIndex < urlList.size() ? (String) urlList.get(sequentialIndex) : null);
    }

    /**
     * Prepares a theme's preview video and returns whether the caller should call download. A
     * request for the URL already started or loading returns false without disturbing it.
     */
    public boolean init(ThemeInfo themeInfo, LivePreviewListener listener) {
        LogUtil2.debug("PreviewDownloadManager", "init ");
        if (themeInfo == null) {
            return false;
        }
        if (downloadInfo != null
                && Objects.equals(downloadInfo.getDownloadUrl(), themeInfo.onlinePreviewVideoUrl())
                && downloadHandler != null
                && (downloadHandler.getState() == DownloadHandler.State.STARTED
                || downloadHandler.getState() == DownloadHandler.State.LOADING)) {
            LogUtil2.debug("PreviewDownloadManager", "init state is start " + downloadHandler.getState());
            return false;
        }
        // 取消之前下载
        cancel();
        // The listener is set after cancel, because cancel may clear it.
        setLivePreviewDownloadListener(listener);
        downloadInfo = buildPreviewDownloadInfo(themeInfo);
        // checkNeedDownload runs first, so its file moves and deletions happen even when the
        // preference or the AOD check then returns false. The preference counts as true when it is
        // missing.
        return checkNeedDownload(themeInfo)
                && PreferenceUtils.getBoolean("NOT_SHOW_THEME_GIF", true)
                && !AodSettings.shieldAodPreview(themeInfo.getRescType(), themeInfo.getAodType());
    }

    /**
     * MagicBabyInfo form of init; the in-progress check asks whether the active URL is in this
     * item's video list rather than comparing one URL.
     */
    public boolean initForMagicBaby(MagicBabyInfo magicBabyInfo, String url, LivePreviewListener listener) {
        LogUtil2.debug("PreviewDownloadManager", "initForMagicBaby ");
        if (magicBabyInfo == null) {
            return false;
        }
        if (downloadInfo != null
                && magicBabyInfo.isInVideoList(downloadInfo.getDownloadUrl())
                && downloadHandler != null
                && (downloadHandler.getState() == DownloadHandler.State.STARTED
                || downloadHandler.getState() == DownloadHandler.State.LOADING)) {
            LogUtil2.debug("PreviewDownloadManager", "init state is start " + downloadHandler.getState());
            return false;
        }
        // 取消之前下载
        cancel();
        // Same as calling setLivePreviewDownloadListener on this object, because getInstance
        // returns this singleton.
        PreviewDownloadManager.getInstance().setLivePreviewDownloadListener(listener);
        downloadInfo = buildPreviewDownloadInfoForMagicBaby(magicBabyInfo, url);
        return checkNeedDownloadMagicBaby(magicBabyInfo);
    }

    /**
     * Clears the current download, the listener and all sequence state, and drops the sequence
     * callback without notifying it.
     */
    public void reset() {
        this.cancel();
        this.listenerRef = null;
        this.sequentialRunning = false;
        this.urlList = null;
        this.sequentialIndex = 0;
        this.sequentialCallback = null;
        this.shutdownSequentialExecutor();
    }

    /**
     * Only a weak reference is kept; a null argument clears the listener.
     */
    public void setLivePreviewDownloadListener(LivePreviewListener livePreviewDownloadListener) {
        LogUtil2.debug("PreviewDownloadManager", "setLivePreviewDownloadListener livePreviewDownloadListener=" + livePreviewDownloadListener);
        this.listenerRef = livePreviewDownloadListener == null ? null : new WeakReference<>(livePreviewDownloadListener);
    }

    public void setSequentialDownloadListener(SequentialDownloadCallback callback) {
        this.sequentialCallback = callback;
    }

    /**
     * Starts going through the list in order. A call while a run is going on is ignored apart from
     * a warning. The list is copied, so later changes by the caller have no effect.
     */
    public void startSequentialDownload(List<String> urlList, MagicBabyInfo magicBabyInfo) {
        if (urlList != null && !urlList.isEmpty()) {
            if (sequentialRunning) {
                LogUtil2.warn("PreviewDownloadManager",
                        "downloading \uff0cplease wait for the previous download to complete");
            } else {
                this.urlList = new ArrayList<>(urlList);
                this.sequentialIndex = 0;
                this.livePreviewCallback = null;
                this.sequentialRunning = true;
                LogUtil2.info("PreviewDownloadManager", "Staring to download " + urlList.size() + " files in sequence");
                // A shut-down executor cannot take new tasks, so a new single-thread one is made.
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    executor = Executors.newSingleThreadExecutor();
                }
                try {
                    // If the executor was shut down after the check, the rejection is only logged
                    // and sequentialRunning stays true.
                    executor.submit(() -> runStartSequentialDownload(magicBabyInfo));
                } catch (RejectedExecutionException e) {
                    LogUtil2.error("PreviewDownloadManager", "Executor already terminated: " + e.getMessage());
                }
            }
        } else {
            // An empty or null list ends at once: the callback hears of a failure and is then
            // dropped, so a new one must be set before the next run.
            LogUtil2.error("PreviewDownloadManager", "urlList is null or empty");
            this.sequentialRunning = false;
            this.urlList = null;
            this.sequentialIndex = 0;
            if (this.sequentialCallback != null) {
                this.sequentialCallback.onSequentialDownloadComplete(false, "UrlList is null or empty");
                this.sequentialCallback = null;
            }
            this.shutdownSequentialExecutor();
        }
    }

    /**
     * Does nothing unless a run is going on. Clearing the flag before cancel lets cancel also drop
     * the listener.
     */
    public void stopSequentialDownload() {
        if (sequentialRunning) {
            LogUtil2.info("PreviewDownloadManager", "stopSequentialDownload");
            sequentialRunning = false;
            cancel();
            if (sequentialCallback != null) {
                sequentialCallback.onSequentialDownloadComplete(false, "by call stopSequentialDownload");
            }
            shutdownSequentialExecutor();
        }
    }

    /**
     * The position argument is always 0 in PreviewDownloadHandler's calls.
     */
    public interface LivePreviewListener {
        void onLivePreviewLoadFail(int videoPosition);

        void onLivePreviewLoadSuccess(int videoPosition);
    }

    public interface SequentialDownloadCallback {
        void onSequentialDownloadComplete(boolean success, String message);

        void onUrlDownloadFailed(int index, int total, String url, String reason);

        void onUrlDownloadStart(int index, int total, String url);

        void onUrlDownloadSuccess(int index, int total, String url);

        /**
         * Asked after each failed download, with the same index, total and URL given to
         * onUrlDownloadFailed.
         */
        boolean shouldContinueAfterFailure(int index, int total, String url);
    }

    // PreviewDownloadHandler 分发不同下载结果到各个调用方
    private static class PreviewDownloadHandler extends DownloadCallback2<File> {
        // 下载信息
        private final DownloadInfo2 previewInfo;

        /**
         * The downloader writes to the download path, with ".tmp" added while the transfer runs.
         */
        public PreviewDownloadHandler(DownloadInfo2 downloadInfo) {
            previewInfo = downloadInfo;
        }

        @Override
        public String getSavePath() {
            return previewInfo.getDownloadLocalPath();
        }

        @Override
        public String getTempSavePath() {
            return previewInfo.getDownloadLocalPath() + ".tmp";
        }

        @Override
        public void onFailure(HttpException httpException, String strResponse,
                              String strDownloadUrl, Integer iDownloadPercent) {
            // The listener is looked up at callback time, so a listener set after the download
            // started is the one told.
            if (getInstance().getLivePreviewDownloadListener() != null) {
                getInstance().getLivePreviewDownloadListener().onLivePreviewLoadFail(0);
            }
        }

        @Override
        public void onLoading(long bytesRead, long totalSize, boolean isUploading) {
            super.onLoading(bytesRead, totalSize, isUploading);
        }

        @Override
        public void onSuccess(DownloadResult<File> downloadResult) {
            LogUtil2.debug("PreviewDownloadManager", "onSuccess previewDownloadInfo is null " + (previewInfo == null));
            if (previewInfo != null) {
                String downPath = previewInfo.getDownloadLocalPath();
                String savePath = previewInfo.getSaveLocalPath();
                if (FileUtil2.isFileExists(downPath) && !downPath.endsWith(".tmp") && !TextUtils.isEmpty(savePath)) {
                    // The version record is written only after a successful move, so a half-moved
                    // file is not marked current.
                    boolean isSucc = FileUtil2.copyOrMoveFile(downPath, savePath, true);// 下载完成后拷贝到保存目录
                    if (isSucc) {
                        try {
                            // 保存下载版本记录
                            MMKVManager.getInstance().encode(previewInfo.getPreviewSpKey(), previewInfo.getPreviewSpValue());
                            LogUtil2.info("PreviewDownloadManager", "save success version  " + previewInfo.getPreviewSpValue());
                        } catch (Exception e) {
                            ExceptionLogger2.logException(e, new StringBuilder("saveDownloadInfo error "), "PreviewDownloadManager");
                        }
                    }
                    if (getInstance().getLivePreviewDownloadListener() != null) {
                        // A failed move still counts as success if a file is already at the save
                        // path.
                        if (!isSucc && !FileUtil2.isFileExists(savePath)) {
                            LogUtil2.debug("PreviewDownloadManager", "onSuccess onLivePreviewLoadFail call ");
                            getInstance().getLivePreviewDownloadListener().onLivePreviewLoadFail(0);
                        } else {
                            LogUtil2.debug("PreviewDownloadManager", "onSuccess onLivePreviewLoadSuccess call ");
                            getInstance().getLivePreviewDownloadListener().onLivePreviewLoadSuccess(0);
                        }
                    } else {
                        LogUtil2.debug("PreviewDownloadManager", "onSuccess getLivePreviewDownloadListener is null");
                    }
                }
            }
        }
    }

    /**
     * Unchanging snapshot of sequence progress returned by getSequentialDownloadStatus.
     */
    public static final class SequentialDownloadStatus extends AbstractBase {
        private final boolean downloading;
        private final int currentIndex;
        private final int totalCount;
        private final String currentUrl;

        public SequentialDownloadStatus(boolean downloading, int currentIndex,
                                        int totalCount, String currentUrl) {
            this.downloading = downloading;
            this.currentIndex = currentIndex;
            this.totalCount = totalCount;
            this.currentUrl = currentUrl;
        }

        public boolean isDownloading() {
            return this.downloading;
        }

        public int currentIndex() {
            return this.currentIndex;
        }

        public int totalCount() {
            return this.totalCount;
        }

        public String currentUrl() {
            return this.currentUrl;
        }

        /**
         * Percentage of URLs before the current one; for example, index 3 of 4 gives 75.0, and a
         * total of 0 gives 0.
         */
        public float getProgress() {
            return totalCount > 0 ? (float) currentIndex / totalCount * 100.0F : 0.0F;
        }

        @Override
        public final String toString() {
            // Fixed labels a to d are paired by position with downloading, currentIndex,
            // totalCount and currentUrl. For example, true, 1, 3 and a URL give
            // SequentialDownloadStatus[a=true, b=1, c=3, d=URL].
            Object[] values = toValueArray();
            String fieldNamesLiteral = "a;b;c;d";
            String[] fieldNames = fieldNamesLiteral.length() != 0 ? fieldNamesLiteral.split(";") : new String[0];
            StringBuilder builder = new StringBuilder();
            builder.append(PreviewDownloadManager.SequentialDownloadStatus.class.getSimpleName());
            builder.append("[");
            for (int index = 0; index < fieldNames.length; ++index) {
                builder.append(fieldNames[index]).append("=");
                builder.append(values[index]);
                if (index != fieldNames.length - 1) {
                    builder.append(", ");
                }
            }
            builder.append("]");
            return builder.toString();
        }

        /**
         * Equal only to another SequentialDownloadStatus whose four values all match; subclasses
         * cannot exist because the class is final.
         */
        @Override
        public final boolean equals(Object other) {
            return other != null && PreviewDownloadManager.SequentialDownloadStatus.class == other.getClass()
                    && Arrays.equals(this.toValueArray(), ((PreviewDownloadManager.SequentialDownloadStatus) other).toValueArray());
        }

        /**
         * Mixes the value array's hash with the class's hash, consistent with equals.
         */
        @Override
        public final int hashCode() {
            int hash = Arrays.hashCode(this.toValueArray()) * 31;
            return hash + PreviewDownloadManager.SequentialDownloadStatus.class.hashCode();
        }

        /**
         * Fixed order of the four values that toString, equals and hashCode all depend on.
         */
        private Object[] toValueArray() {
            return new Object[]{downloading, currentIndex, totalCount, currentUrl};
        }
    }
}
