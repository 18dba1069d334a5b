package com.wx.desktop.actor

import com.misadex.ipspace.ipc.BaseActor
import com.wx.desktop.api.pendant.IPendantApi

/**
 * 挂件 API 的 Actor 实现
 * <p>
 * 通过 [BaseActor] 接收 IPC 请求，并处理挂件相关协议。
 * </p>
 */
class PendantApiActorImpl : BaseActor() {

    /**
     * Action 1 triggers a script update check, and other actions are ignored. The reply is always
     * code 0.
     */
    override fun handleAction(action: Int, jsonData: String): String {
        when (action) {
            1 -> {
                // 通知脚本更新检查：触发脚本检查更新
                IPendantApi.get().checkScriptUpdate()
            }
        }
        return """{"code":0}"""
    }
}
