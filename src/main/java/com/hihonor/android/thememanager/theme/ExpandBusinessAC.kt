/*
 * Shows a settings screen with one switch for the expand-business option, which is read from and
 * written to AgreeRepo. onCreate inflates the data-bound layout and then calls onView. onView
 * colours the system bars, sets up the toolbar, swaps in global texts when GrsHelper.isChinaByAsk
 * is false, and wires the switch. binding must be set before onView runs, because onView reads its
 * scroll and blur views. The lifecycle and input overrides only wrap the superclass calls in
 * instrumentation hooks, with the begin hook called before the superclass and the end hook after.
 */
package com.hihonor.android.thememanager.theme

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toolbar

import androidx.databinding.DataBindingUtil

import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.databinding.ActivityExpandBusinessBinding
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import unnamed.NavigationBarUtils

@NBSInstrumented
class ExpandBusinessAC : CountActivity() {

    private lateinit var switch_: HwSwitch
    private lateinit var toolbar: Toolbar
    private lateinit var binding: ActivityExpandBusinessBinding

    /**
     * Every change of the switch, whether made by the user or in code, goes straight to AgreeRepo;
     * the activity keeps no copy of the value.
     */
    private val mExpandBusinessListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            AgreeRepo.writeExpandBusinessSwitchStatus(isChecked)
        }

    /**
     * Each override returns the superclass result unchanged; the hook call is the only extra step.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_expand_business)
        onView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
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
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartBeginIns(
            this
        )
        super.onStart()
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    /**
     * Apply the card background to the status and navigation bars.
     * Declare its toolbar bar.
     * Initialize the 'powerful business' switch status here
     */
    fun onView() {
        val window = window
        val defaultBg = getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview)
        NavigationBarUtils.setNavigationBarColor(window, defaultBg)
        window.statusBarColor = defaultBg

        toolbar = findViewById(R.id.toolbar)
        setActionBar(toolbar)
        actionBar?.title = getString(R.string.expand_business)

        setHomeAsUp(actionBar)
        // Only the tip and content texts depend on region; when isChinaByAsk is true, the layout's
        // own texts stay.
        if (!GrsHelper.isChinaByAsk) {
            (findViewById<TextView>(R.id.expand_business_tips)).setText(R.string.expand_business_tips_global)
            (findViewById<TextView>(R.id.expand_business_content)).setText(R.string.expand_business_content_global)
        }

        switch_ = findViewById(R.id.switch_expand_business)
        // The listener is attached before the stored value is applied. If the stored value differs
        // from the switch's initial state, setting isChecked fires the listener and writes that
        // same value. The following write then stores it again, so the status is written at least
        // once each time this screen is built.
        switch_.setOnCheckedChangeListener(mExpandBusinessListener)
        switch_.isChecked = AgreeRepo.readExpandBusinessSwitchStatus()
        AgreeRepo.writeExpandBusinessSwitchStatus(switch_.isChecked)
        bindScrollView(binding.scrollView, binding.transparentPattern, binding.blurContainer)
    }
}
