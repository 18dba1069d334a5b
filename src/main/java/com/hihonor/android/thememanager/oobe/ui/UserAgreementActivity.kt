/*
 * Shows user_agreement.html through the base agreement screen, with its setup-dependent rules and
 * back behaviour. The other overrides wrap lifecycle, touch and key callbacks in NBS
 * instrumentation calls and pass each one on to the superclass.
 */
package com.hihonor.android.thememanager.oobe.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument

class UserAgreementActivity : BaseOobeAgreementActivity() {

    /**
     * Returned by getLocalFileName and read from local storage by the base class.
     */
    private val localFileName: String = "user_agreement.html"

    override fun getLocalFileName(): String = localFileName

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The event is recorded before normal dispatch and then passed to the superclass
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    public override fun onCreate(bundle: Bundle?) {
        // The begin and end calls wrap the base onCreate, which loads the page.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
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
        // Unlike the other callbacks, stop has a single instrumentation call and no end call.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    /**
     * let throws away the instrumentation result, and the superclass's answer is returned.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = NBSActionInstrumentation.onKeyDownAction(keyCode).let { super.onKeyDown(keyCode, event) }
}
