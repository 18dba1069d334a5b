package com.wx.desktop.bathmos.callback

interface Callback {
    /**
     * @param instanceId ：暴露方法的目标实例
     * @param callbackId ：由invoke传入，用于告诉主进程当前回调是哪次调用的回调
     * @param any 回调中传递的数据
     */
    fun callback(instanceId: Long, callbackId: String, any: Any)
}
