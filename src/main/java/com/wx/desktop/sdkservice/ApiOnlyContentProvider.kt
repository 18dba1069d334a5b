/*
 * A ContentProvider base whose data operations do nothing: onCreate reports success, query,
 * getType and insert return null, and delete and update report zero rows. Subclasses expose their
 * behaviour only through the methods they override themselves, such as call().
 */
package com.wx.desktop.sdkservice

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * 仅作为对外提供的ContentProvider接口
 */
abstract class ApiOnlyContentProvider : ContentProvider() {
    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri,
        projection: Array<out String?>?,
        selection: String?,
        selectionArgs: Array<out String?>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String?>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String?>?
    ): Int = 0
}
