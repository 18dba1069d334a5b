/*
 * Wraps three search-proposal requests: hot rank list, hot text data and suggestions. Each is a
 * suspend function that switches to the IO dispatcher and asks the API with the network-else-cache
 * mode. It returns the response body or null. Any Throwable is logged with the expected result
 * type's simple name and then swallowed. Callers therefore treat null as failure and need no try
 * block of their own.
 */
package com.hihonor.android.thememanager.search.source

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.search.api.SearchProposalApi
import com.hihonor.android.thememanager.search.entity.BackgroundKeywordResponse
import com.hihonor.android.thememanager.search.entity.GetSearchHotRankListBody
import com.hihonor.android.thememanager.search.entity.GetSearchHotTextDataBody
import com.hihonor.android.thememanager.search.entity.GetSearchSuggestionBody
import com.hihonor.android.thememanager.search.entity.SearchHotRankList
import com.hihonor.android.thememanager.search.entity.SuggestionList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ErrorLog

class SearchProposalSource {

    /**
     * create is called on every request; this class keeps no reference to an API instance between
     * calls.
     */
    private fun getApi() = RetrofitClient.create(SearchProposalApi::class.java)

    /**
     * withContext suspends the caller until the request ends, so this can be called from a
     * main-thread coroutine without blocking it.
     */
    suspend fun getSearchHotRankList(data: GetSearchHotRankListBody): SearchHotRankList? = withContext(Dispatchers.IO) {
        try {
            getApi().getSearchHotRankList(data, Const.Cache.NET_ELSE_CACHE)
        } catch (e: Throwable) {
            ErrorLog.log("netDispose - ", SearchHotRankList::class.simpleName, " - ", e.message)
            null
        }
    }

    suspend fun getSearchHotTextData(data: GetSearchHotTextDataBody): BackgroundKeywordResponse? = withContext(Dispatchers.IO) {
        try {
            getApi().getHotTextData(data, Const.Cache.NET_ELSE_CACHE)
        } catch (e: Throwable) {
            ErrorLog.log("netDispose - ", BackgroundKeywordResponse::class.simpleName, " - ", e.message)
            null
        }
    }

    /**
     * Same pattern as the two calls above, applied to the suggestion endpoint; a failure yields
     * null rather than an empty list.
     */
    suspend fun getSearchSuggestion(data: GetSearchSuggestionBody): SuggestionList? = withContext(Dispatchers.IO) {
        try {
            getApi().getSearchSuggestion(data, Const.Cache.NET_ELSE_CACHE)
        } catch (e: Throwable) {
            ErrorLog.log("netDispose - ", SuggestionList::class.simpleName, " - ", e.message)
            null
        }
    }
}
