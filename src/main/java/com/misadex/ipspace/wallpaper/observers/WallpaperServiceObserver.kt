/*
 * Lifecycle observer for the wallpaper process. On create it installs the issue reporter, acquires
 * the process event bridge, starts a memory monitor and registers a receiver for wallpaper-changed
 * broadcasts. Each broadcast waits 500 ms, then checks on the IO dispatcher whether the desktop
 * wallpaper has stopped while a lock wallpaper is still open or recorded, and closes the lock
 * wallpaper if so. On destroy it unregisters the receiver, releases the bridge, destroys the
 * download service, flushes logs and kills its own process after 100 ms. onCreate must come before
 * onDestroy, and the receiver is registered at most once while the field is set.
 */
package com.misadex.ipspace.wallpaper.observers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.misadex.androidutils.registerReceiverCompat
import com.misadex.download.IDownloadApi
import com.misadex.ipspace.memorymonitor.MemoryMonitor
import com.misadex.ipspace.wallpaper.WallpaperUtils
import com.misadex.ipspace.wallpaper.event.WallpaperProcessEventBridge
import com.misadex.issue_tracker.TrackIssueReporter
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogHelper
import unnamed.SpUtils

private const val TAG = "WallpaperServiceObserver"

/**
 * 壁纸服务观察者，负责管理壁纸服务的生命周期，以及资源监控
 *
 * <p>
 *  注册广播接收器，监听壁纸切换事件
 * 当检测到桌面壁纸服务被关闭时，检查锁屏壁纸是否还在运行，如果还在运行则关闭锁屏壁纸
 */
