/*
 * A Runnable that lays out a red-point badge through the activity's layoutRedPoint, using the
 * vBox, refView and redPointView it was given. The call is wrapped in instrumentation hooks.
 */
package com.hihonor.android.thememanager

import android.view.View
import android.view.ViewGroup

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation

@NBSInstrumented
class RedPointPreDrawRunnable(
    private val doOnPreDrawView: View,
    private val activity: HwThemeManagerActivity,
    private val vBox: ViewGroup,
    private val refView: ViewGroup,
    private val redPointView: View
) : Runnable {
    /**
     * Per-instance inspection object for the instrumentation agent. It is excluded from
     * serialization and exposed as a raw field.
     */
    @Transient
    @JvmField
    var nbsHandler: NBSRunnableInspect = NBSRunnableInspect()

    override fun run() {
        // Keep the layout call between these two hooks so that the agent records both ends of the
        // run.
        NBSRunnableInstrumentation.preRunMethod(this)
        activity.layoutRedPoint(vBox, refView, redPointView)
        NBSRunnableInstrumentation.sufRunMethod(this)
    }
}
