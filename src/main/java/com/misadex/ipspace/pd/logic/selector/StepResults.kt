package com.misadex.ipspace.pd.logic.selector

/**
 * 各步骤返回的候选 roleId 列表。
 */
data class StepResults(
    val byPublicCooldown: MutableList<Int> = ArrayList(),
    val byEvent: MutableList<Int> = ArrayList(),
    val byRoleId: MutableList<Int> = ArrayList(),
    val byEdge: MutableList<Int> = ArrayList(),
    val byHistory: MutableList<Int> = ArrayList(),
    val byToday: MutableList<Int> = ArrayList(),
    val byCooldown: MutableList<Int> = ArrayList(),
    val byDataType: MutableList<Int> = ArrayList(),
    val byAuthority: MutableList<Int> = ArrayList()
)
