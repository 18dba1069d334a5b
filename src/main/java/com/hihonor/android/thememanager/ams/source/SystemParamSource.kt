package com.hihonor.android.thememanager.ams.source

private const val TAG = "SystemParamSource"

/**
 * Private to this file; the online task writes its own 2000 ms limit.
 */
private const val TimeOut = 2
