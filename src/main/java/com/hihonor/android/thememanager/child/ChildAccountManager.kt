/*
 * Tracks whether the signed-in account is an adult or a child account, and its age, keeping it in
 * ChildProtectionSp and reporting each change to ChildProtectionHandler. The first refresh() reads
 * the login state and the stored account, then registers an account observer. While logged in,
 * each refresh() starts a coroutine that requests the account from mRequester, and keeps doing so
 * until one request succeeds. Login changes reset the account to unknown and start a new request.
 * Mutable state is guarded by the instance lock, and mModifyCount lets a finished request see that
 * the state changed after it started, so its stale result is dropped.
 */
package com.hihonor.android.thememanager.child

import android.content.Context
import androidx.annotation.GuardedBy
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.account.AccountSource
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 儿童账号管理
 */
internal class ChildAccountManager(
    private val mContext: Context,
    private val mRequester: ChildProtectionRequester,
    private val mShareSp: ChildProtectionSp,
    private val mCpHandler: ChildProtectionHandler
) {
    companion object {
        private const val TAG = "ChildAccountManager"
    }

    @GuardedBy("this")
    private var mSimpleAccount: SimpleAccount? = null

    @GuardedBy("this")
    private var mIsInit: Boolean = false

    @GuardedBy("this")
    private var mIsRefreshed: Boolean = false

    @GuardedBy("this")
    private var mIsLogin: Boolean = false

    @GuardedBy("this")
    private var mCurrentId: String? = null

    /**
     * Bumped on every login change and by every setAccountLocked call. A request captures the
     * value at launch and applies its result only if the value is unchanged.
     */
    @GuardedBy("this")
    private var mModifyCount = 0

    /**
     * The in-flight remote request; it is cancelled whenever a newer one replaces it.
     */
    @Volatile
    private var mJob: Job? = null

    fun refresh() {
        synchronized(this) {
            if (!mIsInit) {
                mIsInit = true
                mIsLogin = isLogin(mContext)
                initFromLocal()
                registerLoginListener()
            }
            // mIsRefreshed stays false while logged out, so a later refresh() can still fetch. It
            // is set before the request starts and then overwritten by the request's outcome.
            if (!mIsRefreshed) {
                if (mIsLogin) {
                    mIsRefreshed = true
                    refreshFromRemote()
                } else {
                    printInfo(TAG, "un login not need refreshFromRemote")
                }
            }
        }
    }

    private fun initFromLocal() {
        printInfo(TAG, "initFromLocal()")
        mShareSp.getAccountAge()?.also {
            printInfo(TAG, "initFromLocal accountAge=$it")
            mSimpleAccount = it
        }
    }

    /**
     * Returns the login state. When logged in and Box.isNull reports the token, it also launches a
     * background isCountryChangeWhenLogin check whose result is not awaited.
     */
    private fun isLogin(context: Context): Boolean {
        val loginAccount = AccountManager
        val isLogin = loginAccount.hasLoginAccount(context)
        if (isLogin) {
            val source = AccountSource()
            if (Box.isNull(loginAccount.getToken())) {
                GlobalScope.launch {
                    source.isCountryChangeWhenLogin(context)
                }
            }
        }
        return isLogin
    }

    /**
     * A repeat of the current state is ignored. Otherwise any pending request is cancelled, the
     * unknown account is stored, persisted and reported to the handler as non-child, and on login
     * a fresh request starts. onLoginSuccess already holds this lock, and Kotlin's synchronized is
     * reentrant.
     */
    private fun onLoginChanged(login: Boolean) {
        synchronized(this) {
            printInfo(TAG, "onLoginChanged login=$login   mIsLogin=$mIsLogin")
            if (mIsLogin == login) {
                printWarn(TAG, "login state not change")
                return
            }
            mIsLogin = login
            mModifyCount++
            mJob?.cancel()
            mJob = null
            setAccountLocked(unknownLoginAccount())
            if (login) {
                refreshFromRemote()
            }
        }
    }

    /**
     * The caller must hold the lock, because this reads mModifyCount and replaces mJob. Example:
     * launched with count 3, a login change before the response raises it to 4 or more, so the
     * result is discarded.
     */
    private fun refreshFromRemote() {
        printInfo(TAG, "refreshFromRemote()")
        mJob?.cancel()
        val modifyCount = mModifyCount
        mJob = GlobalScope.launch {
            val account = mRequester.requestChildAccountAge()
            synchronized(this@ChildAccountManager) {
                // This is set even when the result is discarded, so a failed request always allows
                // a retry on the next refresh().
                mIsRefreshed = account != null
                if (mModifyCount == modifyCount) {
                    if (account != null) {
                        printInfo(TAG, "initFromRemote success")
                        setAccountLocked(account)
                    } else {
                        printInfo(TAG, "initFromRemote false")
                    }
                } else {
                    printInfo(TAG, "modifyCount change mModifyCount=$mModifyCount")
                }
            }
        }
    }

    private fun registerLoginListener() {
        printInfo(TAG, "registerLoginListener()")
        AccountManager.registerAccountObserver(object : AccountObserver {
            override fun onLoginSuccess(
                accountName: String?,
                userId: String?,
                token: String?,
                deviceType: String?,
                siteId: Int
            ) {
                synchronized(this@ChildAccountManager) {
                    // When a different user id arrives while one is remembered, mIsLogin is forced
                    // false so onLoginChanged(true) sees a change. For example, with A logged in,
                    // B's login resets and refetches the account. With no remembered id or a null
                    // userId, a login while already logged in is ignored.
                    if (mCurrentId != null) {
                        if (userId != null) {
                            if (userId != mCurrentId) {
                                printInfo(TAG, "shift user mcurrentId= $mCurrentId  userId= $userId")
                                mIsLogin = false
                            }
                        }
                    }
                    mCurrentId = userId
                    onLoginChanged(true)
                }
            }

            override fun onLoginError(error: Int) {}
            override fun onLoginOut(accountName: String?) {
                // Forgets the user id, so the next login is handled as a fresh login rather than
                // compared with this user.
                mCurrentId = null
                onLoginChanged(false)
            }

            override fun onLoginRetry() {}
        })
    }

    /**
     * The caller holds the lock. The count bump here also invalidates any request launched before
     * this call.
     */
    private fun setAccountLocked(account: SimpleAccount) {
        printInfo(TAG, "setAccount account=$account")
        mShareSp.putAccountAge(account)
        mSimpleAccount = account
        val child = account.accountType == AccountType.ACCOUNT_CHILD
        mCpHandler.onChildAccount(child)
        mModifyCount++
    }

    /**
     * Age -1 marks an unknown age, matching the accountAge default.
     */
    private fun unknownLoginAccount() =
        SimpleAccount(AccountType.ACCOUNT_UNKNOWN, -1)

    /**
     * Returns -1 when no account is known yet.
     */
    @get:Synchronized
    val accountAge: Int
        get() = mSimpleAccount?.age ?: -1

    @get:Synchronized
    val accountType: AccountType
        get() {
            val account = mSimpleAccount
            if (account != null) {
                return account.accountType
            }
            return AccountType.ACCOUNT_UNKNOWN
        }
}
