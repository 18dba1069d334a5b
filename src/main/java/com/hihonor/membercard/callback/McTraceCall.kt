package com.hihonor.membercard.callback

import unnamed.McCardLogger

/**
 * 埋点回调接口
 */
interface McTraceCall {

    /**
     * 奖牌点击事件
     * @param clickType Int 点击类型
     * @param level 等级
     */
    fun onMedalClick(clickType: Int, level: Int) {
        // The default implementation only logs the medal click; an override replaces that log.
        McCardLogger.d("medal click, level: $level, clickType: $clickType")
    }
}
