/*
 * Tracks three flags (child mode, child account and a child-protection config switch) and turns
 * them into one ChildProtectionType, acting when that type changes. Callers report new values
 * through onChildAccount, onChildMode and onChildProtectionConfig; each report is posted to the
 * main looper and stored in State, and a real change calls onChanged. onChanged compares the
 * derived type with the last one acted on, then relaunches the app for NONE or asks
 * ChildProtectionManager to show a dialog on the foreground activity. When no activity is in the
 * foreground, a lifecycle callback waits for the next resume, skipping entry activities. init
 * records the starting baseline once.
 */
package com.hihonor.android.thememanager.child

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.AppUtils
import com.hihonor.android.thememanager.HotPageActivity
import com.hihonor.android.thememanager.PageActivity
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.EmptyActivityLifecycleCallback
import com.hihonor.android.thememanager.app.registerActivityCallback
import com.hihonor.android.thememanager.app.unregisterActivityCallback
import com.hihonor.android.thememanager.logic.link.ac.ThirdApiActivity
import unnamed.ActivityResumeListener
import unnamed.DispatchAdapter

internal class ChildProtectionHandler : ActivityResumeListener {
    /**
     * Guards init so the baseline State and type are set only on the first call.
     */
    private var mIsInit: Boolean = false
    private val mMainHandler: Handler = Handler(Looper.getMainLooper())
    private val mState: State = State()
    /**
     * Registered only while a change is waiting for a foreground activity, and unregistered once
     * onActivityResume acts on it.
     */
    private val mActivityResumeCallback: ActivityResumeCallback = ActivityResumeCallback()

    /**
     * Type last acted on, or set by init; onChanged does nothing while the derived type still
     * equals it, and it is only updated once an activity is available to apply the change.
     */
    private var mChildProtectionType: ChildProtectionType = ChildProtectionType.NONE

    private fun applyChildAccount(childAccount: Boolean) {
        if (mState.onChildAccount(childAccount)) {
            onChanged()
        }
    }

    private fun applyChildMode(childMode: Boolean) {
        if (mState.onChildMode(childMode)) {
            onChanged()
        }
    }

    private fun applyChildProtectionConfig(config: Boolean) {
        if (mState.onChildProtectionConfig(config)) {
            onChanged()
        }
    }

    /**
     * Child mode wins: with mode=true the result is CHILD_MODE whatever the other flags are. The
     * account flag counts only with the config flag, so account=true, config=false gives NONE.
     */
    private fun childProtectionType(state: State): ChildProtectionType {
        val mChildMode: Boolean = state.mChildMode
        val mChildAccount: Boolean = state.mChildAccount
        val mChildProtectionConfig: Boolean = state.mChildProtectionConfig
        printInfo(
            TAG,
            DispatchAdapter.buildFlagMessage(
                "childProtectionType mChildMode=",
                ", mChildAccount=",
                ", mChildProtectionConfig=",
                mChildMode,
                mChildAccount
            ).append(mChildProtectionConfig).toString()
        )
        return if (state.mChildMode) {
            ChildProtectionType.CHILD_MODE
        } else if (state.mChildAccount && state.mChildProtectionConfig) {
            ChildProtectionType.CHILD_ACCOUNT
        } else {
            ChildProtectionType.NONE
        }
    }

    // Entry activities on which a protection change is not applied
    private fun ignoreChange(ignoreChange: Activity): Boolean {
        return ignoreChange.javaClass == PageActivity::class.java
                || ignoreChange.javaClass == HotPageActivity::class.java
                || ignoreChange.javaClass == ThirdApiActivity::class.java
    }

    /**
     * ac is the activity to act on; when it is null the currently resumed activity from
     * ActivityMgr is used.
     */
    private fun onChanged(ac: Activity? = null) {
        printInfo(TAG, "onChanged")
        val type: ChildProtectionType = childProtectionType(mState)
        if (mChildProtectionType == type) {
            printInfo(TAG, "child protection type no change")
            return
        }
        val activity: Activity? = ac ?: ActivityMgr.getResumeActivity()
        if (activity == null) {
            // No foreground activity yet; handle the change once one resumes
            mActivityResumeCallback.register()
            return
        }
        // Stored only after an activity is found, so a deferred change still compares as different
        // when the resume callback calls back in.
        mChildProtectionType = type
        if (type == ChildProtectionType.NONE) {
            printInfo(TAG, "relaunchApp")
            // Leaving protection, e.g. CHILD_ACCOUNT to NONE, restarts the whole app instead of
            // showing a dialog.
            AppUtils.relaunchApp()
        } else {
            showDialog(activity, type)
        }
    }

    /**
     * NONE matches neither branch and shows nothing; onChanged never passes it here.
     */
    private fun showDialog(ac: Activity, type: ChildProtectionType) {
        printInfo(TAG, "showDialog type=$type")
        if (type == ChildProtectionType.CHILD_MODE) {
            ChildProtectionManager.showChildModeDialog(ac)
        } else if (type == ChildProtectionType.CHILD_ACCOUNT) {
            ChildProtectionManager.showChildAccountDialog(ac)
        }
    }

