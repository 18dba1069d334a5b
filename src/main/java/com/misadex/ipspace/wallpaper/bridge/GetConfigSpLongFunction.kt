/*
 * Adapts receiver.getConfigSpLong into a String-to-Double function, returning its value unchanged.
 */
package com.misadex.ipspace.wallpaper.bridge

class GetConfigSpLongFunction(private val receiver: GdxJsNative) : Function1<String, Double> {
    override fun invoke(key: String): Double {
        return receiver.getConfigSpLong(key)
    }
}
