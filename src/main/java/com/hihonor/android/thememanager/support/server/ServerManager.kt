/*
 * Receives requests from other processes that arrive through either a bound Service or a
 * ContentProvider call, works out who the caller is, and maps the method string to an integer
 * server type through methodToServiceType. The private call then rejects a null method or bundle,
 * checks the caller's version against minSupportVersion, may run app initialisation and a doze
 * request, and dispatches to one call* helper per type. Each helper either builds a per-request
 * server object, which reports start and finish through ServerLifecycleListenerImpl, or calls
 * SpriteAbilityServerManager directly. It then packs the resulting CallCode into a reply Bundle
 * holding code, msg, version and, usually only on success, data. State shared across calls sits
 * behind lock: the settings that config_server changes and the running, finished and failed
 * statistics that dump() reports.
 */
package com.hihonor.android.thememanager.support.server

import android.app.Service
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils

import androidx.annotation.GuardedBy

import com.google.gson.reflect.TypeToken
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.support.OnlineHelper
import com.hihonor.android.thememanager.themeWidget.server.WidgetSupportInfoServer
import com.hihonor.android.thememanager.utils.GsonUtils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import unnamed.LogUtil

/**
 * A single process-wide dispatcher. As a DumpObj, its dump() reports the current configuration and
 * the server statistics.
 */
internal object ServerManager : DumpObj {

    private const val TAG = "ServerManager"
    /**
     * Compile-time switch for verbose logging. When true, the log also shows caller details,
     * thread names and the full result and request bundles. The same flag is the default for the
     * timeout checker.
     */
    internal val ENABLE_DEBUG = false
    private val DEFAULT_ENABLE_TIMEOUT_CHECK = ENABLE_DEBUG
    private const val DEFAULT_ENABLE_PERMISSION_CHECK = false
    private const val DEFAULT_FORWARD_OLD_METHOD = true
    /**
     * VERSION_ALL (-1) stored as minSupportVersion turns off the minimum check in checkVersion.
     * VERSION_FIRST is the version given to a caller whose bundle carries no version or version 0.
     */
    private const val VERSION_ALL = -1
    private const val VERSION_FIRST = 1
    private const val VERSION_21 = 1
    /**
     * Wildcard server type in whitelist entries, meaning every server type.
     */
    private const val SERVICE_ALL = -1

    /**
     * Negative ids belong to the older method names. call() serves them either through the newer
     * servers with an old_method_forward flag or through OnlineHelper, depending on
     * enableForwardOldMethod.
     */
    private const val SERVER_QUERY_RESOURCE_DATA_OLD = -1
    private const val SERVER_DOWNLOAD_RESOURCE_OLD = -2
    private const val SERVER_DOWNLOAD_IMAGE_OLD = -3
    /**
     * Positive ids are the values stored in methodToServiceType and matched by the dispatch when.
     * The raw integer is all that matters, so every id here must differ from every other SERVER_
     * and SERVICE_ id.
     */
    private const val SERVER_QUERY_RESOURCE_DATA = 1
    private const val SERVER_DOWNLOAD_RESOURCE = 2
    private const val SERVER_DOWNLOAD_IMAGE = 3
    private const val SERVER_APPLY_RESOURCE = 4
    private const val SERVER_QUERY_LOCAL_RESOURCE_DATA = 5
    private const val SERVER_QUERY_RESOURCE_STATE_INFO = 6
    private const val SERVER_QUERY_THEME_ENV = 7
    private const val SERVER_QUERY_SUPPORT_WIDGET = 8
    private const val SERVER_ONLINE_RINGTONE = 9
    private const val SERVER_PLUGINS_FLOW = 10
    private const val SERVER_REPORT_DATA = 11
    private const val SERVER_QUERY_EFFECTIVE_THEME = 12
    private const val SERVER_GET_ACCESS_TOKEN = 13
    private const val SERVER_GET_USER_INFO = 14
    private const val SERVER_SILENT_SIGN_IN = 15
    private const val SERVER_LOGIN_FRONT = 16
    private const val SERVER_REGISTER_ACCOUNT_LISTENER = 17
    private const val SERVER_THEME_APPLY = 18
    private const val SERVER_GET_THEME_STATUS = 19
    private const val SERVER_GET_THEME_URL = 20
    private const val SERVER_QUERY_THEME_RES_INFO = 21
    private const val SERVER_ANALYTIC_THEME = 22
    private const val SERVER_IS_LOGIN_STATUS = 23
    private const val SERVER_QUERY_WEATHER_INFO = 24
    private const val SERVER_QUERY_HEALTH_INFO = 25
    private const val SERVER_QUERY_PENDANT_SHOW_WHITE_LIST = 26
    private const val SERVER_QUERY_APP_INFO = 27
    private const val SERVER_REQUEST_APP_UPDATE = 28
    private const val SERVER_GET_SIGN = 29
    private const val SERVER_REPORT_UPDATE_TRACK_EVENT = 30
    private const val SERVER_REPORT_SPRITE_EVENT = 31
    private const val SERVER_IS_GRAY = 32
    private const val SERVER_NOTIFY_LAUNCHER_STATUS = 34
    private const val SERVER_REPORT_ELF_ERROR_EVENT = 35
    private const val SERVER_DO_THEME_APPLY = 36
    private const val SERVER_DO_ANALYTIC_THEME = 37
    private const val SERVER_DO_SPRITE_THEME_RECYCLE = 41
    private const val SERVER_DO_SPRITE_EXPIRED_LOADING = 42
    /**
     * Config, dump and theme ringtone sit at 100 and above, apart from the numbered feature
     * servers.
     */
    private const val SERVER_CONFIG = 100
    private const val SERVER_DUMP = 101
    private const val SERVER_THEME_RINGTONE = 102

    /**
     * These strings are what callers pass as method. Only an entry in methodToServiceType makes
     * one reachable; a name without an entry falls through and the call returns null.
     */
    private const val METHOD_SERVER_CONFIG = "config_server"
    private const val METHOD_SERVER_DUMP = "dump_server"

    private const val METHOD_QUERY_RESOURCE_DATA = "query_resource_data"

    private const val METHOD_ONLINE_RINGTONE = "query_online_ringtone"
    private const val METHOD_QUERY_ONLINE_THEME_RINGTONE_DATA = "query_online_theme_ringtone_data"
    private const val METHOD_PLUGINS_FLOW = "query_plugins_flow"
    private const val METHOD_REPORT_DATA = "upload_report_data"
    private const val METHOD_QUERY_EFFECTIVE_THEME = "query_effective_theme"
    private const val METHOD_DOWNLOAD_RESOURCE = "download_resource"
    private const val METHOD_DOWNLOAD_IMAGE = "download_image"
    private const val METHOD_QUERY_THEME_ENV = "query_theme_env"
    private const val METHOD_APPLY_RESOURCE = "apply_resource"
    private const val METHOD_QUERY_LOCAL_RESOURCE = "query_local_resource"

    private const val METHOD_QUERY_RESOURCE_STATE_INFO = "query_resource_state_info"
    /**
     * query_slot_data maps to the same server type as query_resource_data and so runs the resource
     * data server. query_slot_data_new below has its own slot server.
     */
    private const val METHOD_QUERY_SLOT = "query_slot_data"

    const val METHOD_QUERY_SLOT_DATA = "query_slot_data_new"

    private const val METHOD_QUERY_THEME_DATA = "query_theme_resource"
    private const val METHOD_DOWNLOAD_THEME_RESOURCE = "download_theme_resource"
    private const val METHOD_DOWNLOAD_THEME_THUMBNAIL = "download_theme_thumbnail"

    const val METHOD_QUERY_SUPPORT_WIDGET = "query_support_widget"
    const val METHOD_GET_ACCESS_TOKEN = "get_access_token"
    const val METHOD_GET_USER_INFO = "get_user_info"
    const val METHOD_SILENT_SIGN_IN = "silent_sign_in"
    const val METHOD_LOGIN_FRONT = "login_front"
    const val METHOD_REGISTER_ACCOUNT_LISTENER = "register_account_listener"
    const val METHOD_THEME_APPLY = "theme_apply"
    const val METHOD_DO_THEME_APPLY = "do_theme_apply"
    const val METHOD_DO_SPRITE_THEME_RECYCLE = "sprite_theme_recycle"
    const val METHOD_DO_SPRITE_EXPIRED_LOADING = "sprite_expired_loading"
    const val METHOD_SET_CIYUAN_WALLPAPER_TO_UNLOCK = "set_ciyuan_wallpaper_to_unlock"
    const val METHOD_GET_THEME_STATUS = "get_theme_status"
    const val METHOD_GET_THEME_URL = "get_Theme_Url"
    const val METHOD_QUERY_THEME_RES_INFO = "query_Theme_Res_Info"
    const val METHOD_ANALYTIC_THEME = "analytic_Theme"
    const val METHOD_DO_ANALYTIC_THEME = "do_analytic_Theme"
    const val METHOD_IS_LOGIN_STATUS = "is_login_status"
    const val METHOD_QUERY_WEATHER_INFO = "query_weather_info"
    const val METHOD_QUERY_HEALTH_INFO = "query_health_info"
    const val METHOD_QUERY_PENDANT_SHOW_WHITE_LIST = "query_pendant_show_white_list"
    const val METHOD_QUERY_APP_INFO = "query_app_info"
    const val METHOD_REQUEST_APP_UPDATE = "request_app_update"
    const val METHOD_GET_SIGN = "get_sign"

