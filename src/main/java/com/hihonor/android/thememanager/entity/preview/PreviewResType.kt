/*
 * Lists the kinds of preview a PreviewView can show.
 */
package com.hihonor.android.thememanager.entity.preview

enum class PreviewResType {
    video,
    space_photo,
    image
}
