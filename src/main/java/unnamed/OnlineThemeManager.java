/*
 * Builds the cloud theme lists by chaining background threads through one Handler. A query thread
 * fetches the online resources for a collection and posts them, and a second thread scans the
 * app's external "CloudTheme" folder for themes already on the device. ThemeResultHandler merges
 * the two lists, caches the result in onlineThemeDataMap or interactionThemeDataMap, notifies the
 * listener and starts a thumbnail download on the pool. Messages 1 then 2 drive the
 * "pre_theme_online" collection, and messages 3 then 4 drive "interaction_theme". Between messages
 * the online list is kept in preThemeList or interactionThemeList. resultHandler must be assigned,
 * as loadOnlineThemeData does, before a query thread posts to it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.thememanager.cloud.CloudThemeUtils;
import com.hihonor.android.thememanager.cloud.bean.OnlineThemeResource;
import com.hihonor.android.thememanager.cloud.bean.ThemeItem;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主题商城管理器
 */
public class OnlineThemeManager {
    /**
     * Request codes carried in Message.what; the handler answers each one by posting the next code
     * up (1 leads to 2, 3 leads to 4), which marks the local-scan step of the same flow.
     */
    public static final int QUERY_ONLINE_THEME = 1;
    public static final int QUERY_INTERACTION_THEME = 3;
    /**
     * Each thumbnail download task runs here, one task per merged map, so one slow download does
     * not hold up the handler thread.
     */
    ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * Online results held between the query message and the merge message, because the local scan
     * runs in between on another thread.
     */
    private List<OnlineThemeResource> preThemeList;
    private List<OnlineThemeResource> interactionThemeList;
    /**
     * Merged results per collection key; null or empty means not loaded yet, and
     * loadOnlineThemeData then starts a fresh query.
     */
    private ConcurrentHashMap<String, List<ThemeItem>> onlineThemeDataMap;
    private ConcurrentHashMap<String, List<ThemeItem>> interactionThemeDataMap;
    /**
     * Replaced on every reload, so only the listener from the latest loadOnlineThemeData call gets
     * the results of later messages.
     */
    private OnlineThemeManager.ThemeResultHandler resultHandler;
    /**
     * Classic themes used only in message 2, to drop cloud themes that duplicate them.
     */
    private List<ThemeInfo> classicThemeList = new ArrayList<>();
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile OnlineThemeManager instance;

