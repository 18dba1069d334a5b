package com.hihonor.android.thememanager.logic.link.model

/**
 * File-private, so the extension files repeat the literal "LinkModel".
 */
private const val TAG = "LinkModel"
