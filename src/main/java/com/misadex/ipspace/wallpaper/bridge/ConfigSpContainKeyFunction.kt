/*
 * Adapts receiver.configSpContainKey into a one-argument String-to-Boolean function object,
 * returning its result directly.
 */
package com.misadex.ipspace.wallpaper.bridge

class ConfigSpContainKeyFunction(private val receiver: GdxJsNative) : Function1<String, Boolean> {
    override fun invoke(key: String): Boolean {
        return receiver.configSpContainKey(key)
    }
}
