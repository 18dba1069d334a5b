/*
 * Tracks online theme collections and their thumbnail downloads for a preview screen.
 * initOnlineObserver creates a ThemeMessageHandler on a background HandlerThread and registers a
 * ThumbnailDownloadObserver that uses it. initThemeData asks OnlineThemeManager to load data, and
 * onlineDataCallback wraps each result in an Intent message for that handler. The handler stores
 * loaded maps in preTempDataMap or interactionTempDataMap, and it reaches back through the static
 * accessors to handleDownloadResult and the duplicate-removal listener. onlineDownloadThumbnail
 * patches the per-collection display map and posts a DisplayRunnable once every thumbnail file
 * exists, so the handler must exist before loaded data arrives.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.hihonor.android.thememanager.cloud.bean.OnlineThemeDataMap;
import com.hihonor.android.thememanager.cloud.bean.ThemeItem;
import com.hihonor.android.thememanager.cloud.listener.ThumbnailDownloadObserver;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.theme.DynamicThemePreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OnlineThemeController implements OnlineThemeManager.OnlineThumbnailListener {

    public static final int DEFAULT_ID = 0;

    /**
     * Set by initThreadHandler. onlineDataCallback and the thumbnail observer send to it, so it
     * stays null until that method runs.
     */
    public Handler handler;

    private final Context context;

    /**
     * Receives the duplicate-removal tasks and DisplayRunnable work posted from the handler
     * thread.
     */
    private DynamicThemePreviewActivity.ThemeDataHandler previewCallback;

    private OnlineThemeManager.DuplicationRemovalListener dataListener;

    private OnlineThemeManager.ShowOnlineThemeListener showListener;

    private ThumbnailDownloadObserver thumbnailObserver;

    private HandlerThread handlerThread;

    /**
     * Supplied by setOnlineThemeList. removeDuplicationOnlineTheme removes entries from this same
     * list in place and returns it.
     */
    private List<ThemeInfo> onlineThemeList;

    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Per-collection display lists. initLocalThemeData fills them and updateAndShow replaces slots
     * in place.
     */
    private HashMap preDisplayDataMap = new HashMap();

    private HashMap interactionDisplayDataMap = new HashMap();

    /**
     * Read by handleDownloadResult. When the map for a collection is empty, it falls back to the
     * manager's own map.
     */
    public ConcurrentHashMap<String, List<ThemeItem>> preOnlineDataMap = new ConcurrentHashMap();

    public ConcurrentHashMap<String, List<ThemeItem>> interactionDataMap = new ConcurrentHashMap();

    /**
     * ThemeMessageHandler replaces these wholesale on messages 1002 and 1003. updateAndShow uses
     * them to find an item's position.
     */
    public ConcurrentHashMap<String, List<ThemeItem>> preTempDataMap = new ConcurrentHashMap();

    public ConcurrentHashMap<String, List<ThemeItem>> interactionTempDataMap = new ConcurrentHashMap();

    /**
     * The map is wrapped in an OnlineThemeDataMap extra keyed by collectionId and sent with what
     * set to messageIndex, so the caller's messageIndex picks the ThemeMessageHandler case, such
     * as 1002 or 1003. A null or empty map sends nothing. A non-empty one dereferences handler,
     * which initThreadHandler must have created.
     */
    private final OnlineThemeManager.OnlineThemeDataListener onlineDataCallback = new OnlineThemeManager.OnlineThemeDataListener() {
        @Override
        public void onlineThemeDataAvailable(ConcurrentHashMap<String, List<ThemeItem>> onlineThemeDataMap, String collectionId, int messageIndex) {
            LogFormatter2.logInfo(messageIndex, "onlineThemeDataAvailable id:", collectionId, " what:", "b42");
            if (onlineThemeDataMap != null && !onlineThemeDataMap.isEmpty()) {
                Intent intent = new Intent();
                intent.putExtra(collectionId, new OnlineThemeDataMap(onlineThemeDataMap));
                OnlineThemeController.this.handler.sendMessage(OnlineThemeController.this.handler.obtainMessage(messageIndex, intent));
                return;
            }
            LogUtil2.warn("b42", "onlineThemeDataAvailable: onlineThemeDataMap is null or empty.");
        }
    };

    public OnlineThemeController(Context context, DynamicThemePreviewActivity.ThemeDataHandler previewCallback) {
        this.context = context;
        this.previewCallback = previewCallback;
    }

    /**
     * The thread is started only once. getLooper waits for a started thread's looper and returns
     * null if the thread has quit, and in that case no handler is made. Each call otherwise
     * replaces handler with a new one on the same looper.
     */
    public void initThreadHandler() {
        if (this.handlerThread == null) {
            this.handlerThread = new HandlerThread("handler_thread");
            this.handlerThread.start();
        }
        HandlerThread handlerThread = this.handlerThread;
        if (handlerThread != null) {
            if (handlerThread.getLooper() == null) {
                return;
            }
            this.handler = new ThemeMessageHandler(this, this.handlerThread.getLooper());
        }
    }

    /**
     * Any exception from the resolver is logged instead of thrown.
     */
    public void unregisterContentObserver() {
        try {
            if (this.thumbnailObserver != null) {
                this.context.getContentResolver().unregisterContentObserver(this.thumbnailObserver);
            }
        } catch (Exception e) {
            LogUtil2.error("b42", "Theme provider is not found on unregister.");
        }
    }

    /**
     * The load starts before the listeners are stored. Results come back through
     * onlineDataCallback, and messageIndex becomes the message code the handler switches on.
     */
    public void initThemeData(OnlineThemeManager.DuplicationRemovalListener listener, OnlineThemeManager.ShowOnlineThemeListener showListener, String collectionId, int messageIndex) {
        LogUtil2.info("b42", new StringBuilder().append("initThemeData id:").append(collectionId).append(" what:").append(messageIndex).toString());
        OnlineThemeManager.getInstance().loadOnlineThemeData(this.context, this.onlineDataCallback, collectionId, messageIndex);
        this.dataListener = listener;
        this.showListener = showListener;
    }

    /**
     * Reached from message 1001 on the handler thread. It picks the data and display maps for the
     * collection, rebuilds the display map from the data, then gives every item whose serviceId
     * equals hiTopId the new thumbnail path and notifies ResourceChangeNotifier. Example: for
     * collectionId "interaction_theme" and hiTopId "42", items with serviceId "42" in that
     * collection's list get resourcePath.
     */
    private void handleDownloadResult(String collectionId, String hiTopId, String resourcePath) {
        LogUtil2.info("b42", new StringBuilder().append("handleDownloadResult id:").append(collectionId).append(" hiTopId:").append(hiTopId).append(" path:").append(resourcePath).toString());
        ConcurrentHashMap<String, List<ThemeItem>> dataMap = null;
        HashMap displayDataMap = null;
        String str = collectionId;
        switch (str) {
            case "pre_theme_online": {
                dataMap = this.preOnlineDataMap;
                displayDataMap = this.preDisplayDataMap;
                if (dataMap == null || dataMap.isEmpty()) {
                    dataMap = OnlineThemeManager.getInstance().getOnlineThemeDataMap();
                }
                break;
            }
            case "interaction_theme": {
                dataMap = this.interactionDataMap;
                displayDataMap = this.interactionDisplayDataMap;
                if (dataMap == null || dataMap.isEmpty()) {
                    dataMap = OnlineThemeManager.getInstance().getInteractionThemeDataMap();
                }
                break;
            }
            default: {
                LogUtil2.error("b42", new StringBuilder().append("handleDownloadResult unknown id:").append(collectionId).toString());
                return;
            }
        }
        if (dataMap != null && !dataMap.isEmpty()) {
            // Display lists are rebuilt before the lookup, so the display map follows the chosen
            // data map even when no item matches.
            initLocalThemeData(dataMap, displayDataMap);
            List<ThemeItem> themeItemList = dataMap.get(collectionId);
            if (themeItemList == null || themeItemList.isEmpty()) {
                LogUtil2.error("b42", "handleDownloadResult: themeItemList is null or empty.");
                return;
            }
            for (ThemeItem themeItem : themeItemList) {
                // A null item, or one whose serviceId differs from hiTopId, is skipped. Several
                // matching items all receive the same path.
                if (!(themeItem == null || !themeItem.getOnlineThemeResource().serviceId.equals(hiTopId))) {
                    LogUtil2.info("b42", new StringBuilder().append("handleDownloadResult: themeItem path:").append(resourcePath).toString());
                    themeItem.setThumbnailPath(resourcePath);
                    ResourceChangeNotifier.getInstance().notifyResourceChange(themeItem);
                } else {
                    LogUtil2.info("b42", "handleDownloadResult: themeItem continue.");
                }
            }
        } else {
            LogUtil2.warn("b42", "dataMap is null");
        }
    }

    /**
     * For each entry with a non-empty key, adds its non-null items to listData and puts listData
     * under that key. Because nulls are dropped, positions count only non-null items, and
     * updateAndShow relies on that.
     */
    private void initLocalThemeData(ConcurrentHashMap<String, List<ThemeItem>> tempOnlineDataMap, Map<String, List<ThemeItem>> displayDataMap) {
        if (tempOnlineDataMap == null || tempOnlineDataMap.isEmpty()) {
            LogUtil2.error("b42", "initLocalThemeData: tempOnlineDataMap is null or empty.");
            return;
        }
        List<ThemeItem> listData = new ArrayList();
        for (Map.Entry<String, List<ThemeItem>> entry : tempOnlineDataMap.entrySet()) {
            String collectionId = entry.getKey();
            if (!TextUtils.isEmpty(collectionId) && entry.getKey() != null) {
                List<ThemeItem> tempDataList = (List) entry.getValue();
                for (ThemeItem item2 : tempDataList) {
                    if (item2 != null) {
                        listData.add(item2);
                    }
                }
                displayDataMap.put(collectionId, listData);
            }
        }
    }

    /**
     * Does nothing if the display map has no list for collectionId. Otherwise it swaps fileItem
     * into that list at the position its serviceId holds in the temp map, then checks whether the
     * thumbnails are ready to show.
     */
    private void updateAndShow(String collectionId, ConcurrentHashMap<String, List<ThemeItem>> tempDataMap, Map<String, List<ThemeItem>> displayDataMap, ThemeItem fileItem) {
        LogUtil2.info("b42", new StringBuilder().append("updateAndShow id:").append(collectionId).toString());
        if (displayDataMap.get(collectionId) == null) {
            LogUtil2.info("b42", "updateAndShow displayDataMap can not get id value");
            return;
        }
        // themeIndex restarts at zero for each entry and counts only non-null items, matching
        // initLocalThemeData. Example: a temp list [A, null, B] and a fileItem with B's serviceId
        // give index 1, so slot 1 of the display list becomes fileItem.
        for (Map.Entry<String, List<ThemeItem>> entry : tempDataMap.entrySet()) {
            String collectionId2 = entry.getKey();
            int themeIndex = 0;
            if (!TextUtils.isEmpty(collectionId2)) {
                if (entry.getKey() != null) {
                    List<ThemeItem> dataList = (List) entry.getValue();
                    for (ThemeItem theme : dataList) {
                        if (theme != null) {
                            if (theme.getOnlineThemeResource().serviceId.equals(fileItem.getOnlineThemeResource().serviceId)) {
                                ((List) displayDataMap.get(collectionId)).set(themeIndex, fileItem);
                            }
                            themeIndex++;
                        }
                    }
                }
            }
        }
        // Every display list whose thumbnail files all exist posts its own DisplayRunnable
        // carrying the whole display map. An empty list counts as complete and also posts.
        Iterator it = displayDataMap.values().iterator();
        while (it.hasNext()) {
            List<ThemeItem> items = (List) it.next();
            boolean allFilesExit = true;
            for (ThemeItem item : items) {
                if (!ThemeFileUtils.checkFileExists(item.getThumbnailPath())) {
                    allFilesExit = false;
                    LogUtil2.info("b42", new StringBuilder().append("updateAndShow file not exist:").append(item.getThumbnailPath()).toString());
                    break;
                }
            }
            if (allFilesExit) {
                this.previewCallback.post(new DisplayRunnable(10, this, displayDataMap));
            }
        }
    }

    /**
     * Hands all theme data to the listener stored by initThemeData. Before that call the listener
     * is null, so nothing is shown and only a message is logged.
     */
    public static void showOnlineTheme(OnlineThemeController onlineThemeController, Map allThemeData) {
        if (onlineThemeController.showListener != null) {
            onlineThemeController.showListener.showOnlineTheme(allThemeData);
        } else {
            LogUtil2.info("b42", "updateAndShow -> showOnlineThemeListener is null.");
        }
    }

    /**
     * Registers with ResourceChangeNotifier first, then creates the handler if needed. The
     * thumbnail observer is built only when a handler exists, because it is given that handler and
     * the executor. It watches the download URI and its descendants, and provider errors are
     * logged rather than thrown.
     */
    public void initOnlineObserver() {
        ResourceChangeNotifier.getInstance().addObserver(this);
        if (this.handler == null) {
            initThreadHandler();
        }
        if (this.handler != null) {
            this.thumbnailObserver = new ThumbnailDownloadObserver(this.context, this.handler, this.executor);
            try {
                ContentResolver contentResolver = this.context.getContentResolver();
                Uri parse = Uri.parse("content://com.hihonor.android.thememanager.ThemeCallContentProvider/com/hihonor/android/thememanager/image/download");
                contentResolver.registerContentObserver(parse, true, this.thumbnailObserver);
            } catch (SecurityException e) {
                LogUtil2.error("b42", "Theme provider is not found");
            } catch (Exception e2) {
                LogUtil2.error("b42", "Exception error: theme provider is not found");
            }
        }
    }

    /**
     * Undoes only the notifier registration. unregisterContentObserver removes the content
     * observer.
     */
    public void removeObserver() {
        ResourceChangeNotifier.getInstance().removeObserver(this);
    }

    public void setOnlineThemeList(List<ThemeInfo> onlineThemeList) {
        this.onlineThemeList = onlineThemeList;
    }

    /**
     * Removes from the stored list each ThemeInfo that matches an item in onlineThemeData, then
     * returns that same list. Example: stored [T1, T2, T3] with data matching T2 returns [T1, T3].
     * With no stored list, a new empty list is returned and nothing is stored. Null or empty data
     * returns the stored list unchanged.
     */
    public List<ThemeInfo> removeDuplicationOnlineTheme(List<ThemeItem> onlineThemeData) {
        if (this.onlineThemeList == null) {
            return new ArrayList();
        }
        if (onlineThemeData != null && !onlineThemeData.isEmpty()) {
            List<ThemeInfo> themeInfos = new ArrayList();
            for (ThemeItem themeItem : onlineThemeData) {
                for (ThemeInfo themeInfo : this.onlineThemeList) {
                    if (ThemeItem.isSameTheme(themeInfo, themeItem)) {
                        // The break right after the removal keeps the inner iterator from
                        // advancing past the change, and it means each data item removes at most
                        // one ThemeInfo.
                        this.onlineThemeList.remove(themeInfo);
                        break;
                    }
                }
            }
            return this.onlineThemeList;
        }
        LogUtil2.warn("b42", new StringBuilder().append("onlineThemeData is null or empty").append(onlineThemeData).toString());
        return this.onlineThemeList;
    }

    /**
     * Picks the temp and display maps by the item's own collectionId and passes them to
     * updateAndShow. A null item or an unknown collection stops here.
     */
    @Override
    public void onlineDownloadThumbnail(ThemeItem item) {
        LogUtil2.info("b42", "onlineDownloadThumbnail");
        if (item == null) {
        } else {
            ConcurrentHashMap<String, List<ThemeItem>> tempDataMap = null;
            Map displayDataMap = null;
            String id = item.getOnlineThemeResource().collectionId;
            switch (id) {
                case "pre_theme_online": {
                    tempDataMap = this.preTempDataMap;
                    displayDataMap = this.preDisplayDataMap;
                    break;
                }
                case "interaction_theme": {
                    tempDataMap = this.interactionTempDataMap;
                    displayDataMap = this.interactionDisplayDataMap;
                    break;
                }
                default: {
                    LogUtil2.error("b42", new StringBuilder().append("onlineDownloadThumbnail: unknown collectionId:").append(id).toString());
                    return;
                }
            }
            updateAndShow(id, tempDataMap, displayDataMap, item);
        }
    }

    /**
     * Clears all pending messages and callbacks, then quits the looper. handler is dereferenced
     * without a check, so initThreadHandler must have created it.
     */
    public void stopThreadHandler() {
        this.handler.removeCallbacksAndMessages(null);
        HandlerThread handlerThread = this.handlerThread;
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    /**
     * These static accessors let ThemeMessageHandler reach the private listener, the preview
     * callback and handleDownloadResult.
     */
    static OnlineThemeManager.DuplicationRemovalListener getDataListener(OnlineThemeController onlineThemeController) {
        return onlineThemeController.dataListener;
    }

    static DynamicThemePreviewActivity.ThemeDataHandler getPreviewCallback(OnlineThemeController onlineThemeController) {
        return onlineThemeController.previewCallback;
    }

    static void dispatchDownloadResult(OnlineThemeController onlineThemeController, String collectionId, String hiTopId, String resourcePath) {
        onlineThemeController.handleDownloadResult(collectionId, hiTopId, resourcePath);
    }
}
