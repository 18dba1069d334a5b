/*
 * Runnable that forwards to one of two static DownloadModel tasks, chosen by the type tag fixed at
 * construction, so one class can serve both callbacks.
 */
package unnamed;

import unnamed.DownloadModel;

public final class ExoTaskRunnable implements Runnable {
    public final int type;
    public final DownloadModel model;

    public ExoTaskRunnable(DownloadModel downloadModel, int i) {
        this.type = i;
        this.model = downloadModel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        DownloadModel downloadModel = this.model;
        // Type 0 runs the primary task; any other value, such as 1 or -1, runs the secondary task.
        switch (i) {
            case 0:
                DownloadModel.runPrimaryTask(downloadModel);
                return;
            default:
                DownloadModel.runSecondaryTask(downloadModel);
                return;
        }
    }
}
