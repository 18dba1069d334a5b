/*
 * Fetches search ad configuration over the network through two entry points. The suspend call
 * returns the result, or null on failure. The other call returns at once and later posts an entry
 * to adResultLiveData, tagged with the caller's resType. Both pass the same network cache mode to
 * the API.
 */
package com.hihonor.android.thememanager.search.source

import androidx.lifecycle.MutableLiveData
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.search.api.GetSearchAdConfigApi
import com.hihonor.android.thememanager.search.entity.ADResult
import com.hihonor.android.thememanager.search.entity.RequestADSynthesis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdResultEntry
import unnamed.ErrorLog
import unnamed.LogUtil

class SearchAdSource {
    private val TAG = "SearchAdSource"
    /**
     * SupervisorJob keeps one failed launch from cancelling other coroutines started on this
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private fun getApi() = RetrofitClient.create(GetSearchAdConfigApi::class.java)

    suspend fun queryMultipleRes(data: RequestADSynthesis): ADResult? = withContext(Dispatchers.IO) {
        try {
            val result = getApi().querySearchAdConfig(data, Const.Cache.NET)
            LogUtil.debug(TAG, "queryMultipleRes result: $result")
            result
        } catch (e: Throwable) {
            ErrorLog.log("netDispose - ", ADResult::class.simpleName, " - ", e.message)
            null
        }
    }

    fun queryMultipleResJava(
        resType: Int,
        data: RequestADSynthesis,
    ) {
        // Work runs on the IO dispatcher even though the scope defaults to Main; postValue then
        // hands the entry to LiveData observers on the main thread.
        scope.launch(Dispatchers.IO) {

            // Any failure becomes a null result, so observers still receive an entry carrying
            // resType and can tell which request finished.
            val result = runCatching {
                getApi().querySearchAdConfig(data, Const.Cache.NET)
            }.getOrNull()

            adResultLiveData.postValue(AdResultEntry(resType, result))
        }
    }

    val adResultLiveData = MutableLiveData<AdResultEntry>()
}