    const val METHOD_REPORT_UPDATE_TRACK_EVENT = "report_update_track_event"

    const val METHOD_REPORT_SPRITE_EVENT = "report_sprite_event"
    const val METHOD_IS_GRAY = "is_gray"

    const val METHOD_NOTIFY_LAUNCHER_STATUS = "notify_launcher_status"
    const val METHOD_REPORT_ELF_ERROR_EVENT = "report_elf_error_event"
    const val FILE_PROVIDER_AUTHORITY = "com.hihonor.android.thememanager.fileprovider"

    const val REPORT_THEME_FLOW_DATA = "report_recommend_flow_data"

    const val METHOD_GET_RES_REQUEST_BODY = "getResRequestBody"

    const val METHOD_DO_VIDEO_RING_APPLY = "do_video_ring_apply"
    const val METHOD_GENERATE_WALLPAPER_THUMBNAIL = "generate_wallpaper_thumbnail"
    const val METHOD_DO_CHECK_CURRENT_VIDEO_RING = "do_check_current_video_ring"
    /**
     * The SERVICE_ ids share one numbering with the SERVER_ constants, filling 33, 38 to 40 and
     * 43, and are matched in the same when.
     */
    private const val SERVICE_DO_CHECK_CURRENT_VIDEO_RING = 40
    private const val SERVICE_GENERATE_THUMBNAIL = 38
    private const val SERVICE_DO_VIDEO_APPLY = 39
    private const val SERVICE_GET_RES_REQUEST = 33
    private const val SERVICE_SET_CIYUAN_WALLPAPER_TO_UNLOCK = 43
    private const val SERVER_QUERY_SLOT_DATA = 44
    private const val SERVER_GRANT_READ_PERMISSION = 45

    const val METHOD_GRANT_READ_PERMISSION = "grant_read_permission"

    /**
     * Filled in init only when enablePermissionChecker is already true as the object is created.
     * With the default false it stays empty.
     */
    private val whiteList: MutableList<WhiteList> = mutableListOf()

    /**
     * One monitor for the config flags, the running set and all three statistics maps.
     * callConfigServer holds it while calling setters that take it again, which JVM monitors allow
     * because they are reentrant.
     */
    private val lock: Any = Any()

    /**
     * Changed at runtime through the config_server key enable_permission_check.
     */
    @GuardedBy("lock")
    private var enablePermissionChecker: Boolean = DEFAULT_ENABLE_PERMISSION_CHECK

    /**
     * Tracks whether a ServerTimeoutChecker should exist. setTimeoutCheckEnable flips this and
     * creates or cancels the checker in the same locked step.
     */
    @GuardedBy("lock")
    private var enableTimeoutChecker: Boolean = DEFAULT_ENABLE_TIMEOUT_CHECK

    /**
     * When true, old negative-id methods run through the newer servers and their results are
     * reshaped by CompatManager. When false, they go to the OnlineHelper handlers.
     */
    @GuardedBy("lock")
    private var enableForwardOldMethod: Boolean = DEFAULT_FORWARD_OLD_METHOD

    /**
     * Lowest caller version accepted. config_server can only set -1, 0 or 1, and -1 means no
     * minimum.
     */
    @GuardedBy("lock")
    private var minSupportVersion: Int = VERSION_ALL

    /**
     * Holds a checker only while timeout checking is on; otherwise it is null.
     */
    @GuardedBy("lock")
    private var timeoutChecker: ServerTimeoutChecker? = null

    /**
     * Servers between onStart and onFinish. mutableSetOf keeps insertion order, so dump() lists
     * them in start order.
     */
    @GuardedBy("lock")
    private val runningServer: MutableSet<CallServer<*>> = mutableSetOf()

    /**
     * Per server name, the number of instances running now. A count is removed instead of going to
     * zero, so every stored value is at least 1.
     */
    @GuardedBy("lock")
    private val runningServerStat: MutableMap<String, Int> = mutableMapOf()

    /**
     * Per server name, the number of finished runs whose CallCode reported an error. It only
     * grows.
     */
    @GuardedBy("lock")
    private val failedServerStat: MutableMap<String, Int> = mutableMapOf()

    /**
     * Per server name, the number of finished runs, successful or not. It only grows.
     */
    @GuardedBy("lock")
    private val finishedServerStat: MutableMap<String, Int> = mutableMapOf()

    /**
     * Shared IO context for all server objects. SupervisorJob keeps one failing child coroutine
     * from cancelling the others.
     */
    private val coroutine = Dispatchers.IO + SupervisorJob()
    /**
     * Given to every server object, so all of them draw on the single coroutine context above
     * instead of each making its own.
     */
    private val coroutineProvider = object : CoroutineProvider {
        override fun get(): CoroutineContext {
            return coroutine
        }
    }

    /**
     * Property initializers and this block run in source order when the object is first touched.
     * enablePermissionChecker is therefore already set here, while the lazy map and the grant
     * whitelist below are not yet needed.
     */
    init {
        addToDumpCollection()
        // With DEFAULT_ENABLE_PERMISSION_CHECK false this block is skipped, so whiteList starts
        // empty.
        if (enablePermissionChecker) {
            val serverAll = arrayOf(SERVICE_ALL)
            whiteList.add(WhiteList("com.hihonor.photos", serverAll))
            whiteList.add(WhiteList("com.hihonor.wallpapereditor", serverAll))
            whiteList.add(WhiteList("com.android.settings", serverAll))
            whiteList.add(WhiteList("com.hihonor.android.launcher", serverAll))
            if (DEFAULT_ENABLE_TIMEOUT_CHECK) {
                WhiteList("com.example.one", serverAll)
            }
        }
    }

    /**
     * Built on first lookup. Several entries use plain literals instead of the constants, so a
     * renumbered constant must also be changed here by hand. Keys are unique, but two keys
     * (query_resource_data and query_slot_data) share type 1.
     */
    private val methodToServiceType by lazy {
        mutableMapOf(
            METHOD_QUERY_THEME_DATA to SERVER_QUERY_RESOURCE_DATA_OLD,
            METHOD_DOWNLOAD_THEME_RESOURCE to SERVER_DOWNLOAD_RESOURCE_OLD,
            METHOD_DOWNLOAD_THEME_THUMBNAIL to SERVER_DOWNLOAD_IMAGE_OLD,
            METHOD_QUERY_LOCAL_RESOURCE to 5,
            METHOD_QUERY_THEME_ENV to 7,
            METHOD_QUERY_SUPPORT_WIDGET to 8,
            METHOD_ONLINE_RINGTONE to 9,
            METHOD_QUERY_ONLINE_THEME_RINGTONE_DATA to 102,
            METHOD_QUERY_RESOURCE_DATA to 1,
            METHOD_DOWNLOAD_RESOURCE to 2,
            METHOD_DOWNLOAD_IMAGE to 3,
            METHOD_APPLY_RESOURCE to 4,
            METHOD_QUERY_RESOURCE_STATE_INFO to 6,
            METHOD_QUERY_EFFECTIVE_THEME to 12,
            METHOD_SERVER_DUMP to 101,
            METHOD_SERVER_CONFIG to 100,
            METHOD_PLUGINS_FLOW to 10,
            METHOD_REPORT_DATA to 11,
            METHOD_GET_ACCESS_TOKEN to 13,
            METHOD_GET_USER_INFO to 14,
            METHOD_SILENT_SIGN_IN to 15,
            METHOD_LOGIN_FRONT to 16,
            METHOD_REGISTER_ACCOUNT_LISTENER to 17,
            METHOD_THEME_APPLY to 18,
            METHOD_DO_THEME_APPLY to 36,
            METHOD_DO_SPRITE_THEME_RECYCLE to 41,
            METHOD_DO_SPRITE_EXPIRED_LOADING to 42,
            METHOD_GET_THEME_STATUS to 19,
            METHOD_GET_THEME_URL to 20,
            METHOD_QUERY_THEME_RES_INFO to 21,
            METHOD_ANALYTIC_THEME to 22,
            METHOD_DO_ANALYTIC_THEME to 37,
            METHOD_IS_LOGIN_STATUS to 23,
            METHOD_QUERY_WEATHER_INFO to 24,
            METHOD_QUERY_HEALTH_INFO to 25,
            METHOD_QUERY_PENDANT_SHOW_WHITE_LIST to 26,
            METHOD_QUERY_APP_INFO to 27,
            METHOD_REQUEST_APP_UPDATE to 28,
            METHOD_GET_SIGN to 29,
            METHOD_REPORT_UPDATE_TRACK_EVENT to 30,
            METHOD_REPORT_SPRITE_EVENT to 31,
            METHOD_IS_GRAY to 32,
            METHOD_GET_RES_REQUEST_BODY to SERVICE_GET_RES_REQUEST,
            METHOD_NOTIFY_LAUNCHER_STATUS to 34,
            METHOD_REPORT_ELF_ERROR_EVENT to 35,
            METHOD_GENERATE_WALLPAPER_THUMBNAIL to SERVICE_GENERATE_THUMBNAIL,
            METHOD_DO_VIDEO_RING_APPLY to SERVICE_DO_VIDEO_APPLY,
            METHOD_DO_CHECK_CURRENT_VIDEO_RING to SERVICE_DO_CHECK_CURRENT_VIDEO_RING,
            METHOD_QUERY_SLOT to SERVER_QUERY_RESOURCE_DATA,
            METHOD_SET_CIYUAN_WALLPAPER_TO_UNLOCK to SERVICE_SET_CIYUAN_WALLPAPER_TO_UNLOCK,
            METHOD_QUERY_SLOT_DATA to SERVER_QUERY_SLOT_DATA,
            METHOD_GRANT_READ_PERMISSION to SERVER_GRANT_READ_PERMISSION
        )
    }

