/*
 * Describes a caller by its optional identity, a version number and an optional call method name.
 */
package com.hihonor.android.thememanager.support.server

data class CallerInfo(val identity: CallerIdentity?, val version: Int, val callMethod: String? = null)
