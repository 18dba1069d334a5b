package unnamed;

import java.util.Map;

public  class MapUtils {
    /**
     * @param map 容器
     * @param key key
     * @param defaultValue defaultValue
     * @return key 对应的值，不存在时为 defaultValue
     */
    public static Object getOrDefault(Map<String, Object> map, String key, String defaultValue) {
        Object value = map.get(key);

        // Missing keys and keys mapped to null both give defaultValue. A null map throws.
        if (value == null) {
            value = defaultValue;
        }

        return value;
    }
}
