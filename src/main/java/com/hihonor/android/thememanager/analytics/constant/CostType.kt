/*
 * Defines the two CostType codes as strings: "0" for cloud requests and "1" for resource
 * downloads.
 */
package com.hihonor.android.thememanager.analytics.constant

/**
 * 上报时长CostType常量值
 */
class CostType {
    companion object {
        /**
         * 云请求类型
         */
        const val TYPE_REQUEST_CLOUD = "0"

        /**
         * 下载资源类型
         */
        const val TYPE_DOWNLOAD_RESOURCE = "1"
    }
}
