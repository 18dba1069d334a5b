/*
 * Holds one process-wide tab page value, which stays null until setTabPage is called.
 */
package com.hihonor.android.thememanager.stats

object StatsContext {
    private var mTabPage: String? = null

    fun getTabPage():String? = mTabPage

    fun setTabPage(page:String) {
        mTabPage = page
    }
}
