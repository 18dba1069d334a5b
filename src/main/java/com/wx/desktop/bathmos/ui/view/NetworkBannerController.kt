/*
 * Shows and auto-hides a network error banner inside rootView, tying the countdown to home-tab
 * visibility. updateStatus picks the text and button visibility for each BannerType and stores an
 * absolute uptime deadline. It then either shows the banner with a main-thread Handler countdown
 * or, off the home tab, hides it at once. onHomeTabVisibleChanged re-shows a pending NO_NETWORK or
 * WEAK banner for whatever time is left before that deadline, or clears it once the deadline has
 * passed. hideBanner and autoHideRunnable reset the type and both timers to zero; since views are
 * changed directly, every call belongs on the main thread.
 */
package com.wx.desktop.bathmos.ui.view

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.cachedata.GameIniTableManager
import com.wx.desktop.bathmos.utils.BannerType

/**
 * 说明：网络错误提示条控制器。
 *
 * 控制网络错误 Banner 的显示/隐藏与按钮点击行为。
 *
 * 1. 断网展示断网文案，并提供去设置按钮，3 秒后自动隐藏。
 * 2. 弱网展示弱网文案，隐藏去设置按钮，3 秒后自动隐藏。
 */
class NetworkBannerController(private val rootView: View) {
    private val TAG = "NetworkBannerController"
    private val context: Context
        get() = rootView.context
    /**
     * Both views are looked up once here; if rootView lacks either id, the null result fails the
     * non-null property and construction throws.
     */
    private val tvErrorStatus: TextView = rootView.findViewById(R.id.tv_error_status)
    private val goSetting: LinearLayout = rootView.findViewById(R.id.go_setting)
    /**
     * Bound to the main looper, so autoHideRunnable and its view change always run on the UI
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Every NO_NETWORK or WEAK update restarts the countdown from this full 3000 ms.
     */
    private val autoHideDurationMs = 3_000L
    private var currentBannerType: BannerType = BannerType.NONE
    /**
     * 说明：当前是否处于首页可见状态。
     * 业务场景：仅在首页显示网络异常 banner，避免切换到其他 Tab 后仍展示提示。
     * 1. true：允许展示断网/弱网 banner 并执行自动隐藏计时。
     * 2. false：立即隐藏 banner 并暂停自动隐藏计时。
     */
    private var isHomeTabVisible: Boolean = true
    /**
     * Absolute deadline on the uptime clock, the same clock Handler.postDelayed uses; 0 means no
     * countdown is pending.
     */
    private var autoHideAtUptimeMs: Long = 0L
    private var remainingAutoHideMs: Long = 0L

    /**
     * Resets the type as well as hiding the view, so a later return to the home tab finds NONE and
     * does not show the banner again.
     */
    private val autoHideRunnable = Runnable {
        currentBannerType = BannerType.NONE
        autoHideAtUptimeMs = 0L
        remainingAutoHideMs = 0L
        rootView.isVisible = false
    }

