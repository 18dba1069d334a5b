/*
 * A clickable text span that opens YoYoActivity with
 * CoreManager.questionConfig.customerServiceJumpUrl in the "url" extra. It launches from an
 * activity read through a weak reference. Calling release clears that reference, after which
 * clicks start nothing. Underlining is turned off when the span is drawn.
 */
package com.hihonor.android.support.view

import android.app.Activity
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.hihonor.android.support.global.CoreManager
import com.hihonor.android.support.ui.YoYoActivity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.lang.ref.WeakReference

@NBSInstrumented
class CustomClickableSpan(
    var activity: Activity
) : ClickableSpan() {
    private var activityReference: WeakReference<Activity>? = WeakReference<Activity>(activity)

    override fun onClick(widget: View) {
        NBSActionInstrumentation.onClickEventEnter(widget)
        // Nothing is launched once release has run or the referenced activity has been garbage
        // collected.
        if (activityReference != null && activityReference!!.get() != null) {
            val intent = Intent(activityReference?.get(), YoYoActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP reuses a YoYoActivity already in the task and finishes any
            // activities above it, instead of stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("url", CoreManager.questionConfig.customerServiceJumpUrl)
            activityReference?.get()?.startActivity(intent)
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    fun release() {
        activityReference = null
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
