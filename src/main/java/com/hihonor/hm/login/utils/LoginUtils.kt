/*
 * Helpers for the login flow. They check whether the account app is installed, whether its version
 * is high enough and whether it reports a logged-in user. They also map sign-in results to
 * AccountInfo and run code on the main thread. The login-state check runs a content-provider query
 * on SingleThreadUtil's shared executor and waits on a latch for at most two seconds, so callers
 * block briefly but never indefinitely.
 */
package com.hihonor.hm.login.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.hihonor.hm.login.bean.AccountInfo
import com.hihonor.hm.login.config.LoginSdkConfig
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import unnamed.LoginResult2
import unnamed.SignInHelper
import unnamed.SdkLogger

object LoginUtils {

    /**
     * Runs on the executor thread and writes its result into slot 0 of the holder. The latch is
     * counted down in finally, so the waiter is released even when the query throws.
     */
    private fun storeHonorLoginState(
        loginStateHolder: Array<Boolean>,
        countDownLatch: CountDownLatch,
    ) {
        try {
            loginStateHolder[0] = queryHonorLoginState()
        } catch (e: Exception) {
            SdkLogger.e("storeHonorLoginState->error," + e.message)
        } finally {
            countDownLatch.countDown()
        }
    }

    /**
     * Reads the hasLogin column of the provider's first row. Only the value 1 counts as logged in;
     * a null cursor or an empty result gives 0, which means false.
     */
    private fun queryHonorLoginState(): Boolean {
        val cr = LoginSdkConfig.applicationContext.contentResolver
        val uri = Uri.parse("content://com.hihonor.id.api.provider/has_login")
        val loginApkHasLogin: Int
        var cursor: Cursor? = null
        try {
            cursor = cr.query(uri, null, null, null, null)
            loginApkHasLogin = if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex("hasLogin")
                cursor.getInt(columnIndex)
            } else {
                0
            }
        } finally {
            cursor?.close()
        }
        SdkLogger.w("queryHonorLoginState->honorApkHasLogin hasLogin=" + (1 == loginApkHasLogin))
        return 1 == loginApkHasLogin
    }

    /**
     * Copies the sign-in result field by field. loginType is always 0, and serverAuthCode is
     * stored as authorizationCode.
     */
    fun createAccountInfo(mAccount: LoginResult2): AccountInfo {
        val accountInfo = AccountInfo()
        accountInfo.accessToken = mAccount.accessToken
        accountInfo.accountName = mAccount.accountName
        accountInfo.deviceId = mAccount.deviceId
        accountInfo.deviceType = mAccount.deviceType
        accountInfo.loginType = 0
        accountInfo.loginUserName = mAccount.loginUserName
        accountInfo.serviceToken = mAccount.serviceToken
        accountInfo.userId = mAccount.userId
        accountInfo.isRealName = mAccount.isRealName
        accountInfo.authorizationCode = mAccount.serverAuthCode
        accountInfo.serviceCountryCode = mAccount.serviceCountryCode
        accountInfo.openId = mAccount.openId
        accountInfo.siteId = mAccount.siteId
        return accountInfo
    }

    /**
     * Returns the class name of the top activity in the most recent task, or "" when none is found
     * or the lookup throws.
     */
    fun getActivityStackTopName(context: Context): String {
        try {
            val info =
                (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningTasks(
                    1
                )
            val component = if (info != null) info[0].topActivity else null
            if (component != null) {
                return component.className
            }
        } catch (e: Exception) {
            SdkLogger.e("getActivityStackTopName->error," + e.message)
        }
        return ""
    }

    /**
     * Returns 0 when the package is not found, which makes version checks such as isSupportSignIn
     * fail.
     */
    fun getVersionCode(context: Context, packageName: String): Int {
        var version = 0
        try {
            version = context.packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (exception: PackageManager.NameNotFoundException) {
            SdkLogger.e("getVersionCode->error," + exception.message)
        }
        return version
    }

    /**
     * 查询apk是否已经登录, 返回值为true, 表示apk已经登录, false表示apk未登录
     * 查询时查询是否apk已经登录
     *
     */
    fun honorApkHasLogin(): Boolean {
        // Returns false if the query fails or takes longer than two seconds, because the holder
        // starts as false.
        val startTime = System.currentTimeMillis()
        SdkLogger.d("honorApkHasLogin->start time = $startTime")
        // A one-element array serves as a mutable holder that the submitted lambda can write to.
        val hasLogin = arrayOf(false)
        val signal = CountDownLatch(1)
        SingleThreadUtil.INSTANCE.singleThreadExecutor.submit { storeHonorLoginState(hasLogin, signal) }
        try {
            signal.await(2, TimeUnit.SECONDS)
        } catch (exception: InterruptedException) {
            SdkLogger.e("honorApkHasLogin->aWaitIsUpLogin error , msg is " + exception.message)
        }
        SdkLogger.d("honorApkHasLogin->cost time = " + (System.currentTimeMillis() - startTime))
        return hasLogin[0]
    }

    fun isApkInstalled(context: Context, packageName: String): Boolean {
        if (TextUtils.isEmpty(packageName)) {
            return false
        }
        // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept.
        var installed = true
        try {
            context.packageManager.getApplicationInfo(
                packageName, PackageManager.GET_UNINSTALLED_PACKAGES
            )
        } catch (exception: PackageManager.NameNotFoundException) {
            installed = false
            SdkLogger.e("isApkInstalled->error," + exception.message)
        }
        return installed
    }

    // 判断三方APP是否支持免密SDK
    fun isSupportSignIn(context: Context): Boolean {
        SdkLogger.d(
            "isSupportSignIn->honot account package:" + SignInHelper.getPackageName(context)
        )
        val version = getVersionCode(context, SignInHelper.getPackageName(context))
        SdkLogger.logWithTrace("isSupportSignIn->honor account version:$version")
        // For example, 50120327 passes and 50120326 fails.
        return version >= HONOR_ACCOUNT_MIN_VERSION
    }

    // 判断是否使用全功能SDK（免密登录）
    fun isUseFullSdkLogin(context: Context): Boolean {
        val packageName = SignInHelper.getPackageName(context)
        // The version is looked up only when the package is installed.
        return isApkInstalled(context, packageName) && isSupportSignIn(
            context
        )
    }

    fun runOnMain(runnable: Runnable) {
        // myLooper is null on threads without a looper, so those threads post to the main thread.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            Handler(Looper.getMainLooper()).post(runnable)
        }
    }
}
