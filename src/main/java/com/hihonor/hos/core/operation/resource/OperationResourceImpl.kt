/*
 * Wraps one operation resource delivered as a JSON string, parses it lazily into a ResourceModel,
 * and serves the model's parts through wrapper objects, app install and recall checks, permission
 * flows and event tracking. Only the raw JSON crosses a Parcel, so each side parses it again on
 * first use. The recall list drives most behaviour: each entry's type string ("0", "1", "2" or
 * other) picks the preload, updater or AGSdk app info and the check to run. Tracking and service
 * calls are sent with AppServices.instance.enqueue, and some checks block the caller for up to 200
 * ms while an IO coroutine fills a shared Ref.IntRef.
 */
package com.hihonor.hos.core.operation.resource

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.hihonor.hos.api.appdownload.callback.IDownOrRecallCallback
import com.hihonor.hos.api.operation.OperationResource
import com.hihonor.hos.api.operation.model.ResourceModel
import com.hihonor.hos.api.operation.views.model.ExposureData
import com.hihonor.hos.confusion.AppServices
import com.hihonor.hos.confusion.CardInfoWrapper
import com.hihonor.hos.confusion.CheckAppPermissionCall
import com.hihonor.hos.confusion.ExposureResultCallback
import com.hihonor.hos.confusion.HosGlobal2
import com.hihonor.hos.confusion.InstallAppTask
import com.hihonor.hos.confusion.IntResultCallback
import com.hihonor.hos.confusion.ActionRemoteResult
import com.hihonor.hos.confusion.OapCallbackLambda
import com.hihonor.hos.confusion.OperationResUtil
import com.hihonor.hos.confusion.WcsCallbackLambda
import com.hihonor.hos.utils.toJson
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import unnamed.AppFilter
import unnamed.AppInfoAdapter
import unnamed.BannerInfoWrapper
import unnamed.BaseInfoWrapper
import unnamed.BusinessInfoAdapter
import unnamed.EnqueueRequest
import unnamed.HosLogger
import unnamed.IconInfoResource
import unnamed.LaunchInfoWrapper
import unnamed.MonitorInfoWrapper
import unnamed.MoshiHolder
import unnamed.PreInstallAppManager
import unnamed.RecallListWrapper
import unnamed.ResourceModelHolder
import unnamed.map

/**
 * resourceJson is the only state this class stores itself; every getter reads from the model
 * parsed out of it, and toJsonString, tracking and service requests send it as is.
 */
class OperationResourceImpl(val resourceJson: String?) : OperationResource() {

    /**
     * Reads back the single string that writeToParcel writes, so the parcel holds nothing else and
     * the order of fields cannot drift.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    /**
     * Runs once, on the first read of resourceModel, not at construction. A null resourceJson
     * gives a null model, and every getter below then builds its wrapper from nulls.
     */
    private val resourceModelLazy = lazy {
        val resourceModel = if (resourceJson != null) {
            MoshiHolder.moshi.adapter<ResourceModel>(ResourceModelHolder().type)
                .fromJson(resourceJson)
        } else {
            null
        }
        // The pre-install collection starts as a side effect of the first model access, on an IO
        // coroutine that is not awaited, and it is given the model even when that model is null.
        MainScope().launch(Dispatchers.IO) {
            PreInstallAppCollector(resourceModel).collect()
        }
        resourceModel
    }
    val resourceModel: ResourceModel? by resourceModelLazy

