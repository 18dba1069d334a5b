/*
 * Exposes a content provider whose only working entry point is call: every call first reports a
 * cold startup when the caller passes a package check, then forwards whitelisted method names to
 * ServerManager.call and returns its Bundle or null. The URI-based operations are stubs that log
 * and return null or zero.
 */
package com.hihonor.android.thememanager.support

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics
import com.hihonor.android.thememanager.support.server.ServerManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.LogUtil2

@NBSInstrumented
class ThirdNoLimitContentProvider : ContentProvider() {
    companion object {
        private const val TAG = "ThirdNoLimitContentProvider"

        // 不受限制的方法白名单
        private val noLimitMethodWhiteList = arrayListOf(
            "query_support_widget"
        )
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Reporting runs before the whitelist check, so calls to rejected methods are still
        // counted as startups.
        if (AppStartupStatics.checkCallingPackage(this, context)) {
            AppStartupStatics.reportColdStartup(this, "$callingPackage::$method")
        }
        // Any name outside the whitelist, such as a misspelled method, returns null without ever
        // reaching ServerManager.
        if (!noLimitMethodWhiteList.contains(method)) {
            return null
        }
        // A null result means ServerManager did not handle the method, so it is logged as unknown
        // below.
        val result = ServerManager.call(this, method, arg, extras)
        if (result != null) {
            return result
        }
        LogUtil2.warn(TAG, "call unknown method=$method,arg=$arg")
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        LogUtil2.debug(TAG, "delete uri=$uri, not support")
        return 0
    }

    override fun getType(uri: Uri): String? {
        LogUtil2.debug(TAG, "getType uri=$uri, not support")
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        LogUtil2.debug(TAG, "insert uri=$uri, not support")
        return null
    }

    /**
     * Returning true tells Android the provider loaded, since call needs no setup first.
     */
    override fun onCreate(): Boolean {
        LogUtil2.info(TAG, "onCreate")
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        LogUtil2.debug(TAG, "query uri=$uri, not support")
        return null
    }

    /**
     * Returns 0 rows affected because this provider serves no table data.
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        LogUtil2.debug(TAG, "update uri=$uri not support")
        return 0
    }

}
