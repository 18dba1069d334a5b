package com.hihonor.hm.filedownload;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.hm.filetransferapi.blockstrategy.ChunkStrategyType;
import com.hihonor.hm.filetransferapi.util.network.NetType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ChunkConfig;
import unnamed.ChunkStrategy;
import unnamed.ChunkStrategyFactory;
import unnamed.Chunk;
import unnamed.AdaptiveChunkStrategy;
import unnamed.AppContext;
import unnamed.BackgroundExecutor;
import unnamed.DownloadDbHelper;
import unnamed.DownloadRequest;
import unnamed.DownloadTask3;
import unnamed.DownloadInfo;
import unnamed.DownloadTracker;
import unnamed.EnhancedDownloadListener;
import unnamed.FileDownloadService;
import unnamed.NetworkManager2;
import unnamed.NetworkTypeUtils;
import unnamed.NetworkUtil2;
import androidx.core.app.ActivityCompat;
import unnamed.RecoverCallback;
import unnamed.StorageDirs;
import unnamed.ThreadCountOptimizer;
import unnamed.TaskListener;
import unnamed.TotalProgressManager2;
import unnamed.DownloadFileLog;

/**
 * DownloadManager is a singleton class responsible for managing download tasks. It provides
 * methods for adding download requests, starting, stopping, and deleting tasks, as well as
 * registering and removing listeners for download events.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    /**
     * Sentinel user id. Recovery under this id loads every user's stored tasks, and tasks created
     * from requests are always stored under it, whatever userId is current.
     */
    private static final String DEFAUT_USE_ID = "users";
    private static final String CONTENT_RANGE = "Content-Range";
    private static final String CONTENT_LENGTH = "Content-Length";
    private static final String BYTES = "bytes";
    private static final char FLAG_SLASH = '/';
    /**
     * Error code handed to onFail when the network reports connected but NetworkUtil2 finds it
     * unusable and the network type has not changed.
     */
    private static final int ERROR_NETWORK_UNAVAILABLE = 1003;

    private static volatile DownloadManager sInstance;
    private static final ExecutorService FETCH_EXECUTOR = Executors.newFixedThreadPool(4);
    private volatile ExecutorService executor;
    /**
     * Only init(context, config) overwrites this default of 4; the pool built by getExecutor is
     * sized from the core count, not from this value.
     */
    private volatile int maxThreads = 4; // Default max threads
    private ChunkConfig config;
    /**
     * Copy-on-write, so every loop below walks a snapshot: tasks added by background recovery or
     * size fetches during a loop are not visited, and removing inside a loop does not throw.
     */
    private final CopyOnWriteArrayList<DownloadTask3> tasks = new CopyOnWriteArrayList<>();
    /**
     * Plain list; addDownloadRequest, addDownloadRequests and submit touch it only while holding
     * lock.
     */
    private final ArrayList<DownloadRequest> pendingRequests = new ArrayList<>();
    /**
     * Listeners with a null task id are global and receive events for every task; the others
     * receive events only for their matching task id.
     */
    final CopyOnWriteArrayList<TaskListener> listeners =
        new CopyOnWriteArrayList<>(); // thread-safe
    private final CopyOnWriteArrayList<EnhancedDownloadListener> enhancedListeners =
        new CopyOnWriteArrayList<>();
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Guards listener registration and pendingRequests. destroy synchronizes on this instead, so
     * it does not exclude holders of this lock.
     */
    private final Object lock = new Object(); // General purpose lock
    /**
     * Starts as the default id, which recovery treats as covering all users.
     */
    private String userId = DEFAUT_USE_ID;
    private NetworkChangedReceiver networkReceiver;
    boolean enableEnhancedFeatures = false;
    TotalProgressManager2 totalProgressManager;

    /**
     * Default listener for recovered tasks; it re-posts every event to the main thread before
     * fanning out to listeners.
     */
    private final TaskListener allListener = new ListenerDispatcher(this);

    /**
     * Bound to the main looper, so everything posted here runs on the UI thread in posting order.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Get the singleton instance of DownloadManager.
     *
     * @return The DownloadManager instance.
     */
    public static DownloadManager getInstance() {
        // The first check skips the lock once the instance exists; the second check, under the
        // class lock, keeps two racing callers from both constructing one.
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Listener handed to every task. Its per-task callbacks are empty; only network change, total
     * progress and fail carry behaviour. A null task id makes it match as a global listener.
     */
    private EnhancedDownloadListener mEnhancedListener =
        new EnhancedDownloadListener() {
            @Override
            public String getTaskId() {
                return null;
            }

            @Override
            public void onStart(DownloadInfo info) {
            }

            @Override
            public void onProgress(DownloadInfo info) {
            }

            @Override
            public void onError(DownloadInfo info, Throwable throwable) {
            }

            @Override
            public void onStop(DownloadInfo info) {
            }

            @Override
            public void onSuccess(DownloadInfo info) {
            }

            @Override
            public void onNetworkChanged(
                NetType oldNetType, NetType newNetType, boolean isInterrupted) {
                // Network changes are forwarded on the main thread, so enhanced listeners may
                // touch UI; the arguments are passed through unchanged.
                DownloadFileLog.d(
                    TAG,
                    "EnhancedListener onNetworkChanged from "
                        + oldNetType
                        + " to "
                        + newNetType
                        + ", interrupted="
                        + isInterrupted);
                // Forward the event to all registered enhanced listeners
                mainHandler.post(
                    () -> {
                        for (EnhancedDownloadListener listener : enhancedListeners) {
                            listener.onNetworkChanged(oldNetType, newNetType, isInterrupted);
                        }
                    });
            }

            @Override
            public void onTotalProgress(long totalDownload, long totalSize, int progress) {
                // Unlike network change and fail, total progress is forwarded synchronously on
                // whatever thread reports it, without a post.
                DownloadFileLog.d(
                    TAG, "EnhancedListener onTotalProgress for taskId=");
                // Forward the event to all registered enhanced listeners
                for (EnhancedDownloadListener listener : enhancedListeners) {
                    listener.onTotalProgress(totalDownload, totalSize, progress);
                }
            }

            @Override
            public void onFail(
                @Nullable DownloadInfo info,
                int errorCode,
                @Nullable String msg) {
                DownloadFileLog.e(
                    TAG, "EnhancedListener onFail : :  errorCode" + errorCode + ", msg=" + msg);
                // Failures go to the plain TaskListener list, not to enhancedListeners. A null
                // info reaches only global listeners; the info != null check keeps task-specific
                // matching from dereferencing it.
                mainHandler.post(
                    () -> {
                        for (TaskListener listener : listeners) {
                            if (listener.getTaskId() == null
                                || (info != null && listener.getTaskId().equals(info.getTaskID()))) {
                                if (listener instanceof EnhancedDownloadListener) {
                                    ((EnhancedDownloadListener) listener)
                                        .onFail(info, errorCode, msg);
                                } else {
                                    // Listeners without onFail get the message wrapped in an
                                    // Exception, so errorCode does not reach them.
                                    listener.onError(info, new Exception(msg));
                                }
                            }
                        }
                    });
            }
        };

    /**
     * Initialize the DownloadManager with the given context and chunk strategy configuration.
     *
     * @param context The application context.
     * @param config The chunk strategy configuration.
     * @param callback The callback for database recovery.
     */
    public void init(@NonNull Context context, @NonNull ChunkConfig config, RecoverCallback callback) {
        // Recovers with the default user id, which loads every stored task regardless of owner.
        init(context, config, DEFAUT_USE_ID, callback);
    }

    /**
     * Handle database recovery in a background thread.
     * This method retrieves all download info from the database and recreates the tasks.
     *
     * @param callback The callback to notify when recovery is complete.
     */
    private void runRecoverDbData(RecoverCallback callback) {
        DownloadFileLog.d(TAG, "Start recovering download tasks from DB for user: " + userId);
        // Stop all existing tasks before recovery
        stopAllDownloadTask();
        // Tasks are paused before the list is cleared; once cleared, the old tasks can no longer
        // be reached by stop or delete calls.
        tasks.clear();

        // Get all download info from the database
        DownloadDbHelper dbHelper = DownloadDbHelper.getInstance();
        // The default id reads all rows; any other id reads only that user's rows.
        List<DownloadInfo> infoList =
            DEFAUT_USE_ID.equals(userId)
                ? dbHelper.getAllDownLoadInfo()
                : dbHelper.getUserDownLoadInfo(userId);

        DownloadFileLog.d(TAG, "Recovered " + infoList.size() + " tasks from DB");

        if (!infoList.isEmpty()) {
            // Create tasks for each download info
            for (DownloadInfo info : infoList) {
                // Recovered tasks always use allListener, while tasks created from requests take
                // getListenerForTask(). Both use config's executor and the cache directory.
                DownloadTask3 task =
                    new DownloadTask3(config
                        .getTaskExecutor(), info, userId, false, allListener, StorageDirs.getCacheDir());
                DownloadFileLog.d(
                    TAG,
                    "Recovered DownloadTask with listener: " + allListener);

                // Set the enhanced listener
                task.setEnhancedListener(mEnhancedListener);
                tasks.add(task);

                // If enhanced features are enabled, add the task to TotalProgressManager
                if (config
                    .isEnhancedFeaturesEnabled() && totalProgressManager != null) {
                    totalProgressManager.addTask(info);
                    DownloadFileLog.d(
                        TAG,
                        "Added task " + info.getTaskID() + " to TotalProgressManager");
                }

                // If the task was downloading, start it
                if (info.isDownloading()) {
                    DownloadFileLog.d(
                        TAG,
                        "Starting download task " + info.getTaskID() + " after recovery");
                    task.start();
                }

                // Notify the recovered task state on the main thread
                mainHandler.post(() -> notifyRecoveredTaskState(info));
            }
        }

        // Notify recovery completion
        if (callback != null) {
            // Posted after all per-task state notifications on the same main-thread queue, so
            // onRecoverCompleted arrives after them. It also runs when nothing was recovered.
            mainHandler.post(() -> callback.onRecoverCompleted());
        }
    }

    /**
     * Recover download tasks from the database.
     * This method is called during initialization to restore pending download tasks.
     *
     * @param callback The callback to notify when recovery is complete.
     */
    private void recoverDbData(RecoverCallback callback) {
        // Submit the recovery task to the background executor
        BackgroundExecutor.getInstance()
            .submit(
                () -> runRecoverDbData(callback)
            );
    }

    /**
     * Notify all listeners about the state of a recovered download task.
     *
     * @param info The download info of the recovered task.
     */
    private void notifyRecoveredTaskState(DownloadInfo info) {
        // Dispatch recovered task state to all listeners
        allListener.onStart(info);
        // Every recovered task reports start and progress first; the check below adds at most one
        // of success or stop.
        allListener.onProgress(info);

        // Check if the task has been completed
        if (info.getFileSize() > 0 && info.getDownloadSize() >= info.getFileSize()) {
            // Completion needs a known size: a size of 0 or less never counts as success. With
            // size 500 and 500 downloaded it is success; with 300 downloaded and not downloading
            // it is stop; a task still downloading gets neither.
            allListener.onSuccess(info);
        } else if (!info.isDownloading()) {
            allListener.onStop(info);
        }
    }

    /**
     * Stop all active download tasks.
     * This method is called when the DownloadManager is destroyed.
     */
    private void stopAllTasks() {
        // Stop all tasks without deleting cache files
        for (DownloadTask3 task : tasks) {
            // destroy(false) keeps cached data on disk; deleteAllDownloadTask and
            // deleteDownloadTask are the paths that can remove files.
            task.destroy(false);
        }
    }

    /**
     * Dispatches on the calling thread, unlike ListenerDispatcher, which posts to the main thread.
     * Enhanced listeners are notified for every task without task id filtering.
     */
    public void notifyFileDownloadSuccess(DownloadInfo downLoadInfo) {
        for (TaskListener listener : listeners) {
            if (listener.getTaskId() == null
                || listener.getTaskId().equals(downLoadInfo.getTaskID())) {
                listener.onSuccess(downLoadInfo);
            }
        }

        // Also notify enhanced listeners if feature is enabled
        if (enableEnhancedFeatures) {
            for (EnhancedDownloadListener listener : enhancedListeners) {
                listener.onSuccess(downLoadInfo);
            }
        }
    }

    /**
     * Notify all listeners about the start of a download.
     *
     * @param downLoadInfo The download info of the started task.
     */
    public void notifyFileDownloadStart(DownloadInfo downLoadInfo) {
        for (TaskListener listener : listeners) {
            if (listener.getTaskId() == null
                || listener.getTaskId().equals(downLoadInfo.getTaskID())) {
                listener.onStart(downLoadInfo);
            }
        }

        // Also notify enhanced listeners if feature is enabled
        if (enableEnhancedFeatures) {
            notifyEnhancedOnStart(downLoadInfo);
        }
    }

    /**
     * Notify the enhanced listeners about the start of a download task.
     *
     * @param downLoadInfo The download info of the task that started.
     */
    public void notifyEnhancedOnStart(DownloadInfo downLoadInfo) {
        for (EnhancedDownloadListener listener : enhancedListeners) {
            listener.onStart(downLoadInfo);
        }
    }

    /**
     * Notify all listeners about the progress of a download.
     *
     * @param downLoadInfo The download info of the task in progress.
     * @param progress The current progress percentage.
     */
    public void notifyFileDownloadProgress(DownloadInfo downLoadInfo, int progress) {
        // Progress is stored on the info before dispatch so listeners can read it from the object
        // they receive.
        downLoadInfo.setUiProgress(progress);
        for (TaskListener listener : listeners) {
            if (listener.getTaskId() == null
                || listener.getTaskId().equals(downLoadInfo.getTaskID())) {
                listener.onProgress(downLoadInfo);
            }
        }

        // Also notify enhanced listeners if feature is enabled
        if (enableEnhancedFeatures) {
            for (EnhancedDownloadListener listener : enhancedListeners) {
                listener.onProgress(downLoadInfo);
            }
        }

        // Update total progress manager if enhanced features are enabled
        if (enableEnhancedFeatures && totalProgressManager != null) {
            // The total tracker is fed the byte count, not the percentage, keyed by task id.
            totalProgressManager.updateProgress(
                downLoadInfo.getTaskID(), downLoadInfo.getDownloadSize());
        }
    }

    /**
     * Notify the enhanced listeners about the progress of a download task.
     *
     * @param downLoadInfo The download info of the task in progress.
     */
    public void notifyEnhancedOnProgress(DownloadInfo downLoadInfo) {
        for (EnhancedDownloadListener listener : enhancedListeners) {
            listener.onProgress(downLoadInfo);
        }
    }

    /**
     * Notify all listeners about the progress of a download without setting the UI progress.
     *
     * @param downLoadInfo The download info of the task in progress.
     */
    public void notifyFileDownloadProgress(DownloadInfo downLoadInfo) {
        // Same dispatch as the overload above, but the stored UI progress is left untouched.
        for (TaskListener listener : listeners) {
            if (listener.getTaskId() == null
                || listener.getTaskId().equals(downLoadInfo.getTaskID())) {
                listener.onProgress(downLoadInfo);
            }
        }

        // Also notify enhanced listeners if feature is enabled
        if (enableEnhancedFeatures) {
            notifyEnhancedOnProgress(downLoadInfo);

            // Update total progress manager if enhanced features are enabled
            if (totalProgressManager != null) {
                totalProgressManager.updateProgress(
                    downLoadInfo.getTaskID(), downLoadInfo.getDownloadSize());
            }
        }
    }

    /**
     * Notify all listeners about the stopping of a download task.
     *
     * @param downLoadInfo The download info of the stopped task.
     */
    public void notifyFileDownloadStop(DownloadInfo downLoadInfo) {
        for (TaskListener listener : listeners) {
            if (listener.getTaskId() == null
                || listener.getTaskId().equals(downLoadInfo.getTaskID())) {
                listener.onStop(downLoadInfo);
            }
        }

        // Also notify enhanced listeners if feature is enabled
        if (enableEnhancedFeatures) {
            for (EnhancedDownloadListener listener : enhancedListeners) {
                listener.onStop(downLoadInfo);
            }
        }
    }

    /**
     * Notify all listeners about an error during a download task.
     *
     * @param downLoadInfo The download info of the task with an error.
     * @param exception The exception that occurred.
     */
    public void notifyFileDownloadError(DownloadInfo downLoadInfo, Throwable exception) {
        for (TaskListener listener : listeners) {
            if (listener.getTaskId() == null
                || listener.getTaskId().equals(downLoadInfo.getTaskID())) {
                listener.onError(downLoadInfo, exception);
            }
        }

        // Also notify enhanced listeners if feature is enabled
        if (enableEnhancedFeatures) {
            for (EnhancedDownloadListener listener : enhancedListeners) {
                listener.onError(downLoadInfo, exception);
            }
        }
    }

    /**
     * Only the first task with a matching id is destroyed and removed. Removing inside the loop is
     * allowed because the loop walks a snapshot.
     */
    public void deleteDownloadTask(String taskID, boolean deleteFile) {
        for (DownloadTask3 task : tasks) {
            if (task.getTaskID().equals(taskID)) {
                task.destroy(deleteFile);
                tasks.remove(task); // Remove the task from the list

                // Also remove from total progress manager if enhanced features are enabled
                if (enableEnhancedFeatures && totalProgressManager != null) {
                    totalProgressManager.removeTask(taskID);
                }

                break;
            }
        }
    }

    /**
     * Every task is destroyed before the task list and the total tracker are emptied.
     */
    public void deleteAllDownloadTask(boolean deleteFile) {
        for (DownloadTask3 task : tasks) {
            task.destroy(deleteFile);
        }
        tasks.clear();

        // Also clear total progress manager if enhanced features are enabled
        if (enableEnhancedFeatures && totalProgressManager != null) {
            totalProgressManager.clearTasks();
        }
    }

    /**
     * start is called on every task, including ones already downloading; the effect of that is
     * decided by DownloadTask3.
     */
    public void startAllDownloadTask() {
        for (DownloadTask3 task : tasks) {
            task.start();
        }
    }

    /**
     * Starts only the first task with this id; an unknown id does nothing.
     */
    public void startDownloadTask(String taskID) {
        for (DownloadTask3 task : tasks) {
            if (task.getTaskID().equals(taskID)) {
                task.start();
                break;
            }
        }
    }

    public void stopAllAutoDownloadTask() {
        for (DownloadTask3 task : tasks) {
            task.stopAutoDownload();
        }
    }

    /**
     * Pauses only; tasks stay in the list and can be started again.
     */
    public void stopAllDownloadTask() {
        for (DownloadTask3 task : tasks) {
            DownloadFileLog.d(TAG, "stopAllDownloadTask called for taskId=");
            task.pause();
        }
    }

    public void stopAutoDownload(String taskID) {
        for (DownloadTask3 task : tasks) {
            if (task.getTaskID().equals(taskID)) {
                task.stopAutoDownload();
                break;
            }
        }
    }

    public void stopDownloadTask(String taskID) {
        for (DownloadTask3 task : tasks) {
            if (task.getTaskID().equals(taskID)) {
                DownloadFileLog.d(TAG, "stopDownloadTask called for taskId=" + taskID);
                task.pause();
                break;
            }
        }
    }

    /**
     * Add a download listener to receive download progress and status.
     *
     * @param listener The download listener to add.
     */
    public void addDownloadListener(TaskListener listener) {
        // contains and add run under one lock, so concurrent callers cannot register the same
        // listener twice. Sameness follows the listener's equals.
        synchronized (lock) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
                DownloadFileLog.d(
                    TAG, "addDownloadListener: taskId=" + listener.getTaskId());
            } else {
                DownloadFileLog.d(
                    TAG,
                    "addDownloadListener: listener already exists for taskId="
                        + listener.getTaskId());
            }
            DownloadFileLog.d(
                TAG, "Current listeners count: " + listeners.size());
        }
    }

    /**
     * Add an enhanced download listener.
     *
     * @param listener The enhanced download listener to add
     */
    public void addEnhancedDownloadListener(EnhancedDownloadListener listener) {
        synchronized (lock) {
            // Null listeners and duplicates are ignored.
            if (listener != null && !enhancedListeners.contains(listener)) {
                enhancedListeners.add(listener);
                DownloadFileLog.d(
                    "DownloadManager",
                    "addEnhancedDownloadListener: taskId=" + listener.getTaskId());
            }
        }
    }

    /**
     * Set the enhanced download listener.
     *
     * @param listener The enhanced download listener to set
     */
    public void setEnhancedDownloadListener(EnhancedDownloadListener listener) {
        synchronized (lock) {
            DownloadFileLog.d(
                TAG,
                "setEnhancedDownloadListener: "
                    + listener
                    + ", current mEnableEnhancedFeatures: "
                    + enableEnhancedFeatures);
            // Replaces rather than adds: every previously registered enhanced listener is dropped.
            enhancedListeners.clear();
            if (listener != null) {
                enhancedListeners.add(listener);
            }
            // Rebuild the total progress manager for the current tasks
            if (enableEnhancedFeatures && !enhancedListeners.isEmpty()) {
                // The tracker is rebuilt from the current tasks. If features are off or no
                // listener remains, it becomes null and all total-progress updates stop, since
                // every update site checks for null.
                totalProgressManager = new TotalProgressManager2(mEnhancedListener);
                for (DownloadInfo info : getAllDownloadInfo()) {
                    totalProgressManager.addTask(info);
                }
            } else {
                totalProgressManager = null;
            }
        }
    }

    /**
     * Remove a download listener.
     *
     * @param listener The download listener to remove.
     */
    public void removeDownLoadListener(TaskListener listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    /**
     * Remove an enhanced download listener.
     *
     * @param listener The enhanced download listener to remove
     */
    public void removeEnhancedDownloadListener(EnhancedDownloadListener listener) {
        synchronized (lock) {
            if (listener != null) {
                enhancedListeners.remove(listener);
            }
        }
    }

    /**
     * Remove all download listeners.
     */
    public void removeAllDownLoadListener() {
        synchronized (lock) {
            listeners.clear();
        }
    }

    /**
     * Remove all enhanced download listeners.
     */
    public void removeAllEnhancedDownloadListener() {
        synchronized (lock) {
            enhancedListeners.clear();
        }
    }

    /**
     * Remove a download listener by its associated task ID.
     *
     * @param taskID The task ID of the listener to remove.
     */
    public void removeDownLoadListenerByTaskId(String taskID) {
        synchronized (lock) {
            // Global listeners, whose task id is null, are never removed by task id;
            // removeDownLoadListener handles them.
            List<TaskListener> toRemove = new ArrayList<>();
            for (TaskListener listener : listeners) {
                if (listener.getTaskId() != null && listener.getTaskId().equals(taskID)) {
                    toRemove.add(listener);
                }
            }
            listeners.removeAll(toRemove);
        }
    }

    /**
     * Remove an enhanced download listener by its associated task ID.
     *
     * @param taskId The task ID of the listener to remove
     */
    public void removeEnhancedDownloadListenerByTaskId(String taskId) {
        synchronized (lock) {
            Iterator<EnhancedDownloadListener> iterator = enhancedListeners.iterator();
            while (iterator.hasNext()) {
                EnhancedDownloadListener listener = iterator.next();
                if (listener.getTaskId() != null && listener.getTaskId().equals(taskId)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Get the list of all active download tasks.
     *
     * @return A list of active download tasks.
     */
    public List<DownloadInfo> getAllDownloadInfo() {
        // Returns a new list, so callers can change it without touching tasks; its elements are
        // what each task's getDownLoadInfo returns.
        List<DownloadInfo> infoList = new ArrayList<>();
        for (DownloadTask3 task : tasks) {
            infoList.add(task.getDownLoadInfo());
        }
        return infoList;
    }

    /**
     * Check and request the READ_PHONE_STATE permission if needed.
     *
     * @param activity The activity that will request the permission.
     */
    public void checkAndRequestPhoneStatePermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
            != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                activity,
                new String[] {Manifest.permission.READ_PHONE_STATE},
                100);
        }
    }

    /**
     * Get the list of all download task IDs.
     *
     * @return A list of download task IDs.
     */
    public List<String> getAllDownloadTaskID() {
        List<String> idList = new ArrayList<>();
        for (DownloadTask3 task : tasks) {
            idList.add(task.getTaskID());
        }
        return idList;
    }

    /**
     * Get the download info for a specific task.
     *
     * @param taskId The task ID
     * @return The download info or null if task not found
     */
    public DownloadInfo getDownloadInfo(String taskId) {
        DownloadTask3 task = getTaskById(taskId);
        return task == null ? null : task.getDownLoadInfo();
    }

    /**
     * Check if a download task is currently downloading.
     *
     * @param taskId The task ID
     * @return true if the task is downloading, false otherwise
     */
    public boolean isTaskDownloading(String taskId) {
        DownloadTask3 task = getTaskById(taskId);
        return task != null && task.isDownLoading();
    }

    /**
     * Get a task by its ID.
     *
     * @param taskId The task ID
     * @return The task or null if not found
     */
    private DownloadTask3 getTaskById(String taskId) {
        // Linear scan returning the first match; if two tasks share an id, the later ones are
        // never found here.
        for (DownloadTask3 task : tasks) {
            if (task.getTaskID().equals(taskId)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Get or create an ExecutorService for download tasks.
     * If the executor is not initialized or has been shut down, a new one will be created.
     *
     * @return The executor service
     */
    public synchronized ExecutorService getExecutor() {
        // Create or recreate executor if needed
        if (executor == null || executor.isShutdown()) {
            // Pool size is twice the core count, capped at 8: 2 cores give 4 threads, 4 or more
            // give 8. A shut-down executor, including one taken from config by init, is replaced.
            executor = Executors.newFixedThreadPool(
                Math.min(Runtime.getRuntime().availableProcessors() * 2, 8));
        }
        return executor;
    }

    /**
     * Get the maximum number of threads for download tasks.
     *
     * @return The maximum number of threads.
     */
    public int getMaxThreads() {
        return maxThreads;
    }

    /**
     * Get the current user ID used for download tasks.
     *
     * @return The user ID.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Check if any listeners are registered for the given task IDs.
     *
     * @param taskIds The task IDs to check.
     * @return True if there are listeners for any of the task IDs, false otherwise.
     */
    public boolean hasListenerForTasks(String... taskIds) {
        // Null or empty input returns false before looking, even when a global listener is
        // registered.
        if (taskIds == null || taskIds.length == 0) {
            return false;
        }

        synchronized (lock) {
            for (TaskListener listener : listeners) {
                // A global listener counts as a match for any id.
                if (listener.getTaskId() == null) {
                    return true; // Global listener
                }

                for (String taskId : taskIds) {
                    if (listener.getTaskId().equals(taskId)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Check if breakpoint continuation is enabled.
     *
     * @return true if breakpoint continuation is enabled, false otherwise.
     */
    public boolean isBreakpointEnabled() {
        // Call only after init; config is assigned there.
        return config.isBreakpointEnabled();
    }

    /**
     * Check if chunked download is enabled.
     *
     * @return true if chunked download is enabled, false otherwise.
     */
    public boolean isChunkedDownloadEnabled() {
        // Not initialized, no configuration available
        if (config == null) {
            return false;
        }
        return config.isChunkedDownloadEnabled();
    }

    /**
     * Check if enhanced features are enabled.
     *
     * @return true if enhanced features are enabled, false otherwise.
     */
    public boolean isEnableEnhancedFeatures() {
        return enableEnhancedFeatures;
    }

    /**
     * Check if a completed download should be downloaded again.
     *
     * @return true if completed downloads are downloaded again, false otherwise.
     */
    public boolean isReDownloadIfCompleted() {
        return config.isReDownloadIfCompleted();
    }

    /**
     * Check if WiFi-only download is enabled.
     *
     * @return true if WiFi-only download is enabled, false otherwise.
     */
    public boolean isWifiOnlyEnabled() {
        return config.isWifiOnlyEnabled();
    }

    /**
     * Check if download process callback is requested on every update.
     *
     * @return true if process callback is requested, false otherwise.
     */
    public boolean isReqDownloadProcessCallback() {
        return config.isReqDownloadProcessCallback();
    }

    /**
     * Enable or disable the enhanced features.
     *
     * @param enable true to enable enhanced features
     */
    public void setEnableEnhancedFeatures(boolean enable) {
        DownloadFileLog.d(
            TAG,
            "setEnableEnhancedFeatures: "
                + enable
                + ", current mEnhancedListener: "
                + (mEnhancedListener != null));
        // Only flips the flag; it neither builds nor clears a TotalProgressManager2, which init
        // and setEnhancedDownloadListener do.
        this.enableEnhancedFeatures = enable;
    }

    /**
     * Set the total progress manager.
     *
     * @param totalProgressManager The total progress manager to use
     */
    public void setTotalProgressManager(TotalProgressManager2 totalProgressManager) {
        this.totalProgressManager = totalProgressManager;
    }

    /**
     * This method handles network state changes, notifies the enhanced listeners and passes the
     * new network state to all tasks.
     *
     * @param oldType The previous network state
     * @param newType The current network state
     */
    protected final void onNetStateChanged(NetType oldType, NetType newType) {
        // True when NetworkTypeUtils reports old and new as different types; a change within the
        // same type counts as uninterrupted.
        boolean isInterrupted = !NetworkTypeUtils.isSameNetworkType(oldType, newType);

        DownloadFileLog.d(
            TAG,
            "onNetStateSwitch - ENTRY - oldType="
                + oldType
                + ", newType="
                + newType
                + ", isInterrupted="
                + isInterrupted
                + ", mEnableEnhancedFeatures="
                + enableEnhancedFeatures
                + ", mEnhancedListeners size="
                + enhancedListeners.size());

        // Only notify enhanced listeners if enhanced features are enabled
        if (enableEnhancedFeatures && !enhancedListeners.isEmpty()) {
            // Check actual network availability before notifying listeners
            boolean networkAvailable =
                NetworkUtil2.isNetworkAvailable(AppContext.getApp());
            DownloadFileLog.d(TAG, "Network availability check: " + networkAvailable);

            // Callback rules when enhanced listeners exist: no network gives onNetworkChanged;
            // connected but unusable gives onFail with ERROR_NETWORK_UNAVAILABLE if the type
            // stayed the same, otherwise onNetworkChanged; usable and switched gives
            // onNetworkChanged; usable with the same type notifies nobody. All calls run on this
            // thread.
            if (newType == NetType.TYPE_NONE) {
                // Network has disconnected
                DownloadFileLog.d(TAG, "Network disconnected (TYPE_NONE)");
                for (EnhancedDownloadListener listener : enhancedListeners) {
                    DownloadFileLog.d(
                        TAG,
                        "interrupt downloading, Network disconnected");
                    listener.onNetworkChanged(oldType, newType, isInterrupted);
                }
            } else if (!networkAvailable) {
                // Network is in CONNECTED state but actual access is unavailable
                DownloadFileLog.d(
                    TAG, "Network connected but unavailable, isInterrupted=" + isInterrupted);

                if (!isInterrupted) {
                    // Call onFail when network is connected but unavailable without major
                    // network switch
                    DownloadFileLog.d(
                        TAG,
                        "Network connected but unavailable without "
                            + "major switch, will call onFail");
                    for (EnhancedDownloadListener listener : enhancedListeners) {
                        DownloadFileLog.d(
                            TAG, "Calling onFail for listener: " + listener);
                        // info is null because this failure is not tied to one task.
                        listener.onFail(
                            null,
                            ERROR_NETWORK_UNAVAILABLE,
                            "Network connected but unavailable without major switch");
                    }
                } else {
                    DownloadFileLog.d(
                        TAG,
                        "Network switched but unavailable, interrupt downloading");
                    // Network has switched but unavailable will call onNetworkChanged to
                    // trigger download interruption
                    for (EnhancedDownloadListener listener : enhancedListeners) {
                        DownloadFileLog.d(
                            TAG,
                            "interrupt downloading, Network switched but unavailable");
                        listener.onNetworkChanged(oldType, newType, isInterrupted);
                    }
                }
            } else if (isInterrupted) {
                // Network has switched and is available, notify onNetworkChanged
                DownloadFileLog.d(
                    TAG, "Network switched with interruption");
                for (EnhancedDownloadListener listener : enhancedListeners) {
                    DownloadFileLog.d(
                        TAG,
                        "interrupt downloading, Network switched");
                    listener.onNetworkChanged(oldType, newType, isInterrupted);
                }
            } else {
                DownloadFileLog.d(
                    TAG,
                    "Network switched without interruption, will call "
                        + "onNetworkChanged");
            }
        } else {
            DownloadFileLog.d(
                TAG,
                "Enhanced features disabled or no listeners, skipping "
                    + "callbacks");
        }

        // Whether the new network is WiFi
        boolean isWifiNetwork = (newType == NetType.TYPE_WIFI);

        // Update all tasks with the new network state
        for (DownloadTask3 task : tasks) {
            // Reached whatever the enhanced branch above decided; every task gets the new state,
            // with or without enhanced features.
            DownloadFileLog.d(
                TAG,
                "Calling onNetStateSwitch on DownloadTask (enhanced enabled): taskId="
                    + task.getTaskID());
            // Update network state in the task before calling
            // onNetStateSwitch
            task.updateNetworkState(newType, isInterrupted);
            // Call onNetStateSwitch to handle task-level logic
            task.onNetStateSwitch(isWifiNetwork);
        }

        // Log mEnhancedListener state
        DownloadFileLog.d(TAG, "mEnhancedListener: " + mEnhancedListener);

        // Collect the task IDs
        List<String> taskIds = new ArrayList<>();
        for (DownloadTask3 task : tasks) {
            taskIds.add(task.getTaskID());
        }

    }

    /**
     * Submit all pending download requests.
     * This method processes all requests that have been added with addDownloadRequest.
     */
    public void submit() {
        // The lock is held across every addDownloadTask; that stays short because new tasks only
        // schedule a fetch on an executor. The queue is emptied after the loop, so each request is
        // handled once.
        synchronized (lock) {
            DownloadFileLog.d(
                TAG,
                "submit: submitting " + pendingRequests.size() + " requests");
            for (DownloadRequest request : pendingRequests) {
                DownloadFileLog.d(
                    TAG,
                    "submit: processing request url="
                        + request.getUrl()
                        + ", taskId="
                        + request.getTaskId());
                addDownloadTask(request);
            }
            pendingRequests.clear();
        }
    }

    /**
     * Add a download request to the pending requests queue.
     * The request will be processed when submit() is called.
     *
     * @param requests The download requests to add.
     * @return The current instance of DownloadManager for method chaining.
     */
    public DownloadManager addDownloadRequest(DownloadRequest... requests) {
        // Requests are only queued here; nothing downloads until submit.
        synchronized (lock) {
            for (DownloadRequest request : requests) {
                DownloadFileLog.d(
                    TAG,
                    "addDownloadRequest: adding url="
                        + request.getUrl()
                        + ", taskId="
                        + request.getTaskId());
                pendingRequests.add(request);
            }
        }
        return this;
    }

    /**
     * Add a list of download requests to the pending requests queue.
     *
     * @param requests The list of download requests to add.
     * @return The current instance of DownloadManager for method chaining.
     */
    public DownloadManager addDownloadRequests(List<DownloadRequest> requests) {
        synchronized (lock) {
            pendingRequests.addAll(requests);
        }
        return this;
    }

    /**
     * Add a new download task. If a task with the same ID already exists, it will be updated and
     * restarted if necessary.
     *
     * @param request The download request.
     * @return The updated download task, or null if a new task is created asynchronously.
     */
    private DownloadTask3 addDownloadTask(DownloadRequest request) {
        DownloadFileLog.d("DownloadManager", "addDownloadTask: " + request.getUrl());
        // Use fileName as taskId if taskId is null
        String taskId = request.getTaskId();
        // The file name stands in as the id only for finding an existing task; the new task built
        // later takes request.getTaskId() as is.
        if (taskId == null) {
            taskId = request.getFileName();
            DownloadFileLog.d(
                TAG,
                "addDownloadTask: taskId is null, using fileName as taskId=" + taskId);
        }

        DownloadFileLog.d(
            TAG,
            "addDownloadTask: start for taskId=" + taskId + ", url=" + request.getUrl());

        // Check if a task with the same ID already exists
        DownloadTask3 task = getTaskById(taskId);

        // An existing task keeps its URL, file name and path; only WiFi-only, headers and params
        // are refreshed from the request, and it is started only when not already downloading.
        if (task != null) {
            DownloadFileLog.d(
                TAG,
                "addDownloadTask: existing task found for taskId=" + taskId);
            // Update the task info
            task.getDownLoadInfo().setUseWifiOnly(request.isUseWifiOnly());
            task.getDownLoadInfo().setHeaders(request.getHeaders());
            task.getDownLoadInfo().setParams(request.getParams());

            // If the task is not already downloading, start it
            if (!task.isDownLoading()) {
                DownloadFileLog.d(
                    TAG,
                    "addDownloadTask: starting existing task for taskId=" + taskId);
                task.start();
            }
            return task;
        }

        // 如果缓存中没有任务，需要请求文件大小
        DownloadFileLog.d(
            TAG,
            "No existing task found, fetching file size asynchronously for taskId=" + taskId);
        // 异步请求文件大小，不阻塞主线程
        fetchFileSizeAndCreateTask(request);
        // The new task is added to tasks later on an executor thread, so getTaskById right after
        // submit may not find it yet.
        return null; // 任务将在回调中创建
    }

    /**
     * Fetch the file size asynchronously and then create the download task.
     *
     * @param request The download request.
     */
    private void fetchFileSizeAndCreateTask(DownloadRequest request) {
        DownloadFileLog.d(
            TAG,
            "fetchFileSizeAndCreateTask: started for url="
                + request.getUrl()
                + ", taskId="
                + request.getTaskId());
        Executor executor = config.getTaskExecutor();
        if (executor == null) {
            executor = FETCH_EXECUTOR;
        }
        executor.execute(
            () -> doFetchFileSize(request)
        );
    }

    /** Register the network change listener for WiFi-only mode.
     * Only registers if wifiOnly is enabled.
     */
    private void registerReceiver() {
        // The receiver exists only in WiFi-only mode; the same instance is reused across
        // registrations.
        if (config.isWifiOnlyEnabled()) {
            if (networkReceiver == null) {
                networkReceiver = new NetworkChangedReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            AppContext.getApp().registerReceiver(networkReceiver, intentFilter);
            DownloadFileLog.d(TAG, "NetworkChangedReceiver registerReceiver");
        }
    }

    /**
     * Unregister the network change receiver if WiFi-only mode is enabled and it was created.
     */
    private void unregisterReceiver() {
        // Unregister the network change listener.
        if (config.isWifiOnlyEnabled() && networkReceiver != null) {
            // The condition mirrors registerReceiver, so nothing is unregistered if WiFi-only mode
            // was off.
            AppContext.getApp().unregisterReceiver(networkReceiver);
            DownloadFileLog.d(TAG, "NetworkChangedReceiver unregisterReceiver");
        }
    }

    /**
     * fetch the file size from the server and create a new download task.
     *
     * @param request The download request
     */
    private void doFetchFileSize(DownloadRequest request) {
        // 在新线程中执行网络请求
        Response<ResponseBody> response = null;
        try {
            String url;
            // 优先使用CDN列表中的URL（当chunkStrategyType为ADAPTIVE
            // 时）
            if (request.getCdnList() != null
                && request.getCdnList().size() > 0
                && config.getChunkStrategyType() == ChunkStrategyType.ADAPTIVE) {
                // Only the first CDN entry is probed, and only under the ADAPTIVE strategy; the
                // task itself still stores request.getUrl().
                url = request.getCdnList().get(0); // 使用第一个CDN节点
            } else {
                url = request.getUrl();
            }

            DownloadFileLog.d(
                TAG, "Fetching file size for url: " + url);

            // 构建请求头
            Map<String, String> headers = new HashMap<>();
            // Asking for a single byte lets the server report the total size in Content-Range
            // without sending the file, for example "bytes 0-0/10485760" gives 10485760.
            headers.put("Range", "bytes=0-0");
            // 同步执行网络请求
            Call<ResponseBody> call =
                NetworkManager2
                    .getInstance()
                    .getRetrofit()
                    .create(FileDownloadService.class)
                    .downloadFile(url, headers);

            response = call.execute();

            if (response.isSuccessful()) {
                // 解析文件大小（优先使用Content-Range，如果没有则使用
                // Content-Length）
                String contentRange = response.headers().get(CONTENT_RANGE);
                long fileSize = -1;
                if (contentRange != null && contentRange.startsWith(BYTES)) {
                    // 解析 bytes 0-0/10485760 格式
                    int slashIndex = contentRange.indexOf(FLAG_SLASH);
                    // Everything after the first slash must be a number; a total such as "*" makes
                    // parseLong throw, and the outer catch reports an error.
                    if (slashIndex > 0) {
                        fileSize = Long.parseLong(
                            contentRange.substring(slashIndex + 1));
                    }
                } else {
                    // 如果没有 Content-Range，使用 Content-Length
                    String constant = response.headers().get(CONTENT_LENGTH);
                    // Reached when Content-Range is absent or lacks the bytes prefix;
                    // Content-Length then stands for the size.
                    if (constant != null) {
                        fileSize = Long.parseLong(constant);
                    }
                }

                DownloadFileLog.d(
                    TAG,
                    "fetchFileSizeAndCreateTask: fetched fileSize="
                        + fileSize
                        + " for url="
                        + request.getUrl());

                // fileSize stays -1 when neither header is present; a size of zero or less ends
                // here with an error and no task.
                if (fileSize <= 0) {
                    String errorMsg =
                        "Failed to fetch valid file size for " + "url: " + request.getUrl();
                    DownloadFileLog.e(TAG, errorMsg);
                    handleDownloadError(request, errorMsg);
                    return;
                }

                DownloadFileLog.d(
                    TAG, "Fetched file size: " + fileSize + " for url: " + request.getUrl());

                // 创建DownloadInfo
                DownloadInfo info = new DownloadInfo();
                info.setFileSize(fileSize);
                info.setUrl(request.getUrl());
                info.setFileName(request.getFileName());
                info.setFilePath(
                    request.getFilePath() != null
                        ? request.getFilePath()
                        : StorageDirs.getCacheDir());
                // Stored under the default user id regardless of the current userId.
                info.setUserID(DEFAUT_USE_ID);
                info.setTaskID(request.getTaskId());
                // 存储 headers、params 和 useWifiOnly
                info.setHeaders(request.getHeaders());
                info.setParams(request.getParams());
                info.setUseWifiOnly(request.isUseWifiOnly());

                // 创建DownloadTask并将其添加到tasks列表
                DownloadTask3 task =
                    new DownloadTask3(
                        config.getTaskExecutor(),
                        info,
                        info.getUserID(),
                        true,
                        getListenerForTask(),
                        StorageDirs.getCacheDir());
                // 将增强型监听器传递给DownloadTask
                task.setEnhancedListener(mEnhancedListener);
                // The task is listed before chunks are computed, so the probe listener and the
                // update loop below can find it by id. Its listener was chosen by
                // getListenerForTask at construction.
                tasks.add(task);

                if (enableEnhancedFeatures && totalProgressManager != null) {
                    totalProgressManager.addTask(info);
                }
                getInstance().notifyFileDownloadStart(info);

                // 检查是否为分块下载，计算分块列表

                boolean chunkedDownload = config.isChunkedDownloadEnabled();
                DownloadFileLog.d(
                    TAG, "Chunked download enabled: " + chunkedDownload);

                if (!chunkedDownload) {
                    // A null chunk list means the task downloads unchunked.
                    info.setChunkInfoList(null);
                } else {
                    // 创建策略并计算分块
                    try {
                        ChunkStrategy strategy =
                            ChunkStrategyFactory.create(
                                config,
                                StorageDirs.getCacheDir(),
                                info.getTaskID(),
                                request
                            );
                        // A null strategy is only logged; calculateChunks below then throws and
                        // the catch leaves the task unchunked.
                        if (strategy == null) {
                            DownloadFileLog.e(
                                TAG,
                                "ChunkStrategyFactory.create returned null!");
                        } else {
                            DownloadFileLog.d(
                                TAG,
                                "ChunkStrategy created: "
                                    + strategy.getStrategyType());
                        }
                        if (strategy instanceof AdaptiveChunkStrategy) {
                            AdaptiveChunkStrategy adaptiveStrategy =
                                (AdaptiveChunkStrategy) strategy;
                            DownloadFileLog.d(
                                TAG,
                                "Injecting probe download listener for "
                                    + "taskId="
                                    + request.getTaskId());
                            // The probe reports raw bytes, turned into a percentage of fileSize:
                            // 2621440 of 10485760 gives 25. The result is capped at 100.
                            adaptiveStrategy.setProbeDownloadListener(
                                (taskId, downloadedBytes) -> {
                                    DownloadFileLog.d(
                                        TAG,
                                        "onProbeBytesDownloaded: taskId="
                                            + taskId
                                            + ", downloadedBytes="
                                            + downloadedBytes
                                            + "filesize="
                                            + info.getFileSize()
                                            + ", progress "
                                            + downloadedBytes * 100
                                            / info.getFileSize());
                                    if (info.getTaskID().equals(request.getTaskId())) {
                                        // 获取DownloadTask实例
                                        DownloadTask3 downloadTask =
                                            getTaskById(request.getTaskId());
                                        if (downloadTask != null) {
                                            // 计算探测下载的进度百分比
                                            int probeProgress = 0;
                                            if (info.getFileSize() > 0) {
                                                probeProgress =
                                                    (int)
                                                        (downloadedBytes
                                                            * 100
                                                            / info
                                                            .getFileSize());

                                                DownloadFileLog.d(
                                                    TAG,
                                                    "Probe progress: "
                                                        + probeProgress);
                                            }
                                            // 确保进度值不超过100
                                            probeProgress = Math.min(probeProgress, 100);
                                            // 更新下载信息以反映探测进度
                                            info.setDownloadSize(downloadedBytes);
                                            // The byte count is saved before progress is pushed,
                                            // so the stored download size matches the progress
                                            // listeners receive.
                                            downloadTask.saveDownloadInfo(info);
                                            // 直接调用updateProbeProgress方法
                                            downloadTask.updateProbeProgress(probeProgress);
                                            DownloadFileLog.d(
                                                TAG,
                                                "Probe progress updated: "
                                                    + probeProgress);
                                        }
                                    }
                                });
                        }
                        List<Chunk> chunks = strategy.calculateChunks(fileSize);
                        if (chunks == null) {
                            DownloadFileLog.e(
                                TAG,
                                "ChunkStrategy.calculateChunks returned null!");
                        } else {
                            DownloadFileLog.d(
                                TAG, "Chunks calculated: " + chunks.size());
                            for (Chunk c : chunks) {
                                DownloadFileLog.d(
                                    TAG,
                                    "Chunk index="
                                        + c.getIndex()
                                        + ", start="
                                        + c.getStartByte()
                                        + ", end="
                                        + c.getEndByte());
                            }
                        }
                        // A null result from calculateChunks is stored as is, just like the
                        // unchunked branch.
                        info.setChunkInfoList(chunks);
                    } catch (Exception e) {
                        DownloadFileLog.e(
                            TAG,
                            "Exception while creating chunk strategy or "
                                + "calculating chunks",
                            e);
                        // Any failure in strategy creation or chunk calculation falls back to an
                        // unchunked download instead of failing the task.
                        info.setChunkInfoList(null);
                    }
                }

                DownloadFileLog.d(
                    TAG,
                    "Created DownloadTask with listener: "
                        + getListenerForTask());
                DownloadFileLog.d(
                    TAG,
                    "Creating DownloadTask with taskId="
                        + info.getTaskID()
                        + ", DownloadRequest taskId="
                        + request.getTaskId());

                // 如果已经有异步创建的任务，则将信息更新到当前任务
                if (tasks.size() > 0) {
                    // 通过比较DownLoadInfo的taskId找到正确的任务
                    for (DownloadTask3 t : tasks) {
                        // Finds the task added above, and any other with this id, saves the info
                        // now carrying the chunk list, and refreshes the total tracker.
                        if (t.getTaskID().equals(request.getTaskId())) {
                            t.saveDownloadInfo(info);
                            // 更新总进度管理器中的任务信息
                            if (enableEnhancedFeatures && totalProgressManager != null) {
                                totalProgressManager.updateTask(info);
                            }
                        }
                    }
                }

                // Started only after the chunk list is set, so the task sees it on its first run.
                task.start();
                // ADAPTIVE also runs a thread-count search; OptimizationCallback only logs its
                // result.
                if (config.getChunkStrategyType()
                    == ChunkStrategyType.ADAPTIVE) {
                    // 创建优化管理器并执行优化
                    ThreadCountOptimizer optimizer = new ThreadCountOptimizer(
                        config.getTaskExecutor(), info);

                    optimizer.startOptimalThreadCountSearch(
                        new OptimizationCallback());
                }
            } else {
                // Non-2xx responses are reported as errors carrying the HTTP code and create no
                // task.
                String errorMsg =
                    "Failed to fetch file size, HTTP code: " + response.code();
                DownloadFileLog.e(TAG, errorMsg);
                handleDownloadError(request, errorMsg);
            }
        } catch (Exception e) {
            // Network failures and header parse errors both end here; listeners get an error info
            // with no size.
            DownloadFileLog.e(
                TAG, "Exception while fetching file size: " + e.getMessage());
            handleDownloadError(request, e);
        } finally {
            // 确保关闭响应体以释放资源
            if (response != null && response.body() != null) {
                // Runs on every path, including the early return, so the response body is always
                // closed.
                response.body().close();
            }
        }
    }

    /**
     * init DownloadManager
     * @param context Android context
     * @param config Download configuration
     */
    public void init(@NonNull Context context, @NonNull ChunkConfig config) {
        // These fields are set before delegating, so the executor comes from config; the cast
        // requires getTaskExecutor to return an ExecutorService. The delegation passes no callback
        // and uses the default user id.
        this.maxThreads = config.getMaxThreads();
        this.executor = config.getTaskExecutor();
        this.config = config;
        init(context, config, null);
    }

    /**
     * 初始化 DownloadManager
     *
     * @param context Android context
     * @param config Download configuration
     * @param userId User ID
     * @param callback Callback to notify completion
     */
    public void init(
        @NonNull Context context,
        @NonNull ChunkConfig config,
        String userId,
        RecoverCallback callback) {

        // 添加调试日志来检查配置
        DownloadFileLog.d(
            TAG,
            "init - isEnhancedFeaturesEnabled: "
                + config.isEnhancedFeaturesEnabled()
                + ", mEnableEnhancedFeatures: "
                + enableEnhancedFeatures);

        // 设置用户ID
        this.userId = userId;

        // config must be set before recovery and registerReceiver, both of which read it.
        this.config = config;

        // 设置增强功能标志
        this.enableEnhancedFeatures = config.isEnhancedFeaturesEnabled();

        DownloadFileLog.d(
            TAG,
            "after_init - isEnhancedFeaturesEnabled: "
                + config.isEnhancedFeaturesEnabled()
                + ", mEnableEnhancedFeatures: "
                + enableEnhancedFeatures);
        // 初始化网络管理器
        NetworkManager2.getInstance().init(context);

        // 初始化数据库助手

        DownloadDbHelper.getInstance().init(context);
        // 设置应用程序上下文
        AppContext.setApp(context);
        // 如果启用了增强功能，初始化TotalProgressManager
        if (enableEnhancedFeatures) {
            DownloadFileLog.d(
                TAG, "Enhanced features enabled, initializing TotalProgressManager");
            // Built before recovery is scheduled, so recovered tasks can be added to it.
            // getAllDownloadInfo here sees only tasks present before this init.
            totalProgressManager = new TotalProgressManager2(mEnhancedListener);
            // 添加所有现有任务到总进度管理器
            List<DownloadInfo> allInfo = getAllDownloadInfo();
            for (DownloadInfo info : allInfo) {
                totalProgressManager.addTask(info);
            }
        }
        // Recovery runs asynchronously; init returns before tasks are rebuilt, and the callback
        // fires on the main thread when done.
        recoverDbData(callback);
        // 如果启用了WiFi-only，注册网络改变接收器
        registerReceiver();

        // The tracker starts before initialized is set; destroy does nothing until the flag below
        // is true.
        DownloadTracker.getInstance().init(context, this.config);
        // 标记为已初始化
        initialized.set(true);
    }

    /**
     * Change the user ID for download tasks.
     *
     * @param userId The new user ID.
     */
    public void changeUser(String userId) {
        changeUser(userId, null);
    }

    /**
     * userId changes before recovery is queued, so the background run reads the new id. Tasks of
     * the previous user are paused, not destroyed, and dropped from the list.
     */
    public void changeUser(String userId, RecoverCallback callback) {
        this.userId = userId;
        // Stop all existing tasks, then recover tasks for the new user
        recoverDbData(callback);
    }

    /**
     * Clear all listeners
     */
    private void clearAllListeners() {
        synchronized (lock) {
            listeners.clear();
            enhancedListeners.clear();
        }
    }

    /**
     * Destroy the DownloadManager and release resources.
     * This method stops all active tasks and pauses their downloads.
     */
    public void destroy() {
        synchronized (this) {
            // Repeat calls, and calls before init, return immediately.
            if (!initialized.get()) {
                return;
            }

            DownloadFileLog.d(TAG, "Destroying DownloadManager");

            // 按依赖顺序执行清理
            stopAllTasks(); // 1. 停止所有任务
            unregisterReceiver(); // 2. 注销网络广播
            clearAllListeners(); // 3. 在任务停止后清理监听器
            DownloadTracker.getInstance().destroy(); // 4. 清理追踪器
            // 清空内部状态
            tasks.clear();
            synchronized (lock) {
                pendingRequests.clear();
            }
            // Total progress updates stop after this, since each update site checks for null.
            totalProgressManager = null;
            initialized.set(false);
        }
    }

    /**
     * Handles download errors by creating a DownloadInfo object and notifying listeners.
     * This method creates a new DownloadInfo object with the information from the download
     * request and notifies all registered listeners about the error.
     *
     * @param request The download request that failed
     * @param errorMsg The error message describing the failure
     */
    private void handleDownloadError(DownloadRequest request, String errorMsg) {
        handleDownloadError(request, new Exception(errorMsg));
    }

    /**
     * The error info carries no size or progress, and its task id is the request's raw id, which
     * may be null. Listeners are called on the current thread, which for size fetches is an
     * executor thread.
     */
    private void handleDownloadError(DownloadRequest request, Exception e) {
        DownloadInfo downLoadInfo = new DownloadInfo();
        downLoadInfo.setUrl(request.getUrl());
        downLoadInfo.setFileName(request.getFileName());
        downLoadInfo.setFilePath(
            request.getFilePath() != null
                ? request.getFilePath()
                : StorageDirs.getCacheDir());
        downLoadInfo.setUserID(DEFAUT_USE_ID);
        downLoadInfo.setTaskID(request.getTaskId());
        // Notify all listeners about the error
        notifyFileDownloadError(downLoadInfo, e);
    }

    /**
     * Determines whether a callback should be executed for a given download info and task ID.
     * This method returns true if the callback listener has a null task ID or its task ID
     * matches the task ID of the download info.
     *
     * @param downLoadInfo The download info containing the task ID
     * @param callback The callback listener
     * @return True if the callback should be executed, false otherwise
     */
    final boolean isNeedCallback(DownloadInfo downLoadInfo, TaskListener callback) {
        // A null task id marks a global listener that matches every task.
        return callback.getTaskId() == null || callback.getTaskId().equals(downLoadInfo.getTaskID());
    }

    /**
     * Get the appropriate enhanced download listener for a task.
     * Returns the enhanced listener if enhanced features are enabled, otherwise returns the basic
     * listener.
     *
     * @return The task listener to use
     */
    private TaskListener getListenerForTask() {
        // Evaluated when a task is created; a task keeps the listener it got even if enhanced
        // features are toggled later.
        return enableEnhancedFeatures && mEnhancedListener != null
            ? mEnhancedListener
            : allListener;
    }
}