    /**
     * Walks the recall list in order and returns a pair of (result code, index of the entry that
     * decided it). Installed apps and type "0" entries that are not recallable only set result and
     * move on; every other case returns at once. With an empty list the loop never runs and the
     * pair is (10000, -1). Example: [type "0" whose app is installed, type "1" not installed] sets
     * 20026 at index 0, then returns (checkDownOrRecallAbility(), 1). openAppPermission and
     * checkAppPermission use the index to pick their entry.
     */
    override fun isNeedInterceptClickEvent(): Pair<Int, Int> {
        HosLogger.logError("OperationResUtil->AppInstallAbility-> start")
        val fakePreApps = PreInstallAppManager.getFakePreApps()
        val realPreApps = PreInstallAppManager.getRealPreApps()
        val context = HosGlobal2.instance.context
        // Read once before the loop and shared by the type "0" and "1" branches; type "2" checks
        // its own ability string inside its branch.
        val isDownOrRecallSupported = OperationResUtil.hasHosManagerAbility("support_down_or_recall_app")
        // Starts at -1 and is incremented at the top of each pass, so it always equals the
        // position of the entry being checked, including after a continue.
        var index = -1
        var result = 10000
        for (recallInfo in getRecallList().getRecallList()) {
            index++
            when (recallInfo.getRecallType()) {
                "0" -> {
                    if (!isDownOrRecallSupported) {
                        HosLogger.logError("OperationResUtil->AppInstallAbility->TYPE_RECALL result:400005, idx:$index")
                        return Pair(400005, index)
                    }
                    val packageName = recallInfo.getAppInfoForPreload()?.getAppPackName()
                    // An installed app does not end the scan; a later entry can still return,
                    // otherwise the final pair carries 20026 and the last index.
                    if (AppFilter.isAppInstalled(context, packageName, null)) {
                        HosLogger.logError("OperationResUtil->AppInstallAbility->TYPE_RECALL result:20026, idx:$index")
                        result = 20026
                        continue
                    }
                    // The real pre-app list is checked before the fake one, so a package in both
                    // returns 200.
                    if (realPreApps.contains(packageName)) {
                        HosLogger.logError(
                            "OperationResUtil->AppInstallAbility->TYPE_RECALL isRealPreApps result:200, idx:$index",
                        )
                        return Pair(200, index)
                    }
                    // A package in the fake list skips the isRecallApp check and ends with result
                    // 400003, like a recall check that fails.
                    if (fakePreApps.contains(packageName)) {
                        HosLogger.logError(
                            "OperationResUtil->AppInstallAbility->TYPE_RECALL isFakePreApps result:400003, idx:$index",
                        )
                    } else {
                        if (AppFilter.isRecallApp(context, packageName)) {
                            HosLogger.logError("OperationResUtil->AppInstallAbility->TYPE_RECALL result:200, idx:$index")
                            return Pair(200, index)
                        }
                        HosLogger.logError("OperationResUtil->AppInstallAbility->TYPE_RECALL result:400003, idx:$index")
                    }
                    // Reached for both the fake pre-app case and a failed recall check; the loop
                    // then goes on to the next entry.
                    result = 400003
                }

                "1" -> {
                    if (!isDownOrRecallSupported) {
                        HosLogger.logError(
                            "OperationResUtil->AppInstallAbility->TYPE_DOWNLOAD result:400005, idx:$index",
                        )
                        return Pair(400005, index)
                    }
                    val packageName = recallInfo.getAppInfoForUpdater()?.getAppPackName()
                    if (AppFilter.isAppInstalled(context, packageName, null)) {
                        HosLogger.logError(
                            "OperationResUtil->AppInstallAbility->TYPE_DOWNLOAD result:20026, idx:$index",
                        )
                        result = 20026
                        continue
                    }
                    val downloadAbility = OperationResUtil.checkDownOrRecallAbility()
                    HosLogger.logError(
                        "OperationResUtil->AppInstallAbility->TYPE_DOWNLOAD result:$downloadAbility, idx:$index",
                    )
                    return Pair(downloadAbility, index)
                }

                "2" -> {
                    if (!OperationResUtil.hasHosManagerAbility("support_honor_app_market_download_app")) {
                        HosLogger.logError(
                            "OperationResUtil->AppInstallAbility->DOWNLOAD_APP_MARKET result:400005, idx:$index",
                        )
                        return Pair(400005, index)
                    }
                    val packageName = recallInfo.getAppInfoForAGSdk()?.getAppPackName()
                    if (AppFilter.isAppInstalled(context, packageName, null)) {
                        HosLogger.logError(
                            "OperationResUtil->AppInstallAbility->DOWNLOAD_APP_MARKET result:20026, idx:$index",
                        )
                        result = 20026
                        continue
                    }
                    val marketAbility = OperationResUtil.checkAppMarketInstalled()
                    HosLogger.logError(
                        "OperationResUtil->AppInstallAbility->DOWNLOAD_APP_MARKET result:$marketAbility, idx:$index",
                    )
                    return Pair(marketAbility, index)
                }

                else -> {
                    // Ask the service side and wait a short time for its answer
                    val callbackLatch = CountDownLatch(1)
                    // startTime and the latch are handed to InstallAppTask together with
                    // resultRef, which is the only channel for its answer.
                    val startTime = System.currentTimeMillis()
                    val resultRef = Ref.IntRef()
                    // This is the value returned if nothing writes resultRef before the wait ends.
                    resultRef.element = 10000
                    MainScope().launch(Dispatchers.IO) {
                        InstallAppTask(resourceJson, resultRef, startTime, callbackLatch).run()
                    }
                    // Blocks the calling thread until the latch reaches zero or 200 ms pass. The
                    // return value of await is ignored, so whatever resultRef holds at that moment
                    // is returned either way.
                    callbackLatch.await(200L, TimeUnit.MILLISECONDS)
                    val element = resultRef.element
                    HosLogger.logError(
                        "OperationResUtil->AppInstallAbility->else, params length: ${resourceJson?.length}" +
                            ", retResult:$element, type:${recallInfo.getRecallType()}, idx:$index",
                    )
                    return Pair(element, index)
                }
            }
        }
        HosLogger.logError("OperationResUtil->AppInstallAbility-> result:$result")
        return Pair(result, index)
    }

