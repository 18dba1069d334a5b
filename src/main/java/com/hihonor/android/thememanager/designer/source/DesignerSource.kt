/*
 * Fetches designer data over the network on the IO dispatcher and turns any thrown error into a
 * log line and a null result, so callers only need a null check.
 */
package com.hihonor.android.thememanager.designer.source

import com.hihonor.android.thememanager.designer.api.DesignerApi
import com.hihonor.android.thememanager.designer.data.Designer
import com.hihonor.android.thememanager.designer.data.DesignerByRes
import com.hihonor.android.thememanager.designer.data.DesignerRequest
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ErrorLogger

class DesignerSource {

    /**
     * Each read of this property calls RetrofitClient.create again; this class keeps no cached
     * instance.
     */
    private val api: DesignerApi
        get() = RetrofitClient.create(DesignerApi::class.java)

    suspend fun getBasicInfo(data: DesignerRequest): Designer? {
        return withContext(Dispatchers.IO) {
            try {
                api.getBasicInfo(data)
            } catch (e: Throwable) {
                // Catching Throwable means network, parsing and coroutine cancellation errors all
                // end here and yield null instead of propagating.
                ErrorLogger.logError("netDispose - ", Designer::class.simpleName, " - ", e.message)
                null
            }
        }
    }
    suspend fun getDesignerInfo(data: DesignerByRes): Designer? {
        return withContext(Dispatchers.IO) {
            try {
                api.getDesignerInfo(data)
            } catch (e: Throwable) {
                ErrorLogger.logError("netDispose - ", Designer::class.simpleName, " - ", e.message)
                null
            }
        }
    }
}
