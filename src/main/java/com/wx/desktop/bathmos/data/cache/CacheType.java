package com.wx.desktop.bathmos.data.cache;

/**
 * 缓存的类型
 */
public enum CacheType {
    // 一般的缓存
    NORMAL,
    // 强制缓存
    FORCE
}
