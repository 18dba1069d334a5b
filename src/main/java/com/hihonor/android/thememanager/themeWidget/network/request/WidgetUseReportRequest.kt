package com.hihonor.android.thememanager.themeWidget.network.request

import android.os.Parcelable
import com.hihonor.android.thememanager.vip.data.BaseDataReq
import kotlinx.parcelize.Parcelize
import unnamed.MobileInfo

/**
 * 卡片设置/卸载上报数据
 */
@Parcelize
data class WidgetUseReportRequest(
    override var sign: String? = null,
    // 设备号
    var udId: String = MobileInfo.getUdId(),
    // 用户id
    var userId: String? = null,
    // 业务类型
    var bizType: Int = 1,
    // 资源id
    var resId: String? = "-1",
    // 资源类型
    var resType: Int = 90,
    // 卡片分类
    var widgetCategory: String,
    // 卡片名称
    var widgetName: String,
    // 唯一标识
    var uniqueId: String,
    // 操作类型
    var operationType: Int) : BaseDataReq, Parcelable
