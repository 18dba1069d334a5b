/*
 * Hands loading of the VIP center data to the fragment's model.
 */
package com.hihonor.android.thememanager.vip.ui

private suspend fun VipCenterFragment.fetchVipCenterData() {
    model.loadVipCenterData()
}
