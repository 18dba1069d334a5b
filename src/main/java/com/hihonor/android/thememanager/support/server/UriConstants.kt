/*
 * Holds the content URI templates of the theme call provider. Each public template has one %s slot
 * right after the authority, which a format call fills before the fixed path suffix.
 */
package com.hihonor.android.thememanager.support.server

/**
 * Content URI templates of ThemeCallContentProvider.
 */
object UriConstants {
    private const val AUTHORITIES = "com.hihonor.android.thememanager.ThemeCallContentProvider"

    private const val CONTENT_AUTHORITIES = "content://$AUTHORITIES"

    const val IMAGE_DOWNLOAD = "$CONTENT_AUTHORITIES/%s/image/download"

    const val RESOURCE_APPLY = "$CONTENT_AUTHORITIES/%s/resource/apply"

    const val RESOURCE_DOWNLOAD_PROGRESS = "$CONTENT_AUTHORITIES/%s/resource/download/progress"

    const val RESOURCE_DOWNLOAD_STATUS = "$CONTENT_AUTHORITIES/%s/resource/download/status"
}
