/*
 * Contract for objects that report their state to DumpCollection as DumpInfo.
 */
package com.hihonor.android.thememanager.support.server

interface DumpObj {
    fun dump(): DumpInfo
}