    /**
     * Writes only resourceJson; the parsed model and its pre-install side effect are rebuilt
     * lazily by the receiving side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resourceJson)
    }

    override fun toString(): String {
        return super.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Gives the updater info of the first entry with type "1", or null when there is no such entry
     * or its info is null; later type "1" entries are never seen here.
     */
    override fun getDownloadAppInfo(): IDownloadAppInfo? = getRecallList().getRecallList()
        .find { it.getRecallType() == 1.toString() }?.getAppInfoForUpdater()

    /**
     * Same lookup as getDownloadAppInfo, but for the first type "0" entry and its preload info.
     */
    override fun getRecallAppInfo(): IRecallAppInfo? = getRecallList().getRecallList()
        .find { it.getRecallType() == 0.toString() }?.getAppInfoForPreload()

    /**
     * Builds a new wrapper on each call, also over a null list when the model or its recall info
     * is missing; the getters above and the check methods all go through here.
     */
    override fun getRecallList(): IRecallList =
        RecallListWrapper(resourceModel?.recallInfo?.recallList)

    /**
     * Same as the overload below with a null package name.
     */
    override fun installAppDirectly(
        callback: IDownOrRecallCallback?,
    ) {
        OperationResUtil.directInstallApp(callback, resourceJson, null)
    }

    /**
     * Same as the overload below with a null package name.
     */
    override fun openAppDownOrRecallPage(callback: IDownOrRecallCallback?) {
        OperationResUtil.downOrRecallApp(callback, resourceJson, null)
    }

    override fun getLinkInfo(): String {
        // Re-serializes the parsed link info to JSON, so field order or formatting may differ from
        // resourceJson; a missing model or link info gives an empty string.
        return resourceModel?.linkInfo?.toJson() ?: ""
    }

    override fun getLaunchInfo(): ILaunchInfo {
        return LaunchInfoWrapper(resourceModel?.launchInfo)
    }

    override fun getCardInfo(): ICardInfo = CardInfoWrapper(resourceModel?.cardInfo)

