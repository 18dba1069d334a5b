/*
 * Holds notice-query parameters and copies all three strings unchanged into a map under the same
 * key names, ready for a request.
 */
package com.wx.desktop.core.httpapi.request

import com.wx.desktop.core.app.data.model.GsonModel

data class GetNoticesReq(
    val appVersion: String, // 客户端版本
    val noticeType: String, // 获取通知类型
    val openId: String
) : GsonModel() {
    fun toHashMap(): HashMap<String, String> {
        return hashMapOf(
            "appVersion" to appVersion,
            "noticeType" to noticeType,
            "openId" to openId
        )
    }
}
