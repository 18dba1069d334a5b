package com.hihonor.android.thememanager.logic.link.source

import android.content.Context

import com.hihonor.android.thememanager.app.ThemeManagerApp

private const val TAG = "LinkModel"

internal fun getContext(): Context {
    return ThemeManagerApp.getApp()
}
