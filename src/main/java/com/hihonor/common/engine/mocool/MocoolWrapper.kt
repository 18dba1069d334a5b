/*
 * Adapts a MocoolViewEngine to EngineInterface. The engine is built once in init from the context,
 * type, theme path and bundle. If building throws, the error is logged and the field stays null.
 * Every method then forwards to the engine through a null-safe call, so with no engine nothing
 * happens, the Boolean methods still return true and the view is null.
 */
package com.hihonor.common.engine.mocool

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import com.hihonor.common.engine.inface.EngineInterface
import unnamed.LogUtils
import unnamed.MocoolManager
import unnamed.MocoolViewEngine

class MocoolWrapper(
    context: Context, themePath: String, type: Int,
    bundle: Bundle
) : EngineInterface {

    private var mocoolViewEngine: MocoolViewEngine? = null

    init {
        try {
            mocoolViewEngine =
                MocoolManager.getInstance().createViewEngine(context, type, themePath, bundle)
            Log.i(TAG, "init themePath: $themePath type: $type")
        } catch (e: Throwable) {
            LogUtils.logInfo("MocoolWrapper init e: ", e.message, TAG)
        }
    }

    override fun hide(): Boolean {
        mocoolViewEngine?.pause()
        return true
    }

    override fun createView(): View? {
        return mocoolViewEngine?.view
    }

    override fun destory(): Boolean {
        mocoolViewEngine?.onDestroy(null)
        return true
    }

    /**
     * The flag is not passed on, so both createView overloads return the same view.
     */
    override fun createView(flag: Int): View? {
        return mocoolViewEngine?.view
    }

    override fun destory(bundle: Bundle?): Boolean {
        mocoolViewEngine?.onDestroy(bundle)
        return true
    }

    /**
     * Index 0 holds the width and index 1 the height; with no engine both slots keep their
     * default, giving [0, 0].
     */
    override fun getWidgetWH(): IntArray {
        val wh = IntArray(2)
        mocoolViewEngine?.let { wh[0] = it.viewWidth }
        mocoolViewEngine?.let { wh[1] = it.viewHeight }
        return wh
    }

    override fun play(): Boolean {
        mocoolViewEngine?.resume()
        return true
    }

    override fun setUnlockRunnable(runnable: Runnable?) {}

    /**
     * stop and hide both only pause the engine, and play resumes it.
     */
    override fun stop(): Boolean {
        mocoolViewEngine?.pause()
        return true
    }

    companion object {
        private const val TAG = "MocoolWrapper"
    }
}
