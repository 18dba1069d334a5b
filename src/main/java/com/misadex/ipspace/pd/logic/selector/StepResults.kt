package com.misadex.ipspace.pd.logic.selector

/**
 * 各步骤返回的候选 roleId 列表。
 */
internal data class StepResults(
    val byPublicCooldown: List<Int> = ArrayList(),
    val byEvent: List<Int> = ArrayList(),
    val byRoleId: List<Int> = ArrayList(),
    val byEdge: List<Int> = ArrayList(),
    val byHistory: List<Int> = ArrayList(),
    val byToday: List<Int> = ArrayList(),
    val byCooldown: List<Int> = ArrayList(),
    val byDataType: List<Int> = ArrayList(),
    val byAuthority: List<Int> = ArrayList()
)
