/*
 * Fetches hot search keywords for a resource type and publishes them through the model's hotTexts
 * live data. The request body is built from a fresh online-config signature, the mapped tab type
 * and a fixed 1. When the result code is "0", the response's word list, tab type and useType are
 * applied; any other outcome posts an empty list.
 */
package com.hihonor.android.thememanager

import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.search.entity.BackgroundKeywordResponse
import com.hihonor.android.thememanager.search.entity.GetSearchHotTextDataBody
import com.hihonor.android.thememanager.search.entity.HotTextList
import com.hihonor.android.thememanager.search.source.SearchProposalSource

import unnamed.LogUtil

suspend fun HwThemeManagerModel.getSearchHotTextData(resType: Int) {
    // Resource type 93 is requested as -1
    val localTabType = when {
        resType == 93 -> -1
        else -> resType
    }
    val data = OnlineConfigData.sign().let {
        GetSearchHotTextDataBody(
            it,
            localTabType,
            1
        )
    }
    val getSearchHotTextData: BackgroundKeywordResponse? = SearchProposalSource().getSearchHotTextData(data)
    LogUtil.info("HwThemeManagerModel", "HwThemeManagerModel data：$getSearchHotTextData + 参数：$data")

    // A null response fails this check through the safe call, so it takes the empty-list branch.
    if (getSearchHotTextData?.resultCode == "0") {
        val wordList = getSearchHotTextData.wordList
        // The empty list with state false goes out before the real list with state true, and both
        // carry the response's tab type.
        hotTexts.postValue(HotTextList(emptyList(), state = false, getSearchHotTextData.tabType))
        hotTexts.postValue(HotTextList(wordList, state = true, getSearchHotTextData.tabType))
        useType = getSearchHotTextData.useType
    } else {
        // On failure the state is still true and no tab type is passed.
        hotTexts.postValue(HotTextList(emptyList(), true))
    }
}
