package com.hihonor.android.thememanager.logic.page.mate

import com.hihonor.android.arch.room.mate.AD

/**
 * An ad row chosen for display with the bytes of its preview picture, as read from the ad tables
 * (splash slot, recommend dialog and floating "move" slots).
 */
class ADData(val ad: AD, val pic: ByteArray)
