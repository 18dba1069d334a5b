package com.dorbebex.mage.business.spatialphoto;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioAttributes;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.hihonor.android.app.pluginmanager.AppPluginInfo;
import com.hihonor.android.app.pluginmanager.PluginUpdateManager;
import com.hihonor.android.os.SystemPropertiesEx;
import com.dorbebex.mage.core.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.LogHelper;
import unnamed.CommonUtils2;
import unnamed.ConsumerDispatcher2;
import unnamed.MultiResourceConsumer;

/**
 * Manages the spatial photo plugin. Installed copies are found under the app's data/plugin
 * directory, where each positive-integer subdirectory is a version that may hold
 * libSpatialPhotoCore.so. The plugin update service is asked for available or newer plugins
 * through callback classes that fill mPlugins or report straight to consumers. Installing runs
 * from requestInstallSpatialPhotoPlugin through PluginInstallQueryCallback to startInstallPlugin,
 * which shows a progress notification and starts a download-only task. extractZipFiles copies
 * matching zip entries into a target directory and skips entries whose path leaves it. The context
 * is held through a weak reference.
 */
public class MAGESpatialPhotoPluginManager {
    private final String TAG = "MAGESpatialPhotoPluginManager";

    /**
     * Used only in the constructor's log line.
     */
    private final int VERSION = 20251105;

    // 插件名称
    private final String PLUGIN_NAME_SPATIAL_PHOTO = "spatialphoto";

    // 默认的错误任务ID
    public static final int PLUGIN_INSTALL_DEFAULT_ERROR_TASKID = -1;

    // 插件升级和安装的状态码
    // 参数错误(异常)
    public static final int PLUGIN_INSTALL_STATE_PARAMETER_EXCEPTION = -1;
    // 无网络连接
    public static final int PLUGIN_INSTALL_STATE_NO_NETWORK = -2;
    // 下载请求异常
    public static final int PLUGIN_INSTALL_STATE_REQUEST_EXCEPTION = -3;
    // 没有新版本，不需要下载
    public static final int PLUGIN_INSTALL_STATE_NO_NEW_VERSION = -4;
    // 空间不足
    public static final int PLUGIN_INSTALL_STATE_SPACE_NOT_ENOUGH = -5;
    // 下载失败
    public static final int PLUGIN_INSTALL_STATE_DOWNLOAD_FAIL = -6;
    // 校验失败
    public static final int PLUGIN_INSTALL_STATE_VERIFY_FAIL = -7;
    // 解压失败
    public static final int PLUGIN_INSTALL_STATE_UNZIP_FAIL = -8;
    // 合成失败
    public static final int PLUGIN_INSTALL_STATE_MERGE_DIFF_FAIL = -9;
    // 合成后校验失败
    public static final int PLUGIN_INSTALL_STATE_MERGE_VERIFY_FAIL = -10;
    // 安装失败
    public static final int PLUGIN_INSTALL_STATE_FAIL = -11;
    // 服务未连接
    public static final int PLUGIN_INSTALL_STATE_SERVER_DISCONNECT = -100;
    // 服务异常
    public static final int PLUGIN_INSTALL_STATE_SERVER_EXCEPTION = -99;
    // 服务已连接
    public static final int PLUGIN_INSTALL_STATE_SERVER_CONNECT = 100;

    // 下载及安装过程中的状态
    public static final int PLUGIN_INSTALL_STATE_DOWNLOAD_START = 2;
    public static final int PLUGIN_INSTALL_STATE_DOWNLOADING = 3;
    public static final int PLUGIN_INSTALL_STATE_DOWNLOAD_SUCCESS = 4;
    public static final int PLUGIN_INSTALL_STATE_VERIFY_SUCCESS = 5;
    public static final int PLUGIN_INSTALL_STATE_UNZIP_SUCCESS = 7;
    // 开始安装
    public static final int PLUGIN_INSTALL_STATE_INSTALL_START = 10;
    public static final int PLUGIN_INSTALL_STATE_MERGE_DIFF_SUCCESS = 8;
    public static final int PLUGIN_INSTALL_STATE_MERGE_VERIFY_SUCCESS = 9;

    /**
     * Bit flags that can be OR-ed into startInstall's flags argument; startInstallPlugin passes
     * FLAG_DOWNLOAD_ONLY alone.
     */
    public static final int FLAG_DONT_KILL_PROCESS = 0x0001; // 安装插件时不杀进程
    public static final int FLAG_NETWORK_MOBILE = 0x0002; // 允许使用移动网络下载资源
    public static final int FLAG_INSTALL_TYPE_AUTO = 0x0004; // 自动安装类型
    public static final int FLAG_ONLY_PERFORM_BASE_DEXOPT = 0x0008; // 安装插件时只做基准优化
    public static final int FLAG_DOWNLOAD_ONLY = 0x0010; // 仅下载，不安装插件
    public static final int FLAG_INSTALL_ONLY = 0x0020; // 仅安装，不下载插件

