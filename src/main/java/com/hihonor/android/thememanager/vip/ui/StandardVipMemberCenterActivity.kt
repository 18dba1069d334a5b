/*
 * Gives VipMemberCenterActivity its own route and log tag, and wraps its lifecycle, touch and key
 * callbacks in NBS instrumentation calls. Each lifecycle override places the superclass call
 * between a begin call and an end call, so the measured span covers exactly the parent's work.
 * onStop only reports, then delegates. The touch and key overrides report the event and return the
 * parent's result unchanged.
 */
package com.hihonor.android.thememanager.vip.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

import com.alibaba.android.arouter.facade.annotation.Route
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument

/**
 * Registered under this path so ARouter navigation can reach this subclass instead of
 * VipMemberCenterActivity.
 */
@Route(path = "/theme/StandardVipMemberCenterActivity")
class StandardVipMemberCenterActivity : VipMemberCenterActivity() {
    /**
     * Overrides the parent's tag so that log lines from this subclass can be told apart from the
     * parent's.
     */
    override var TAG: String = "StandardVipMemberCenterActivity_TAG"

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    public override fun onCreate(bundle: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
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
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }
}
