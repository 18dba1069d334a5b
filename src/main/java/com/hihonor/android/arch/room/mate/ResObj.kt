/*
 * Holds one optional ResourceDetail per resource kind; every slot defaults to null, and only aod
 * can be reassigned.
 */
package com.hihonor.android.arch.room.mate

data class ResObj(
    val theme: ResourceDetail? = null,
    val icon: ResourceDetail? = null,
    var aod: ResourceDetail? = null,
    val homeWallpaper: ResourceDetail? = null,
    val unlockWallpaper: ResourceDetail? = null,
    val widget: ResourceDetail? = null,
    val font: ResourceDetail? = null
)
