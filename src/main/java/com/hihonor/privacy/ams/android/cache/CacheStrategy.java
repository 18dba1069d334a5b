package com.hihonor.privacy.ams.android.cache;

import android.content.Context;

import java.util.Map;

/**
 * 缓存策略接口。
 */
public interface CacheStrategy {
    /**
     * 缓存初始化方法。
     *
     * @param context 上下文
     */
    void init(Context context);

    /**
     * 根据Key，查询缓存数据。
     *
     * @param key          缓存数据的key
     * @param defaultValue 默认值，未查询到数据时返回默认值。
     * @return Object
     */
    Object get(String key, Object defaultValue);

    /**
     * 根据Key，插入缓存数据。
     *
     * @param key   缓存数据的key
     * @param value 缓存数据的value
     */
    void put(String key, Object value);

    /**
     * 根据Key，删除对应的缓存数据。
     *
     * @param key 对应key
     */
    void remove(String key);

    /**
     * 清空缓存数据。
     * <p>
     * 谨慎使用此方法，清除所有数据
     */
    void clear();

    /**
     * 获取所有缓存数据。
     *
     * @return Map 不可为空
     */
    Map<String, ?> getAll();

    /**
     * 根据Key，判断当前是否有缓存数据。
     *
     * @param key 缓存数据的key
     * @return true：已缓存key对应的value, false：未在缓存中找到要求的key
     */
    boolean contains(String key);
}
