/*
 * Starts file downloads as DownloadHandler tasks on a single static pool. The short overload packs
 * the URL and target path into an array and uses GET; the general overload checks both for null,
 * builds the task with method, URL and listener, and runs it with the path and two flags.
 */
package unnamed;

import com.hihonor.android.thememanager.downloader.http.DownloadHandler;

import java.io.File;

public class Downloader2 {
    /**
     * Static, so configRequestThreadPoolSize resizes it for every Downloader2 instance at once.
     */
    private static final DownloadThreadPool threadPool = new DownloadThreadPool(3);

    public DownloadHandler<File> download(String url, String filePath, boolean supportResumeTransfer, boolean serverAuthorize, DownloadCallback2<File> listener) {
        return this.download("GET", new String[]{url, filePath}, supportResumeTransfer, serverAuthorize, listener);
    }

    public DownloadHandler<File> download(String method, String[] param, boolean resume, boolean authorization, DownloadCallback2<File> listener) {
        // param needs at least two elements, URL first and target path second; a shorter array
        // throws ArrayIndexOutOfBoundsException.
        String url = param[0];
        final DownloadHandler<File> task;
        String filePath = param[1];
        // A null URL or path is logged and returns null with no task started, so callers must
        // check the result.
        if (url == null) {
            LogUtil2.error("DownloadUtils", "download error url may not be null");
            return null;
        }
        if (filePath == null) {
            LogUtil2.error("DownloadUtils", "download target may not be null");
            return null;
        }
        task = new DownloadHandler<>(method, url, listener);
        final String str = filePath;
        final boolean bool1 = resume;
        final boolean bool2 = authorization;

        task.executeOnExecutor(threadPool, str, bool1, bool2);
        return task;
    }

    public Downloader2 configRequestThreadPoolSize(int poolSize) {
        threadPool.setPoolSize(poolSize);
        return this;
    }
}
