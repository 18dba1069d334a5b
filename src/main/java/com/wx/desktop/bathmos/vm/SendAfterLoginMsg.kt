/*
 * Builds the protocol 1 login proto from the user info, referer and the view model's clientIp,
 * sends it, then starts the five-second response timeout.
 */
package com.wx.desktop.bathmos.vm

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.bean.UserAppInfo
import com.wx.desktop.core.webconnector.WebConnectorManager

/**
 * 发送协议1（登录）并启动超时检查
 */
internal suspend fun SessionViewModel.sendAfterLoginMsg(userAppInfo: UserAppInfo, refererTemp: String?) {
    val loginInProto = SocketParamsUtil.getLoginInProto(userAppInfo, refererTemp, clientIp)
    ModuleSharedComponents.logger.d("SessionViewModel", "发送协议1 LoginProtoIn")
    WebConnectorManager.instance().sendProtoMsg(1, loginInProto)
    startProtocol1TimeoutCheck()
}
