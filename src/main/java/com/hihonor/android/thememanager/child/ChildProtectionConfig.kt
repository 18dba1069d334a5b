/*
 * Holds the on/off child-protection config. It is loaded first from ChildProtectionSp, then
 * fetched from mRequester in a coroutine, and a fetched value is saved back and passed to
 * ChildProtectionHandler. refresh() loads the stored value only once, and starts a remote fetch on
 * each call until one succeeds. A failed fetch clears mIsRefreshed, so the next refresh() retries.
 * State is guarded by the instance lock.
 */
package com.hihonor.android.thememanager.child

import androidx.annotation.GuardedBy
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 儿童保护的配置
 */
internal class ChildProtectionConfig(
    private val mRequester: ChildProtectionRequester,
    private val mShareSp: ChildProtectionSp,
    private val mCpHandler: ChildProtectionHandler
) {

    companion object {
        private const val TAG = "ChildProtectionConfig"
    }

    /**
     * Null until a stored or fetched value arrives; config reads null as false.
     */
    @GuardedBy("this")
    private var mIsChildProtectionOpen: Boolean? = null

    @GuardedBy("this")
    private var mIsInit: Boolean = false

    @GuardedBy("this")
    private var mIsRefreshed: Boolean = false

    fun refresh() {
        synchronized(this) {
            if (!mIsInit) {
                mIsInit = true
                initFromLocal()
            }
            if (!mIsRefreshed) {
                // Set before launching, so calls made while a fetch is pending do not start
                // another one.
                mIsRefreshed = true
                refreshFromRemote()
            }
        }
    }

    private fun initFromLocal() {
        printInfo(TAG, "initFromLocal()")
        mShareSp.getChildProtectionConfig()?.also {
            printInfo(TAG, "initFromLocal finish config=$it")
            // save is false because the value came from storage; the handler is not notified for a
            // stored value.
            setDataLocked(it, false)
        }
    }

    private fun refreshFromRemote() {
        printInfo(TAG, "refreshFromRemote()")
        // 开协程，异步
        GlobalScope.launch {
            printInfo(TAG, "start refreshFromRemote")
            val config = mRequester.requestChildProtectionConfig()
            synchronized(this@ChildProtectionConfig) {
                mIsRefreshed = config != null
                if (config != null) {
                    printInfo(TAG, "refreshFromRemote success config=$config")
                    setDataLocked(config, true)
                    mCpHandler.onChildProtectionConfig(config)
                } else {
                    printInfo(TAG, "refreshFromRemote failed")
                }
            }
        }
    }

    private fun setDataLocked(
        config: Boolean,
        save: Boolean
    ) {
        if (save) {
            mShareSp.putChildProtectionConfig(config)
        }
        mIsChildProtectionOpen = config
    }

    // 取得是否打开儿童保护配置，
    // 使用 @get:Synchronized 与 @Synchronized 效果一致。
    @get:Synchronized
    val config: Boolean
        get() = mIsChildProtectionOpen ?: false
}
