package com.hihonor.android.thememanager.overallretentiondialog.data

import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager

/**
 * pushType is the only required argument; traceId defaults to empty rather than null, unlike the
 * other nullable fields.
 */
data class PushData(
    var userId: String? = null,
    var newLimitData : List<LimitData>? = null,
    var oldLimitList : List<LimitData>? = null,
    var saveTime : Long? = null,
    var pushType: ArrivedPushManager.PushType,
    var dialogType: ArrivedPushManager.DialogType? = null,//限免弹框类型
    var pushPopType : PushPopType = PushPopType.TYPE_POP,//消息的展示策略：弹框显示还是仅消息横条
    var recycleFrom : RecycleFrom = RecycleFrom.APP,
    var traceId : String? = "",
    var triggerFrom : String? = null
)
