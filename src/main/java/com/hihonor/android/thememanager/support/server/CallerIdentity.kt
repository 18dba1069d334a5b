/*
 * Identifies a calling app by its package name and uid.
 */
package com.hihonor.android.thememanager.support.server

data class CallerIdentity(val packageName: String, val uid: Int)
