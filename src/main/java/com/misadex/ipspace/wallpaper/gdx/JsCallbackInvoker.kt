/*
 * Contract for returning callback results, promise outcomes and timer firings, each addressed by
 * its callback id.
 */
package com.misadex.ipspace.wallpaper.gdx

interface JsCallbackInvoker {
    fun invokeCallback(cbId: String, vararg args: Any)
    fun invokeCallbackNoLog(cbId: String, vararg args: Any)
    fun invokePromiseCallback(cbId: String, isSuccess: Boolean, json: String)
    fun invokeTimerCallback(cbId: Int, vararg args: Any)
}
