/*
 * Adapts receiver.getConfigSpInt into a String-to-Int function, passing the key unchanged.
 */
package com.misadex.ipspace.wallpaper.bridge

class GetConfigSpIntFunction(private val receiver: GdxJsNative) : Function1<String, Int> {
    override fun invoke(key: String): Int {
        return receiver.getConfigSpInt(key)
    }
}
