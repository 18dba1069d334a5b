/*
 * Combines the launcher and lock-screen apply outcomes of a live wallpaper into one
 * LiveWallpaperApplyResult, which observers of applyResult receive, and records the arrival for
 * the applied item. handleLiveWallPaperApplyResult is the entry point. For type 2, or when either
 * part fails, it posts a result at once. For other types where both parts succeed, it calls
 * applyLiveWallpaper, which waits up to three seconds for a broadcast before posting.
 * isNeedShowDialog is true only while that wait runs, and doArrivedSave runs without waiting for
 * the broadcast.
 */
package com.hihonor.android.thememanager.wallpaper.viewmodel

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.overallretentiondialog.data.WallpaperType
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedThemeManager
import com.hihonor.android.thememanager.wallpaper.bean.LiveWallpaperApplyInfo
import com.hihonor.android.thememanager.wallpaper.bean.LiveWallpaperApplyResult
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.LogUtil2
import unnamed.SingleLiveEvent

/**
 * 等待动态壁纸应用结果的广播
 */
class LiveWallpaperApplyViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Written only inside this class and exposed read-only through applyResult; values are set
     * with value, so each post runs on the calling thread, which inside applyLiveWallpaper is the
     * viewModelScope coroutine.
     */
    private val _applyResult = SingleLiveEvent<LiveWallpaperApplyResult>()
    var applyResult: LiveData<LiveWallpaperApplyResult> = _applyResult
    var wallPaperInfo: WallPaperInfo? = null
    var isNeedShowDialog = false

    /**
     * 处理动态壁纸的应用结果
     *
     * @param itemInfo 当前应用的主题
     * @param type 1为桌面，2为锁屏，3为两者
     * @param applyInfo 应用的状态
     */
    fun handleLiveWallPaperApplyResult(itemInfo: ItemInfo?, type: Int, applyInfo: LiveWallpaperApplyInfo) {
        LogUtil2.info(TAG, "handleLiveWallPaperApplyResult:$type")
        // type == 2 是动态锁屏不调用
        if (type == 2) {
            // 如果fail返回错误信息
            if (applyInfo.applyUnlockResult) {
                // For type 2 only the unlock flag is checked; applyLiveWallpaper is not called and
                // isNeedShowDialog is left unchanged.
                _applyResult.value = LiveWallpaperApplyResult(true)
            } else {
                _applyResult.value = LiveWallpaperApplyResult(false, "live wallpaper unlock apply failed")
            }
        } else {
            // 验证锁屏和桌面是否都应用成功
            // 如果桌面和锁屏都应用成功，再去调用动态壁纸应用
            // 任一失败则返回错误信息
            if (applyInfo.applyLauncherResult && applyInfo.applyUnlockResult) {
                // 调用动态壁纸应用
                applyLiveWallpaper()
            } else {
                // Launcher failure takes priority: if both flags are false, the message names the
                // launcher, not the unlock side.
                _applyResult.value = if (!applyInfo.applyLauncherResult) {
                    LiveWallpaperApplyResult(false, "live wallpaper launcher apply failed")
                } else {
                    LiveWallpaperApplyResult(false, "live wallpaper unlock apply failed")
                }
            }
        }
        // 上抛到达率
        doArrivedSave(itemInfo, type)
    }

    /**
     * 应用动态壁纸
     */
    private fun applyLiveWallpaper() {
        LogUtil2.info(TAG, "applyLiveWallpaper")
        // Set before the coroutine starts so callers see true for the whole wait; it is reset only
        // after a result is posted, including the timeout result.
        isNeedShowDialog = true
        viewModelScope.launch {
            // 等待apply成功后再设置结果
            val result = withTimeoutOrNull(APPLY_TIMEOUT) {
                suspendCancellableCoroutine<LiveWallpaperApplyResult> { continuation ->
                    val applyLiveWallpaperReceiver = object : BroadcastReceiver() {
                        override fun onReceive(context: Context?, intent: Intent?) {
                            LogUtil2.info(TAG, "applyLiveWallpaper onReceive")
                            // Broadcasts whose intent package is not the app's own are ignored, so
                            // the coroutine keeps waiting until a matching broadcast or the
                            // timeout.
                            if ("com.hihonor.android.thememanager" != intent?.`package`) {
                                LogUtil2.info(TAG, "applyLiveWallpaper is not valid sender return")
                                return
                            }
                            // A missing result extra counts as success and the message may be
                            // null; the result is tagged with ERROR_SOURCE_PLAY_LIVE_WP.
                            val result = intent?.getBooleanExtra(APPLY_LIVE_WALLPAPER_RESULT, true) ?: true
                            val errMsg = intent?.getStringExtra(APPLY_LIVE_WALLPAPER_ERROR_MSG)
                            continuation.resume(LiveWallpaperApplyResult(result, errMsg, ERROR_SOURCE_PLAY_LIVE_WP))
                            // Unregistering right after resuming stops later broadcasts from
                            // resuming the same continuation a second time.
                            ThemeManagerApp.getApp().unregisterReceiver(this)
                        }
                    }
                    // The receiver is held by the application context rather than this ViewModel,
                    // so it is removed only by the receive path or the cancellation handler below.
                    registerApplyLiveWallpaperReceiver(applyLiveWallpaperReceiver)
                    // Runs on timeout or when viewModelScope is cancelled at onCleared,
                    // unregistering the receiver so it does not outlive the wait.
                    continuation.invokeOnCancellation {
                        LogUtil2.info(TAG, "applyLiveWallpaper cancel: " + LogUtil2.printException(it))
                        ThemeManagerApp.getApp().unregisterReceiver(applyLiveWallpaperReceiver)
                    }
                }
            } ?: LiveWallpaperApplyResult(
                true
            ).also {
                LogUtil2.info(TAG, "applyLiveWallpaper timeout")
            }
            _applyResult.value = result
            isNeedShowDialog = false
        }
    }

    internal fun registerApplyLiveWallpaperReceiver(applyLiveWallpaperReceiver: BroadcastReceiver) {
        val applyLiveWallpaperIntentFilter = IntentFilter(APPLY_LIVE_WALLPAPER_ACTION)
        // From Android 13 the receiver is registered with RECEIVER_NOT_EXPORTED, so only
        // broadcasts from this app reach it; older versions use the two-argument overload, which
        // has no export flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ThemeManagerApp.getApp().registerReceiver(
                applyLiveWallpaperReceiver,
                applyLiveWallpaperIntentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            ThemeManagerApp.getApp().registerReceiver(
                applyLiveWallpaperReceiver,
                applyLiveWallpaperIntentFilter
            )
        }
    }

    /**
     * 应用后的上抛数据处理
     * @param item 当前应用的主题
     * @param type 1为桌面，2为锁屏,3表示二资源都上抛
     */
    private fun doArrivedSave(item: ItemInfo?, type: Int) {
        // A null item skips reporting, and a type other than 1, 2 or 3 matches no branch, so
        // nothing is reported.
        if (item != null) {
            when (type) {
                /* 1为桌面 */
                1 -> {
                    ArrivedThemeManager.updateLiveWallpaper(
                        item.serviceId,
                        WallpaperType.HOME,
                        ArrivedThemeManager.arrivedType(item)
                    )
                }
                /* 2为锁屏 */
                2 -> {
                    ArrivedThemeManager.updateLiveWallpaper(
                        item.serviceId,
                        WallpaperType.UNLOCK_STYLE,
                        ArrivedThemeManager.arrivedType(item)
                    )
                }
                /* 3表示二资源都上抛 */
                3 -> {
                    ArrivedThemeManager.updateLiveWallpaper(
                        item.serviceId,
                        WallpaperType.ALL,
                        ArrivedThemeManager.arrivedType(item)
                    )
                }
            }
        }
    }

    companion object {
        private const val TAG = "LiveWallpaperApplyViewModel"
        private const val APPLY_LIVE_WALLPAPER_RESULT = "apply_live_wallpaper_result"
        private const val APPLY_LIVE_WALLPAPER_ERROR_MSG = "apply_live_wallpaper_error_msg"
        private const val APPLY_LIVE_WALLPAPER_ACTION = "com.hihonor.android.thememanager.action.APPLY_LIVE_WALLPAPER"
        /**
         * Milliseconds that applyLiveWallpaper waits for the apply broadcast before treating the
         * apply as successful.
         */
        private const val APPLY_TIMEOUT = 3000L
        /**
         * Error source tags; in this class only ERROR_SOURCE_PLAY_LIVE_WP is attached, and only to
         * results built from the broadcast.
         */
        const val ERROR_SOURCE_APPLY_LIVE_WP = "0"
        const val ERROR_SOURCE_PLAY_LIVE_WP = "1"
    }
}