    init {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when rootView's context is not an
        // Activity; any failure, such as no activity resolving the Wi-Fi settings action, is only
        // logged.
        goSetting.setOnClickListener {
            try {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                rootView.context.startActivity(intent)
            } catch (t: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "goSetting: 打开网络设置时发生异常", t)
            }
        }
    }

    /**
     * 说明：暂停自动隐藏计时并立即隐藏。
     * 业务场景：切离首页时需要冻结倒计时，等待回到首页后继续原先的展示时长。
     * 1. 根据 [autoHideAtUptimeMs] 计算剩余倒计时。
     * 2. 清理主线程待执行的自动隐藏任务，避免后台继续走时。
     * 3. 立即隐藏 banner，确保用户离开首页后不展示。
     */
    private fun pauseAutoHideAndHide() {
        val now = SystemClock.uptimeMillis()
        // With no deadline set, remainingAutoHideMs keeps its old value; a deadline already passed
        // gives 0 rather than a negative number.
        if (autoHideAtUptimeMs > 0L) {
            remainingAutoHideMs = (autoHideAtUptimeMs - now).coerceAtLeast(0L)
        }
        mainHandler.removeCallbacks(autoHideRunnable)
        rootView.isVisible = false
    }

    /**
     * 说明：启动自动隐藏倒计时并记录绝对截止时间。
     *
     * 业务场景：控制器可以暂停/恢复倒计时，并在暂停后恢复剩余时长。
     *
     * 1. 清理上一轮队列中的隐藏任务，避免重复倒计时。
     * 2. 以 [SystemClock.uptimeMillis] 记录本轮绝对到期时间。
     * 3. 利用主线程 Handler 在指定毫秒后执行 [autoHideRunnable]。
     *
     * @param durationMs 本轮需要等待后再隐藏的时长，单位毫秒
     */
    private fun startAutoHide(durationMs: Long) {
        mainHandler.removeCallbacks(autoHideRunnable)
        // The deadline is taken on the same clock the Handler uses, so it matches the moment the
        // runnable actually fires.
        autoHideAtUptimeMs = SystemClock.uptimeMillis() + durationMs
        mainHandler.postDelayed(autoHideRunnable, durationMs)
    }

    /**
     * 说明：隐藏网络 Banner，并清理自动隐藏任务。
     */
    fun hideBanner() {
        ModuleSharedComponents.logger.i(TAG, "hideBanner: 隐藏网络Banner")
        currentBannerType = BannerType.NONE
        mainHandler.removeCallbacks(autoHideRunnable)
        autoHideAtUptimeMs = 0L
        remainingAutoHideMs = 0L
        rootView.isVisible = false
    }

    /**
     * 说明：更新首页可见状态。
     * 业务场景：首页切换时同步网络 banner 展示逻辑。
     * 1. 去重处理：同状态不重复触发动作。
     * 2. 首页可见：继续显示当前 banner 并恢复自动隐藏倒计时。
     * 3. 首页不可见：暂停自动隐藏计时并立即隐藏 banner。
     *
     * @param isVisible 当前是否处于首页
     */
    fun onHomeTabVisibleChanged(isVisible: Boolean) {
        // The field starts as true, so a first call with true does nothing.
        if (isHomeTabVisible == isVisible) return
        isHomeTabVisible = isVisible
        if (isVisible) {
            if (currentBannerType == BannerType.NO_NETWORK || currentBannerType == BannerType.WEAK) {
                // Worked case: shown at uptime 10000 with a deadline of 13000, the user leaves at
                // 11000 and returns at 12000, giving 1000 ms; the banner shows and counts down
                // 1000 ms more. Returning at 14000 gives 0, so the else branch clears the banner.
                val remainingMs = (autoHideAtUptimeMs - SystemClock.uptimeMillis()).coerceAtLeast(0L)
                remainingAutoHideMs = remainingMs
                if (remainingMs > 0L) {
                    rootView.isVisible = true
                    startAutoHide(remainingMs)
                } else {
                    currentBannerType = BannerType.NONE
                    autoHideAtUptimeMs = 0L
                    remainingAutoHideMs = 0L
                    rootView.isVisible = false
                }
            }
        } else {
            pauseAutoHideAndHide()
        }
    }

    /**
     * 根据网络状态更新 Banner。
     *
     * @param type 目标 Banner 类型
     */
    fun updateStatus(type: BannerType) {
        ModuleSharedComponents.logger.i(TAG, "updateStatus type: $type")
        currentBannerType = type
        when (type) {
            BannerType.NO_NETWORK -> {
                // The global tip lookup is tried first; the string resource is used only when it
                // returns null.
                tvErrorStatus.text = GameIniTableManager.getGlobalTip(360)
                    ?: context.getString(R.string.network_error_disconnected)
                goSetting.visibility = View.VISIBLE
                // The deadline is set before the visibility check, so when off the home tab,
                // pauseAutoHideAndHide records nearly the full 3000 ms as remaining.
                autoHideAtUptimeMs = SystemClock.uptimeMillis() + autoHideDurationMs
                remainingAutoHideMs = autoHideDurationMs
                if (isHomeTabVisible) {
                    rootView.isVisible = true
                    startAutoHide(autoHideDurationMs)
                } else {
                    pauseAutoHideAndHide()
                }
            }

            BannerType.WEAK -> {
                tvErrorStatus.text = GameIniTableManager.getGlobalTip(361)
                    ?: context.getString(R.string.network_error_timeout_retry)
                // GONE removes the settings button's space, so the weak-network text has the
                // banner to itself.
                goSetting.visibility = View.GONE
                autoHideAtUptimeMs = SystemClock.uptimeMillis() + autoHideDurationMs
                remainingAutoHideMs = autoHideDurationMs
                if (isHomeTabVisible) {
                    rootView.isVisible = true
                    startAutoHide(autoHideDurationMs)
                } else {
                    pauseAutoHideAndHide()
                }
            }

            BannerType.NORMAL -> {
                mainHandler.removeCallbacks(autoHideRunnable)
                autoHideAtUptimeMs = 0L
                remainingAutoHideMs = 0L
                // isInvisible gives INVISIBLE, which keeps the banner's layout space, unlike the
                // GONE used elsewhere; the type stays NORMAL, so returning to the home tab does
                // not re-show anything.
                rootView.isInvisible = true
            }

            else -> {
                mainHandler.removeCallbacks(autoHideRunnable)
                autoHideAtUptimeMs = 0L
                remainingAutoHideMs = 0L
                rootView.isInvisible = true
            }
        }
    }
}
