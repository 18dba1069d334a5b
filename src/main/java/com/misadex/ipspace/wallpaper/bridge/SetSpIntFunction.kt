/*
 * Adapts receiver.setSpInt into a (String, Int) function, forwarding key and value unchanged.
 */
package com.misadex.ipspace.wallpaper.bridge

class SetSpIntFunction(private val receiver: GdxJsNative) : Function2<String, Int, Unit> {
    override fun invoke(key: String, value: Int) {
        receiver.setSpInt(key, value)
    }
}