    private WeakReference<Context> mContextRef;

    private final String HNOUC_PLUGIN_PATH = "/data/update/HnOUC/plugin/com.hihonor.mageruntime_spatialphoto_";

    /**
     * Statuses built by this class and its query callbacks. Negative values are failures, and
     * PluginInstallQueryCallback may also pass the service's own negative status through.
     */
    public static int PLUGIN_INSTALL_STATUS_FAILED_ALREADY_INSTALLED = -1000;
    public static int PLUGIN_INSTALL_STATUS_FAILED_PLUGIN_NOT_FIND = -1001;
    public static int PLUGIN_INSTALL_STATUS_FAILED_PLUGIN_EXTRACT_ZIP_ERROR = -10001;

    public static int PLUGIN_INSTALL_STATUS_FAILED_PLUGIN_EXTRACT_APK_ERROR = -10002;
    public static int PLUGIN_INSTALL_STATUS_SUCCESS = 0;

    /**
     * Package-private so the callback classes can write into it. Each query that uses it clears it
     * first, so it reflects the latest such query only.
     */
    final List<AppPluginInfo> mPlugins = new ArrayList<>();



    /**
     * Set from a system property in the constructor; it gates the per-entry debug logs during zip
     * extraction.
     */
    private boolean isDebugLogPrint = false;

    /**
     * The data directory plus "/plugin": the root whose numeric subdirectories are plugin
     * versions.
     */
    String mDataPluginDirPath;

    /**
     * Result handed to install consumers. It is a non-static inner class, so outside code creates
     * it as manager.new PluginResultInfo(...). The shorter constructors default progress to 0 and
     * message to null.
     */
    public class PluginResultInfo {
        public int status;
        public int progress;
        public String message;

        public PluginResultInfo(int status, int progress, String message) {
            this.status = status;
            this.progress = progress;
            this.message = message;
        }

        public PluginResultInfo(int status, int progress) {
            this.status = status;
            this.progress = progress;
            this.message = null;
        }

        public PluginResultInfo(int status) {
            this.status = status;
            this.progress = 0;
            this.message = null;
        }

        @Override
        public String toString() {
            return String.format(Locale.getDefault(), "[PluginResultInfo] status:%d,progress:%d,message:%s", status, progress, message);
        }
    }

    /**
     * Version numbers taken from directory names, sorted ascending; updatePluginVersionsList
     * rebuilds it from scratch on each call.
     */
    private ArrayList<Integer> mPluginVersions = new ArrayList<>();

    private String mDataDirPath;

    public MAGESpatialPhotoPluginManager(Context context) {
        mContextRef = new WeakReference<>(context);
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mPluginVersions.clear();

        mDataDirPath = context.getDataDir().getPath();
        mDataPluginDirPath = mDataDirPath + File.separator + "plugin";
        // isSpatialPhotoPluginExists reads mDataPluginDirPath, so it has to run after the line
        // above sets that path.
        Log.i(TAG, "MAGEEnginePluginManager Version : " + VERSION + ", " + isSpatialPhotoPluginExists());
        Log.i(TAG, "DataDir:" + mDataDirPath + " | " + mDataPluginDirPath);
        isDebugLogPrint = SystemPropertiesEx.getBoolean("mage_plugin_manager_log", false);
    }

    public Context getContext() {
        return mContextRef == null ? null : mContextRef.get();
    }

    /**
     * Each call registers auto update as off again. So a registerAutoUpdate(true) made through the
     * public method is switched off by the next query or install that goes through this helper.
     */
    private PluginUpdateManager getPluginUpdateManager() {
        PluginUpdateManager instance = PluginUpdateManager.getInstance(new MAGEDisguiseContext("mageruntime"));
        instance.registerAutoUpdate(false);
        return instance;
    }

