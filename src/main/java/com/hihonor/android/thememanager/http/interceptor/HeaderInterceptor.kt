/*
 * Adds client, device and account headers to each request and, when certain error codes come back,
 * notifies the account source and sends the request once more. intercept first calls onHeader to
 * send the decorated request, then inspects only 400, 409 and 500 responses by peeking at a copy
 * of their body. If that body carries one of three codes and an account is signed in, it calls
 * AccountSource.onAccount, closes the failed response and calls onHeader again. onHeader builds
 * from chain.request() each time, so the retry re-reads the token and gets a new request id.
 */
package com.hihonor.android.thememanager.http.interceptor

import android.text.TextUtils
import com.hihonor.android.arch.box.language.LocaleUtil
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountSource
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.hitop.entity.BaseResponse
import com.hihonor.android.thememanager.hitop.entity.VipBaseResponse
import com.hihonor.android.thememanager.utils.GsonUtils
import okhttp3.Interceptor
import okhttp3.Response
import com.alibaba.fastjson.JSON
import unnamed.MobileInfo
import unnamed.PurchaseUtils
import java.io.IOException
import java.util.UUID

class HeaderInterceptor : Interceptor {
    private val account = AccountManager

    private fun getLanguage(): String {
        return LocaleUtil.getLang(ThemeManagerApp.getApp())
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = onHeader(chain)

        // Any other status code, including 200, passes through without its body being read.
        if ((500 != response.code) && (409 != response.code) && (400 != response.code)) {
            return response
        }
        val source = response.body?.source()
        // Buffers the whole body and reads a clone of it, so the caller can still consume the
        // original response body.
        source?.request(Long.MAX_VALUE)
        val body: String? = source?.buffer?.clone()?.readUtf8()
        if (Box.isNull(body)) {
            return response
        }

        // A cheap substring check skips JSON parsing for error bodies that mention none of the
        // three codes.
        if (!body!!.contains("E000013") && !body.contains("E000011")&&!body.contains("E000014")) {
            return response
        }

        // 登录态失效
        var baseResponse: BaseResponse? = null
        // Parse failures from fastjson are swallowed and leave baseResponse null, which sends the
        // body to the Gson fallback below.
        try {
            baseResponse = JSON.parseObject(body, BaseResponse::class.java)
        } catch (e: Throwable) {
        }
        if (baseResponse == null || TextUtils.isEmpty(baseResponse.resultCode)) {
            // A body without a resultCode is read as a VipBaseResponse, where the code sits in
            // errorInfo.errCode; if that parse gives null, the response is returned as it is.
            val vipLoginResponse = GsonUtils.fromJson(body, VipBaseResponse::class.java) ?: return response
            val vipErrCode = vipLoginResponse.errorInfo?.errCode
            // E000014 is matched anywhere in the body rather than in errCode.
            if ("E000013" != vipErrCode && "E000011" != vipErrCode && !body.contains("E000014")) {
                return response
            }
            if (account.hasLoginAccount(ThemeManagerApp.getApp())) {
                val accountSource = AccountSource()
                accountSource.onAccount(AUTH_ERROR_TIMEOUT)
                // The first response is closed before proceeding again so that its connection is
                // released. The retry's result is returned without being checked, so each call
                // makes at most one retry.
                response.close()
                return onHeader(chain)
            }
            return response
        }

        val baseResponseCode = baseResponse!!.resultCode
        // Same retry rule as the VipBaseResponse branch, but checked against resultCode.
        if (("E000013" == baseResponseCode) || ("E000011" == baseResponseCode)||body.contains("E000014")) {
            if (account.hasLoginAccount(ThemeManagerApp.getApp())) {
                val accountSource = AccountSource()
                accountSource.onAccount(AUTH_ERROR_TIMEOUT)
                response.close()
                return onHeader(chain)
            }
            return response
        }
        return response
    }


    private fun onHeader(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // Every call to onHeader, the retry included, gets a new random request id.
        val requestid = UUID.randomUUID().toString()
        builder.addHeader("TH-REQUEST-ID", requestid)
        val applicationVersion = MobileInfo.getVersionName()
        builder.addHeader("TH-CLIENT-VER", applicationVersion)
        builder.addHeader("TH-CHANNEL", "CH0000000000")
        val version = MobileInfo.getCoinSupportFlag()
        builder.addHeader("TH-COIN-SUPPORT-FLAG", version)
        val versionCode = MobileInfo.getVersionCode()
        builder.addHeader("versionCode", versionCode)
        // 是否开启个性化推荐
        val recommonedFlag = PurchaseUtils.readPersonalContentFlag()
        builder.addHeader(
            "recommonedFlag",
            if (recommonedFlag) "1" else "0"
        )
        builder.addHeader("udId", MobileInfo.getUdId())
        val token = account.getToken()
        // The token and authType headers are sent together, and only when a token exists.
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("authType", "AT")
            builder.addHeader("token", token!!)
        }
        // The path comparison ignores case but must match exactly and excludes the query, unlike
        // CacheInterceptor's substring match.
        if (needLanguage(request.url.toUrl().path)) {
            builder.addHeader("language", getLanguage())
        }
        val userId = account.getUserId()
        if (needUserId(request.url.toUrl().path)
            && !TextUtils.isEmpty(userId)
        ) {
            builder.addHeader("userId", userId!!)
        }
        return chain.proceed(builder.build())
    }

    companion object {
        /**
         * Value handed to AccountSource.onAccount before the retry.
         */
        const val AUTH_ERROR_TIMEOUT = 5000
        private val USER_ID_PATHS = listOf(
            "/themeServer/themeBiz/slot",
            "/themeServer/themeBiz/obtainAdButton",
            "/themeServer/appMenuConfig/getBottomTabConfig"
        )

        private val LANGUAGE_PATHS = listOf(
            "/themeCoin/client/obtainUserGoldCoinRecords"
        )

        private fun needLanguage(path: String): Boolean {
            return LANGUAGE_PATHS.any { path.equals(it, true) }
        }

        private fun needUserId(path: String): Boolean {
            return USER_ID_PATHS.any { path.equals(it, true) }
        }
    }
}
