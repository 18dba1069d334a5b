/*
 * Declares the payment module contract with its shared result codes; the companion finds the
 * implementation at the pay path, and callers check the environment, then start a payment whose
 * result arrives through a callback.
 */
package com.wx.desktop.api.paysdk

import android.content.Intent
import androidx.annotation.MainThread
import com.misadex.modulecomponent.ModuleApi
import com.wx.desktop.api.roleinfo.FeibaoPayResult
import com.wx.desktop.core.util.ContextUtil

interface IHonorPayApi : ModuleApi {

    companion object {
        const val PAY_FAILED_CODE_FEIBAO_LOGIN_ERROR = -105

        const val PAY_FAILED_CODE_FEIBAO_LOGIN_INTERNAL_ERROR = -106

        // 荣耀账号未登录
        const val PAY_FAILED_CODE_HONOR_ACCOUNT_NOT_LOGIN = 80005

        // 荣耀pay sdk 网络错误
        const val PAY_FAILED_CODE_SDK_NETWORK_ERROR = 80109

        // 服务内部失败
        const val PAY_FAILED_CODE_INTERNAL_ERROR = -101

        // 用户取消
        const val PAY_FAILED_CODE_USER_CANCEL = -102

        // 支付失败
        const val PAY_FAILED_CODE_USER_FAILED = -103

        // 支付重复发起
        const val PAY_FAILED_CODE_DUPLICATE_REQUEST = -104

        /**
         * These three are the values that come back from the server, unlike the negative codes;
         * PayResultRsp defaults to the success value 0.
         */
        const val PAY_FAILED_CODE_USER_CANCEL_FROM_SERVER = 6

        const val PAY_FAILED_CODE_USER_FAILED_FROM_SERVER = 7

        const val PAY_SUCCESS_CODE_FROM_SERVER = 0

        // 后台创建订单返回
        const val PAY_FAILED_CREATE_ORDER_0001 = -70001

        /**
         * Each create-order code is the backend number with -7 put in front, so 7001 becomes
         * -77001 and 0001 becomes -70001.
         */
        const val PAY_FAILED_CREATE_ORDER_7001 = -77001
        const val PAY_FAILED_CREATE_ORDER_7002 = -77002
        const val PAY_FAILED_CREATE_ORDER_7101 = -77101
        const val PAY_FAILED_CREATE_ORDER_7102 = -77102


        // 未知失败
        const val PAY_FAILED_CREATE_ORDER_UNKOWNN = -100


        const val PAY_FROM_BIZ_YAOBAO_DETAIL = 1
        const val PAY_FROM_BIZ_BATH = 2

        const val BIZ_ORDER_MASK_START = 9
        const val BIZ_ORDER_MASK_END = 26

        const val PAY_CHECK_ENV_SUCCESS = 1

        const val PAY_SUCCESS_CODE = 0

        const val PAY_EVENT_CODE_SUCCESS = 1
        const val PAY_EVENT_CODE_CANCEL = 2
        const val PAY_EVENT_CODE_FAILED = 3


        fun get(): IHonorPayApi {
            // A null lookup result makes this plain cast throw.
            return ContextUtil.getApp().moduleApiFinder.find("/pay/honor") as IHonorPayApi
        }

    }


    fun checkPayEnvReady(callback: ((Int, String?) -> Unit))

    /**
     * Must run on the main thread; because requestPayPkg has a default and sits before param,
     * callers that skip it must name param and the later arguments.
     */
    @MainThread
    fun payAsync(
        host: Any,
        requestPayPkg: String = "com.hihonor.android.thememanager",
        param: PayParam,
        fromBiz: Int,
        debugIntent:Intent?,
        callback: ((FeibaoPayResult) -> Unit),
    )

}
