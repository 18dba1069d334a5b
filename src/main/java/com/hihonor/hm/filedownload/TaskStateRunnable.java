/*
 * Packs a dispatcher, a download record and a mode into one Runnable, so that a start or success
 * notification can be queued and run later.
 */
package com.hihonor.hm.filedownload;

import unnamed.DownloadInfo;

public final class TaskStateRunnable implements Runnable{
    public final int mode;
    public final DownloadManager.ListenerDispatcher owner;
    public final DownloadInfo info;

    public TaskStateRunnable(DownloadManager.ListenerDispatcher listenerDispatcher, DownloadInfo downloadInfo3, int i) {
        this.mode = i;
        this.owner = listenerDispatcher;
        this.info = downloadInfo3;
    }

    @Override
    public final void run() {
        // Mode 0 dispatches start; every other value, not just 1, dispatches success.
        switch (this.mode) {
            case 0:
                DownloadManager.ListenerDispatcher.dispatchStart(owner, info);
                return;
            default:
                DownloadManager.ListenerDispatcher.dispatchSuccess(owner, info);
                return;
        }
    }
}
