/*
 * Turns the callback-based account queries of AccountManager into suspend functions, plus one
 * blocking wait, for login state, country change, user id and token. The callback-based calls
 * register an anonymous AccountObserver, then start a fetch with getAccountsByType. Whichever
 * callback ends the wait unregisters the observer and resumes the continuation. Each observer has
 * its own countDown, which starts at COUNT_DOWN_TIME and is used up by onLoginRetry and by extra
 * fetches when account info is still missing. A country change means the ISO code from MobileInfo
 * differs from AccountManager.serviceCountryCode. The timeout variants wrap these calls in
 * withTimeoutOrNull or in the polling loop of onAccount.
 */
package com.hihonor.android.thememanager.account

import android.content.Context
import android.os.SystemClock
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.logic.link.ac.ThirdApiActivity
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.MobileInfo

private const val TAG = "AccountSource"

/**
 * Retry budget copied into each observer's countDown: with 5, five retries or re-fetches are
 * absorbed by decrementing, and the next onLoginRetry, seen at 0, ends in onLoginError(-1).
 */
private const val COUNT_DOWN_TIME = 5

class AccountSource {
    /**
     * Holds the AccountManager object itself, so every call here and the direct
     * AccountManager.serviceCountryCode read below act on the same shared account state.
     */
    private val account = AccountManager
    suspend fun checkLoginAccount() {
        account.refreshLoginAccountAndSet()
    }

    /**
     * countryCode为判断是否切换的依据
     */
    fun countIsCountryChange(): Boolean {
        val accountIso: String? = MobileInfo.getAccountIsoCodeOrIsoCode()
        val serviceCountryCode: String? = AccountManager.serviceCountryCode
        // A missing code on either side yields false, so an unknown code never counts as a change.
        // Otherwise the String comparison is exact and case-sensitive: "cn" against "CN" reports a
        // change.
        return if (Box.isNull(accountIso) || Box.isNull(serviceCountryCode)) {
            false
        } else accountIso != serviceCountryCode
    }

    /**
     * Resumes with the country-change result after a logout or a usable login success, and with
     * null on a login error. Because it uses suspendCancellableCoroutine, a cancellation such as
     * the timeout below unregisters the observer through invokeOnCancellation.
     */
    suspend fun isCountryChangeWhenLogin(input: Context = ThemeManagerApp.getApp()): Boolean? {
        return suspendCancellableCoroutine {
            // Each continuation may be resumed only once, so every path
            // unregisters the observer before resuming.
            var countDown = COUNT_DOWN_TIME
            LogUtil2.info(TAG, "startCheck isCountryChangeWhenLogin")
            val observer = object : AccountObserver {
                override fun onLoginOut(accountName: String?) {
                    countIsChange()
                }

                override fun onLoginSuccess(
                    accountName: String?,
                    userId: String?,
                    token: String?,
                    deviceType: String?,
                    siteId: Int
                ) {
                    // A success without account info spends one unit of countDown, registers this
                    // observer again and fetches with true, true. Once countDown reaches 0,
                    // success falls through to the comparison even if account info is still
                    // absent.
                    if (!account.hasAccountInfo() && countDown != 0) {
                        LogHelper.logWithCount(countDown, "login fail retryTime = ", TAG)
                        countDown--
                        account.registerAccountObserver(this)
                        account.getAccountsByType(input, true, true)
                    } else {
                        countIsChange()
                    }
                }

                /**
                 * 获取帐号不成功时回调,如当前类型帐号登录失败或者无法获取账号
                 * @param error  错误类型
                 */
                override fun onLoginError(error: Int) {
                    account.unRegisterAccountObserver(this)
                    LogUtil2.info(TAG, "isCountryChangeWhenLogin Error:$error")
                    it.resume(null)
                }

                private fun countIsChange() {
                    account.unRegisterAccountObserver(this)
                    LogUtil2.info(TAG, "isCountryChangeWhenLogin countIsChange")
                    it.resume(countIsCountryChange())
                }

                // Shares countDown with the re-fetch path: after two re-fetches, for example, only
                // three retries remain before the error with -1.
                override fun onLoginRetry() {
                    LogHelper.logWithCount(countDown, "login retry = ", TAG)
                    if (countDown == 0) {
                        onLoginError(-1)
                    } else {
                        countDown--
                    }
                }
            }
            // The observer and the cancellation handler are in place before getAccountsByType
            // runs, so a callback fired during that call is still delivered and cleaned up.
            account.registerAccountObserver(observer)
            it.invokeOnCancellation { account.unRegisterAccountObserver(observer) }
            account.getAccountsByType(input, false, false, true)
        }
    }

