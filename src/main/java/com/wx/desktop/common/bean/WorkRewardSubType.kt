package com.wx.desktop.common.bean

/**
 * 奖励子级类型
 * @param value Int, 子级类型的数值
 */
enum class WorkRewardSubType(val value: Int) {

    /**
     * 钻石/能量
     */
    DIAMOND_OR_ENERGY(1),

    /**
     * 收藏奖励(收藏资源)
     */
    COLLECTION(2),
}
