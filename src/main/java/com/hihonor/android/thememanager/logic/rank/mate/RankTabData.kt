/*
 * Holds one tab's ranking sections, two flags and a version counter.
 */
package com.hihonor.android.thememanager.logic.rank.mate

class RankTabData {
    private var version = 0
    val list: MutableList<RankData> = ArrayList<RankData>()
    var finish: Boolean = false
    var mark: Boolean = false

    fun checkVersion(ver: Int): Boolean {
        return ver == version
    }

    /**
     * Pre-increments and returns the new value, so any number taken earlier no longer passes
     * checkVersion.
     */
    fun versionUp(): Int {
        return ++version
    }

    /**
     * Clears the list and flags but leaves version unchanged.
     */
    fun onReset() {
        mark = false
        finish = false
        list.clear()
    }
}
