/*
 * Forwards a URI to AppDeeplinkHelper's third-party page handling.
 */
package com.hihonor.android.thememanager.logic.link

import android.net.Uri

internal object ToOtherPartyAction {
    suspend fun run(uri: Uri) {
        AppDeeplinkHelper.toOtherAppPageOfFeiBao(uri)
    }
}
