/*
 * Wraps receiver.httpGet as a three-String function returning Unit, forwarding p1, p2, p3 in
 * order.
 */
package com.misadex.ipspace.wallpaper.bridge

class HttpGetFunction(private val receiver: GdxJsNative) : Function3<String, String, String, Unit> {
    override fun invoke(p1: String, p2: String, p3: String) {
        receiver.httpGet(p1, p2, p3)
    }
}
