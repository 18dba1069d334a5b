package com.hihonor.android.thememanager.logic.recommend.mate

/***
 * 刷新可见位置卡片数据
 */
class RecommendQuestionnaireMsg(
    val start: Int,
    val end: Int,
    val flowTitleIsVisible: Boolean
) : RecommendMsg()
