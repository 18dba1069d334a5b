/*
 * Fetches magazine picture details, channel picture lists and channel tabs from a Retrofit
 * service. Each request carries the same sign, device name, language and country fields. Each
 * suspend method builds its request and calls the service, and failures other than cancellation
 * come back as null. Then the picture-list method drops incomplete pictures and returns null when
 * none remain. The tab method puts an "All" channel first when the response holds pictures. The
 * methods share no state and need no call order.
 */
package com.hihonor.android.thememanager.magazine.repository

import com.hihonor.android.arch.box.language.LocaleUtil
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.http.retrofit.RetrofitClient
import com.hihonor.android.thememanager.magazine.repository.net.MagazineApiService
import com.hihonor.android.thememanager.magazine.repository.net.request.MagazineDetailRequest
import com.hihonor.android.thememanager.magazine.repository.net.request.MagazineTabListRequest
import com.hihonor.android.thememanager.magazine.repository.net.response.MagazineChannelBean
import com.hihonor.android.thememanager.magazine.repository.net.response.MagazineDetailBean
import com.hihonor.android.thememanager.magazine.repository.net.response.MagazinePictureBean
import com.hihonor.android.thememanager.magazine.repository.net.response.MagazineTabListBean
import kotlin.coroutines.cancellation.CancellationException
import unnamed.LogUtil2
import unnamed.MobileInfo
import unnamed.ErrorLogger

/**
 * 刊物数据仓库
 */
class MagazineRepository {

    companion object {
        private const val TAG = "MagazineRepository"
    }

    /**
     * Asks RetrofitClient for the service on every call, since this class keeps no instance in a
     * field.
     */
    private fun getApi(): MagazineApiService = RetrofitClient.create(MagazineApiService::class.java)

    suspend fun getMagazineDetailInfo(imageId: String, channelType: String): MagazineDetailBean? {
        val request = MagazineDetailRequest().apply {
            this.sign = OnlineConfigData.sign()
            this.imageId = imageId
            this.channelType = channelType
            this.deviceType = MobileInfo.getDeviceName()
            this.language = LocaleUtil.getLang(ThemeManagerApp.app)
            this.country = MobileInfo.getAccountIsoCodeOrIsoCode()
        }

        // Any thrown error other than cancellation is logged with its message and turned into
        // null; cancellation is passed on to the caller.
        return try {
            getApi().getMagazineDetailInfo(request, Const.Cache.NET)
        } catch (e: CancellationException) {
            throw e
        } catch (t:Throwable){
            ErrorLogger.logError("netDispose - ", MagazineDetailBean::class.simpleName, " - ", t.message)
            null
        }
    }

    /**
     * Returns null when the request fails, when the response has no pictures, or when no picture
     * passes the filter. Callers cannot tell these cases apart.
     */
    suspend fun getMagazinePictureInfoList(channelType: String, cursor: Int): MagazineTabListBean? {
        // Carries the same common fields as the tab request, plus channelType and cursor, which
        // are passed through unchanged.
        val request = MagazineTabListRequest(
            sign = OnlineConfigData.sign(),
            country = MobileInfo.getAccountIsoCodeOrIsoCode(),
            language = LocaleUtil.getLang(ThemeManagerApp.app),
            deviceType = MobileInfo.getDeviceName(),
            channelType = channelType,
            cursor = cursor
        )

        val result = try {
            getApi().getMagazineTabListInfo(request, Const.Cache.NET)
        } catch (e: CancellationException) {
            throw e
        } catch (t:Throwable){
            ErrorLogger.logError("netDispose - ", MagazineTabListBean::class.simpleName, " - ", t.message)
            null
        }
        // Keep only pictures whose display fields are all filled in
        result?.pictureInfos?.takeIf { it.isNotEmpty() }?.apply {
            // Example: of three pictures, one with an empty supplier leaves two. If all three lack
            // a field, the list ends up empty.
            val tmpList = mutableListOf<MagazinePictureBean>()
            this.forEach {
                if (!it.description.isNullOrEmpty()
                        && !it.title.isNullOrEmpty() && !it.supplier.isNullOrEmpty()
                        && !it.contentUrl.isNullOrEmpty()) {
                        tmpList.add(it)
                }
            }
            // The filtered list replaces the response's own list, so the check on the return line
            // sees only complete pictures.
            result.pictureInfos =  tmpList
        }
        // The logged result shows the list after filtering, not the raw response.
        LogUtil2.info(TAG, "getMagazinePictureInfoList --- result:$result")
        return result?.takeIf { !it.pictureInfos.isNullOrEmpty() }
    }

    suspend fun getMagazineTabListInfo(): MagazineTabListBean? {
        // Leaves channelType and cursor at the constructor's defaults.
        val request = MagazineTabListRequest(
            sign = OnlineConfigData.sign(),
            country = MobileInfo.getAccountIsoCodeOrIsoCode(),
            language = LocaleUtil.getLang(ThemeManagerApp.app),
            deviceType = MobileInfo.getDeviceName()
        )

        val result = try {
            getApi().getMagazineTabListInfo(request, Const.Cache.NET)
        } catch (e: CancellationException) {
            throw e
        } catch (t:Throwable){
            ErrorLogger.logError("netDispose - ", MagazineTabListBean::class.simpleName, " - ", t.message)
            null
        }
        // The "All" entry is added only when the response holds at least one picture. If channels
        // is null, nothing is added and the result is still returned.
        if (result?.pictureInfos?.takeIf { it.isNotEmpty() } != null) {
            result.channels?.add(0, MagazineChannelBean("All", "", "", "", "", ""))
        }
        return result
    }
}
