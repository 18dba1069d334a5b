/*
 * Implements ISupportProvider by routing each call to shared app services. These include SpUtils
 * preferences for account, token and machine IDs, role repositories, process checks, and the
 * wallpaper, pendant and download modules. Creating an instance registers a global token
 * refresher, which refreshToken later looks up and runs; without a registered refresher,
 * refreshToken reports failure. Logout fans out to an event bus post and module shutdown.
 * Wallpaper launch schedules a delayed IPC service check on the main thread.
 */
package com.wx.desktop.support

import android.app.Application
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.wx.desktop.actor.RoleResManager
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.api.account.LoginResultBean
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.api.ipc.IpcApiActor
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.misadex.download.IDownloadApi
import com.wx.desktop.core.app.data.model.RoleInfo
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.exception.DataNotFoundException
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.role.data.RoleRepoMmkv
import com.wx.desktop.role.data.StateRepoKvImpl
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.AppEventBus
import unnamed.GlobalTokenRefresherHolder
import unnamed.PingCtUtil
import unnamed.PingHelper
import unnamed.ProcessChecker
import unnamed.SpUtils
import unnamed.DataProcessInitializer
import io.reactivex.android.schedulers.AndroidSchedulers

private const val TAG = "SupportProvider"

class SupportProvider : ISupportProvider {

    /**
     * Runs once per instance. The registered refresher clears the cached token field, then logs in
     * again while blocking the calling thread. Any Throwable becomes a failed LoginResultBean
     * instead of being rethrown.
     */
    init {
        // 注册全局TOKEN刷新器
        GlobalTokenRefresherHolder.set(object : GlobalTokenRefresherHolder.TokenRefresher {
            override fun refreshToken() =
                try {
                    ModuleSharedComponents.logger.i(TAG, "SupportProvider:刷新token")
                    // 清除全局缓存字段后调用登录
                    SpUtils.setUserAppInfo("", "refreshToken")
                    // runBlocking lets the suspend login call run from this non-suspend callback,
                    // and its LoginResultBean becomes the refresher's return value.
                    runBlocking {
                        AccountApi.get().login(true,"global token refresher from SupportProvider")
                    }
                } catch (e: Throwable) {
                    ModuleSharedComponents.logger.w(TAG, "SupportProvider:刷新token失败", e)
                    LoginResultBean(false, e.message ?: "SupportProvider:刷新token失败")
                }
        })
    }

    override fun sendPingByType(pingType: String) {
        ModuleSharedComponents.logger.i(TAG, "sendPingByType() called with: pingType = $pingType")
        // When pingDebounce returns false, the request is dropped and only logged, so callers get
        // no sign that no ping was sent.
        if (PingCtUtil.pingDebounce()) {
            PingHelper().getPingResult(pingType)
        } else {
            ModuleSharedComponents.logger.d(
                TAG,
                "sendPingByType $pingType, 5 秒 ping 请求防抖动中取消本次请求"
            )
        }

    }

    override fun saveOrUpdateRole(accountId: Long, roleId: Int, roleVersion: Int) {
        RoleRepoMmkv().saveOrUpdateRole(
            accountId,
            RoleInfo(roleId, roleVersion)
        )
    }

    override fun setWallpaperVisible(visible: Boolean) {
        // Only the visible case is forwarded; passing false does nothing.
        if (visible) {
            ContextUtil.getApp().appApiActor.onWallpaperVisible()
        }
    }

    override fun getApiActorById(actorId: Int): IpcApiActor? {
        return ContextUtil.getApp().getApiActorById(actorId)
    }

    override fun findImagePathByRoleId(roleId: Int): String? {
        return RoleResManager.findImagePathByRoleId(roleId)
    }

    override fun findVideoPathByRoleId(roleId: Int): String? {
        return RoleResManager.findVideoPathByRoleId(roleId)
    }

    override fun getAccountId(): Long {
        // A missing or non-numeric stored ID such as "abc" gives null here, and so a
        // DataNotFoundException.
        return getAccountIdOrNull() ?: throw DataNotFoundException("current user is null or no accountID")
    }

    override fun getAccountIdOrNull(): Long? {
        return SpUtils.getAccountID().toLongOrNull()
    }

    override fun isBathmosRunning(): Boolean {
        // Inside the process named bathmos, the module's own API is asked. From any other process,
        // the check looks for that process instead.
        return if (ContextUtil.getApp().myProcessName == "bathmos") {
            IBathmosApi.get().isBathmosRunning()
        } else {
            ProcessChecker.isBathmosProcessExist(ContextUtil.getContext(), true)
        }

    }

