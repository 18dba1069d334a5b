/*
 * Wires the child-protection sources (config, child account and child mode managers) to one shared
 * ChildProtectionHandler and shows the matching dialog. refresh reloads each source under a lock
 * and, on its first call only, seeds the handler with their current values;
 * checkChildProtectionType runs that on the IO dispatcher and returns the handler's derived type.
 * The handler calls back into showChildModeDialog or showChildAccountDialog when the type changes,
 * and a click on the dialog finishes all activities.
 */
package com.hihonor.android.thememanager.child

import android.annotation.SuppressLint
import android.app.Activity
import androidx.annotation.GuardedBy
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.dialog.DialogClickListener
import com.hihonor.android.thememanager.dialog.DialogId
import com.hihonor.android.thememanager.dialog.DialogManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@SuppressLint("StaticFieldLeak")
object ChildProtectionManager {
    private val TAG = "ChildProtectionManager"

    @GuardedBy("mLock")
    private var mIsInit: Boolean = false
    /**
     * Read once, when this object is first accessed.
     */
    private val mContext: ThemeManagerApp = ThemeManagerApp.app
    private val mShareSp: ChildProtectionSp = ChildProtectionSp(mContext)
    internal val mCpHandler: ChildProtectionHandler = ChildProtectionHandler()
    private val mRequester: ChildProtectionRequester = ChildProtectionRequester()
    /**
     * The sources that take them share mCpHandler, mRequester and mShareSp, so their reports reach
     * the same handler State.
     */
    private val mConfig: ChildProtectionConfig = ChildProtectionConfig(mRequester, mShareSp, mCpHandler)
    private val mChildAccountManager: ChildAccountManager = ChildAccountManager(mContext, mRequester, mShareSp, mCpHandler)
    private val mChildModeManager: ChildModeManager = ChildModeManager(mContext, mCpHandler)
    private val mLock: Any = Any()

    @JvmStatic
    fun getAccountAge(): Int {
        printDebug(TAG, "getAccountAge()")
        return mChildAccountManager.accountAge
    }

    /**
     * Reads the values the managers hold after refresh; the account counts as a child account only
     * for AccountType.ACCOUNT_CHILD.
     */
    private fun init() {
        printInfo(TAG, "init")
        val isChildMode: Boolean = mChildModeManager.childMode
        val isChildAccount: Boolean = mChildAccountManager.accountType == AccountType.ACCOUNT_CHILD
        val isChildProtectionConfig: Boolean = mConfig.config
        mCpHandler.init(isChildMode, isChildAccount, isChildProtectionConfig)
    }

    private fun isDialogShowing(act: Activity): Boolean {
        return DialogManager.isDialogShowing(act, DialogId.CHILD_MODE) ||
                DialogManager.isDialogShowing(act, DialogId.CHILD_ACCOUNT)
    }

    /**
     * Sources are refreshed before the one-time init so the baseline handed to the handler uses
     * fresh values; the lock keeps concurrent callers from running init twice.
     */
    internal fun refresh() {
        synchronized(mLock) {
            mConfig.refresh()
            mChildModeManager.refresh()
            mChildAccountManager.refresh()
            if (!mIsInit) {
                mIsInit = true
                init()
            }
        }
    }

    /**
     * Suspends while refresh and the type lookup run on Dispatchers.IO.
     */
    suspend fun checkChildProtectionType(): ChildProtectionType {
        printInfo(TAG, "checkChildProtectionType()")
        return withContext(Dispatchers.IO) {
            refresh()
            mCpHandler.getChildProtectionType()
        }
    }

    internal fun showChildAccountDialog(ac: Activity) {
        showDialog(ac, ChildProtectionType.CHILD_ACCOUNT)
    }

    internal fun showChildModeDialog(ac: Activity) {
        showDialog(ac, ChildProtectionType.CHILD_MODE)
    }

    /**
     * Only the child-account dialog gets data, the account age; child mode passes null.
     */
    internal fun showDialog(ac: Activity, type: ChildProtectionType) {
        var dialogType: DialogId
        var data: Int? = null
        printDebug(TAG, "showDialog() type=$type")
        if (type == ChildProtectionType.CHILD_MODE) {
            dialogType = DialogId.CHILD_MODE
        } else {
            dialogType = DialogId.CHILD_ACCOUNT
            data = getAccountAge()
        }
        // Either dialog already on screen blocks a new one, so a switch from one type to the other
        // while a dialog is open shows nothing new.
        if (isDialogShowing(ac)) {
            printInfo(TAG, "Not need show dialog dialogType=$dialogType")
            return
        }
        DialogManager.showDialog(ac, dialogType, object : DialogClickListener {
            override fun onClick(clickType: Int, data: Any?) {
                // Every click type closes all activities through ActivityMgr, whatever clickType
                // and data hold.
                ActivityMgr.finishAll()
            }
        }, data)
    }
}
