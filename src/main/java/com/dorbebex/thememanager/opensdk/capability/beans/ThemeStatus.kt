package com.dorbebex.thememanager.opensdk.capability.beans

/**
 * 资源申请中的状态枚举
 *
 */
enum class ThemeStatus {
    /**
     * 未下载
     */
    UN_DOWNLOAD,

    /**
     * 下载完成
     */
    DOWNLOAD_COMPLETE,

    /**
     * 应用中
     */
    APPLYING,

    /**
     * 应用中，可更新
     */
    APPLYING_UPDATE,

    /**
     * 可更新
     */
    UPDATE
}