    override fun getToken(): String {
        return SpUtils.getToken()
    }

    override val sdkVersion: String get() {
        return "200800000"
    }

    override fun refreshToken(): LoginResultBean {
        return try {
            ModuleSharedComponents.logger.i(TAG, "refreshToken: 开始刷新token")
            // Uses whichever refresher the holder returns, such as the one set in init. If none is
            // registered, a failed result is returned rather than an exception.
            val tokenRefresher = GlobalTokenRefresherHolder.get()
            if (tokenRefresher != null) {
                val result = tokenRefresher.refreshToken()
                ModuleSharedComponents.logger.i(TAG, "refreshToken: token刷新结果=$result")
                result
            } else {
                ModuleSharedComponents.logger.w(TAG, "refreshToken: GlobalTokenRefresherHolder未注册，无法刷新token")
                LoginResultBean(false, "GlobalTokenRefresherHolder未注册")
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "refreshToken: 刷新token时发生异常", e)
            LoginResultBean(false, e.message ?: "刷新token时发生异常")
        }
    }

    override fun initDataProcess(application: Application) {
        // 初始化数据处理进程
        DataProcessInitializer.getInstance().initDataProcess(application)
    }

    override fun getMachineId(): String {
        // A null machine ID comes back as an empty string, so callers never get null.
        return SpUtils.getMachineID() ?: ""
    }

    override fun saveOrUpdateRoleInfoIfExist(roleId: Int): Long? {
        // A stored "42" gives 42 and updates the role. A non-numeric or negative value such as
        // "-1" gives null and leaves the role untouched.
        val currentUserId = SpUtils.getAccountID().toLongOrNull()
        if (currentUserId != null && currentUserId >= 0) {
            try {
                SpUtils.setRoleID(roleId, "saveOrUpdateRoleInfoIfExist")
                ModuleSharedComponents.logger.i(TAG, "saveOrUpdateRoleInfoIfExist: update user current role=$roleId")
            } catch (ex: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "saveOrUpdateRoleInfoIfExist: ", ex)
            }
            // The account ID is returned even when setRoleID threw, since that failure is only
            // logged.
            return currentUserId
        } else {
            ModuleSharedComponents.logger.e(TAG, "saveOrUpdateRoleInfoIfExist: ILLEGAL STATE ERROR currentUser.accountID not exist?")
            return null
        }
    }

    override fun onAccountLogout() {
        // Launches on a new Default scope and returns at once. Inside, the steps run in order:
        // broadcast logout, clear the role change timer, stop wallpaper and pendant only if
        // running, then pause all downloads.
        CoroutineScope(Dispatchers.Default).launch {
            AppEventBus.getDefault().post(EventActionBean("EVENT_ON_LOGOUT", null))
            ContextUtil.getApp().roleChangeManager.clearRoleChangeTimer()
            if (IWallpaperApi.get().isRunning()) {
                IWallpaperApi.get().stop("onDeleteAccount")
            }
            if (IPendantApi.get().isRunning) {
                IPendantApi.get().stop("onDeleteAccount", true)
            }
            // 暂停所有下载任务
            IDownloadApi.get().pauseAll()
        }
    }

    override fun onAccountLogin() {
        ModuleSharedComponents.logger.d(TAG, "onAccountLogin")
    }

    override fun onWallpaperLaunch() {
        IPendantApi.get().pendantWatcher.onEvent("onWallpaperLaunch")
        // 切换角色信息判定
        ContextUtil.getApp().roleChangeManager.onWallpaperOrPendantLaunch()
        // 3 秒后在主线程确认 IPC 服务已启动
        AndroidSchedulers.mainThread().scheduleDirect({
            // Runs once, three seconds after launch. The IPC service is started only if it is
            // still null at that moment.
            if (ContextUtil.getApp() != null
                && ContextUtil.getApp().ipcService == null
            ) {
                ModuleSharedComponents.logger.i(TAG, "startIpcServiceIfNotRunning: ")
                ContextUtil.getApp().startIpcService()
            }
        }, 3L, TimeUnit.SECONDS)
    }

    override fun reload(): String {
        // Each call builds a fresh StateRepoKvImpl and returns its reload result as Gson JSON.
        val reload = StateRepoKvImpl(ContextUtil.getContext(), ContextUtil.getApp()).reload()
        return Gson().toJson(reload)
    }
}