    /**
     * Joins the top-level spaceCode with baseInfo, two separate parts of the model, in one
     * wrapper.
     */
    override fun getBaseInfo(): IBaseInfo = BaseInfoWrapper(resourceModel?.spaceCode, resourceModel?.baseInfo)

    /**
     * The banner uid is taken from baseInfo, not bannerInfo, so a missing baseInfo leaves the
     * wrapper without it even when bannerInfo exists.
     */
    override fun getBannerInfo(): IBannerInfo =
        BannerInfoWrapper(resourceModel?.baseInfo?.bannerUid, resourceModel?.bannerInfo)

    override fun getAppInfo(): IAppInfo {
        return AppInfoAdapter(resourceModel?.appInfo)
    }

    override fun getBusinessInfo(): IBusinessInfo {
        return BusinessInfoAdapter(resourceModel?.businessInfo)
    }

    override fun getMonitorInfo(): IMonitorInfo {
        return MonitorInfoWrapper(resourceModel?.monitorInfo)
    }


    override fun getIconInfo(): IIconInfo {
        return IconInfoResource(resourceModel?.iconInfo)
    }

    /**
     * Same lookup as getDownloadAppInfo, but for the first type "2" entry and its AGSdk info.
     */
    override fun getAGSdkAppInfo(): IAGSdkAppInfo? = getRecallList().getRecallList()
        .find { it.getRecallType() == 2.toString() }?.getAppInfoForAGSdk()

    override fun triggerClick(bundle: Bundle) {
        HosLogger.logInfo("OperationResource->triggerClick->not supported temporarily")
    }

    override fun isSupportClick(bundle: Bundle): Boolean {
        return false
    }

    /**
     * Copies the bundle into a map, adds the raw resource JSON, and adds the current time as
     * eventTime only when the bundle has no eventTime. The request is sent with no callback, so
     * the caller gets no result.
     */
    override fun recordClickEvent(bundle: Bundle?) {
        if (bundle != null) {
            val params = bundle.map()
            params["resource"] = toJsonString()
            if (bundle["eventTime"] == null) {
                params["eventTime"] = System.currentTimeMillis()
            }
            val paramsStr = params.toJson()
            HosLogger.logInfo("OperationResource->recordClickEvent->params:%s", paramsStr)
            AppServices.instance.enqueue(EnqueueRequest("exeClickTrack", paramsStr, null, false), true)
        } else HosLogger.logWarning("OperationResource->recordClickEvent->bundle is empty")
    }

