/*
 * Per-process implementation of IApp that branches on the process name: the "data" process
 * initialises user config in the background and starts the role-change worker, while the
 * "pendant", "bathmos", "main" and "wallpaper" processes connect as IPC clients. IPC actors are
 * built lazily into an int-keyed map, and the typed getters cast fixed keys out of it. The HTTP
 * service manager and HttpApi are cached and rebuilt when the environment's base URL differs from
 * the one last recorded by setHttpClientParams. Most lazy state shares the instance's monitor as
 * its lock. moduleApiFinder must be assigned before it is read.
 */
package com.wx.desktop.app

import android.app.Activity
import android.app.Application
import android.content.Context
import com.misadex.download.IDownloadApi
import com.misadex.http.apiclient.HttpApiServiceManager
import com.misadex.http.apiclient.HttpServiceManagerApi
import com.misadex.modulecomponent.ModuleApiFinder
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.actor.AccountApiActorImpl
import com.wx.desktop.actor.AppApiActorImpl
import com.wx.desktop.actor.PendantApiActorImpl
import com.wx.desktop.actor.TrackApiActorImpl
import com.wx.desktop.actor.WallpaperApiActorImpl
import com.wx.desktop.api.IEnvConfigProvider
import com.wx.desktop.api.ipc.IIpcClientApi
import com.wx.desktop.api.ipc.IIpcServerApi
import com.wx.desktop.api.ipc.IpcApiActor
import com.wx.desktop.common.manager.UserConfigManager
import com.wx.desktop.common.network.http.HttpApiImpl
import com.wx.desktop.common.util.HonorAppSwitchMonitor
import com.wx.desktop.core.api.RoleChangeManager
import com.wx.desktop.core.api.WallpaperApiActor
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.app.TopActivityHolder
import com.wx.desktop.core.app.data.repo.RoleChangePlanRepo
import com.wx.desktop.core.app.data.repo.RoleNameRepo
import com.wx.desktop.core.app.data.repo.RoleRepo
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.deviceapi.NetworkMonitor
import com.wx.desktop.core.httpapi.HttpApi
import com.wx.desktop.core.ipc.Communicator
import com.wx.desktop.core.ipc.api.AccountApiActor
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.role.RoleChangeMgrImpl
import com.wx.desktop.role.data.RoleChgPlanRepoImpl
import com.wx.desktop.role.data.RoleNameRepoImpl
import com.wx.desktop.role.data.RoleRepoMmkv
import com.wx.desktop.support.actor.api.PlatformApi
import io.reactivex.exceptions.UndeliverableException
import java.lang.ref.WeakReference
import java.util.HashMap
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.Interceptor
import org.greenrobot.eventbus.Subscribe
import unnamed.BathmosIpcApi
import unnamed.HeaderInterceptor3
import unnamed.IpcCommunicatorImpl
import unnamed.NetworkExceptions
import unnamed.TokenRefreshInterceptor
import io.reactivex.plugins.RxJavaPlugins
import org.greenrobot.eventbus.EventBus

class AppImp(private val context: Context, processName: String) : IApp {
    private var mNetworkMonitor: NetworkMonitor? = null
    private var processName: String
    /**
     * Built during construction with a reference to this object, so it must not rely on fields
     * that are set later in the constructor.
     */
    private val mProcessCommunicator = IpcCommunicatorImpl(this)
    /**
     * Maps actor ids to IPC actors. initActors fills keys 1, 2, 3, 5, 7, 8 and 90,
     * initSensitiveActors adds key 4, and the typed getters read keys 2, 3 and 5.
     */
    private val apiMaps: MutableMap<Int, IpcApiActor> = HashMap()
    private var mModuleApiFinder: ModuleApiFinder? = null
    private var roleChangeMgr: RoleChangeManager? = null

    init {
        this.processName = processName
    }

    /**
     * 可供做网络请求时复用的（做为 http client 的支撑， 不要用来做 http 请求，做 http 请求请访问 httpApi ）
     */
    private var httpApiServiceManager: HttpApiServiceManager? = null

    private var httpApiImpl: HttpApi? = null
    private var activityLifecycleCb: Application.ActivityLifecycleCallbacks? = null
    override var channel: Int = -99
    override var appOnStartTime: Long = 0
    override var appOnType: Int = 0

