package com.wx.desktop.sdkservice

private const val TAG = "SdkApi"

private const val PENDANT_FOLDER_NAME = "Pendant"
private const val WALLPAPER_FOLDER_NAME = "wallpaper"

/**
 * The SDK's call() API for other apps: ServiceProvider hands each ContentResolver.call method name
 * to ServiceApiFacade, which invokes the member of that name here with (callingPkg, args).
 */
object ServiceApi
