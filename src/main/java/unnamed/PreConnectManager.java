/*
 * Warms HTTP connections by requesting a stored set of URLs and closing each response at once. A
 * single shared instance holds the URL set and a thread pool: setUrls replaces the set,
 * startPreConnect queues one CallbackTask2 per valid URL, and stopPreConnect shuts the pool down
 * for good.
 */
package unnamed;

import android.webkit.URLUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PreConnectManager {
    private static volatile PreConnectManager instance;

    private final HashSet urls = new HashSet();
    /**
     * A SynchronousQueue holds no tasks, so each execute goes straight to a thread, creating
     * threads beyond the five core ones as needed; extra threads idle for five minutes are
     * removed.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, Integer.MAX_VALUE,
            5L, TimeUnit.MINUTES, new SynchronousQueue());

    /**
     * Runs on the caller's thread and blocks until the response arrives; an IOException is logged,
     * not thrown.
     */
    public static void preConnect(OkHttpClient okHttpClient, Request request) {
        preConnectSync(okHttpClient, request);
    }

    /**
     * Double-checked locking: the volatile field lets later callers see a fully built instance
     * without taking the lock.
     */
    public static PreConnectManager getInstance() {
        if (instance == null) {
            synchronized (PreConnectManager.class) {
                if (instance == null) {
                    instance = new PreConnectManager();
                }
            }
        }
        return instance;
    }

    private static void preConnectSync(OkHttpClient okHttpClient, Request request) {
        try {
            okhttp3.Response response = okHttpClient.newCall(request).execute();
            response.close();
        } catch (IOException e) {
            AppLogger.e("PreConnectManager", "pre connect error:" + e.getMessage());
        }
    }

    /**
     * A null or empty list keeps the previous URLs; duplicate strings collapse into one entry.
     */
    public void setUrls(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        HashSet urlSet = this.urls;
        urlSet.clear();
        urlSet.addAll(urls);
    }

    public void startPreConnect(OkHttpClient okHttpClient) {
        AppLogger.i("PreConnectManager", "start pre connect");
        HashSet urlSet = this.urls;
        if (urlSet == null || urlSet.isEmpty()) {
            AppLogger.i("PreConnectManager", "pre connect urls is empty, skip");
            return;
        }

        if (okHttpClient == null) {
            AppLogger.i("PreConnectManager", "okHttpClient is null, can not pre connect");
            return;
        }

        try {
            Iterator it = this.urls.iterator();
            while (it.hasNext()) {
                String url = (String) it.next();
                // URLUtil.isNetworkUrl accepts only http and https URLs; others are logged and
                // skipped.
                if (!URLUtil.isNetworkUrl(url)) {
                    AppLogger.e("PreConnectManager", "invalid url:" + url);
                    continue;
                }
                Request request = new Request.Builder().url(url).build();
                CallbackTask2 task = new CallbackTask2(1, okHttpClient, request);
                // After stopPreConnect, the pool rejects new tasks by throwing, which the catch
                // below logs and which ends the loop.
                executor.execute(task);
            }
        } catch (Exception e) {
            AppLogger.e("PreConnectManager", "pre connect error:" + e.getMessage());
        }
    }

    public void stopPreConnect() {
        ThreadPoolExecutor executor = this.executor;
        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }
    }
}
