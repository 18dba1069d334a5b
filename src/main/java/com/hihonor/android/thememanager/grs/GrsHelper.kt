/*
 * Resolves the server country and region group the app runs under, and looks up service URLs by
 * tag. initGrs builds a new GrsData for the chosen country, derives the China flags and the region
 * group, and records whether the group changed. It must run before getGrsUrl can use the network
 * client or the server country. Region and URL lookups use the GRS network client only when the
 * "local_need_stop_net" preference is false. Otherwise, or when the network gives nothing, they
 * fall back to the bundled JSON route config, which is parsed once and cached. Shared state lives
 * in this singleton, and initGrs rewrites it under the object's lock.
 */
package com.hihonor.android.thememanager.grs

import android.content.Context
import android.text.TextUtils

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.framework.network.grs.GrsBaseInfo
import com.hihonor.framework.network.grs.IQueryUrlCallBack

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import unnamed.CollectionUtils
import unnamed.CommonHelper
import unnamed.MiscHelper
import unnamed.LogUtil2
import unnamed.AppInfoProvider2
import unnamed.ValueLogger
import unnamed.PreferenceUtils
import unnamed.ErrorLogger4
import unnamed.CodeLogger

object GrsHelper {
    /**
     * Tags accepted by getGrsUrl; getLocalGrsUrlByLocal maps each of these five to one address
     * field, and any other tag gives an empty local result.
     */
    const val ANALYTICS_SERVICE_TAG = "AnalyticsUrl"
    const val MAIN_SERVICE_TAG = "BASEURL"
    const val AMS_SDK_TAG = "AMS＿SDK_URL"
    const val TING_YUN_NEW = "TING_YUN_NEW"
    const val TING_YUN = "TING_YUN"
    private const val DEFAULT_GRS_CONFIG = "grs_app_global_route_config.json"
    private const val TAG = "GrsHelper"

    /**
     * Set false while initGrs rebuilds state and true once it finishes; volatile so readers on
     * other threads see the latest value without taking the lock.
     */
    @Volatile
    var isGrsInited = false
        private set
    /**
     * Replaced by each full initGrs run; while it is null, network lookups are skipped and
     * country-based lookups receive a null country.
     */
    private var mGrsData: GrsData? = null
    /**
     * Parsed route config from the assets file, filled lazily by getLocalGrsBean and kept for the
     * life of the process once parsing succeeds.
     */
    private var mLocalGrsBean: GrsBean? = null

    /**
     * Device issue country from the last initGrs, or an empty string before the first run or when
     * the base info has none.
     */
    var issueCountry = ""
    /**
     * True when the issue country is CN, ignoring case; unlike isChina, it follows the device's
     * issue country rather than the server country.
     */
    var isChinaMachine = true
    // Callers read these as properties or through isChinaByAsk() / getAreaCountryGroup().
    @get:JvmName("isChinaByAskValue")
    var isChinaByAsk = true

    /**
     * The JvmName overrides stop these getters from clashing on the JVM with the explicit
     * isChinaByAsk() and getAreaCountryGroup() functions; the group stays AALA until initGrs
     * recomputes it.
     */
    @get:JvmName("areaCountryGroupValue")
    var areaCountryGroup: Const.AREA = Const.AREA.AALA

    fun isChinaByAsk(): Boolean = isChinaByAsk

    fun getAreaCountryGroup(): Const.AREA = areaCountryGroup

    /**
     * 是否正在进行地区变更数据的更新
     */
    var isAreaChange = false
        /**
         * Written only by initGrs and resetAreaChange; a re-init whose region group differs from
         * the previous one sets it true.
         */
        private set
    // 是否国内地区; callers read it as the property or through isChina().
    @get:JvmName("isChinaArea")
    @set:JvmName("setChinaArea")
    var isChina: Boolean = true

    @JvmStatic
    fun isChina(): Boolean = isChina

