/*
 * Starts Honor in-app payments and checks whether the payment environment is ready, handing each
 * outcome back through a callback. checkPayEnvReady builds an IAP client from the shared app and
 * cp ids, and companion helpers turn its async success or failure into a callback call. payAsync
 * must run on the main thread. It claims the order number in a shared map, resolves a
 * FragmentManager from the host and passes everything to a PaymentSession, whose result callback
 * releases the claim. If starting throws, the claim is released and the failure is reported,
 * tracked and returned from the app's ioScope.
 */
package com.misadex.ipspace

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.misadex.modulecomponent.ModuleSharedComponents
import com.hihonor.iap.framework.data.ApiException
import com.hihonor.iap.sdk.Iap
import com.hihonor.iap.sdk.bean.IsEnvReadyResult
import com.wx.desktop.api.paysdk.IHonorPayApi
import com.wx.desktop.api.paysdk.PayParam
import com.wx.desktop.api.roleinfo.FeibaoPayResult
import com.wx.desktop.api.roleinfo.FeibaoPayRsp
import com.wx.desktop.core.httpapi.request.honorpay.PayResultQueryReq
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.support.actor.api.PayTracker
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * MainScope delegation gives the class a coroutine scope, but its failure reporting is launched on
 * the app's ioScope instead.
 */
class HonorPayApi : IHonorPayApi, CoroutineScope by MainScope() {
    internal val TAG = "HonorPayApi"
    /**
     * Holds the order numbers whose payment is in progress. putIfAbsent in payAsync adds a key,
     * and it is removed by onPayAsyncResult or by the catch block when startup throws. The Boolean
     * value is never read.
     */
    private val activeOrders = ConcurrentHashMap<String, Boolean>()
    override fun checkPayEnvReady(callback: (Int, String?) -> Unit) {
        // A new client is fetched on every call, using the app context and the ids held in
        // ModuleSharedComponents.
        val iapClient = Iap.getIapClient(
            com.wx.desktop.core.util.ContextUtil.getContext(),
            ModuleSharedComponents.honorPayAppId,
            ModuleSharedComponents.honorPayCpId
        )
        ModuleSharedComponents.logger.i(
            TAG, "checkPayEnvReady: xId = ${ModuleSharedComponents.honorPayAppId}, " +
                    "cpId = ${ModuleSharedComponents.honorPayCpId}"
        )
        // On success the callback gets code 1 with the country as text; on failure it gets the SDK
        // error code.
        iapClient.checkEnvReady()
            .addOnSuccessListener({ result: IsEnvReadyResult ->
                onCheckPayEnvSucceeded(
                    this,
                    callback,
                    result
                )
            })
            .addOnFailureListener({ e: ApiException ->
                onCheckPayEnvFailed(
                    this,
                    callback,
                    e
                )
            })
    }

