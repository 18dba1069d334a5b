/*
 * Kotlin file facade, named HnDeviceStateUtilsKt for Java callers, holding an application Context
 * variable and a private tag.
 */
@file:JvmName("HnDeviceStateUtilsKt")

package com.hihonor.android.thememanager.utils

import android.annotation.SuppressLint
import android.content.Context
import com.hihonor.android.thememanager.app.ThemeManagerApp

@SuppressLint("StaticFieldLeak")
var mContext : Context = ThemeManagerApp.app

private const val TAG : String = "HnDeviceStateUtils"
