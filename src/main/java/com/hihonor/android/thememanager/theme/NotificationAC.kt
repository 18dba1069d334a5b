/*
 * Activity with three notification switches (mail, short message and push) whose states come from
 * SettingsModel. onCreate calls onModel and then onView. onModel observes the three switch states
 * and a toast flow, then starts the model's loading tasks. Each switch state from the model is
 * applied with the listener detached, so only user toggles reach the listener. The listener checks
 * the network, calls the matching model task and reports the click. The back key and the toolbar
 * navigation both leave through ExternalHelper.backHomeOrOnline and finish, passing true and false
 * respectively.
 */
package com.hihonor.android.thememanager.theme

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.magicui.box.isNull
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.viewModelX
import com.hihonor.android.thememanager.databinding.AcNotificationBinding
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper
import com.hihonor.android.thememanager.mvvm.settings.SettingsModel
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.NavigationBarUtils
import unnamed.NetWorkUtil

@NBSInstrumented
class NotificationAC  : CountActivity() {
    private val model by lazy {
        viewModelX(this, SettingsModel::class.java)
    }

    private val binding by lazy {
        // The first access inflates the layout and sets it as the content view, which happens when
        // onView first reads the toolbar.
        DataBindingUtil.setContentView(this, R.layout.ac_notification) as AcNotificationBinding
    }

    /**
     * Runs only for user toggles, because the on*Switch methods detach it while they set the
     * state. Without a network connection only a toast is shown, and neither the model nor the
     * click report is called.
     */
    private val listener = CompoundButton.OnCheckedChangeListener { view, check ->
        if (NetWorkUtil.isNetworkAvailable(this)) {
            // Maps the switch to its report key, and any unknown id falls back to the push key.
            // For example, turning the third switch off gives "push_notification_switch", calls
            // onPushOffTask and reports (key, false, "setting").
            val key = when (view.id) {
                R.id.first_switch -> "msg_email_switch"
                R.id.second_switch -> "msg_short_message_switch"
                R.id.third_switch -> "push_notification_switch"
                else -> "push_notification_switch"
            }.also {
                // Only the three known ids trigger a model task. The push switch splits into
                // separate on and off tasks, while mail and message pass the checked value.
                when (view.id) {
                    R.id.first_switch -> model.onMailTask(check)
                    R.id.second_switch -> model.onMessageTask(check)
                    R.id.third_switch -> if (check) model.onPushOnTask() else model.onPushOffTask()
                }
            }
            ClickReportHelper.getInstance().switchClickEvent(key, check, "setting")
        } else {
            ThemeHelper.showToast(this, R.string.low_network_error)
        }
    }

    /**
     * 处理即将被分派的来自触摸事件的MotionEvent
     * @return Boolean
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 处理返回键事件
     */
    override fun onBackPressed() {
        ExternalHelper.backHomeOrOnline(this, true)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The begin and end marks wrap the whole of onCreate, so the measured span includes
        // onModel and onView.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        onModel()
        onView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * 处理键落下事件
     * @return Boolean
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    fun onModel() {
        // Null values from any of the three switch sources are ignored, leaving the switch
        // unchanged.
        model.pushSwitch.observe(this) {
            it?.let { onPushSwitch(it) }
        }
        model.messageSwitch.observe(this) {
            it?.let { onMessageSwitch(it) }
        }
        model.mailSwitch.observe(this) {
            it?.let { onMailSwitch(it) }
        }
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and is cancelled when it is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                model.toast.collect {
                    // An Int is treated as a string resource id, a String is shown unless isNull
                    // reports it, and any other value is ignored.
                    when (it) {
                        is Int -> ThemeHelper.showToastNow(getString(it))
                        is String -> if (!it.isNull()) ThemeHelper.showToastNow(it)
                        else -> {}
                    }
                }
            }
        }
        // The loading tasks are started only after the observers and the toast collector have been
        // registered.
        model.onModelTask()
        model.onNotificationModelTask()
    }

    /**
     * 重新启动方法
     */
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * 继续方法
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * 开始方法
     */
    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * 停止方法
     */
    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    fun onView() {
        window.apply {
            // The same card background color is applied to both the navigation bar and the status
            // bar.
            val color = getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview)
            NavigationBarUtils.setNavigationBarColor(this, color)
            statusBarColor = color
        }
        setActionBar(binding.toolBar)
        actionBar?.title = getString(R.string.tm_setting_preferences_notification)
        setHomeAsUp(actionBar)
        // Uses false where onBackPressed passes true, so the two exits can differ inside
        // backHomeOrOnline.
        binding.toolBar.setNavigationOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            ExternalHelper.backHomeOrOnline(this, false)
            finish()
            NBSActionInstrumentation.onClickEventExit()
        }
        bindScrollView(binding.scrollView, binding.transparentPattern, binding.gradientBlurContainer)
    }

    /**
     * The listener is removed before isChecked is set and restored afterwards. Otherwise applying
     * the model's value would rerun the model task and send a click report.
     */
    private fun onMailSwitch(check : Boolean) {
        binding.firstSwitch.apply {
            setOnCheckedChangeListener(null)
            isChecked = check
            setOnCheckedChangeListener(listener)
        }
    }

    private fun onMessageSwitch(check : Boolean) {
        binding.secondSwitch.apply {
            setOnCheckedChangeListener(null)
            isChecked = check
            setOnCheckedChangeListener(listener)
        }
    }

    private fun onPushSwitch(check : Boolean) {
        binding.thirdSwitch.apply {
            setOnCheckedChangeListener(null)
            isChecked = check
            setOnCheckedChangeListener(listener)
        }
    }
}
