/*
 * Detects screenshots by watching the external image media store and passing each detected shot to
 * registered listeners. A ContentObserver on the main looper counts change events, and every third
 * one launches an IO coroutine. That coroutine reads the newest png/jpeg row and accepts it only
 * if its path holds a screenshot keyword and it was added under two seconds ago. The result is
 * then delivered on the main thread to each listener that is still reachable. Listeners are held
 * weakly in a lazily created list, and the ContentObserver lives from the first registration until
 * the list empties.
 */
package com.hihonor.hm.h5.container.utils

import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils

import androidx.core.util.Consumer

import java.lang.ref.WeakReference
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.H5LogFacade

class ScreenShotUtil(private val appContext: Context) {
    private var contentObserver: ContentObserver? = null
    /**
     * Weak references, so a registered listener is not kept alive by this class; null whenever no
     * listener is registered.
     */
    private var observers: MutableList<WeakReference<Consumer<ScreenShotInfo>>>? = null

    class ScreenShotInfo : Parcelable {
        var path: String? = null
        var addTime: Long = 0

        constructor() {}

        constructor(path: String?, addTime: Long) {
            this.path = path
            this.addTime = addTime
        }

        /**
         * Reads fields in the same order writeToParcel writes them: path first, then addTime.
         */
        constructor(parcel: Parcel) {
            val readString = parcel.readString()
            path = readString
            this.addTime = parcel.readLong()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(path)
            parcel.writeLong(addTime)
        }

