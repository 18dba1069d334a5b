/*
 * Exposes the bridge's generateTimerId as a no-argument function returning the bridge's Int
 * unchanged.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class GenerateTimerId(private val bridge: GdxJsNative) : () -> Int {

    override fun invoke(): Int {
        return bridge.generateTimerId()
    }

}
