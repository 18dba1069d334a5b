/*
 * RecommendMsg subtype carrying a mutable SlotList list plus an isRefresh flag.
 */
package com.hihonor.android.thememanager.logic.recommend.mate

import com.hihonor.android.thememanager.hitop.mate.SlotList

class RecommendListMsg(
    val list: MutableList<SlotList>,
    val isRefresh: Boolean
) : RecommendMsg()
