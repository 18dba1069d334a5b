/*
 * A detail screen that takes all of its behaviour from AiProductDetailActivity and adds only
 * ThemeDetailStrategy as its action strategy. The lifecycle, touch and key overrides add NBS
 * instrumentation calls around or before the superclass call, so the timings include the inherited
 * work.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import com.hihonor.android.thememanager.aimagic.strategy.IDetailActionStrategy
import com.hihonor.android.thememanager.aimagic.strategy.ThemeDetailStrategy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument

class AiMagicThemeDetailActivity : AiProductDetailActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        // The begin and end calls bracket super.onCreate so the measured span covers the inherited
        // setup. Keep the super call between them.
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onStop() {
        // Unlike the other callbacks, stop reports a single event before super.onStop rather than
        // a begin/end pair.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The gesture is recorded before normal dispatch, and the dispatch result is returned
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun provideStrategy(): IDetailActionStrategy {
        // A new strategy instance is created on every call.
        return ThemeDetailStrategy()
    }
}