    /**
     * 加载主題资源
     *
     * @param context Context
     * @return List<ThemeItem>
     */
    public synchronized List<ThemeItem> loadOnlineThemeDownloadByCollectionId(Context context, String collectionId) throws IOException {
        // Expects the layout CloudTheme/<collectionId>/<serviceId>/<title>.jpg under the app's
        // external files directory. The method is synchronized on the manager, so overlapping
        // scans run one after another. Any exception is logged and the items gathered so far are
        // returned, so a caller never sees an exception from inside the scan.
        LogUtil2.info("cn2", "loadOnlineThemeDownloadByCollectionId collectionId:" + collectionId);
        List<ThemeItem> themeItems = new ArrayList<>();
        try {
            File emuiThemeDir = context.getExternalFilesDir("CloudTheme");
            if (emuiThemeDir == null) {
                LogUtil2.error("cn2", "External storage directory is not available.");
                return themeItems;
            }
            // For collectionId "pre_theme_online" the scan root is <external
            // files>/CloudTheme/pre_theme_online.
            File collectionIdDir = new File(emuiThemeDir.getPath() + File.separator + collectionId);
            if (!collectionIdDir.exists() || !collectionIdDir.isDirectory()) {
                LogUtil2.warn("cn2", "loadOnlineThemeDownloadByCollectionId: directory is not exist.");
                return themeItems;
            }
            File[] emuiIdDirList = collectionIdDir.listFiles();
            if (emuiIdDirList == null) {
                return themeItems;
            }
            // Each subdirectory name becomes the serviceId that is later matched against the
            // online resources.
            for (File idDir : emuiIdDirList) {
                if (idDir == null || !idDir.exists() || !idDir.isDirectory()) {
                    continue;
                }
                String serviceId = idDir.getName();
                File hiTopIdDirectory = new File(idDir.getPath());
                if (!hiTopIdDirectory.exists() || !hiTopIdDirectory.isDirectory()) {
                    LogUtil2.warn("cn2", "loadOnlineThemeDownloadByCollectionId: hiTopIdDirectory is not exist.");
                    // Returning here ends the whole scan and keeps only the items built so far,
                    // rather than skipping just this directory.
                    return themeItems;
                }
                File[] idDirFileList = hiTopIdDirectory.listFiles();
                String imagePath = null;
                // If several .jpg files are present, the one listed last wins; File.listFiles
                // gives no guaranteed order.
                for (File file : idDirFileList) {
                    if (file.isFile() && file.getName().endsWith(".jpg")) {
                        imagePath = file.getPath();
                    }
                }
                if (!ThemeFileUtils.checkFileExists(imagePath)) {
                    LogUtil2.warn("cn2", "loadOnlineThemeDownloadByCollectionId: imagePath is not exist.");
                    continue;
                }
                if (!ThemeFileUtils.checkFileExists(imagePath)) {
                    continue;
                }
                String[] imageNameList = imagePath.split("/");
                // The title is the file name up to its first dot: "Sea.jpg" gives "Sea", and
                // "Sea.v2.jpg" also gives "Sea".
                String title = imageNameList[imageNameList.length - 1].split("\\.")[0];
                // The path is rebuilt from the title, so "Sea.v2.jpg" is looked up again as
                // "Sea.jpg"; when that file is missing the theme is left out.
                String thumbnailPath = idDir.getPath() + File.separator + title + ".jpg";
                if (ThemeFileUtils.checkFileExists(thumbnailPath)) {
                    String version = ThemeFileUtils.getVersion(context, collectionId, serviceId);
                    // The version comes from local metadata for this collection and service, and
                    // composeOnlineAndDownload compares it against the online version.
                    OnlineThemeResource mOnlineThemeResource = new OnlineThemeResource(collectionId, serviceId, Integer.toString(4), version, null, null
                            , title, title);
                    ThemeItem themeItem = new ThemeItem.Builder().setThumbnailPath(thumbnailPath).setThemeSourceType(1).
                            setOnlineThemeResource(mOnlineThemeResource).build();
                    themeItems.add(themeItem);
                }
            }
            LogUtil2.info("cn2", "loadOnlineThemeDownloadByCollectionId result:" + themeItems);
        } catch (Exception e) {
            LogUtil2.error("cn2", "loadOnlineThemeDownloadByCollectionId: Exception:" + LogUtil2.printException(e));
        }
        return themeItems;
    }

