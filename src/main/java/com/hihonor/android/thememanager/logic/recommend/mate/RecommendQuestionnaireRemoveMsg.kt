/*
 * RecommendMsg subtype whose only payload is one Int position.
 */
package com.hihonor.android.thememanager.logic.recommend.mate

class RecommendQuestionnaireRemoveMsg(
    // index 替换位置
    val newPosition: Int
) : RecommendMsg()
