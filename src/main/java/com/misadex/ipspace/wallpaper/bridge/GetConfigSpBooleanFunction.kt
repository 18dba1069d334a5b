/*
 * Adapts receiver.getConfigSpBoolean into a String-to-Boolean function, passing the key unchanged.
 */
package com.misadex.ipspace.wallpaper.bridge

class GetConfigSpBooleanFunction(private val receiver: GdxJsNative) : Function1<String, Boolean> {
    override fun invoke(key: String): Boolean {
        return receiver.getConfigSpBoolean(key)
    }
}
