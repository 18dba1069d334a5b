/*
 * Contract for recording tagged errors, reading back collected info strings and setting a nullable
 * update callback.
 */
package com.misadex.modulecomponent

interface ErrorDiagnosis {

    /**
     * 设置更新监听
     */
    fun setUpdateListener(listener: (() -> Unit)?)

    /**
     * 记录错误
     */
    fun e(tag: String, msg: String?, e: Throwable?)

    /**
     * 获取信息列表
     */
    fun getInfoList(): MutableList<String>
}
