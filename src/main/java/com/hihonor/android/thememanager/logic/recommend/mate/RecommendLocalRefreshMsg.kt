/*
 * RecommendMsg subtype carrying one SlotList, which may be null.
 */
package com.hihonor.android.thememanager.logic.recommend.mate

import com.hihonor.android.thememanager.hitop.mate.SlotList

class RecommendLocalRefreshMsg(
    val slotList: SlotList?
) : RecommendMsg()