    /**
     * 登录异常挂起
     */
    suspend fun isCountryChangeWhenLoginWithTimeOut(
        input: Context = ThemeManagerApp.getApp(),
        timeOut: Int
    ): Boolean? {
        // timeOut is in seconds and is widened to Long before multiplying: 3 becomes 3000 ms. On
        // expiry the result is null, the same value a login error gives.
        return withTimeoutOrNull(timeOut * 1000L) {
            val startTime = SystemClock.elapsedRealtime()
            // The finally block runs on normal return and also on timeout cancellation, so
            // setCountryLoginTime always receives the elapsed milliseconds.
            try {
                isCountryChangeWhenLogin(input)
            } finally {
                val costs = SystemClock.elapsedRealtime() - startTime
                ThirdApiActivity.setCountryLoginTime(costs)
            }
        }
    }

    /**
     * 非登录状态下判断
     */
    suspend fun isCountryChangeWhenVisitor(): Boolean = withContext(Dispatchers.Default) {
        // Only compares the stored codes on the Default dispatcher. No account fetch or observer
        // is involved.
        countIsCountryChange()
    }

    /**
     * 检查是否有登录帐号
     * @return true 成功登录，否则false
     */
    fun isLogin(input: Context = ThemeManagerApp.getApp()): Boolean {
        // Checks only for a present login account and starts no fetch, unlike the suspend calls.
        return account.hasLoginAccount(input)
    }

    /**
     * 是否启用帐号功能
     * @return true 启用，否则false
     */
    fun isSupport(): Boolean {
        return account.isSupportAccount()
    }

    /**
     * Success resumes with the country-change comparison, not with a login flag, and does not
     * check hasAccountInfo first. Logout and exhausted retries both route to onLoginError and
     * resume null. No cancellation handler is registered here.
     */
    suspend fun login(input: Context = ThemeManagerApp.getApp()): Boolean? {
        return suspendCoroutine {
            var countDown = COUNT_DOWN_TIME
            val observer = object : AccountObserver {
                override fun onLoginOut(accountName: String?) {
                    onLoginError(-1)
                }

                override fun onLoginSuccess(
                    accountName: String?,
                    userId: String?,
                    token: String?,
                    deviceType: String?,
                    siteId: Int
                ) {
                    account.unRegisterAccountObserver(this)
                    LogUtil2.info(TAG, "login countIsCountryChange")
                    it.resume(countIsCountryChange())
                }

                /**
                 * 获取帐号不成功时回调,如当前类型帐号登录失败或者无法获取账号
                 * @param error 错误类型
                 */
                override fun onLoginError(error: Int) {
                    account.unRegisterAccountObserver(this)
                    LogUtil2.info(TAG, "login error:$error")
                    it.resume(null)
                }

                override fun onLoginRetry() {
                    if (countDown == 0) {
                        onLoginError(-1)
                    } else {
                        countDown--
                    }
                }
            }
            account.registerAccountObserver(observer)
            account.getAccountsByType(input, false, false, true)
        }
    }