    /**
     * The whole body runs under the object's lock, including the blocking region lookup of up to
     * 2000 ms in countAreaCountryGroup, so concurrent callers wait for it; pathTag is only logged.
     */
    fun initGrs(context: Context, newServerCountry: String?, pathTag: String? = null) {
        synchronized(this) {
            val serCountry = mGrsData?.info?.serCountry
            LogUtil2.info(
                TAG,
                "initGrs -> newServerCountry=" + newServerCountry +
                    " nowSerCountry=" + serCountry + " pathTag=" + pathTag
            )

            // 如果是内部切换，就不重新获取GRS信息了
            if (
                newServerCountry != null &&
                mGrsData != null &&
                serCountry == newServerCountry
            ) {
                // The country matches the loaded GrsData, so the existing client and flags are
                // kept and only the change flag is cleared; a null newServerCountry always forces
                // a rebuild.
                isAreaChange = false
                return
            }
            // Cleared before any state is replaced, so isGrsInited reads false until the new
            // country, flags and region group are all set.
            isGrsInited = false
            val grsBaseInfo = GrsBaseInfo(context)
            grsBaseInfo.appName = GRS_APP_NAME
            // A null or empty newServerCountry falls back to the base info's issue country; for
            // example, initGrs(ctx, "") on a device whose issue country is CN uses CN.
            var serverCountry: String?
            if (TextUtils.isEmpty(newServerCountry)) {
                serverCountry = grsBaseInfo.issueCountry
            } else {
                serverCountry = newServerCountry
            }
            grsBaseInfo.serCountry = serverCountry
            mGrsData = GrsData(grsBaseInfo)
            val issueCountry = mGrsData?.info?.issueCountry
            this.issueCountry = issueCountry ?: ""
            LogUtil2.info(
                TAG,
                "initGrs -> serCountry=" + mGrsData?.info?.serCountry + ", issueCountry=" + this.issueCountry
            )
            // Example: issueCountry "cn" with serCountry "FR" gives isChinaMachine true, but
            // isChina and isChinaByAsk false, because only the first uses the issue country.
            isChinaMachine = COUNTRY_CODE_CHINA.equals(this.issueCountry, ignoreCase = true)
            isChina = COUNTRY_CODE_CHINA.equals(mGrsData?.info?.serCountry, ignoreCase = true)
            isChinaByAsk = COUNTRY_CODE_CHINA.equals(mGrsData?.info?.serCountry, ignoreCase = true)
            // The previous group name is captured before countAreaCountryGroup overwrites it, so a
            // change can be detected.
            val areaTemp = areaCountryGroup.name
            // 重新获取后，重新计算AreaCountryGroup
            areaCountryGroup = countAreaCountryGroup()
            // serCountry holds the previous server country and is null on the first run, so the
            // first init leaves isAreaChange as it was; AALA then EUROPE sets it true, and AALA
            // then AALA sets it false.
            if (serCountry != null) {
                isAreaChange = !areaTemp.equals(areaCountryGroup.name, ignoreCase = true)
            }
            LogUtil2.info(
                TAG,
                "initGrs ->  isChina=$isChina,  areaCountryGroup=${areaCountryGroup.name}  isAreaChange=$isAreaChange"
            )
            isGrsInited = true
        }
    }

    /**
     * Null until initGrs has run at least once.
     */
    fun readGrsSerCountryCode(): String? {
        return mGrsData?.info?.serCountry
    }

    public fun resetAreaChange() {
        isAreaChange = false
        LogUtil2.info(TAG, "resetAreaChange ")
    }

