package com.wx.desktop.common.network.http

import com.google.gson.JsonObject
import com.wx.desktop.common.network.http.service.DynamicServerApi
import com.wx.desktop.core.httpapi.HttpApi
import com.wx.desktop.core.httpapi.model.LoginRequest
import com.wx.desktop.core.httpapi.model.UserAuthRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class HttpApiImpl : HttpApi, BaseHttpApi() {
    companion object {
        // Runs the block on the IO dispatcher, bounded by the given timeout
        suspend fun <T: Any?> runIoWithTimeout(
            timeoutMilli: Long,
            block: suspend CoroutineScope.() -> T
        ): T {
            return withContext(Dispatchers.IO){
                // Past timeoutMilli, withTimeout cancels the block and throws
                // TimeoutCancellationException to the caller; the timer starts only once on IO.
                withTimeout(timeoutMilli){
                    block()
                }
            }
        }
    }

    override suspend fun userAuth(request: UserAuthRequest): String {
        // The network call runs on the IO dispatcher, not on the caller's thread.
        return withContext(Dispatchers.IO){
            val result = getServerApi().userAuth(request.hashMap()).unwrapResult()
            result
        }
    }

    override suspend fun userLogin(req: LoginRequest): JsonObject {
        return withContext(Dispatchers.IO){
            getServerApi().userLogin(req.toHashMap()).unwrapResult()
        }
    }

    override suspend fun verifyGooglePlayPurchase(purchaseToken: String, orderId: String): Boolean {
        // The map keys are sent as written, so "orderID" keeps its capital "ID" even though the
        // parameter is orderId.
        val param = hashMapOf(
            "purchaseToken" to purchaseToken,
            "orderID" to orderId
        )
        return getDynamicServerApi().verifyGooglePay(DynamicServerApi.googlePayVerifyUrl, param).booleanResult
    }
}
