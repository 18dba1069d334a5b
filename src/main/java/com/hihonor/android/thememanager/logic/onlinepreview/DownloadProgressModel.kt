/*
 * A view model that holds a single mutable download progress value.
 */
package com.hihonor.android.thememanager.logic.onlinepreview

import androidx.lifecycle.ViewModel

class DownloadProgressModel : ViewModel() {
    var progess = 0
}
