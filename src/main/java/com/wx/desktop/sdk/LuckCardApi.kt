/*
 * Sends a luck-card draw request for the current account and delivers the outcome through an
 * RxJava Single. Once the Single is subscribed, the draw id and card type are read from a saved
 * JSON string and posted with the account id and app version code. The response is stored in
 * SpUtils along with a waiting status. The emitted ApiResult carries only the request id, and a
 * missing account or any thrown error ends the Single through onError.
 */
package com.wx.desktop.sdk

import com.misadex.androidutils.GsonUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.core.httpapi.request.PostLuckCardReq
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import unnamed.DeviceInfoUtil
import io.reactivex.Single
import io.reactivex.SingleEmitter
import unnamed.SpUtils

private const val TAG = "LuckCard:Api"

object LuckCardApi {
    private fun subscribe(
        emitter: SingleEmitter<ApiResult>,
        savedLuckJsonResponseJson: String,
        requestId: String
    ) {
        // With no account id, the Single fails with IllegalStateException; the return leaves
        // subscribe before any request is built.
        val accountId =
            ISupportProvider.get().getAccountIdOrNull() ?: run {
                ModuleSharedComponents.logger.e(TAG, "postLuckCardRequest 账号为空, 无法发起抽签请求")
                emitter.onError(IllegalStateException("星河账号 为空, 取消发运签请求"))
                return
            }
        try {
            // Malformed JSON throws here and reaches onError through the catch; missing keys do
            // not throw, since optString is used.
            val jsonObject = JSONObject(savedLuckJsonResponseJson)
            //入参配置
            val drawCardId = jsonObject.optString("drawCardID")
            val cardType = jsonObject.optString("cardType")
            val req = PostLuckCardReq(
                drawCardId,
                "$accountId",
                DeviceInfoUtil.getVersionCode(ContextUtil.getContext()),
                cardType
            ).toHashMap();
            ModuleSharedComponents.logger.i(TAG, "postLuckCardRequest 请求参数 req  : $req")
            // runBlocking holds the subscribing thread until the post completes on Dispatchers.IO,
            // so the thread that subscribes is the one that waits.
            val luckJsonResponse = runBlocking(Dispatchers.IO) {
                ContextUtil.getApp().httpApi.postLuckCard(req)
            }
            val content = GsonUtil.toJsonIgnoreException(luckJsonResponse);
            // 更新抽签状态
            SpUtils.setLuckyCardStatus(WAIT_INTERPRET_CARD_STATUS)
            ModuleSharedComponents.logger.i(
                TAG,
                "postLuckCardRequest 发消息通知服务器已抽签 content 更新运签数据: $content"
            )

            SpUtils.setPendantLuckyCardAdData(content)
            // The result holds only the request id; the card data is read back from SpUtils.
            emitter.onSuccess(ApiResult(requestId, ""))
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "postLuckCardRequest  ${e.message}")
            emitter.onError(e)
        }
    }

    fun postLuckCardRequest(
        requestId: String,
        savedLuckJsonResponseJson: String
    ): Single<ApiResult> {
        // Single.create defers the work, so nothing is sent until subscription, and each new
        // subscription sends another request.
        return Single.create { emitter -> subscribe(emitter, savedLuckJsonResponseJson, requestId) }
    }

    const val WAIT_INTERPRET_CARD_STATUS = 1
}
