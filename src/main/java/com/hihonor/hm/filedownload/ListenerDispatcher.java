/*
 * Receives task events on whatever thread raises them, logs them there, then posts each one to the
 * manager's main-thread handler. On the main thread it fans the event out to the manager's
 * listeners whose task id is null or equals the event's task id. Start and progress events also
 * push the downloaded size into the manager's total progress manager, but only when enhanced
 * features are on and one is set. The manager's fields are read directly, so this class must stay
 * in the manager's package.
 */
package com.hihonor.hm.filedownload;

import unnamed.DownloadInfo;
import unnamed.TaskListener;
import unnamed.DownloadFileLog;

/**
 * listen Download event and dispatch the event to all listeners.
 */
final class ListenerDispatcher implements TaskListener {
    private static final String TAG = "DownloadManager";

    /**
     * No copy of the listener list is kept, so adds and removals on the manager are seen by events
     * posted later.
     */
    private final DownloadManager manager; // 直接持有外部类句柄

    ListenerDispatcher(DownloadManager manager) {
        this.manager = manager; // 构造器注入
    }

    @Override
    public String getTaskId() {
        // Null makes isNeedCallback treat this dispatcher as a global listener for every task.
        return null;
    }

    /**
     * Runs on the main thread. The listener list is copy-on-write, so this loop walks a snapshot
     * and changes made during it do not affect this event.
     */
    private void notifyStart(DownloadInfo info) {
        for (TaskListener l : manager.listeners) {
            if (manager.isNeedCallback(info, l)) {
                DownloadFileLog.d(
                    TAG,
                    "mAllListener dispatching onStart to listener for taskId="
                        + l.getTaskId());
                l.onStart(info);
            }
        }

        // Update total progress manager if enhanced features are enabled
        if (manager.enableEnhancedFeatures && manager.totalProgressManager != null) {
            // Recording the size at start means a task that already has bytes, such as a recovered
            // one, counts them in the total before its first progress event.
            manager.totalProgressManager.updateProgress(
                info.getTaskID(), info.getDownloadSize());
        }
    }

    private void notifyProgress(DownloadInfo info) {
        for (TaskListener l : manager.listeners) {
            if (manager.isNeedCallback(info, l)) {
                DownloadFileLog.d(
                    TAG,
                    "mAllListener dispatching onProgress to listener for taskId="
                        + l.getTaskId());
                l.onProgress(info);
            }
        }
        // Update total progress manager if enhanced features are enabled
        if (manager.enableEnhancedFeatures && manager.totalProgressManager != null) {
            manager.totalProgressManager.updateProgress(
                info.getTaskID(), info.getDownloadSize());
        }
    }

    /**
     * Every listener is logged, even one that will not be called, which helps trace why a success
     * was not delivered.
     */
    private void notifySuccess(DownloadInfo info) {
        for (TaskListener l : manager.listeners) {
            DownloadFileLog.d(
                TAG,
                "Notifying listener onSuccess for listener taskId="
                    + l.getTaskId());
            if (manager.isNeedCallback(info, l)) {
                DownloadFileLog.d(
                    TAG,
                    "Listener matched, calling onSuccess for taskId="
                        + l.getTaskId());
                l.onSuccess(info);
            }
        }
    }

    /**
     * Unlike start and progress, stop and success do not touch the total progress manager.
     */
    private void notifyStop(DownloadInfo info) {
        for (TaskListener l : manager.listeners) {
            if (manager.isNeedCallback(info, l)) {
                DownloadFileLog.d(
                    TAG,
                    "mAllListener dispatching onStop to listener for taskId="
                        + l.getTaskId());
                l.onStop(info);
            }
        }
    }

    @Override
    public void onStart(DownloadInfo info) {
        DownloadFileLog.d(
            TAG, "onStart callback for taskId=" + info.getTaskID());
        // The info is read later on the main thread, so any fields the task changes before the
        // post runs are what the listeners see.
        manager.mainHandler.post(
            () -> notifyStart(info)
        );
    }

    @Override
    public void onSuccess(DownloadInfo info) {
        DownloadFileLog.d(
            TAG, "onSuccess callback for taskId=" + info.getTaskID());
        DownloadFileLog.d(
            TAG, "Listeners count: " + manager.listeners.size());
        
        // 通知所有监听器下载成功
        manager.mainHandler.post(
            () -> {
                notifySuccess(info);
            }
        );
    }

    @Override
    public void onError(DownloadInfo info, Throwable throwable) {
        DownloadFileLog.e(
            TAG,
            "onError callback for taskId=" + info.getTaskID() + ", error=" + throwable.getMessage());
        // Error dispatch is inlined rather than using a helper and, like stop, leaves total
        // progress alone.
        manager.mainHandler.post(
            () -> {
                for (TaskListener l : manager.listeners) {
                    if (manager.isNeedCallback(info, l)) {
                        DownloadFileLog.d(
                            TAG,
                            "mAllListener dispatching onError to listener for "
                                + "taskId="
                                + l.getTaskId());
                        l.onError(info, throwable);
                    }
                }
            }
        );
    }

    @Override
    public void onProgress(DownloadInfo info) {
        DownloadFileLog.d(
            TAG, "onProgress callback for taskId=" + info.getTaskID());
        manager.mainHandler.post(
            () -> notifyProgress(info)
        );
    }

    @Override
    public void onStop(DownloadInfo info) {
        DownloadFileLog.d(
            TAG, "onStop callback for taskId=" + info.getTaskID());
        manager.mainHandler.post(
            () -> notifyStop(info)
        );
    }
}
