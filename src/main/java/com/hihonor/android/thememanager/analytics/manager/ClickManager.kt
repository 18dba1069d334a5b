/*
 * Holds an explicitly set VIP click value. Until it is cleared, this value takes precedence over
 * PageTracker's current click.
 */
package com.hihonor.android.thememanager.analytics.manager

import unnamed.PageTracker

object ClickManager {

    private var vipClick: String? = null

    fun generateVipClick(vipClick: String?) {
        this.vipClick = vipClick
    }

    fun findVipClick(): String? {
        return vipClick ?: PageTracker.getInstance().click
    }

    fun clearVipClick() {
        vipClick = null
    }
}
