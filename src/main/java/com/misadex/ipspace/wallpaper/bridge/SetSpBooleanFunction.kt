/*
 * Adapts receiver.setSpBoolean into a (String, Boolean) function, forwarding key and value
 * unchanged.
 */
package com.misadex.ipspace.wallpaper.bridge

class SetSpBooleanFunction(private val receiver: GdxJsNative) : Function2<String, Boolean, Unit> {
    override fun invoke(key: String, value: Boolean) {
        receiver.setSpBoolean(key, value)
    }
}
