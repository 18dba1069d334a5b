/*
 * Shows a screen titled with the help string and reports each lifecycle step, touch and key press
 * to the NBS instrumentation hooks. onCreate, onRestart, onResume and onStart wrap their super
 * call between a begin and an end hook, so the measured span covers the base class work. onStop
 * makes a single hook call before super. setChildVisibility applies a visibility value to the
 * whole layout root and logs the outcome.
 */
package com.hihonor.android.support.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.android.support.R
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.LogHelper

@NBSInstrumented
class DefaultActivity : BaseActivity() {
    companion object {
        private const val TAG = "DefaultActivity_TAG"
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Reports the gesture before normal dispatch, so the hook sees every event even if a child
        // later consumes it.
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        setTopBarTitle(getString(R.string.help))
        setContentView(R.layout.activity_default)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun viewUpdate(dataList: MutableList<Any?>?, changTipClass: Class<*>?) {
    }

    override fun setChildVisibility(visibilityInt: Int) {
        val defaultActivity = findViewById<ConstraintLayout>(R.id.default_activity)
        defaultActivity.visibility = visibilityInt
        // Logs true only for View.VISIBLE; passing View.GONE or View.INVISIBLE logs false.
        LogHelper.logBoolean(
            "DefaultActivity visibility:",
            TAG,
            defaultActivity.visibility == View.VISIBLE
        )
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
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}
