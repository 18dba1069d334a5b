/*
 * Mutable holder for one magazine tab ad's image, title, content and source.
 */
package com.hihonor.android.thememanager.magazine.bean

data class MagazineTabAdItemBean(
    var image: String,
    var title: String,
    var content: String,
    var adSource: String
)