    @MainThread
    override fun payAsync(
        host: Any,
        requestPayPkg: String,
        param: PayParam,
        fromBiz: Int,
        debugIntent: Intent?,
        callback: (result: FeibaoPayResult) -> Unit
    ) {
        ModuleSharedComponents.logger.i(TAG, "payAsync: 支付参数 = $param")
        val bizOrderNo = param.bizOrderNo
        // Releases the order lock before handing the result to the caller
        val payResultCallback: (FeibaoPayResult) -> Unit =
            { result: FeibaoPayResult -> onPayAsyncResult(this, bizOrderNo, callback, result) }
        // Off the main thread the caller gets an immediate Failure with code -103. No order is
        // claimed, so a later main-thread call for the same order is not blocked.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ModuleSharedComponents.logger.e(TAG, "startPayment: 必须在主线程调用")
            callback(
                FeibaoPayResult.Failure(
                    FeibaoPayRsp(
                        order = bizOrderNo,
                        productId = param.productId.orEmpty(),
                        code = -103,
                        msg = "必须在主线程调用"
                    )
                )
            )
            return
        }
        // putIfAbsent returns the previous value, so non-null means an earlier payAsync for this
        // order has not finished. For example, with two taps on one order the first inserts and
        // proceeds, and the second gets code -104, is tracked with -110 and returns here without
        // touching the running session.
        if (activeOrders.putIfAbsent(bizOrderNo, true) != null) {
            val msgToUser = "订单 $bizOrderNo ${param.productName} 支付已在进行中，请勿重复操作"
            // Only the masked order number is logged, while msgToUser keeps it in full for the
            // caller.
            ModuleSharedComponents.logger.w(TAG, "Blocked duplicate payment request for order: ${PayUtils.maskBizOrderNo(bizOrderNo)}")
            callback(
                FeibaoPayResult.Failure(
                    FeibaoPayRsp(
                        bizOrderNo,
                        "",
                        param.productId.orEmpty(),
                        -104,
                        msgToUser
                    )
                )
            )
            PayTracker.trackTechError(
                1,
                -110,
                msgToUser,
                bizOrderNo,
                "",
                fromBiz
            )
            return
        }
        // From here the order is claimed, so each way out must release it: a result through
        // payResultCallback, or any throw through the catch block.
        try {
            // FragmentActivity is matched first, so the ComponentActivity branch only sees other
            // activities; there the safe cast yields null and the throw runs. A Fragment must be
            // added, or check throws IllegalStateException, which the catch below also handles.
            val fragmentManager = when (host) {
                is FragmentActivity -> host.supportFragmentManager
                is ComponentActivity -> (host as? FragmentActivity)?.supportFragmentManager
                    ?: throw IllegalArgumentException("当前Activity(${host.javaClass.simpleName})非FragmentActivity子类，不支持FragmentManager").also {
                        ModuleSharedComponents.logger.e("HonorPayApi", it.message.orEmpty())
                    }

                is Fragment -> {
                    check(host.isAdded) { "Fragment未绑定Activity，无法获取childFragmentManager" }
                    host.childFragmentManager
                }

                else -> throw IllegalArgumentException("host必须是FragmentActivity/ComponentActivity/Fragment，当前：${host.javaClass.simpleName}").also {
                    ModuleSharedComponents.logger.e("HonorPayApi", it.message.orEmpty())
                }
            }
            // Gets payResultCallback rather than callback, so the order's claim is dropped before
            // the caller sees the session result.
            PaymentSession(
                fragmentManager,
                param,
                fromBiz,
                debugIntent,
                requestPayPkg,
                payResultCallback
            ).start()
        } catch (t: Throwable) {
            // The claim is released synchronously, before the report below, so the order can be
            // retried at once.
            activeOrders.remove(bizOrderNo)
            ModuleSharedComponents.logger.e(
                TAG,
                "startPayment failed for order: ${PayUtils.maskBizOrderNo(bizOrderNo)}",
                t
            )
            val errorMsg = t.message.toString()
            val msgToUser = "订单 $bizOrderNo 启动支付任务失败: $errorMsg"
            // reportPaymentResult blocks on each attempt and may delay between retries, so the
            // work is moved to ioScope. The caller's callback therefore runs from this coroutine,
            // after reporting and tracking.
            ContextUtil.getApp().ioScope.launch {
                try {
                    // Sends status 3 with the user message; reportPaymentResult logs its own
                    // failures rather than throwing.
                    PayUtils.reportPaymentResult(
                        PayResultQueryReq(
                            bizOrderNo,
                            "",
                            3,
                            msgToUser
                        )
                    )
                    PayTracker.trackPayResult(
                        1,
                        -101,
                        msgToUser,
                        bizOrderNo,
                        "",
                        fromBiz,
                        param.productId,
                        param.developerPayload
                    )
                    // Code -101 matches the tracked code, but this message carries the raw
                    // exception text instead of msgToUser.
                    callback(
                        FeibaoPayResult.Failure(
                            FeibaoPayRsp(
                                order = bizOrderNo,
                                productId = param.productId.orEmpty(),
                                code = -101,
                                msg = "启动支付失败: ${t.message}"
                            )
                        )
                    )
                } catch (e: Throwable) {
                    // Any throw in the launched block, including one from callback itself, stops
                    // here and is only logged.
                    ModuleSharedComponents.logger.w(
                        TAG,
                        "startPayment failed 上报处理失败 for order: ${PayUtils.maskBizOrderNo(bizOrderNo)}",
                        e
                    )
                }
            }
        }
    }


    /**
     * The helpers take the instance explicitly as state to reach its TAG and activeOrders.
     */
    companion object {
        private fun onCheckPayEnvFailed(state: HonorPayApi, callback: (Int, String?) -> Unit, e: ApiException) {
            ModuleSharedComponents.logger.e(state.TAG, "checkEnvReady failed. errorCode: ${e.errorCode}, message: ${e.message}}")
            // A null exception message is replaced with a fixed fallback text.
            callback(e.errorCode, e.message ?: "未知错误")
        }

        private fun onPayAsyncResult(state: HonorPayApi, bizOrderNo: String, callback: (result: FeibaoPayResult) -> Unit, result: FeibaoPayResult) {
            // Removal comes before the callback, so paying again for the same order from inside
            // the callback is not rejected as a duplicate.
            state.activeOrders.remove(bizOrderNo)
            callback(result)
        }

        private fun onCheckPayEnvSucceeded(state: HonorPayApi, callback: (Int, String?) -> Unit, result: IsEnvReadyResult) {
            ModuleSharedComponents.logger.i(state.TAG, "checkEnvReady success. errorCode: 1, message: ${result.country},envStatus:${result.envStatus}.")
            // envStatus is only logged; the caller receives the code 1 and the country as a
            // string.
            callback(1, result.country.toString())
        }
    }
}
