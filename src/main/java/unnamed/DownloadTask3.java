/*
 * Downloads one file either as a single HTTP stream into a temp file or as parallel chunk tasks
 * whose files are merged afterwards. start() clears pause state, reports start or resume and
 * submits the task. run() then takes the chunked path when chunks exist and chunked download is
 * enabled; otherwise download() probes the server, sends a ranged request and copies the body
 * before renaming the temp file. Pause, destroy and network switches act through the volatile
 * mIsPause and mIsPauseByNetwork flags that the read loop checks. Failures map to numeric codes
 * and are retried with backoff, passed to an enhanced listener or reported as errors.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.hihonor.hm.filedownload.DownloadManager;
import com.hihonor.hm.filetransferapi.util.network.NetType;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Headers;
import okhttp3.ResponseBody;
import okhttp3.internal.http2.StreamResetException;

import retrofit2.Response;

/**
 * The annotation, the nbsHandler field and the preRunMethod/sufRunMethod calls in run() hook this
 * Runnable into runtime instrumentation.
 */
@NBSInstrumented
public class DownloadTask3 implements Runnable {
    private static final String TAG = "DownloadTask";

    /**
     * Limit on the shared mRetryCount, which both getResponse and scheduleRetry raise; once the
     * count reaches 3, getResponse also stops using the HTTP/2 client.
     */
    private static final int MAX_RETRY_COUNT = 3; // 最大重试次数
    /**
     * Cap on mTotalRetryCount, checked only before scheduling a backoff retry; success and final
     * failure reports reset both counters to zero.
     */
    private static final int MAX_TOTAL_RETRY_COUNT = 15; // 最大总重试次数

    private String mCacheDir;
    /**
     * Canonical path of the single-stream temp file, built as
     * <cacheDir>/temp/<userId>_<taskId>.tmp; it stays null if the canonical path cannot be
     * resolved.
     */
    private String mTempPath;
    DownloadInfo mDownloadInfo;
    Executor mExecutor;

    /**
     * Volatile because the read loop and run() check it on worker threads while pause(), destroy()
     * and start() change it from their callers.
     */
    private volatile boolean mIsPause;
    /**
     * Set when a Wi-Fi-only task is on another network; the read loop stops on it, and
     * onNetStateSwitch uses it to resume the task when Wi-Fi returns.
     */
    private volatile boolean mIsPauseByNetwork;
    /**
     * Allows one synchronous re-run of download() after a SocketException; it is cleared on use
     * and by scheduleRetry, and nothing here sets it back to true.
     */
    private boolean isRetry = true;
    /**
     * In "rwd" mode RandomAccessFile writes every change to the file content synchronously to the
     * storage device.
     */
    private static final String ACCESS_MODE = "rwd";
    private TaskListener downloadListener;
    private DownloadManager downloadManager;
    private EnhancedDownloadListener mEnhancedListener;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private boolean isMerging = false;
    /**
     * Posts merge results to the main thread, because mergeChunksAndVerify runs on an executor
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by destroy(); while it is true, failures and pauses skip saveDownloadInfo so the record
     * that destroy() deletes is not written back.
     */
    private boolean isDestroy = false;
    private String mUserId;
    /**
     * Network type from the last switch handled by onNetStateSwitch; it is passed as the old type
     * to onNetworkChanged.
     */
    private NetType mLastNetType = NetType.TYPE_NONE;
    /**
     * Cleared for the rest of this task after an HTTP/2 stream reset; from then on getResponse
     * uses the HTTP/1.1 client.
     */
    private boolean isHttp2 = true;
    /**
     * Merge guard: InternalChunkListener sets it with compareAndSet so only one finishing chunk
     * starts mergeChunksAndVerify; startChunkedDownload, pause, destroy and the end of a merge
     * reset it.
     */
    final AtomicBoolean mergeTriggered = new AtomicBoolean(false);
    /**
     * One shared listener that addChunkTask attaches to every chunk task.
     */
    private final ChunkListener internalChunkListener = new InternalChunkListener(this);

    /**
     * Length of the "filename=" marker that getResponseFileName skips past.
     */
    private static final int LENGTH_FILE_NAME = 9;
    /**
     * Attempt counter shared by the immediate retries in getResponse and the delayed ones in
     * scheduleRetry; it also sets the backoff delay.
     */
    private final AtomicInteger mRetryCount = new AtomicInteger(0);
    private final AtomicInteger mTotalRetryCount = new AtomicInteger(0);
    /**
     * Runs the delayed download() retries. shutdown() stops it and it is never recreated, so
     * retries scheduled after destroy() are rejected and only logged.
     */
    private ScheduledExecutorService mRetryScheduler = Executors.newSingleThreadScheduledExecutor();

    // 网络切换状态的非阻塞处理
    private NetType mPendingNetType = null;
    /**
     * Recorded by updateNetworkState, then read and cleared by onNetStateSwitch.
     */
    private boolean mPendingIsInterrupted = false;

    // 分块管理
    final CopyOnWriteArrayList<ChunkTask> chunkTasks = new CopyOnWriteArrayList<>();

    // 双进度管理
    private volatile int probeProgress = 0; // 嗅探进度 0-100
    /**
     * Only logged; notifyOverallProgress reports probeProgress alone.
     */
    private volatile int chunkDownloadProgress = 0; // 块下载进度 0-100

    public DownloadTask3(Executor executor, DownloadInfo downloadInfo,
                        String userId, boolean flag, TaskListener listener,
                        String cacheDir) {
        this.mExecutor = executor;
        this.mDownloadInfo = downloadInfo;
        this.mUserId = userId;
        this.downloadListener = listener;
        this.mCacheDir = cacheDir;

        // Must follow the assignments of mDownloadInfo and mUserId, because the temp file name is
        // built from them.
        getTempPath(cacheDir);

        DownloadFileLog.d(TAG, "DownloadTask created for taskId=" + mDownloadInfo.getTaskID() + ", isNewTask=" + flag);
        // A listener that also implements EnhancedDownloadListener receives coded failures and
        // network-change callbacks through the enhanced error path.
        if (listener instanceof EnhancedDownloadListener) {
            setEnhancedListener((EnhancedDownloadListener) listener);
        }
        downloadManager = DownloadManager.getInstance();
        // With flag false nothing is saved here.
        if (flag) {
            BackgroundExecutor.getInstance().submit(() -> saveDownloadInfo());
        }
    }

