/*
 * Holds pendant error codes as negative integer constants: distinct values -1 through -8 for
 * specific failures, and -999 for an unknown error.
 */
package com.misadex.ipspace.pd.logic

/**
 * 挂件错误码定义：
 * 约定：所有错误码均为负数。
 */
object PendantErrorCode {
    const val INVALID_ROLE_ID = -1
    const val FILE_NOT_FOUND = -2

    const val CONFIG_FILE_PARSE_ERROR = -3
    const val INVALID_CONFIG_FILE = -4
    const val DIR_NOT_FOUND = -5

    const val NO_OVERLAY_PERMISSION = -6

    /** 屏幕阅读器（无障碍）已开启。 */
    const val SCREEN_READER_ENABLED = -7

    /** 外部存储不可用。 */
    const val EXTERNAL_STORAGE_UNAVAILABLE = -8

    const val UNKNOWN_ERROR = -999
}
