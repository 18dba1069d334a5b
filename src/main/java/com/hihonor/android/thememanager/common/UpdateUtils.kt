/*
 * Queries an update content provider about this app and drives the update from its answer.
 * queryAppUpdateInfo calls the provider at UPDATE_AUTHORITY with a method name and the caller's
 * bundle, turns the returned bundle into an UpdateInfo, and hands it to a callback on the main
 * thread. updateAndInstallApp takes such an UpdateInfo and either starts the install at once or
 * shows a dialog whose update button does so. The install request reuses the same provider call
 * under the install method name. themeAppPackageInfo builds a bundle with this app's version and
 * package name under the same keys.
 */
package com.hihonor.android.thememanager.common

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import unnamed.CommonHelper
import unnamed.ErrorLogger
import unnamed.LogUtil
import unnamed.LogHelper
import unnamed.MainThreadPoster
import unnamed.UpdateInfo

/**
 * 升级检测跟下载工具类
 */
object UpdateUtils {
    /**
     * Flag strings from the provider count as true only when they equal this value exactly, so
     * "y", "N" or a missing key all give false.
     */
    const val UPDATE_FORCE_ABLE = "Y"

    /**
     * This and UPDATE_RESULT_NET_ERROR are the result codes that startAppUpdateAndInstall reports
     * as failure; every other code counts as success.
     */
    const val UPDATE_RESULT_ERROR_PARAMS = 2

    const val UPDATE_RESULT_NET_ERROR = 4

    private const val TAG = "UpdateUtils"

    /**
     * These keys are shared by both directions: parsing the provider's reply and building the
     * request bundles.
     */
    private const val VERSION_CODE = "versionCode"

    private const val VERSION_NAME = "versionName"

    private const val RESULT_CODE = "resultCode"

    private const val APK_SIZE = "apkSize"

    private const val DESC = "desc"

    private const val NEED_UPDATE = "needUpdate"

    private const val FORCE = "force"

    /**
     * Method names passed as the method argument of ContentResolver.call, selecting which provider
     * operation runs.
     */
    private const val METHOD_APP_UPDATE_AND_INSTALL = "startAppUpdateAndInstall"

    private const val METHOD_QUERY_APP_UPDATE_INFO = "queryAppUpdateInfo"

    private const val PACKAGE_NAME = "packageName"

    private val UPDATE_AUTHORITY = ThemeHelper.getString(2132019667)

    /**
     * Appends an event parameter to the resource deeplink; openUpdateManagerApp parses this string
     * as the Uri of a browsable intent.
     */
    private val UPDATE_MANAGER_DEEPLINK =
        CommonHelper.concat(ThemeHelper.getString(2132019668), "&event=1")

    /**
     * update detail action
     */
    fun startAppUpdateAndInstall(
        context: Context,
        requestBundle: Bundle?,
        onUpdateAndInstallListener: (result: Boolean) -> Unit,
    ) {
        // Runs the same provider call as a query, but under the install method name. For example,
        // a reply with resultCode 4 gives false, while a reply without a resultCode defaults to 1
        // and gives true.
        queryAppUpdateInfo(context, requestBundle, METHOD_APP_UPDATE_AND_INSTALL) { info ->
            val result = info != null && requestBundle != null
                    && UPDATE_RESULT_ERROR_PARAMS != info.resultCode
                    && UPDATE_RESULT_NET_ERROR != info.resultCode
            onUpdateAndInstallListener(result)
        }
    }

    /**
     * query update bundle from change provider
     */
    fun queryAppUpdateInfo(
        context: Context,
        requestBundle: Bundle?,
        check: String = METHOD_QUERY_APP_UPDATE_INFO,
        listener: (result: UpdateInfo?) -> Unit,
    ) {
        // The provider call runs on a MainThreadPoster worker. The listener is always invoked on the
        // main thread, with null when the call throws IllegalArgumentException or
        // NullPointerException.
        MainThreadPoster.post {
            try {
                val uri: Uri = Uri.parse(UPDATE_AUTHORITY)
                val queryResult = context.contentResolver.call(uri, check, null, requestBundle)
                // A null reply from the provider still yields a non-null UpdateInfo holding the
                // class defaults, so the listener gets null only from the catch branches.
                val updateInfo = buildUpdateInfoFromBundle(queryResult)
                MainThreadPoster.postInMainThread { listener(updateInfo) }
            } catch (illegalEx: IllegalArgumentException) {
                MainThreadPoster.postInMainThread { listener(null) }
                // The listener is posted before logging, so the caller is notified even if logging
                // is slow.
                LogHelper.logConcat("queryAppUpdateInfo ：cause" + "Exception : ", LogUtil.printException(illegalEx), TAG)
            } catch (nullEx: NullPointerException) {
                MainThreadPoster.postInMainThread { listener(null) }
                LogHelper.logConcat("queryAppUpdateInfo ：cause" + "Exception : ", LogUtil.printException(nullEx), TAG)
            }
        }
    }

    /**
     * Missing keys fall back to resultCode 1, apkSize -1 and empty strings. A null bundle leaves
     * every field at UpdateInfo's own defaults.
     */
    private fun buildUpdateInfoFromBundle(bundle: Bundle?) = UpdateInfo().apply {
        if (bundle != null) {
            resultCode = bundle.getInt(RESULT_CODE, 1)
            versionCode = bundle.getString(VERSION_CODE, "")
            versionName = bundle.getString(VERSION_NAME, "")
            apkSize = bundle.getLong(APK_SIZE, -1)
            desc = bundle.getString(DESC, "")
            needUpdate = TextUtils.equals(bundle.getString(NEED_UPDATE, ""), UPDATE_FORCE_ABLE)
            force = TextUtils.equals(bundle.getString(FORCE, ""), UPDATE_FORCE_ABLE)
        }
    }

