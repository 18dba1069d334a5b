/*
 * Adapts receiver.getSpLong into a String-to-Double function, forwarding each key.
 */
package com.misadex.ipspace.wallpaper.bridge

class GetSpLongFunction(private val receiver: GdxJsNative) : Function1<String, Double> {
    override fun invoke(key: String): Double {
        return receiver.getSpLong(key)
    }
}
