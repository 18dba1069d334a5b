/*
 * Immutable record of three integer values with equality and copy support.
 */
package com.hihonor.android.thememanager.common

data class MagzineStringInfo(val unlockTitleId: Int, val magzineContent: Int, val unlockNameId: Int)
