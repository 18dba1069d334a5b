/*
 * Keeps one DiskLruCache per directory name under the app's cache directory, each opened with one
 * value per entry and a 20 MiB limit, and wraps reads, writes and removals so exceptions are
 * logged instead of thrown. Callers first get a cache from open(dir), which reuses a stored
 * instance while it is still open, then pass it to getInputStream, saveStream, saveBufferedStream,
 * remove or clear. closeAll closes every stored cache and empties the map. Every failure message
 * is logged base64-encoded.
 */
package com.hihonor.android.thememanager.logic.web.tool

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.box.base64Encode
import com.hihonor.android.thememanager.app.ThemeManagerApp
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import okhttp3.internal.closeQuietly
import com.jakewharton.disklrucache.DiskLruCache
import unnamed.LogUtil

/**
 * 20 * 1024 * 1024 = 20,971,520 bytes, passed as the maxSize of every cache opened here.
 */
private const val CACHE_MAX_SIZE = 20 * 1024 * 1024
private const val VALUE_COUNT = 1
private const val BUFFER = 1024

object LruCacheManager {
    private const val TAG = "LruCacheManager"
    /**
     * Keyed by the dir string given to open; entries are removed only by closeAll.
     */
    private val caches: MutableMap<String, DiskLruCache> = mutableMapOf()
    const val maxCacheSize = CACHE_MAX_SIZE

    private fun getDiskCacheDir(uniqueName: String): File {
        // The result is <canonical cacheDir>/<uniqueName>, so a name containing separators gives a
        // nested directory.
        val canonicalPath = ThemeManagerApp.app.cacheDir.canonicalPath
        return File(canonicalPath + File.separator + uniqueName)
    }

    /**
     * DiskLruCache.delete closes the cache and removes its files; the map entry stays, but open
     * sees it is closed and opens a fresh one.
     */
    fun clear(cache: DiskLruCache?) {
        kotlin.runCatching {
            cache?.delete()
        }.onFailure {
            LogUtil.error(TAG, "clear Error " + it.message.base64Encode())
        }
    }

    /**
     * If one close throws, the loop stops and caches.clear is skipped, leaving the map as it was.
     */
    fun closeAll() {
        kotlin.runCatching {
            val it = caches.iterator()
            while (it.hasNext()) {
                val next = it.next()
                next.value.close()
            }
            caches.clear()
        }.onFailure {
            LogUtil.error(TAG, "closeAll Error " + it.message.base64Encode())
        }
    }

    /**
     * Returns null when the cache is null, the key has no readable entry, or reading throws; the
     * caller owns and must close the returned stream.
     */
    fun getInputStream(cache: DiskLruCache?, key: String?, index: Int = 0): InputStream? {
        kotlin.runCatching {
            val snapshot: DiskLruCache.Snapshot? = cache?.get(key)
            // runCatching is inline, so this return leaves getInputStream directly with the
            // snapshot's stream.
            return snapshot?.getInputStream(index)
        }.onFailure {
            LogUtil.error(TAG, "getInputStream Error " + it.message.base64Encode())
        }
        return null
    }

    fun open(dir: String): DiskLruCache? {
        var cache: DiskLruCache? = null
        // A closed cache, for example after clear, falls through and is replaced in the map.
        if (caches.contains(dir) && caches[dir] != null && !caches[dir]!!.isClosed) {
            cache = caches[dir]
            return cache
        }
        kotlin.runCatching {
            val file = getDiskCacheDir(dir)
            if (!file.exists()) {
                file.mkdirs()
            }
            // App version 1 and one value per entry, so index 0 is the only valid index for reads
            // and writes.
            cache = DiskLruCache.open(file, 1, 1, CACHE_MAX_SIZE.toLong())
            // If creating or opening throws, cache stays null and open returns null.
            caches[dir] = cache!!
        }.onFailure {
            LogUtil.error(TAG, "open Error " + it.message.base64Encode())
        }
        return cache
    }

    /**
     * Returns false when the cache is null, no entry was removed, or removal throws.
     */
    fun remove(cache: DiskLruCache?, key: String?): Boolean {
        var result = false
        kotlin.runCatching {
            result = cache?.remove(key) ?: false
        }.onFailure {
            LogUtil.error(TAG, "remove Error " + it.message.base64Encode())
        }
        return result
    }

    /**
     * Copies value into the entry with 8 KiB buffers and returns true only if commit completes.
     * block gets 0 before copying, then each read count including the final -1.
     */
    fun saveBufferedStream(
        cache: DiskLruCache?,
        key: String?,
        value: InputStream,
        index: Int = 0,
        block: (read: Int) -> Unit
    ): Boolean {
        var result = true
        val buffer = ByteArray(BUFFER * 8)
        var input: BufferedInputStream? = null
        var output: BufferedOutputStream? = null
        var read = 0
        var edit: DiskLruCache.Editor? = null

        kotlin.runCatching {
            edit = cache?.edit(key)
            block(0)
            input = BufferedInputStream(value, BUFFER * 8)
            output = BufferedOutputStream(edit?.newOutputStream(index), BUFFER * 8)
            // Example: a 20,000-byte stream whose reads fill the buffer gives block(8192),
            // block(8192), block(3616), block(-1).
            while (-1 != input!!.read(buffer).also { read = it; block(it) }) {
                output!!.write(buffer, 0, read)
            }
            output!!.flush()
            edit?.commit()
            cache?.flush()
        }.onFailure {
            result = false
            // Discards a partly written entry so no incomplete value stays in the cache.
            edit?.abortUnlessCommitted()
            LogUtil.error(TAG, "saveBufferedStream Error " + it.message.base64Encode())
        }.also {
            // Runs on success and failure; closing input also closes the caller's value stream.
            input?.let {
                it.closeQuietly()
            }
            output?.let {
                it.closeQuietly()
            }
        }
        return result
    }

    /**
     * Unbuffered 1 KiB copy with no result or progress callback; unlike saveBufferedStream it
     * leaves value open.
     */
    fun saveStream(cache: DiskLruCache?, key: String?, value: InputStream, index: Int = 0) {
        var outputStream: OutputStream? = null
        val read = ByteArray(BUFFER)
        var length = 0
        var edit: DiskLruCache.Editor? = null
        kotlin.runCatching {
            edit = cache?.edit(key)
            outputStream = edit?.newOutputStream(index)
            while (-1 != value.read(read).also { length = it }) {
                outputStream?.write(read, 0, length)
            }
            edit?.commit()
            cache?.flush()
        }.onFailure {
            edit?.abortUnlessCommitted()
            LogUtil.error(TAG, "saveStream Error " + it.message.base64Encode())
        }.also {
            outputStream?.closeQuietly()
        }
    }
}
