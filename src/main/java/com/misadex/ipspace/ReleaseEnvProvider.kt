package com.misadex.ipspace

import androidx.annotation.Keep
import com.wx.desktop.api.IEnvConfigProvider

/**
 * 正式环境配置：桌面模块各服务器地址。
 *
 * Every address hangs off one base URL, read from the system property [BASE_URL_PROPERTY]
 * (the local stand-in server of the tests and the start by default), so one setting points the whole
 * module at a host; the web socket gateway has its own, [GATEWAY_URL_PROPERTY].
 */
@Keep
class ReleaseEnvProvider : IEnvConfigProvider {

    private val baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)!!.let { if (it.endsWith("/")) it else "$it/" }

    override val envIndex: String
        get() = ENV_INDEX_RELEASE

    override val appBaseUrl: String
        get() = baseUrl

    override val preloadUrl: String
        get() = baseUrl + "preload/"

    override val defaultH5Url: String
        get() = baseUrl + "h5/index.html"

    override val updateUrl: String
        get() = baseUrl

    override val uploadLogUrl: String
        get() = baseUrl + "log/"

    override val pingUrl: String
        get() = baseUrl

    /** The web socket gateway: the system property [GATEWAY_URL_PROPERTY], else the base URL's host. */
    override val currentGatewayUrl: String
        get() = System.getProperty(GATEWAY_URL_PROPERTY) ?: baseUrl.replaceFirst("http", "ws")

    override val trackServerUrl: String
        get() = baseUrl + "track/"

    override val googlePayVerifyHost: String
        get() = baseUrl

    companion object {
        const val BASE_URL_PROPERTY = "wx.desktop.baseUrl"
        const val GATEWAY_URL_PROPERTY = "wx.desktop.gatewayUrl"
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"
        const val ENV_INDEX_RELEASE = "release"
    }
}
