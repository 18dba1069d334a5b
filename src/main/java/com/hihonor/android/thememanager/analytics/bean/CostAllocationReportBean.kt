package com.hihonor.android.thememanager.analytics.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 上报js调用和Url请求耗时
 */
@Parcelize
data class CostAllocationReportBean(
    var callPkgName: String? = null,
    var callMethod: String? = null,
    var costType: String? = null,
    var requestUrlPath: String? = null,
    var fileSize: String? = null,
    var time: String? = null
) : Parcelable
