/*
 * Body of the magazine detail POST; all fields start null, so callers set only what they know.
 */
package com.hihonor.android.thememanager.magazine.repository.net.request

data class MagazineDetailRequest(
    var sign: String? = null,//当前 imageId 的签名
    var imageId: String? = null,//图片 ID
    var channelType: String? = null,//渠道类型
    var deviceType: String? = null,
    var language: String? = null,
    var country: String? = null
)