    /**
     * Depending on isNeedStopNet, reads the group from the bundled config or asks the GRS client
     * for the "Area" value; a network result that is null, blank or timed out falls back to the
     * config.
     */
    private fun countAreaCountryGroup(): Const.AREA {
        var netArea: String? = null
        val serCountry = mGrsData?.info?.serCountry
        if (isNeedStopNet()) {
            netArea = getCountryLocationFromLocal(serCountry)
        } else {
            LogUtil2.info(TAG, ("readyGetFromNet start"))
            // The latch turns the asynchronous callback into a blocking wait, and the
            // AtomicReference carries the callback's value to this thread; a callback that arrives
            // after the timeout is ignored.
            val latch = CountDownLatch(1)
            val resultHolder = AtomicReference<String?>()
            mGrsData?.client?.ayncGetGrsUrl(
                ThemeManagerApp.getApp().packageName,
                AREAStr,
                object : IQueryUrlCallBack {
                    override fun onCallBackFail(errorCode: Int) {
                        CodeLogger.logCode(errorCode, "GRS URL request failed with error code: ", TAG)
                        resultHolder.set(null)
                        latch.countDown() // 请求失败，释放latch
                    }

                    override fun onCallBackSuccess(netAreaCallBack: String?) {
                        resultHolder.set(netAreaCallBack)
                        latch.countDown() // 请求成功，释放latch
                    }
                }
            )
            // A timeout or an interruption leaves netArea null, and the blank check below then
            // routes it to the local config.
            try {
                // 阻塞当前线程，最多等待2000毫秒
                val isCompleted = latch.await(2000, TimeUnit.MILLISECONDS)
                if (isCompleted) {
                    // 线程被释放，说明回调已完成，获取结果
                    netArea = resultHolder.get()
                } else {
                    // 超时，回调未完成，记录日志
                    LogUtil2.warn(TAG, "GRS URL request timed out after 2000 ms.")
                }
            } catch (e: Exception) {
                // 捕获可能的中断异常
                ErrorLogger4.logValue("Waiting for GRS URL request was interrupted: ", LogUtil2.printException(e), TAG)
            }
            ValueLogger.logValue("readyGetFromNet netArea = ", netArea, TAG)
            if (netArea.isNullOrBlank()) {
                netArea = getCountryLocationFromLocal(serCountry)
            }
        }
        LogUtil2.info(TAG, "AreaCountryGroup is $netArea")
        // Matches enum names exactly and case-sensitively, so "EUROPE" maps to EUROPE, while
        // "Europe", an empty result or any other name maps to AALA.
        return when {
            TextUtils.isEmpty(netArea) -> Const.AREA.AALA
            netArea == Const.AREA.CHINA.name -> Const.AREA.CHINA
            netArea == Const.AREA.EUROPE.name -> Const.AREA.EUROPE
            netArea == Const.AREA.RUSSIA.name -> Const.AREA.RUSSIA
            else -> Const.AREA.AALA
        }
    }

    /**
     * Returns the name of the config group whose country list contains serCountry, or an empty
     * string when the config is missing or no group matches; the loop does not stop at the first
     * hit, so the last matching group wins.
     */
    private fun getCountryLocationFromLocal(serCountry: String?): String {
        ValueLogger.logValue("getCountryLocationFromLocal() serCountry=", serCountry, TAG)
        val grsBean = getLocalGrsBean()
        var countryLocation = ""
        grsBean?.apply {
            val countryGroups = grsBean.countryGroups
            if (!CollectionUtils.isEmpty(countryGroups)) {
                for (countryGroupDto in countryGroups!!) {
                    val contains = countryGroupDto?.countries ?: emptyList<String>()
                    if (!CollectionUtils.isEmpty(contains) && contains.contains(serCountry)) {
                        countryLocation = countryGroupDto?.name ?: ""
                    }
                }
            }
        }
        return countryLocation
    }

    /**
     * Uses only the bundled config and never the network; it maps the same way as
     * countAreaCountryGroup, so an unknown or missing country gives AALA.
     */
    fun countAreaCountryGroupByCountry(countryCode: String?): Const.AREA {
        val netArea = getCountryLocationFromLocal(countryCode)
        return when {
            netArea == Const.AREA.CHINA.name -> Const.AREA.CHINA
            netArea == Const.AREA.EUROPE.name -> Const.AREA.EUROPE
            netArea == Const.AREA.RUSSIA.name -> Const.AREA.RUSSIA
            else -> Const.AREA.AALA
        }
    }

    private const val COUNTRY_CODE_CHINA = "CN"
    private const val GRS_APP_NAME = "HonorTheme"
    private const val AREAStr = "Area"

    /**
     * Synchronized so only one thread parses the asset at a time; if reading or parsing fails, or
     * the file is empty, the cache stays null and the next call tries again.
     */
    @Synchronized
    private fun getLocalGrsBean(): GrsBean? {
        LogUtil2.info(TAG, "getLocalGrsBean()")
        if (mLocalGrsBean == null) {
            try {
                LogUtil2.info(TAG, "getLocalGrsBean() getAssertFile")
                val configStr = FileUtil2.getAssertFileStr(DEFAULT_GRS_CONFIG)
                if (!TextUtils.isEmpty(configStr)) {
                    mLocalGrsBean = GsonUtils.fromJson(configStr, GrsBean::class.java)
                }
            } catch (e: Exception) {
                LogUtil2.error(TAG, "getLocalGrsBean() getAssertFile exception" + LogUtil2.printException(e))
            }
        }
        LogUtil2.info(TAG, "getLocalGrsBean() grsBean=$mLocalGrsBean")
        return mLocalGrsBean
    }