    /**
     * Carries only the version fields; goUpdateAndInstall adds the package name afterwards.
     */
    private fun buildBundleFromUpdateInfo(updateInfo: UpdateInfo?) = Bundle().also {
        if (updateInfo != null) {
            it.putString(VERSION_CODE, updateInfo.versionCode)
            it.putString(VERSION_NAME, updateInfo.versionName)
        }
    }

    /**
     * Does nothing unless both the dialog view and the info are present.
     */
    private fun initAppUpdateUI(updateDlg: View?, updateInfo: UpdateInfo?) {
        if (updateInfo == null || updateDlg == null) {
            return
        }
        val version = updateDlg.findViewById<TextView>(R.id.version)
        val versionSize = updateDlg.findViewById<TextView>(R.id.version_size)
        val content = updateDlg.findViewById<TextView>(R.id.content)
        val updateTip = updateDlg.findViewById<TextView>(R.id.update_tip)
        version.text = updateInfo.versionName
        // apkSize is turned into a readable size text such as "1.50 MB" using the application
        // context.
        versionSize.text = Formatter.formatFileSize(ThemeManagerApp.getApp(), updateInfo.apkSize)
        content.text = updateInfo.desc
        // A forced update shows the installer hint, since cancelling it closes the app; otherwise
        // it shows the cancel-confirm hint.
        val tip = if (updateInfo.force) {
            R.string.version_update_installer_hint
        } else R.string.version_update_canceconfirm
        updateTip.setText(tip)
    }

    private fun goUpdateAndInstall(
        context: Context,
        updateInfo: UpdateInfo,
        requestBundle: Bundle,
        listener: (result: Boolean) -> Unit,
    ) {
        // The package name is copied from the caller's bundle; if that bundle has none, the key is
        // stored with a null value.
        val updateRequest = buildBundleFromUpdateInfo(updateInfo).also {
            it.putString(PACKAGE_NAME, requestBundle.getString(PACKAGE_NAME))
        }
        // Routing through startAppUpdateAndInstall means the listener receives the provider's
        // install result asynchronously.
        startAppUpdateAndInstall(context, updateRequest, listener)
        LogUtil.info(TAG, "goUpdateAndInstall")
    }

    private fun showUpdateDialog(
        context: Context,
        updateBundle: Bundle?,
        updateInfo: UpdateInfo?,
        listener: (result: Boolean) -> Unit,
    ) {
        // If either argument is null, no dialog is shown and the listener is never called.
        if (updateBundle != null && updateInfo != null) {
            val view = MashupDialogManager.getInstance()
                .createDialog(context, 3) { _, which ->
                    // 1: cancel, 2: update now
                    when (which) {
                        1 -> {
                            // Cancelling a forced update calls ActivityMgr.finishAll. Neither
                            // cancel path calls the listener.
                            if (updateInfo.force) {
                                ActivityMgr.finishAll()
                            }
                            LogUtil.info(TAG, "cancel update")
                        }
                        2 -> goUpdateAndInstall(context, updateInfo, updateBundle, listener)
                        else -> LogUtil.info(TAG, "unknown click")
                    }
                    // The dialog is dismissed after every click, including unknown ones.
                    MashupDialogManager.getInstance().dismissDialog()
                }
            // Fills the view that createDialog returned with the update details.
            initAppUpdateUI(view, updateInfo)
        }
    }

    fun updateAndInstallApp(
        context: Context,
        requestBundle: Bundle,
        updateInfo: UpdateInfo?,
        force: Boolean,
        onUpdateAndInstallListener: (result: Boolean) -> Unit,
    ) {
        // The force parameter, not updateInfo.force, decides whether the dialog is skipped;
        // updateInfo.force only changes the tip text and what cancel does.
        if (updateInfo != null && updateInfo.needUpdate) {
            if (force) {
                goUpdateAndInstall(context, updateInfo, requestBundle, onUpdateAndInstallListener)
            } else {
                showUpdateDialog(context, requestBundle, updateInfo, onUpdateAndInstallListener)
            }
        } else {
            // When no update is needed, the listener is called synchronously with false.
            onUpdateAndInstallListener(false)
        }
    }

    fun openUpdateManagerApp(context: Context?) {
        if (context != null) {
            try {
                val uri: Uri = Uri.parse(UPDATE_MANAGER_DEEPLINK)
                val intent = Intent().apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    // With no component or selector, the intent resolves only through its data Uri
                    // and the browsable category.
                    component = null
                    selector = null
                    data = uri
                }
                context.startActivity(intent)
            } catch (e: RuntimeException) {
                ErrorLogger.logError("openUpdateManagerApp causeException : ", LogUtil.printException(e), TAG)
            }
        }
    }

    /**
     * get provider current app package info, include version and name and package name
     */
    fun themeAppPackageInfo(context: Context): Bundle {
        val bundle = Bundle()
        try {
            val packageInfo = context.applicationContext.packageManager.getPackageInfo(context.packageName, 0)
            // longVersionCode is stored as a string, for example 12345 becomes "12345", to match
            // the string form the provider reply uses.
            bundle.putString(VERSION_CODE, "${packageInfo.longVersionCode}")
            bundle.putString(VERSION_NAME, packageInfo.versionName)
            bundle.putString(PACKAGE_NAME, packageInfo.packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            ErrorLogger.logError("themeQueryBundle CauseException ； ", LogUtil.printException(e), TAG)
        }
        // If the package lookup fails, the bundle is returned empty rather than null.
        return bundle
    }
}
