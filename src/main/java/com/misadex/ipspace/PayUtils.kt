/*
 * Helpers for the payment flow: report a result to another process with retries, mask order
 * numbers for logs, count down retries on network errors, and finish an activity held weakly.
 */
package com.misadex.ipspace

import android.app.Activity
import com.misadex.androidutils.GsonUtil
import com.misadex.magic.LogMaskUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.httpapi.request.honorpay.PayResultQueryReq
import com.wx.desktop.core.util.ContextUtil
import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import kotlinx.coroutines.delay

object PayUtils {
    const val TAG = "PayUtils"
    /**
     * Makes up to three attempts. After a failure on attempt 0 or 1 it waits 500 ms; after the
     * third it logs and returns normally, so callers never see the error. blockingGet blocks the
     * calling thread for the reply.
     */
    suspend fun reportPaymentResult(payResultQueryReq: PayResultQueryReq) {
        for (i in 0 until 3) {
            try {
                val communicator =
                    ContextUtil.getApp().processCommunicator
                val json: String = communicator.requestSingle(
                    4,
                    -16,
                    GsonUtil.toJsonIgnoreException(payResultQueryReq)
                ).blockingGet() as String
                ModuleSharedComponents.logger.i(TAG, "reportPaymentResult:$json")
                return
            } catch (t: Throwable) {
                if (i < 2) {
                    delay(500)
                } else {
                    ModuleSharedComponents.logger.e(
                        "PayReport",
                        "上报支付事件彻底失败，bizOrderNo=${maskBizOrderNo(payResultQueryReq.bizOrderNo)}",
                        t
                    )
                }
            }
        }
    }

    fun maskBizOrderNo(orderNo: String?): String =
        LogMaskUtil.maskMiddle(orderNo, 9, 26)

    /**
     * A network exception uses one retry: retry 3 with a SocketTimeoutException returns 2. Any
     * other exception returns 0.
     */
    fun exceptionHandling(e: Throwable, retry: Int): Int {
        return if (e is UnknownHostException ||
            e is UnknownServiceException ||
            e is SocketTimeoutException ||
            e is ConnectException
        ) {
            retry - 1
        } else {
            ModuleSharedComponents.logger.w(TAG, "exceptionHandling 非网络异常不重试")
            0
        }
    }
}

/**
 * Does nothing for a null reference or a collected activity. Otherwise it finishes the activity
 * and clears the reference, so a second call does nothing.
 */
fun WeakReference<out Activity>?.finish() {
    if (this == null || this.get() == null) {
        return
    }
    this.get()?.finish()
    this.clear()
}
