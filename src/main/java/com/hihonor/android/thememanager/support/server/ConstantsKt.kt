/*
 * Package names of the settings, photos, wallpaper editor and launcher apps, kept as shared
 * constants.
 */
@file:JvmName("ConstantsKt")

package com.hihonor.android.thememanager.support.server

const val PACKAGE_NAME_SETTINGS = "com.android.settings"
const val PACKAGE_NAME_PHOTOS = "com.hihonor.photos"
const val PACKAGE_NAME_PHOTOS_EDITOR = "com.hihonor.wallpapereditor"
const val PACKAGE_NAME_LAUNCHER = "com.hihonor.android.launcher"
