package unnamed;

import java.util.Map;

/**
 * Sink for named events; each call carries one key and string parameters.
 */
public interface AnalyticsReporter {

    /**
     * 上报事件
     *
     * @param key 事件键值
     * @param map 事件参数
     */
    void report(String key, Map<String, String> map);
}
