/*
 * Holds a file-private log tag; the file annotation fixes its JVM class name.
 */
@file:JvmName("ExternalDisplayLayoutPluginKt")

package com.hihonor.android.thememanager.welfareplugin

private const val TAG = "ExternalDisplayLayoutPlugin"
