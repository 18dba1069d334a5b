/*
 * Body of the magazine list POST; its string fields start null, and a request built with defaults
 * asks for a page of 20 items at cursor 0.
 */
package com.hihonor.android.thememanager.magazine.repository.net.request

data class MagazineTabListRequest(
    var sign: String? = null,
    var country: String? = null,
    var language: String? = null,
    var screen: String? = null,
    var deviceType: String? = null,     //设备类型
    var channelType: String? = null,    //渠道类型
    var apkVersion: String? = null,     //APK版本号
    var apiVersion: String? = null,     //API版本号
    var pageSize: Int = 20,             //分页条数，默认为20
    var cursor: Int = 0                 //当前页位置  默认为0
)