    /**
     * Turns the online list into the displayed list and tidies up local copies. A null online list
     * returns the local items unchanged. Local themes whose serviceId is absent online have their
     * files deleted, but only when the online list is non-empty, so an empty response keeps every
     * download. The result has one item per online resource, in online order.
     */
    private List<ThemeItem> composeOnlineAndDownload(Context context, List<OnlineThemeResource> onlineThemeList,
                                                     List<ThemeItem> themeItemList, String collectionId) {
        if (onlineThemeList == null) {
            return themeItemList;
        }
        List<ThemeItem> resultThemeItemList = new ArrayList<>();
        boolean delete = false;
        for (ThemeItem themeItem : themeItemList) {
            // Reset per local item; the flag becomes true once its serviceId is found in the
            // online list.
            delete = false;
            for (OnlineThemeResource onlineThemeResource : onlineThemeList) {
                if (themeItem.getOnlineThemeResource().serviceId.equals(onlineThemeResource.serviceId)) {
                    delete = true;
                }
            }

            if (!onlineThemeList.isEmpty() && !delete) {
                ThemeFileUtils.deleteLocalFile(context, collectionId, themeItem.getOnlineThemeResource().serviceId);
            }
        }
        for (OnlineThemeResource onlineThemeResource : onlineThemeList) {
            String path = "";
            for (ThemeItem themeItem : themeItemList) {
                if (onlineThemeResource.serviceId.equals(themeItem.getOnlineThemeResource().serviceId)) {
                    // When the online version is newer, the stale local copy is deleted and the
                    // path stays "". Otherwise the local thumbnail path is kept, and if two local
                    // items share a serviceId the later one's path is used.
                    boolean isUpdate = ThemeFileUtils.isNeedUpdate(themeItem.getOnlineThemeResource().version, onlineThemeResource.version);
                    if (isUpdate) {
                        ThemeFileUtils.deleteLocalFile(context, collectionId, onlineThemeResource.serviceId);
                    } else {
                        path = themeItem.getThumbnailPath();
                    }
                }
            }
            ThemeItem themeItem = new ThemeItem.Builder().setThumbnailPath(path).setThemeSourceType(1).
                    setOnlineThemeResource(onlineThemeResource).build();

            resultThemeItemList.add(themeItem);
        }
        // Every thumbnail path is recomputed from the online title, which overrides the one set
        // above. For serviceId "s1" titled "Sea" in "pre_theme_online", it becomes
        // …/CloudTheme/pre_theme_online/s1/Sea.jpg if that file exists, else "".
        for (ThemeItem themeItem : resultThemeItemList) {
            File themeDir = context.getExternalFilesDir("CloudTheme"
                    + File.separator + themeItem.getOnlineThemeResource().collectionId
                    + File.separator + themeItem.getOnlineThemeResource().serviceId);
            // getExternalFilesDir returns null when external storage is unavailable, and the empty
            // path then leaves the thumbnail blank.
            String path = themeDir == null ? "" : themeDir.getPath() + File.separator + themeItem.getOnlineThemeResource().title + ".jpg";
            if (ThemeFileUtils.checkFileExists(path)) {
                themeItem.setThumbnailPath(path);
            } else {
                themeItem.setThumbnailPath("");
            }
        }
        LogUtil2.info("cn2", "composeOnlineAndDownload: " + resultThemeItemList);
        return resultThemeItemList;
    }


