package com.hihonor.android.thememanager.analytics.bean

import androidx.annotation.Keep

/**
 * UDID上报埋点实体
 */
@Keep
class UDIDReportBean : BaseReportBean() {
    /**
     * 设备型号
     */
    var deviceModel: String = ""

    /**
     * 操作系统版本
     */
    var magicOsVersion: String = ""
}