    public void start(){
        DownloadFileLog.d(TAG, "DownloadTask.start() called for taskId=" + mDownloadInfo.getTaskID() + ", isDownloading=" + mDownloadInfo.isDownloading());
        // Captured before mIsPause is cleared so that a resume is reported as a resume and not as
        // a new start.
        boolean wasPaused = mIsPause;

        // Returns early when the task is already downloading and not paused, so repeated start()
        // calls do not submit it twice.
        if (!mIsPause && isDownLoading()){
            DownloadFileLog.d(TAG, "task " + getTaskID() + "is already downloading !");
            return;
        }

        mIsPause = false;
        isDestroy = false;
        mDownloadInfo.setDownloading(true);
        DownloadFileLog.d(TAG, "start: set isDownloading=true for taskId=" + getTaskID());
        // For a Wi-Fi-only task on another network this flag makes download() stop before it sends
        // any request.
        mIsPauseByNetwork = !isDownloadAllowedInCurrentNetwork();
        DownloadManager.getInstance().notifyFileDownloadStart(mDownloadInfo);

        if(wasPaused){
            DownloadTracker.getInstance().reportResume(mDownloadInfo.getTaskID());
        }else{
            // The mode is "chunked" for a non-empty chunk list. The network label only tells
            // whether a chunk list object exists, so an empty list still reports "adaptive".
            String downloadMode = mDownloadInfo.getChunkInfoList() != null && !mDownloadInfo.getChunkInfoList().isEmpty()
                    ? "chunked" : "single";
            String netTypeStr = mDownloadInfo.getChunkInfoList() != null ? "adaptive" : "none";
            DownloadTracker.getInstance().reportStart(mDownloadInfo.getTaskID(), mDownloadInfo.getUrl(), mDownloadInfo.getFileSize(),
                    downloadMode, netTypeStr);
        }

        // A finished task is either reported as successful again without any work, or, when
        // re-download is configured, its final file is deleted and the byte count reset so the
        // transfer starts at zero.
        if (mDownloadInfo.isDownloaded()) {
            DownloadFileLog.e(TAG, "file is downloaded!");
            if (!DownloadManager.getInstance().isReDownloadIfCompleted()) {
                DownloadManager.getInstance().notifyFileDownloadSuccess(mDownloadInfo);
                return;
            } else {
                DownloadFileLog.d(TAG, "isReDownloadIfCompleted: " + DownloadManager.getInstance().isReDownloadIfCompleted());
                // Built by plain concatenation, as elsewhere in this class, so filePath must
                // already end with a separator.
                File existingFile = new File(mDownloadInfo.getFilePath() + mDownloadInfo.getFileName());
                if (existingFile.exists()) {
                    boolean deleted = existingFile.delete();
                    DownloadFileLog.d(TAG, "Deleted existing downloaded file for re-download: " + deleted);
                }
                mDownloadInfo.setDownloadSize(0);
            }
        }
        // A rejected submission is only logged; isDownloading stays true and no error callback is
        // sent.
        try {
            mExecutor.execute(this);
            DownloadFileLog.d(TAG, "DownloadTask submitted to executor for taskId=" + mDownloadInfo.getTaskID());
        } catch (Exception e) {
            DownloadFileLog.e(TAG, "Failed to submit DownloadTask to executor for taskId=" + mDownloadInfo.getTaskID(), e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override public void run() {
          // Every exit from run() must call sufRunMethod to pair this call, which is why the early
          // return below repeats it.
          NBSRunnableInstrumentation.preRunMethod(this);
        // pause() may run between submission and execution; the paused task then ends without
        // touching the network.
        if(mIsPause){
            DownloadFileLog.d(TAG, "DownloadTask.run aborted due to pause");
              NBSRunnableInstrumentation.sufRunMethod(this);
              return;
        }
        DownloadFileLog.d(TAG, "DownloadTask.run: task " + getTaskID() + " started");
        List<Chunk> chunkInfoList = mDownloadInfo.getChunkInfoList();

        boolean useChunkedDownload = DownloadManager.getInstance().isChunkedDownloadEnabled();
        // Chunks are used only when the list is non-empty and the manager enables chunked
        // download. When chunking is disabled the list is dropped, so success reporting and later
        // start() calls treat the task as single-stream.
        if (chunkInfoList != null && !chunkInfoList.isEmpty() && useChunkedDownload) {
            startChunkedDownload();
        } else {
            if (chunkInfoList != null && !chunkInfoList.isEmpty() && !useChunkedDownload) {
                DownloadFileLog.d(TAG, "Chunked download disabled in current config, falling back to single download, taskId=" + mDownloadInfo.getTaskID());
                mDownloadInfo.setChunkInfoList(null);
            }
            int chunkCount = mDownloadInfo.getChunkInfoList() == null ? 0 : mDownloadInfo.getChunkInfoList().size();
            DownloadFileLog.d(TAG,"ChunkInfoList is null for taskId= " + mDownloadInfo.getTaskID() + "chunk count=" + chunkCount);
            download();
        }

          NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * Clears the merge guard so a resumed run can merge again, then builds one fresh ChunkTask for
     * each persisted chunk and runs it on the shared executor.
     */
    private void startChunkedDownload() {
        DownloadFileLog.d(TAG,"startChunkedDownload");
        mergeTriggered.set(false);

        if (mIsPause) return;
        mIsPause = false;
        mDownloadInfo.setDownloading(true);
        // ChunkTask objects from an earlier run are dropped; every chunk gets a new task.
        chunkTasks.clear();
        List<Chunk> chunkInfoList = mDownloadInfo.getChunkInfoList();
        if (chunkInfoList == null || chunkInfoList.isEmpty()) {
            DownloadFileLog.e(TAG, "startChunkedDownload: chunkInfoList is empty");
            return;
        }
        for (Chunk chunk : chunkInfoList) {
            File chunkFile = new File(chunk.getTempFilePath());
            File parentDir = chunkFile.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                boolean created = parentDir.mkdirs();
                DownloadFileLog.d(TAG,"Create chunk parent dir: " + parentDir.getAbsolutePath() + ", result=" + created);
            }
            // A missing chunk file is recreated empty, so that chunk restarts from its start byte.
            if (!chunkFile.exists()) {
                try {
                    boolean created = chunkFile.createNewFile();
                    DownloadFileLog.w(TAG,"Recreate chunk file on resume: " + chunkFile.getAbsolutePath() + ", created=" + created);
                } catch (IOException e) {
                    DownloadFileLog.e(TAG,"Failed to recreate chunk file: "+ chunkFile.getAbsolutePath(), e);
                }
            }
            // The resume point comes from the file length on disk, not from the saved count.
            // Example: a 300 KiB chunk file sets the transferred bytes to 307200.
            long actualSize = chunkFile.length();
            chunk.setTransferedBytes(actualSize);
            DownloadFileLog.d(TAG,"Starting chunk index=" + chunk.getIndex() + ", range=" + chunk.getStartByte() + "-" + chunk.getEndByte());
            ChunkTask chunkTask = new ChunkTask(chunk, mDownloadInfo, downloadListener, this);
            // Registration comes before execute, so even a chunk that finishes at once reaches the
            // internal listener and is counted by allChunksCompleted.
            addChunkTask(chunkTask);
            mExecutor.execute(chunkTask);
        }
    }

    private void addChunkTask(ChunkTask task) {
        task.addChunkDownloadListener(internalChunkListener);
        chunkTasks.add(task);
    }

    /**
     * Joins the chunk files in index order into filePath/fileName, then requires the result's
     * length to equal the expected file size. On success the chunk files are deleted, the record
     * is saved and success is posted to the main thread. Any failure, including a missing chunk
     * file or a size mismatch, is posted as an error. The finally block clears mergeTriggered so a
     * later run can merge again.
     */
    final void mergeChunksAndVerify() {
        try {
            DownloadFileLog.d(TAG, "mergeChunksAndVerify: start merging chunks for taskId=" + mDownloadInfo.getTaskID());
            List<Chunk> chunkInfoList = mDownloadInfo.getChunkInfoList();
            if (chunkInfoList == null || chunkInfoList.isEmpty()) {
                DownloadFileLog.e(TAG, "mergeChunksAndVerify: chunkInfoList is empty");
                return;
            }

            // Sorting a copy orders the merge by chunk index without reordering the task's own
            // list. Example: chunks stored as 2, 0, 1 are merged as 0, 1, 2.
            chunkInfoList = new ArrayList<>(chunkInfoList);
            chunkInfoList.sort(Comparator.comparingInt(Chunk::getIndex));

            // The two-argument File constructor inserts the separator between directory and name,
            // unlike the concatenated paths used elsewhere.
            File destinationFile = new File(
                    mDownloadInfo.getFilePath(),
                    mDownloadInfo.getFileName()
            );

            File[] chunkFiles = new File[chunkInfoList.size()];
            for (int i = 0; i < chunkInfoList.size(); i++) {
                chunkFiles[i] = new File(chunkInfoList.get(i).getTempFilePath());
                // All chunk files are checked before merging starts, so a missing one aborts the
                // merge before the destination is written.
                if (!chunkFiles[i].exists()) {
                    DownloadFileLog.e(TAG, "Chunk file missing before merge: " + chunkFiles[i].getAbsolutePath());
                    throw new FileNotFoundException("Chunk file not found: " + chunkFiles[i].getAbsolutePath());
                }
                DownloadFileLog.d(TAG, "Merging chunk file: " + chunkFiles[i].getAbsolutePath());
            }

            long startTime = System.currentTimeMillis();
            boolean mergeSuccess = FileMerger.mergeFiles(chunkFiles, destinationFile);
            long mergeTime = System.currentTimeMillis() - startTime;
            DownloadFileLog.d(TAG, "合并耗时: " + mergeTime + "ms");

            DownloadFileLog.d(TAG, "File merge result: " + mergeSuccess);

            if (!mergeSuccess) {
                throw new Exception("文件合并失败");
            }

            // With fileSize 10485760, a merged file of 10485759 bytes is reported as an
            // IOException that names both values.
            if (destinationFile.length() != mDownloadInfo.getFileSize()) {
                throw new IOException(
                        "Verify failed, expected=" + mDownloadInfo.getFileSize()
                                + ", actual=" + destinationFile.length()
                );
            }

            // Chunk files are deleted only after the size check passes; after a failure they are
            // left on disk.
            for (File chunk : chunkFiles) {
                if (chunk.exists()) {
                    boolean deleted = chunk.delete();
                    DownloadFileLog.d(TAG, "Delete chunk file after merge: " + chunk.getAbsolutePath() + ", result=" + deleted);
                }
            }
            mDownloadInfo.setDownloading(false);
            mDownloadInfo.setCompleteTime(System.currentTimeMillis());
            saveDownloadInfo();
            mHandler.post(() -> DownloadManager.getInstance().notifyFileDownloadSuccess(mDownloadInfo));
            DownloadFileLog.d(TAG, "CALL notifyFileDownloadSuccess: TASKiD = " + mDownloadInfo.getTaskID());
        } catch (Exception e) {
            DownloadFileLog.e(TAG, "文件合并或校验失败", e);
            // 切换到主线程执行回调
            mHandler.post(() -> DownloadManager.getInstance().notifyFileDownloadError(mDownloadInfo, e));
        } finally {
            mergeTriggered.set(false);
        }
    }

    /**
     * Sums the downloaded bytes of every current chunk task to give the overall byte count during
     * a chunked transfer; with no tasks it returns 0.
     */
    final long calculateTotalDownloaded() {
        long total = 0;
        for (ChunkTask task : chunkTasks) {
            total += task.getDownloadedSize();
        }
        return total;
    }

    /**
     * Single-stream path. When the manager asks for progress callbacks, a header-less probe first
     * checks range support and content length, and it may end the run with a success or an error
     * report. A second request then asks for the remaining bytes with a Range header if the temp
     * file exists. It writes the body at the matching offset and, only if the stream ends without
     * a pause, renames the temp file through downloadSuccess.
     */
    @SuppressWarnings("unchecked")
    private void download(){
        DownloadFileLog.d(TAG, "runDownload() called for taskId=" + mDownloadInfo.getTaskID());

        // 更新网络状态
        netTypeForDownload = NetworkUtil2.getNetType(AppContext.getApp());

        // netTypeForDownload, sampled just above, is the baseline that
        // triggerEnhancedListenerOnError compares against to detect a network change during this
        // attempt. A pause requested before this point ends the attempt without any request.
        if (mIsPause) {
            return;
        }
        checkAndCreateTempDirectory();

        // Stops a Wi-Fi-only task that is flagged as network-paused; the stop is reported and
        // nothing is requested.
        if (shouldPauseDueToWifiRestriction()){
            return;
        }

        // 设置下载状态
        mDownloadInfo.setDownloading(true);

        InputStream is = null;
        RandomAccessFile rf = null;
        try {
            // The probe is sent only when progress callbacks are requested. Otherwise
            // handleDownloadResponse does not run, and downloadSize is not checked against the
            // temp file.
            if (DownloadManager.getInstance().isReqDownloadProcessCallback()){
                Response<ResponseBody> firstResponse = getFirstResponse();

                if(firstResponse == null || firstResponse.body() == null){
                    handleErrorAndNotify("firstResponseBody is null");
                    return;
                }

                logResponseHeaders(firstResponse.headers());
                File tempFile = new File(mTempPath);  // 临时文件路径
                // Must run before the Range header is built, because it may reset downloadSize to
                // 0 when the server lacks range support or the temp file length disagrees with the
                // count.
                handleDownloadResponse(firstResponse.headers(), tempFile); // 断点续传处理

                // Passes the final file path, not the temp file: a saved count equal to the full
                // length, with the final file present, ends the run as a success.
                boolean handled = handleContentLengthCases(firstResponse.body().contentLength(),
                        new File(mDownloadInfo.getFilePath() + mDownloadInfo.getFileName()),
                        firstResponse.headers());
                // The probe body is closed unread; only its headers and length are used.
                firstResponse.body().close();
                if (handled) {
                    return;
                }
            }

            // A Range header is sent whenever the temp file exists. Example: downloadSize 4096
            // sends "Range: bytes=4096-", and downloadSize 0 sends "bytes=0-".
            boolean shouldContinueDownload = new File(mTempPath).exists();
            Response<ResponseBody> secondResponse = getResponse(addHeaders(shouldContinueDownload));

            if(secondResponse == null || secondResponse.body() == null){
                handleErrorAndNotify("secondResponseBody is null");
                return;
            }
            // A 200 answer to a Range request carries the file from byte 0, so write from 0.
            if (shouldContinueDownload && mDownloadInfo.getDownloadSize() > 0 && secondResponse.code() != 206) {
                shouldContinueDownload = false;
            }

            // Opened only after a usable response. seekRandomAccessFile then either moves to
            // downloadSize or resets the count to 0 and writes from the start.
            rf = new RandomAccessFile(mTempPath, ACCESS_MODE);
            seekRandomAccessFile(rf, shouldContinueDownload);
            is = secondResponse.body().byteStream();

            // readAndWriteData returns true only at the end of the stream; a paused transfer
            // returns false, skips the rename and leaves the temp file in place.
            if(readAndWriteData(rf, is)) {
                String disposition = getHeaderValue(secondResponse.headers(), "Content-Disposition");
                String contentType = getHeaderValue(secondResponse.headers(), "Content-Type");
                // The extension from Content-Type only names the file when neither the task nor
                // Content-Disposition supplies a name.
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
                downloadSuccess(disposition, extension);
                secondResponse.body().close();
            }
        } catch (Exception e) {
            handleDownloadException(e);
        } finally {
            closeResources(rf, is);
            mDownloadInfo.setDownloading(false);
        }
    }

    // 处理资源关闭
    private void closeResources(RandomAccessFile rf, InputStream is) {
        // Either argument may be null when the attempt failed before it was opened; IOExceptions
        // are logged, not thrown.
        try {
            if (rf != null) {
                rf.close();
            }
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
            DownloadFileLog.e(TAG, "close file error: " + e.getMessage());
        }
    }

    /**
     * Saves progress unless the task is destroyed, then routes the failure. With an enhanced
     * listener and enhanced features on, triggerEnhancedListenerOnError chooses between a retry, a
     * network-change notice and a failure. Otherwise the failure is reported with its code, both
     * retry counters are reset and the error is notified.
     */
    private void handleDownloadException(Exception e){
        DownloadFileLog.d(TAG, "downloadListener class: " + downloadListener.getClass().getName());

        if (!isDestroy) {
            saveDownloadInfo();
        }
        DownloadFileLog.e(TAG, "Download exception caught: " + e.getClass().getSimpleName() + ", message: " + e.getMessage());

        int retryCount;

        if(mEnhancedListener != null && DownloadManager.getInstance().isEnableEnhancedFeatures()){
            triggerEnhancedListenerOnError(e);
        }else{
            retryCount = mRetryCount.get();

            String errorCode = String.valueOf(getErrorCodeFromException(e));
            String errorType = e.getClass().getSimpleName();
            String errorMsg = e.getMessage();
            DownloadTracker.getInstance().reportFail(mDownloadInfo.getTaskID(), errorCode, errorType, mDownloadInfo.getDownloadSize(), retryCount, errorMsg);

            // 重置重试计数，允许后续执行成功的下载任务
            mRetryCount.set(0);
            mTotalRetryCount.set(0);
            DownloadManager.getInstance().notifyFileDownloadError(mDownloadInfo, e);

            DownloadFileLog.e(TAG, "downloadListener onError callback");
        }

        DownloadFileLog.d(TAG, "Do callback finish");

        // The test matches any exception whose class name contains "SocketException", such as
        // java.net.SocketException but not SocketTimeoutException. isRetry is cleared before the
        // nested download(), so a second failure cannot re-enter this retry.
        if (!isDestroy && isRetry && e.getClass().toString().contains("SocketException")
        ) {
            DownloadFileLog.e(TAG, "Download failed: connection interrupted, retrying");
            isRetry = false;
            download();
        }
    }

    /**
     * 增强监听器下的错误处理：网络变化时通知监听器，可重试的错误延迟重试，否则上报失败
     */
    private void triggerEnhancedListenerOnError(Exception e) {
        String errorMsg = e.getMessage();
        DownloadFileLog.e(TAG, "errorMsg111 = " + errorMsg);
        int errorCode;
        // Same mapping as getErrorCodeFromException: 1001 for unknown-host or socket errors, 1003
        // for timeouts, 2003 for missing files, 3001 for IOExceptions whose message contains
        // ENOSPC, 9001 otherwise. The order matters because FileNotFoundException is an
        // IOException.
        if (e instanceof UnknownHostException || e instanceof SocketException) {
            errorCode = 1001;
        } else if (e instanceof SocketTimeoutException) {
            errorCode = 1003;
        } else if (e instanceof FileNotFoundException) {
            errorCode = 2003;
        } else if (e instanceof IOException && errorMsg != null && errorMsg.contains("ENOSPC")) {
            errorCode = 3001;
        } else {
            errorCode = 9001;
        }
        try {
            // The network is sampled only after this one-second wait on the failing thread; an
            // interrupt instead posts onFail to the main thread and skips any retry.
            Thread.sleep(1000);
        } catch (InterruptedException interruptedException) {
            new Handler(Looper.getMainLooper()).post(() -> mEnhancedListener.onFail(mDownloadInfo, errorCode, errorMsg));
            return;
        }
        boolean isNetworkAvailable = NetworkUtil2.isNetworkAvailable(AppContext.getApp());
        NetType currentNetType = NetworkUtil2.getNetType(AppContext.getApp());
        // netTypeForDownload was sampled at the start of the failed download() call.
        boolean isNetworkChanged = netTypeForDownload != currentNetType;
        DownloadFileLog.d(TAG, "isNetworkAvailable = " + isNetworkAvailable + ", isNetworkChanged = " + isNetworkChanged
                + ", , currentNetType = " + currentNetType);
        DownloadFileLog.d(TAG, "mRetryCount = " + mRetryCount + ", TotalRetry = " + mTotalRetryCount + ", errorMsg: " + errorMsg
                + ", e = " + e.getClass());

        // A connection-class error (1001 or 1003) with a changed or missing network only informs
        // the listener, with interrupted set to true; it neither retries nor reports a failure.
        if ((errorCode == 1001 || errorCode == 1003) && (isNetworkChanged || !isNetworkAvailable)) {
            DownloadFileLog.d(TAG, "errorcode:" + errorCode + ", errorMsg = " + errorMsg + "isNetworkChanged: " + isNetworkChanged
                    + ", isNetworkAvailable: " + isNetworkAvailable);
            mEnhancedListener.onNetworkChanged(mLastNetType, currentNetType, true);
            return;
        }

        // Stream resets, timeouts and messages containing "unexpected end of stream" get a delayed
        // retry while mRetryCount is under 3 and mTotalRetryCount is under 15. Other errors, or
        // exhausted budgets, report the failure with the current retry count and reset both
        // counters.
        if (e instanceof StreamResetException && mRetryCount.get() < MAX_RETRY_COUNT
                && mTotalRetryCount.get() < MAX_TOTAL_RETRY_COUNT) {
            scheduleRetry();
        } else if ((e instanceof SocketTimeoutException
                || (errorMsg != null && errorMsg.contains("unexpected end of stream")))
                && mRetryCount.get() < MAX_RETRY_COUNT && mTotalRetryCount.get() < MAX_TOTAL_RETRY_COUNT) {
            scheduleRetry();
        } else if (mEnhancedListener != null && DownloadManager.getInstance().isEnableEnhancedFeatures()) {
            int retryCount = mRetryCount.get();
            DownloadTracker.getInstance().reportFail(mDownloadInfo.getTaskID(), String.valueOf(errorCode), e.getClass().getSimpleName(),
                    mDownloadInfo.getDownloadSize(), retryCount, errorMsg);
            mRetryCount.set(0);
            mTotalRetryCount.set(0);
            // A null message reaches onFail as "Unknown error".
            mEnhancedListener.onFail(mDownloadInfo, errorCode, errorMsg == null ? "Unknown error" : errorMsg);
        } else {
            int retryCount = mRetryCount.get();
            DownloadTracker.getInstance().reportFail(mDownloadInfo.getTaskID(), String.valueOf(errorCode), e.getClass().getSimpleName(),
                    mDownloadInfo.getDownloadSize(), retryCount, errorMsg);
            mRetryCount.set(0);
            mTotalRetryCount.set(0);
            DownloadFileLog.e(TAG, "Download failed: " + e.getMessage());
            DownloadManager.getInstance().notifyFileDownloadError(mDownloadInfo, e);
        }
    }

    /**
     * 按指数退避延迟后重新下载
     */
    private void scheduleRetry() {
        // The counters rise first, so the delay is 50 ms times 2 to the new count: 100 ms, 200 ms
        // and 400 ms for counts 1 to 3. The retry reruns download() on the scheduler thread, which
        // sends the Range request again from the saved downloadSize.
        mRetryCount.incrementAndGet();
        mTotalRetryCount.incrementAndGet();
        int delay = (1 << mRetryCount.get()) * 50;
        DownloadFileLog.e(TAG, "Download failed, retrying after delay: " + delay + "ms, retry count: " + mRetryCount.get());
        DownloadTracker.getInstance().reportRetry(mDownloadInfo.getTaskID(), (long) delay, "network_error");
        try {
            mRetryScheduler.schedule(this::download, delay, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException rejectedException) {
            DownloadFileLog.e(TAG, "Retry not scheduled, scheduler is shut down: " + rejectedException.getMessage());
        }
        // Also disables the one-off SocketException retry in handleDownloadException.
        isRetry = false;
    }

    /**
     * Throttles progress callbacks. Given the time of the last notice, it notifies when more than
     * 500 ms have passed or progress reached 100, and returns the new timestamp; otherwise it
     * returns the old one. Progress is a float percentage cast to int: 512 of 1024 bytes gives 50.
     */
    private long getUptimeMillis(long l) {
        if ( DownloadManager.getInstance().isReqDownloadProcessCallback()) {
            int progress = (int) (mDownloadInfo.getDownloadSize() * 1.0f / mDownloadInfo.getFileSize() * 100);
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - l > 500 || progress >= 100) {
                DownloadFileLog.d(TAG, "onProgress: taskId=" + getTaskID() + ", progress=" + progress);
                DownloadManager.getInstance().notifyFileDownloadProgress(mDownloadInfo);
                l = currentTimeMillis;
            }
        }
        return l;
    }

    private void logResponseHeaders(Headers hearders) {
        for (int i = 0; i < hearders.size(); i++) {
            DownloadFileLog.d(TAG, "Response header: " + hearders.name(i) + " = " + hearders.value(i));
        }
    }

    /**
     * Maps a failure to the numeric code used in failure reports; InternalChunkListener also uses
     * it for chunk errors. Checks run in order, so a FileNotFoundException gives 2003 even when
     * its message contains ENOSPC.
     */
    final int getErrorCodeFromException(Throwable e) {
        if (e instanceof java.net.UnknownHostException ||
                e instanceof java.net.SocketException) {
            return 1001;
        } else if (e instanceof java.net.SocketTimeoutException) {
            return 1003;
        } else if (e instanceof java.io.FileNotFoundException) {
            return 2003;
        } else if (e instanceof IOException && e.getMessage() != null &&
                e.getMessage().contains("ENOSPC")) {
            return 3001;
        } else {
            return 9001;
        }
    }


    /**
     * True for codes 1000 to 1999, which under the mapping above means 1001 and 1003.
     */
    private boolean isRecoverableError(int errorCode) {
        return errorCode >= 1000 && errorCode < 2000;
    }

    /**
     * Ends the task: marks it destroyed and paused, stops the chunk tasks silently and shuts down
     * the retry scheduler. A background job then deletes the database record, the temp file and
     * every chunk file. The final file is deleted only when deleteFlag is set and the saved byte
     * count equals the file size.
     */
    public void destroy(boolean deleteFlag) {
        mergeTriggered.set(false);
        isDestroy = true;
        mIsPause = true;
        mDownloadInfo.setDownloading(false);
        for (ChunkTask task : chunkTasks) {
            task.silentStop();
        }
        shutdown();
        if (mDownloadInfo == null) {
            DownloadFileLog.e(TAG, "mDownloadInfo == null");
            return;
        }
        // Captured on the calling thread, so the background job uses these values even if
        // mDownloadInfo is replaced later.
        final String tempFilePath = mTempPath;
        final List<Chunk> chunkInfoList = mDownloadInfo.getChunkInfoList();
        final String filePath = mDownloadInfo.getFilePath();
        final String fileName = mDownloadInfo.getFileName();
        final long totalSize = mDownloadInfo.getFileSize();
        final long downloadSize = mDownloadInfo.getDownloadSize();
        final String fileUrl = mDownloadInfo.getUrl();
        BackgroundExecutor.getInstance().submit(() -> {
            DownloadDbHelper.getInstance().deleteDownLoadInfo(mUserId, mDownloadInfo.getTaskID());
            File tempFile = new File(tempFilePath);
            if (tempFile.exists()) {
                boolean tempFileDeleteState = tempFile.delete();
                DownloadFileLog.e(TAG, "temp file " + tempFilePath + " delete state = " + tempFileDeleteState + " url =" + fileUrl);
            }
            if (chunkInfoList != null) {
                for (Chunk chunkInfo : chunkInfoList) {
                    File chunkFile = new File(chunkInfo.getTempFilePath());
                    if (chunkFile.exists()) {
                        boolean chunkDeleted = chunkFile.delete();
                        DownloadFileLog.d(TAG, "Deleted chunk temp file: " + chunkInfo.getTempFilePath() + ", result: " + chunkDeleted);
                    }
                }
            }
            if(deleteFlag){
                // Only a finished download's file is removed; for example, 500 of 1000 bytes
                // leaves an existing final file untouched.
                if(downloadSize == totalSize){
                    File downloadFile = new File(filePath + fileName);
                    if (downloadFile.exists()) {
                        boolean fileDeleteState = downloadFile.delete();
                        DownloadFileLog.e(TAG, "download file delete state = " + fileDeleteState + " url =" + fileUrl);
                    }
                }
            }
        });
    }


    /**
     * Does nothing when the task is already paused or not downloading. For chunked downloads it
     * blocks the caller for up to five seconds while each chunk task confirms its pause through a
     * latch. For a single stream the latch count is zero, so it returns at once and the read loop
     * stops on its next read. It then saves progress, notifies the stop and reports whether the
     * pause came from a network switch.
     */
    public void pause(){
        if (mIsPause) {
            DownloadFileLog.d(TAG, "pause() called but already paused, skip, taskId=" + mDownloadInfo.getTaskID());
            return;
        }
        if (!mDownloadInfo.isDownloading()) {
            DownloadFileLog.d(TAG, "pause() called but task is not downloading, skip, taskId=" + mDownloadInfo.getTaskID());
            return;
        }
        mergeTriggered.set(false);
        mIsPause = true;
        mDownloadInfo.setDownloading(false);
        DownloadFileLog.d(TAG, "pause() called for taskId=" + mDownloadInfo.getTaskID());

        // Sized from the current task list; a chunk that never calls back only costs the
        // five-second timeout, after which the pause goes on.
        CountDownLatch latch = new CountDownLatch(chunkTasks.size());
        for(ChunkTask chunkTask : chunkTasks){
            // The callback is registered before pause(), so a chunk that pauses immediately still
            // counts down.
            chunkTask.addOnPausedCallback(() -> latch.countDown());
            chunkTask.pause();
            DownloadFileLog.d(TAG, "Cancelled chunk task index=" + chunkTask.downloadChunkInfo.getIndex());
        }
        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            DownloadFileLog.e(TAG, "Interrupted while waiting for chunk tasks to pause", e);
        }

        saveDownloadInfo();
        DownloadManager.getInstance().notifyFileDownloadStop(mDownloadInfo);

        String pauseReason = mIsPauseByNetwork ? "network_switch" : "user_initiated";
        DownloadTracker.getInstance().reportPause(mDownloadInfo.getTaskID(), pauseReason);
        DownloadFileLog.d(TAG, "pause() completed for taskId=" + mDownloadInfo.getTaskID());
    }

    // 非阻塞网络状态更新
    public void updateNetworkState(NetType newType, boolean isInterrupted) {
        // Only records the state; onNetStateSwitch acts on it later, so this call does not wait on
        // pause().
        DownloadFileLog.d(TAG, "updateNetworkState called: newType=" + newType + ", isInterrupted=" + isInterrupted);
        this.mPendingNetType = newType;
        this.mPendingIsInterrupted = isInterrupted;
    }

    // 处理网络切换
    public void onNetStateSwitch(boolean newNetState) {
        // Without a prior updateNetworkState the current type is sampled. If there is no
        // permission to read it, the call returns before any pause or Wi-Fi handling.
        if (mPendingNetType == null) {
            try {
                mPendingNetType = NetworkUtil2.getNetType(AppContext.getApp());
            } catch (SecurityException e) {
                DownloadFileLog.e(TAG, "No permission to get network state: " + e.getMessage());
                return;
            }
        }

        DownloadFileLog.d(TAG, "onNetStateSwitch called: lastNetType=" + mLastNetType
                + ", newType=" + mPendingNetType
                + ", isInterrupted=" + mPendingIsInterrupted
                + ", isWifi=" + newNetState);

        // 检查当前连接是否中断
        if (mPendingIsInterrupted) {
            // An interrupted connection pauses the task through pause(), which may block for up to
            // five seconds on chunk tasks.
            DownloadFileLog.d(TAG, "Download paused due to network switch taskId=" + getTaskID());
            pause();
        } else {
            DownloadFileLog.d(TAG, "Network switch allowed, no interruption needed.");
        }

        // 处理WiFi/移动网络切换逻辑
        if (!DownloadManager.getInstance().isEnableEnhancedFeatures() || mEnhancedListener == null) {
            if (DownloadManager.getInstance().isWifiOnlyEnabled() && mDownloadInfo.isUseWifiOnly()) {
                if (!newNetState) {  // 切换到非WiFi
                    // Leaving Wi-Fi sets the network-pause flag, which makes the read loop stop
                    // and save progress.
                    mIsPauseByNetwork = true;
                    mDownloadInfo.setDownloading(false);
                    DownloadManager.getInstance().notifyFileDownloadStop(mDownloadInfo);
                } else {  // 切换到WiFi
                    // Resumes on Wi-Fi only for tasks stopped by the network. run() is resubmitted
                    // directly, without start(), and a user pause still wins because run() returns
                    // at once while mIsPause is set.
                    if (!isDownLoading() && mIsPauseByNetwork) {
                        mIsPauseByNetwork = false;
                        DownloadManager.getInstance().notifyFileDownloadStart(mDownloadInfo);
                        mExecutor.execute(this);
                    }
                }
            }
        }

        // 更新最后网络类型
        mLastNetType = mPendingNetType;
        // mLastNetType, just updated, becomes the old type on the next change. Clearing the
        // pending values makes the next call sample the network itself unless updateNetworkState
        // runs first.
        clearPendingNetworkState();
    }

    /**
     * 通知增强监听器网络类型变化（从WiFi切到其他网络时标记为中断），并记录最新网络类型
     */
    private void handleNetworkChange(NetType newNetType) {
        // The interrupted flag is true only when moving from Wi-Fi to another type: TYPE_WIFI to
        // TYPE_NONE gives true, and TYPE_NONE to TYPE_WIFI gives false.
        EnhancedDownloadListener listener = mEnhancedListener;
        if (listener != null) {
            NetType lastNetType = mLastNetType;
            listener.onNetworkChanged(lastNetType, newNetType,
                    lastNetType == NetType.TYPE_WIFI && newNetType != NetType.TYPE_WIFI);
        }
        mLastNetType = newNetType;
    }

    public DownloadInfo getDownLoadInfo(){
        return  mDownloadInfo;
    }


    /**
     * 保存下载信息到数据库
     * 检查并初始化创建时间，更新修改时间，并通过后台线程异步保存
     */
    public void saveDownloadInfo() {
        // Timestamps are set on the calling thread: createTime only on the first save, modifyTime
        // on every save. The database write runs later on the background executor, so callers do
        // not wait for it.
        long updateTime = System.currentTimeMillis();
        if (mDownloadInfo.getCreateTime() == 0) {
            mDownloadInfo.setCreateTime(updateTime);
        }
        mDownloadInfo.setModifyTime(updateTime);
        BackgroundExecutor.getInstance().submit(() -> DownloadDbHelper.getInstance().saveDownLoadInfo(mDownloadInfo));
    }

    public String getTaskID(){
        return mDownloadInfo.getTaskID();
    }

    /**
     * 判断是否应因 WiFi 限制暂停下载
     */
    private boolean shouldPauseDueToWifiRestriction(){
        // All three must hold: the global Wi-Fi-only switch, the task's own flag, and a network
        // pause set by start() or onNetStateSwitch.
        if (DownloadManager.getInstance().isWifiOnlyEnabled() && mIsPauseByNetwork && mDownloadInfo.isUseWifiOnly()) {
            DownloadFileLog.e(TAG, "this task can only download in wifi !");
            DownloadManager.getInstance().notifyFileDownloadStop(mDownloadInfo);  // 暂停下载
            return true;
        }
        return false;
    }

    /**
     * 延迟创建临时文件目录
     * 目录已存在时不重复创建
     */
    private void checkAndCreateTempDirectory() {
        // mTempPath is null when getTempPath could not resolve it; then nothing is created.
        if (TextUtils.isEmpty(mTempPath)) {
            return;
        }
        File tempDir = new File(mTempPath).getParentFile();
        if (tempDir != null && !tempDir.exists()) {
            boolean created = tempDir.mkdirs();
            DownloadFileLog.d(TAG, "Creating temp directory in checkAndCreateTempDirectory: " + tempDir.getAbsolutePath() + ", result: " + created);
            if (!created) {
                DownloadFileLog.e(TAG, "Failed to create temp directory in checkAndCreateTempDirectory: " + tempDir.getAbsolutePath());
            }
        }
    }

    public void setEnhancedListener(EnhancedDownloadListener listener) {
        this.mEnhancedListener = listener;
    }

    /**
     * Stops at the first missing chunk file and logs it; an empty chunk list gives true.
     */
    final boolean allChunkFilesExist() {
        for (Chunk chunk : mDownloadInfo.getChunkInfoList()) {
            File file = new File(chunk.getTempFilePath());
            if (!file.exists()) {
                DownloadFileLog.e(TAG, "Missing chunk file: " + file.getAbsolutePath());
                return false;
            }
        }
        return true;
    }


    private boolean isDownloadAllowedInCurrentNetwork() {
        // Downloads are allowed on any network unless both the global and the task's Wi-Fi-only
        // flags are on; then only TYPE_WIFI is allowed.
        if (!DownloadManager.getInstance().isWifiOnlyEnabled() || !mDownloadInfo.isUseWifiOnly()) {
            return true;
        }
        NetType currentNetType = NetworkUtil2.getNetType(AppContext.getApp());
        return NetType.TYPE_WIFI.equals(currentNetType);
    }

    private void clearPendingNetworkState() {
        mPendingNetType = null;
        mPendingIsInterrupted = false;
    }

    private boolean isResponseSupportBreakpoint(Headers headers) {
        // Either a Content-Range or an Accept-Ranges header, whatever its value, counts as range
        // support.
        String contentRange = headers.get("Content-Range");
        String acceptRanges = headers.get("Accept-Ranges");
        return !TextUtils.isEmpty(contentRange) || !TextUtils.isEmpty(acceptRanges);
    }

    private Response<ResponseBody> getFirstResponse() throws IOException {
        // The probe carries no headers at all, neither the task's own headers nor a Range header,
        // so no partial range is requested.
        return getResponse(new HashMap<>());
    }

    /**
     * Copies the task's headers, then adds a Range header from downloadSize when flag is set,
     * replacing any task header stored under the same key.
     */
    private HashMap<String, String> addHeaders(boolean flag) {
        HashMap<String, String> downloadHeaders = new HashMap<>();
        Map<String, String> taskDownloadHeaders = mDownloadInfo.getHeaders();
        for (String headerName : taskDownloadHeaders.keySet()) {
            downloadHeaders.put(headerName, taskDownloadHeaders.get(headerName));
        }
        if (flag) {
            downloadHeaders.put(
                    "Range",
                    "bytes=" + mDownloadInfo.getDownloadSize() + "-"
            );
        }
        return downloadHeaders;
    }

    private Response<ResponseBody> getResponse(HashMap<String, String> downloadHeaders) throws IOException {
        // Task parameters are appended to the URL on every call, including recursive retries.
        String url = addParams(mDownloadInfo.getUrl());
        try {
            // HTTP/2 is used until a stream reset clears isHttp2 or mRetryCount reaches 3; after
            // that the HTTP/1.1 client is used.
            if (isHttp2 && mRetryCount.get() < MAX_RETRY_COUNT) {
                return NetworkManager2.getInstance().getRetrofit().create(FileDownloadService.class).downloadFile(url, downloadHeaders).execute();
            } else {
                return NetworkManager2.getInstance().getRetrofitForHttp1_1().create(FileDownloadService.class).downloadFile(url, downloadHeaders).execute();
            }
        } catch (StreamResetException e) {
            DownloadFileLog.e(TAG,"HTTP/2 stream reset, switching to HTTP/1.1 :" + e.getMessage() + ", retry count: " + mRetryCount);
            isHttp2 = false;
            mRetryCount.incrementAndGet();
            mTotalRetryCount.incrementAndGet();
            if (mRetryCount.get() < MAX_RETRY_COUNT) {
                int delay = (1 << mRetryCount.get()) * 50;
                DownloadTracker.getInstance().reportRetry(mDownloadInfo.getTaskID(), delay, "stream_reset");
                return getResponse(downloadHeaders);
            } else {
                return null;
            }
        } catch (SocketTimeoutException e) {
            DownloadFileLog.e(TAG,"SocketTimeout, getResponse is retrying...:" + e.getMessage() + ", retry count: " + mRetryCount);
            mRetryCount.incrementAndGet();
            mTotalRetryCount.incrementAndGet();
            if (mRetryCount.get() < MAX_RETRY_COUNT) {
                int delay = (1 << mRetryCount.get()) * 50;
                DownloadTracker.getInstance().reportRetry(mDownloadInfo.getTaskID(), delay, "socket_timeout");
                return getResponse(downloadHeaders);
            } else {
                throw e;
            }
        }
    }

    /**
     * 向请求 URL 添加参数
     *
     * @param url 原始 URL
     * @return 添加参数后的 URL
     */
    private String addParams(String url) {
        // Uri.Builder encodes each key and value and keeps any query already in the URL.
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        Map<String, String> downloadParams = mDownloadInfo.getParams();
        for (String key : downloadParams.keySet()) {
            uriBuilder.appendQueryParameter(key, downloadParams.get(key));
        }
        return uriBuilder.build().toString();
    }

    /**
     * 处理不同情况下的内容长度
     */
    private boolean handleContentLengthCases(long contentLength, File tempFile, Headers responseHeader) throws IOException {
        // A length of 0 or less, including the -1 OkHttp gives when the server sends no length,
        // ends the run: the temp file is deleted, the count is reset and saved, and an error is
        // reported.
        if (contentLength <= 0) {
            File file = new File(mTempPath);
            if (file.exists()) {
                file.delete();
            }
            mDownloadInfo.setDownloadSize(0);
            saveDownloadInfo();
            String errorMsg = "Terminate the download process, contentLength: " + contentLength;
            DownloadManager.getInstance().notifyFileDownloadError(mDownloadInfo, new IOException(errorMsg));
            return true;
        }
        // tempFile is the final file path passed by download(). A saved count equal to the full
        // length with that file present counts as already done and goes straight to
        // downloadSuccess.
        if (mDownloadInfo.getDownloadSize() == contentLength && tempFile.exists()) {
            String contentDisposition = getHeaderValue(
                    responseHeader,
                    "Content-Disposition"
            );
            String contentType = getHeaderValue(responseHeader, "Content-Type");
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
            downloadSuccess(contentDisposition, extension);
            return true;
        }
        // The probe asked for no range, so its length is stored as the total size that progress
        // and the merge size check use.
        mDownloadInfo.setFileSize(contentLength);
        return false;
    }

    /**
     * 处理从响应 Headers 获取指定键的值
     *
     * @param headers 响应 Headers
     * @param key     键名
     * @return 该键对应的值
     */
    private String getHeaderValue(Headers headers, String key) {
        // Null headers give an empty string; a missing key gives null from OkHttp's Headers.get.
        if (headers == null) {
            DownloadFileLog.e(TAG,"headers is null");
            return "";
        }
        return headers.get(key);
    }

    /**
     * 处理下载响应情况
     * 根据响应信息处理支持断点续传的情况，并检查中间文件是否完整
     *
     * @param headers      响应头 Headers
     * @param tempFile     保存下载内容的临时文件
     */
    private void handleDownloadResponse(Headers headers, File tempFile){
        // The saved count survives only when the server signals range support, breakpoint resume
        // is enabled and the temp file length equals the count. Example: a count of 8192 with a
        // 4096-byte temp file is reset to 0.
        if (isResponseSupportBreakpoint(headers) && DownloadManager.getInstance().isBreakpointEnabled()) {
            if (!tempFile.exists() || tempFile.length() != mDownloadInfo.getDownloadSize()) {
                mDownloadInfo.setDownloadSize(0);
            }
        }else{
            mDownloadInfo.setDownloadSize(0);
            if (DownloadManager.getInstance().isBreakpointEnabled()) {  // 针对不支持断点续传的情况输出错误信息
                DownloadFileLog.e(TAG,"file is not support breakpoint download ! url=" + mDownloadInfo.getUrl());
            }
        }
    }

    /**
     * 处理响应体为空的情况：打印错误信息并通知下载错误
     *
     * @param errorMessage 错误信息
     */
    private void handleErrorAndNotify(String errorMessage) {
        // Wraps the message in a plain Throwable for the error callback.
        DownloadFileLog.e(TAG,errorMessage + " url = " + mDownloadInfo.getUrl());
        DownloadManager.getInstance().notifyFileDownloadError(mDownloadInfo, new Throwable(errorMessage));
    }
    /**
     * Reports only probeProgress as the UI progress, and sends nothing until fileSize is known and
     * positive.
     */
    private void notifyOverallProgress() {
        DownloadFileLog.d(TAG, "notifyOverallProgress: probeProgress=" + probeProgress + ", chunkDownloadProgress=" + chunkDownloadProgress);
        if (mDownloadInfo != null && mDownloadInfo.getFileSize() > 0) {
            mDownloadInfo.setUiProgress(probeProgress);
            DownloadFileLog.d(TAG, "probing progress: " + probeProgress + "%");
            DownloadManager.getInstance().notifyFileDownloadProgress(mDownloadInfo, probeProgress);
        }
    }
    /**
     * Repeated calls do nothing once the scheduler is shut down.
     */
    public void shutdown() {
        if (mRetryScheduler != null && !mRetryScheduler.isShutdown()) {
            mRetryScheduler.shutdown();
        }
    }

    // ========== 双进度管理方法 ==========
    /**
     * 更新嗅探进度 (UI进度)
     */
    public void updateProbeProgress(int progress) {
        // Each update is pushed at once through notifyOverallProgress.
        this.probeProgress = progress;
        notifyOverallProgress();
    }


    /**
     * True only when every chunk task reports completion; with no chunk tasks it returns true.
     */
    final boolean allChunksCompleted() {
        // 检查所有分块任务是否完成
        for (ChunkTask task : chunkTasks) {
            if (!task.isCompleted()) {
                DownloadFileLog.d(TAG, "Chunk" + task.downloadChunkInfo.getIndex() + "not completed yet");
                return false;
            }
        }
        DownloadFileLog.d(TAG, "All chunks completed");
        return true;
    }

    /**
     * Percentage over the bytes of all chunk tasks, multiplied before dividing to keep integer
     * precision: 750 of 1000 bytes gives 75. A total size of zero gives 0 instead of dividing by
     * zero.
     */
    private int calculateTotalProgress() {
        long totalSize = 0;
        long totalDownloaded = 0;

        for (ChunkTask task : chunkTasks) {
            totalSize += task.getChunkSize();
            totalDownloaded += task.getDownloadedSize();
        }

        if (totalSize == 0) return 0;
        return (int) (totalDownloaded * 100 / totalSize);
    }

    /**
     * Clearing the flag lets shouldPauseDueToWifiRestriction pass and stops onNetStateSwitch from
     * auto-resuming the task on Wi-Fi.
     */
    public void stopAutoDownload(){
        mIsPauseByNetwork = false;
    }

    /**
     * Copies the body in 8 KiB reads and adds each write to downloadSize. The pause flags are
     * checked after each read, so the bytes just read are dropped and not counted; a resume
     * requests them again from the saved count. Returns true only when the stream reached its end.
     */
    @SuppressWarnings("SameParameterValue")
    private boolean readAndWriteData(RandomAccessFile file,
                                     InputStream is)throws IOException{
        byte[] buffer = new byte[8 * 1024];
        int length;
        long lastSetProgressTime = SystemClock.uptimeMillis();
        while ((length = is.read(buffer)) != -1) {
            if (mIsPause || mIsPauseByNetwork) {
                if (!isDestroy) {
                    saveDownloadInfo();
                }
                break;
            }
            file.write(buffer, 0, length);
            mDownloadInfo.setDownloadSize(mDownloadInfo.getDownloadSize() + length);
            if (!mIsPause && !mIsPauseByNetwork) {
                lastSetProgressTime = getUptimeMillis(lastSetProgressTime);
            }
        }
        if(length == -1){
            return true;
        }else{
            return false;
        }
    }

    private void seekRandomAccessFile(RandomAccessFile file, boolean shouldContinueDownload) throws IOException{
        // Without resume, the count is reset and saved, and writing starts at offset 0 of the temp
        // file.
        if (shouldContinueDownload) {
            file.seek(mDownloadInfo.getDownloadSize());
        } else {
            mDownloadInfo.setDownloadSize(0);
            saveDownloadInfo();
        }
    }

    /**
     * 获取响应文件名
     * @param disposition Header 中的文件名属性
     * @return 文件名
     */
    private String getResponseFileName(String disposition) {
        // A value of 9 characters or fewer cannot hold anything after "filename=". Example:
        // attachment; filename="a%20b.txt" gives a b.txt after URL decoding and quote removal. Any
        // text after the name, such as a following parameter, is kept.
        if (disposition == null || disposition.length() <= LENGTH_FILE_NAME) {
            return null;
        }
        int fileNameIndex = disposition.indexOf("filename=");
        if (fileNameIndex < 0) {
            return null;
        }
        try {
            return URLDecoder.decode(disposition.substring(fileNameIndex
                    + LENGTH_FILE_NAME), "UTF-8").replaceAll("\"", "");
        } catch (UnsupportedEncodingException e) {
            DownloadFileLog.e(TAG,"getResponseFileName" + e.getMessage());
        }
        return null;
    }

    /**
     * 去掉文件名中的目录部分
     * @param name 文件名
     * @return 不含目录的文件名
     */
    private static String getBaseFileName(String name) {
        // Keeps the text after the last forward or back slash, so dir/sub\report.pdf gives
        // report.pdf; "." or ".." gives an empty name, and the caller then keeps its default name.
        String baseName = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (".".equals(baseName) || "..".equals(baseName)) {
            return "";
        }
        return baseName;
    }

    /**
     * 文件下载成功回调
     * @param disposition Header 中的文件名属性
     * @param extension 文件名后缀
     */
    private void downloadSuccess(String disposition, String extension){
        // The default name is the current uptime plus the Content-Type extension. A
        // Content-Disposition name replaces it when it is non-empty after directory parts are
        // removed, and a file name already set on the task wins over both.
        String responseFileName = getResponseFileName(disposition);
        // 若由后台指定 fileName，则使用后台指定的文件名
        String serverFileName = SystemClock.uptimeMillis() + "." + extension;
        if (!TextUtils.isEmpty(responseFileName)) {
            // The text after the first "=" is taken, so a decoded name like x=y.txt becomes y.txt;
            // a name without "=" is used whole.
            String baseName = getBaseFileName(responseFileName.substring(
                    responseFileName.indexOf("=") + 1));
            if (!TextUtils.isEmpty(baseName)) {
                serverFileName = baseName;
            }
        }
        if (TextUtils.isEmpty(mDownloadInfo.getFileName())) {
            mDownloadInfo.setFileName(serverFileName);
        }
        // The returned name replaces the task's name when it differs; an empty result is handled
        // as a failed rename.
        String fileName = FileUtils3.renameFile(mDownloadInfo.getFilePath() + mDownloadInfo.getFileName(), mTempPath);
        if (!TextUtils.isEmpty(fileName)) {
            if (!fileName.equals(mDownloadInfo.getFileName())) {
                mDownloadInfo.setFileName(fileName);
            }

            mDownloadInfo.setCompleteTime(System.currentTimeMillis());
            mDownloadInfo.setDownloading(false);
            saveDownloadInfo();

            // 上报下载成功
            int retryCount = mRetryCount.get();
            // The retry count is read before the reset, so the success report carries the number
            // of retries this download needed.
            mRetryCount.set(0);
            mTotalRetryCount.set(0);
            DownloadFileLog.d(TAG, "downloadSuccess: calling onSuccess for taskId=" + getTaskID());
            DownloadManager.getInstance().notifyFileDownloadSuccess(mDownloadInfo);
            // The report counts the download as multi-thread only if the chunk list is still
            // non-empty.
            boolean multiThread = (mDownloadInfo.getChunkInfoList() != null && !mDownloadInfo.getChunkInfoList().isEmpty());
            DownloadTracker.getInstance().reportSuccess(mDownloadInfo.getTaskID(), multiThread, mDownloadInfo.getFileSize(), retryCount);
        } else {
            // A failed rename discards the temp file and resets the count, so the next start
            // downloads from zero.
            File file = new File(mTempPath);
            if (file.exists() && !file.delete()) {
                DownloadFileLog.w(TAG, "Failed to delete temp file");
            }
            mDownloadInfo.setDownloadSize(0);

            // 上报下载失败（文件重命名失败）
            int retryCount = mRetryCount.get();
            mRetryCount.set(0);
            mTotalRetryCount.set(0);
            DownloadTracker.getInstance().reportFail(mDownloadInfo.getTaskID(), "9001", "IOException", mDownloadInfo.getDownloadSize(),
                    retryCount, "Failed to rename the downloaded file");

            DownloadManager.getInstance().notifyFileDownloadError(mDownloadInfo, new IOException("Failed to rename the downloaded file"));
        }
    }

    /**
     * 获取下载文件存放的临时路径
     *
     * @param cacheName 文件存放路径
     */
    private void getTempPath(String cacheName) {
        // 临时文件存放路径
        cacheName = cacheName + File.separator + "temp";
        
        // 创建目录
        File tempDir = new File(cacheName);
        // The temp directory is created here; a failure is only logged, and
        // checkAndCreateTempDirectory tries again before each download.
        if (!tempDir.exists()) {
            // 尝试创建目录
            if (!tempDir.mkdirs()) {
                DownloadFileLog.e(TAG, "Failed to create temp directory: " + cacheName);
            } else {
                DownloadFileLog.d(TAG, "Temp directory created: " + cacheName);
            }
        } else {
            DownloadFileLog.d(TAG, "Temp directory exists: " + cacheName);
        }
        
        // 设置临时文件路径
        try {
            // Example: cache directory /cache, userId u1 and taskId 42 give /cache/temp/u1_42.tmp,
            // with getCanonicalPath resolving "." and ".." parts. On IOException mTempPath stays
            // unset.
            mTempPath = new File(
                    tempDir,
                    (mUserId + "_" + mDownloadInfo.getTaskID() + ".tmp")
            ).getCanonicalPath();
            DownloadFileLog.d(TAG, "Temp file path set to: " + mTempPath);
        } catch (IOException e) {
            DownloadFileLog.e(TAG, "Failed to get canonical path for temp file: " + e.getMessage());
        }
    }

    public boolean isPaused() {
        return mIsPause;
    }

    /**
     * Network type sampled at the start of each download() attempt.
     */
    private NetType netTypeForDownload = NetType.TYPE_NONE;

    /**
     * A paused task returns false even while its info still says downloading.
     */
    public boolean isDownLoading() {
        return mDownloadInfo.isDownloading() && !mIsPause;
    }

    public Executor getmExecutor() {
        return mExecutor;
    }

    // 替换当前下载信息
    public void saveDownloadInfo(DownloadInfo downloadInfo) {
        // Only swaps the reference; nothing is written to the database here.
        this.mDownloadInfo = downloadInfo;
    }

}
