/*
 * RecommendMsg subtype that carries one non-null title SlotList.
 */
package com.hihonor.android.thememanager.logic.recommend.mate

import com.hihonor.android.thememanager.hitop.mate.SlotList

class RecommendFlowTitleMsg(
    val title: SlotList
) : RecommendMsg()
