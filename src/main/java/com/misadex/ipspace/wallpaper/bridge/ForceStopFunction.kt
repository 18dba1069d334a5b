/*
 * Wraps receiver.forceStop as a no-argument function object returning Unit.
 */
package com.misadex.ipspace.wallpaper.bridge

class ForceStopFunction(private val receiver: GdxJsNative) : Function0<Unit> {
    override fun invoke() {
        receiver.forceStop()
    }
}
