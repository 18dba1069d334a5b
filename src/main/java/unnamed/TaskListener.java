package unnamed;

/**
 * Callbacks for one download task identified by getTaskId, each receiving its DownloadInfo.
 */
public interface TaskListener {
    /**
     * 返回任务Id
     */
    String getTaskId();

    /**
     * 任务开始时回调
     */
    void onStart(DownloadInfo downloadInfo);

    /**
     * 任务进度回调
     */
    void onProgress(DownloadInfo downloadInfo);

    /**
     * 任务停止时回调
     */
    void onStop(DownloadInfo downloadInfo);

    /**
     * 任务成功时回调
     */
    void onSuccess(DownloadInfo downloadInfo);

    /**
     * 任务失败时回调
     */
    void onError(DownloadInfo downloadInfo, Throwable error);
}
