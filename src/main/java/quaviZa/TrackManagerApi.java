package quaviZa;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;

/**
 * TrackManagerImpl adds entries to trackMap, so pass a map that may be modified.
 */
public interface TrackManagerApi {
    /**
     * 初始化统计SDK
     */
    void initTrackerSDK();

    /**
     * 事件上报
     *
     * @param eventType 事件类型
     * @param eventId 事件值
     * @param trackMap 业务数据
     */
    void trackEvent(int eventType, @NonNull String eventId, @NonNull LinkedHashMap<String, String> trackMap);
}
