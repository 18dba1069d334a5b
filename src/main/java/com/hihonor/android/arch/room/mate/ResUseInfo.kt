/*
 * Room table res_use_info holds one row per userId and resControlType pair, with hitopIdList kept
 * as a ResObj.
 */
package com.hihonor.android.arch.room.mate

import androidx.room.Entity

@Entity(
    primaryKeys = ["userId", "resControlType"],
    tableName = "res_use_info"
)
data class ResUseInfo(
    val userId: String,
    val hitopId: String? = null,
    val resControlType: String,
    val hitopIdList: ResObj? = null
)
