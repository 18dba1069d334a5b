/*
 * Runs the live wallpaper as a libGDX wallpaper service that is also a LifecycleOwner, so
 * WallpaperServiceObserver receives lifecycle events through a ServiceLifecycleDispatcher.
 * onCreate sets up the subprocess and adds the observer. If external storage is not yet available,
 * onCreate also registers a receiver that waits for the storage to be mounted. onCreateApplication
 * builds NativeEngineAppListener and hands it to libGDX, and the receiver later tells that
 * listener when storage mounts. onDestroy removes the receiver and cancels the coroutine scope
 * before the dispatcher and superclass teardown.
 */
package com.misadex.ipspace.wallpaper.native_.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService
import com.misadex.ipspace.wallpaper.observers.WallpaperServiceObserver
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.app.SubProcessInitializer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

import unnamed.ValueLogger
import unnamed.ConcatLogger
import unnamed.FileUtils6
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration

/**
 * Android 动态壁纸主服务
 *
 * 继承自 libGDX 的 [AndroidLiveWallpaperService]，作为壁纸引擎的入口点。
 *
 * 职责：
 * 1. 管理壁纸生命周期
 * 2. 初始化副进程资源
 * 3. 创建 GDX 应用
 * 4. 注册生命周期观察者
 *
 * @see NativeEngineAppListener
 */
class NativeWallpaperService : AndroidLiveWallpaperService(), LifecycleOwner {

    /** Gives the service the lifecycle its observers follow. */
    private val lifecycleDispatcher = ServiceLifecycleDispatcher(this)

    /**
     * The state exposed here advances only because onCreate and onDestroy call the dispatcher's
     * pre-super hooks.
     */
    override val lifecycle: Lifecycle
        get() = lifecycleDispatcher.lifecycle

    companion object {
        private const val TAG = "wp_NativeWallpaperService"

        private const val SYSTEMUI_PACKAGE_NAME = "com.android.systemui"

        private const val ACTION_CAROUSEL_THEME = "android.intent.action.CAROUSEL_THEME_CHANGED"
        private const val CHANGETYPE = "ChangeType"
        private const val APPLYWALLPAPER = "ApplyWallPaper"
        private const val WALLPAPERPATH = "WallPaperPath"

        private const val UNLOCK_WALLPAPER_PATH =
            "/data/themes/skin/wallpaper/unlock_wallpaper_0.jpg"
    }

    /** GDX 应用监听器 */
    private lateinit var engineAppListener: NativeEngineAppListener

    /** 存储挂载广播接收器 */
    private var storageMountReceiver: BroadcastReceiver? = null

    /** 生命周期协程作用域 */
    private val serviceScope: CoroutineScope = MainScope()

    /**
     * 注册存储挂载广播接收器
     *
     * 当外部存储未挂载时，监听 MEDIA_MOUNTED 广播，
     * 收到挂载完成后通知引擎监听器。
     */
    private fun registerStorageMountReceiver() {
        // A stored receiver means registration was already attempted, so calling this again does
        // nothing.
        if (storageMountReceiver != null) return

        val storageAvailable = FileUtils6.externalStorageIsAvailable()
        // With storage already available, no receiver exists and onStorageMounted is never sent
        // through this path.
        if (storageAvailable) {
            ModuleSharedComponents.logger.i(
                TAG,
                "registerStorageMountReceiver: 存储已挂载，无需注册广播接收器"
            )
            return
        }

        storageMountReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = intent?.action
                ConcatLogger.log(
                    "StorageMountReceiver: 收到广播 action=",
                    action,
                    ModuleSharedComponents.logger,
                    TAG
                )

                // The filter also admits MEDIA_EJECT, which is only logged. Only MEDIA_MOUNTED
                // triggers removal and notification.
                if (action == Intent.ACTION_MEDIA_MOUNTED) {
                    // Unregistering first means each registration delivers at most one
                    // notification.
                    unregisterStorageMountReceiver()
                    ValueLogger.log(
                        "StorageMountReceiver: 存储状态变化 state=",
                        Environment.getExternalStorageState(),
                        ModuleSharedComponents.logger,
                        TAG
                    )
                    // The broadcast may arrive before onCreateApplication assigns the listener. In
                    // that case the mount is logged but not forwarded.
                    if (::engineAppListener.isInitialized) {
                        engineAppListener.onStorageMounted()
                    }
                }
            }
        }

        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_MEDIA_MOUNTED)
            addAction(Intent.ACTION_MEDIA_EJECT)
            // Media broadcasts carry a file URI, so the filter needs this scheme to match them.
            addDataScheme("file")
        }

        // A registration failure is logged and not rethrown, so service creation goes on.
        try {
            registerReceiver(storageMountReceiver, filter)
            ModuleSharedComponents.logger.i(
                TAG,
                "registerStorageMountReceiver: 已注册存储挂载广播接收器"
            )
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                TAG,
                "registerStorageMountReceiver: 注册广播接收器失败",
                e
            )
        }
    }

    /**
     * 注销存储挂载广播接收器
     */
    private fun unregisterStorageMountReceiver() {
        storageMountReceiver?.let { receiver ->
            try {
                unregisterReceiver(receiver)
                ModuleSharedComponents.logger.i(
                    TAG,
                    "unregisterStorageMountReceiver: 已注销存储挂载广播接收器"
                )
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "unregisterStorageMountReceiver: 注销广播接收器失败",
                    e
                )
            }
            // The field is cleared whether or not unregisterReceiver succeeded, which lets a later
            // registration create a new receiver.
            storageMountReceiver = null
        }
    }

    override fun onCreate() {
        // The dispatcher hook runs before super.onCreate so observers receive ON_CREATE together
        // with the service.
        lifecycleDispatcher.onServicePreSuperOnCreate()
        super.onCreate()
        ModuleSharedComponents.logger.i(TAG, "onCreate: 创建服务")
        val application = this.application
        SubProcessInitializer.initProcess(application, TAG)
        lifecycle.addObserver(WallpaperServiceObserver(applicationContext))
        // Registration runs after process initialisation and observer setup, once for each service
        // creation.
        registerStorageMountReceiver()
    }

    override fun onCreateApplication() {
        super.onCreateApplication()
        ModuleSharedComponents.logger.d(TAG, "onCreateApplication: 创建应用")

        val glConfig = AndroidApplicationConfiguration().apply {
            // Turning these off keeps libGDX from using the accelerometer and compass for this
            // wallpaper.
            useAccelerometer = false
            useCompass = false
        }

        engineAppListener = NativeEngineAppListener(applicationContext)
        // The listener is assigned before initialize, so the storage receiver can reach it from
        // this point on.
        initialize(engineAppListener, glConfig)
    }

    override fun onDestroy() {
        unregisterStorageMountReceiver()
        // Cancelling the MainScope stops any coroutines still running in it, and the scope cannot
        // be used again.
        serviceScope.cancel()
        // As in onCreate, the dispatcher hook runs before the superclass call.
        lifecycleDispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }
}
