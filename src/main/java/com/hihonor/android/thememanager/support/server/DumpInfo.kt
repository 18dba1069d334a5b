/*
 * Pairs a tag with an arbitrary message; each DumpObj's dump() returns one.
 */
package com.hihonor.android.thememanager.support.server

data class DumpInfo(val tag: String, val message: Any)
