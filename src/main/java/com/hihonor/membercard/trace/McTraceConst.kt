/*
 * Holds the key names and fixed values used to build analytics trace events: property keys, page
 * codes, event-type codes for click, exposure and load, and the ANDROID_MYHONOR value that
 * McTraceParam.Builder.build writes under the ac key.
 */
package com.hihonor.membercard.trace

/**
 * 埋点常量类
 */
object McTraceConst {

    /**
     * setEventType stores its argument under this key; EVENT_CLICK, EVENT_EXPOSURE and EVENT_LOAD
     * are the codes defined for it.
     */
    const val EVENT_TYPE = "eventType"

    const val AC = "ac"

    const val LN = "ln"

    const val UID = "uid"

    const val PAGE_ID = "pageId"

    /**
     * wi 广告区域参数
     */
    const val WI = "wi"

    /**
     * cpsId 广告链接后面的参数
     */
    const val CPS_ID = "cpsId"

    /**
     * tab reserved1 用来跟踪用户在那个导航tab下点击的内容
     */
    const val TAB = "tab"

    const val PAGE_MY_HONOR = "05"
    const val PAGE_OTHER = "001"


    // 点击
    const val EVENT_CLICK = "2"


    // 外漏
    const val EVENT_EXPOSURE = "7"

    // 启动
    const val EVENT_LOAD = "1"

    const val ANDROID_MY_HONOR = "ANDROID_MYHONOR"

    const val APP_VERSION_NAME = "appVersionName"

    /**
     * 实际会员公共参数
     */
    const val DEVICE_ID = "deviceId" //物理机Id
    /**
     * build() fills this key with McTraces.getUid().
     */
    const val TID = "tid"
    const val ACTION_CODE = "actionCode"
    const val ACTION_NAME = "actionName"
    const val GRADLE_LEVEL = "grade"//会员等级
    const val POINTS = "points"//碎银数
    const val CONTENT = "content"
    const val STRATEGIES = "strategies"
    const val COUNTRY_CODE = "country_code"//会员国家码
    const val ACTUAL_ID = "actual_id"//实际唯一id
    const val SN = "sn"//实际确定唯一门店id
}
