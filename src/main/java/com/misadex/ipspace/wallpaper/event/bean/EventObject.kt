/*
 * Carries an event flag, its JSON text and an arbitrary payload object.
 */
package com.misadex.ipspace.wallpaper.event.bean

import kotlin.jvm.JvmField

class EventObject {
    lateinit var eventFlag: String

    @JvmField
    var jsonData: String? = ""

    @JvmField
    var eventData: Any? = null
}
