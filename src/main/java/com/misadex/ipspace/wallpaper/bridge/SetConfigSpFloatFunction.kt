/*
 * Adapts receiver.setConfigSpFloat into a two-argument function taking a String key and a Double
 * value.
 */
package com.misadex.ipspace.wallpaper.bridge

class SetConfigSpFloatFunction(private val receiver: GdxJsNative) : Function2<String, Double, Unit> {
    override fun invoke(key: String, value: Double) {
        receiver.setConfigSpFloat(key, value)
    }
}