    /**
     * Suspends until the service answers through IntResultCallback or 500 ms pass. Returns 512 at
     * once when there is no resource JSON, 289 on timeout, and otherwise the code passed back to
     * the continuation.
     */
    override suspend fun recordExposureEvent(exposureData: ExposureData): Int {
        HosLogger.logInfo("recordExposureEvent->event:%s", exposureData)
        val resultCode = try {
            withTimeout(500L) {
                // withTimeout cancels this suspension when time runs out, and the
                // TimeoutCancellationException is caught below, so a late answer is never
                // returned.
                suspendCancellableCoroutine<Int> { continuation ->
                    val resourceStr = toJsonString()
                    if (resourceStr.isNotEmpty()) {
                        val params = HashMap<String, Any>()
                        params["exposure"] = exposureData
                        params["resource"] = resourceStr
                        val request = EnqueueRequest(
                            "exeExposureTrack",
                            params.toJson(),
                            ExposureResultCallback(
                                IntResultCallback(continuation),
                            ),
                            false,
                        )
                        HosLogger.logInfo("recordExposureStartEvent->params:%s", params)
                        AppServices.instance.enqueue(request, true)
                    } else {
                        continuation.resume(512)
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            289
        }
        HosLogger.logInfo("recordExposureEvent->result:%s", resultCode)
        return resultCode
    }

    /**
     * Builds the request the same way as recordClickEvent, but under the "exeSpecialEventTrack"
     * action.
     */
    override fun recordSpecialEvent(bundle: Bundle?) {
        if (bundle != null) {
            val params = bundle.map()
            params["resource"] = toJsonString()
            if (bundle["eventTime"] == null) {
                params["eventTime"] = System.currentTimeMillis()
            }
            val paramsStr = params.toJson()
            HosLogger.logInfo("OperationResource->recordSpecialEvent->params:%s", paramsStr)
            AppServices.instance.enqueue(
                EnqueueRequest(
                    "exeSpecialEventTrack",
                    paramsStr,
                    null,
                    false,
                ),
                true,
            )
        } else HosLogger.logWarning("OperationResource->recordSpecialEvent->bundle is empty")
    }

    /**
     * Sends under the same "exeExposureTrack" action as recordExposureEvent, but with no callback,
     * so nothing waits; an empty resource JSON means nothing is sent.
     */
    override fun recordCustomExposureEvent(
        exposureData: ExposureData,
        customEventDetailJson: String?,
    ) {
        val resourceStr = toJsonString()
        if (resourceStr.isEmpty()) {
            HosLogger.logWarning("OperationResource->recordCustomExposureEvent->OptionResource is empty")
            return
        }
        val params = HashMap<String, Any>()
        params["exposure"] = exposureData
        params["resource"] = resourceStr
        // Only added when non-null, so the request then has no "customData" key instead of a null
        // value.
        customEventDetailJson?.let { params["customData"] = it }

        val request = EnqueueRequest(
            "exeExposureTrack",
            params.toJson(),
            null,
            false,
        )
        HosLogger.logError("OperationResource->recordCustomExposureEvent->params:%s", params)
        AppServices.instance.enqueue(request, true)
    }

    override fun toJsonString(): String {
        // A null resourceJson becomes an empty string; the tracking methods treat that empty
        // string as "no resource".
        return resourceJson ?: ""
    }

    override fun destroy() {
        HosLogger.logError("OperationResource->destroy")
    }

    override fun dislike(dislikeReason: DislikeReason) {
        HosLogger.logInfo("OperationResource->dislike->not supported temporarily")
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OperationResourceImpl> {
            override fun createFromParcel(parcel: Parcel) = OperationResourceImpl(parcel)

            override fun newArray(size: Int): Array<OperationResourceImpl?> = arrayOfNulls(size)
        }
    }

    /**
     * Runs the full isNeedInterceptClickEvent scan, which may block up to 200 ms, only to learn
     * which entry decided it. An index of -1 or one past the list makes getOrNull give null, which
     * ends in the -2 branch, as does a type "2" entry. Every branch reports through callback, and
     * a null callback just drops the result.
     */
    override fun openAppPermission(callback: IDownOrRecallCallback?) {
        val permissionData = isNeedInterceptClickEvent()
        val recallInfo = getRecallList().getRecallList().getOrNull(permissionData.second)
        when (recallInfo?.getRecallType()) {
            0.toString() -> {
                callback?.onResult(-3, "IS_NOT_DOWN_APP", null)
            }

            1.toString() -> {
                val url = recallInfo?.getAppInfoForUpdater()?.getPermissionsUrl()
                if (!url.isNullOrEmpty() && url.startsWith("https://")) {
                    try {
                        val intent =
                            android.content.Intent(
                                android.content.Intent.ACTION_VIEW,
                                android.net.Uri.parse(url),
                            )
                        // NEW_TASK is needed because the global context need not be an Activity,
                        // and Android requires this flag to start an activity from a non-Activity
                        // context.
                        intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                        HosGlobal2.instance.context?.startActivity(intent)
                        callback?.onResult(200, "IS_OK", null)
                    } catch (e: Exception) {
                        HosLogger.logInfo("openAppPermission->Url loading failed: $e")
                        callback?.onResult(-6, "IS_OPEN_APP_PERMISSION_FAILED", null)
                    }
                } else {
                    val permissionList = recallInfo?.getAppInfoForUpdater()?.getPermissions()
                    if (!permissionList.isNullOrEmpty()) {
                        // Permissions go to the service as one string joined with "**_**", e.g.
                        // ["A", "B"] becomes "A**_**B"; the service's answer comes back through
                        // OapCallbackLambda.
                        val permissions = permissionList.joinToString("**_**")
                        AppServices.instance.enqueue(
                            EnqueueRequest(
                                "exeSfOpenAppPermission",
                                permissions,
                                ActionRemoteResult(OapCallbackLambda(callback)),
                                false,
                            ),
                            true,
                        )
                    } else {
                        HosLogger.logError("CAP-> openAppPermission permissions is null")
                        callback?.onResult(-4, "IS_PERMISSION_NULL", null)
                    }
                }
            }

            else -> {
                callback?.onResult(-2, "IS_DOWN_APP_NULL", null)
            }
        }
    }

    /**
     * Returns the first landing page URL the list yields. A type "0" entry counts only if its
     * package maps to true in moduleSupportedMap. The first type "1" entry always returns, even
     * with a null URL, which ends the search. Other types are skipped.
     */
    override fun getInstallAppH5(): String? {
        getRecallList().getRecallList().forEach { recallInfo ->
            when (recallInfo.getRecallType()) {
                0.toString() -> {
                    if ((PreInstallAppManager.moduleSupportedMap[recallInfo.getAppInfoForPreload()?.getAppPackName()] == true)) {
                        return recallInfo.getAppInfoForPreload()?.getLandingPageUrl()
                    }
                }

                1.toString() -> {
                    return recallInfo.getAppInfoForUpdater()?.getLandingPageUrl()
                }
            }
        }
        return null
    }

    /**
     * Mirrors openAppPermission but returns a code instead of acting: -3 for a recall entry, 200
     * for an https permissions URL, -4 with no permissions, -2 for no entry or another type. In
     * the permission-list case it blocks the caller for up to 200 ms.
     */
    override fun checkAppPermission(): Int {
        val permissionData = isNeedInterceptClickEvent()
        val recallInfo = getRecallList().getRecallList().getOrNull(permissionData.second)
        when (recallInfo?.getRecallType()) {
            0.toString() -> {
                HosLogger.logError("CAP-> checkAppPermission TYPE_RECALL")
                return -3
            }

            1.toString() -> {
                val url = recallInfo?.getAppInfoForUpdater()?.getPermissionsUrl()
                if (!url.isNullOrEmpty() && url.startsWith("https://")) {
                    return 200
                } else {
                    val permissionList = recallInfo?.getAppInfoForUpdater()?.getPermissions()
                    return if (!permissionList.isNullOrEmpty()) {
                        val permissions = permissionList.joinToString("**_**")
                        val callbackLatch = CountDownLatch(1)
                        val startTime = System.currentTimeMillis()
                        val resultRef = Ref.IntRef()
                        // -1 is returned if CheckAppPermissionCall has not written resultRef when
                        // the 200 ms wait ends.
                        resultRef.element = -1
                        MainScope().launch(Dispatchers.IO) {
                            CheckAppPermissionCall(permissions, resultRef, startTime, callbackLatch).execute()
                        }
                        callbackLatch.await(
                            200L,
                            TimeUnit.MILLISECONDS,
                        )
                        resultRef.element
                    } else {
                        HosLogger.logError("CAP-> checkAppPermission permissions is null")
                        -4
                    }
                }
            }

            else -> {
                return -2
            }
        }
    }

    /**
     * Repeats the scan of isNeedInterceptClickEvent with the same codes and order but without
     * tracking the index, so a change to one scan must be made in the other too or the two will
     * give different answers for the same resource.
     */
    override fun checkAppDownOrRecallAbility(): Int {
        HosLogger.logError("OperationResUtil->AppInstallAbility-> start")
        val fakePreApps = PreInstallAppManager.getFakePreApps()
        val realPreApps = PreInstallAppManager.getRealPreApps()
        val context = HosGlobal2.instance.context
        val isDownOrRecallSupported = OperationResUtil.hasHosManagerAbility("support_down_or_recall_app")
        var result = 10000
        for (recallInfo in getRecallList().getRecallList()) {
            when (recallInfo.getRecallType()) {
                "0" -> {
                    if (!isDownOrRecallSupported) {
                        HosLogger.logError("OperationResUtil->AppInstallAbility->TYPE_RECALL result:400005")
                        return 400005
                    }
                    val packageName = recallInfo.getAppInfoForPreload()?.getAppPackName()
                    if (AppFilter.isAppInstalled(context, packageName, null)) {
                        HosLogger.logError("OperationResUtil->AppInstallAbility->TYPE_RECALL result:20026")
                        result = 20026
                        continue
                    }
                    if (realPreApps.contains(packageName)) {
                        HosLogger.logError("OperationResUtil->AppInstallAbility->TYPE_RECALL isRealPreApps result:200")
                        return 200
                    }
                    if (fakePreApps.contains(packageName)) {
                        HosLogger.logError(
                            "OperationResUtil->AppInstallAbility->TYPE_RECALL isFakePreApps result:400003",
                        )
                    } else {
                        if (AppFilter.isRecallApp(context, packageName)) {
                            HosLogger.logError("OperationResUtil->AppInstallAbility->TYPE_RECALL result:200")
                            return 200
                        }
                        HosLogger.logError("OperationResUtil->AppInstallAbility->TYPE_RECALL result:400003")
                    }
                    result = 400003
                }

                "1" -> {
                    if (!isDownOrRecallSupported) {
                        HosLogger.logError("OperationResUtil->AppInstallAbility->TYPE_DOWNLOAD result:400005")
                        return 400005
                    }
                    val packageName = recallInfo.getAppInfoForUpdater()?.getAppPackName()
                    if (AppFilter.isAppInstalled(context, packageName, null)) {
                        HosLogger.logError("OperationResUtil->AppInstallAbility->TYPE_DOWNLOAD result:20026")
                        result = 20026
                        continue
                    }
                    // result is assigned here only to be logged and returned; the loop ends at
                    // this point.
                    result = OperationResUtil.checkDownOrRecallAbility()
                    HosLogger.logError("OperationResUtil->AppInstallAbility->TYPE_DOWNLOAD result:$result")
                    return result
                }

                "2" -> {
                    if (!OperationResUtil.hasHosManagerAbility("support_honor_app_market_download_app")) {
                        HosLogger.logError("OperationResUtil->AppInstallAbility->DOWNLOAD_APP_MARKET result:400005")
                        return 400005
                    }
                    val packageName = recallInfo.getAppInfoForAGSdk()?.getAppPackName()
                    if (AppFilter.isAppInstalled(context, packageName, null)) {
                        HosLogger.logError("OperationResUtil->AppInstallAbility->DOWNLOAD_APP_MARKET result:20026")
                        result = 20026
                        continue
                    }
                    result = OperationResUtil.checkAppMarketInstalled()
                    HosLogger.logError("OperationResUtil->AppInstallAbility->DOWNLOAD_APP_MARKET result:$result")
                    return result
                }

                else -> {
                    // Ask the service side and wait a short time for its answer
                    val callbackLatch = CountDownLatch(1)
                    val startTime = System.currentTimeMillis()
                    val resultRef = Ref.IntRef()
                    resultRef.element = 10000
                    MainScope().launch(Dispatchers.IO) {
                        InstallAppTask(resourceJson, resultRef, startTime, callbackLatch).run()
                    }
                    callbackLatch.await(200L, TimeUnit.MILLISECONDS)
                    result = resultRef.element
                    HosLogger.logError(
                        "OperationResUtil->AppInstallAbility->else, params length: ${resourceJson?.length}" +
                            ", retResult:$result, type:${recallInfo.getRecallType()}",
                    )
                    return result
                }
            }
        }
        HosLogger.logError("OperationResUtil->AppInstallAbility-> result:$result")
        return result
    }

    /**
     * Three outcomes: 400005 when the pull ability is not supported, otherwise 200 or 1003
     * depending on whether the fixed package is installed.
     */
    override fun checkWeChatPullAbility(): Int {
        val checkWeChatResult = if (OperationResUtil.isWeChatPullAbilitySupported()) {
            if (AppFilter.isAppInstalled(HosGlobal2.instance.context, "com.tencent.mm", null)) {
                200
            } else {
                1003
            }
        } else {
            400005
        }
        HosLogger.logError(
            "OperationResUtil-> checkWCPAbility-> result:$checkWeChatResult",
        )
        return checkWeChatResult
    }

    /**
     * Sends the whole resource JSON, not parts of it, and reports the service's answer through
     * WcsCallbackLambda; a null resourceJson is sent as is.
     */
    override fun openWeChatService(callback: IDownOrRecallCallback?) {
        AppServices.instance.enqueue(
            EnqueueRequest(
                "exeSfWeChatService",
                resourceJson,
                ActionRemoteResult(WcsCallbackLambda(callback)),
                false,
            ),
            true,
        )
    }

    /**
     * Passes packageName through to directInstallApp unchanged; the one-argument overload passes
     * null.
     */
    override fun installAppDirectly(
        callback: IDownOrRecallCallback?,
        packageName: String?,
    ) {
        OperationResUtil.directInstallApp(callback, resourceJson, packageName)
    }

    override fun openAppDownOrRecallPage(
        callback: IDownOrRecallCallback?,
        packageName: String?,
    ) {
        OperationResUtil.downOrRecallApp(callback, resourceJson, packageName)
    }

    /**
     * Picks the package by fixed priority: recall info, then download info, then AGSdk info, each
     * being the first entry of its type. All three lookups run before the check, so the list is
     * scanned three times.
     */
    override fun recallListAppPkgName(): String? {
        val recallAppInfo = getRecallAppInfo()
        val downloadAppInfo = getDownloadAppInfo()
        val agSdkAppInfo = getAGSdkAppInfo()
        if (recallAppInfo != null) {
            return recallAppInfo.getAppPackName()
        } else if (downloadAppInfo != null) {
            return downloadAppInfo.getAppPackName()
        } else if (agSdkAppInfo != null) {
            return agSdkAppInfo.getAppPackName()
        }
        return null
    }

    /**
     * True only for promoteTarget 1 or 2; a missing model, business info or target gives false.
     */
    override fun isDownloadRecommend(): Boolean {
        val target = resourceModel?.businessInfo?.promoteTarget
        HosLogger.logInfo("isDownloadRecommend->promoteTarget:%s", target)
        return target == 1 ||
            target == 2
    }

    /**
     * Uses the same priority as recallListAppPkgName. When none of the three infos exists,
     * isAppInstalled is still called, with a null package name, and its answer is returned.
     */
    override fun isDownloadAppInstalled(): Boolean {
        val preloadInfo = getRecallAppInfo()
        val downloadInfo = getDownloadAppInfo()
        val agSdkInfo = getAGSdkAppInfo()
        val isInstalled = if (preloadInfo != null) {
            AppFilter.isAppInstalled(HosGlobal2.instance.context, preloadInfo.getAppPackName(), null)
        } else if (downloadInfo != null) {
            AppFilter.isAppInstalled(HosGlobal2.instance.context, downloadInfo.getAppPackName(), null)
        } else {
            AppFilter.isAppInstalled(HosGlobal2.instance.context, agSdkInfo?.getAppPackName(), null)
        }
        return isInstalled
    }
}
