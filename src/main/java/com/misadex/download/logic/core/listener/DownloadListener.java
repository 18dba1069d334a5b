package com.misadex.download.logic.core.listener;

/**
 * Hears one download: its progress, its end and its failure. getThreadType says on which thread
 * the listener is called: 1 the UI thread, 2 a worker thread, 3 the IPC thread.
 */
public interface DownloadListener {
    int THREAD_UI = 1;

    /**
     * Progress of the download; listeners that only wait for the end need not hear it.
     */
    default void onProgress(String downloadId, double progress, long speed) {
    }

    void onSuccess(String downloadId);

    void onFailure(String downloadId, String errorMessage, int errorCode);

    /**
     * The listener was taken off its download; nothing to do unless the listener holds something.
     */
    default void onUnregistered(String downloadId) {
    }

    default int getThreadType() {
        return THREAD_UI;
    }
}
