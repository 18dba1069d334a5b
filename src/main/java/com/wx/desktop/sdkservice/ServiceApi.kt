package com.wx.desktop.sdkservice

private const val TAG = "SdkApi"

private const val PENDANT_FOLDER_NAME = "Pendant"
private const val WALLPAPER_FOLDER_NAME = "wallpaper"
