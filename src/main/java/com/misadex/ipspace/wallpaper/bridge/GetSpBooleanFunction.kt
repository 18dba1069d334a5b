/*
 * Adapts receiver.getSpBoolean into a String-to-Boolean function, returning its result directly.
 */
package com.misadex.ipspace.wallpaper.bridge

class GetSpBooleanFunction(private val receiver: GdxJsNative) : Function1<String, Boolean> {
    override fun invoke(key: String): Boolean {
        return receiver.getSpBoolean(key)
    }
}
