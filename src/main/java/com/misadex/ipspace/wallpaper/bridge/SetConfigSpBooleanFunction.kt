/*
 * Adapts receiver.setConfigSpBoolean into a two-argument function taking a String key and a
 * Boolean value.
 */
package com.misadex.ipspace.wallpaper.bridge

class SetConfigSpBooleanFunction(private val receiver: GdxJsNative) : Function2<String, Boolean, Unit> {
    override fun invoke(key: String, value: Boolean) {
        receiver.setConfigSpBoolean(key, value)
    }
}
