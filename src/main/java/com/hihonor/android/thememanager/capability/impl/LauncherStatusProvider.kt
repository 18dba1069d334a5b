/*
 * Keeps one process-wide flag in the companion object that is written and read only through
 * call(). The table operations (query, insert, update, delete, getType) do nothing and return null
 * or 0. A notify call stores the flag and then signals the observers of URI, which can read the
 * new value back with the get method.
 */
package com.hihonor.android.thememanager.capability.impl

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

/**
 * Holds whether the launcher is in the foreground: "notify_launcher_status" stores the flag sent
 * under key_notify_launcher_status and tells the observers of [URI]; "get_launcher_status" reads
 * it back.
 */
class LauncherStatusProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        return when (method) {
            METHOD_NOTIFY -> {
                // A missing bundle or a missing key stores false.
                launcherForeground = extras?.getBoolean(KEY_STATUS, false) ?: false
                // The flag is stored first, so an observer that reads it back after this signal
                // already sees the new value.
                context?.contentResolver?.notifyChange(URI, null)
                null
            }
            // Each read returns a new Bundle holding the current value under the same key the
            // notify call uses.
            METHOD_GET -> Bundle().apply { putBoolean(KEY_STATUS, launcherForeground) }
            else -> super.call(method, arg, extras)
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    companion object {
        private const val METHOD_NOTIFY = "notify_launcher_status"
        private const val METHOD_GET = "get_launcher_status"
        private const val KEY_STATUS = "key_notify_launcher_status"

        @JvmField
        val URI: Uri = Uri.parse("content://com.hihonor.android.thememanager.LauncherStatusProvider")

        /**
         * Volatile because calls from other processes arrive on binder threads, so a write on one
         * thread must be visible to reads on another.
         */
        @Volatile
        private var launcherForeground = false
    }
}
