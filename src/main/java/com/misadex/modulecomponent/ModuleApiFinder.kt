package com.misadex.modulecomponent

import androidx.annotation.Keep

/**
 * 模块 API 查找器
 * 通过这里获取各大模块的 API
 */
@Keep
interface ModuleApiFinder {

    /**
     * 按名称查找 ModuleApi
     */
    fun find(name: String): ModuleApi?
}
