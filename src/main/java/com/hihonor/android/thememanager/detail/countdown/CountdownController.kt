/*
 * Shows a short countdown in a subtitle and then opens the theme home screen. Constructing the
 * controller registers it as a lifecycle observer, subscribes to the activity-scoped view model's
 * two LiveData streams and starts the countdown, so creating the instance is enough to run it.
 * Pause, resume and stop are forwarded to the view model. When the count finishes, it sends an
 * analytics event built from two intent extras, starts the home activity and finishes the current
 * one.
 */
package com.hihonor.android.thememanager.detail.countdown

import android.content.Intent
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.R
import com.hihonor.secure.android.common.intent.SafeIntent
import unnamed.AnalyticsUtils
import unnamed.LogUtil2

/**
 * 该类用于控制倒计时业务包装类：
 * 1.绑定Activity：该类构造方法依赖Activity + 副标题文本两个参数
 * 2.倒计时业务：该类作为倒计时功能的核心入口，负责数据层 CountdownViewModel的初始化和单次调用,
 * 业务页仅需创建实例即可触发倒计时功能
 */
class CountdownController(
    private val activity: FragmentActivity,
    private val subtitle: TextView
) : DefaultLifecycleObserver {

    companion object {
        private const val TAG = "CountdownController"
        /**
         * Fallback for a missing service_id extra, which is then reported as "-1".
         */
        private const val DEFAULT_NUMBER = -1
    }

    // MVVM：引用承担倒计时业务CountdownViewModel
    private val viewModel: CountdownViewModel by activity.viewModels()
    /**
     * Cleared in onDestroy so that a finished signal arriving after destruction does not start
     * navigation.
     */
    private var shouldNavigate = true
    init {
        activity.lifecycle.addObserver(this)
        viewModel.countdown.observe(activity, ::onCountdownChanged)
        viewModel.countdownFinished.observe(activity, ::onCountdownFinished)
        // startCountdown ignores the call while a job is still active, so a recreated activity
        // sharing this view model keeps the running count instead of starting a second one.
        viewModel.startCountdown()
    }

    private fun onCountdownChanged(remainingSeconds: Int) {
        // The remaining seconds serve as both the plural quantity and the format argument; for
        // example, 2 selects the plural form and fills in 2.
        subtitle.text = activity.resources.getQuantityString(
            R.plurals.theme_zoom_center_countdown,
            remainingSeconds,
            remainingSeconds
        )
    }

    private fun onCountdownFinished(isFinished: Boolean) {
        // cancel() posts false when the page stops, so only a natural end of the count navigates.
        if (isFinished && shouldNavigate) {
            navigateToMain()
        }
    }

    private fun navigateToMain() {
        try {
            val map = LinkedHashMap<String, String>()
            val intent = SafeIntent(activity.intent)
            val serviceId: Int = intent.getIntExtra("service_id", DEFAULT_NUMBER)
            val resType: Int = intent.getIntExtra("resType", 1)
            map["service_id"] = serviceId.toString()
            map["resType"] = resType.toString()
            AnalyticsUtils.getInstance().onOmeEvent(
                "6000081",
                "6000081",
                map,
                false
            )
            val homeIntent = Intent(activity, HwThemeManagerActivity::class.java)
            activity.startActivity(homeIntent)
            activity.finish()
        } catch (e: Throwable) {
            LogUtil2.error(TAG, "navigateToMain failed $e")
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        activity.lifecycle.removeObserver(this)
        shouldNavigate = false
    }

    /**
     * 当页面pause时，暂停倒计时
     */
    override fun onPause(owner: LifecycleOwner) {
        viewModel.pause()
    }

    /**
     * 当页面resume时，恢复倒计时
     */
    override fun onResume(owner: LifecycleOwner) {
        viewModel.resume()
    }

    override fun onStop(owner: LifecycleOwner) {
        // Stop cancels the job and marks it interrupted, so the next onResume restarts it from the
        // seconds left.
        viewModel.cancel()
    }
}
