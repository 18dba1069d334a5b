/*
 * Shows every key/value pair stored in the "variantWriteWarningInfo" shared preferences as plain
 * text, one "key: value" line per entry, in a data-bound layout opened through the router path
 * "/theme/AlarmInfoActivity". onCreate sets up the binding before reading the preferences, so
 * mBinding exists by the time getAlarmInfo writes the text. The other overrides only wrap the
 * framework lifecycle, touch and key callbacks with instrumentation calls around the super call.
 */
package com.hihonor.android.thememanager.support.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.databinding.ActivityAlarmInfoBinding
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.PreferenceUtils

@NBSInstrumented
@Route(path = "/theme/AlarmInfoActivity")
class AlarmInfoActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; reading it before setContentView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ActivityAlarmInfoBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState)
        mBinding=DataBindingUtil.setContentView(this, R.layout.activity_alarm_info)
        getAlarmInfo()
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private fun getAlarmInfo() {
        val getWarningInfo = PreferenceUtils.getSharedPreferences(
            ThemeManagerApp.app,
            "variantWriteWarningInfo"
        )
        val sbr = StringBuilder()
        // When the preferences object is null, the builder stays empty and the text view is set to
        // an empty string.
        getWarningInfo?.let{
            // Entries come from SharedPreferences.all, a map with no defined order, so line order
            // on screen may vary; for example, keys a=1 and b=true yield "a: 1\nb: true\n" or the
            // reverse.
            for (entry in getWarningInfo.all.entries) {
                sbr.append("${entry.key}: ${entry.value}\n")

            }
        }

        mBinding.textView.text=sbr.toString()

    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop()
    }
}
