package unnamed;

/**
 * DownloadService.feedbackDownloadCount's report, posted to the main thread. The ads SDK's cases
 * of this class stand in DownloadTask2OtherCases.java (left out).
 */
public final class DownloadTask2 implements Runnable {

    public final int kind;

    public final String name;

    public final String path;

    /** The download feedback's resource type. */
    public final int resType;

    /**
     * DownloadService.feedbackDownloadCount's report: the item's service id is the reported resId.
     */
    public DownloadTask2(int resType, String serviceId, String hitopId, int kind) {
        this.kind = kind;
        this.name = hitopId;
        this.path = serviceId;
        this.resType = resType;
    }

    @Override
    public final void run() {
        com.hihonor.android.thememanager.downloader.DownloadService.reportDownloadStateWithRetry(this.resType,
                this.name, this.path);
    }
}
