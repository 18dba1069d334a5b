// Stand-in for the vendor network framework's analytics record (com.hihonor.framework.common.hianalytics):
// an ordered key/value event record.
package com.hihonor.framework.common.hianalytics;

import java.util.LinkedHashMap;

public class HianalyticsBaseData {
    private final LinkedHashMap<String, String> data = new LinkedHashMap<>();

    public HianalyticsBaseData put(String key, String value) {
        if (key != null && value != null) {
            data.put(key, value);
        }
        return this;
    }

    public HianalyticsBaseData put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public String get(String key) {
        return data.get(key);
    }

    public LinkedHashMap<String, String> get() {
        return new LinkedHashMap<>(data);
    }
}
