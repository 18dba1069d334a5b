/*
 * Declares the Google Play billing module API, found at runtime by path through the app's module
 * finder. Callers query product details by in-app and subscription ids, then launch a billing flow
 * from either a details JSON string or a product id.
 */
package com.wx.desktop.api.googlepay

import android.app.Activity
import com.misadex.modulecomponent.ModuleApi
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

/**
 * google支付接口封装
 */
interface GooglePayApi : ModuleApi {

    /**
     * typename holds the lowercase Play product type string passed for each kind.
     */
    enum class ProductType(val typename: String) {
        SUBS("subs"),
        INAPP("inapp")
    }

    companion object {
        fun get(): GooglePayApi? {
            val finder = ContextUtil.getApp().moduleApiFinder
            // The nullable cast gives null when the finder has nothing at this path, but a module
            // of another type makes the cast throw.
            return finder.find("/google/pay") as GooglePayApi?
        }

        /**
         * optString yields an empty string when productId is absent, while malformed JSON in
         * payParam throws JSONException.
         */
        fun getProdcutIdFromH5RequestParam(payParam: String): String {
            return JSONObject(payParam).optString("productId")
        }
    }

    /**
     * 从Google Play获取商品明细，实现支持重试
     *
     * @param inAppIds 需要获取明细的商品信息（应用内产品）
     * @param subsIds 需要获取明细的商品信息（订阅）
     *
     * @return 商品明细的Flow
     */
    fun queryPlayProductDetailsByIdsWitRetry(
        inAppIds: List<String?>,
        subsIds: List<String?>,
        retryTimes: Int = 2
    ): Flow<Map<String?, String?>?>

    suspend fun queryPlayProductDetailsByIds(inAppIds: List<String?>, subsIds: List<String?>): Map<String?, String?>?

    /**
     * 启动google pay支付sdk流程
     */
    suspend fun launchBillingFlowWithProductJson(
        accountId: String,
        activity: Activity,
        productDetailsJson: String,
        type: ProductType
    )

    /**
     * 启动google pay支付sdk流程
     */
    suspend fun launchBillingFlowWithProductId(
        accountId: String,
        activity: Activity,
        productId: String,
        type: ProductType
    )

    /**
     * 主动查询未处理的内付订单
     */
    fun checkAndProcessUncompletedPurchase()

    fun destroy()
}
