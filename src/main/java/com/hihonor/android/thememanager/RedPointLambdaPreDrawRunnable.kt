/*
 * A Runnable that places a red-point badge by calling the activity's layoutRedPoint with the box,
 * the reference view and the badge view. Instrumentation hooks run before and after that call.
 */
package com.hihonor.android.thememanager

import android.view.View
import android.view.ViewGroup

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation

@NBSInstrumented
class RedPointLambdaPreDrawRunnable(
    private val doOnPreDrawView: View,
    private val activity: HwThemeManagerActivity,
    private val vBox: ViewGroup,
    private val refView: ViewGroup,
    private val redPointView: View
) : Runnable {
    @Transient
    @JvmField
    var nbsHandler: NBSRunnableInspect = NBSRunnableInspect()

    override fun run() {
        // The pre and post hooks bracket the layout call so the agent sees where this run starts
        // and ends.
        NBSRunnableInstrumentation.preRunMethod(this)
        activity.layoutRedPoint(vBox, refView, redPointView)
        NBSRunnableInstrumentation.sufRunMethod(this)
    }
}
