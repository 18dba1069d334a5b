/*
 * Looks up module APIs by route name and keeps each one in apis after create builds it. find holds
 * the lock on apis for the whole check, build and store, so two threads asking for the same route
 * at once get one shared instance, not two.
 */
package com.misadex.ipspace.desktop

import androidx.annotation.Keep
import com.misadex.ipspace.HonorPayApi
import com.misadex.ipspace.ipc.client.IpcClientApi
import com.misadex.ipspace.ipc.server.IpcServerApi
import com.misadex.ipspace.pd.PendantApi
import com.misadex.ipspace.wallpaper.WallpaperApi
import com.misadex.modulecomponent.ModuleApi
import com.misadex.modulecomponent.ModuleApiFinder
import com.wx.desktop.bathmos.BathmosApi
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.provider.HonorAccountApi
import com.wx.desktop.provider.OpenApi
import com.wx.desktop.support.SupportProvider
import unnamed.RouteConstants

/**
 * 桌面模块的 API 路由表：按路由名给出各模块 API 的实现，每个实现在第一次被查找时创建，之后复用。
 * Routes with no implementation in this app answer null.
 */
@Keep
open class DefaultModuleApiFinder : ModuleApiFinder {

    /**
     * Keyed by route name and touched only inside synchronized(apis); only non-null results of
     * create are put here.
     */
    private val apis = HashMap<String, ModuleApi>()

    override fun find(name: String): ModuleApi? {
        synchronized(apis) {
            apis[name]?.let { return it }
            // A null from create is not cached, so an unknown name runs create again on every find
            // and returns null each time.
            val api = create(name) ?: return null
            apis[name] = api
            return api
        }
    }

    private fun create(name: String): ModuleApi? = when (name) {
        RouteConstants.SERVICE_BATHMOS -> BathmosApi()
        RouteConstants.SERVICE_PENDANT -> PendantApi(ContextUtil.getContext())
        RouteConstants.SERVICE_WALLPAPER -> WallpaperApi(ContextUtil.getContext())
        RouteConstants.SUPPORT -> SupportProvider()
        RouteConstants.OPEN_PROVIDER -> OpenApi()
        RouteConstants.HONOR_PAY -> HonorPayApi()
        // The IPC client is the only API here that has init called with the context before it is
        // cached and returned; the others take the context in their constructor or not at all.
        RouteConstants.IPC_CLIENT -> IpcClientApi().apply { init(ContextUtil.getContext()) }
        RouteConstants.IPC_SERVER -> IpcServerApi(ContextUtil.getContext())
        RouteConstants.THIRD_ACCOUNT -> HonorAccountApi()
        else -> null
    }
}
