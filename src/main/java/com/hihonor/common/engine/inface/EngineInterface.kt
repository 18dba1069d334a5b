/*
 * Common contract for view engines: create a view, report its width and height, and drive play,
 * stop, hide and destroy, with nullable results.
 */
package com.hihonor.common.engine.inface

import android.os.Bundle
import android.view.View

interface EngineInterface {

    fun createView(): View?

    fun createView(flag: Int): View?

    fun destory(): Boolean?

    fun destory(bundle: Bundle?): Boolean?

    fun getWidgetWH(): IntArray?

    fun hide(): Boolean?

    fun play(): Boolean?

    fun setUnlockRunnable(runnable: Runnable?)

    fun stop(): Boolean?
}
