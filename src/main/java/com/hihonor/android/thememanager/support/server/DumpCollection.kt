/*
 * Keeps DumpObj instances registered while ServerManager's debug flag is on, and builds a list of
 * their DumpInfo on request.
 */
package com.hihonor.android.thememanager.support.server

import java.util.WeakHashMap

object DumpCollection {
    private val ENABLE_DUMP = ServerManager.ENABLE_DEBUG

    /**
     * Weak keys let registered objects still be garbage-collected; the null values only act as
     * placeholders.
     */
    private val dumpObjList = WeakHashMap<DumpObj, Any?>()

    fun add(obj: DumpObj) {
        if (ENABLE_DUMP) {
            dumpObjList[obj] = null
        }
    }

    fun dump(): MutableList<DumpInfo> = mutableListOf<DumpInfo>().apply {
        dumpObjList.forEach { add(it.key.dump()) }
    }
}
