/*
 * Packs a dispatcher, a download record and a mode into one Runnable, so that a progress or stop
 * notification can be queued and run later.
 */
package com.hihonor.hm.filedownload;

import unnamed.DownloadInfo;

public final class TaskEventRunnable implements Runnable {
    public final int mode;
    public final DownloadManager.ListenerDispatcher owner;
    public final DownloadInfo info;

    public TaskEventRunnable(DownloadManager.ListenerDispatcher listenerDispatcher, DownloadInfo downloadInfo3, int i) {
        this.mode = i;
        this.owner = listenerDispatcher;
        this.info = downloadInfo3;
    }

    @Override
    public final void run() {
        // Mode 0 dispatches progress; every other value, not just 1, dispatches stop.
        switch (this.mode) {
            case 0:
                DownloadManager.ListenerDispatcher.dispatchProgress(owner, info);
                return;
            default:
                DownloadManager.ListenerDispatcher.dispatchStop(owner, info);
                return;
        }
    }
}
