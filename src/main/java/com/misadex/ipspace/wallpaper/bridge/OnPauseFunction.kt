/*
 * Wraps receiver.onPause as a no-argument function object returning Unit.
 */
package com.misadex.ipspace.wallpaper.bridge

class OnPauseFunction(private val receiver: GdxJsNative) : Function0<Unit> {
    override fun invoke() {
        receiver.onPause()
    }
}
