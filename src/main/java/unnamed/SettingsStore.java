/*
 * Contract for reading and writing app-level settings, mostly as getter and setter pairs. It also
 * covers init(Context), access to two ConfigStore instances, task posting, event recording, cache
 * clearing and a JSONObject view of the settings. Nothing here fixes storage, threading or default
 * values.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface SettingsStore {

    /**
     * deviceId must not be null, but getDeviceId may still return null, so callers must check it.
     */
    void setDeviceId(@NonNull String deviceId);

    @Nullable
    String getDeviceId();

    void setLaunchCount(int count);

    int getLaunchCount();

    void setLastVersionCode(int code);

    long getInstallTime();

    void setInstallTime(long timeMs);

    String getRegion();

    void setRegion(String country);

    boolean isFirstLaunch();

    void setFirstLaunch(boolean flag);

    String getLanguage();

    void setLanguage(String language);

    String getThemeId();

    void setThemeId(String themeName);

    boolean isAutoUpdate();

    void setAutoUpdate(boolean enabled);

    int getWallpaperMode();

    void setWallpaperMode(int mode);

    int getCacheSize();

    void setCacheSize(int sizeMB);

    void init(Context context);

    void setNotificationsEnabled(boolean enabled);

    boolean isNotificationsEnabled();

    void setDarkMode(boolean dark);

    boolean isDarkMode();

    void setFontScale(int percent);

    int getFontScale();

    void setServerUrl(String url);

    /**
     * Two separate stores are exposed, one named as the fallback; callers choose which one they
     * read.
     */
    ConfigStore getConfigStore();

    ConfigStore getFallbackStore();

    void postTask(Runnable task);

    void setTimeout(long timeoutMs);

    long getTimeout();

    void setRetryCount(int count);

    int getRetryCount();

    void setLastSyncTime(long timeMs);

    long getLastSyncTime();

    void recordEvent(String category, String action, boolean vip);

    JSONObject getSettingsJson();

    void clearCache();

    String getAuthToken();

    void setAuthToken(String token);

    void setDebugMode(boolean enabled);

    boolean isDebugMode();

    void setVipEnabled(boolean enabled);

    boolean isVipEnabled();
}
