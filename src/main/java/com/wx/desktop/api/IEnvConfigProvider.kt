/*
 * Declares the read-only environment values a module exposes: an environment index and URL
 * prefixes for pages, preloading, updates, log upload, ping, the gateway, tracking and payment
 * verification. Callers fetch the registered implementation through the companion lookup, and
 * accountEnv is 0 unless an implementation overrides it.
 */
package com.wx.desktop.api

import com.misadex.modulecomponent.ModuleApi
import com.wx.desktop.core.util.ContextUtil
import unnamed.RouteConstants

/**
 * @description: 提供运行环境和服务器相关配置
 */
interface IEnvConfigProvider: ModuleApi {

    /**
     * 服务器环境索引
     */
    val envIndex: String

    /**
     * 页面路径前缀
     */
    val appBaseUrl: String

    /**
     * 预加载路径前缀
     */
    val preloadUrl: String

    /**
     * 默认的 h5 页面地址
     */
    val defaultH5Url: String

    /**
     * 升级数据获取路径前缀
     */
    val updateUrl: String

    /**
     * 上传日志路径前缀
     */
    val uploadLogUrl: String

    /**
     * 网络可用性检查路径前缀
     */
    val pingUrl: String

    /**
     * 当前网关地址
     */
    val currentGatewayUrl: String

    /**
     * 采集上报用的路径
     */
    val trackServerUrl: String

    /**
     * 账号环境，默认 0
     */
    val accountEnv: Int
        get() = 0

    /**
     * Google 应用内支付的收据校验地址前缀
     */
    val googlePayVerifyHost: String

    companion object {

        fun get(): IEnvConfigProvider {
            // Resolves the implementation by the ENV route on the app's module finder; the cast
            // throws if the lookup yields null or an object of another type.
            return ContextUtil.getApp().moduleApiFinder.find(RouteConstants.ENV) as IEnvConfigProvider
        }
    }
}
