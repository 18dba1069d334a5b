package com.wx.desktop.common.receiver

import android.content.Intent

class SimpleReceiverActionMap : MutableMap<String, (Intent) -> Unit> by HashMap() {

    /**
     * For example, "x" then handler adds an entry. Using the same action string again replaces the
     * earlier handler, as put does.
     */
    infix fun String.then(that: (Intent) -> Unit) = put(this, that)

    /**
     * This handler is not a key in the map, so it never adds an action to the filter.
     */
    var finally: ((Intent) -> Unit)? = null

    fun destroy() {
        clear()
        finally = null
    }
}
