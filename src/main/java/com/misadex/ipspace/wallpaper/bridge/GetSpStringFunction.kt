/*
 * Adapts receiver.getSpString into a String-to-String function, forwarding the key unchanged.
 */
package com.misadex.ipspace.wallpaper.bridge

class GetSpStringFunction(private val receiver: GdxJsNative) : Function1<String, String> {
    override fun invoke(key: String): String {
        return receiver.getSpString(key)
    }
}
