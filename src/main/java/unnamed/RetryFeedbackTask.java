package unnamed;

import com.hihonor.android.thememanager.downloader.DownloadService;

/**
 * A delayed download-state report; kind 5 is DownloadService's single retry of a failed feedback,
 * sent without a further retry.
 */
public final class RetryFeedbackTask implements Runnable {
    private final int type;
    private final String hitopId;
    private final String resId;
    private final int kind;

    public RetryFeedbackTask(int type, String hitopId, String resId, int kind) {
        this.type = type;
        this.hitopId = hitopId;
        this.resId = resId;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            DownloadService.reportDownloadState(type, hitopId, resId);
        }
    }
}
