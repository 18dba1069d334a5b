package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

@Keep
data class TrainWorkItemData(
    var WorkName: String,
    var WorkPage1: String,
    var DropItemID1: Int,
    var DropItemCount1: Int,
    var DropItemID2: Int,
    var DropItemCount2: Int,
    var SickReduceCount: Int,
    var HungryReduceCount: Int,
    var SadReduceCount: Int,
    var FootDustPos: String,
    var SpeedUpBubbleGroupID: Int
) : TrainItemData()