    /**
     * Target packages that grant_read_permission may give URI read access to. Any other target
     * package gets code 3 without a grant.
     */
    private val grantReadPermissionWhitelist: Set<String> = setOf(
        "com.hihonor.photos",
        "com.hihonor.wallpapereditor",
        "com.android.settings",
        "com.hihonor.android.launcher"
    )

    /**
     * Entry for a bound Service. The caller is taken from the Binder calling uid, and the reply
     * comes from the shared private call with Entrance.SERVICE, so no doze request is made on this
     * path.
     */
    fun call(service: Service, method: String?, args: String?, bundle: Bundle?): Bundle? {
        // Throws if the service is not yet attached to an application.
        val ctx = service.application!!
        val callerInfo = getCallerInfo(ctx, service, bundle, method)
        if (ENABLE_DEBUG) {
            val threadName = Thread.currentThread().name
            printInfo(TAG, "call start2 method=$method, caller=$callerInfo, bundle=$bundle,thread=$threadName")
        }
        return call(
            entrance = Entrance.SERVICE,
            ctx = ctx,
            caller = callerInfo,
            method = method,
            args = args,
            bundle = bundle
        )
    }

    /**
     * Entry for ContentProvider.call. The caller comes from the attribution source on Android S
     * and later, and from the Binder calling uid before that. The reply comes from the shared
     * private call with Entrance.CONTENT_PROVIDER.
     */
    fun call(contentProvider: ContentProvider, method: String, args: String?, bundle: Bundle?): Bundle? {
        // A provider's context can be null before it is attached, so the app singleton stands in
        // as the context.
        val ctx = contentProvider.context ?: ThemeManagerApp.app
        val callerInfo = contentProvider.run {
            val callerPackageName: String?
            val callerUid: Int
            // From S on, callingAttributionSource gives both package and uid. A missing source
            // leaves the package null and the uid at -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                callerPackageName = callingAttributionSource?.packageName
                callerUid = callingAttributionSource?.uid ?: -1
            } else {
                // Before S, the uid comes from Binder and the package is resolved by name, which
                // may be null for an unknown uid.
                callerUid = Binder.getCallingUid()
                val pkManager = ctx.packageManager
                callerPackageName = pkManager?.getNameForUid(callerUid)
            }
            // An identity is built only when both package and uid are known; otherwise CallerInfo
            // carries a null identity.
            getCallerInfo(if (callerPackageName != null && callerUid != -1) {
                CallerIdentity(callerPackageName, callerUid)
            } else {
                null
            }, bundle, method)
        }
        if (ENABLE_DEBUG) {
            printInfo(TAG, "call start1 method=$method, caller=$callerInfo, thread=${Thread.currentThread().name}")
        }
        return call(
            entrance = Entrance.CONTENT_PROVIDER,
            ctx = ctx,
            caller = callerInfo,
            method = method,
            args = args,
            bundle = bundle
        )
    }

    /**
     * Shared path for both entrances. It validates input and version, may run app init, picks a
     * helper by server type and returns its bundle. It returns null when the method is not in the
     * map, and a code 7 bundle when a helper throws.
     */
    private fun call(
        entrance: Entrance,
        ctx: Context,
        caller: CallerInfo,
        method: String?,
        args: String?,
        bundle: Bundle?
    ): Bundle? {
        printInfo(TAG, "call entrance=$entrance, method=$method")
        // A null method is refused with code 4 before any lookup. This early reply carries no
        // version key.
        if (method == null) {
            return Bundle().apply {
                putInt("code", 4)
                putString("msg", "method is null")
            }
        }
        // query_support_widget is the only method allowed without a bundle; it gets an empty one.
        // Every other method with a null bundle falls to the code 4 reply below.
        val realBundle = if (bundle == null && METHOD_QUERY_SUPPORT_WIDGET == method) {
            Bundle()
        } else {
            bundle
        }
        if ((checkParamsNull("bundle", realBundle)).isError()) {
            return Bundle().apply {
                putInt("code", 4)
                putString("msg", "Bundler is null")
            }
        }
        // With this bare assertion the compiler treats realBundle as non-null for the rest of the
        // method.
        realBundle!!
        if (ENABLE_DEBUG) {
            printInfo(TAG, "call method=$method, caller=$caller, thread=${Thread.currentThread().name}")
        } else {
            printInfo(TAG, "call method=$method, thread=${Thread.currentThread().name}")
        }
        var result: Bundle? = null
        // For a method missing from methodToServiceType, the whole block is skipped and result
        // stays null.
        val serverType = getServerType(method)
        if (serverType != null) {
            // The permission check runs before the version check, so a caller failing both gets
            // code 3, not code 2.
            if (!checkPermission(caller, serverType)) {
                result = Bundle().apply {
                    putInt("code", 3)
                    putString("msg", "No permission for caller=$caller method=$method")
                }
                return result
            }
            // Example: a bundle with version -2 gives code 2 here. With minSupportVersion 1,
            // version 1 passes, and so does a missing version, because getCallerInfo turned it
            // into 1.
            if (!checkVersion(caller.version)) {
                result = Bundle().apply {
                    putInt("code", 2)
                    putString("msg", "No support version V${caller.version}")
                }
                return result
            }

            // SERVER_DOWNLOAD_IMAGE is 3 here, so the old image download id -3 still goes through
            // the login check.
            when (serverType) {
                // these servers run without the launch login check
                SERVER_QUERY_LOCAL_RESOURCE_DATA, SERVER_QUERY_THEME_ENV, SERVER_DOWNLOAD_IMAGE,
                SERVER_THEME_RINGTONE -> {
                }

                else -> {
                    // This can block the calling binder thread while ThemeManagerApp.appInit runs.
                    checkAppLaunchLogin()
                }
            }
            // Every helper runs inside this try. Any exception replaces whatever was built with a
            // fresh code 7 bundle.
            try {
                when (serverType) {
                    // Old resource query: the doze request comes first, then the work is routed by
                    // enableForwardOldMethod.
                    SERVER_QUERY_RESOURCE_DATA_OLD -> {
                        applyNetwork(entrance, ctx, method)
                        // Forwarding writes old_method_forward into the caller's bundle, and
                        // CompatManager rebuilds the reply in the old result layout.
                        result = if (enableForwardOldMethod) {
                            callResourceDataRequestServer(ctx, caller, realBundle, oldMethodForward = true)
                        } else {
                            OnlineHelper.handleThemeQuery(args, realBundle, caller)
                        }
                    }

                    // The doze request is made before the network-bound servers run; it is skipped
                    // for the Service entrance.
                    SERVER_QUERY_RESOURCE_DATA -> {
                        applyNetwork(entrance, ctx, method)
                        result = callResourceDataRequestServer(ctx, caller, realBundle)
                    }

                    SERVER_DOWNLOAD_IMAGE_OLD -> {
                        applyNetwork(entrance, ctx, method)
                        result = if (enableForwardOldMethod) {
                            callImageDownloadServer(ctx, caller, realBundle, oldMethodForward = true)
                        } else {
                            OnlineHelper.handleThemeDownloadThumbnail(
                                args, realBundle, caller
                            )
                        }
                    }

                    SERVER_DOWNLOAD_RESOURCE_OLD -> {
                        applyNetwork(entrance, ctx, method)
                        result = if (enableForwardOldMethod) {
                            callResourceDownloadServer(ctx, caller, realBundle, oldMethodForward = true)
                        } else {
                            OnlineHelper.handleThemeDownloadResource(args, realBundle, caller)
                        }
                    }

                    SERVER_DOWNLOAD_RESOURCE -> {
                        applyNetwork(entrance, ctx, method)
                        result = callResourceDownloadServer(ctx, caller, realBundle)
                    }

                    SERVER_DOWNLOAD_IMAGE -> {
                        applyNetwork(entrance, ctx, method)
                        result = callImageDownloadServer(ctx, caller, realBundle)
                    }

                    // Resource apply, local data, theme env, widget and ringtone queries make no
                    // doze request.
                    SERVER_APPLY_RESOURCE -> {
                        result = callApplyResourceServer(ctx, caller, realBundle)
                    }

                    SERVER_QUERY_LOCAL_RESOURCE_DATA -> {
                        result = callLocalResourceDataRequestServer(ctx, caller, realBundle)
                    }

                    SERVER_QUERY_RESOURCE_STATE_INFO -> {
                        applyNetwork(entrance, ctx, method)
                        result = callResourceStateInfo(ctx, caller, realBundle)
                    }

                    SERVER_QUERY_THEME_ENV -> {
                        result = callQueryThemeEnv(ctx, caller, realBundle)
                    }

                    SERVER_QUERY_SUPPORT_WIDGET -> {
                        result = callWidgetSupportInfo(ctx, caller, realBundle)
                    }

                    SERVER_ONLINE_RINGTONE -> {
                        result = callOnlineRingServer(ctx, caller, realBundle)
                    }

                    SERVER_THEME_RINGTONE -> {
                        result = callOnlineThemeRingServer(ctx, caller, realBundle)
                    }

                    // Plugin flow requests use the same resource data server as
                    // query_resource_data, with no old_method_forward flag.
                    SERVER_PLUGINS_FLOW -> {
                        applyNetwork(entrance, ctx, method)
                        result = callResourceDataRequestServer(ctx, caller, realBundle)
                    }

                    SERVER_REPORT_DATA -> {
                        applyNetwork(entrance, ctx, method)
                        result = callReportDataServer(ctx, caller, realBundle)
                    }

                    SERVER_QUERY_EFFECTIVE_THEME -> {
                        result = callQueryeffEctiveTheme(ctx, caller, realBundle)
                    }

                    // From here on, most types call SpriteAbilityServerManager directly instead of
                    // building a server object, so they skip onServerStart, onServerFinish and the
                    // statistics.
                    SERVER_GET_ACCESS_TOKEN -> {
                        result = callGetAccessTokenServer(caller)
                    }

                    SERVER_GET_USER_INFO -> {
                        result = callGetUserInfoServer(ctx, caller)
                    }

                    SERVER_SILENT_SIGN_IN -> {
                        result = callSilentSignInServer(ctx, caller, realBundle)
                    }

                    SERVER_LOGIN_FRONT -> {
                        result = callLoginFrontServer(ctx, caller, realBundle)
                    }

                    SERVER_REGISTER_ACCOUNT_LISTENER -> {
                        result = callRegisterAccountListenerServer(caller, realBundle)
                    }

                    SERVER_THEME_APPLY -> {
                        result = callApplyThemeServer(caller, realBundle)
                    }

                    SERVER_DO_THEME_APPLY -> {
                        result = callDoApplyThemeServer(caller, realBundle)
                    }

                    SERVER_DO_SPRITE_THEME_RECYCLE -> {
                        result = callDoSpriteThemeRecycleServer(caller, realBundle)
                    }

                    SERVER_GET_THEME_STATUS -> {
                        result = callGetThemeStatusServer(caller, realBundle)
                    }

                    SERVER_GET_THEME_URL -> {
                        result = callGetThemeUrlServer(caller, realBundle)
                    }

                    SERVER_QUERY_THEME_RES_INFO -> {
                        result = callQueryThemeResInfoServer(caller, realBundle)
                    }

                    SERVER_DO_SPRITE_EXPIRED_LOADING -> {
                        result = callDoSpriteExpiredLoading(caller, realBundle)
                    }

                    SERVER_ANALYTIC_THEME -> {
                        result = callAnalyticThemeServer(caller, realBundle)
                    }

                    SERVER_QUERY_WEATHER_INFO -> {
                        result = callQueryWeatherInfoServer(ctx, caller)
                    }

                    SERVER_QUERY_HEALTH_INFO -> {
                        result = callQueryHealthInfoServer(ctx, caller)
                    }

                    SERVER_QUERY_PENDANT_SHOW_WHITE_LIST -> {
                        result = callQueryPendantShowWhiteListServer(caller)
                    }

                    SERVER_QUERY_APP_INFO -> {
                        result = callQueryAppInfoServer(caller)
                    }

                    SERVER_REQUEST_APP_UPDATE -> {
                        result = callRequestAppUpdateServer(ctx, caller, realBundle)
                    }

                    SERVER_IS_LOGIN_STATUS -> {
                        result = callIsLoginStatusServer(ctx, caller)
                    }

                    SERVER_DO_ANALYTIC_THEME -> {
                        result = callDoAnalyticThemeServer(caller, realBundle)
                    }

                    SERVER_GET_SIGN -> {
                        result = callGetSignServer(caller, realBundle)
                    }

                    SERVER_REPORT_UPDATE_TRACK_EVENT -> {
                        result = callUpdateTrackEventServer(caller, realBundle)
                    }

                    SERVER_REPORT_SPRITE_EVENT -> {
                        result = callSpriteEventServer(caller, realBundle)
                    }

                    SERVER_IS_GRAY -> {
                        result = callIsGrayServer(caller)
                    }

                    SERVICE_GET_RES_REQUEST -> {
                        result = callGetResRequestServer(caller, realBundle)
                    }

                    SERVER_NOTIFY_LAUNCHER_STATUS -> {
                        result = callNotifyLauncherStatusServer(ctx, caller, realBundle)
                    }

                    SERVER_REPORT_ELF_ERROR_EVENT -> {
                        result = callReportElfErrorEventServer(caller, realBundle)
                    }

                    SERVICE_GENERATE_THUMBNAIL -> {
                        result = callGenerateWallpaperThumbnail(caller, realBundle)
                    }

                    SERVICE_DO_VIDEO_APPLY -> {
                        result = callDoApplyVideoRingServer(caller, realBundle)
                    }

                    SERVICE_DO_CHECK_CURRENT_VIDEO_RING -> {
                        result = callDoCheckCurrentVideoRingServer(caller, realBundle)
                    }

                    SERVICE_SET_CIYUAN_WALLPAPER_TO_UNLOCK -> {
                        result = callCiyuanWallpaperToUnlock(ctx, caller, realBundle)
                    }

                    SERVER_QUERY_SLOT_DATA -> {
                        applyNetwork(entrance, ctx, method)
                        result = callSlotDataRequestServer(ctx, caller, realBundle)
                    }

                    SERVER_GRANT_READ_PERMISSION -> {
                        result = callGrantReadPermissionServer(ctx, caller, realBundle)
                    }

                    SERVER_CONFIG -> {
                        result = callConfigServer(caller, realBundle)
                    }

                    SERVER_DUMP -> {
                        result = callDumpServer(caller)
                    }
                }
            } catch (e: Exception) {
                // The partial result from the failing helper is dropped. The message is the
                // exception's message, which may be null.
                result = Bundle()
                putResultCode(result, 7, e.message, caller.version)
            }
            // These debug dumps log both realBundle and the original bundle. For the widget query
            // with no bundle, the second one is null.
            if (ENABLE_DEBUG) {
                printDebug(TAG, "method=$method result=$result")
                printDebugBundleContents(" ServerManager result ", result)
                printDebugBundleContents(" ServerManager  params ", realBundle)
                printDebugBundleContents(" ServerManager  bundle ", bundle)
            }
        }
        // Null here means the method had no server type. Every known type returns a bundle.
        return result
    }

    /**
     * Service path: identifies the caller by the Binder calling uid and the package name the
     * package manager gives for it. Without a resolvable name, the identity is null.
     */
    private fun getCallerInfo(context: Context, service: Service, bundle: Bundle?, method: String?): CallerInfo {
        val callerUid = Binder.getCallingUid()
        val callerPackageName = context.packageManager.getNameForUid(callerUid)
        return getCallerInfo(if (callerPackageName != null) {
            CallerIdentity(callerPackageName, callerUid)
        } else {
            null
        }, bundle, method)
    }

    /**
     * Reads the protocol version from the bundle. An absent key and an explicit 0 both become
     * VERSION_FIRST, so a caller that sends version 0 is treated as version 1.
     */
    private fun getCallerInfo(callerIdentity: CallerIdentity?, bundle: Bundle?, method: String?): CallerInfo {
        // Bundle.getInt returns 0 for a missing key, and the elvis covers a null bundle, so both
        // cases end at 0 before the compat step.
        var ver = bundle?.getInt("version") ?: 0
        if (ver == 0) {
            // compat
            ver = VERSION_FIRST
        }
        return CallerInfo(
            callerIdentity,
            ver,
            method
        )
    }

    /**
     * Turns a CallCode into the code, msg and version keys. A non-empty detailCode is appended, so
     * message "fail" with detailCode "12" becomes msg "fail detailCode=12".
     */
    private fun putResultCode(bundle: Bundle, result: CallCode, ver: Int) = result.let {
        val message = it.message
        val suffix = it.detailCode
        val resultMsg = if (suffix.isNullOrEmpty()) {
            message
        } else {
            "$message detailCode=$suffix"
        }
        putResultCode(bundle, it.code, resultMsg, ver)
    }

    /**
     * Writes the three reply keys that every helper reply carries: code, msg and version. The
     * caller's version is echoed back.
     */
    private fun putResultCode(bundle: Bundle, code: Int, msg: String?, ver: Int) {
        bundle.putInt("code", code)
        bundle.putString("msg", msg)
        bundle.putInt("version", ver)
    }

    /**
     * The string passed in is the method name, used as the tag for the doze request. Service calls
     * return without any request.
     */
    private fun applyNetwork(entrance: Entrance, ctx: Context, caller: String) {
        // only the Entrance.CONTENT_PROVIDER is called
        if (entrance == Entrance.CONTENT_PROVIDER) {
            PowerKitWrapper.applyDoze(ctx, caller)
        }
    }

    /**
     * A plain map lookup. The first call here builds methodToServiceType.
     */
    private fun getServerType(method: String): Int? {
        return methodToServiceType[method]
    }

    private fun checkPermission(caller: CallerInfo, serverType: Int): Boolean {
        return true
    }

    /**
     * Negative caller versions are always refused. A non-negative version is refused only when a
     * minimum other than VERSION_ALL is set and the caller is below it.
     */
    private fun checkVersion(version: Int): Boolean {
        if (version < 0) {
            return false
        }

        // Reads the minimum under lock, so a concurrent config_server update is seen whole, but
        // the check itself runs on the copied value.
        val min = synchronized(lock) {
            minSupportVersion
        }
        // Example: min 1 and version 0 refused, though getCallerInfo never produces 0. Min -1 lets
        // every non-negative version pass.
        if (min != VERSION_ALL && version < min) {
            return false
        }

        return true
    }

    /**
     * Runs ThemeManagerApp.appInit synchronously when hasCheckLogin is false. A failure is logged
     * and swallowed, so the request goes on even if init failed.
     */
    private fun checkAppLaunchLogin() {
        printInfo(TAG, "checkAppLaunchLogin() start isInit=${ThemeManagerApp.hasCheckLogin}, ${Thread.currentThread().id}")
        if (!ThemeManagerApp.hasCheckLogin) {
            // runBlocking parks the current binder thread until appInit completes.
            kotlin.runCatching {
                runBlocking { ThemeManagerApp.appInit() }
            }.onFailure { e ->
                printError(TAG, "checkAppLaunchLogin() ", e)
            }
        }
        printInfo(TAG, "checkAppLaunchLogin() end isInit=${ThemeManagerApp.hasCheckLogin}")
    }

    /**
     * Collects DumpInfo from DumpCollection into a tag-to-message map and returns it as JSON under
     * data. Entries sharing a tag overwrite each other, so the later one wins.
     */
    private fun callDumpServer(caller: CallerInfo): Bundle {
        val dumpCollections = DumpCollection.dump()
        val infos = mutableMapOf<String, Any?>().apply {
            for (info in dumpCollections) {
                put(info.tag, info.message)
            }
        }
        return Bundle().apply {
            putResultCode(this, successCode(), caller.version)
            putString("data", GsonUtils.toJson(infos))
        }
    }

    /**
     * Applies runtime settings from the bundle. Each missing key falls back to the current value,
     * so a partial bundle changes only the keys it carries. Nothing is applied unless all three
     * numeric checks pass.
     */
    private fun callConfigServer(caller: CallerInfo, bundler: Bundle): Bundle {
        val result: CallCode
        synchronized(lock) {
            // Defaults come from the fields themselves while lock is held, so an absent key
            // rewrites the same value.
            val enablePermissionCheck = bundler.getBoolean("enable_permission_check", enablePermissionChecker)
            val enableTimeoutCheck = bundler.getBoolean("enable_timeout_check", enableTimeoutChecker)
            val enableOldMethodForward = bundler.getBoolean(
                "enable_forward_old_method",
                enableForwardOldMethod
            )
            // The preview image size and lifecycle default to -1, which passes validation but is
            // below the threshold that would apply a preview config.
            val minVersion = bundler.getInt("min_support_version", minSupportVersion)
            val maxPreImageSize = bundler.getInt("max_pre_image_size", VERSION_ALL)
            val maxPrevImageLifecycle = bundler.getLong("max_pre_image_lifecycle", VERSION_ALL.toLong())
            // Each predicate marks a value illegal. min_support_version must be -1, 0 or 1; size
            // and lifecycle must be -1 or above. The first failing key decides the returned error.
            var code = checkIllegalParams("min_support_version", minVersion) { it < VERSION_ALL || it > 1 }
            if (!code.isError()) {
                code = checkIllegalParams("max_pre_image_size", maxPreImageSize) { it < -1 }
                if (!code.isError()) {
                    code = checkIllegalParams("max_pre_image_lifecycle", maxPrevImageLifecycle) { it < -1L }
                    if (!code.isError()) {
                        code = successCode()
                        // All four settings are written together, only after every value has
                        // passed, so a rejected bundle leaves the old configuration intact.
                        setPermissionCheckEnable(enablePermissionCheck)
                        setTimeoutCheckEnable(enableTimeoutCheck)
                        setForwardOldMethodEnable(enableOldMethodForward)
                        setMinSupportVersion(minVersion)
                        // Example: size 0 with lifecycle 5000 passes validation but leaves the
                        // preview config alone, because both values must be above zero.
                        if (maxPreImageSize > 0 && maxPrevImageLifecycle > 0) {
                            val prevImageConf = ServerDownloadManager.LimitConfig(
                                maxPreImageSize,
                                maxPrevImageLifecycle
                            )
                            ServerDownloadManager.setPreviewImageConfig(prevImageConf)
                        }
                    }
                }
            }
            result = code
        }
        // The reply carries only code, msg and version; there is no data key.
        return Bundle().apply {
            putResultCode(this, result, caller.version)
        }
    }

    /**
     * Runs DataRequestServer for the resource data, plugin flow and slot query methods. In forward
     * mode the reply is built by CompatManager from the raw code, message and data; otherwise data
     * is added only on success.
     */
    private fun callResourceDataRequestServer(
        context: Context,
        caller: CallerInfo,
        bundle: Bundle,
        oldMethodForward: Boolean = false
    ): Bundle {
        // This flag is written into the caller's bundle itself, so the server object reads it from
        // the same bundle it gets as input.
        if (oldMethodForward) {
            bundle.putBoolean("old_method_forward", true)
        }
        return Bundle().apply {
            DataRequestServer(
                context,
                caller,
                bundle,
                coroutineProvider,
                ServerLifecycleListenerImpl()
            ).call().let { result ->
                val code = result.callCode
                if (oldMethodForward) {
                    CompatManager.oldResultForResourceData(this, code.code, code.message, result.data)
                } else {
                    putResultCode(this, code, caller.version)
                    if (code.isSuccess()) {
                        putString("data", result.data)
                    }
                }
            }
        }
    }

    /**
     * Apply replies carry only the status keys; any data in the result is not returned.
     */
    private fun callApplyResourceServer(context: Context, caller: CallerInfo, bundler: Bundle): Bundle =
        Bundle().apply {
            ApplyResourceServer(
                context,
                caller,
                bundler,
                coroutineProvider,
                ServerLifecycleListenerImpl()
            ).call().let {
                putResultCode(this, it.callCode, caller.version)
            }
        }

    /**
     * Local resource data is returned as the server's string data with no JSON encoding, and only
     * on success.
     */
    private fun callLocalResourceDataRequestServer(context: Context, caller: CallerInfo, bundler: Bundle): Bundle {
        return Bundle().apply {
            LocalResourceDataServer(
                context,
                caller,
                bundler,
                coroutineProvider,
                ServerLifecycleListenerImpl()
            ).call().let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", result.data)
                }
            }
        }
    }

    /**
     * Image download. Forward mode marks the bundle and hands code and message to CompatManager's
     * download layout; otherwise only status keys are returned.
     */
    private fun callImageDownloadServer(context: Context, caller: CallerInfo, realBundle: Bundle, oldMethodForward: Boolean = false): Bundle {
        if (oldMethodForward) {
            realBundle.putBoolean("old_method_forward", true)
        }
        return Bundle().apply {
            DownloadImageServer(context, caller, realBundle, coroutineProvider, ServerLifecycleListenerImpl()).call()
                .let { result ->
                    val code = result.callCode
                    if (oldMethodForward) {
                        CompatManager.oldResultForDownload(this, code.code, code.message)
                    } else {
                        putResultCode(this, code, caller.version)
                    }
                }
        }
    }

    /**
     * Resource download follows the same two reply paths as image download, with a different
     * server object.
     */
    private fun callResourceDownloadServer(context: Context, caller: CallerInfo, realBundle: Bundle, oldMethodForward: Boolean = false): Bundle {
        if (oldMethodForward) {
            realBundle.putBoolean("old_method_forward", true)
        }
        return Bundle().apply {
            DownloadResourceServer(context, caller, realBundle, coroutineProvider, ServerLifecycleListenerImpl()).call()
                .let { result ->
                    val code = result.callCode
                    if (oldMethodForward) {
                        CompatManager.oldResultForDownload(this, code.code, code.message)
                    } else {
                        putResultCode(this, code, caller.version)
                    }
                }
        }
    }

    /**
     * Unlike the raw-string helpers above, these servers' data is Gson-encoded before it is
     * stored, so callers always get JSON text under data.
     */
    private fun callResourceStateInfo(context: Context, caller: CallerInfo, realBundle: Bundle): Bundle =
        Bundle().apply {
            ResourceStateInfoServer(
                context,
                caller,
                realBundle,
                coroutineProvider,
                ServerLifecycleListenerImpl()
            ).call().let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", GsonUtils.toJson(result.data))
                }
            }
        }

    private fun callQueryThemeEnv(context: Context, caller: CallerInfo, realBundle: Bundle): Bundle =
        Bundle().apply {
            ThemeEnvServer(context, caller, realBundle, coroutineProvider, ServerLifecycleListenerImpl()).call()
                .let { result ->
                    putResultCode(this, result.callCode, caller.version)
                    if (result.callCode.isSuccess()) {
                        putString("data", GsonUtils.toJson(result.data))
                    }
                }
        }

    /**
     * Reached with an empty bundle when the widget query came without one.
     */
    private fun callWidgetSupportInfo(context: Context, caller: CallerInfo, bundle: Bundle): Bundle =
        Bundle().apply {
            WidgetSupportInfoServer(context, caller, bundle, coroutineProvider, ServerLifecycleListenerImpl()).call()
                .let { result ->
                    putResultCode(this, result.callCode, caller.version)
                    if (result.callCode.isSuccess()) {
                        putString("data", GsonUtils.toJson(result.data))
                    }
                }
        }

    private fun callOnlineRingServer(context: Context, caller: CallerInfo, realBundle: Bundle): Bundle =
        Bundle().apply {
            OnlineRingServer(context, caller, realBundle, coroutineProvider, ServerLifecycleListenerImpl()).call()
                .let { result ->
                    putResultCode(this, result.callCode, caller.version)
                    if (result.callCode.isSuccess()) {
                        putString("data", GsonUtils.toJson(result.data))
                    }
                }
        }

    private fun callOnlineThemeRingServer(context: Context, caller: CallerInfo, realBundle: Bundle): Bundle =
        Bundle().apply {
            OnlineThemeRingServer(context, caller, realBundle, coroutineProvider, ServerLifecycleListenerImpl()).call()
                .let { result ->
                    putResultCode(this, result.callCode, caller.version)
                    if (result.callCode.isSuccess()) {
                        putString("data", GsonUtils.toJson(result.data))
                    }
                }
        }

    private fun callReportDataServer(context: Context, caller: CallerInfo, realBundle: Bundle): Bundle = Bundle().apply {
        ReportDataServer(context, caller, realBundle, coroutineProvider, ServerLifecycleListenerImpl()).call()
            .let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", GsonUtils.toJson(result.data))
                }
            }
    }

    /**
     * The effective theme status is serialised with Gson and returned only when the code is a
     * success.
     */
    private fun callQueryeffEctiveTheme(context: Context, caller: CallerInfo, realBundle: Bundle): Bundle =
        Bundle().apply {
            EffectiveThemeStatusServer(context, caller, realBundle, coroutineProvider, ServerLifecycleListenerImpl()).call()
                .let { result ->
                    putResultCode(this, result.callCode, caller.version)
                    if (result.callCode.isSuccess()) {
                        putString("data", GsonUtils.toJson(result.data))
                    }
                }
        }

    /**
     * The access token is passed through as the raw string data on success.
     */
    private fun callGetAccessTokenServer(caller: CallerInfo): Bundle {
        return Bundle().apply {
            SpriteAbilityServerManager.getAccessToken().let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", result.data)
                }
            }
        }
    }

    private fun callGetUserInfoServer(context: Context, caller: CallerInfo): Bundle {
        return Bundle().apply {
            SpriteAbilityServerManager.getUserInfo(context).let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", GsonUtils.toJson(result.data))
                }
            }
        }
    }

    /**
     * Sign-in, login front and account listener registration return status keys only.
     */
    private fun callSilentSignInServer(context: Context, caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            SpriteAbilityServerManager.silentSignIn(context, bundle).let { result ->
                putResultCode(this, result.callCode, caller.version)
            }
        }
    }

    private fun callLoginFrontServer(context: Context, caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            SpriteAbilityServerManager.getAccountsByTypeNoAIDL(context, bundle).let { result ->
                putResultCode(this, result.callCode, caller.version)
            }
        }
    }

    private fun callRegisterAccountListenerServer(caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            SpriteAbilityServerManager.registerAccountListener(bundle).let { result ->
                putResultCode(this, result.callCode, caller.version)
            }
        }
    }

    private fun callApplyThemeServer(caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            // A missing hi_top_id reaches SpriteAbilityServerManager as -1. The same default is
            // used by every hi_top_id handler below.
            val id = bundle.getInt("hi_top_id", -1)
            SpriteAbilityServerManager.themeApply(id).let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    // Data is turned into text with toString, so a success with null data still
                    // puts the string "null".
                    putString("data", result.data.toString())
                }
            }
        }
    }

    private fun callDoApplyThemeServer(caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            val hiTopId = bundle.getInt("hi_top_id", -1)
            SpriteAbilityServerManager.doThemeApply(hiTopId).let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", GsonUtils.toJson(result.data))
                }
            }
        }
    }

    private fun callDoSpriteThemeRecycleServer(caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            SpriteAbilityServerManager.doSpriteThemeRecycle().let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", GsonUtils.toJson(result.data))
                }
            }
        }
    }

    /**
     * A missing sprite_expired_loading key reads as false.
     */
    private fun callDoSpriteExpiredLoading(caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            val expiredLoading = bundle.getBoolean("sprite_expired_loading")
            SpriteAbilityServerManager.doSpriteExpiredLoading(expiredLoading).let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", result.data.toString())
                }
            }
        }
    }

    private fun callGetThemeStatusServer(caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            val id = bundle.getInt("hi_top_id", -1)
            SpriteAbilityServerManager.getThemeStatus(id).let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", result.data.toString())
                }
            }
        }
    }

    private fun callGetThemeUrlServer(caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            val id = bundle.getInt("hi_top_id", -1)
            SpriteAbilityServerManager.getThemeUrl(id).let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", result.data)
                }
            }
        }
    }

    private fun callQueryThemeResInfoServer(caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            val id = bundle.getInt("hi_top_id", -1)
            SpriteAbilityServerManager.queryThemeResInfo(id).let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", GsonUtils.toJson(result.data))
                }
            }
        }
    }

    private fun callAnalyticThemeServer(caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            val id = bundle.getInt("hi_top_id", -1)
            // getString with a default gives "" for a missing or null path, so the manager never
            // sees null.
            val path = bundle.getString("path", "")
            SpriteAbilityServerManager.analyticTheme(id, path).let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", result.data.toString())
                }
            }
        }
    }

    /**
     * Login status puts data even on failure. A null result.data becomes the string "null" through
     * Kotlin's nullable toString.
     */
    private fun callIsLoginStatusServer(context: Context, caller: CallerInfo): Bundle {
        return Bundle().apply {
            SpriteAbilityServerManager.isLoginStatus(context).let { result ->
                putResultCode(this, result.callCode, caller.version)
                putString("data", result.data.toString())
            }
        }
    }

    private fun callQueryWeatherInfoServer(context: Context, caller: CallerInfo): Bundle {
        return Bundle().apply {
            SpriteAbilityServerManager.queryWeatherInfo(context).let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", result.data)
                }
            }
        }
    }

    private fun callQueryHealthInfoServer(context: Context, caller: CallerInfo): Bundle {
        return Bundle().apply {
            SpriteAbilityServerManager.queryHealthInfo(context).let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", result.data)
                }
            }
        }
    }

    private fun callQueryPendantShowWhiteListServer(caller: CallerInfo): Bundle {
        return Bundle().apply {
            SpriteAbilityServerManager.queryPendantShowWhiteListInfo().let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", result.data)
                }
            }
        }
    }

    private fun callQueryAppInfoServer(caller: CallerInfo): Bundle {
        return Bundle().apply {
            SpriteAbilityServerManager.queryAppInfo().let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", GsonUtils.toJson(result.data))
                }
            }
        }
    }

    private fun callRequestAppUpdateServer(context: Context, caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            // The map string is parsed by Gson. A null string gives a null map and a parse error
            // also gives null; both reach requestAppUpdate as a null listener map.
            val actionListenerStr = bundle.getString("map")
            val type = object : TypeToken<Map<String, Any>>() {}.type
            val actionListener: Map<String, Any>? = try {
                GsonUtils.gson.fromJson<Map<String, Any>>(actionListenerStr, type)
            } catch (e: Exception) {
                null
            }
            // The unchecked cast does not convert values: Gson parses JSON numbers as Double, and
            // these stay as they are inside the map.
            SpriteAbilityServerManager.requestAppUpdate(context, @Suppress("UNCHECKED_CAST") (actionListener as Map<String, String>?), bundle).let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", result.data.toString())
                }
            }
        }
    }

    private fun callDoAnalyticThemeServer(caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            val id = bundle.getInt("hi_top_id", -1)
            val path = bundle.getString("path", "")
            SpriteAbilityServerManager.doAnalyticTheme(id, path).let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", GsonUtils.toJson(result.data))
                }
            }
        }
    }

    private fun callGetSignServer(caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            SpriteAbilityServerManager.getSign(bundle).let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", result.data)
                }
            }
        }
    }

    /**
     * Reads the track event fields with defaults: type -1, key "", isReportNow false.
     */
    private fun callUpdateTrackEventServer(caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            val type = bundle.getInt("type", -1)
            val key = bundle.getString("key", "")
            val isReportNow = bundle.getBoolean("isReportNow", false)
            val mapStr = bundle.getString("map")
            val jsonType = object : TypeToken<Map<String, Any>>() {}.type
            // A missing map string gives null from Gson, the !! turns that into an exception, and
            // the catch maps it, like malformed JSON, to an empty map.
            val map: Map<String, Any> = try {
                GsonUtils.gson.fromJson<Map<String, Any>>(mapStr, jsonType)!!
            } catch (e: Exception) {
                HashMap<String, Any>()
            }

            // key cannot be null here, because getString with a non-null default returns that
            // default for a missing key.
            SpriteAbilityServerManager.reportUpdateTrackEvent(type, key!!, @Suppress("UNCHECKED_CAST") (map as Map<String, String>), isReportNow).let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", result.data.toString())
                }
            }
        }
    }

    /**
     * Sprite events need a non-empty action. Without one, the reply is code 4 with no manager
     * call.
     */
    private fun callSpriteEventServer(caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            val eventName = bundle.getString("action", "")
            val addUserType = bundle.getBoolean("addUserType", false)
            val isReportNow = bundle.getBoolean("isReportNow", false)
            val mapParams = bundle.getString("map")
            SpriteAbilityServerManager.run {
                if (!TextUtils.isEmpty(eventName)) {
                    // This one event name gets the raw map string unparsed; every other name gets
                    // a parsed map.
                    if ("THEME_E_102" == eventName) {
                        reportSpriteResEvent(eventName, mapParams)
                    } else {
                        // LinkedHashMap keeps the JSON key order through to reportSpriteEvent.
                        val jsonType = object : TypeToken<LinkedHashMap<String, Any?>>() {}.type
                        val map: LinkedHashMap<String, Any?> = try {
                            GsonUtils.gson.fromJson<LinkedHashMap<String, Any?>>(mapParams, jsonType)!!
                        } catch (e: Exception) {
                            LinkedHashMap()
                        }
                        reportSpriteEvent(eventName!!, @Suppress("UNCHECKED_CAST") (map as LinkedHashMap<String, String>), addUserType, isReportNow)
                    }
                } else {
                    // This if-else is an expression, so both branches yield a CallResult that the
                    // let below turns into the reply.
                    CallResult(errorCode(4, "action is null"), null)
                }.let { result ->
                    putResultCode(this@apply, result.callCode, caller.version)
                    if (result.callCode.isSuccess()) {
                        putString("data", result.data.toString())
                    }
                }
            }
        }
    }

    private fun callIsGrayServer(caller: CallerInfo): Bundle {
        return Bundle().apply {
            SpriteAbilityServerManager.isGray().let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", result.data)
                }
            }
        }
    }

    private fun callGetResRequestServer(caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            SpriteAbilityServerManager.resRequestBody().let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", GsonUtils.toJson(result.data))
                }
            }
        }
    }

    private fun callNotifyLauncherStatusServer(context: Context, caller: CallerInfo, bundle: Bundle): Bundle {
        LogUtil.info(TAG, "callNotifyLauncherStatusServer start")
        return Bundle().apply {
            SpriteAbilityServerManager.registerLauncherForegroundListener(context, bundle).let { result ->
                putResultCode(this, result.callCode, caller.version)
                if (result.callCode.isSuccess()) {
                    putString("data", result.data.toString())
                }
            }
        }
    }

    /**
     * Error event reporting follows the same pattern: an empty action gives code 4, and a missing
     * or bad map becomes an empty LinkedHashMap.
     */
    private fun callReportElfErrorEventServer(caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            val action = bundle.getString("action", "")
            val mapParams = bundle.getString("map")
            SpriteAbilityServerManager.run {
                if (!TextUtils.isEmpty(action)) {
                    val jsonType = object : TypeToken<LinkedHashMap<String, Any?>>() {}.type
                    val map: LinkedHashMap<String, Any?> =
                        try {
                            GsonUtils.gson.fromJson<LinkedHashMap<String, Any?>>(mapParams, jsonType)!!
                        } catch (e: Exception) {
                            LinkedHashMap()
                        }
                    reportElfErrorEvent(action!!, @Suppress("UNCHECKED_CAST") (map as LinkedHashMap<String, String>))
                } else {
                    CallResult(errorCode(4, "action is null"), null)
                }.let { result ->
                    putResultCode(this@apply, result.callCode, caller.version)
                    if (result.callCode.isSuccess()) {
                        putString("data", result.data.toString())
                    }
                }
            }
        }
    }

    private fun callGenerateWallpaperThumbnail(caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            // A missing key_wallpaper_thumbnail_res gives a null url, and a missing type reads as
            // 0. Both are passed on as they are.
            val url = bundle.getString("key_wallpaper_thumbnail_res")
            val type = bundle.getInt("key_wallpaper_thumbnail_type")
            SpriteAbilityServerManager.generateWallpaperThumbnail(url, type)
                .let { result ->
                    putResultCode(this, result.callCode, caller.version)
                    if (result.callCode.isSuccess()) {
                        putString("data", result.data.toString())
                    }
                }
        }
    }

    private fun callDoApplyVideoRingServer(caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            // A missing video_ring_path reaches the manager as an empty string.
            val url = bundle.getString("video_ring_path", "")
            SpriteAbilityServerManager.doVideoRingApply(url)
                .let { result ->
                    putResultCode(this, result.callCode, caller.version)
                    if (result.callCode.isSuccess()) {
                        putString("data", GsonUtils.toJson(result.data))
                    }
                }
        }
    }

    private fun callDoCheckCurrentVideoRingServer(caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            val url = bundle.getString("video_ring_path", "")
            SpriteAbilityServerManager.doCheckCurrentVideoRing(url)
                .let { result ->
                    putResultCode(this, result.callCode, caller.version)
                    if (result.callCode.isSuccess()) {
                        putString("data", GsonUtils.toJson(result.data))
                    }
                }
        }
    }

    /**
     * Data is put whatever the code, with the same "null" text when the result has no data.
     */
    private fun callCiyuanWallpaperToUnlock(context: Context, caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            val isCiyuan = bundle.getBoolean("is_ciyuan_dynamic_wp", false)
            SpriteAbilityServerManager.setCiyuanWallpaperToUnlock(context, isCiyuan).let { result ->
                putResultCode(this, result.callCode, caller.version)
                putString("data", result.data.toString())
            }
        }
    }

    /**
     * Slot data from query_slot_data_new is returned as the raw data string on success.
     */
    private fun callSlotDataRequestServer(context: Context, caller: CallerInfo, bundle: Bundle): Bundle {
        return Bundle().apply {
            SlotDataRequestServer(
                context,
                caller,
                bundle,
                coroutineProvider,
                ServerLifecycleListenerImpl()
            ).call().let { result ->
                val code = result.callCode
                putResultCode(this, code, caller.version)
                if (code.isSuccess()) {
                    putString("data", result.data)
                }
            }
        }
    }

    /**
     * Grants the target package read access to a URI for the caller. The checks run in order: both
     * fields present (code 4), target in the whitelist (code 3), then the grant. Any exception
     * becomes code 7.
     */
    private fun callGrantReadPermissionServer(context: Context, caller: CallerInfo, bundle: Bundle): Bundle {
        printInfo(TAG, "callGrantReadPermissionServer start, caller=$caller")
        return Bundle().apply {
            try {
                val fileUri = bundle.getString("path")
                val targetPkgName = bundle.getString("package_name")
                // A null or empty path or package_name ends the apply block early. The bundle
                // keeps only the error keys.
                if (fileUri.isNullOrEmpty() || targetPkgName.isNullOrEmpty()) {
                    printWarn(TAG, "callGrantReadPermissionServer params invalid, " +
                        "fileUri=$fileUri, targetPkg=$targetPkgName")
                    putResultCode(
                        this,
                        errorCode(4, "fileUri or targetPkgName is null"),
                        caller.version
                    )
                    return@apply
                }

                // Only the target package is checked against grantReadPermissionWhitelist.
                if (!grantReadPermissionWhitelist.contains(targetPkgName)) {
                    printWarn(TAG, "callGrantReadPermissionServer package not allowed: $targetPkgName")
                    putResultCode(
                        this,
                        errorCode(3, "package not allowed: $targetPkgName"),
                        caller.version
                    )
                    return@apply
                }

                // With the prefix flag, the grant covers every URI that starts with the given one,
                // not just that exact URI.
                val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                // Uri.parse does not validate the string. An unknown or inaccessible URI shows up
                // as an exception from grantUriPermission, which the catch turns into code 7.
                context.grantUriPermission(targetPkgName, Uri.parse(fileUri), flags)

                putResultCode(this, successCode(), caller.version)
                printInfo(TAG, "callGrantReadPermissionServer success, targetPkg=$targetPkgName")
            } catch (e: Exception) {
                printError(TAG, "callGrantReadPermissionServer exception", e)
                putResultCode(
                    this,
                    errorCode(7, e.message),
                    caller.version
                )
            }
        }
    }

    /**
     * Each setter takes lock on its own, so it is also correct when called outside
     * callConfigServer.
     */
    private fun setPermissionCheckEnable(enable: Boolean) {
        synchronized(lock) {
            enablePermissionChecker = enable
        }
    }

    private fun setForwardOldMethodEnable(enable: Boolean) {
        synchronized(lock) {
            enableForwardOldMethod = enable
        }
    }

    private fun setMinSupportVersion(minVer: Int) {
        synchronized(lock) {
            minSupportVersion = minVer
        }
    }

    /**
     * Acts only on a change of the flag. The checker is created when none exists and cancelled
     * when one does, so it follows the flag while the two start in step, as they do with both
     * defaults off.
     */
    private fun setTimeoutCheckEnable(enable: Boolean) {
        synchronized(lock) {
            if (enable != enableTimeoutChecker) {
                enableTimeoutChecker = enable
                timeoutChecker.let {
                    if (it == null) {
                        timeoutChecker = ServerTimeoutChecker()
                    } else {
                        // Cancelling clears the pending timeout jobs for servers still running.
                        // Their later onServerFinished calls then find no checker.
                        it.cancel()
                        timeoutChecker = null
                    }
                }
            }
        }
    }

    /**
     * Called by ServerLifecycleListenerImpl when a server object starts. Registration, timeout
     * tracking and the running count are updated in one locked step, and the count is logged after
     * the lock is released.
     */
    private fun onServerStart(server: CallServer<*>) {
        val name = server.name()
        var runCount: Int? = null
        synchronized(lock) {
            runningServer.add(server)
            timeoutChecker?.onServerStart(server)
            addStatsInfo(name, runningServerStat)
            runCount = runningServerStat[name]
        }
        printInfo(TAG, "${server.name()} onStart, runningServerCount=${runCount}")
    }

    /**
     * Increments a per-name counter, starting at 1 when the name is absent. Example: absent
     * becomes 1, and 3 becomes 4.
     */
    private fun addStatsInfo(name: String, stats: MutableMap<String, Int>) {
        val count = stats[name]
        if (count == null) {
            stats[name] = 1
        } else {
            stats[name] = count + 1
        }
    }

    /**
     * Logs at warn level when the measured duration reached the server's own timeout, then removes
     * the server from the running state and counts the finish.
     */
    private fun onServerFinish(server: CallServer<*>, result: CallResult<*>, duration: Long) {
        if (duration >= server.timeout()) {
            printWarn(TAG, "${server.name()} onFinish code=${result.callCode}, duration: ${duration})")
        } else {
            printInfo(TAG, "${server.name()} onFinish code=${result.callCode}, duration: ${duration})")
        }
        synchronized(lock) {
            runningServer.remove(server)
            timeoutChecker?.onServerFinished(server)

            val name = server.name()
            val running = runningServerStat[name]
            // A count of 1, or a missing entry, is removed instead of being set to 0. This keeps
            // runningServerStat free of zero entries.
            if (running == null || running <= 1) {
                runningServerStat.remove(name)
            } else {
                runningServerStat[name] = running - 1
            }
            // Every finish counts in finishedServerStat; only results whose CallCode is an error
            // also count in failedServerStat.
            addStatsInfo(name, finishedServerStat)
            if (result.callCode.isError()) {
                addStatsInfo(name, failedServerStat)
            }
        }
    }

    /**
     * The snapshot is taken under lock so the flags and maps agree with each other. Running
     * servers appear as one comma-joined string, and counters as keys failed<name> and
     * finished<name>. runningServerStat is not included.
     */
    override fun dump(): DumpInfo {
        val allDump: MutableMap<String, Any?> = mutableMapOf()
        synchronized(lock) {
            allDump["enablePermissionChecker"] = enablePermissionChecker
            allDump["enableForwardOldMethod"] = enableForwardOldMethod
            allDump["enableTimeoutChecker"] = enableTimeoutChecker
            allDump["minSupportVersion"] = minSupportVersion
            for (item in runningServer) {
                val prev = allDump["runningServer"]
                // Example: servers named A then B running give runningServer "A,B". With none
                // running, the key is absent.
                allDump["runningServer"] = if (prev == null) "${item.name()}" else "$prev,${item.name()}"
            }
            for ((name, count) in failedServerStat) {
                allDump["failed$name"] = "$count"
            }

            for ((name, count) in finishedServerStat) {
                allDump["finished$name"] = "$count"
            }
        }
        return DumpInfo(TAG, allDump)
    }

    /**
     * Records which public entry received the call. Only CONTENT_PROVIDER leads to a doze request.
     */
    private enum class Entrance {
        SERVICE,
        CONTENT_PROVIDER
    }

    /**
     * A package name paired with the server types it may use; SERVICE_ALL stands for all types.
     */
    private class WhiteList(val packageName: String, val serverTypes: Array<Int>)

    /**
     * Starts one delayed coroutine per running server and logs a warning if that server has not
     * finished when its timeout elapses. It never stops the server. Its map is guarded by the
     * checker's own monitor, apart from the global lock.
     */
    internal class ServerTimeoutChecker {
        internal val timeoutJobs: MutableMap<CallServer<*>, Job> = mutableMapOf()
        /**
         * Timeout jobs run on the Default dispatcher, apart from the servers' IO context.
         */
        private val coroutineScope = CoroutineScope(Dispatchers.Default)
        @Synchronized
        fun cancel() {
            for ((_, timeoutJob) in timeoutJobs) {
                timeoutJob.cancel()
            }
            timeoutJobs.clear()
        }

        @Synchronized
        fun onServerFinished(server: CallServer<*>) {
            timeoutJobs.remove(server)?.cancel()
        }

        /**
         * Launches the timeout job first and records it afterwards under the checker's monitor.
         */
        fun onServerStart(server: CallServer<*>) {
            if (ENABLE_DEBUG) {
                if (timeoutJobs.size > 0) {
                    printWarn(TAG, "checkout timeout server count=${timeoutJobs.size}")
                }
            }
            val timeoutJob = coroutineScope.launch {
                server.runServerTimeoutJob(this@ServerTimeoutChecker)
            }
            synchronized(this) {
                timeoutJobs[server] = timeoutJob
            }
        }

        /**
         * Waits out the server's timeout and warns when it has not finished by then; the server
         * goes on running, and its entry leaves the map.
         */
        private suspend fun CallServer<*>.runServerTimeoutJob(checker: ServerTimeoutChecker) {
            delay(timeout())
            if (!isFinish()) {
                printWarn("timeout, not finished after ${timeout()}ms")
            }
            // Locking on the checker object uses the same monitor as its @Synchronized methods, so
            // this removal cannot interleave with cancel or onServerFinished.
            synchronized(checker) {
                checker.timeoutJobs.remove(this)
            }
        }
    }

    /**
     * A fresh listener per server call, so startTime belongs to exactly one run. It feeds
     * onServerStart and onServerFinish with the measured duration.
     */
    private class ServerLifecycleListenerImpl : ServerLifecycleListener<Any> {
        /**
         * Stays -1 if onFinish arrives without onStart; the duration is then the current uptime
         * plus one.
         */
        private var startTime = -1L

        override fun onStart(server: CallServer<out Any>) {
            // uptimeMillis does not advance during deep sleep, so durations leave out time the
            // device was asleep.
            startTime = SystemClock.uptimeMillis()
            onServerStart(server)
        }

        override fun onFinish(server: CallServer<out Any>, result: CallResult<out Any>) {
            onServerFinish(server, result, SystemClock.uptimeMillis() - startTime)
        }
    }
}
