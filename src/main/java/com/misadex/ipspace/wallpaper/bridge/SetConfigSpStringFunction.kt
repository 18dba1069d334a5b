/*
 * Adapts receiver.setConfigSpString into a two-argument function taking a String key and a String
 * value.
 */
package com.misadex.ipspace.wallpaper.bridge

class SetConfigSpStringFunction(private val receiver: GdxJsNative) : Function2<String, String, Unit> {
    override fun invoke(key: String, value: String) {
        receiver.setConfigSpString(key, value)
    }
}
