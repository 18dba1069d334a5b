/*
 * Implements the cache on MMKV, keeping values of five boxed types under one store id. The
 * constructor only chooses single- or multi-process mode. init starts MMKV with the context and
 * opens the store. Every other method first checks that the store exists, and before init it logs
 * and returns null, false or an empty map.
 */
package com.hihonor.privacy.ams.android.cache;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

import unnamed.AmsLogger;

/**
 * 使用Mmkv实现缓存策略类。
 */
public class MmkvCacheStrategy implements CacheStrategy {
    private static final String FILE_NAME = "Privacy_Ams_SDK_MMKV_Cache";
    private static final String TAG = "MmkvCacheStrategy";
    private static final String msg = "mmkv cannot be null";
    /**
     * Static, so all instances share it; each init call reassigns it, whichever instance makes the
     * call.
     */
    private static MMKV mmkv;
    private final boolean useMultiProcessMode;

    /**
     * 构造方法。
     *
     * @param useMultiProcessMode 是否使用多进程模式
     */
    public MmkvCacheStrategy(boolean useMultiProcessMode) {
        this.useMultiProcessMode = useMultiProcessMode;
    }

    @Override
    public void init(Context context) {
        MMKV.initialize(context);
        if (useMultiProcessMode) {
            mmkv = MMKV.mmkvWithID(FILE_NAME, MMKV.MULTI_PROCESS_MODE);
        } else {
            mmkv = MMKV.mmkvWithID(FILE_NAME, MMKV.SINGLE_PROCESS_MODE);
        }

    }

    @Override
    public Object get(String key, Object defaultValue) {
        if (mmkv == null) {
            AmsLogger.e(TAG, "get:  " + msg);
            return null;
        }
        // The type of defaultValue picks the decoder: for example, get("k", 0) decodes an int with
        // 0 as the fallback. A null default or another type such as Double returns null without
        // reading.
        if (defaultValue instanceof String) {
            return mmkv.decodeString(key, (String)defaultValue);
        }

        if (defaultValue instanceof Integer) {
            return mmkv.decodeInt(key, (Integer)defaultValue);
        }

        if (defaultValue instanceof Boolean) {
            return mmkv.decodeBool(key, (Boolean)defaultValue);
        }

        if (defaultValue instanceof Float) {
            return mmkv.decodeFloat(key, (Float)defaultValue);
        }

        if (defaultValue instanceof Long) {
            return mmkv.decodeLong(key, (Long)defaultValue);
        }

        return null;
    }

    @Override
    public void put(String key, Object value) {
        if (mmkv == null) {
            AmsLogger.e(TAG, "put: " + msg);
            return;
        }
        if (value instanceof String) {
            mmkv.encode(key, (String)value);
            return;
        }

        if (value instanceof Integer) {
            mmkv.encode(key, (Integer)value);
            return;
        }

        if (value instanceof Boolean) {
            mmkv.encode(key, (Boolean)value);
            return;
        }

        if (value instanceof Float) {
            mmkv.encode(key, (Float)value);
            return;
        }

        if (value instanceof Long) {
            mmkv.encode(key, (Long)value);
            return;
        }
        // Any other type is stored as its toString text, so it reads back only through a String
        // default; a null value throws NullPointerException here.
        mmkv.encode(key, value.toString());
    }

    @Override
    public void remove(String key) {
        if (mmkv == null) {
            AmsLogger.e(TAG, "remove:  " + msg);
            return;
        }
        mmkv.remove(key);
    }

    @Override
    public void clear() {
        if (mmkv == null) {
            AmsLogger.e(TAG, "clear:  " + msg);
            return;
        }
        mmkv.clearAll();
    }

    @Override
    public Map<String, ?> getAll() {
        if (mmkv == null) {
            AmsLogger.e(TAG, "getAll:  " + msg);
            return new HashMap<>();
        }
        Map<String, Object> ret = new HashMap<>();
        String[] keyHashSet = mmkv.allKeys();
        if (null == keyHashSet) {
            return ret;
        }

        // Each key's type is guessed by probing in this order: string, int, boolean, long, float,
        // double, and the first probe that differs from its sentinel wins. An int equal to
        // Integer.MIN_VALUE falls through to later probes, and the boolean step matches only true.
        for (String s : keyHashSet) {
            if (contains(s)) {
                if (mmkv.decodeString(s) != null) {
                    ret.put(s, mmkv.decodeString(s));
                } else if (mmkv.decodeInt(s, Integer.MIN_VALUE) != Integer.MIN_VALUE) {
                    ret.put(s, mmkv.decodeInt(s));
                } else if (mmkv.decodeBool(s)) {
                    ret.put(s, mmkv.decodeBool(s));
                } else if (mmkv.decodeLong(s, Long.MIN_VALUE) != Long.MIN_VALUE) {
                    ret.put(s, mmkv.decodeLong(s));
                } else if (mmkv.decodeFloat(s, Float.MIN_VALUE) != Float.MIN_VALUE) {
                    ret.put(s, mmkv.decodeFloat(s));
                } else if (mmkv.decodeDouble(s, Double.MIN_VALUE) != Double.MIN_VALUE) {
                    ret.put(s, mmkv.decodeDouble(s));
                }
            }
        }

        return ret;
    }

    @Override
    public boolean contains(String key) {
        if (mmkv == null) {
            AmsLogger.e(TAG, "contains:  " + msg);
            return false;
        }
        return mmkv.contains(key);
    }

}
