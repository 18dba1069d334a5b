package com.wx.desktop.common.util

/**
 * File-private tag; the day constants below are visible in this file only.
 */
private const val TAG = "ScreenDataManager"

/**
 * 60秒 * 60分 * 24小时 * 1000毫秒
 *
 */
private const val ONE_DAY_IN_MILLIS_SECONDS = 60 * 60 * 24 * 1000L

/**
 * 60秒 * 60分 * 24小时
 */
private const val ONE_DAY_IN_SECONDS = 60 * 60 * 24
/**
 * 60分钟 * 24小时 - 1分钟
 * 以分钟为单位的最大值(当天)
 */
private const val ONE_DAY_MIN = 60 * 24 - 1

private const val reFlushPoint = 6
