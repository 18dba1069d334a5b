/*
 * Adapts receiver.setSpFloat into a (String, Double) function, forwarding key and value unchanged.
 */
package com.misadex.ipspace.wallpaper.bridge

class SetSpFloatFunction(private val receiver: GdxJsNative) : Function2<String, Double, Unit> {
    override fun invoke(key: String, value: Double) {
        receiver.setSpFloat(key, value)
    }
}
