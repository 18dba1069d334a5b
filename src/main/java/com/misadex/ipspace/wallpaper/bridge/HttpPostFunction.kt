/*
 * Wraps receiver.httpPost as a four-String function returning Unit, forwarding p1 through p4 in
 * the same order.
 */
package com.misadex.ipspace.wallpaper.bridge

class HttpPostFunction(private val receiver: GdxJsNative) : Function4<String, String, String, String, Unit> {
    override fun invoke(p1: String, p2: String, p3: String, p4: String) {
        receiver.httpPost(p1, p2, p3, p4)
    }
}
