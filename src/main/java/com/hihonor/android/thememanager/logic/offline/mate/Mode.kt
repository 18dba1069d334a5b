/*
 * Connectivity states that OfflineModel publishes and OfflineAC renders.
 */
package com.hihonor.android.thememanager.logic.offline.mate

enum class Mode {
    LOCAL,
    NET_ERROR,
    NET_CHECK,
    NET_OK
}
