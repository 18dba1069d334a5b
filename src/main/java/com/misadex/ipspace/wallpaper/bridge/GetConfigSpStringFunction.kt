/*
 * Adapts receiver.getConfigSpString into a String-to-String function, passing the key unchanged.
 */
package com.misadex.ipspace.wallpaper.bridge

class GetConfigSpStringFunction(private val receiver: GdxJsNative) : Function1<String, String> {
    override fun invoke(key: String): String {
        return receiver.getConfigSpString(key)
    }
}
