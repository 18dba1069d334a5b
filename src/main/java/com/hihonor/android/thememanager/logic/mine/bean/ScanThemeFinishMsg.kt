/*
 * Wraps one mutable Boolean result; data-class equality compares only that flag.
 */
package com.hihonor.android.thememanager.logic.mine.bean

data class ScanThemeFinishMsg(var scanResult: Boolean)
