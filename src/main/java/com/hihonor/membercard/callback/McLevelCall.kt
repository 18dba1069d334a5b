package com.hihonor.membercard.callback

/**
 * 获取会员等级回调
 */
fun interface McLevelCall {
    /**
     * 会员等级回调
     * @param level 会员等级
     */
    fun onLevel(level:Int)
}