    // 检测插件的so库是否已存在
    public boolean isSpatialPhotoPluginExists() {
        //首先检测 data dir 内是否存在插件

        File dataDir = new File(mDataPluginDirPath);

        // No plugin root means nothing has been installed.
        if (!dataDir.exists()) {
            return false;
        }
        updatePluginVersionsList();

        // With no numeric version directories, it falls back to a library placed directly in the
        // plugin root.
        if (mPluginVersions.isEmpty()) {
            Log.w(TAG, "mPluginVersions is empty!!!");

            File pluginSoFile = new File(dataDir, "libSpatialPhotoCore.so");
            if (pluginSoFile.exists()) {
                return true;
            }
            return false;
        }

        // Walks from the highest version down because the list is sorted ascending, and returns on
        // the first version directory that holds the library. For example, with versions [3, 10],
        // directory 10 is checked first, since sorting is numeric rather than by string.
        for (int i = mPluginVersions.size() - 1; i >= 0; i--) {
            File dirVersion = new File(dataDir, String.valueOf(mPluginVersions.get(i)));
            Log.i(TAG, "check plugin version." + mPluginVersions.get(i) + ", exists." + dirVersion.exists());
            if (dirVersion.exists()) {
                File pluginSoFile = new File(dirVersion, "libSpatialPhotoCore.so");
                if (pluginSoFile.exists()) {
                    return true;
                }
            }
        }

        return false;
    }

    public File getPluginResourcePath() {
        updatePluginVersionsList();

        File pluginPath = new File(mDataPluginDirPath);

        // Returns the plugin root itself when there are no versions, or when no version holds the
        // library, so callers always get a non-null File.
        if (mPluginVersions.isEmpty()) {
            Log.w(TAG, "getPluginResourcePath mPluginVersions is empty!!!");
            return pluginPath;
        }
        Collections.sort(mPluginVersions);

        for (int i = mPluginVersions.size() - 1; i >= 0; i--) {
            File dirVersion = new File(pluginPath, String.valueOf(mPluginVersions.get(i)));
            if (dirVersion.exists()) {
                File pluginSoFile = new File(dirVersion, "libSpatialPhotoCore.so");
                if (pluginSoFile.exists()) {
                    return dirVersion;
                }
            }
        }

        return pluginPath;
    }

    private void updatePluginVersionsList() {
        mPluginVersions.clear();
        //收集插件目录下以版本号命名的目录
        File pluginPath = new File(mDataPluginDirPath);
        if (!pluginPath.exists()) {
            return;
        }

        // version is reset for each entry. A name that doesn't parse, such as "tmp", becomes 0 and
        // is skipped, as are "0" and negatives such as "-3".
        int version = 0;
        String[] files = pluginPath.list();
        // list() returns null on an I/O error or when the path isn't a directory.
        if (files == null) {
            return;
        }

        for (String file : files) {
            Log.i(TAG, "search version from path." + file);
            File dirVersion = new File(pluginPath, file);
            if (dirVersion.isDirectory()) {
                try {
                    version = Integer.valueOf(file);
                } catch (Exception e) {
                    Log.e(TAG, "isSpatialPhotoPluginExists.Integer.valueOf." + e.getLocalizedMessage());
                    version = 0;
                }
                if (version > 0) {
                    mPluginVersions.add(version);
                }
            }
        }
        if (mPluginVersions.size() > 0) {
            Collections.sort(mPluginVersions);
        }
    }

    /**
     * Clears mPlugins first so that AllPluginsQueryCallback's addAll leaves only this query's
     * results in it.
     */
    private void queryAllAvailablePluginInfosInternal(Consumer<Boolean> consumer) {
        mPlugins.clear();
        getPluginUpdateManager().queryAllAvailablePluginInfos(new AllPluginsQueryCallback(this, consumer));
    }

    // 查询所有可用插件，并返回空间照片插件的信息
    public void getPluginInfoByName(Consumer<AppPluginInfo> consumer) {
        this.queryAllAvailablePluginInfosInternal(new ConsumerDispatcher2(4, this, consumer));
    }

    public void queryNewVersionPlugin(Consumer<AppPluginInfo> consumer) {
        // NewVersionQueryCallback passes the first updatable plugin straight to the consumer and
        // doesn't use mPlugins.
        mPlugins.clear();
        List<String> plugins = new ArrayList<>();
        // Restricts the query to the spatial photo plugin by name.
        plugins.add(PLUGIN_NAME_SPATIAL_PHOTO);
        //查询新的插件列表，主动查询新版本
        getPluginUpdateManager().queryUpdatablePluginInfos(plugins, new NewVersionQueryCallback(consumer));
    }

    // 设置插件自动更新
    public void registerAutoUpdate(boolean isAutoUpdate) {
        getPluginUpdateManager().registerAutoUpdate(isAutoUpdate);
    }

