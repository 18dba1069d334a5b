/*
 * Lists the role resource download failures, each with a numeric code and a message; parse maps
 * any unknown code to NONE.
 */
package com.wx.desktop.common.constant

//错误类型
enum class ErrorType(val value: Int, val msg: String) {
    NONE(0, "None"),
    DOWNLOAD_ROLE_ANIMATION_SOURCE_ERROR(1, "下载角色动画资源异常,请检查MD5值是否配置"),
    DOWNLOAD_ROLE_DATA_SOURCE_ERROR(2, "下载角色下载角色相关配置表异常,请检查错误日志");
    companion object {
        fun parse(value: Int) : ErrorType {
            return values().find { it.value == value } ?: NONE
        }
    }
}