    /**
     * Finds the country's group name, then walks every application, custom service and serving,
     * taking the urlTag field from each address whose area equals that name; the last match wins,
     * and an unknown tag or no match returns an empty string.
     */
    private fun getLocalGrsUrlByLocal(urlTag: String, serCountry: String?): String {
        var cUrl = ""
        val grsBean = getLocalGrsBean()
        grsBean?.apply {
            val countryLocation = getCountryLocationFromLocal(serCountry)

            grsBean.applications?.forEach { application ->
                application?.customservices?.forEach { customService ->
                    customService?.servings?.forEach { serving ->
                        val address = serving?.addresses
                        if (address != null && TextUtils.equals(countryLocation, address.area)) {
                            when (urlTag) {
                                MAIN_SERVICE_TAG -> cUrl = address.getBASEURL()
                                ANALYTICS_SERVICE_TAG -> cUrl = address.analyticsUrl
                                AMS_SDK_TAG -> cUrl = address.amsSdkUrl
                                TING_YUN -> cUrl = address.tingYunUrl
                                TING_YUN_NEW -> cUrl = address.tingYunNewUrl
                            }
                        }
                    }
                }
            }
        }
        return cUrl
    }

    /**
     * @return true 不用访问网络的url
     * false 需要访问网络来获取url
     */
    private fun isNeedStopNet(): Boolean {
        // Defaults to true when the preference has never been written, so network lookups happen
        // only after it is explicitly set to false.
        val isForceGetFromLocal =
            PreferenceUtils.getBoolean(
                "local_need_stop_net",
                true
            ) // true：本地grs文件
        return isForceGetFromLocal
    }

    /**
     * 获取GRS URL
     * 依次尝试：本地环境URL、网络（未关闭网络访问时）、本地grs文件 (grs_app_global_route_config.json)
     *
     * @param urlTag        TAG
     * @return url
     */
    public fun getGrsUrl(urlTag: String): String {
        // 0、优先读取本地传递文件（如果有）
        var finalUrl: String? = AppInfoProvider2.checkLocalEnvUrl(urlTag)
        // Read once, before the lookup, for logging only, so the logged fromNet reflects the
        // preference even when a local environment URL supplies the result.
        val isFromNet = !isNeedStopNet()
        if (finalUrl.isNullOrEmpty()) {
            // 1、读取preference里面的GRS是否关闭网络访问，默认 true 不走网络（本地grs文件）
            val isNeedStopNet = isNeedStopNet()
            // 4、默认去获取网络url
            if (!isNeedStopNet) {
                // A blocking client call; it gives null when mGrsData has not been created or the
                // client returns nothing, and the lookup then falls through to the local config.
                finalUrl = mGrsData?.client?.synGetGrsUrl(ThemeManagerApp.getApp().packageName, urlTag)
                MiscHelper.logBoolean(
                    CommonHelper.buildWithBoolean("synGetGrsUrl ->  urlTag:", urlTag, ", fromNet:", ", finalUrl_is_null?:", isFromNet),
                    finalUrl == null,
                    TAG,
                )
            }
            // 6、如果从网络没取到或没取网络，取本地
            if (finalUrl.isNullOrEmpty()) {
                // Example: serCountry FR with MAIN_SERVICE_TAG returns the BASEURL of the address
                // whose area equals FR's group name in the config, or an empty string if there is
                // none.
                val serCountry = mGrsData?.info?.serCountry
                finalUrl = getLocalGrsUrlByLocal(urlTag, serCountry)
            }
        }
        MiscHelper.logBoolean(
            CommonHelper.buildWithBoolean("getGrsUrl ->  urlTag:", urlTag, ", fromNet:", ", finalUrl_is_null?:", isFromNet),
            finalUrl == null,
            TAG,
        )
        // Gives an empty string rather than null when no stage finds a URL.
        return finalUrl ?: ""
    }
}
