package com.hihonor.hm.plugin.service.bean

import androidx.annotation.Keep

/**
 * 查询单个插件最新版本信息
 */
@Keep
data class PluginVersionInfo(
    /**
     *  更新类型
     */
    var updateType: Int = 0,
    /**
     *  插件包大小
     */
    var size: Long = 0L,
    /**
     *  插件下载包地址
     */
    var downloadUrl: String? = null,
    /**
     *  插件图标
     */
    var iconUrl: String? = null,
    /**
     *  信息检验签名
     */
    val signature: String? = null,
    /**
     *  服务端信息检验签名
     */
    var signatureV2: String? = null,
    /**
     *  发布时间
     */
    var releaseTime: Long = 0L,
)
