/*
 * Forwards each call made on a dynamic proxy to the wrapped click listener object, then collapses
 * the activity's sliding layout when the bottom dialog is full screen. If the forwarded call
 * throws, the exception is logged and the call returns Unit instead of propagating it. The
 * collapse check sits in the finally block, so it follows failed calls as well as successful ones.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.view.View
import com.hihonor.android.thememanager.aimagic.entity.state.BottomDialogState
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.uikit.hwbottomsheet.widget.IndicateView
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

private const val TAG = "AICloudTourCreateActivity_TAG"

class ClickListenerProxyHandler(
    private val onClickListener: Any?,
    private val proxiedView: View,
    private val activity: AIMagicThemeCreateActivity,
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        var result: Any? = null
        try {
            MyLog.debug(TAG, "proxy method: ${method?.name}")
            // A null args array means a call with no arguments. A method declaring no parameters
            // is also invoked bare, even when args is present.
            result = if (args == null) {
                method?.invoke(onClickListener)
            } else if (method == null || method.parameters.isEmpty()) {
                method?.invoke(onClickListener)
            } else {
                method.invoke(onClickListener, *args)
            }
        } catch (e: Exception) {
            MyLog.error(TAG, "method invoke failed: ${method?.name}, args: $args, exception: ${e.message}")
            // Reporting Unit lets the proxied interface's void methods return normally after a
            // failure.
            result = Unit
        } finally {
            // After every proxied click, a full-screen bottom sheet is collapsed
            val slidingLayout = proxiedView as IndicateView
            // Only the FullScreen state triggers a collapse; other states are left unchanged.
            if (activity.mBottomDialogState == BottomDialogState.FullScreen) {
                MyLog.info(TAG, "after click slidingLayout, mBottomDialogState is FullScreen, collapse")
                activity.mBinding.slidingLayout.collapse()
            }
        }
        return result
    }
}
