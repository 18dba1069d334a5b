/*
 * Runs one in-app purchase through the Honor IAP SDK and reports its outcome through a single
 * callback. start either launches a supplied debug intent or asks the SDK to create an order,
 * whose intent launchCashier opens through a PaymentProxyFragment. The activity result, an SDK
 * failure or any thrown error all funnel into queryAndHandleResult. That method queries the
 * server-side result through processCommunicator with 500 ms pauses between attempts, and falls
 * back to the client-side outcome when no decisive answer arrives. Every entry point shares the
 * paymentResultProcessed flag, so only the first result or error of a session is resolved and a
 * spent session needs a new instance.
 */
package com.misadex.ipspace

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentManager
import com.misadex.androidutils.GsonUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.hihonor.iap.framework.data.ApiException
import com.hihonor.iap.framework.utils.JsonUtil
import com.hihonor.iap.sdk.Iap
import com.hihonor.iap.sdk.bean.ProductOrderIntentResult
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq
import com.hihonor.iap.sdk.bean.PurchaseProductInfo
import com.hihonor.iap.sdk.utils.IapUtil
import com.wx.desktop.api.paysdk.PayParam
import com.wx.desktop.api.paysdk.PayResultRsp
import com.wx.desktop.api.roleinfo.FeibaoPayResult
import com.wx.desktop.api.roleinfo.FeibaoPayRsp
import com.wx.desktop.core.httpapi.request.honorpay.PayResultQueryReq
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.utils.safeCallback
import com.wx.desktop.support.actor.api.PayTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.ConnectException
import java.util.concurrent.TimeoutException

/**
 * 处理单次支付 session（一次 start -> 收银台回调 -> resolve 的完整流程）。
 */