    /**
     * Maps the outcome to an Int: 1 on success, -1 on logout, or the error code passed to
     * onLoginError. Retries are ignored, so only those three callbacks end the wait.
     */
    suspend fun loginForResult(input: Context): Int {
        return suspendCoroutine {
            val observer = object : AccountObserver {
                override fun onLoginOut(accountName: String?) {
                    account.unRegisterAccountObserver(this)
                    it.resume(-1)
                }

                override fun onLoginSuccess(
                    accountName: String?,
                    userId: String?,
                    token: String?,
                    deviceType: String?,
                    siteId: Int
                ) {
                    account.unRegisterAccountObserver(this)
                    it.resume(1)
                }

                /**
                 * 获取帐号不成功时回调,如当前类型帐号登录失败或者无法获取账号
                 * @param error 错误类型
                 */
                override fun onLoginError(error: Int) {
                    account.unRegisterAccountObserver(this)
                    it.resume(error)
                }

                override fun onLoginRetry() {
                    // ignore
                }
            }
            account.registerAccountObserver(observer)
            account.getAccountsByType(input, false, false, true)
        }
    }

    /**
     * Blocks the calling thread until a callback fires, a token differing from the one read at
     * entry appears, or timeOut milliseconds pass. Here the timeout is in milliseconds, not
     * seconds: 5000 waits about five seconds.
     */
    fun onAccount(timeOut: Int) {
        // An AtomicBoolean, so a flag set from a callback on another thread is seen by the polling
        // loop.
        val hasNotify = AtomicBoolean(false)
        val preToken = account.getToken()
        val observer =
            object : AccountObserver {
                override fun onLoginSuccess(
                    accountName: String?,
                    userId: String?,
                    token: String?,
                    deviceType: String?,
                    siteId: Int
                ) {
                    // Success is treated like any other ending, so onLoginError is reused only to
                    // unregister and set the flag. The error value is ignored.
                    onLoginError(-1)
                }

                override fun onLoginError(error: Int) {
                    account.unRegisterAccountObserver(this)
                    hasNotify.set(true)
                }

                override fun onLoginRetry() {
                    // ignore
                }

                override fun onLoginOut(accountName: String?) {
                    onLoginError(-1)
                }
            }
        account.registerAccountObserver(observer)
        account.getAccountsATByType(ThemeManagerApp.getApp())
        val startTime = System.currentTimeMillis()
        // Wait until a new non-blank token appears, the observer is notified, or the time is up
        while (!hasNotify.get()) {
            // Yields between polls instead of sleeping. The loop keeps the thread busy until one
            // of the exit conditions holds.
            Thread.yield()
            // Checking the flag again skips the token check when a callback finished the wait
            // during the yield, so the observer is not unregistered a second time.
            if (!hasNotify.get()) {
                val curToken = account.getToken()
                // A blank or unchanged token does not end the wait. Only a fresh non-blank token
                // or the elapsed time does.
                if ((!curToken.isNullOrBlank() && curToken != preToken)
                    || System.currentTimeMillis() - startTime >= timeOut
                ) {
                    account.unRegisterAccountObserver(observer)
                    hasNotify.set(true)
                }
            }
        }
    }

    suspend fun userID(input: Context = ThemeManagerApp.getApp()): String? {
        return suspendCancellableCoroutine {
            // Fast path: with a login account and its info already present, the stored id is
            // returned with no fetch.
            if (account.hasLoginAccount(input) && account.hasAccountInfo()) {
                LogUtil2.info(TAG, "userID OK")
                it.resume(account.getUserId())
                return@suspendCancellableCoroutine
            }
            // When accounts are unsupported, the cached id is returned, or null if Box.isNull
            // reports it empty, without registering an observer.
            if (!account.isSupportAccount()) {
                LogUtil2.info(TAG, "userID isNotSupportAccount")
                it.resume(
                    if (Box.isNull(account.getUserId())) {
                        null
                    } else {
                        account.getUserId()
                    }
                )
                return@suspendCancellableCoroutine
            }
            var countDown = COUNT_DOWN_TIME
            val observer = object : AccountObserver {
                override fun onLoginOut(accountName: String?) {
                    onLoginError(-1)
                }

                override fun onLoginSuccess(
                    accountName: String?,
                    userId: String?,
                    token: String?,
                    deviceType: String?,
                    siteId: Int
                ) {
                    // Uses the same re-fetch budget rule as isCountryChangeWhenLogin: missing info
                    // consumes countDown until it hits 0.
                    if (!account.hasAccountInfo() && countDown != 0) {
                        countDown--
                        account.registerAccountObserver(this)
                        account.getAccountsByType(input, true, true)
                    } else {
                        account.unRegisterAccountObserver(this)
                        LogUtil2.info(TAG, "userID onLoginSuccess")
                        // Resumes with the userId passed to the callback rather than getUserId(),
                        // so a null argument yields null even if an id is stored.
                        it.resume(userId)
                    }
                }

                /**
                 * 获取帐号不成功时回调,如当前类型帐号登录失败或者无法获取账号
                 * @param error 错误类型
                 */
                override fun onLoginError(error: Int) {
                    account.unRegisterAccountObserver(this)
                    LogUtil2.info(TAG, "userID error:$error")
                    // On error or logout, the last stored id is returned if present, so a failed
                    // refresh can still produce a previous id.
                    it.resume(if (Box.isNull(account.getUserId())) null else account.getUserId())
                }

                override fun onLoginRetry() {
                    if (countDown == 0) {
                        onLoginError(-1)
                    } else {
                        countDown--
                    }
                }
            }
            account.registerAccountObserver(observer)
            it.invokeOnCancellation { account.unRegisterAccountObserver(observer) }
            account.getAccountsByType(input, false, false, true)
        }
    }