    private val mIoScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName("AppIoScope"))

    private lateinit var mAccountApiActor: AccountApiActorImpl

    /**
     * Registering with EventBus lets onEvent receive events. The Rx handler is installed before
     * other work. setHttpClientParams records httpBaseUrl, which later refresh checks compare
     * against.
     */
    override fun initialize() {
        appOnType = 0
        appOnStartTime = System.currentTimeMillis()
        EventBus.getDefault().register(this)

        val iEnvConfigProvider = IEnvConfigProvider.get()
        ModuleSharedComponents.logger.d(TAG, "init() ENV iEnvConfigProvider.envIndex=" + iEnvConfigProvider.envIndex)
        setRxjavaDefaultHandler()
        setHttpClientParams()

        // Only the data process initialises UserConfigManager, and it does so on a new thread, so
        // initialize returns without waiting for it.
        if ("data" == processName) {
            Thread {
                iEnvConfigProvider.let {
                    UserConfigManager.getInstance().init(iEnvConfigProvider.envIndex, this@AppImp.context)
                }
            }.start()
        }
        mNetworkMonitor = NetworkMonitor(context)

    }

    override fun setAppLifecycleCallbacks(lifecycleCallbacks: Application.ActivityLifecycleCallbacks) {
        activityLifecycleCb = lifecycleCallbacks
    }

    /**
     * Null unless the registered lifecycle callback also implements TopActivityHolder.
     */
    override val topActivityHolder: TopActivityHolder? get() {
        return activityLifecycleCb as? TopActivityHolder
    }

    /**
     * Fills the map on first use. If key 2 is missing or holds another type, the cast throws.
     */
    override val appApiActor: BathmosIpcApi get() {
        if (apiMaps.isEmpty()) {
            initActors()
        }
        val r = apiMaps[2] as BathmosIpcApi
        return r
    }

    /**
     * Does not trigger initActors, so it returns null for every id until the map has been filled.
     */
    override fun getApiActorById(actorId: Int): IpcApiActor? {
        return apiMaps[actorId]
    }

    override val accountApiActor: AccountApiActor get() {
        if (apiMaps.isEmpty()) {
            initActors()
        }
        val r = apiMaps[5] as AccountApiActor
        return r
    }


    override val wallPaperApiActor: WallpaperApiActor get() {
        if (apiMaps.isEmpty()) {
            initActors()
        }
        val r = apiMaps[3] as WallpaperApiActor
        return r
    }

    override val ioScope: CoroutineScope get() {
        return mIoScope
    }

    /**
     * Once created, the cached instance is returned without checking the base URL. Only
     * refreshHttpClientForCurrentEnvironment clears it.
     */
    override val httpApi: HttpApi get() {
        synchronized(this) {
            if (httpApiImpl == null) {
                httpApiImpl = HttpApiImpl(httpApiServiceMgr)
            }
            return httpApiImpl!!
        }
    }

    override val httpApiServiceMgr: HttpApiServiceManager get() {
        // Runs before the lock is taken so that a changed base URL discards the old manager before
        // one is returned. Because Java monitors are reentrant, taking the same lock again inside
        // is allowed.
        refreshHttpClientForCurrentEnvironment()
        synchronized(this) {
            if (httpApiServiceManager == null) {
                httpApiServiceManager = HttpServiceManagerApi.getOrCreateHttpApiServiceManager()
            }
            return httpApiServiceManager!!
        }
    }

    override val isMainProcess: Boolean get() {
        return "main" == processName
    }

    override val isDataProcess: Boolean get() {
        return "data" == processName
    }

    override val myProcessName: String get() {
        return processName
    }

    /**
     * Every other process name, including "data", makes no connection.
     */
    override fun initIpcConnection(listener: IIpcClientApi.IpcStateListener?) {
        when (processName) {
            "pendant", "bathmos", "main", "wallpaper" -> {
                val client = IIpcClientApi.get()
                ModuleSharedComponents.logger.i(TAG,
                    "IPC:Client initIpcConnection: processName=" + processName + ", listener=" + listener)
                client.connect("init", listener)
            }
        }
    }

    /**
     * Overwrites every entry on each call. The typed getters only call it while the map is empty.
     */
    override fun initActors() {
        synchronized(this) {
            ModuleSharedComponents.logger.i(TAG, "initActors: ")
            apiMaps[1] = TrackApiActorImpl()
            apiMaps[2] = AppApiActorImpl(this)
            apiMaps[3] = WallpaperApiActorImpl(this)
            apiMaps[5] = AccountApiActorImpl(this)
            apiMaps[7] = PendantApiActorImpl()
            apiMaps[90] = IDownloadApi.get().ipcApiActor;
            apiMaps[8] = PlatformApi.createSdkActor()
        }
    }

    /**
     * Runs without the instance lock, unlike initActors. Once key 4 is present, a base-URL refresh
     * replaces it with a new HttpApiImpl.
     */
    override fun initSensitiveActors() {
        ModuleSharedComponents.logger.d(
            TAG,
            "initSensitiveActors: "
        )
        apiMaps[4] = HttpApiImpl(httpApiServiceMgr)
    }

    override val processCommunicator: Communicator get() {
        return mProcessCommunicator
    }

    override var moduleApiFinder: ModuleApiFinder
        set(apiFinder) {
            mModuleApiFinder = apiFinder
        }
        get() {
            // Throws NullPointerException if read before any finder was assigned.
            return mModuleApiFinder!!
        }

    override val networkMonitor: NetworkMonitor get() {
        if (mNetworkMonitor == null) {
            synchronized(TAG) {
                mNetworkMonitor = NetworkMonitor(this.context)
            }
        }
        return mNetworkMonitor!!
    }

    override val roleChangeManager: RoleChangeManager get() {
        synchronized(this) {
            if (roleChangeMgr == null) {
                // Built once under the lock. Only in the data process is the worker started, so
                // other processes get a manager without a running worker.
                roleChangeMgr = RoleChangeMgrImpl(ContextUtil.getContext(), this,
                    RoleChgPlanRepoImpl(), roleNameRepo)
                if ("data" == processName) {
                    roleChangeMgr!!.startWorker()
                }
            }
            return roleChangeMgr!!
        }
    }

    override val roleChangePlanRepo: RoleChangePlanRepo get() {
        // Reuses an existing manager when there is one. Otherwise it goes through
        // roleChangeManager, which creates the manager and, in the data process, starts its
        // worker.
        return if (roleChangeMgr != null) {
            roleChangeMgr!!.getRoleChangePlanRepo()
        } else {
            roleChangeManager.getRoleChangePlanRepo()
        }
    }

    override fun restartRoleChangeManager() {
        ModuleSharedComponents.logger.i(TAG, "restartRoleChangeManager() called")
        synchronized(this) {
            if (null != roleChangeMgr) {
                // The old manager is quit before the field is cleared, so the getter on the next
                // line builds a fresh one, and in the data process starts its worker again. The
                // nested synchronized in the getter reuses the lock already held.
                roleChangeMgr!!.quit()
                roleChangeMgr = null
            }
            roleChangeMgr = roleChangeManager
        }
    }

    override val roleRepo: RoleRepo get() {
        synchronized(this) {
            // Each read returns a new RoleRepoMmkv, so callers share no instance state through
            // this property.
            return RoleRepoMmkv()
        }
    }

    override val roleNameRepo: RoleNameRepo get() {
        return RoleNameRepoImpl()
    }

    private var mCurrentShowingActivity: WeakReference<Activity>? = null
    override var currentShowingActivity: Activity?
        set(currentShowingActivity) {
            // A weak reference does not keep the activity alive, so the getter returns null once
            // the activity has been collected.
            this.mCurrentShowingActivity = if (currentShowingActivity != null) WeakReference(currentShowingActivity) else null
        }
        get() {
            if (mCurrentShowingActivity == null) {
                return null
            }
            return mCurrentShowingActivity!!.get()
        }

    /*************************  ipc 服务部分  */
    override fun startIpcService() {
        ModuleSharedComponents.logger.i(TAG, "IPC startIpcService() called")
        val service = IIpcServerApi.get()
        if (service != null) {
            service.start()
        } else {
            ModuleSharedComponents.logger.e(TAG, "startIpcService: ipc module not found??")
        }
    }

    override val ipcService: IIpcServerApi? get() {
        return IIpcServerApi.get()
    }

    override val ipcClient: IIpcClientApi get() {
        if (ContextUtil.getApp().myProcessName == "data") {
            // Logs the error with a stack trace to find the caller, but still returns the client.
            ModuleSharedComponents.logger.e(TAG, "ERROR：请勿在数据进程(Data)调用此方法：getIpcClient,请查看堆栈，移除不当进程调用", Exception())
        }
        return IIpcClientApi.get()
    }

    override fun refreshHttpClientForCurrentEnvironment() {
        synchronized(this) {
            val currentBaseUrl = IEnvConfigProvider.get().appBaseUrl
            // Example: when the provider's appBaseUrl changes from A to B, both cached clients are
            // dropped and setHttpClientParams records B. The httpApiServiceMgr read for key 4 then
            // calls back into this method, sees B equal to B, and skips straight to creating the
            // manager, so the recursion stops after one level.
            if (currentBaseUrl != httpBaseUrl) {
                ModuleSharedComponents.logger.i(TAG, "refreshHttpClientForCurrentEnvironment: $httpBaseUrl -> $currentBaseUrl")
                httpApiImpl = null
                httpApiServiceManager = null
                setHttpClientParams()

                if(apiMaps.containsKey(4)) {
                    apiMaps[4] = HttpApiImpl(httpApiServiceMgr)
                }
            }
        }
    }

    private var httpBaseUrl: String? = null

    private fun setHttpClientParams() {
        val baseUrl = IEnvConfigProvider.get().appBaseUrl
        val interceptors = listOf<Interceptor>(
            HeaderInterceptor3(),
            TokenRefreshInterceptor()
        )
        // HTTP logging or debug behaviour is enabled whenever the environment is not a release
        // build. The same two interceptors are installed on every call.
        HttpServiceManagerApi.setInitParams(
            baseUrl,
            !ModuleSharedComponents.isEnvRelease(),
            interceptors,
            null
        )
        httpBaseUrl = baseUrl
    }

    /**
     * Only logs the "main_init_sdk" flag. Null beans and all other flags are ignored.
     */
    @Subscribe
    fun onEvent(bean: EventActionBean?) {
        if (bean == null) {
            return
        }
        if ("main_init_sdk" == bean.eventFlag) {
            ModuleSharedComponents.logger.i(TAG, "onEvent:  main_init_sdk_key")
        }
    }

    /**
     * 配置 RXJava 异常捕获handler
     */
    private fun setRxjavaDefaultHandler() {
        // Once this handler is installed, RxJava sends errors that have no subscriber here instead
        // of to the thread's uncaught-exception handler. Network failures are logged,
        // interruptions and nulls are dropped silently, and anything else is logged, so none of
        // them ends the process.
        RxJavaPlugins.setErrorHandler { throwable: Throwable? ->
            var throwable = throwable
            // An UndeliverableException only wraps the real error, so its cause is what gets
            // classified below.
            if (throwable is UndeliverableException) {
                throwable = throwable.cause
            }
            if (NetworkExceptions.isNetworkException(throwable)) {
                ModuleSharedComponents.logger.e(TAG, "setRxjavaDefaultHandler: Network Exception " + throwable!!.message)
                return@setErrorHandler
            }
            if (throwable is InterruptedException) {
                return@setErrorHandler
            }
            if (throwable == null) {
                return@setErrorHandler
            }
            if (throwable.cause is InterruptedException) {
                return@setErrorHandler
            }
            ModuleSharedComponents.logger.e(TAG, "setRxjavaDefaultHandler unhandled error: " + throwable.message)
        }
    }

    /**
     * Created on first access, one instance per AppImp.
     */
    private val honorAppSwitchMonitor by lazy {
        HonorAppSwitchMonitor(this)
    }

    override val appSwitchMonitor: HonorAppSwitchMonitor get() {
        return honorAppSwitchMonitor
    }

    companion object {
        private const val TAG = "AppImp"
    }
}
