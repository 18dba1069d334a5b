/*
 * Adapts receiver.getConfigSpFloat into a String-to-Double function, returning its result
 * directly.
 */
package com.misadex.ipspace.wallpaper.bridge

class GetConfigSpFloatFunction(private val receiver: GdxJsNative) : Function1<String, Double> {
    override fun invoke(key: String): Double {
        return receiver.getConfigSpFloat(key)
    }
}
