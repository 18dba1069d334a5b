package com.wx.desktop.role.model

/**
 * 换装任务的执行结果
 */
data class ChangeRoleResult(
    var roleId:Int = 0,
    var success: Boolean = false,
    var cancelled:Boolean = false,
    var tipMsg:String = "",
    var fixCurrentOrder:Int = 0,
    var isDailyChangeRollback: Boolean = false, // 是否是每日换装回滚
){
    /**
     * 是否有换装操作执行
     */
    var changed: Boolean = false
}
