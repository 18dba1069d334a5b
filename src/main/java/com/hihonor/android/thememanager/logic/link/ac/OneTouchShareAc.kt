/*
 * Adds NBS instrumentation to ThirdApiActivity and otherwise returns the parent's results. Create,
 * restart, resume and start each call a begin hook before super and an end hook after it. Touch
 * and key events are reported before they are passed on.
 */
package com.hihonor.android.thememanager.logic.link.ac

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument

class OneTouchShareAc : ThirdApiActivity() {
    public override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The possibly null event reaches the gesture hook unchanged, and only super decides the
        // returned result.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // Super must stay between the begin and end hooks, or the parent's creation work falls
        // outside the measured span.
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        // Stop has a single hook, called before super, so nothing is bracketed here.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}
