/*
 * Adapts receiver.spContainKey into a String-to-Boolean function, returning its result for the
 * key.
 */
package com.misadex.ipspace.wallpaper.bridge

class SpContainKeyFunction(private val receiver: GdxJsNative) : Function1<String, Boolean> {
    override fun invoke(key: String): Boolean {
        return receiver.spContainKey(key)
    }
}
