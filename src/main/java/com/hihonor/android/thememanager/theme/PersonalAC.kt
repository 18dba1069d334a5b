/*
 * Settings screen with two switches: one for personalized ads, one for personalized content, both
 * kept in step with a SettingsModel. When the user flips a switch, the shared listener sends the
 * new state to the model and reports a click event. When the model publishes a state through
 * LiveData, the switch is updated with its listener detached, so the update does not trigger the
 * listener again. A non-null personalContent value opens a choice dialog, and the choice is sent
 * back to the model.
 */
package com.hihonor.android.thememanager.theme

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.databinding.AcPersonalBinding
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper
import com.hihonor.android.thememanager.mvvm.settings.SettingsModel
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.NavigationBarUtils

@NBSInstrumented
class PersonalAC : CountActivity() {
    /**
     * Created on first access through Box.viewModelX. The first access is in onModel, during
     * onCreate.
     */
    private val model: SettingsModel by lazy {
        Box.viewModelX(this, SettingsModel::class.java)
    }

    /**
     * The first access inflates ac_personal and makes it the content view. In onCreate this first
     * happens in onView, through binding.toolBar, because onModel does not touch binding.
     */
    private val binding: AcPersonalBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.ac_personal)
    }

    /**
     * Chooses the branch by switch id and ignores any other id. Each branch sends the new state to
     * the model first, then reports the event with a switch key, the checked state and the
     * "setting" source.
     */
    private val listener = CompoundButton.OnCheckedChangeListener { view, isChecked ->
        when (view.id) {
            R.id.first_switch -> {
                model.onPersonalAdTask(isChecked)
                ClickReportHelper.getInstance().switchClickEvent(

                    "personal_ad_switch",
                    isChecked,
                    "setting"
                )
            }
            R.id.second_switch -> {
                model.onPersonalContentTask(isChecked)
                ClickReportHelper.getInstance().switchClickEvent(
                "personal_content_switch",
                        isChecked,
                        "setting"
                )

            }
        }
    }

    /**
     * Detaching the listener keeps this programmatic change from re-running onPersonalAdTask and
     * sending a click report. This is also the only place the listener is attached, so user
     * toggles on firstSwitch reach the model only after the model has emitted once.
     */
    private fun onAdSwitch(isChecked:Boolean){
        binding.firstSwitch.setOnCheckedChangeListener(null)
            binding.firstSwitch.isChecked = isChecked
        binding.firstSwitch.setOnCheckedChangeListener(listener)
    }

    /**
     * The callback passes the selected checkId to the model, then closes the dialog through the
     * same manager instance.
     */
    private fun onPersonalContentDialog() {
        MashupDialogManager.getInstance().createDialog(
            this,
            6

        ) { _, checkId ->
            model.onPersonalContentDialogTask(checkId)
            //关闭对话框
            MashupDialogManager.getInstance().dismissDialog()
        }
    }

    /**
     * Same detach, set and reattach pattern as onAdSwitch, applied to secondSwitch.
     */
    private fun onPersonalContentSwitch(isChecked: Boolean) {
        binding.secondSwitch.setOnCheckedChangeListener(null)
            binding.secondSwitch.isChecked = isChecked
        binding.secondSwitch.setOnCheckedChangeListener(listener)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Passes true to backHomeOrOnline, while the toolbar navigation click passes false. Both paths
     * then finish the activity.
     */
    override fun onBackPressed() {
        ExternalHelper.backHomeOrOnline(this, true)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        // Observers are registered before onView inflates the layout. LiveData delivers values
        // only once the lifecycle is started, which is after onCreate, so binding exists by then.
        onModel()
        onView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

     fun onModel() {
        // Null emissions are skipped in all three observers. For personalContent only non-null
        // matters: its value is not read and just triggers the dialog.
        model.personalContentSwitch.observe(this, androidx.lifecycle.Observer {
            if (it != null)
                onPersonalContentSwitch(it)
        })
        model.personalContent.observe(this, androidx.lifecycle.Observer {
            if (it != null)
                onPersonalContentDialog()
        })

        model.personalAdSwitch.observe(this, androidx.lifecycle.Observer {
            if (it != null)
                onAdSwitch(it)
        })

        // Called after all three observers are attached, so the values this task produces reach
        // the screen.
        model.onPersonalModelTask()

    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    /**
     * Status bar and navigation bar both get the card background color. The toolbar then becomes
     * the action bar with the personal settings title and an up arrow.
     */
    fun onView() {
        val window = window
        val colorResId = com.hihonor.dataupdate.R.color.magic_color_bg_cardview
        val currentColor = getColor(colorResId)
        NavigationBarUtils.setNavigationBarColor(window, currentColor)
        window.setStatusBarColor(currentColor)
        setActionBar(binding.toolBar)
        actionBar?.title = getString(R.string.settings_personal)
        setHomeAsUp(actionBar)
        // Leaves through backHomeOrOnline(false) and finishes. The NBS enter and exit calls wrap
        // the click for instrumentation.
        binding.toolBar.setNavigationOnClickListener {  v ->
            NBSActionInstrumentation.onClickEventEnter(v)
            ExternalHelper.backHomeOrOnline(this, false)
            finish()
            NBSActionInstrumentation.onClickEventExit()
        }

        // 初始化时绑定滚动
        bindScrollView(binding.scrollView, 
                      binding.transparentPattern, 
                      binding.gradientBlurContainer)
    }

}
