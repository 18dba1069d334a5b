package com.hihonor.android.thememanager.logic.web.model

/**
 * Log tag for this file only; being private, it does not clash with same-named tags elsewhere.
 */
private const val TAG = "JsVideoModel"
