/*
 * Declares the application-wide holder that other components share. It exposes HTTP clients, the
 * role repositories and role change manager, network and IPC plumbing, IPC actors, an IO coroutine
 * scope and the identity of the current process. Besides the read-only services, it has writable
 * state: the current activity, channel, app-on type and start time, and the module finder. Its
 * initialization calls set up actors and sensitive actors, the IPC connection and service,
 * activity lifecycle callbacks and the HTTP client for the current environment.
 */
package com.wx.desktop.core.app

import android.app.Activity
import android.app.Application

import com.misadex.http.apiclient.HttpApiServiceManager
import com.misadex.modulecomponent.ModuleApiFinder
import com.wx.desktop.api.ipc.IIpcClientApi
import com.wx.desktop.api.ipc.IIpcServerApi
import com.wx.desktop.api.ipc.IpcApiActor
import com.wx.desktop.core.api.AppSwitchMonitor
import com.wx.desktop.core.api.RoleChangeManager
import com.wx.desktop.core.api.WallpaperApiActor
import com.wx.desktop.core.app.data.repo.RoleChangePlanRepo
import com.wx.desktop.core.app.data.repo.RoleNameRepo
import com.wx.desktop.core.app.data.repo.RoleRepo
import com.wx.desktop.core.deviceapi.NetworkMonitor
import com.wx.desktop.core.httpapi.HttpApi
import com.wx.desktop.core.ipc.Communicator
import com.wx.desktop.core.ipc.api.AccountApiActor

import kotlinx.coroutines.CoroutineScope

import unnamed.BathmosIpcApi

interface IApp {
    // app processes
    companion object {
        /**
         * Names of the five app processes; any comparison against them is by string value.
         */
        const val PROCESS_MAIN = "main"
        const val PROCESS_BATHMOS = "bathmos"
        const val PROCESS_PENDANT = "pendant"
        const val PROCESS_WALLPAPER = "wallpaper"
        const val PROCESS_DATA = "data"
    }

    /**
     * Nullable and writable, so readers must handle null when no activity has been set.
     */
    var currentShowingActivity: Activity?
    val httpApiServiceMgr: HttpApiServiceManager
    val httpApi: HttpApi
    val roleRepo: RoleRepo
    val roleChangeManager: RoleChangeManager
    val roleChangePlanRepo: RoleChangePlanRepo
    val roleNameRepo: RoleNameRepo
    val networkMonitor: NetworkMonitor
    val processCommunicator: Communicator
    val isMainProcess: Boolean
    val isDataProcess: Boolean
    val myProcessName: String
    /**
     * Nullable, so callers must handle the case where no IPC server is present.
     */
    val ipcService: IIpcServerApi?
    val ioScope: CoroutineScope
    var moduleApiFinder: ModuleApiFinder
    val ipcClient: IIpcClientApi
    val accountApiActor: AccountApiActor
    val appApiActor: BathmosIpcApi
    val appSwitchMonitor: AppSwitchMonitor

    /**
     * provides api for wallpaper
     */
    val wallPaperApiActor: WallpaperApiActor
    /**
     * Nullable, so callers must check it before reading topActivity.
     */
    val topActivityHolder: TopActivityHolder?

    var channel: Int
    var appOnType: Int
    var appOnStartTime: Long

    // initialization api calls
    fun initialize()
    fun initActors()
    fun restartRoleChangeManager()
    fun setAppLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks)
    fun refreshHttpClientForCurrentEnvironment()
    fun initIpcConnection(listener: IIpcClientApi.IpcStateListener?)
    fun startIpcService()
    /**
     * May return null for a key that has no actor, so callers must check the result before using
     * it.
     */
    fun getApiActorById(key: Int): IpcApiActor?
    fun initSensitiveActors()

}
