/*
 * Keeps a locally stored client configuration fresh, fetching it at most once per refresh
 * interval, and passes each new list to registered listeners. getRemoteConfig is the entry point.
 * Under the instance lock it checks the last request time kept in the
 * "HOSCloudLinkClientConfigFile" preferences, and it records a new time if a refresh is due. It
 * then fetches the list through ConfigUseCase, replaces the "HOSCloudLinkClientConfigBizFile"
 * preferences with the recognised keys and notifies every listener. Listeners live in a
 * copy-on-write list, so notification can run while others register or unregister.
 */
package quaviZa;

import android.annotation.SuppressLint;

import com.dorbebex.cloudLink.baseUtils.CloudLog;
import com.dorbebex.cloudLink.util.BaseUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 配置管理者
 *
 */
public class ConfigManager2 {
    /**
     * Refresh interval in milliseconds: 86,400,000 ms is 24 hours.
     */
    public static final Long REFRESH_INTERVAL = 86400000L;

    public final CopyOnWriteArrayList<ClientConfigListener> clientConfigListeners;

    public final ConfigUseCase configUseCase;

    private ConfigManager2() {
        configUseCase = new ConfigUseCase();
        clientConfigListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Returns the stored time of the last config request, or 0 if there is none. A stored time
     * later than now, as after the device clock was set back, is deleted and treated as 0, which
     * forces a refresh.
     */
    private long getAppConfigTimeRecord() {
        long appConfigTimeRecord =
                SpUtils2.getLong(
                        BaseUtil.getContext(),
                        "HOSCloudLinkClientConfigFile",
                        "request_time",
                        0L);
        long nowTime = System.currentTimeMillis();
        if (appConfigTimeRecord > nowTime) {
            CloudLog.w("ConfigManager", "getAppConfigTimeRecord. appConfigTimeRecord=" + appConfigTimeRecord);
            SpUtils2.delete(BaseUtil.getContext(), "HOSCloudLinkClientConfigFile",
                    "request_time");
            appConfigTimeRecord = 0;
        }
        CloudLog.i("ConfigManager",
                new StringBuilder().append("getAppConfigTimeRecord. appConfigTimeRecord=")
                        .append(appConfigTimeRecord)
                        .append(",nowTime = ")
                        .append(nowTime)
                        .toString());
        return appConfigTimeRecord;
    }

    public static ConfigManager2 getInstance() {
        return ConfigManagerHolder.INSTANCE;
    }

    /**
     * isNeedRefresh
     *
     * @return result
     */
    private synchronized boolean isAppConfigNeedRefresh() {
        long nowTime = System.currentTimeMillis();
        long appConfigTimeRecord = getAppConfigTimeRecord();
        long delta = nowTime - appConfigTimeRecord;
        // Example: a record 10 hours old gives a delta of 36,000,000, below the interval, so there
        // is no refresh. A record 25 hours old gives 90,000,000 and refreshes. A record of 0
        // always refreshes through the check on the return line.
        boolean isNeedRefresh = delta >= REFRESH_INTERVAL || delta < 0;
        CloudLog.i("ConfigManager", "isAppConfigNeedRefresh nowTime=%s,delta=%s,interval=%s", nowTime, delta,
                isNeedRefresh);
        return (appConfigTimeRecord <= 0) || isNeedRefresh;
    }

    /**
     * Stores only the "dns_rule" and "network_kit_config" entries in the business preferences
     * file. Entries with a null or empty key, and entries with any other key, are skipped here but
     * still reach the listeners.
     */
    @SuppressLint("LogDetector")
    private void saveConfigToLocal(KeyValueEntry configInfo) {
        String configKey = configInfo.getKey();
        CloudLog.i("ConfigManager", "saveConfigToLocal configKey=" + configKey);
        if (configKey == null || configKey.isEmpty()) {
            return;
        }
        String configValue = configInfo.getValue();
        CloudLog.d("ConfigManager", "saveConfigToLocal configValue=" + configValue);
        switch (configKey) {
            case "dns_rule":
                SpUtils2.save(BaseUtil.getContext(), "HOSCloudLinkClientConfigBizFile",
                        configKey,
                        configValue);
                break;
            case "network_kit_config":
                SpUtils2.save(BaseUtil.getContext(), "HOSCloudLinkClientConfigBizFile",
                        configKey,
                        configValue);
                break;
            default:
                break;
        }
    }

    public void getRemoteConfig() {
        boolean needRefresh;
        // The new request time is written inside the same lock as the check, so concurrent callers
        // see it and at most one of them fetches per interval. A fetch that later fails still
        // leaves the time recorded, so the next attempt waits a full interval.
        synchronized (this) {
            needRefresh = isAppConfigNeedRefresh();
            if (needRefresh) {
                //保存时间
                SpUtils2.save(BaseUtil.getContext(), "HOSCloudLinkClientConfigFile",
                        "request_time", System.currentTimeMillis());
            }
        }
        CloudLog.i("ConfigManager", "getRemoteConfig. needRefresh=" + needRefresh);
        if (!needRefresh) {
            return;
        }
        List<KeyValueEntry> configList = configUseCase.getAppConfig();
        // A null list means the fetch failed, and the previously stored config is then left
        // untouched.
        if (configList == null) {
            CloudLog.e("ConfigManager", "getRemoteConfig configList==null!");
            return;
        }
        //清理旧配置
        SpUtils2.deleteAll(BaseUtil.getContext(), "HOSCloudLinkClientConfigBizFile");
        //保存配置到本地
        for (int i = 0; i < configList.size(); i++) {
            // The business file was cleared just before this loop, so keys missing from the new
            // list do not survive from an older config.
            saveConfigToLocal(configList.get(i));
        }
        //通知上层
        for (ClientConfigListener listener : clientConfigListeners) {
            listener.updateClientConfig(configList);
        }
    }

    public void registerClientConfigListener(ClientConfigListener clientConfigListener) {
        // addIfAbsent keeps a listener from being registered twice; a duplicate registration is
        // only logged.
        if (!clientConfigListeners.addIfAbsent(clientConfigListener)) {
            CloudLog.e("ConfigManager", "registerClientConfigListener contains");
        }
    }

    public void unRegisterClientConfigListener(ClientConfigListener configListener) {
        if (!clientConfigListeners.contains(configListener)) {
            CloudLog.e("ConfigManager", "registerClientConfigListener not contains");
        }
        // remove runs even when the listener was absent, and then it changes nothing.
        clientConfigListeners.remove(configListener);
    }

    /**
     * Holder class: the JVM creates INSTANCE once, on the first getInstance call, under
     * class-initialization locking.
     */
    public static class ConfigManagerHolder {
        public static final ConfigManager2 INSTANCE = new ConfigManager2();

        private ConfigManagerHolder() {
        }
    }
}