    public static OnlineThemeManager getInstance() {
        // The unlocked first check skips synchronization once the instance exists, and the second
        // check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (OnlineThemeManager.class) {
                if (instance == null) {
                    instance = new OnlineThemeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置经典主题数据
     *
     * @param classicThemeList List<ThemeInfo>
     */
    public void setClassicThemeList(List<ThemeInfo> classicThemeList) {
        // The list reference is stored as given; a null or empty list makes message 2 skip the
        // classic-duplicate removal.
        this.classicThemeList = classicThemeList;
    }

    /**
     * Returns at once; the download runs later on a pool thread against the map object passed in,
     * and nothing reports back when it ends.
     */
    private void startDownloadThemeDataTask(Context context, ConcurrentHashMap<String, List<ThemeItem>> queryThemeDataMap) {
        LogUtil2.info("cn2", "startDownloadThemeDataTask");
        if (context == null || queryThemeDataMap == null) {
            LogUtil2.error("cn2", "startDownloadThemeDataTask context or dataMap is null");
            return;
        }
        // The task keeps a reference to the same map the handler cached, so it walks whatever
        // lists that map holds when the task runs.
        OnlineThemeManager.DownloadThemeTask downloadThemeTask = new OnlineThemeManager.DownloadThemeTask(context, queryThemeDataMap);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A pool thread attempts every missing thumbnail. Failures inside the task
                    // are logged here and not rethrown.
                    downloadThemeTask.call();
                } catch (Exception e) {
                    LogUtil2.error("cn2", "startDownloadThemeDataTask: Exception");
                }
            }
        });
    }

    public ConcurrentHashMap<String, List<ThemeItem>> getInteractionThemeDataMap() {
        // Before the first load, or after removeQueryThemeList, a new empty map is returned;
        // entries put into it are not kept by the manager.
        if (interactionThemeDataMap == null) {
            LogUtil2.info("cn2", "getInteractionThemeDataMap null");
            return new ConcurrentHashMap<>();
        }
        return interactionThemeDataMap;
    }

    public ConcurrentHashMap<String, List<ThemeItem>> getOnlineThemeDataMap() {
        if (onlineThemeDataMap == null) {
            LogUtil2.info("cn2", "getOnlineThemeDataMap null");
            return new ConcurrentHashMap<>();
        }
        return onlineThemeDataMap;
    }

    /**
     * The scan runs on a new thread, and its list is posted to resultHandler with the given code,
     * so the merge happens on the handler's thread. The surrounding catch only covers creating and
     * starting the thread. An IOException inside run is rethrown as a RuntimeException on that
     * thread.
     */
    public void loadDownloadedData(Context context, String collectionId, int what) {
        LogUtil2.info("cn2", "loadDownloadedData collectionId:" + collectionId + " what:" + what);
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<ThemeItem> themeItemList = null;
                    try {
                        themeItemList = loadOnlineThemeDownloadByCollectionId(context, collectionId);
                        Message message = resultHandler.obtainMessage();
                        message.obj = themeItemList;
                        message.what = what;
                        resultHandler.sendMessage(message);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }).start();
            LogUtil2.info("cn2", "queryThemeDataMap end.");
        } catch (Exception e) {
            LogUtil2.error("cn2", "queryThemeDataMap: Exception");
        }
    }


    /**
     * Answers directly from the cache only when both maps hold data. For example, after the
     * pre-theme flow finishes but before the interaction flow, a call still replaces the handler
     * and starts a new query. The caller's what picks the flow: 1 for "pre_theme_online", 3 for
     * "interaction_theme".
     */
    public void loadOnlineThemeData(Context context, OnlineThemeDataListener loadOnlineThemeDataListener, String collectionId, int what) {
        LogUtil2.info("cn2", "loadOnlineThemeData id:" + collectionId + " what:" + what);
        if (context == null || loadOnlineThemeDataListener == null) {
            LogUtil2.error("cn2", "loadOnlineThemeData: context or listener is null");
            return;
        }
        if (onlineThemeDataMap == null || onlineThemeDataMap.isEmpty() || interactionThemeDataMap == null || interactionThemeDataMap.isEmpty()) {
            LogUtil2.info("cn2", "loadOnlineThemeData: dataMap null or empty, start query");
            // The handler is created with no Looper argument, so it binds to the calling thread's
            // Looper; this method has to be called from a thread that has one, such as the main
            // thread.
            resultHandler = new ThemeResultHandler(context, loadOnlineThemeDataListener);
            startQueryThemeDataTask(context, collectionId, what);
            return;
        }
        LogUtil2.info("cn2", "loadOnlineThemeData: data loaded, call loadOnlineThemeDataListener directly");
        // Any collectionId other than "pre_theme_online" is answered with the interaction map.
        if (TextUtils.equals("pre_theme_online", collectionId)) {
            loadOnlineThemeDataListener.onlineThemeDataAvailable(onlineThemeDataMap, "online_data_map", 1002);
        } else {
            loadOnlineThemeDataListener.onlineThemeDataAvailable(interactionThemeDataMap, "interaction_theme_data_map", 1003);
        }
    }

    public void removeQueryThemeList() {
        // Clearing both caches makes the next loadOnlineThemeData call query again.
        onlineThemeDataMap = null;
        interactionThemeDataMap = null;
    }

    /**
     * 去熟悉，去掉与经典主题重复的云主题
     *
     * @param context          context
     * @param classicThemeList List<ThemeInfo>
     * @param themeItemList    List<ThemeItem>
     * @return List<ThemeItem>
     */
    public List<ThemeItem> removeRecommendDuplicationTheme(Context context, List<ThemeInfo> classicThemeList, List<ThemeItem> themeItemList) {
        // An empty classic list yields an empty result, not the input list, so callers check for
        // emptiness first, as message 2 does. Otherwise a copy of the input is filtered, and the
        // input list itself is not changed.
        if (classicThemeList.isEmpty()) {
            LogUtil2.error("cn2", "removeDuplicationOnlineTheme: mClassicThemeList is null.");
            return new ArrayList<>();
        }

        List<ThemeItem> deduplicationThemeList = new ArrayList<>(themeItemList);
        Iterator<ThemeItem> themeItemIterator = deduplicationThemeList.iterator();
        while (themeItemIterator.hasNext()) {
            ThemeItem item = themeItemIterator.next();
            for (ThemeInfo theme : classicThemeList) {
                if (CloudThemeUtils.isSameTheme(context, theme, item)) {
                    // Files are always deleted under "pre_theme_online", whichever collection the
                    // items came from; break stops the scan after the first match, so each item is
                    // deleted and removed once.
                    ThemeFileUtils.deleteLocalFile(context, "pre_theme_online", item.getOnlineThemeResource().serviceId);
                    themeItemIterator.remove();
                    break;
                }
            }
        }
        return deduplicationThemeList;
    }

    /**
     * The query runs on a new thread and posts its result as it is, which may be null, to
     * resultHandler; message 1 or 3 then receives it.
     */
    public void startQueryThemeDataTask(Context context, String collectionId, int what) {

        if (context == null) {
            LogUtil2.error("cn2", "startQueryThemeDataTask: context is null");
            return;
        }

        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<OnlineThemeResource> result = CloudThemeUtils.queryOnlineTheme(context, collectionId);
                    Message message = resultHandler.obtainMessage();
                    message.obj = result;
                    // The what field tells the handler which request the result belongs to.
                    message.what = what; // 设置消息的what字段，以便区分是哪一个请求的结果
                    resultHandler.sendMessage(message);
                }
            }).start();
            LogUtil2.info("cn2", "startQueryThemeDataTask end.");
        } catch (Exception e) {
            LogUtil2.error("cn2", "startQueryThemeDataTask: Exception");
        }
    }

    public interface OnlineThemeShowListener {
        void onlineThemeShowListener();
    }

    public interface ShowOnlineThemeListener {
        void showOnlineTheme(Map<String, List<ThemeItem>> themeItemLists);
    }

    public interface OnlineThumbnailListener {
        void onlineDownloadThumbnail(ThemeItem themeItem);
    }

    public interface DuplicationRemovalListener {
        void removeDuplicationOnlineTheme(ConcurrentHashMap<String, List<ThemeItem>> themeItemLists);
    }

    /**
     * The map is delivered with "online_data_map" and 1002 for the pre-theme collection, and with
     * "interaction_theme_data_map" and 1003 for the interaction collection.
     */
    public interface OnlineThemeDataListener {
        void onlineThemeDataAvailable(ConcurrentHashMap<String, List<ThemeItem>> themeItemLists, String dataType, int what);
    }

    /**
     * Runs on the Looper of the thread that built it and, as an inner class, reads and writes the
     * manager's fields. Message 1 stores the online list and starts the local scan for 2. Message
     * 2 merges, caches, notifies, removes classic duplicates and starts downloads. Messages 3 and
     * 4 do the same for interaction themes, without the duplicate removal.
     */
    @NBSInstrumented
    private class ThemeResultHandler extends Handler {
        private Context mContext;
        private OnlineThemeDataListener loadOnlineThemeDataListener;


        private ThemeResultHandler(Context context, OnlineThemeDataListener loadOnlineThemeDataListener) {
            this.mContext = context;
            this.loadOnlineThemeDataListener = loadOnlineThemeDataListener;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case QUERY_ONLINE_THEME:
                    // msg.obj is the list posted by startQueryThemeDataTask; a null value is
                    // allowed through, and the merge then keeps the local items only.
                    preThemeList = (List<OnlineThemeResource>) msg.obj;
                    if (preThemeList == null) {
                        LogUtil2.warn("cn2", "queryThemeData: mPreTheme is null.");
                    }
                    loadDownloadedData(mContext, "pre_theme_online", OnlineThemeManager.QUERY_ONLINE_THEME + 1);
                    break;
                case OnlineThemeManager.QUERY_ONLINE_THEME + 1:
                    try {
                        List<ThemeItem> themeItemList = (List<ThemeItem>) msg.obj;
                        // 云主题数据
                        ConcurrentHashMap<String, List<ThemeItem>> queryThemeDataMap = new ConcurrentHashMap<>();
                        List<ThemeItem> resultThemeItemList = composeOnlineAndDownload(mContext, preThemeList, themeItemList, "pre_theme_online");
                        queryThemeDataMap.put("pre_theme_online", resultThemeItemList);
                        // The cache is set before the listener is called, so a listener that reads
                        // getOnlineThemeDataMap sees the new data.
                        onlineThemeDataMap = queryThemeDataMap;

                        if (loadOnlineThemeDataListener != null) {
                            loadOnlineThemeDataListener.onlineThemeDataAvailable(onlineThemeDataMap, "online_data_map", 1002);
                        }

                        // 去熟悉，去掉与经典主题重复的云主题
                        if (classicThemeList != null && !classicThemeList.isEmpty()) {
                            // This runs after the listener was notified and replaces the list
                            // inside the same map object. A listener that kept the map therefore
                            // sees the filtered list on later reads.
                            onlineThemeDataMap.put("pre_theme_online", removeRecommendDuplicationTheme(mContext, classicThemeList, onlineThemeDataMap.get("pre_theme_online")));
                        }
                        // Downloads start after the duplicate removal, so themes removed as
                        // duplicates get no thumbnail fetched.
                        startDownloadThemeDataTask(mContext, onlineThemeDataMap);
                    } catch (Throwable e) {
                        LogUtil2.error("cn2", "LoadDownloadedDataHandler e = " + e.getMessage());
                    }
                    LogUtil2.info("cn2", "LoadDownloadedDataHandler end.");
                    break;
                case QUERY_INTERACTION_THEME:
                    interactionThemeList = (List<OnlineThemeResource>) msg.obj;
                    if (interactionThemeList == null || interactionThemeList.isEmpty()) {
                        LogUtil2.warn("cn2", "queryThemeData: mInteractionTheme is null or empty");
                    }
                    loadDownloadedData(mContext, "interaction_theme", OnlineThemeManager.QUERY_INTERACTION_THEME + 1);
                    break;
                case QUERY_INTERACTION_THEME + 1:
                    // Unlike message 2, this branch has no try block and no duplicate removal.
                    List<ThemeItem> themeItemList = (List<ThemeItem>) msg.obj;
                    List<ThemeItem> resultThemeItemList = composeOnlineAndDownload(mContext, interactionThemeList, themeItemList, "interaction_theme");
                    ConcurrentHashMap<String, List<ThemeItem>> queryThemeDataMap = new ConcurrentHashMap<>();
                    queryThemeDataMap.put("interaction_theme", resultThemeItemList);
                    interactionThemeDataMap = queryThemeDataMap;

                    if (loadOnlineThemeDataListener != null) {
                        loadOnlineThemeDataListener.onlineThemeDataAvailable(interactionThemeDataMap, "interaction_theme_data_map", 1003);
                    }

                    startDownloadThemeDataTask(mContext, interactionThemeDataMap);
                    LogUtil2.info("cn2", "DOWNLOAD_INTERACTION_THEME end.");
                    break;
                default:
                    LogUtil2.error("cn2", "handleDownloadResult: unknown message:" + msg.what);
                    break;
            }
            // Handler's own handleMessage is still called after the switch.
            super.handleMessage(msg);
        }
    }

    /**
     * 下载theme数据
     */
    @NBSInstrumented
    public class DownloadThemeTask implements Callable {
        private Context mContext;
        private ConcurrentHashMap<String, List<ThemeItem>> queryThemeDataMap;


        public DownloadThemeTask(Context context, ConcurrentHashMap<String, List<ThemeItem>> queryThemeDataMap) {
            this.mContext = context;
            this.queryThemeDataMap = queryThemeDataMap;
        }

        /**
         * The lists are walked one after another on a single pool thread. Each non-null item whose
         * thumbnail path fails the existence check is passed to downloadThumbnailPri with its
         * online resource, and the return value is always null.
         */
        @Override
        @Nullable
        public Object call() throws Exception {
            for (List<ThemeItem> themeLists : queryThemeDataMap.values()) {
                // A null or empty list is skipped with a warning, so one empty collection does not
                // stop the others.
                if (ThemeFileUtils.isEmpty(themeLists)) {
                    LogUtil2.warn("cn2", "DownloadThemeOnlineTask: themeLists is empty");
                    continue;
                }
                for (ThemeItem themeItem : themeLists) {
                    if (themeItem == null) {
                        continue;
                    }
                    if (!ThemeFileUtils.checkFileExists(themeItem.getThumbnailPath())) {
                        CloudThemeUtils.downloadThumbnailPri(mContext, themeItem.getOnlineThemeResource());
                    }
                }
            }

            return null;
        }
    }
}
