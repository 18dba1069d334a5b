/*
 * Posts integer message ids to a main-thread Handler, immediately or after a delay, and reports
 * each handled id back to the JavaScript side. Each delivered message calls
 * "invokeHandlerCallback" with the id as the only argument. onDestroy drops every pending message,
 * so none fires afterwards.
 */
package com.misadex.ipspace.pd.utils

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation

class HandlerHelper(private val asyncExecuteJsFunction: (functionName: String, argumentsArray: Array<out Any>?) -> Unit) {
    private val handler = @NBSInstrumented
    /**
     * Bound to the main looper, so asyncExecuteJsFunction is always called on the main thread,
     * whichever thread sent the message.
     */
    object : Handler(Looper.getMainLooper()) {
        @Transient
        var nbsHandler: NBSRunnableInspect = NBSRunnableInspect()

        //handleMessage:消息处理函数
        override fun handleMessage(msg: Message) {
            // The NBS pre and post hooks bracket the handling, so the JS call is counted inside
            // the instrumented run.
            NBSRunnableInstrumentation.preRunMethod(this)
            super.handleMessage(msg)
            asyncExecuteJsFunction("invokeHandlerCallback", arrayOf(msg.what))
            NBSRunnableInstrumentation.sufRunMethod(this)
        }
    }

    fun onDestroy() {
        // A null token removes every pending callback and message of this handler, not just one
        // id.
        handler.removeCallbacksAndMessages(null)
    }

    fun sendMessage(id: Int, delay: Int) {
        ModuleSharedComponents.logger.d("HandlerHelper", "sendMessage: id=$id  delay=$delay")
        // A zero or negative delay posts at once; delay=300 posts about 300 ms later, with the Int
        // widened to the Long the Handler takes.
        if (delay <= 0) {
            handler.sendEmptyMessage(id)
        } else {
            handler.sendEmptyMessageDelayed(id, delay.toLong())
        }
    }
}
