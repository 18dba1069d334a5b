/*
 * Adapts receiver.setConfigSpInt into a (String, Int) function, forwarding key and value
 * unchanged.
 */
package com.misadex.ipspace.wallpaper.bridge

class SetConfigSpIntFunction(private val receiver: GdxJsNative) : Function2<String, Int, Unit> {
    override fun invoke(key: String, value: Int) {
        receiver.setConfigSpInt(key, value)
    }
}
