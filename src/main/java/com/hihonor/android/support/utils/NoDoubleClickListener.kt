/*
 * Base click listener that forwards a click to onNoDoubleClick only when ClickDebouncer does not
 * flag it as a double click, wrapping each click in NBS instrumentation enter and exit calls.
 */
package com.hihonor.android.support.utils

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.ClickDebouncer

@NBSInstrumented
abstract class NoDoubleClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (!ClickDebouncer.isDoubleClick(v)) {
            onNoDoubleClick(v)
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    abstract fun onNoDoubleClick(v: View?)
}
