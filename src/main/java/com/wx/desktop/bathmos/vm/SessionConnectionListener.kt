/*
 * Handles websocket events for the session view model. On disconnect it stops the protocol timeout
 * check, resets WebConnectorManager's class hashcode to 0 and posts a socket_disconnect event. On
 * connect it needs parseable cached user info, then registers classHashcode, sends the after-login
 * message in viewModelScope and starts the heartbeat. On token expiry it refreshes the token only
 * when the session is not kicked out and the process is in the foreground. Otherwise it
 * disconnects the socket.
 */
package com.wx.desktop.bathmos.vm

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.misadex.androidutils.GsonUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.bean.UserAppInfo
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.webconnector.WebConnectorManager
import unnamed.ConnectionListener
import org.greenrobot.eventbus.EventBus
import unnamed.ProcessStateUtils
import unnamed.SocketReconnectGuard
import unnamed.SpUtils

class SessionConnectionListener(
    private val classHashcode: Int,
    private val viewModel: SessionViewModel
) : ConnectionListener {

    override fun disConnect() {
        ModuleSharedComponents.logger.w("SessionViewModel", "webSocket disConnect")
        viewModel.cancelProtocol1TimeoutCheck()
        WebConnectorManager.instance().setClassHashcode(0)
        val bean = EventActionBean().apply {
            eventFlag = "socket_disconnect"
        }
        EventBus.getDefault().post(bean)
    }

    override fun onConnect() {
        // A parse failure and Gson's null result for an empty cache both lead to the early return
        // below, so nothing is registered or sent without account info.
        val userInfo = try {
            val info = SpUtils.getUserAppInfo()
            GsonUtil.gson.fromJson(info, UserAppInfo::class.java)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("SessionViewModel", "onConnect: 解析用户信息失败, e=${e.message}")
            null
        }
        if (userInfo == null) {
            ModuleSharedComponents.logger.e(
                "SessionViewModel",
                "createSocket:$classHashcode, 账号信息为空"
            )
            return
        }
        ModuleSharedComponents.logger.i("SessionViewModel", "webSocket onConnect:$classHashcode")
        WebConnectorManager.instance().setClassHashcode(classHashcode)
        viewModel.viewModelScope.launch { viewModel.sendAfterLoginMsg(userInfo, viewModel.referer) }
        viewModel.keepHeartBeat()
    }

    override fun onTokenExpired() {
        // The kicked-out check comes first, so a kicked-out session disconnects even when the
        // process is in the foreground.
        if (SocketReconnectGuard.isKickedOut()) {
            ModuleSharedComponents.logger.i("SessionViewModel", "onTokenExpired：已处于踢下线保护态，跳过刷新token并断开socket")
            WebConnectorManager.instance().disconnect()
            return
        }
        if (!ProcessStateUtils.isCurrentProcessForeground(com.wx.desktop.core.util.ContextUtil.getContext())) {
            ModuleSharedComponents.logger.i("SessionViewModel", "onTokenExpired：进程在后台，跳过刷新token并断开socket")
            WebConnectorManager.instance().disconnect()
            return
        }
        ModuleSharedComponents.logger.i("SessionViewModel", "onTokenExpired：进程在前台，开始刷新token")
        // refreshToken runs asynchronously, so this callback returns before the refresh finishes.
        viewModel.viewModelScope.launch { viewModel.refreshToken() }
    }
}
