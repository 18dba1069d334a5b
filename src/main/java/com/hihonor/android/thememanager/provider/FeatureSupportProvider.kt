package com.hihonor.android.thememanager.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation

import unnamed.LogUtil

@NBSInstrumented
class FeatureSupportProvider : ContentProvider() {

    /**
     * Handle calls from other applications.
     *
     * @param method The method name to call.  Opaque to framework, but should not be {@code null}.
     * @param arg    A String argument to the method, or {@code null}.
     * @param extras A Bundle containing additional information for the caller, or {@code null}.
     * @return A Bundle mapping from String keys to values, or {@code null}.
     **/
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Must stay paired with sufRunMethod below. A return from inside the when would skip the
        // closing call.
        NBSRunnableInstrumentation.preRunMethod(this)
        val bundle = when (method) {
            METHOD_GET_MAGIC_BABY_SUPPORT -> {
                Bundle().apply {
                    val magicBabySupport = AgreeRepo.isMagicBabySupport()
                    this.putBoolean(KEY_MAGIC_BABY_SUPPORT, magicBabySupport)
                    LogUtil.info(TAG, " METHOD_GET_MAGIC_BABY_SUPPORT call result=$magicBabySupport")
                }
            }
            // This is always reported as supported. Nothing is checked at call time.
            METHOD_GET_RESOURCE_DETAILS_SUPPORT -> {
                Bundle().apply {
                    this.putBoolean(KEY_RESOURCE_DETAILS_SUPPORT, true)
                }
            }
            else -> {
                // Unknown method names fall through to ContentProvider's default, which returns
                // null.
                super.call(method, arg, extras)
            }
        }
        NBSRunnableInstrumentation.sufRunMethod(this)
        return bundle
    }

    /**
     * Returning true lets the provider load. Only call() serves data, and the query, insert,
     * update and delete stubs return null or 0.
     */
    override fun onCreate(): Boolean = true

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
        const val METHOD_GET_MAGIC_BABY_SUPPORT = "get_magic_baby_support"

        const val METHOD_GET_RESOURCE_DETAILS_SUPPORT = "get_resource_details_support"

        const val KEY_MAGIC_BABY_SUPPORT = "magic_baby_support"

        const val KEY_RESOURCE_DETAILS_SUPPORT = "resource_details_support"

        private const val TAG = "FeatureSupportProvider"

        private const val AUTH = "com.hihonor.android.thememanager.capability.MagicBabySupportProvider"

        /**
         * Callers pass this URI with a METHOD_ constant to call() and read back the matching KEY_
         * boolean.
         */
        val URI: Uri = Uri.parse("content://$AUTH")
    }
}
