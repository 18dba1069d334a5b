/*
 * Watches a fragment's lifecycle and runs timeouts on a main-looper Handler. startBackTiming
 * schedules a BACK_HOME message 180000 ms ahead, onResume cancels it, and if it fires the whole
 * process is killed. When an OUT_TIMING message is handled, a loading timeout is reported to the
 * fragment as the "web_view_loading_out" fragment result, and stopTiming removes pending ones.
 * onDestroy drops every pending message, so nothing fires after the owner is gone.
 */
package com.wx.desktop.bathmos.logic.observer

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Process
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.misadex.modulecomponent.ModuleSharedComponents

/**
 * @Description 进场超时统一拦截逻辑，退到后台超时则结束进程
 */
internal class BathMosCheckOutTimeObserver(private val fragment: Fragment) : DefaultLifecycleObserver, Handler.Callback {
    /**
     * Created lazily on the main looper with this class as its callback, so handleMessage runs on
     * the main thread.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper(), this) }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            START_TIMING -> {
                ModuleSharedComponents.logger.i(TAG, "handleMessage " + "start timing")
            }
            OUT_TIMING -> {
                ModuleSharedComponents.logger.w(TAG, "handleMessage " + "end timing")
                fragment.setFragmentResult(
                    "web_view_loading_out", bundleOf(
                        "type" to 12,
                        "code" to -1,
                        "msg" to "TIMEOUT_ERROR_TYPE"
                    )
                )
            }
            BACK_HOME -> {
                ModuleSharedComponents.logger.i(TAG, "back time out")
                // Ends the current app process outright, with no further cleanup in this class.
                Process.killProcess(Process.myPid())
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false
    }

    private fun getMessage(handlerType: Int): Message {
        val message = Message.obtain()
        message.what = handlerType
        return message
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        ModuleSharedComponents.logger.i(TAG, "onDestroy")
        handler.removeMessages(BACK_HOME)
        // Passing null removes every pending message and callback of this handler, not only
        // BACK_HOME.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        handler.removeMessages(BACK_HOME)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    fun startBackTiming() {
        ModuleSharedComponents.logger.i(TAG, "startBackTiming")
        // Removing first keeps at most one BACK_HOME pending, so repeated calls restart the 180000
        // ms countdown instead of stacking.
        handler.removeMessages(BACK_HOME)
        handler.sendMessageDelayed(getMessage(BACK_HOME), BACK_HOME_TIMING)
    }

    fun stopTiming() {
        ModuleSharedComponents.logger.i(TAG, "stopTiming")
        handler.removeMessages(OUT_TIMING)
    }

    companion object {
        private const val TAG = "BathMosCheckOutTimeObserver"

        private const val TIMING: Long = 40000

        private const val START_TIMING: Int = 0x00
        private const val OUT_TIMING: Int = 0x01
        private const val BACK_HOME: Int = 0x02
        private const val BACK_HOME_TIMING: Long = 180000
    }
}
