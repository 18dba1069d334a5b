/*
 * Records download tasks and the bytes reported for each one. On each progress update it
 * recomputes the combined file size, the bytes downloaded and a percentage, and sends them to the
 * listener. Every method is synchronized on the instance, so both maps change together. The totals
 * come only from the progress map, with each file size looked up from DownloadManager.
 */
package unnamed;

import com.hihonor.hm.filedownload.DownloadManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 统计所有下载任务的总下载进度，并通知监听器
 */
public class TotalProgressManager2 {
    private ConcurrentHashMap tasks;
    private final EnhancedDownloadListener listener;
    private final HashMap progressByTask;

    public TotalProgressManager2(final EnhancedDownloadListener listener) {
        this.tasks = new ConcurrentHashMap();
        this.progressByTask = new HashMap();
        this.listener = listener;
    }

    public synchronized void addTask(final DownloadInfo downloadInfo) {
        this.tasks.put((Object)downloadInfo.getTaskID(), (Object)downloadInfo);
        DownloadFileLog.d("TotalProgressManager", "addTask: taskId=" + downloadInfo.getTaskID() + ", downloaded=" + downloadInfo.getDownloadSize() + ", total=" + downloadInfo.getFileSize());
    }

    public synchronized void clearTasks() {
        this.tasks.clear();
        this.progressByTask.clear();
        DownloadFileLog.d("TotalProgressManager", "clearTasks called");
    }

    /**
     * Removing a task also drops its progress, so it no longer counts toward the totals.
     */
    public synchronized void removeTask(final String s) {
        this.tasks.remove((Object)s);
        this.progressByTask.remove((Object)s);
        DownloadFileLog.d("TotalProgressManager", "removeTask: taskId=" + s);
    }

    public synchronized void updateProgress(final String s, final long value) {
        // The latest byte count replaces any earlier one for this task before the sum over all
        // tasks is taken.
        this.progressByTask.put((Object)s, (Object)value);
        long n = 0L;
        long n2 = 0L;
        for (final Map.Entry<String, Long> entry : (Set<Map.Entry<String, Long>>) this.progressByTask.entrySet()) {
            // Tasks that DownloadManager no longer knows are skipped on both sides of the ratio.
            // Example: 30 of 100 bytes and 20 of 100 bytes give 50 * 100 / 200 = 25.
            final DownloadInfo4 downloadInfo = DownloadManager.getInstance().getDownloadInfo(entry.getKey());
            if (downloadInfo != null) {
                n += downloadInfo.getFileSize();
                n2 += entry.getValue();
            }
        }
        int n3 = 0;
        if (n > 0L) {
            // The value stays 0 when no known task has a size, and the cast truncates, so 99.9
            // percent is reported as 99.
            n3 = (int)(n2 * 100.0f / n);
        }
        final StringBuilder message = CommonHelper.buildLongString(n, "TotalProgressManager updateProgress: totalSize=", ", totalDownloaded=");

        DownloadFileLog.d("TotalProgressManager", message.append(n2).append(", progress=").append(n3).toString());
        // The listener is called on every update, while this object's lock is still held.
        this.listener.onTotalProgress(n, n2, n3);
    }

    public synchronized void updateTask(final DownloadInfo downloadInfo) {
        // replace changes only a task that was already added; an unknown id leaves the map
        // unchanged.
        this.tasks.replace((Object)downloadInfo.getTaskID(), (Object)downloadInfo);
        DownloadFileLog.d("TotalProgressManager", "updateTask: taskId=" + downloadInfo.getTaskID() + ", downloaded=" + downloadInfo.getDownloadSize() + ", total=" + downloadInfo.getFileSize());
    }
}
