/*
 * Sends mall-login and login-status requests through the member-card repository. Each request is
 * built from the cached token and user id plus the system country and language. The reply is
 * reduced to a value the caller can use directly.
 */
package com.hihonor.membercard.viewmodel

import androidx.lifecycle.ViewModel
import com.hihonor.membercard.datasource.McApiRepo
import com.hihonor.membercard.datasource.request.McRequest
import com.hihonor.membercard.datasource.response.McResponse
import com.hihonor.membercard.internal.CacheSingle
import unnamed.PackageUtils

class WebViewModel : ViewModel() {
    private val repo: McApiRepo = McApiRepo()
    /**
     * This getter is computed on every read, so each request uses the token currently in the
     * cache.
     */
    private val accessToken: String
        get() = CacheSingle.cache.getAccessToken()


    private val country: String
        get() = PackageUtils.getSystemCountry()

    private val lang: String
        get() = PackageUtils.getSystemLanguage()

    private val uid: String
        get() = CacheSingle.cache.getUserId()


    suspend fun mallLogin(): McResponse.MallLoginInfo? {
        // With no token, no request is sent and the caller gets null.
        if (accessToken.isEmpty()) return null
        val request = McRequest.MallLogin(
            accessToken = accessToken,
            lang = lang,
            country = country,
            uid = uid
        )
        return repo.mallLogin(
            body = request
        )?.responseData?.let {
            // The return exits mallLogin, giving null when the login info does not report success.
            return it.takeIf { it.isSuccess }
        }
    }

    suspend fun queryLoginStatus(isMall: Boolean, euid: String): Boolean {
        val param = McRequest.LoginStatus(
            portal = if (isMall) "2" else "21",
            euid = euid,
            lang = lang,
            country = country
        )
        val response = repo.queryLoginStatus(param)?.responseData ?: return false

        // Gives true only when login is exactly true; a false or null login gives false.
        return response.takeIf { response.login == true }?.login ?: false
    }

}
