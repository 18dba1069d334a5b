/*
 * Declares shared support services a module offers to the rest of the app: wallpaper visibility
 * and launch hooks, login and logout notifications, token access and refresh, role records with
 * their local image or video paths, IPC actor lookup, ping reporting and a machine identifier.
 * getAccountId is for callers that already know an account exists, while getAccountIdOrNull covers
 * the case where there may be none. Callers reach the implementation through the companion get.
 */
package com.wx.desktop.api.app

import android.app.Application
import com.misadex.modulecomponent.ModuleApi
import com.wx.desktop.api.account.LoginResultBean
import com.wx.desktop.api.ipc.IpcApiActor
import com.wx.desktop.core.util.ContextUtil

/**
 * @description: 基础支持功能
 */
interface ISupportProvider : ModuleApi {

    /**
     * SDK 版本
     */
    val sdkVersion: String

    /**
     * 设置壁纸是否可见
     */
    fun setWallpaperVisible(visible: Boolean)

    /**
     * 启动壁纸
     */
    fun onWallpaperLaunch()

    /**
     * 登录
     */
    fun onAccountLogin()

    /**
     * 注销
     */
    fun onAccountLogout(): Unit

    /**
     * 获取 token
     */
    fun getToken(): String

    /**
     * 保存或更新角色信息
     */
    fun saveOrUpdateRole(accountId: Long, roleId: Int, roleVersion: Int)

    /**
     * 根据 id 获取 IPC 接口执行者
     */
    fun getApiActorById(actorId: Int): IpcApiActor?

    fun initDataProcess(application: Application)

    /**
     * 获取当前账号 ID, 已确定账户存在, 因此不需要判空
     */
    fun getAccountId(): Long

    /**
     * 获取当前账号 ID, 有可能不存在, 需要空安全调用
     */
    fun getAccountIdOrNull(): Long?


    fun refreshToken(): LoginResultBean

    /**
     * 上报ping状态
     */
    fun sendPingByType(pingType: String)

    /**
     * 刷新
     */
    fun reload(): String

    /**
     * 获取机器 ID
     */
    fun getMachineId(): String

    /**
     * 存在角色就同步更新角色上报信息
     */
    fun saveOrUpdateRoleInfoIfExist(roleId: Int): Long?

    /**
     * 根据角色id获取本地播放的图片路径
     */
    fun findImagePathByRoleId(roleId: Int): String?

    /**
     * 根据角色id获取本地播放的视频路径
     */
    fun findVideoPathByRoleId(roleId: Int): String?

    /**
     * 是否正在运行
     */
    fun isBathmosRunning(): Boolean

    companion object {

        fun get(): ISupportProvider {
            // Looks the provider up by a literal path rather than a route constant; the cast
            // throws if the lookup yields null or another type.
            return ContextUtil.getApp().moduleApiFinder.find("/support/support_provider") as ISupportProvider
        }
    }
}
