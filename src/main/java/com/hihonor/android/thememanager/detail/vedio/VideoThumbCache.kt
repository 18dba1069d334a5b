/*
 * Generates video thumbnails on a background pool and shares each result among callers that ask
 * with the same key. Each request becomes a FutureTask kept in taskMap under its key. getThumb
 * starts or reuses that task and waits a bounded time, while syncGetThumb only reads a task that
 * has already finished. Failed, interrupted or null results remove the task so a later call starts
 * over, and clear cancels and forgets all of them.
 */
package com.hihonor.android.thememanager.detail.vedio

import android.graphics.drawable.BitmapDrawable

import com.hihonor.android.thememanager.common.MagicBabyInfo

import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import unnamed.BitmapUtils3
import unnamed.LogHelper
import unnamed.FileUtils6
import unnamed.LogUtil2
import unnamed.StringFormatter

public object VideoThumbCache {
    private const val TAG: String = "VideoThumbCache"
    /**
     * Three threads, so at most three thumbnails are generated at once and further tasks wait in
     * the queue.
     */
    private val executorService: ExecutorService =
        Executors.newFixedThreadPool(3)
    /**
     * Maps each key to its pending or finished task; a finished task holding a thumbnail stays
     * here and serves as the cache.
     */
    private val taskMap: ConcurrentHashMap<String, FutureTask<BitmapDrawable?>> =
        ConcurrentHashMap()

    /**
     * Blocks the caller up to two seconds and returns null on timeout or any failure.
     */
    public fun getThumb(path: String, localPath: String?): BitmapDrawable? {
        var bitmapDrawable: BitmapDrawable? = null
        val existingTask: FutureTask<BitmapDrawable?>? = this.taskMap[path]
        val futureTask2: FutureTask<BitmapDrawable?> =
            if (existingTask == null || existingTask.isCancelled) {
                LogUtil2.debug(
                    TAG,
                    "Creating/Re-creating FutureTask for path: $path. Existing task: $existingTask"
                )
                val futureTask =
                    FutureTask<BitmapDrawable?>(
                        Callable { generateThumb(localPath) }
                    )
                // If another thread stored a task for path first, that one is used and the new
                // task is dropped unstarted.
                val putIfAbsent: FutureTask<BitmapDrawable?>? =
                    this.taskMap.putIfAbsent(
                        path, futureTask
                    )
                // Only the caller whose task was actually stored starts it
                if (putIfAbsent == null) {
                    this.executorService.submit(futureTask)
                    futureTask
                } else {
                    putIfAbsent
                }
            } else {
                LogHelper.debug(path, "Reusing existing FutureTask for path: ", TAG)
                existingTask
            }
        try {
            // Example: generation taking 3 s gives null here after 2 s, yet the task keeps running
            // in the map, so a later call gets the thumbnail at once.
            bitmapDrawable = futureTask2.get(2, TimeUnit.SECONDS)
        } catch (e2: TimeoutException) {
            LogUtil2.warn(
                TAG,
                "getThumb timeout for path: $path",
                e2
            )
            // Returns early, so the timed-out task stays for reuse and skips the null cleanup
            // below.
            return null
        } catch (e3: InterruptedException) {
            Thread.currentThread().interrupt()
            LogUtil2.warn(
                TAG,
                "getThumb interrupted for path: $path",
                e3
            )
            futureTask2.cancel(true)
            this.taskMap.remove(path, futureTask2)
        } catch (e4: ExecutionException) {
            val task = futureTask2
            LogUtil2.warn(
                TAG,
                StringFormatter.concat(
                    "getThumb failed for path: ",
                    path,
                    ", error: ",
                    e4.cause?.message
                ),
                e4.cause
            )
            // Dropping the failed task lets the next call retry; removing by key and value leaves
            // a newer task for the same path alone.
            this.taskMap.remove(path, task)
        } catch (e5: Exception) {
            LogUtil2.warn(
                TAG,
                StringFormatter.concat(
                    "getThumb unexpected error for path: ",
                    path,
                    ", error: ",
                    e5.message
                ),
                e5
            )
            futureTask2.cancel(true)
            this.taskMap.remove(path, futureTask2)
        }
        // A null thumbnail is not kept, so the next request generates again.
        if (bitmapDrawable == null && this.taskMap.containsKey(path) && this.taskMap[path] == futureTask2) {
            LogUtil2.debug(
                TAG,
                "getThumb result is null for path: $path, removing from cache."
            )
            this.taskMap.remove(path, futureTask2)
        }
        return bitmapDrawable
    }

    /**
     * Keys the cache by cover URL and generates from the local preview video for it; null info or
     * a null cover URL gives null.
     */
    public fun getThumb(magicBabyInfo: MagicBabyInfo?): BitmapDrawable? {
        if (magicBabyInfo?.coverUrl == null) {
            return null
        }
        val str: String = magicBabyInfo.coverUrl
        val localPath: String? = magicBabyInfo.onlinePreviewVideoLocalPath(str)
        return getThumb(
            magicBabyInfo.coverUrl,
            localPath
        )
    }

    /**
     * An empty path or a file that does not exist is passed on as null.
     */
    private fun generateThumb(str: String?): BitmapDrawable? {
        var file = str
        if (str == null || str.isEmpty() || !FileUtils6.isFileExist(str)) {
            file = null
        }
        LogUtil2.debug(
            TAG,
            "Starting thumb generation for path: $file in background."
        )
        return BitmapUtils3.getVideoThumbDrawable(file, 0, 0)
    }

    /**
     * Cancelling interrupts running tasks; callers still waiting in getThumb then get null.
     */
    public fun clear() {
        LogUtil2.debug(TAG, "Clearing VideoThumbCache, cancelling " + taskMap.size + " tasks.")
        val it: Iterator<FutureTask<BitmapDrawable?>> =
            taskMap.values.iterator()
        while (it.hasNext()) {
            it.next().cancel(true)
        }
        taskMap.clear()
    }

    /**
     * Never blocks and never starts generation: it returns a thumbnail only from a task that
     * finished uncancelled, so it gives null before getThumb has run for that cover URL.
     */
    public fun syncGetThumb(magicBabyInfo: MagicBabyInfo?): BitmapDrawable? {
        if (magicBabyInfo?.coverUrl == null) {
            return null
        }
        var bitmapDrawable: BitmapDrawable? = null
        val futureTask: FutureTask<BitmapDrawable?>? =
            taskMap[magicBabyInfo.coverUrl]
        if (futureTask != null) {
            try {
                if (futureTask.isDone && !futureTask.isCancelled) {
                    // The task is done, so a zero timeout returns at once; a failed task throws
                    // here instead.
                    bitmapDrawable = futureTask.get(0, TimeUnit.SECONDS)
                }
            } catch (e2: Exception) {
                val str = magicBabyInfo.coverUrl
                LogUtil2.warn(
                    TAG,
                    StringFormatter.concat(
                        "syncGetThumb failed for path: ",
                        str,
                        ", error: ",
                        e2.message
                    ),
                    e2
                )
                futureTask.cancel(true)
                taskMap.remove(magicBabyInfo.coverUrl, futureTask)
            }
        }
        return bitmapDrawable
    }
}
