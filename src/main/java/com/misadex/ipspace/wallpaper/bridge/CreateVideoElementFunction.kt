/*
 * Wraps GdxJsNative.createVideoElement as a ten-argument function value that returns the
 * receiver's Int result.
 */
package com.misadex.ipspace.wallpaper.bridge

internal class CreateVideoElementFunction(
    private val receiver: GdxJsNative
) : (String, Double, Double, Double, Boolean, Boolean, String, String, String, String) -> Int {
    /**
     * The four trailing strings p6 to p9 are passed by position, so reordering them here would
     * silently swap the receiver's inputs.
     */
    override fun invoke(
        path: String,
        x: Double,
        y: Double,
        z: Double,
        loop: Boolean,
        visible: Boolean,
        p6: String,
        p7: String,
        p8: String,
        p9: String
    ): Int = receiver.createVideoElement(path, x, y, z, loop, visible, p6, p7, p8, p9)
}
