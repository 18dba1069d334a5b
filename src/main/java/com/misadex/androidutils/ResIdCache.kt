/*
 * Looks up drawable and mipmap IDs by name at runtime and keeps each result in a process-wide map.
 */
package com.misadex.androidutils

import android.content.Context

/**
 * 以下工具类适用于动态加载资源文件
 */
object ResIdCache {

    private val cache = mutableMapOf<String, Int>()

    private fun getResId(context: Context, name: String, type: String): Int {
        // A blank name returns 0 without touching the cache.
        if (name.isBlank()) return 0
        // The key joins type and name, as in "drawable:ic_logo". A missing resource resolves to 0,
        // and that 0 is cached too.
        val key = "$type:$name"
        return cache.getOrPut(key) {
            context.resources.getIdentifier(name, type, context.packageName)
        }
    }

    fun getDrawableResId(context: Context, name: String): Int = getResId(context, name, "drawable")

    fun getMipmapResId(context: Context, name: String): Int = getResId(context, name, "mipmap")

}