class PaymentSession(
    private val fragmentManager: FragmentManager,
    private val param: PayParam,
    private val fromBiz: Int,
    private val debugIntent: Intent?,
    private val requestPayPkg: String?,
    private val callback: (FeibaoPayResult) -> Unit
) : CoroutineScope by MainScope() {

    private val TAG = "PaymentSession"
    private val logger = ModuleSharedComponents.logger

    /**
     * Cached once from param. Log lines pass it through PayUtils.maskBizOrderNo instead of
     * printing it directly.
     */
    private val bizOrderNo = param.bizOrderNo

    @Volatile
    private var paymentResultProcessed = false

    /**
     * Reuses a fragment already registered under the tag, so sessions sharing one FragmentManager
     * share the proxy; otherwise it adds a new one. commitAllowingStateLoss lets the add go
     * through even after the host saved its state, but the commit only schedules the transaction.
     */
    private fun getOrCreateProxyFragment(): PaymentProxyFragment {
        val existing = fragmentManager.findFragmentByTag("PaymentProxyFragment")
        return (existing as? PaymentProxyFragment) ?: PaymentProxyFragment().also {
            try {
                fragmentManager.beginTransaction()
                    .add(it, "PaymentProxyFragment")
                    .commitAllowingStateLoss()
            } catch (e: IllegalStateException) {
                // The IllegalStateException is rethrown as a RuntimeException, which the catch in
                // start turns into handleError with code 3.
                logger.e(TAG, "Failed to add PaymentProxyFragment", e)
                throw RuntimeException("无法创建支付代理组件，请稍后重试", e)
            }
        }
    }

    /**
     * 启动支付
     *
     * [debugIntent] 非空时直接拉起该 intent；否则通过 SDK 的 createProductOrderIntentWithPrice 创建订单，
     * 成功后由 [launchCashier] 拉起收银台，失败由 [onCreateOrderFailed] 处理。
     * 同一实例已处理过结果时，重复调用会被忽略；流程中的异常统一交给 [handleError]。
     */
    fun start() {
        // A session that already handled a result or error is spent; build a new PaymentSession to
        // retry the order.
        if (paymentResultProcessed) {
            logger.w(TAG, "Ignored duplicate start() call for order: ${PayUtils.maskBizOrderNo(bizOrderNo)}")
            return
        }

        try {
            logger.i(
                TAG,
                "Starting payment for order: ${PayUtils.maskBizOrderNo(bizOrderNo)}. " +
                        "xId = ${ModuleSharedComponents.honorPayAppId}, cpId = ${ModuleSharedComponents.honorPayCpId}"
            )
            val fragment = getOrCreateProxyFragment()

            // The debug path skips order creation. OnPayPageOpened is posted on ioScope first,
            // then the intent is launched, and its result goes through the same
            // handleActivityResult as the real cashier.
            if (debugIntent != null) {
                logger.d(TAG, "Launching debug intent for order: ${PayUtils.maskBizOrderNo(bizOrderNo)}")
                ContextUtil.app.ioScope.safeCallback(callback, FeibaoPayResult.OnPayPageOpened())
                fragment.launch(debugIntent) { result ->
                    handleActivityResult(result)
                }
                return
            }

            // Copies the PayParam fields into the SDK request one to one; the same bizOrderNo
            // later goes into PayResultQueryReq.
            val req = ProductOrderIntentWithPriceReq()
            req.productType = param.productType
            req.productId = param.productId
            req.bizOrderNo = param.bizOrderNo
            req.currency = param.currency
            req.price = param.price
            req.productName = param.productName
            req.developerPayload = param.developerPayload

            // The SDK call is asynchronous: start returns right away, and launchCashier or
            // onCreateOrderFailed runs later from the task listeners. Exceptions thrown inside
            // those listeners are not caught by this try block.
            Iap.getIapClient(
                ContextUtil.getContext(),
                ModuleSharedComponents.honorPayAppId,
                ModuleSharedComponents.honorPayCpId
            )
                .createProductOrderIntentWithPrice(req)
                .addOnSuccessListener { result -> launchCashier(fragment, result) }
                .addOnFailureListener { exception -> onCreateOrderFailed(exception) }
        } catch (e: Throwable) {
            // Anything thrown while building the fragment, request or client, including the
            // wrapped fragment error, ends the session as failure code 3 with the exception
            // message.
            logger.e(TAG, "Unexpected exception during startPayment", e)
            handleError(
                3,
                "启动sdk支付异常: ${e.message}"
            )
        }
    }

    /**
     * 创建订单失败辅助
     *
     * 处理 SDK createProductOrderIntentWithPrice 失败时的统一收口，包含特殊埋点。
     * 由 [start] 在 addOnFailureListener 中调用。
     *
     * @param e SDK 抛出的异常
     * @see start
     */
    private fun onCreateOrderFailed(e: ApiException) {
        logger.e(TAG, "SDK createProductOrderIntentWithPrice failed: ${e.errorCode} - exception.message:${e.message}")
        // handleError runs before the tracking call, so a duplicate order (10501) is reported to
        // the callback with that code and also tracked separately. If the session was already
        // resolved, handleError only logs, but the tracking still happens.
        handleError(e.errorCode, e.message)
        if (e.errorCode == 10501) {// 重复下单
            PayTracker.trackTechError(
                1,
                -111,
                "createProductOrderIntentWithPrice 重复下单",
                bizOrderNo,
                "",
                fromBiz
            )
        }
    }

    /**
     * 结果通用处理辅助
     *
     * 作为 Fragment 结果回调的入口：先检查 [paymentResultProcessed] 防重，再根据 resultCode
     * 及解析出的 [PurchaseProductInfo] 映射事件码，最后调用 [queryAndHandleResult]。
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (paymentResultProcessed) {
            logger.w(
                TAG,
                "Ignored duplicate ActivityResult callback for order: ${PayUtils.maskBizOrderNo(bizOrderNo)}. " +
                        "resultCode=${result.resultCode}, dataAction=${result.data?.action}"
            )
            return
        }
        // The flag is set before any parsing, so a later second result callback is ignored even if
        // this one throws.
        paymentResultProcessed = true
        logger.i(
            TAG,
            "Processing payment result for order: ${PayUtils.maskBizOrderNo(bizOrderNo)}, " +
                    "resultCode=${
                        when (result.resultCode) {
                            RESULT_OK -> "本地支付成功(RESULT_OK)"
                            RESULT_CANCELED -> "用户取消支付(RESULT_CANCELED)"
                            else -> "UNKNOWN(${result.resultCode})"
                        }
                    }"
        )

        // RESULT_OK 不表示一定支付成功，还要看 purchaseState
        if (result.resultCode == RESULT_OK) {
            // RESULT_OK without parsable purchase data is treated like a cancel: event code 2 with
            // business code -102.
            val purchaseResultInfo = IapUtil.parsePurchaseResultInfoFromIntent(result.data)
            if (purchaseResultInfo == null) {
                queryAndHandleResult(
                    bizOrderNo, 2, "RESULT_OK but data is null",
                    -102
                )
                return
            }
            val productInfo = JsonUtil.parse(
                purchaseResultInfo.purchaseProductInfo,
                PurchaseProductInfo::class.java
            )
            // Example: purchaseState 0 gives the pair (1, success), so eventCode and bizErrorCode
            // are both 1. Any other state, or a productInfo that fails to parse, gives 3 for both,
            // and the message then shows state=null for the parse failure.
            val pair: Pair<Int, String> = if (productInfo != null &&
                productInfo.purchaseState == 0
            ) {
                1 to "支付成功"
            } else {
                3 to "支付失败: state=${productInfo?.purchaseState}"
            }

            queryAndHandleResult(
                bizOrderNo, pair.first, pair.second,
                pair.first, productInfo
            )
        } else {
            // RESULT_CANCELED and every other result code map to event 2 with -102 and no purchase
            // info, so the fallback after failed queries can only report failure.
            queryAndHandleResult(
                bizOrderNo, 2, "用户取消或系统中断支付",
                -102
            )
        }
    }

    /**
     * 错误统一处理辅助
     *
     * 检查防重标志，已处理过则只记录日志；否则标记已处理，并以事件码 3 调用 [queryAndHandleResult]。
     */
    private fun handleError(errorCode: Int, errorMsg: String) {
        if (paymentResultProcessed) {
            logger.w(
                TAG,
                "Ignored duplicate error handling for order: ${PayUtils.maskBizOrderNo(bizOrderNo)}. " +
                        "ErrorCode: $errorCode - $errorMsg"
            )
            return
        }
        paymentResultProcessed = true
        // Errors always use event code 3 and pass the given code through as bizErrorCode, e.g.
        // 10501 from onCreateOrderFailed or 3 from start and launchCashier.
        queryAndHandleResult(bizOrderNo, 3, errorMsg, errorCode)
    }

    /**
     * 结果查询辅助
     *
     * 重试查询服务端支付结果并处理 eventCode、查询失败时的兜底逻辑，同时通过 [callback] 发出结果。
     * 由 [handleActivityResult] 与 [handleError] 调用。
     *
     * @param bizOrderNo 业务订单号
     * @param eventCode 事件码（1-成功码，2-取消码，3-失败码）
     * @param eventMsg 事件信息
     * @param bizErrorCode 业务错误码
     * @param purchaseProductInfo SDK 返回的商品购买信息
     */
    private fun queryAndHandleResult(
        bizOrderNo: String,
        eventCode: Int,
        eventMsg: String,
        bizErrorCode: Int,
        purchaseProductInfo: PurchaseProductInfo? = null
    ) {
        // Runs on ioScope because the query blocks with blockingGet. The callback is therefore
        // invoked from this coroutine, not from the thread that delivered the result.
        ContextUtil.app.ioScope.launch {
            // Without purchase info, as for cancels and errors, orderId, productId and
            // developerPayload stay empty in both the query and the tracking.
            val orderId = purchaseProductInfo?.orderId ?: ""
            val productId = purchaseProductInfo?.productId ?: ""
            val developerPayload = purchaseProductInfo?.developerPayload ?: ""
            // Starts at 2, and only PayUtils.exceptionHandling changes it. The loop ends when that
            // returns 0 or less, or when the server gives a decisive payResult.
            var retryCount = 2
            // Preset so the fallback message has text when every attempt got an undecided
            // payResult instead of an exception.
            var lastError: Throwable = TimeoutException("retry ")
            val req = PayResultQueryReq(bizOrderNo, orderId, eventCode, eventMsg)
            while (retryCount > 0) {
                try {
                    // The request is sent as JSON through processCommunicator and awaited
                    // synchronously. A null reply fails the !! and is handled by the catch like
                    // any other error.
                    val payResultRsp = ContextUtil.app.processCommunicator.requestSingle(
                        4,
                        -16,
                        GsonUtil.toJsonIgnoreException(req)
                    ).blockingGet()!!.let {
                        GsonUtil.stringToObject(it, PayResultRsp::class.java)
                    }
                    logger.i(TAG, "查询服务端 queryPayResult 结果: $payResultRsp")
                    // Only payResult 0, 6 and 7 end the loop. 0 tracks and reports Success with
                    // code 0, 6 reports Failure with bizErrorCode and no tracking, and 7 tracks
                    // and reports Failure.
                    if (payResultRsp.payResult == 0) {
                        PayTracker.trackPayResult(
                            result = 0, errorCode = 0,
                            errorMessage = "支付成功",
                            bizOrderNo = bizOrderNo,
                            iapOrder = orderId,
                            fromBiz = fromBiz,
                            productId = productId,
                            developerPayload = developerPayload
                        )
                        val rsq = FeibaoPayRsp(
                            bizOrderNo, orderId,
                            param.productId ?: "", 0,
                            "支付成功"
                        )
                        callback(FeibaoPayResult.Success(rsq))
                        return@launch
                    } else if (payResultRsp.payResult == 6) {
                        // 服务端返回用户取消
                        val rsq = FeibaoPayRsp(
                            bizOrderNo, orderId,
                            param.productId ?: "", bizErrorCode,
                            "用户取消支付,服务端返回"
                        )
                        callback(FeibaoPayResult.Failure(rsq))
                        return@launch
                    } else if (payResultRsp.payResult == 7) {
                        //确认用户支付失败
                        PayTracker.trackPayResult(
                            result = 1,
                            errorCode = bizErrorCode,
                            errorMessage = "用户支付失败,服务端返回",
                            bizOrderNo = bizOrderNo,
                            iapOrder = orderId,
                            fromBiz = fromBiz,
                            productId = productId,
                            developerPayload = developerPayload
                        )
                        val rsq = FeibaoPayRsp(
                            bizOrderNo, orderId,
                            param.productId ?: "", bizErrorCode,
                            "用户支付失败,服务端返回"
                        )
                        callback(FeibaoPayResult.Failure(rsq))
                        return@launch
                    }
                    // Any other payResult counts as not yet settled: a ConnectException is handed
                    // to exceptionHandling to consume a retry, then the loop waits 500 ms.
                    retryCount =
                        PayUtils.exceptionHandling(
                            ConnectException("支付继续上报轮询"),
                            retryCount
                        )
                    delay(500)
                } catch (e: Throwable) {
                    logger.w(TAG, "queryPayResult failed (retry $retryCount)", e)
                    // Kept so the fallback message can show why the last attempt failed.
                    lastError = e
                    retryCount = PayUtils.exceptionHandling(e, retryCount)
                    delay(500)
                }
            }
            // Fallback after the retries run out. Success is reported when the client saw
            // eventCode 1 or purchaseState 0; e.g. RESULT_OK with state 0 and an unreachable
            // server still yields Success with code 0.
            if (eventCode == 1 || purchaseProductInfo?.purchaseState == 0) {
                val msg = "支付成功（客户端兜底）,服务端查询失败msg:${lastError.message}"
                PayTracker.trackPayResult(
                    result = 0, errorCode = 0,
                    errorMessage = msg,
                    bizOrderNo = bizOrderNo,
                    iapOrder = orderId,
                    fromBiz = fromBiz,
                    productId = productId,
                    developerPayload = developerPayload
                )
                val rsq = FeibaoPayRsp(
                    bizOrderNo, orderId,
                    param.productId ?: "", 0,
                    "支付成功,客户端兜底,服务端查询失败了"
                )
                callback(FeibaoPayResult.Success(rsq))
            } else {
                // Cancels (eventCode 2) fail without tracking. Errors and failed purchases
                // (eventCode 3) are tracked with bizErrorCode before the Failure callback.
                val msg = if (eventCode == 2) {
                    "用户取消支付,客户端兜底，服务端查询失败了"
                } else {
                    "用户支付失败，客户端兜底，服务端查询失败了"
                }
                if (eventCode == 3) {
                    PayTracker.trackPayResult(
                        result = 1,
                        errorCode = bizErrorCode,
                        errorMessage = msg,
                        bizOrderNo = bizOrderNo,
                        iapOrder = orderId,
                        fromBiz = fromBiz,
                        productId = productId,
                        developerPayload = developerPayload
                    )
                }
                val rsq = FeibaoPayRsp(
                    bizOrderNo, orderId,
                    param.productId ?: "", bizErrorCode,
                    msg
                )
                callback(FeibaoPayResult.Failure(rsq))
            }
        }
    }

    /**
     * 启动收银台
     *
     * 从 [ProductOrderIntentResult] 中取出 intent，按需设置 package 后通过 Fragment 拉起并接收 [ActivityResult]，
     * 同时触发 [FeibaoPayResult.OnPayPageOpened] callback。
     * 由 [start] 在创建订单成功后调用。
     *
     * @param fragment 代理 Fragment，用于 launch intent
     * @param result createProductOrderIntentWithPrice 回调结果
     */
    private fun launchCashier(
        fragment: PaymentProxyFragment,
        result: ProductOrderIntentResult
    ) {
        val intent = result.intent
        // A null intent from the SDK ends the session as failure code 3.
        if (intent != null) {
            try {
                // Setting the package makes the intent resolve only within requestPayPkg. A null
                // or empty value leaves the SDK's intent unchanged.
                if (!TextUtils.isEmpty(requestPayPkg)) {
                    intent.`package` = requestPayPkg
                }
                logger.i(TAG, "拉起收银台intent: $intent")

                // OnPayPageOpened is posted only after launch returns without throwing. A launch
                // exception goes to handleError instead, with the intent in the message.
                fragment.launch(intent) { activityResult ->
                    handleActivityResult(activityResult)
                }
                ContextUtil.app.ioScope.safeCallback(callback, FeibaoPayResult.OnPayPageOpened())
            } catch (e: Throwable) {
                handleError(
                    3,
                    "createProductOrderIntentWithPrice intent 异常,${intent} errorMsg: ${e.message}"
                )
            }
        } else {
            handleError(
                3,
                "createProductOrderIntentWithPrice returned null intent"
            )
        }
    }
}
