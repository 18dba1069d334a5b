package com.hihonor.android.thememanager.hitop.mate

// 网络接口返回的基本信息
interface BaseResourceData : BaseData {
    /**
     * Every field here is nullable, so implementations may leave any of them unset.
     */
    var algoId: String?

    // 用于请求资源列表的下一页
    var cursor: Int?

    // AI调用的cursor
    var aiCursor: Int?

    // 快照版本
    var snapVersion: String?

    // 请求url&params
    var urlAndParams: String?

    // AI跟踪id
    var algoTraceId: String?

    // 货币单位
    var currency: String?

    // 货币符号
    var symbol: String?
}