    // 将zip中匹配的文件解压到目标目录
    public boolean extractZipFiles(String zipFilePath, String targetDir, String fileEndWithPath, String fileName) {
        // Returns false only for a null path, a zip that can't be opened, or a target directory
        // that can't be created. Otherwise it returns true after every entry has been handed to
        // MultiResourceConsumer.
        if ((zipFilePath == null) || (targetDir == null)) {
            Log.e(TAG, "extractZipFiles failed: zipPath or outputDir is null!!!");
            return false;
        }

        if (isDebugLogPrint) {
            Log.d(TAG, "extractZipFiles from " + zipFilePath + " to " + targetDir);
        }
        long startTime = System.nanoTime();

        try (ZipFile zip = new ZipFile(zipFilePath)) {
            File outPathFile = new File(targetDir);
            // exists() is checked first because mkdirs returns false for a directory that already
            // exists, and that case must not count as a failure.
            if (!outPathFile.exists() && !outPathFile.mkdirs()) {
                Log.e(TAG, "extractZipFiles failed: targetDir create failed. " + targetDir);
                return false;
            }

            zip.stream().forEach(new MultiResourceConsumer(this, fileEndWithPath, zip, targetDir, fileName));

        } catch (IOException e) {
            Log.e(TAG, "extractZipFiles zip open failed: " + zipFilePath, e);
            return false;
        }
        long endTime = System.nanoTime();

        // Multiplying the nanoTime difference by 0.000001 gives milliseconds; for example,
        // 2,500,000 ns is logged as 2.5.
        Log.i(TAG, "extractZipFiles consume time :" + ((float)(endTime - startTime) * 0.000001f));

        return true;
    }


    // 插件未安装时查询可用插件并开始安装
    public void requestInstallSpatialPhotoPlugin(Consumer<PluginResultInfo> consumer) {
        // If the library is already on disk, the consumer gets FAILED_ALREADY_INSTALLED (-1000) at
        // once and no service query is made.
        if(isSpatialPhotoPluginExists()){
            Log.w(TAG, "requestInstallSpatialPhotoPlugin failed, plugin has installed !!!");
            consumer.accept(new PluginResultInfo(PLUGIN_INSTALL_STATUS_FAILED_ALREADY_INSTALLED));

            return ;
        }

        // Unlike getPluginInfoByName, this path neither clears nor fills mPlugins; its callback
        // installs the first plugin returned.
        getPluginUpdateManager().queryAllAvailablePluginInfos(new PluginInstallQueryCallback(this, consumer));
    }

    public void startInstallPlugin(AppPluginInfo targetPlugin, Consumer<PluginResultInfo> consumer) {
        Log.i(TAG, "startInstallPlugin." + targetPlugin.pluginName);

        // The builder is created on the first install and reused afterwards, so the notification
        // channel is created only on that first install.
        if (mNotificationBuilder == null) {
            createNotificationForProgress();
        }

        // FLAG_DOWNLOAD_ONLY asks the service only to download. The returned task id is only
        // logged, and later status goes to SpatialPhotoUpdateListener along with the manager, the
        // consumer and the plugin.
        int taskId = getPluginUpdateManager().startInstall(Collections.singletonList(targetPlugin.pluginName), FLAG_DOWNLOAD_ONLY, new SpatialPhotoUpdateListener(this, consumer, targetPlugin));
        LogHelper.logIntValue(taskId, "startInstallPlugin.taskId:", TAG);
    }



    private NotificationManager mNotificationManager = null;
    private NotificationCompat.Builder mNotificationBuilder = null;
    /**
     * A fixed id, so every progress update replaces the same notification and cancelNotification
     * removes it.
     */
    private int mProgressNotificationId = 9004;
    private String mProgressChannelId = "HonorPluginSourceID";
    private String mProgressChannelName = "HonorPluginSourceChanel";

