package quaviZa;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;

/**
 * 埋点sdk api
 */
public interface TrackerSdkApi {
    /**
     * 初始化 埋点SDK
     */
    void initSdk();

    /**
     * 上报事件
     *
     * @param eventType 事件类型
     * @param eventId  事件值
     * @param trackMap  业务埋点
     */
    void trackEvent(int eventType, @NonNull String eventId, @NonNull LinkedHashMap<String, String> trackMap);
}
