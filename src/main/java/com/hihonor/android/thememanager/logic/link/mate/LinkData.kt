/*
 * Holds one deep link: its Uri, resolved target path and parsed external data.
 */
package com.hihonor.android.thememanager.logic.link.mate

import android.net.Uri

data class LinkData(var uri: Uri, var path: String, var external: ExternalData?)
