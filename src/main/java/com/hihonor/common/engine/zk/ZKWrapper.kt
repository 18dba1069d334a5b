/*
 * Adapts a LockscreenWrapper to EngineInterface by forwarding each call to it and returning its
 * result unchanged. The one-, two- and three-argument constructors chain down to the
 * three-argument one, filling the theme path and package name with empty strings. The
 * four-argument constructor builds the wrapper from a type string and a bundle instead. A null
 * result from any method here means the wrapper field is null.
 */
package com.hihonor.common.engine.zk

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import com.hihonor.common.engine.inface.EngineInterface
import com.velvotia.lockscreen.sdk.wrapper.LockscreenWrapper

class ZKWrapper : EngineInterface {

    private var lockscreenWrapper: LockscreenWrapper? = null

    /**
     * Passes an empty theme path; the next constructor adds an empty package name, so
     * ZKWrapper(context) ends up as LockscreenWrapper(context, "", "").
     */
    constructor(context: Context) : this(context, ""){}

    constructor(
        context: Context,
        themePath: String
    ) : this(context, themePath, "") {
    }

    constructor(
        context: Context,
        themePath: String,
        packageName: String
    ) {
        lockscreenWrapper = LockscreenWrapper(context, themePath, packageName)
        Log.i(TAG, "init themePath = $themePath, packageName = $packageName")
    }

    constructor(
        context: Context,
        themePath: String,
        type: String,
        bundle: Bundle
    ) {
        lockscreenWrapper = LockscreenWrapper(context, themePath, type, bundle)
        Log.i(TAG, "init themePath = $themePath, type = $type")
    }

    override fun hide(): Boolean? {
        return lockscreenWrapper?.hide()
    }

    override fun createView(): View? {
        return lockscreenWrapper?.createUnlockView()
    }

    override fun destory(): Boolean? {
        return lockscreenWrapper?.destory()
    }

    override fun createView(flag: Int): View? {
        return lockscreenWrapper?.createUnlockView(flag)
    }

    override fun destory(bundle: Bundle?): Boolean? {
        return lockscreenWrapper?.destory(bundle)
    }

    override fun getWidgetWH(): IntArray? {
        return lockscreenWrapper?.getWidgetWH()
    }

    override fun play(): Boolean? {
        return lockscreenWrapper?.play()
    }

    /**
     * There is no return value, so with a null wrapper this call silently does nothing.
     */
    override fun setUnlockRunnable(runnable: Runnable?) {
        lockscreenWrapper?.setUnlockRunnable(runnable)
    }

    override fun stop(): Boolean? {
        return lockscreenWrapper?.stop()
    }

    companion object {
        private const val TAG = "ZKWrapper"
    }
}
