/*
 * Wraps two Retrofit services for member-card and mall login calls: one built from the loader's
 * baseUrl and one from its mcUrl. Both are created at construction, and a failure is logged
 * instead of thrown. The two login calls first retry setup once after a 500 ms pause if a service
 * is still missing. Every call turns any exception into a null result.
 */
package com.hihonor.membercard.datasource

import com.hihonor.membercard.McSingle
import com.hihonor.membercard.datasource.request.McRequest
import com.hihonor.membercard.datasource.response.McResponse
import com.hihonor.membercard.loader.McLoader
import com.hihonor.membercard.okhttp.McClient
import kotlinx.coroutines.delay
import unnamed.McCardLogger

internal class McApiRepo {

    private var mcApi: McApi? = null
    private var api: CcpcApi? = null


    init {
        initApi()
    }

    /**
     * Returns at once when both services exist; otherwise it waits 500 ms and runs initApi again,
     * so URLs set shortly after construction can still be picked up.
     */
    private suspend fun checkApiInit() {
        McCardLogger.sInfo("McApiRepo", "checkApiInit(${mcApi == null})")
        if (api != null && mcApi != null) return
        delay(500L)
        initApi()
    }

    /**
     * Selects the path value passed to McApi: cardType 1 gives "card", and any other value, such
     * as 2, gives "badge".
     */
    private fun getType(): String {
        return if (McSingle.config().cardType == 1) {
            "card"
        } else {
            "badge"
        }
    }

    private fun initApi() {
        try {
            val loader = McLoader
            // An empty URL jumps to the catch below, so no service is built and callers get null.
            if (loader.mcUrl.isEmpty()) {
                throw NullPointerException("McUrl isn't init.")
            }

            if (loader.baseUrl.isEmpty()) {
                throw NullPointerException("BaseUrl isn't init.")
            }

            // api is assigned before mcApi, so if creating mcApi fails, api can stay set while
            // mcApi remains null.
            api = McClient.retrofit(loader.baseUrl).create(CcpcApi::class.java)
            mcApi = McClient.retrofit(loader.mcUrl).create(McApi::class.java)
        } catch (e: Throwable) {
            McCardLogger.e(e)
            McCardLogger.sInfo("repo", "mc isn't init.")
        }
    }

    suspend fun queryCardInfo(mcToken: String): McResponse.CardInfo? {
        return try {
            // There is no checkApiInit here, so a null mcApi returns null without a retry.
            mcApi?.queryCardInfo(getType(), McRequest.CardInfo(mcToken))
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun queryAssetInfo(assetType: String, mcToken: String): McResponse.AssetInfo? {
        return try {
            mcApi?.queryAssetInfo(getType(), McRequest.AssetInfo(assetType, mcToken))
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun mallLogin(body: McRequest.MallLogin): McResponse.MallLogin? {
        return try {
            checkApiInit()
            api?.mallLogin(body)
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun memberLogin(accessToken: String): McResponse.MemberLogin? {
        return try {
            checkApiInit()
            mcApi?.memberLogin(getType(), McRequest.MemberLogin(accessToken))
        } catch (e: Throwable) {
            null
        }
    }

    suspend fun queryLoginStatus(body: McRequest.LoginStatus): McResponse.LoginStatus? {
        return try {
            api?.queryLoginStatus(body)
        } catch (e: Throwable) {
            null
        }
    }

}
