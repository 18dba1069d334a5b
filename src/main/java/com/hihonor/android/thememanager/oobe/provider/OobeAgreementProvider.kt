/*
 * Stores and returns one OOBE agreement status through ContentProvider.call(). A write method
 * saves an int in preferences, and a query method returns it in a Bundle, with -1 meaning not
 * signed. The URI-based CRUD methods do nothing, so callers must use call() with the authority and
 * method names below.
 */
package com.hihonor.android.thememanager.oobe.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation
import unnamed.ErrorLogger
import unnamed.LogUtil2
import unnamed.PreferenceUtils

@NBSInstrumented
class OobeAgreementProvider : ContentProvider() {
    companion object {
        const val AUTHORITY: String = "com.hihonor.android.thememanager.OobeAgreementProvider"
        private const val TAG = "OobeAgreementProvider"
        const val METHOD_WRITE: String = "write_theme_oobe_sign"
        const val METHOD_QUERY: String = "query_theme_oobe_sign"
        const val KEY_STATUS = "theme_oobe_sign_status"
        const val SP_KEY = "theme_oobe_sign_status"
        const val STATUS_SIGNED = 1
        const val STATUS_NOT_SIGNED = -1
    }

    override fun onCreate(): Boolean {
        LogUtil2.info(TAG, "onCreate")
        return true
    }

    /**
     * The NBS pre and suf calls bracket the whole dispatch, so every branch returns through bundle
     * rather than returning early.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        NBSRunnableInstrumentation.preRunMethod(this)
        val bundle = when (method) {
            METHOD_WRITE -> {
                // Falls back to STATUS_NOT_SIGNED when extras is null or lacks KEY_STATUS, so a
                // write with no extras records -1.
                val status = extras?.getInt(KEY_STATUS, STATUS_NOT_SIGNED) ?: STATUS_NOT_SIGNED
                LogUtil2.info(TAG, "handleWrite status=$status")
                PreferenceUtils.writeInt(SP_KEY, status)

                null
            }
            METHOD_QUERY -> {
                // Returns -1 until a write has stored a value.
                val status = PreferenceUtils.getInt(SP_KEY, STATUS_NOT_SIGNED)
                LogUtil2.info(TAG, "handleQuery status=$status")
                Bundle().apply { putInt(KEY_STATUS, status) }
            }
            else -> {
                // Unknown methods are logged and answered with null, the same result a write
                // gives.
                ErrorLogger.log("call unknown method=", method, TAG)
                null
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this)
        return bundle
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
