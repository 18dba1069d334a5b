package com.hihonor.android.thememanager.themeWidget.network.response

import com.hihonor.android.thememanager.vip.data.BaseData
import kotlinx.parcelize.Parcelize

/**
 * 卡片设置/卸载上报返回数据
 */
@Parcelize
data class WidgetUseReportResponse(
    override var resultCode: String? = null,
    override var resultInfo: String? = null) : BaseData
