/*
 * Turns launcher callbacks from the theme SDK into pendant events. Foreground callbacks go through
 * a PublishSubject debounced by 50 ms and are handled on the computation scheduler. Each resulting
 * event carries a rising sequence number and a per-instance session id. Launcher status changes
 * are stored and forwarded immediately, without debouncing. init must run before any callback
 * arrives, since nothing is registered or subscribed until then.
 */
package com.wx.desktop.common.util

import androidx.core.os.bundleOf
import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import com.dorbebex.thememanager.opensdk.capability.interfaces.LauncherForegroundListener
import com.dorbebex.thememanager.opensdk.capability.interfaces.LauncherStatusListener
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.core.api.AppSwitchMonitor
import com.wx.desktop.core.app.IApp
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

class HonorAppSwitchMonitor(private val app: IApp) : AppSwitchMonitor {

    /**
     * Starts at 0 until the first status callback; after that it holds the last reported value.
     */
    override var launcherStatus = 0
        private set

    // 使用 PublishSubject 进行防抖处理
    private val foregroundSubject = PublishSubject.create<Boolean>()

    /**
     * Incremented once per sent event, so the first event carries 1; an atomic counter keeps
     * values unique across scheduler threads.
     */
    private val appSwitchSeq = AtomicLong(0)
    /**
     * First 8 characters of a random UUID, fixed for the life of this monitor; events from one
     * instance therefore share the id.
     */
    private val appSwitchSessionId = UUID.randomUUID().toString().take(APP_SWITCH_SESSION_ID_LENGTH)

    /**
     * A true value means the launcher came to the front, which is read as the app leaving. It
     * sends EXIT_BATHMOS if bathmos was last visible and APP_EXIT otherwise, then pings. A false
     * value sends APP_ENTER.
     */
    private fun handleForegroundChange(isOnForeground: Boolean) {
        val pendantApi = IPendantApi.get()
        // 桌面处于前台，说明应用已切到后台
        if (isOnForeground) {
            ModuleSharedComponents.logger.i(
                TAG,
                "onLauncherForeground: 应用切换到后台"
            )
            val appApiActor = app.appApiActor
            if (appApiActor.lastBathmosVisible) {
                sendAppSwitchEvent(pendantApi, "EXIT_BATHMOS")
            } else {
                sendAppSwitchEvent(pendantApi, "APP_EXIT")
            }
            appApiActor.sendPingByThirdApp(true)
        } else {
            ModuleSharedComponents.logger.i(
                TAG,
                "onLauncherForeground: 应用切换到前台"
            )
            sendAppSwitchEvent(pendantApi, "APP_ENTER")
        }
    }

    private fun sendAppSwitchEvent(pendantApi: IPendantApi, eventId: String) {
        val seq = appSwitchSeq.incrementAndGet()
        ModuleSharedComponents.logger.i(TAG, "sendAppSwitchEvent: eventId=$eventId, seq=$seq")
        pendantApi.sendEvent(eventId, bundleOf(
            APP_SWITCH_SEQ to seq,
            APP_SWITCH_SESSION_ID to appSwitchSessionId
        ))
    }

    override fun init() {
        ModuleSharedComponents.logger.i(TAG, "init: 初始化应用切换监听器")

        // Debounce emits only the last value of a burst. For example, true then false 30 ms apart
        // handles just false, once, 50 ms after the false.
        foregroundSubject
            .debounce(50L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .subscribe { isOnForeground ->
                handleForegroundChange(isOnForeground)
            }

        // The listener only logs and forwards; all decision logic runs after the debounce.
        ThemeAbilityManager.registerLauncherForegroundListener(object :
            LauncherForegroundListener {
            override fun onLauncherForeground(isOnForeground: Boolean) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "onLauncherForeground: isOnForeground=$isOnForeground"
                )
                foregroundSubject.onNext(isOnForeground)
            }
        })

        ThemeAbilityManager.registerNotifyLauncherStatusListener(object :
            LauncherStatusListener {
            override fun onLauncherStatusChange(launcherStatus: Int) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "onLauncherStatusChange: launcherStatus=$launcherStatus"
                )
                // The field is written before the event is sent.
                this@HonorAppSwitchMonitor.launcherStatus = launcherStatus
                IPendantApi.get().sendEvent("LAUNCHER_STATE_CHANGED", bundleOf("launcherState" to launcherStatus))
            }
        })
    }

    /**
     * 测试方法：模拟 LauncherForegroundListener 回调事件
     * 用于验证防抖功能
     * @param isOnForeground 桌面是否切换到前台
     */
    fun testOnLauncherForeground(isOnForeground: Boolean) {
        // Feeds the same subject as the real callback; a PublishSubject drops values that arrive
        // before init has subscribed.
        foregroundSubject.onNext(isOnForeground)
    }

    companion object {
        private const val TAG = "HonorAppSwitchMonitor"
        private const val APP_SWITCH_SESSION_ID_LENGTH = 8
        /**
         * Bundle keys under which sendAppSwitchEvent passes the sequence number and session id.
         */
        const val APP_SWITCH_SEQ = "appSwitchSeq"
        const val APP_SWITCH_SESSION_ID = "appSwitchSessionId"
    }
}
