/*
 * Holds process-wide login settings in companion fields that the login and account-center classes
 * read each time they run. They are set by one of the two initLoginSdk overloads and then adjusted
 * by chained setters, each returning the companion for fluent use. applicationContext, appId and
 * redirectUrl are lateinit, so reading them before an initLoginSdk call throws.
 */
package com.hihonor.hm.login.config

import android.content.Context
import org.json.JSONObject
import unnamed.SdkLogger

/**
 * 配置类
 *
 */
class LoginSdkConfig {
    companion object {
        lateinit var applicationContext: Context
        lateinit var appId: String

        lateinit var redirectUrl: String
        var isDebug = false
        var isOnline = true
        var loginChannel = 22000500
        var keyLoginChannel = 0
        var clientType = 7
        var language = "zh-cn"
        var countryCode = "CN"
        val scopes = ArrayList<String>()

        fun getKeyLoginChannelPriority(): Int {
            // Zero means no key channel is set. For example, keyLoginChannel 0 with loginChannel
            // 22000500 returns 22000500, while any non-zero keyLoginChannel wins.
            return if (keyLoginChannel == 0) loginChannel else keyLoginChannel
        }
        fun initLoginSdk(
            context: Context,
            appId: String,
            redirectUrl: String,
            loginChannel: Int,
            clientType: Int
        ): LoginSdkConfig.Companion {
            applicationContext = context
            this.appId = appId
            this.redirectUrl = redirectUrl
            this.loginChannel = loginChannel
            this.clientType = clientType
            return this
        }

        fun initLoginSdk(
            context: Context,
            jsonObject: JSONObject
        ): LoginSdkConfig.Companion {
            applicationContext = context
            appId = jsonObject.optString("appId")
            redirectUrl = jsonObject.optString("redirectUrl")
            isDebug = jsonObject.optBoolean("isDebug")
            // Missing keys take the opt* defaults instead of the field defaults: an absent
            // isOnline becomes false, and an absent loginChannel or clientType becomes 0.
            isOnline = jsonObject.optBoolean("isOnline")
            loginChannel = jsonObject.optInt("loginChannel")
            clientType = jsonObject.optInt("clientType")
            language = jsonObject.optString("language")
            countryCode = jsonObject.optString("countryCode")
            // Scopes are appended to whatever the list already holds, unlike setScopes, which
            // clears it first.
            val jsonArray = jsonObject.optJSONArray("scopes")
            jsonArray?.apply {
                for (index in 0 until jsonArray.length()) {
                    val scope = jsonArray.get(index).toString()
                    scopes.add(scope)
                }
            }
            return this
        }

        fun setDebugFlag(isDebug: Boolean): LoginSdkConfig.Companion {
            this.isDebug = isDebug
            // The flag also goes to SdkLogger.init; assigning isDebug directly skips that step.
            SdkLogger.init(isDebug)
            return this
        }

        fun setLang(language: String): LoginSdkConfig.Companion {
            this.language = language
            return this
        }

        fun setNationCode(countryCode: String): LoginSdkConfig.Companion {
            this.countryCode = countryCode
            return this
        }

        fun setOnlineFlag(isOnline: Boolean): LoginSdkConfig.Companion {
            this.isOnline = isOnline
            return this
        }

        fun setScopes(scopes: List<String>): LoginSdkConfig.Companion {
            this.scopes.clear()
            this.scopes.addAll(scopes)
            return this
        }
    }
}
