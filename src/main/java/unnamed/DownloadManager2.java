package unnamed;

/**
 * The app-market installer's listeners, one per game package, kept in DownloadCallbackRegistry's
 * task map for the market's callbacks to reach.
 */
public final class DownloadManager2 {
    private static final String TAG = "DownloadManager2";
    private static final DownloadManager2 INSTANCE = new DownloadManager2();

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    public void init() {
        AppLog.i(TAG, "init");
    }

    /** Drops every registered listener. */
    public void release() {
        AppLog.i(TAG, "release");
        DownloadCallbackRegistry.getInstance().clearTasks();
    }

    public void registerListener(ClientInfo2 clientInfo, String packageName) {
        if (clientInfo == null || packageName == null) {
            return;
        }
        DownloadCallbackRegistry.getInstance().putTask(packageName, clientInfo);
    }

    public void removeListener(String packageName) {
        if (packageName == null) {
            return;
        }
        DownloadCallbackRegistry.getInstance().removeTask(packageName);
    }
}
