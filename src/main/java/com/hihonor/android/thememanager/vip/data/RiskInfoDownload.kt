package com.hihonor.android.thememanager.vip.data

import com.alibaba.fastjson.JSON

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
     * toString yields JSON through fastjson, replacing the data-class form.
     */
    override fun toString(): String {
        return JSON.toJSONString(this)
    }
}
