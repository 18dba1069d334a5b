/*
 * Process-wide singleton registry of download listeners that fans out theme and wallpaper
 * completion events. Listeners are added at most once and null is ignored on add and remove.
 * notifyDownloadOrDelCompleted walks a snapshot of the list and, for each listener, calls the
 * theme or wallpaper method chosen by fileNum, catching and logging any exception so later
 * listeners still get notified.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 观察者管理器：管理所有 DownloadCompletionListener 实例
 */
public class WallpaperDownloadObserverManager {
    // 单例实例
    private static final WallpaperDownloadObserverManager INSTANCE = new WallpaperDownloadObserverManager();
    private static final String TAG = "WallpaperDownloadObserverManager";
    
    // 观察者列表
    private final ArrayList<DownloadCompletionListener2> observers;
    
    // 私有构造函数，防止外部实例化
    private WallpaperDownloadObserverManager() {
        observers = new ArrayList<>();
    }
    
    /**
     * 获取单例实例
     */
    public static WallpaperDownloadObserverManager getInstance() {
        return INSTANCE;
    }
    
    /**
     * 添加观察者
     * @param listener 要添加的 DownloadCompletionListener 实例
     */
    public void addObserver(DownloadCompletionListener2 listener) {
        // contains compares with equals, so a listener equal to one already registered is not
        // added again.
        if (listener != null && !observers.contains(listener)) {
            observers.add(listener);
        }
    }
    
    /**
     * 通知所有观察者文件下载或删除完成
     * @param fileNum 1，主题 ; 2, 壁纸。
     * @param path 文件路径
     * @param id 文件唯一标识
     */
    public void notifyDownloadOrDelCompleted(int fileNum, String path, String id) {
        // 创建观察者列表的副本，避免在遍历过程中观察者列表被修改
        ArrayList<DownloadCompletionListener2> observersCopy = new ArrayList<>(observers);
        
        // 通知所有观察者
        for (DownloadCompletionListener2 listener : observersCopy) {
            try {
                // Logged once per listener, before the fileNum check.
                LogUtil2.debug(TAG, "Change notify of wallpaper");
                // fileNum 1 goes to the theme callback and 2 to the wallpaper callback; any other
                // value, e.g. 3, still logs for each listener but calls nothing.
                if (fileNum == 1) {
                    listener.onThemeDownloadCompleted(path, id);
                } else if (fileNum == 2) {
                    listener.onWallpaperDownloadCompleted(path, id);
                }
            } catch (Exception e) {
                // 防止单个观察者的异常影响其他观察者的接收
                ExceptionLogger2.logException(e.getMessage(), new StringBuilder("Error notifying observer: "), TAG);
            }
        }
    }
    
    /**
     * 移除观察者
     * @param listener 要移除的 DownloadCompletionListener 实例
     */
    public void removeObserver(DownloadCompletionListener2 listener) {
        if (listener != null) {
            // remove drops the first equal entry; a listener that was never registered leaves the
            // list unchanged.
            observers.remove(listener);
        }
    }
}
