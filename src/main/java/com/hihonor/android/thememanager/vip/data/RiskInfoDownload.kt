package com.hihonor.android.thememanager.vip.data

import unnamed.JsonUtils

/**
 * 风控信息
 * */
data class RiskInfoDownload(
    var dsType: String? = null,
    var reqTime: String? = null,
    var deviceInfo: String,
    var dfid: String? = null,
    var resId: String? = null
) {
    /**
     * toString yields JSON through JsonUtils, replacing the data-class form.
     */
    override fun toString(): String {
        return JsonUtils.toJSONString(this)
    }
}