    /**
     * timeOut is in seconds. On expiry the observer is removed by userID's cancellation handler
     * and null is returned.
     */
    suspend fun userIDWithTimeOut(input: Context = ThemeManagerApp.getApp(), timeOut: Int): String? {
        return withTimeoutOrNull(timeOut * 1000L) {
            userID(input)
        }
    }

    /**
     * Follows the same order as userID: fast path, unsupported fallback, then an observer with
     * retries. It differs in returning tokens and in using suspendCoroutine with no cancellation
     * handler.
     */
    suspend fun userToken(input: Context = ThemeManagerApp.getApp()): String? {
        return suspendCoroutine {
            if (account.hasLoginAccount(input) && account.hasAccountInfo()) {
                LogUtil2.info(TAG, "userToken OK")
                it.resume(account.getToken())
                return@suspendCoroutine
            }
            if (!account.isSupportAccount()) {
                LogUtil2.info(TAG, "userToken isNotSupportAccount")
                it.resume(
                    if (Box.isNull(account.getToken())) {
                        null
                    } else {
                        account.getToken()
                    }
                )
                return@suspendCoroutine
            }
            var countDown = COUNT_DOWN_TIME
            val observer = object : AccountObserver {
                override fun onLoginOut(accountName: String?) {
                    onLoginError(-1)
                }

                override fun onLoginSuccess(
                    accountName: String?,
                    userId: String?,
                    token: String?,
                    deviceType: String?,
                    siteId: Int
                ) {
                    if (!account.hasAccountInfo() && countDown != 0) {
                        countDown--
                        account.registerAccountObserver(this)
                        account.getAccountsByType(input, true, true)
                    } else {
                        account.unRegisterAccountObserver(this)
                        LogUtil2.info(TAG, "userToken onLoginSuccess")
                        // Resumes with the token passed to the callback, not the stored one.
                        it.resume(token)
                    }
                }

                override fun onLoginError(error: Int) {
                    account.unRegisterAccountObserver(this)
                    LogUtil2.info(TAG, "userToken error:$error")
                    // Falls back to the stored token, or null when Box.isNull reports it empty.
                    it.resume(if (Box.isNull(account.getToken())) null else account.getToken())
                }

                override fun onLoginRetry() {
                    if (countDown == 0) {
                        onLoginError(-1)
                    } else {
                        countDown--
                    }
                }
            }
            account.registerAccountObserver(observer)
            account.getAccountsByType(input, false, false, true)
        }
    }

    /**
     * timeOut is in milliseconds and goes straight to onAccount, which blocks the current thread
     * inside the coroutine. The result is whatever getToken returns afterwards, possibly the old
     * token or null if the wait only timed out.
     */
    suspend fun userTokenWithTimeout(timeOut: Int = 5000): String? {
        return suspendCoroutine {
            onAccount(timeOut)
            it.resume(account.getToken())
        }
    }
}
