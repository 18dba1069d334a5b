/*
 * Wraps a listener object behind a reflection proxy: each call is forwarded to the wrapped
 * onClickListener by reflection, and then the after callback runs with the stored view. A failed
 * call is logged and yields Unit.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.view.View
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 *   包装 onClickListener
 */
class ClickListenerProxyHandler(
    private val onClickListener: Any?,
    private val after: (View) -> Unit,
    private val view: View
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        return try {
            invokeMethod(method, args)
        } finally {
            after.invoke(view)
        }
    }

    private fun invokeMethod(method: Method?, args: Array<out Any>?): Any? {
        try {
            MyLog.debug("AICloudTourCreateActivity_TAG", "proxy method: ${method?.name}")
            if (args == null) {
                return method?.invoke(onClickListener)
            }
            // A method with no parameters is called without arguments, even when args is non-null.
            return if (method?.parameters.isNullOrEmpty()) {
                method?.invoke(onClickListener)
            } else {
                method?.invoke(onClickListener, *args)
            }
        } catch (exception: Exception) {
            MyLog.error(
                "AICloudTourCreateActivity_TAG",
                "method invoke failed: ${method?.name}, args: $args, exception: ${exception.message}"
            )
        }
        // Reached only when the invocation threw.
        return Unit
    }
}
