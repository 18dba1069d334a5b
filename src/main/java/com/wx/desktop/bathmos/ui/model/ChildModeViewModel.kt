/*
 * Publishes one child-restriction state, which combines two inputs: whether the signed-in account
 * is a child account, and whether child mode is switched on. The account check runs on the IO
 * dispatcher, reads the third-party user info JSON, and hands its result back on the main thread.
 * Child-mode changes arrive through a ChildModeManager listener between startChildModeMonitoring
 * and stopChildModeMonitoring. When child mode is turned off, the listener triggers a new account
 * check, and that check emits the next state.
 */
package com.wx.desktop.bathmos.ui.model

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.common.manager.ChildModeListener
import com.wx.desktop.common.manager.ChildModeManager
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ChildModeViewModel : ViewModel() {
    val TAG = "ChildModeViewModel"

    private var isChildAccount = false
    private var isChildModeEnabled = false

    /**
     * Starts as None, so observers see the unrestricted state until the first account check in
     * init completes.
     */
    private val _childRestrictState = MutableLiveData<ChildRestrictState>(ChildRestrictState.None)
    val childRestrictState: LiveData<ChildRestrictState> = _childRestrictState

    private val childModeManager = ChildModeManager(ContextUtil.getContext())

    val accountTypeKey = "accountType"

    init {
        // 初始化时检查账号状态
        checkChildAccountStatus()
    }

    /**
     * Child mode takes precedence over the account flag. For example, a child account with child
     * mode on reports ChildMode, not ChildAccount. Setting value directly requires the main
     * thread, which is why callers switch to Main before calling here.
     */
    private fun dispatchRestrictState() {
        val restrictState = when {
            isChildModeEnabled -> ChildRestrictState.ChildMode
            isChildAccount -> ChildRestrictState.ChildAccount
            else -> ChildRestrictState.None
        }

        _childRestrictState.value = restrictState
    }

    private fun updateChildAccountStatus(isChild: Boolean) {
        isChildAccount = isChild
        dispatchRestrictState()
    }

    /**
     * The dispatch parameter lets the caller change the flag without emitting. This is used when a
     * follow-up account check will emit the combined state itself.
     */
    private fun updateChildModeStatus(isEnabled: Boolean, dispatch: Boolean = true) {
        isChildModeEnabled = isEnabled
        if (dispatch) {
            dispatchRestrictState()
        }
    }

    /**
     * 检查当前账号是否为儿童账号
     */
    fun checkChildAccountStatus(delayTime: Long = 0) {
        // The delay runs inside the coroutine, so the caller is never blocked. A delayTime of 0
        // checks immediately.
        viewModelScope.launch(Dispatchers.IO) {
            delay(delayTime)

            // Stays false when the user info is empty, when the JSON fails to parse, or when
            // accountType is absent, because optInt then returns 0.
            var isChild = false
            try {
                val accountApi = AccountApi.get()
                val userInfo = accountApi.getThirdSdkUserInfo()
                if (TextUtils.isEmpty(userInfo)) {
                    ModuleSharedComponents.logger.i(TAG, "checkChildAccount userInfoJson is empty")
                } else {
                    val jsonObject = JSONObject(userInfo)
                    val accountType = jsonObject.optInt(accountTypeKey)
                    // Only accountType 2 counts as a child account. Any other value, including the
                    // default 0, does not.
                    isChild = accountType == 2

                    ModuleSharedComponents.logger.i(TAG, "checkChildAccount accountType = $accountType, isChild: $isChild")
                }
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "checkChildAccountStatus", e)
            }

            // Switches to the main thread because updateChildAccountStatus ends in a direct
            // LiveData value assignment.
            withContext(Dispatchers.Main.immediate) {
                updateChildAccountStatus(isChild)
            }
        }

    }

    /**
     * 开始监听儿童模式状态变化
     */
    fun startChildModeMonitoring() {
        childModeManager.registerListener(object : ChildModeListener {
            override fun onChildModeStatusChanged(status: Int) {
                // Status 1 means child mode is on and is emitted at once. Any other status clears
                // the flag silently. The stale ChildMode state stays visible until the recheck
                // below emits either ChildAccount or None.
                if (status == 1) {
                    updateChildModeStatus(true)
                } else {
                    updateChildModeStatus(false, false)
                    // 当儿童模式关闭时，重新检查账号状态
                    checkChildAccountStatus()
                }
            }
        })
    }

    /**
     * 停止监听儿童模式状态变化
     */
    fun stopChildModeMonitoring() {
        childModeManager.unregisterListener()
    }
}