internal class WallpaperServiceObserver(private val applicationContext: Context) :
    DefaultLifecycleObserver {

    private var memoryMonitor: MemoryMonitor? = null
    /**
     * Coroutines launched from the broadcast receiver start on the main dispatcher; the IO work is
     * moved off it by the withContext in checkAndCloseLockWallpaperIfNeeded.
     */
    private val mainScope = MainScope()

    /**
     * 广播接收器，用于监听壁纸切换事件
     */
    private var wallpaperChangeReceiver: BroadcastReceiver? = null

    /**
     * 检查锁屏壁纸状态，如果桌面壁纸已关闭但锁屏壁纸仍在运行，则关闭锁屏壁纸
     *
     * <p>
     *  在后台线程检查锁屏壁纸状态
     * 使用 IWallpaperApi.isLockWallpaperOpen(Context) 检查锁屏壁纸
     */
    suspend fun checkAndCloseLockWallpaperIfNeeded() {
        // The caller suspends until this IO block ends; an Exception thrown inside is caught and
        // logged, so it does not reach the coroutine in the receiver.
        withContext(Dispatchers.IO) {
            try {
                val manager = IWallpaperApi.get()
                val isDesktopRunning = manager.isRunning()
                val isLockWallpaperRunning = manager.isLockWallpaperOpen(applicationContext)
                val isLockWallpaperExists = SpUtils.getLockWallpaperIsExits()
                logger.d(
                    TAG,
                    "checkAndCloseLockWallpaperIfNeeded: isDesktopRunning=$isDesktopRunning, isLockWallpaperRunning=$isLockWallpaperRunning, isLockWallpaperExits=$isLockWallpaperExists"
                )
                // Example: desktop not running, lock wallpaper not open but the stored flag true,
                // so it closes; if the desktop is running, nothing is closed whatever the lock
                // state.
                if (!isDesktopRunning && (isLockWallpaperRunning || isLockWallpaperExists)) {
                    logger.i(
                        TAG,
                        "checkAndCloseLockWallpaperIfNeeded: 检测到桌面壁纸服务被关闭，但锁屏壁纸还在运行，关闭锁屏壁纸"
                    )
                    WallpaperUtils.closeLockWallpaper(applicationContext)
                }
            } catch (e: Exception) {
                logger.e(TAG, "checkAndCloseLockWallpaperIfNeeded: 检查锁屏壁纸状态失败", e)
            }
        }
    }

    // MARK: - Lifecycle Management
    /**
     * 销毁壁纸服务，释放资源
     *
     * <p>
     *  释放事件桥接
     * 销毁下载服务
     * 刷新日志
     * 延时结束当前进程
     */
    private fun destroy() {
        // Release event bridge
        WallpaperProcessEventBridge.release()

        IDownloadApi.get().onDestroy()

        // Flushed before the delayed kill so buffered log entries are written while the process
        // still exists.
        logger.flush()
        // The kill is posted 100 ms later on the main looper, so destroy and onDestroy return
        // before the process ends.
        Handler(Looper.getMainLooper()).postDelayed({
            // Written with android.util.Log rather than logger, which was already flushed above.
            Log.i("Hd_w_WallpaperServiceObserver", "destroy: Final Kill")
            Process.killProcess(Process.myPid())
        }, 100)
    }

    // MARK: - Initialization
    private fun initialize() {
        logger.i(TAG, "initialize wallpaper service")
        // Set before setupMemoryMonitor, whose low-memory callback reports through this shared
        // issueReporter.
        com.misadex.modulecomponent.ModuleSharedComponents.issueReporter = TrackIssueReporter()
        // Acquire event bridge
        WallpaperProcessEventBridge.acquire(ContextUtil.getApp())
        // Setup memory monitoring
        setupMemoryMonitor()
    }

    /**
     * 注册广播接收器，监听壁纸切换事件
     *
     * <p>
     *  创建广播接收器（如果尚未注册）
     * 注册 ACTION_WALLPAPER_CHANGED 广播，注册失败时记录错误日志
     *
     * @see IntentFilter ACTION_WALLPAPER_CHANGED
     * @see onDestroy 在销毁观察者时注销广播接收器
     */
    private fun registerWallpaperChangeReceiver() {
        // Guard against registering twice; a second call only logs a warning.
        if (wallpaperChangeReceiver != null) {
            logger.w(TAG, "registerWallpaperChangeReceiver: 广播接收器已注册")
            return
        }
        wallpaperChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = intent?.action
                LogHelper.logWithValue("WallpaperChangeReceiver: 收到广播 action=", action, logger, TAG)

                // Any other action is only logged.
                if (Intent.ACTION_WALLPAPER_CHANGED == action) {
                    logger.i(TAG, "WallpaperChangeReceiver: 检测到壁纸切换")
                    // Each broadcast launches its own delayed check, so two broadcasts within 500
                    // ms lead to two checks.
                    mainScope.launch {
                        delay(500)
                        // 检查锁屏壁纸状态
                        checkAndCloseLockWallpaperIfNeeded()
                    }
                }
            }
        }

        val filter = IntentFilter(Intent.ACTION_WALLPAPER_CHANGED)
        try {
            // wallpaperChangeReceiver was assigned just above, so the non-null assertion holds
            // here.
            applicationContext.registerReceiverCompat(wallpaperChangeReceiver!!, filter, true)
            logger.i(TAG, "registerWallpaperChangeReceiver: 已注册壁纸切换广播接收器")
        } catch (e: Exception) {
            logger.e(TAG, "registerWallpaperChangeReceiver: 注册广播接收器失败", e)
        }
    }

    /**
     * 设置内存监控
     *
     * <p>
     *  创建内存监控器
     * 设置内存低通知回调
     * 启动内存监控
     */
    private fun setupMemoryMonitor() {
        memoryMonitor = MemoryMonitor().apply {
            // On low process memory the callback logs the value, reports it with device brand and
            // model, then asks IWallpaperApi to restart the JS engine.
            onProcessMemoryLow = {
                logger.i(TAG,"on process memory low: $it")
                com.misadex.modulecomponent.ModuleSharedComponents.issueReporter.report("${Build.BRAND}:${Build.MODEL} wallpaper memory low heap:${it}")
                IWallpaperApi.get().restartJsEngine()
            }
            // Started only after the callback is set, so the first notification already has a
            // handler.
            start()
        }
    }

    // MARK: - Wallpaper Change Detection
    /**
     * 注销广播接收器，清理资源
     *
     * <p>
     *  注销广播接收器
     * 清理广播接收器
     */
    private fun unregisterWallpaperChangeReceiver() {
        // Null when never registered or already unregistered, in which case nothing happens.
        wallpaperChangeReceiver?.let {
            try {
                applicationContext.unregisterReceiver(it)
                logger.i(TAG, "unregisterWallpaperChangeReceiver: 已注销壁纸切换广播接收器")
            } catch (e: Exception) {
                logger.e(TAG, "unregisterWallpaperChangeReceiver: 注销广播接收器失败", e)
            }
            // Cleared even if unregisterReceiver threw, so a later registerWallpaperChangeReceiver
            // can create a new receiver.
            wallpaperChangeReceiver = null
        }
    }

    // MARK: - Lifecycle Methods
    override fun onCreate(owner: LifecycleOwner) {
        logger.d(TAG, "onCreate: ")
        // initialize runs first, so the bridge, reporter and memory monitor exist before wallpaper
        // broadcasts can arrive.
        initialize()
        // 注册壁纸变化广播接收器
        registerWallpaperChangeReceiver()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        logger.d(TAG, "onDestroy: ")
        // 注销壁纸变化广播接收器
        unregisterWallpaperChangeReceiver()
        // The receiver is unregistered before destroy, because destroy schedules the process kill.
        destroy()
    }

    /**
     * These four overrides only call the default DefaultLifecycleObserver methods, which do
     * nothing.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
