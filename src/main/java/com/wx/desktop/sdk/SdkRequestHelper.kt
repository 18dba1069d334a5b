/*
 * Provides a base class for SDK request helpers, with shared result codes, a network precondition
 * check and a retry counter for failed calls. Subclasses are expected to call checkReqCondition
 * before a request and exceptionHandling after a failure, retrying while the returned count stays
 * positive. Results are reported as ConditionResult, whose code is one of the companion constants.
 */
package com.wx.desktop.sdk

import androidx.annotation.Keep
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.manager.RoleResManager
import com.wx.desktop.core.util.ContextUtil
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException

abstract class SdkRequestHelper {
    @Keep
    data class ConditionResult(val code: Int, val msg: String? = null)

    companion object {
        private const val TAG = "SdkRequestHelper"

        //错误
        const val CODE_ERROR_SDK_LoginError = -100  // 登录错误
        const val CODE_ERROR_SDK_onLoginOut = -101  // 主动登出
        const val CODE_ERROR_SDK_onLoginRetry = -102 // 自动重登

        const val CODE_ERROR_NO_NETWORK = -1
        const val CODE_ERROR_ON_SERVER_ERROR = -2
        const val CODE_ERROR_FEI_SERVER_EMPTY = -9
        const val CODE_ERROR_FEI_LOGIN_ERROR = -12
        const val CODE_ERROR_FILE_PARAM_NULL_ERROR = -11

        const val CODE_ERROR_FILE_PARAM_INVALID_ERROR = -14
        const val CODE_ERROR_UNEXPECTED = -13
        //正常
        const val CODE_SUCCESS = 0

        /**
         * A role counts as present when the resource version for either slot 0 or slot 1 is above
         * zero.
         */
        fun roleFileExist(roleId: Int): Boolean {
            val result = (RoleResManager.getRoleResVersion(roleId, 0) > 0) ||
                (RoleResManager.getRoleResVersion(roleId, 1) > 0)
            ModuleSharedComponents.logger.i(TAG, "roleFileExist roleId=$roleId, result=${result}")
            return result
        }
    }

    //检查网络
    protected open fun checkReqCondition(ignoreNet: Boolean = false): ConditionResult {
        // When ignoreNet is true, the network check is skipped and success is always returned.
        if (!ignoreNet && !ContextUtil.getApp().networkMonitor.isNetworkAvailable()) {
            ModuleSharedComponents.logger.w(TAG, "checkReqCondition 无网络 false")
            return ConditionResult(CODE_ERROR_NO_NETWORK, "无网络")
        }
        return ConditionResult(CODE_SUCCESS)
    }

    // 异常特殊处理
    protected fun exceptionHandling(
        e: Throwable, retry: Int
    ): Int {
        // Network-type exceptions use up one retry, so 3 becomes 2. Any other exception sets the
        // count to 0 so the caller stops. There is no lower bound, so an input of 0 with a network
        // error returns -1.
        var retry1 = retry
        if (e is UnknownHostException || e is UnknownServiceException ||
            e is SocketTimeoutException || e is ConnectException) {
            retry1--
        } else {
            ModuleSharedComponents.logger.e(TAG, "exceptionHandling 非网络异常不重试")
            retry1 = 0
        }
        return retry1
    }
}
