package com.wx.webview.framework.data

import android.net.Uri
import android.os.Bundle

/**
 * A route to a web page: the URI, the fragment class that shows it, the activity that hosts it,
 * extra arguments and intent flags.
 */
class RouterData(
    val uri: Uri?,
    val fragment: Class<*>?,
    val activity: Class<*>,
    val extBundle: Bundle?,
    val flag: Int
)
