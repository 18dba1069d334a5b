/*
 * RecommendMsg subtype that carries a single non-null SlotSort value.
 */
package com.hihonor.android.thememanager.logic.recommend.mate

import com.hihonor.android.thememanager.hitop.mate.SlotSort

class RecommendInertMsg(
    val sort: SlotSort
) : RecommendMsg()
