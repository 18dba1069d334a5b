package com.misadex.modulecomponent

import android.app.Application

/**
 * App 层需要暴露给其他模块的接口
 */
interface AppInterface {

    /**
     * 返回 App 的 Application 实例
     */
    fun getApp(): Application

    /**
     * 初始化 App
     *
     * @param from 表示从谁获取的 AppInterface
     */
    fun initialize(app: Application, finder: ModuleApiFinder, from: String)

    /**
     * 是否已经初始化
     */
    fun isInitialized(): Boolean

    /**
     * App 收到了内存不足的警告，这里可以进行必要操作
     */
    fun onLowMemory()
}