        companion object CREATOR : Parcelable.Creator<ScreenShotInfo> {

            override fun createFromParcel(parcel: Parcel): ScreenShotInfo {
                return ScreenShotInfo(parcel)
            }

            override fun newArray(size: Int): Array<ScreenShotInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Matches by equals on the referent, so a cleared reference never matches and null means the
     * listener is not registered.
     */
    private fun getConsumer(listener: Consumer<ScreenShotInfo>): WeakReference<Consumer<ScreenShotInfo>>? {
        if(observers != null) {
            for(reference in observers!!) {
                if(reference.get() == listener) {
                    return reference
                }
            }
        }
        return null
    }

    /**
     * 获取最近添加媒体库文件路径
     */
    internal fun getLatestImage(): ScreenShotInfo? {
        // Returns the newest image only if it looks like a fresh screenshot; any failure is logged
        // and yields null.
        try {
            val info = queryImages()
            if (info == null || TextUtils.isEmpty(info.path)) {
                return null
            }
            // Lower-cased so the keyword match ignores case, e.g. "Screenshots/IMG.png" matches
            // "screenshot".
            val path = info.path!!.lowercase(Locale.ROOT)
            // 判断路径是否包含截屏关键字
            val keywords = arrayOf(
                "screenshot", "screen_shot", "screen-sh", "screen shot",
                "screencapture", "screen_capture ", "screen-capture", "screen capture",
                "screencap", "screen_cap", "screen-cap", "screen cap",
                "截屏",
            )
            var isScreenShot = false
            for (keyword in keywords) {
                if (path.contains(keyword)) {
                    isScreenShot = true
                    break
                }
            }
            // DATE_ADDED is in seconds, so the clock is converted too; an image added at 1000
            // passes at 1001 (difference 1) but not at 1002.
            val currentTimeSec = System.currentTimeMillis() / 1000
            // 判断图片添加时间是否是当前时间
            if (isScreenShot && (currentTimeSec - info.addTime < 2)) {
                return info
            }
        } catch (e: Exception) {
            H5LogFacade.e("ScreenShotManager", "getLatestImage", e)
        }
        return null
    }

    /**
     * 获取最近添加媒体库文件路径
     */
    private fun queryImages(): ScreenShotInfo? {
        var cursor: Cursor? = null
        try {
            // These two values fill the two ? placeholders in order.
            val selections = arrayOf(IMAGE_EXTENSION_PNG, IMAGE_EXTENSION_JPEG)
            val projections = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED)
            val contentUri = MediaStore.Files.getContentUri("external")
            val selection = "media_type=1 AND mime_type=? or mime_type=?"
            // Descending _ID puts the most recently inserted row first, so only the first row is
            // read.
            val sortOrder = MediaStore.Images.Media._ID + " DESC"
            cursor = appContext.contentResolver.query(contentUri, projections,
                selection, selections, sortOrder)
            if (cursor == null) {
                return null
            }
            // An empty result means there is no image to report.
            if (!cursor.moveToFirst()) {
                return null
            }
            val path: String = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            val addTime = cursor
                .getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED))
            val info = ScreenShotInfo(null, 0)
            info.path = path
            info.addTime = addTime
            return info
        } catch (e: Exception) {
            H5LogFacade.e("ScreenShotManager", "queryImages", e)
        } finally {
            // Runs on every path, including the early returns, so the cursor is always closed.
            cursor?.close()
        }
        return null
    }

    private fun registerContentObserver(observer: () -> Unit) {
        // Main-looper handler makes onChange run on the main thread, so eventCount is only touched
        // there.
        val handler = Handler(Looper.getMainLooper())
        contentObserver = object : ContentObserver(handler) {
            private var eventCount = 0
            override fun onChange(selfChange: Boolean) {
                // Only every third change fires the callback: events 1 and 2 are ignored, event 3
                // fires and resets the count to 0.
                eventCount++
                if (eventCount == EVENT_COUNT_FOR_CAPTURE) {
                    observer()
                    eventCount = 0
                    H5LogFacade.d("TAG", "receive capture event")
                }
            }
        }
        // Passing true also reports changes to descendant URIs of the images collection.
        appContext.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true, contentObserver!!)
    }

    private fun unregisterContentObserver() {
        if (contentObserver != null) {
            appContext.contentResolver.unregisterContentObserver(contentObserver!!)
            contentObserver = null
        }
    }

    fun registerObserver(consumer: Consumer<ScreenShotInfo>) {
        // The list is created on first registration and again after pruneObservers has dropped it.
        observers ?: let {
            observers = ArrayList()
        }
        // Only one ContentObserver is registered, however many listeners are added.
        contentObserver ?: let {
            registerContentObserver {
                // The media query runs off the main thread, and listeners are then called on Main,
                // followed by a prune of cleared references.
                CoroutineScope(Dispatchers.IO).launch {
                    getLatestImage()?.let {
                        withContext(Dispatchers.Main) {
                            observers?.forEach { consumer ->
                                consumer.get()?.accept(it)
                            }
                            pruneObservers()
                        }
                    }
                }
            }
        }
        // Adds the listener only if an equal listener is not already held, so duplicates are
        // ignored.
        if(getConsumer(consumer)?.get()==null) {
            observers?.add(WeakReference(consumer))
        }
    }

    fun unRegisterObserver(consumer: Consumer<ScreenShotInfo>) {
        // Removing the last listener unregisters the ContentObserver through pruneObservers.
        val reference = getConsumer(consumer)
        if(observers != null) {
            reference?.let {
                observers?.remove(it)
            }
        }
        pruneObservers()
    }

    // Cleared references are dropped. The last removal unregisters the ContentObserver and drops
    // the list, so the next registration starts afresh.
    private fun pruneObservers() {
        observers?.removeAll { ref -> ref.get() == null }
        if(observers?.isEmpty() == true) {
            unregisterContentObserver()
            observers= null
        }
    }

    companion object {
        // ContentObserver的事件数量
        private const val EVENT_COUNT_FOR_CAPTURE = 3

        // 查询类型
        private const val IMAGE_EXTENSION_PNG = "image/png"
        private const val IMAGE_EXTENSION_JPEG = "image/jpeg"

        /**
         * 截屏图片日志tag
         */
        private const val TAG = "ScreenShotManager"

    }
}
