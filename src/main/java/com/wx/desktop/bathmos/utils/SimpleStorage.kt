/*
 * Exposes a few persisted settings as properties whose reads and writes go through the
 * storageString and storageBoolean delegates.
 */
package com.wx.desktop.bathmos.utils

import androidx.annotation.Keep
import com.wx.desktop.common.bean.storageBoolean
import com.wx.desktop.common.bean.storageString

@Keep
object SimpleStorage {

    var globalThemeScenes: String? by storageString()


    var trackReferer: String? by storageString()

    var exploreDialogAlreadyShowing: Boolean? by storageBoolean(false)

    var app002Entity: String? by storageString()

}