    public void cancelNotification() {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(mProgressNotificationId);
        }
        Log.i(TAG, "cancelNotification clearDownloadServiceStartStatus");
    }

    public Notification createNotificationForProgress() {
        Log.i(TAG, "createNotificationForProgress");

        // Low importance together with the null channel sound below keeps progress updates silent.
        NotificationChannel notificationChannel = new NotificationChannel(mProgressChannelId, mProgressChannelName, NotificationManager.IMPORTANCE_LOW);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build();
        notificationChannel.setSound(null, audioAttributes);

        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        mNotificationBuilder = new NotificationCompat.Builder(getContext(), mProgressChannelId)
                .setContentTitle(getContext().getResources().getString(R.string.res_download_tip))
                .setSmallIcon(R.drawable.sp_plugin)
                .setDefaults(32)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(null)
                .setAutoCancel(false);

        return mNotificationBuilder != null ? mNotificationBuilder.build() : null;
    }

    /**
     * progress is read as 0 to 100. For example, 45 shows as the locale's percent form of 0.45,
     * such as 45%, and fills 45 of the bar's 100. Nothing happens until
     * createNotificationForProgress has built the builder.
     */
    public void updateNotificationForProgress(int progress) {
        if (mNotificationBuilder != null) {
            LogHelper.logIntValue(progress, "updateNotificationForProgress progress:", TAG);
            mNotificationBuilder.setContentText(
                            NumberFormat.getPercentInstance().format((double) progress / 100))
                    .setProgress(100, progress, false);

            if (mNotificationManager != null) {
                mNotificationManager.notify(mProgressNotificationId, mNotificationBuilder.build());
            }
        }
    }

    /**
     * Static entry point that lets code outside this class run the private extractZipEntryBody for
     * each zip entry.
     */
    public static void extractZipEntry(MAGESpatialPhotoPluginManager pluginManager, String fileName, ZipFile zip, String targetDir, String fileEndWithPath, ZipEntry entry) {
        pluginManager.extractZipEntryBody(fileName, zip, targetDir, fileEndWithPath, entry);
    }

    private void extractFile(ZipFile zip, ZipEntry entry, String outputDir, String targetFile) throws IOException {
        File file = new File(outputDir, targetFile);
        // 拒绝解压到目标目录之外的条目
        if (!file.getCanonicalPath().startsWith(new File(outputDir).getCanonicalPath() + File.separator)) {
            Log.e(TAG, "extractFile: entry outside target dir " + targetFile);
            return;
        }
        File parentDir = file.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                Log.e(TAG, "extractFile: " + parentDir.getCanonicalPath());
                return;
            }
        }
        if (isDebugLogPrint) {
            Log.d(TAG, "extractFile from." + zip.getName() + " to " + targetFile);
        }
        try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                Log.e(TAG, "extractFile failed, input or output is null!!!");
                return;
            }
            // Copies in 8 KB chunks until read returns -1; try-with-resources closes both streams
            // even when a read or write throws.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    /**
     * Static entry point to the private checkPluginQueryResultBody.
     */
    public static void checkPluginQueryResult(MAGESpatialPhotoPluginManager pluginManager, Consumer consumer, Boolean pluginQueryResult) {
        pluginManager.checkPluginQueryResultBody(consumer, pluginQueryResult);
    }

    private void extractZipEntryBody(String fileName, ZipFile zip, String targetDir, String fileEndWithPath, ZipEntry entry) {
        String originPath = entry.getName();
        if (isDebugLogPrint) {
            CommonUtils2.logDebug("extractZipFiles forEach: ", originPath, TAG);
        }

        try {
            // An entry can match both rules and is then written twice. For example, with fileName
            // "lib/" and fileEndWithPath ".so", the entry "lib/arm64/libX.so" goes to
            // targetDir/lib/arm64/libX.so and also to targetDir/libX.so.
            if ((fileName != null) && (originPath.startsWith(fileName))) {
                extractFile(zip, entry, targetDir, originPath);
            }
            if ((fileEndWithPath != null) && (originPath.endsWith(fileEndWithPath))) {
                String[] subPath = originPath.split("/");
                // Keeps only the last path segment, which flattens the entry directly into
                // targetDir.
                extractFile(zip, entry, targetDir, subPath[subPath.length - 1]);
            }

        } catch (IOException e) {
            Log.e(TAG, "extractZipFiles forEach failed: " + originPath, e);
        }
    }

    private void checkPluginQueryResultBody(Consumer consumer, Boolean pluginQueryResult) {
        if (!pluginQueryResult) {
            Log.w(TAG, "getPluginInfoByName failed, query plugin not find!!!");
            consumer.accept(null);
            return;
        }

        // Hands over the first plugin named exactly "spatialphoto"; the consumer gets null when
        // the query failed or no name matched.
        for (AppPluginInfo appPluginInfo : mPlugins) {
            if (TextUtils.equals(appPluginInfo.pluginName, PLUGIN_NAME_SPATIAL_PHOTO)) {
                consumer.accept(appPluginInfo);
                return;
            }
        }

        Log.w(TAG, "getPluginInfoByName failed, query plugin not find!!!");
        consumer.accept(null);
    }

    /**
     * This manager's context under another package name, so the plugin update service treats the
     * query as the named runtime's own.
     */
    private class MAGEDisguiseContext extends ContextWrapper {
        private final String packageName;

        MAGEDisguiseContext(String packageName) {
            super(getContext());
            this.packageName = packageName;
        }

        @Override
        public String getPackageName() {
            return packageName;
        }

        @Override
        public Context getApplicationContext() {
            return this;
        }
    }
}
