/*
 * Adapts receiver.setSpString into a (String, String) function, forwarding key and value
 * unchanged.
 */
package com.misadex.ipspace.wallpaper.bridge

class SetSpStringFunction(private val receiver: GdxJsNative) : Function2<String, String, Unit> {
    override fun invoke(key: String, value: String) {
        receiver.setSpString(key, value)
    }
}