    /**
     * Derived fresh from State on each call, so it can differ from mChildProtectionType while a
     * change is still waiting for an activity.
     */
    fun getChildProtectionType(): ChildProtectionType {
        return childProtectionType(mState)
    }

    /**
     * Later calls are ignored. Seeds State without setting its change markers and records the
     * starting type as the baseline, so only later differing reports lead to a dialog or relaunch.
     */
    fun init(
        childMode: Boolean,
        childAccount: Boolean,
        config: Boolean
    ) {
        if (!mIsInit) {
            mIsInit = true
            mState.init(childMode, childAccount, config)
            mChildProtectionType = childProtectionType(mState)
            printInfo(
                TAG,
                DispatchAdapter.buildFlagMessage(
                    "init childMode=", ", childAccount=", ", config=",
                    childMode, childAccount
                ).append(config).toString()
            )
        }
    }

    /**
     * Called from ActivityResumeCallback after a deferred change. Markers are cleared only when
     * acting on a non-entry activity; on an entry activity the markers and the registered callback
     * stay, so the next resumed activity retries.
     */
    override fun onActivityResume(activity: Activity) {
        printInfo(TAG, "onActivityResume")
        if (!mState.isChanged()) {
            printInfo(TAG, "child protection state no change")
            return
        }
        printInfo(TAG, "child protection type changed")
        if (ignoreChange(activity)) {
            printInfo(TAG, "ignore change")
        } else {
            mState.clearChange()
            mActivityResumeCallback.unregister()
            onChanged(activity)
        }
    }

    fun onChildAccount(childAccount: Boolean) {
        printInfo(TAG, "onChildAccount childAccount=$childAccount")
        // Posting runs the State update and any dialog or relaunch on the main thread, in the
        // order the reports arrive.
        mMainHandler.post { applyChildAccount(childAccount) }
    }

    fun onChildMode(childMode: Boolean) {
        printInfo(TAG, "onChildMode childMode=$childMode")
        mMainHandler.post { applyChildMode(childMode) }
    }

    fun onChildProtectionConfig(config: Boolean) {
        printInfo(TAG, "onChildProtectionConfig config=$config")
        mMainHandler.post { applyChildProtectionConfig(config) }
    }

    private inner class ActivityResumeCallback : EmptyActivityLifecycleCallback() {
        /**
         * Makes register and unregister idempotent, so the callback is never added or removed
         * twice.
         */
        private var mIsRegister: Boolean = false
        override fun onActivityResumed(activity: Activity) {
            onActivityResume(activity)
        }

        fun register() {
            printInfo(TAG, "register")
            if (!mIsRegister) {
                mIsRegister = true
                registerActivityCallback(this)
            }
        }

        fun unregister() {
            printInfo(TAG, "unregister")
            if (mIsRegister) {
                mIsRegister = false
                unregisterActivityCallback(this)
            }
        }
    }

    /**
     * Holds the current flag values plus one changed marker per flag. The on* setters set a marker
     * only when the value really changes, clearChange resets all three together, and init sets
     * values without marking.
     */
    private class State {
        var mChildAccount: Boolean = false
            private set
        var mChildMode: Boolean = false
            private set
        var mChildProtectionConfig: Boolean = false
            private set
        var mIsChildAccountChanged: Boolean = false
            private set
        var mIsChildModeChanged: Boolean = false
            private set
        var mIsChildProtectionConfigChanged: Boolean = false
            private set

        fun clearChange() {
            mIsChildModeChanged = false
            mIsChildAccountChanged = false
            mIsChildProtectionConfigChanged = false
        }

        fun init(
            childMode: Boolean,
            childAccount: Boolean,
            config: Boolean
        ) {
            mChildMode = childMode
            mChildAccount = childAccount
            mChildProtectionConfig = config
        }

        fun isChanged(): Boolean {
            return mIsChildModeChanged || mIsChildAccountChanged || mIsChildProtectionConfigChanged
        }

        /**
         * Returns true only when the value differs, e.g. stored false then true; repeating the
         * same value returns false and leaves the marker untouched.
         */
        fun onChildAccount(isChildAccount: Boolean): Boolean {
            if (mChildAccount != isChildAccount) {
                mChildAccount = isChildAccount
                mIsChildAccountChanged = true
                return true
            }
            return false
        }

        fun onChildMode(isChildMode: Boolean): Boolean {
            if (mChildMode != isChildMode) {
                mChildMode = isChildMode
                mIsChildModeChanged = true
                return true
            }
            return false
        }

        fun onChildProtectionConfig(config: Boolean): Boolean {
            if (mChildProtectionConfig != config) {
                mChildProtectionConfig = config
                mIsChildProtectionConfigChanged = true
                return true
            }
            return false
        }
    }

    companion object {
        private const val TAG = "ChildProtectionHandler"
    }
}
