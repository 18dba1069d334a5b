/*
 * Enumerates the connection kinds a network check can report, cellular split by generation.
 */
package com.hihonor.hm.filetransferapi.util.network;

/**
 * <p>网络类型枚举</p>
 * <p>当前连接的网络类型，无网络时为 TYPE_NONE</p>
 */
public enum NetType {
    TYPE_NONE,
    TYPE_WIFI,
    TYPE_2G,
    TYPE_3G,
    TYPE_4G,
    TYPE_5G,
    TYPE_OTHER
}
