package com.hihonor.hm.filedownload;

import unnamed.DownloadInfo3;

/**
 * Wraps a listener dispatch for posting elsewhere. Mode 0 dispatches start; any other mode
 * dispatches success.
 */
public final class TaskStateRunnable implements Runnable{
    public final int mode;
    public final DownloadManager2.ListenerDispatcher owner;
    public final DownloadInfo3 info;

    public TaskStateRunnable(DownloadManager2.ListenerDispatcher listenerDispatcher, DownloadInfo3 downloadInfo3, int i) {
        this.mode = i;
        this.owner = listenerDispatcher;
        this.info = downloadInfo3;
    }

    @Override
    public final void run() {
        // Only 0 is tested, so any nonzero mode means success.
        switch (this.mode) {
            case 0:
                DownloadManager2.ListenerDispatcher.dispatchStart(owner, info);
                return;
            default:
                DownloadManager2.ListenerDispatcher.dispatchSuccess(owner, info);
                return;
        }
    }
}
