/*
 * Holds a fixed table from weather type codes, written as decimal strings "0" through "24", to
 * weather names in Chinese, built once when the class loads.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Weather types
 */
public class WeatherTypes {
    /** mapping weather type code to weather name. */
    public static final Map<String, String> WEATHER_TYPE_MAP;

    static {
        // Keys are strings, so an int code must be converted first, e.g. 7 becomes "7". An unknown
        // code such as "25" gets null from get.
        Map<String, String> map = new HashMap<String, String>();
        map.put("0", "晴");
        map.put("1", "多云");
        map.put("2", "阴");
        map.put("3", "雾");
        map.put("4", "特大暴雨");
        map.put("5", "大暴雨");
        map.put("6", "暴雨");
        map.put("7", "雷阵雨");
        map.put("8", "阵雨");
        map.put("9", "大雨");
        map.put("10", "中雨");
        map.put("11", "小雨");
        map.put("12", "雨夹雪");
        map.put("13", "暴雪");
        map.put("14", "阵雪");
        map.put("15", "大雪");
        map.put("16", "中雪");
        map.put("17", "小雪");
        map.put("18", "强沙尘暴");
        map.put("19", "沙尘暴");
        map.put("20", "沙尘");
        map.put("21", "扬沙");
        map.put("22", "冰雹");
        map.put("23", "浮尘");
        map.put("24", "霾");
        // Wrapping makes the shared map read-only: put or remove on WEATHER_TYPE_MAP throws
        // UnsupportedOperationException, and the local HashMap is referenced nowhere else.
        WEATHER_TYPE_MAP = Collections.unmodifiableMap(map);
    }
}
