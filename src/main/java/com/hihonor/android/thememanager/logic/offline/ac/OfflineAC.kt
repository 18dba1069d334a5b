package com.hihonor.android.thememanager.logic.offline.ac

/**
 * File-private key; no code outside this file can refer to it.
 */
private const val USE_MAGIC_UI = "use_magic_ui"
