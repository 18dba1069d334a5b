/*
 * Holds one TrainWork entry mapped by Gson from capitalized keys: a work name and page, two drop
 * item ID and count pairs, sick, hungry and sad reduce counts, a foot dust position string and a
 * speed-up bubble group ID, all as mutable fields.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TrainWorkItemData(
    @SerializedName("WorkName") var workName: String,
    @SerializedName("WorkPage1") var workPage1: String,
    @SerializedName("DropItemID1") var dropItemID1: Int,
    @SerializedName("DropItemCount1") var dropItemCount1: Int,
    @SerializedName("DropItemID2") var dropItemID2: Int,
    @SerializedName("DropItemCount2") var dropItemCount2: Int,
    @SerializedName("SickReduceCount") var sickReduceCount: Int,
    @SerializedName("HungryReduceCount") var hungryReduceCount: Int,
    @SerializedName("SadReduceCount") var sadReduceCount: Int,
    @SerializedName("FootDustPos") var footDustPos: String,
    @SerializedName("SpeedUpBubbleGroupID") var speedUpBubbleGroupID: Int
) : TrainItemData()
