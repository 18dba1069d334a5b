/*
 * Fetches client parameters for a list of keys through the process communicator, then stores and
 * applies the webUrl and deepLink values. getClientParams builds a request from the non-blank
 * keys, sends it, and parses the JSON reply into ClientParams on the io scheduler.
 * getClientParamsBlocking waits for that reply and turns any error into null. loadClientParams
 * uses the blocking call, then persists the values through SpUtils and refreshes the WebView URL
 * and deep link whitelists. It blocks the calling thread until a reply or an error arrives.
 */
package com.wx.desktop.common.manager

import android.annotation.SuppressLint
import android.text.TextUtils

import com.misadex.androidutils.GsonUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.web.DeepLinkWhiteListManager
import com.wx.desktop.common.web.WebViewUrlWhiteListManager
import com.wx.desktop.core.httpapi.model.ClientParams
import com.wx.desktop.core.httpapi.request.GetClientParamsReq
import com.wx.desktop.core.util.ContextUtil

import io.reactivex.Single
import unnamed.SpUtils
import io.reactivex.schedulers.Schedulers

class ClientParamsManager {
    companion object {
        private const val TAG = "ClientParamsManager"
        const val KEY_WEB_URL = "webUrl"
        const val KEY_DEEP_LINK = "deeplink"
        private val DEFAULT_KEYS = listOf(KEY_WEB_URL, KEY_DEEP_LINK)

        @SuppressLint("StaticFieldLeak")
        private var clientParamsManager: ClientParamsManager? = null

        @JvmStatic
        fun getInstance(): ClientParamsManager {
            // Created on the first call and reused afterwards.
            return clientParamsManager ?: ClientParamsManager().also {
                clientParamsManager = it
            }
        }

    }

    /**
     * 获取当前服务端存储的key对应的客户端参数
     * @param keys 希望获取当前服务端存储的哪些key的参数
     */
    private fun getClientParams(keys: List<String> = DEFAULT_KEYS): Single<ClientParams> {
        // Blank keys are dropped, so a list containing only blank keys sends an empty key list.
        val realKeys = keys.filter { it.isNotBlank() }
        val getClientParamsReq = GetClientParamsReq(realKeys)
        val request = GsonUtil.toJsonIgnoreException(getClientParamsReq)
        ModuleSharedComponents.logger.i(TAG, "getClientParams req=$request")
        return ContextUtil.getApp()
            .processCommunicator.requestSingle(
                2,
                -23,
                request
            )
            .subscribeOn(Schedulers.io())
            .map { resultJson: String ->
                ModuleSharedComponents.logger.i(TAG, "getClientParams result=$resultJson")
                GsonUtil.gson.fromJson(resultJson, ClientParams::class.java)
            }
            .onErrorReturn {
                ModuleSharedComponents.logger.e(TAG, "getClientParams failed, fallback empty params", it)
                null
            }
    }

    fun getClientParamsBlocking(keys: List<String> = DEFAULT_KEYS): ClientParams? {
        return runCatching {
            // blockingGet rethrows any error from the Single, and runCatching turns it into a
            // logged null.
            getClientParams(keys).blockingGet()
        }.getOrElse {
            ModuleSharedComponents.logger.e(TAG, "getClientParamsBlocking failed, fallback empty params", it)
            null
        }
    }

    fun loadClientParams() {
        // If the fetch yields null, nothing is stored or refreshed and only an error is logged.
        getClientParamsBlocking()?.let { clientParams ->
            if (!TextUtils.isEmpty(clientParams.webUrl)) {
                // Entries without a domain are ignored. For example, if webUrl parses to two
                // entries that both have empty domains, the stored value becomes an empty string
                // instead of the raw webUrl.
                val webViewUrls = WebViewUrlWhiteListManager.parseWebUrlList(clientParams.webUrl)
                val validWebViewUrls = webViewUrls.filter { !TextUtils.isEmpty(it.domain) }
                SpUtils.setClientParamsWebUrl(
                    if (validWebViewUrls.isEmpty()) ""
                    else clientParams.webUrl
                )
                // The whitelist is refreshed from the stored value, so an all-invalid list
                // refreshes it with an empty string.
                WebViewUrlWhiteListManager.refreshWebUrlList(
                    SpUtils.getClientParamsWebUrl()
                )
            } else {
                // An empty webUrl clears the stored value, but the WebView whitelist is not
                // refreshed here.
                SpUtils.setClientParamsWebUrl("")
            }
            // An empty deepLink leaves both the stored deep link and its whitelist unchanged.
            if (!TextUtils.isEmpty(clientParams.deepLink)) {
                SpUtils.setClientParamsDeepLink(clientParams.deepLink)
                DeepLinkWhiteListManager.refreshDeepLinkList(
                    clientParams.deepLink
                )
            }
        } ?: ModuleSharedComponents.logger.e(TAG, "loadClientParams failed, clientParams is null")
    }
}
