package com.wx.desktop.role

/**
 * RoleChangeHandler matches these values as literals, so change both together.
 */
private const val MSG_MAIN_PROCESS_LAUNCH = 3300 // 主进程被拉起
private const val MSG_SCREEN_ON = 3301 // 屏幕激活
private const val MSG_DATA_SYNC = 3302 // 数据同步
private const val MSG_RETURN_TO_LAUNCHER = 3303 // 进入后台
private const val MSG_CHECK_DAILY_ROTATION = 3304 // 检查每天轮换角色
private const val MSG_ROLE_TRIAL_TIMEOUT = 3305 // 角色试用定时器结束
private const val MSG_ON_SUB_PROCESS_LAUNCH = 3306 // 副进程被拉起
private const val MSG_ROLE_TRIAL_ABOUT_TO_EXPIRE = 3307 // 角色试用即将结束
/**
 * 3600 * 24 = 86400 seconds.
 */
private const val ONE_DAY_IN_SECONDS = 3600 * 24
private const val TAG = "RoleChange"
