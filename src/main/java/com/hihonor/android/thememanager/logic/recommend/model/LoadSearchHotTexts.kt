/*
 * Fetches search hot words for a resource type and posts them to hotTexts; useType changes only on
 * a "0" result code.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.search.entity.GetSearchHotTextDataBody
import com.hihonor.android.thememanager.search.entity.HotTextList
import com.hihonor.android.thememanager.search.source.SearchProposalSource
import unnamed.LogUtil2

/**
 * @descriptio 加载泛化词
 */
internal suspend fun RecommendModel.loadSearchHotTexts(resType: Int) {
    // 资源类型93统一按-1请求
    val ResType = if (resType == 93) {
        -1
    } else resType
    val params = GetSearchHotTextDataBody(OnlineConfigData.sign(), ResType, 1)
    val source = SearchProposalSource()
    val data = source.getSearchHotTextData(params)
    LogUtil2.info(
        "RecommendModel",
        "RecommendModel data：$data + 参数：$params"
    )
    // A null response or any code other than "0" takes the else branch, so useType keeps its
    // earlier value on failure.
    if (data != null && data.resultCode == "0") {
        val wordList = data.wordList
        // On success an empty list flagged false is posted before the real word list flagged true.
        hotTexts.postValue(HotTextList(emptyList(), false))
        hotTexts.postValue(HotTextList(wordList, true))
        useType = data.useType
    } else {
        hotTexts.postValue(HotTextList(emptyList(), true))
    }
}
