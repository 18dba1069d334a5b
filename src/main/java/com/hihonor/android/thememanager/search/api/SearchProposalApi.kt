/*
 * Declares three suspend POST calls that feed the search box: background hot keywords, suggestions
 * for typed text, and the hot ranking list. Each serialises its request object as the POST body.
 * Each also passes a Const.Cache value, which Retrofit attaches to the OkHttp request only as a
 * tag and never sends to the server. The calls must be made from a coroutine, and each returns its
 * parsed response type directly.
 */
package com.hihonor.android.thememanager.search.api

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.search.entity.BackgroundKeywordResponse
import com.hihonor.android.thememanager.search.entity.GetSearchHotRankListBody
import com.hihonor.android.thememanager.search.entity.GetSearchHotTextDataBody
import com.hihonor.android.thememanager.search.entity.GetSearchSuggestionBody
import com.hihonor.android.thememanager.search.entity.SearchHotRankList
import com.hihonor.android.thememanager.search.entity.SuggestionList
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface SearchProposalApi {

    //获取搜索框关键词热点数据
    @POST("/themeServer/search/getBackgroundKeyword")
    suspend fun getHotTextData(@Body data: GetSearchHotTextDataBody, @Tag cache: Const.Cache): BackgroundKeywordResponse

    //获取搜索联想词
    @POST("/themeServer/search/getSearchSuggestion")
    suspend fun getSearchSuggestion(
        @Body data: GetSearchSuggestionBody, @Tag cache: Const.Cache
    ): SuggestionList

    /**
     * Fetches the hot search ranking list, with the same body plus cache tag pattern as the calls
     * above.
     */
    @POST("themeServer/search/getSearchHotRankList")
    suspend fun getSearchHotRankList(
        @Body data: GetSearchHotRankListBody, @Tag cache: Const.Cache
    ): SearchHotRankList;
}
