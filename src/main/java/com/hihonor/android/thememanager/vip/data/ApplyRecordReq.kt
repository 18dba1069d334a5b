package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import unnamed.MobileInfo

/**
 * 使用VIP功能时，进行上报请求
 */
@Parcelize
data class ApplyRecordReq(
    override var sign: String? = null,
    var udId: String = MobileInfo.getUdId(),//设备的udid
    var resId: String? = "-1",//使用的资源resId
    var reWriteResType: Set<String>? = null,
    var userId: String? = null,//用户id
    var bizType: Int = 1,//业务类型
    var resType: Int? = null,
    var realResType: Int? = null,
    var mixFlag: Int = 0,
) : BaseDataReq, Parcelable
