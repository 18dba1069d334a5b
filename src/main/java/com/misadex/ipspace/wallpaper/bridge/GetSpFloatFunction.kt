/*
 * Adapts receiver.getSpFloat into a String-to-Double function, forwarding each key.
 */
package com.misadex.ipspace.wallpaper.bridge

class GetSpFloatFunction(private val receiver: GdxJsNative) : Function1<String, Double> {
    override fun invoke(key: String): Double {
        return receiver.getSpFloat(key)
    }
}
