/*
 * Adapts receiver.getSpInt into a String-to-Int function, forwarding each key.
 */
package com.misadex.ipspace.wallpaper.bridge

class GetSpIntFunction(private val receiver: GdxJsNative) : Function1<String, Int> {
    override fun invoke(key: String): Int {
        return receiver.getSpInt(key)
    }
}
