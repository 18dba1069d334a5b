/*
 * Mirrors the secure setting childmode_status as a child-mode flag and forwards each later change
 * to ChildProtectionHandler. The first refresh() reads the setting once and registers this object
 * as a ContentObserver on the setting's URI. onChange runs on the main looper's handler, re-reads
 * the value and notifies the handler. The flag is volatile, so childMode can be read from any
 * thread without the lock.
 */
package com.hihonor.android.thememanager.child

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.annotation.GuardedBy

internal class ChildModeManager(
    cxt: Context,
    private val mCpHandler: ChildProtectionHandler
) : ContentObserver(Handler(Looper.getMainLooper())) {
    private val mContext = cxt.applicationContext

    // @Volatile：Java 语言中的一个关键字修饰符，被其修饰的变量的值将不会被本地线程缓存，所有对该变量的读写都是直接
    // 操作共享内存。从而确保多个线程能正确的处理该变量。
    @Volatile
    private var mIsChildMode = false

    @GuardedBy("this")
    private var mIsInit = false

    companion object {
        private const val TAG = "ChildModeManager"
        private const val CHILD_MODE_STATUS = "childmode_status"
    }

    fun refresh() {
        synchronized(this) {
            if (!mIsInit) {
                mIsInit = true
                init()
            }
        }
    }

    private fun init() {
        printInfo(TAG, "init - current child mode: $mIsChildMode")
        // The initial read is not forwarded to the handler; only values read in onChange are.
        mIsChildMode = queryChildMode(mContext)
        printInfo(TAG, "queried child mode: $mIsChildMode")
        try {
            val uri = Settings.Secure.getUriFor(CHILD_MODE_STATUS)
            if (uri != null) {
                // Unregistering first keeps this observer from ever being registered twice on the
                // resolver.
                mContext.contentResolver.unregisterContentObserver(this)
                mContext.contentResolver.registerContentObserver(uri, false, this)
                printInfo(TAG, "ContentObserver successfully registered for uri: $uri")
            } else {
                printInfo(TAG, "Failed to get URI for setting: childmode_status")
            }
        } catch (e: SecurityException) {
            printInfo(TAG, "SecurityException when registering ContentObserver: ${e.message}")
        } catch (e: Exception) {
            printInfo(TAG, "Exception when registering ContentObserver: ${e.message}")
        }
    }

    /**
     * Only the value 1 means child mode. A missing setting yields the default -1, which reads as
     * false.
     */
    private fun queryChildMode(context: Context) =
        Settings.Secure.getInt(context.contentResolver, CHILD_MODE_STATUS, -1) == 1

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        val childMode = queryChildMode(mContext)
        printInfo(TAG, "onChange childMode=$childMode")
        mIsChildMode = childMode
        mCpHandler.onChildMode(childMode)
    }

    internal val childMode: Boolean
        get() = mIsChildMode
}
