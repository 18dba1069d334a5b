/*
 * Answers theme query and download requests from other apps and reports download results back
 * through content-provider change notifications. A query is validated, gated by checkEnv
 * (agreement signed and network up), and sent to the theme cloud; the returned items are merged
 * with locally downloaded ones, cached per collection in cacheItemInfoMap, and returned as JSON. A
 * download request looks its item up in that cache, running a query first if needed, then starts
 * work on an IO coroutine and returns at once. Pending downloads live in two maps keyed by
 * collectionId plus hiTopId. takeDownload removes an entry before its outcome is sent, so a key
 * that has already been taken produces no further notification. The maps and cache are shared
 * mutable state, and each method that touches them is @Synchronized on the object.
 */
package com.hihonor.android.thememanager.support

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.model.AmsModel
import com.hihonor.android.thememanager.ams.source.AmsManagerSource
import com.hihonor.android.thememanager.analytics.helper.CostAllocationAnalyseHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.capability.impl.FeatureFlagsUtils
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MagicLockScreenInfo
import com.hihonor.android.thememanager.common.ResInitHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.downloader.http.DownloadHandler
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicCustomBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicLockScreenBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetPresetThemeBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperBodyBean
import com.hihonor.android.thememanager.hitop.entity.res.ResBaseRspBean
import com.hihonor.android.thememanager.mvvm.OnlineDataRepository
import com.hihonor.android.thememanager.support.server.CallerInfo
import com.hihonor.android.thememanager.support.server.ResourceDataManager
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.common.engine.CommonEngine
import com.hihonor.framework.common.NetworkUtil
import com.hihonor.themes.imageloader.download.DownLoadBean
import com.hihonor.themes.imageloader.util.ImageLoadUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.CommonHelper
import unnamed.DownloadCommandManager
import unnamed.DownloadItemController
import unnamed.ErrorLogger
import unnamed.ErrorLogger4
import unnamed.HitopHelper
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.MultiTypeHandler
import unnamed.TypedDispatcher

/**
 * 提供在线相关操作接口
 *
 */
object OnlineHelper {

    /**
     * Authority passed to FileProvider.getUriForFile in grantReadPermission; it has to match a
     * FileProvider declared for the app, or getUriForFile throws and the grant fails.
     */
    private const val FILE_PROVIDER_AUTHORITY = "com.hihonor.android.thememanager.fileprovider"

    const val TAG = "OnlineHelper"

    /**
     * Pending resource downloads, filled by addDownload and drained by takeDownload or
     * networkDisable. The key is a plain concatenation with no separator, e.g. collectionId "12"
     * and hiTopId "345" give "12345".
     */
    private val resourceDownloadBeanMap = hashMapOf<String, DownloadBean>() // key: collectionId + itemId

    /**
     * Same keying as resourceDownloadBeanMap, for thumbnail downloads whose method is
     * "download_theme_thumbnail".
     */
    private val thumbNailDownloadBeanMap = hashMapOf<String, DownloadBean>() // key: collectionId + itemId

    /**
     * Checks run in a fixed order, and the first failure is returned: null extras (20005), then
     * environment (10001/10002), then parameters. Only after all three pass is the cloud queried.
     * The reply always carries error_code and error_msg, and on success it also carries
     * key_query_result.
     */
    @Throws(InterruptedException::class)
    fun handleThemeQuery(arg: String?, extras: Bundle?, caller: CallerInfo): Bundle {
        LogUtil2.info(TAG, "handleThemeQuery() extras=" + extras)
        val resultBundle =  Bundle()

        // 参数为空时
        if (extras == null) {
            LogUtil2.error(TAG, "handleThemeQuery() error extras = null")
            resultBundle.putInt("error_code", 20005)
            resultBundle.putString("error_msg", getErrorMsg(20005))
            return resultBundle
        }

        // 是否在线
        val errorCode = checkEnv()
        // checkEnv blocks this thread while it reads the agreement state, which is why
        // InterruptedException is declared.
        if (errorCode != 0) {
            MultiTypeHandler.logError(
                errorCode,
                "handleThemeQuery() error env=",
                TAG
            )
            resultBundle.putInt("error_code", errorCode)
            resultBundle.putString("error_msg", getErrorMsg(errorCode))
            return resultBundle
        }

        // 判断参数
        val checkParams = checkQueryParams(extras)
        if (checkParams != 0) {
            MultiTypeHandler.logError(
                checkParams,
                "handleThemeQuery() error checkParams=",
                TAG
            )
            resultBundle.putInt("error_code", checkParams)
            resultBundle.putString("error_msg", getErrorMsg(checkParams))
            return resultBundle
        }

        // Records the caller's package and call method; doQuery later adds the request URL to the
        // same helper.
        val costAnalyseHelper = CostAllocationAnalyseHelper()
        costAnalyseHelper.buildCommonParams(caller.identity?.packageName, caller.callMethod)

        return doQuery(extras, costAnalyseHelper)
    }

    /**
     * The returned Bundle only reports whether the request was accepted. The actual file result
     * arrives later as a notifyChange on the ".../resource" URI, with the same tag.
     */
    @Throws(InterruptedException::class)
    fun handleThemeDownloadResource(arg: String?, extras: Bundle?, caller: CallerInfo): Bundle {
        val costAnalyseHelper = CostAllocationAnalyseHelper()
        costAnalyseHelper.buildCommonParams(caller.identity?.packageName, caller.callMethod)

        // The caller's identity package overrides any key_package_name in the extras, so the read
        // grant in downloadSuccess goes to the calling app. If there is no identity, the value in
        // the extras is used.
        return handleDownload(arg, withCallerPackage(extras, caller), "download_theme_resource",
            costAnalyseHelper)
    }

    /**
     * Same flow as the resource download, but the result is announced on the ".../thumbnail" URI,
     * and the file is fetched by ImageLoadUtil instead of the download manager.
     */
    @Throws(InterruptedException::class)
    fun handleThemeDownloadThumbnail(arg: String?, extras: Bundle?, caller: CallerInfo): Bundle {
        val costAnalyseHelper = CostAllocationAnalyseHelper()
        costAnalyseHelper.buildCommonParams(caller.identity?.packageName, caller.callMethod)

        return handleDownload(arg, withCallerPackage(extras, caller), "download_theme_thumbnail",
            costAnalyseHelper)
    }

    /**
     * 读取权限授予调用方自身的包名
     */
    private fun withCallerPackage(extras: Bundle?, caller: CallerInfo): Bundle? {
        if (extras == null) {
            return null
        }
        val callerPkgName = caller.identity?.packageName ?: return extras
        // Copies the extras so the caller's Bundle is not changed by the put below.
        val bundle = Bundle(extras)
        bundle.putString("key_package_name", callerPkgName)
        return bundle
    }

    /**
     * 网络不佳时取消正在下载的任务
     */
    @Synchronized
    fun networkDisable() {
        // Each pending bean gets a 10002 failure notification, and then both maps are cleared. Any
        // download callback that arrives later finds no entry in takeDownload and sends nothing.
        LogUtil2.info(TAG, "networkDisable()")
        if (!resourceDownloadBeanMap.isEmpty()) {
            for (downloadBean in resourceDownloadBeanMap.values) {
                downloadFail(downloadBean, 10002)
            }
            resourceDownloadBeanMap.clear()
        }

        if (!thumbNailDownloadBeanMap.isEmpty()) {
            for (downloadBean in thumbNailDownloadBeanMap.values) {
                downloadFail(downloadBean, 10002)
            }
            thumbNailDownloadBeanMap.clear()
        }
    }

    /**
     * Shared body of both download entry points. It runs the same null and environment checks as a
     * query, echoes the tag, validates the ids, makes sure the item is cached, and schedules the
     * transfer. An error_code of 0 only means the transfer was scheduled.
     */
    @Throws(InterruptedException::class)
    private fun handleDownload(
        arg: String?,
        extras: Bundle?,
        downloadType: String,
        costAnalyseHelper: CostAllocationAnalyseHelper
    ): Bundle {
        val result = Bundle()
        // 参数为空时
        if (extras == null) {
            LogUtil2.error(TAG, "handleDownload() error extras = null")
            result.putInt("error_code", 20005)
            result.putString("error_msg", getErrorMsg(20005))
            return result
        }

        // 是否在线
        val errorEnv = checkEnv()
        if (errorEnv != 0) {
            MultiTypeHandler.logError(errorEnv, "handleThemeQuery() error env=", TAG)
            result.putInt("error_code", errorEnv)
            result.putString("error_msg", getErrorMsg(errorEnv))
            return result
        }

        // 解析tag
        val tag = extras.getString("tag", "")
        // The tag is echoed even in error replies so the caller can match them. The "" default
        // keeps tag non-null, which the tag!! inside the coroutine relies on.
        result.putString("tag", tag)

        // 校验参数
        val errorParams = checkDownloadParams(extras)
        // Unlike checkQueryParams, this accepts empty strings and does not look at charge_flag,
        // page_size or cursor; doQuery falls back to its defaults for those.
        if (errorParams != 0) {
            result.putInt("error_code", errorParams)
            result.putString("error_msg", getErrorMsg(errorParams))
            return result
        }

        // 解析参数
        val resourceType = extras.getInt("key_resource_type")
        val collectionId = extras.getString("key_collection_id")
        val hiTopId = extras.getString("key_hitop_id")
        val pkgName = extras.getString("key_package_name")
        LogUtil2.info(TAG, "collectionId=$collectionId, hiTopId=$hiTopId, " +
            "resourceType=$resourceType")

        // checkDownloadParams has already rejected nulls, so this branch is taken whenever
        // execution gets here. The check lets the three values be used as non-null.
        if (collectionId != null && hiTopId != null && pkgName != null) {
            // 查询是否存在缓存
            var cacheItemInfo = getCacheItemInfo(collectionId, hiTopId)

            // 若缓存不存在，再发起查询
            if (cacheItemInfo == null) {
                // The reply from doQuery is discarded; only its side effect of filling
                // cacheItemInfoMap matters. Because it uses the extras' paging (default 9 items
                // from cursor 0), the item is found only if it falls inside that page.
                doQuery(extras, costAnalyseHelper)
                cacheItemInfo = getCacheItemInfo(collectionId, hiTopId)
            }

            // 缓存不存在,直接返回结果
            if (cacheItemInfo == null) {
                // The item is still missing after a fresh query, e.g. the hiTopId is not in the
                // returned page or the cloud call failed.
                result.putInt("error_code", 20009)
                result.putString(
                    "error_msg",
                    getErrorMsg(20009)
                )
                return result
            }

            // 构造下载信息
            CoroutineScope(Dispatchers.IO).launch {
                // Runs in a new IO scope that is not tied to any lifecycle, so the success reply
                // below is sent before any transfer starts. localFilePath starts empty; the
                // download paths fill it in.
                val downloadBean = DownloadBean(
                    resourceType,
                    collectionId,
                    hiTopId,
                    pkgName,
                    tag!!,
                    downloadType,
                    "",
                    cacheItemInfo
                )
                // 下载资源包或缩略图
                if (downloadType == "download_theme_resource") {
                    downloadResource(downloadBean, costAnalyseHelper)
                } else {
                    downloadThumbnail(downloadBean, costAnalyseHelper)
                }
            }

            // success
            result.putInt("error_code", 0)
            result.putString("error_msg", getErrorMsg(0))
        }
        // If the id branch is skipped, the reply holds only the tag, with no error_code.
        return result
    }

    /**
     * Returns the first failing code in this order: type 20001, collectionId 20007, hiTopId 20008,
     * pkgName 20010. A missing key_resource_type reads as 0 and fails as 20001.
     */
    private fun checkDownloadParams(bundle: Bundle): Int {
        LogUtil2.info(TAG, "checkDownloadParams() bundle=$bundle")

        val resourceType = bundle.getInt("key_resource_type")
        val collectionId = bundle.getString("key_collection_id")
        val hiTopId = bundle.getString("key_hitop_id")
        val pkgName = bundle.getString("key_package_name")

        when (resourceType) {
            // Accepted types: 1 wallpaper, 2 magic lockscreen, 104 preset theme, 105 magic custom,
            // matching the branches in doQuery. Type 4 is rejected here even though getType maps
            // it.
            1, 2, 104, 105 -> {
            }
            else -> {
                MultiTypeHandler.logError(
                    resourceType,
                    "illegal argument: unknown relationType=",
                    TAG
                )
                return 20001
            }
        }

        if (null == collectionId) {
            return 20007
        }

        if (null == hiTopId) {
            return 20008
        }

        if (null == pkgName) {
            return 20010
        }
        return 0
    }

    private fun checkQueryParams(extras: Bundle): Int {
        LogUtil2.info(TAG, "checkParams()")

        // relationType
        val relationType = extras.getInt("key_resource_type")
        when (relationType) {
            1, 2, 104, 105 -> {
            }
            else -> {
                MultiTypeHandler.logError(
                    relationType,
                    "illegal argument: relationType=",
                    TAG
                )
                return 20001
            }
        }

        // chargeFlag
        val chargeFlag = extras.getInt("charge_flag", -1)
        // -1 is both the default when the key is absent and an allowed value; it is passed
        // unchanged to HitopHelper.buildChargeFlag through wrapRequest.
        if (chargeFlag != -1 && chargeFlag != 0 && chargeFlag != 1) {
            MultiTypeHandler.logError(
                chargeFlag,
                "illegal argument: chargeFlag=",
                TAG
            )
            return 20002
        }

        // pageSize & cursor
        val pageSize = extras.getInt("page_size", 9)
        val cursor = extras.getInt("cursor", 0)
        // page_size is checked before cursor, so page_size=0 with cursor=-1 returns 20004. Only
        // the cursor failure is logged.
        if (pageSize <= 0) {
            return 20004
        } else if (cursor < 0) {
            LogUtil2.error(TAG, "illegal argument: pageSize=$pageSize, cursor=$cursor")
            return 20003
        }

        // collectionId
        val collectionId = extras.getString("key_collection_id")
        if (collectionId.isNullOrEmpty()) {
            return 20007
        }

        return 0
    }

    /**
     * Builds a typed request body, signs it and sets paging, then calls the NetHelper endpoint for
     * the type with NET_ELSE_CACHE. A result code of "0" is treated as success; anything else, or
     * no response, gives 30001.
     */
    private fun doQuery(
        extras: Bundle,
        costAnalyseHelper: CostAllocationAnalyseHelper
    ): Bundle {
        LogUtil2.info(TAG, "doQuery() extras=$extras")
        val result = Bundle()

        val collectionId = extras.getString("key_collection_id")
        val resourceType = extras.getInt("key_resource_type")

        if (collectionId.isNullOrEmpty()) {
            result.putInt("error_code", 20007)
            result.putString(
                "error_msg",
                getErrorMsg(20007)
            )
            return result
        }

        val chargeFlag = extras.getInt("charge_flag", -1)
        val pageSize = extras.getInt("page_size", 9)
        val cursor = extras.getInt("cursor", 0)

        // getType converts the incoming type to the request type, e.g. 1 becomes 2 and 2 becomes
        // 92. The !! throws NullPointerException if the helper returns no body.
        val getResBaseBodyBean = HitopHelper.updateResRequestFromCollect(
            getType(resourceType), collectionId
        )!!

        // 封装请求参数
        wrapRequest(getResBaseBodyBean, chargeFlag, pageSize, cursor)

        var resRspData: ResBaseRspBean<*>? = null

        // Type 4, and a 104 or 105 body that is not the expected subclass, leave resRspData null
        // and end in the 30001 branch. Types 1 and 2 use a hard cast instead, which throws
        // ClassCastException on a mismatched body.
        when (resourceType) {
            104 -> {
                // preset theme
                if (getResBaseBodyBean is GetPresetThemeBodyBean) {
                    getResBaseBodyBean.aoFeatureExtra = ResourceDataManager.getCapabilityData()
                    getResBaseBodyBean.liveWPFeatureList = ResourceDataManager
                        .getLiveWPCapabilityData()
                    getResBaseBodyBean.engineVersion = CommonEngine
                        .getMocoolEngineVersion(ThemeManagerApp.getApp())
                    getResBaseBodyBean.apkFeatureFlags = FeatureFlagsUtils
                        .specialFeature(ThemeManagerApp.getApp())
                    LogUtil2.info(TAG, "doQuery() aoFeatureExtra=${getResBaseBodyBean.aoFeatureExtra}")
                    costAnalyseHelper.addRequestUrlCost("themeServer/resources/themeForPreOnline")
                    resRspData = NetHelper.getPresetTheme(getResBaseBodyBean, Const.Cache.NET_ELSE_CACHE)
                }
            }
            1 -> {
                // wallpaper
                costAnalyseHelper.addRequestUrlCost("themeServer/resources/wallpaperForGallery")
                resRspData = NetHelper.getWallPaper(
                    getResBaseBodyBean as GetWallpaperBodyBean,
                    Const.Cache.NET_ELSE_CACHE
                )
            }
            4 -> {
            }
            105 -> {
                // magic custom
                if (getResBaseBodyBean is GetMagicCustomBodyBean) {
                    getResBaseBodyBean.aoFeatureExtra = ResourceDataManager.getCapabilityData()
                    getResBaseBodyBean.liveWPFeatureList = ResourceDataManager
                        .getLiveWPCapabilityData()
                    getResBaseBodyBean.engineVersion = CommonEngine
                        .getMocoolEngineVersion(ThemeManagerApp.getApp())
                    LogUtil2.info(TAG, "doQuery() aoFeatureExtra=${getResBaseBodyBean.aoFeatureExtra}")

                    costAnalyseHelper.addRequestUrlCost("themeServer/resources/themeForMagicCustom")
                    resRspData = NetHelper
                        .getMagicCustomTheme(getResBaseBodyBean, Const.Cache.NET_ELSE_CACHE)
                }
            }
            2 -> {
                // magic lockscreen
                costAnalyseHelper.addRequestUrlCost("themeServer/resources/magicLockScreen")
                resRspData = NetHelper
                    .getMagicLockScreen(
                        getResBaseBodyBean as GetMagicLockScreenBodyBean,
                        null,
                        Const.Cache.NET_ELSE_CACHE
                    )
            }
        }

        // Success needs both a response and a resultCode of exactly "0".
        if (resRspData != null && resRspData.resultCode == "0") {
            val newList = OnlineDataRepository.transFromData(resRspData, 0, false)
            val queryItemInfoList = arrayListOf<OnlineResource>()
            if (newList.isNotEmpty()) {
                // Only types 1 and 2 have a local download list, so items of other types are
                // returned without merged status or paths.
                val downloadedItemInfoList = queryDownloadItemInfo(resourceType)

                // Each online item is compared with every downloaded item by serviceId. On a
                // match, the local status is copied over. If prepareInfoVersion(new, old, 3) is
                // positive, the item is marked updateable; otherwise it keeps the local filePath.
                for (newItem in newList) {
                    for (oldItem in downloadedItemInfoList) {
                        if (oldItem.serviceId == newItem.serviceId) {
                            newItem.status = oldItem.status
                            if (ResInitHelper.prepareInfoVersion(newItem.version, oldItem.version,
                                    3) > 0) {
                                newItem.setUpdateable()
                            } else {
                                newItem.filePath = oldItem.filePath
                            }
                        }
                    }
                    // Every field is sent as text, including the ids, type and status, because the
                    // list is serialized to JSON for the caller.
                    val queryItem = OnlineResource(
                        collectionId, newItem.serviceId.toString(),
                        resourceType.toString(), newItem.status.toString(),
                        newItem.version, newItem.downloadUrl, newItem.coverUrl,
                        newItem.title, newItem.cnTitle)
                    queryItemInfoList.add(queryItem)
                }
            }
            // The cache is filled even when the list is empty, which creates an empty
            // per-collection map. Existing entries are overwritten by serviceId and never removed
            // in this object.
            cacheItemInfoList(collectionId, newList)
            result.putString("key_query_result", GsonUtils.toJson(queryItemInfoList))
            result.putInt("error_code", 0)
            result.putString("error_msg", getErrorMsg(0))
            LogUtil2.info(TAG, "doQuery() success itemInfoList=" + newList.size)
        } else {
            // With no response at all, the message reads "code=null, msg=null".
            val code = resRspData?.resultCode
            val msg = resRspData?.resultInfo
            result.putInt("error_code", 30001)
            result.putString(
                "error_msg",
                "call theme cloud api error：code=$code, msg=$msg"
            )
            ErrorLogger.logConcat("doQuery() 30001. queryFail code=", resRspData?.resultCode,
                TAG)
        }

        return result
    }

    private fun queryDownloadItemInfo(relationType: Int): List<ItemInfo> {
        LogUtil2.info(TAG, "queryDownloadItemInfo()")
        return when (relationType) {
            // The !! throws if the downloaded-item query returns null, which stops both doQuery
            // and getDownloadItem.
            1 -> DownloadInfo.queryDownloadedWallpaper()!!
            2 -> DownloadInfo.queryDownloadedMagicLockScreenInfo()!!
            else -> ArrayList()
        }
    }

    @Synchronized
    private fun cacheItemInfoList(
        collectionId: String,
        resourceList: List<ItemInfo>
    ) {
        // Two-level map: collectionId, then serviceId as text. getCacheItemInfo looks up hiTopId
        // in the inner map, so a download's hiTopId must equal the item's serviceId string.
        var cacheMap: HashMap<String, ItemInfo>? = cacheItemInfoMap[collectionId]
        if (cacheMap == null) {
            cacheMap = hashMapOf()
            cacheItemInfoMap[collectionId] = cacheMap
        }

        for (resource in resourceList) {
            cacheMap[resource.serviceId.toString()] = resource
        }
    }

    private fun wrapRequest(bean: GetResBaseBodyBean, chargeFlag: Int = -1,
        pageSize: Int = 9, cursor: Int = 0) {
        LogUtil2.info(TAG, "wrapRequest()")
        // A fresh sign is set on each request before charge and paging are added.
        bean.sign = OnlineConfigData.requestSign()
        HitopHelper.buildChargeFlag(bean, chargeFlag)
        bean.cursor = cursor.toString()
        bean.pageSize = pageSize.toString()
    }

    fun getType(type: Int): Int {
        // Maps the caller's resource type to the request type used by HitopHelper. 104 and 105
        // pass through unchanged, and any unlisted value becomes -1.
        return when (type) {
            1 -> 2
            2 -> 92
            4 -> 1
            104 -> 104
            105 -> 105
            else -> -1
        }
    }

    private val cacheItemInfoMap = hashMapOf<String, HashMap<String, ItemInfo>>()

    @Synchronized
    private fun getCacheItemInfo(collectionId: String, hiTopId: String): ItemInfo? {
        var cacheMap: HashMap<String, ItemInfo>? = cacheItemInfoMap[collectionId]
        cacheMap?.let {
            return it[hiTopId]
        }
        return null
    }

    private fun downloadResource(downloadBean: DownloadBean, 
            costAnalyseHelper: CostAllocationAnalyseHelper) {
        LogUtil2.info(TAG, "downloadResource() downloadBean=$downloadBean")

        // The item's size is added as a Long. The thumbnail path instead adds the file length
        // divided by 1024.
        costAnalyseHelper.addDownloadFileSizeCost(downloadBean.itemInfo.size * 1L)
        // Only wallpapers and magic lockscreens are fetched. Any other ItemInfo subtype falls
        // through with no transfer and no notification to the caller.
        when (downloadBean.itemInfo) {
            is WallPaperInfo -> {
                downloadWallpaper(downloadBean)
            }
            is MagicLockScreenInfo -> {
                downloadMagicLockScreen(downloadBean)
            }
            else -> {

            }
        }
    }

    private fun downloadWallpaper(downloadBean: DownloadBean) {
        LogUtil2.info(TAG, "downloadWallpaper() " +
            "collectionId=${downloadBean.collectionId}, hiTopId=${downloadBean.hiTopId}")
        with(downloadBean) {
            val wallpaperInfo = itemInfo as WallPaperInfo
            // The target path depends on whether the item needs payment. wallpaperInfo is itemInfo
            // cast, so the writes below update the same object.
            val wallpaperPath = ThemeHelper.generateDownloadItemPath(wallpaperInfo.fileName,
                wallpaperInfo.isNeedPayItem())
            LogHelper.logConcat("downloadWallpaper() wallpaperPath=", wallpaperPath, TAG)
            wallpaperInfo.packagePath = wallpaperPath
            itemInfo.packagePath = wallpaperInfo.packagePath
            localFilePath = wallpaperInfo.packagePath

            // 查询是否下载过
            val downloadedInfo = getDownloadItem(1, itemInfo)
            // An item that is already present and not updateable is reported at once with its
            // existing path; no listener or map entry is involved. An updateable one has its old
            // download removed first, and is then fetched again.
            if (downloadedInfo != null) {
                if (!itemInfo.isUpdateable) {
                    LogHelper.logConcat("downloadWallpaper() isUpdateable = false " +
                        "downloadItem.packagePath=", downloadedInfo.packagePath, TAG)
                    wallpaperInfo.packagePath = downloadedInfo.packagePath
                    itemInfo.packagePath = wallpaperInfo.packagePath
                    localFilePath = wallpaperInfo.packagePath
                    downloadSuccess(downloadBean, itemInfo)
                    return
                } else {
                    val deleteResult = DownloadCommandManager.getInstance()
                        .removeDownload(DownloadInfo(downloadedInfo))
                    ErrorLogger.logIdResult("downloadWallpaper() isUpdateable = true delete serviceId=",
                        wallpaperInfo.serviceId, ", result=", TAG, deleteResult)
                }
            }

            // 下载壁纸
            registerDownloadListener(downloadBean)
            val downloadInfo = DownloadInfo(wallpaperInfo)
            downloadInfo.type = 2
            DownloadCommandManager.getInstance().addDownloadItem(
                ThemeManagerApp.getApp(), downloadInfo,
                1, false)
        }
    }

    private fun downloadMagicLockScreen(downloadBean: DownloadBean) {
        LogUtil2.info(TAG, "downloadMagicLockScreen() " +
            "collectionId=${downloadBean.collectionId}, hiTopId=${downloadBean.hiTopId}")
        with(downloadBean) {
            val lockScreenInfo = itemInfo as MagicLockScreenInfo
            // The generated path is written to filePath, while localFilePath and the success
            // report in downloadSuccess read packagePath.
            lockScreenInfo.filePath = ThemeHelper.generateDownloadItemPath(
                lockScreenInfo.packageName, itemInfo.isNeedPayItem())
            localFilePath = lockScreenInfo.packagePath

            // 查询是否下载过
            val downloadedInfo = getDownloadItem(2, itemInfo)
            if (downloadedInfo != null) {
                if (!itemInfo.isUpdateable) {
                    LogUtil2.info(TAG, "downloadMagicLockScreen() isUpdateable = false")
                    downloadSuccess(downloadBean, itemInfo)
                    return
                } else {
                    val deleteResult = DownloadCommandManager.getInstance()
                        .removeDownload(DownloadInfo(downloadedInfo))
                    ErrorLogger.logIdResult("downloadMagicLockScreen() isUpdateable = true " +
                        "delete serviceId=", lockScreenInfo.serviceId, ", result=",
                        TAG, deleteResult)
                }
            }

            // 下载锁屏
            registerDownloadListener(downloadBean)
            val downloadInfo = DownloadInfo(lockScreenInfo)
            DownloadCommandManager.getInstance().addDownloadItem(
                ThemeManagerApp.getApp(), downloadInfo,
                1, false)
        }
    }

    /**
     * Matches with ItemInfo equality (==) against the local list for the given type (1 or 2). It
     * returns the stored item so the caller can reuse its path, or pass it to removeDownload.
     */
    private fun getDownloadItem(type: Int, itemInfo: ItemInfo): ItemInfo? {
        LogUtil2.info(TAG, "isDownloaded()")
        val downloadedItemInfo = queryDownloadItemInfo(type)
        for (oldItem in downloadedItemInfo) {
            if (oldItem == itemInfo) {
                LogUtil2.info(TAG, "isDownloaded() true")
                return oldItem
            }
        }

        LogUtil2.info(TAG, "isDownloaded() false")
        return null
    }

    private fun registerDownloadListener(downloadBean: DownloadBean) {
        // The bean is stored synchronously; the controller is created and wired on the main
        // dispatcher. The listener is set before setDownloadItem so that events for this item
        // reach it.
        addDownload(downloadBean)
        CoroutineScope(Dispatchers.Main).launch {
            val downloadItemController = DownloadItemController()
            downloadItemController.setDownloadListener(
                object : DownloadItemController.DownloadListener2 {
                    override fun onStatusChange(itemInfo: ItemInfo?, progress: Int) {
                        val serviceId = itemInfo?.serviceId
                        val status = itemInfo?.status
                        LogUtil2.info(TAG, "onStatusChange itemInfo=${serviceId}, progress=" +
                            "$progress, status=$status")
                        // Success needs both progress 100 and the SUCCESS state. The lookup key
                        // uses the callback item's serviceId, so it finds the bean only when that
                        // equals the requested hiTopId.
                        if (progress == 100 && itemInfo != null && (itemInfo.status ==
                        DownloadHandler.State.SUCCESS.stateValue())) {
                            val currentDownloadBean = takeDownload(downloadBean.collectionId +
                                itemInfo.serviceId, "download_theme_resource")
                            currentDownloadBean?.let { bean ->
                                bean.itemInfo = itemInfo
                                downloadSuccess(bean, itemInfo)
                            }
                        } else if (itemInfo != null && itemInfo.status == DownloadHandler.State.FAILURE
                                .stateValue() ||
                            itemInfo != null && itemInfo.status == DownloadHandler.State.CANCELLED
                                .stateValue()) {
                            // FAILURE and CANCELLED both report 30002. Because takeDownload
                            // removes the entry, only the first terminal callback for a key sends
                            // anything.
                            val currentDownloadBean = takeDownload(downloadBean.collectionId +
                                itemInfo.serviceId, "download_theme_resource")
                            currentDownloadBean?.let { bean ->
                                bean.itemInfo = itemInfo
                                downloadFail(bean, 30002)
                            }
                        }
                    }

                    override fun onDownloadCancel(itemInfo: ItemInfo?) {
                        CommonHelper.logInteger("onDownloadCancel itemInfo=",
                            itemInfo?.serviceId, TAG)
                        // This path keys by the bean's own hiTopId rather than the callback item's
                        // serviceId.
                        val currentDownloadBean = takeDownload(downloadBean.collectionId +
                            downloadBean.hiTopId, "download_theme_resource")
                        currentDownloadBean?.let { bean ->
                            downloadFail(bean, 30002)
                        }
                    }
                })
            downloadItemController.setDownloadItem(downloadBean.itemInfo)
        }
    }

    private fun downloadThumbnail(downloadBean: DownloadBean, 
            costAnalyseHelper: CostAllocationAnalyseHelper) {
        LogUtil2.info(TAG, "downloadThumbnail() downloadBean=$downloadBean")

        // Registered before the fetch so the completion callback can take the bean. coverUrl!!
        // throws if the item has no cover URL.
        addDownload(downloadBean)
        val thumbnailUrl = downloadBean.itemInfo.coverUrl!!
        // The name is the text after the last '/', e.g. "a/b/cover.jpg" gives "cover.jpg". A URL
        // without '/' gives index -1+1=0, so the whole string is used.
        val startIndex = thumbnailUrl.lastIndexOf("/").plus(1)
        val thumbnailName = thumbnailUrl.substring(startIndex)
        val destFilePath = ThemeHelper.generateThirdPreviewItemPath(downloadBean.collectionId,
            downloadBean.hiTopId, thumbnailName)

        if (!TextUtils.isEmpty(destFilePath) && destFilePath!!.lastIndexOf(thumbnailName) != -1) {
            downloadBean.localFilePath = destFilePath
            // The directory is everything before the last occurrence of the name, e.g.
            // "x/preview/cover.jpg" gives "x/preview/".
            val destPath = downloadBean.localFilePath.substring(0,
                downloadBean.localFilePath.lastIndexOf(thumbnailName))
            ImageLoadUtil.downLoadImage(ThemeManagerApp.getApp(), thumbnailUrl,
                destPath, thumbnailName) { result: DownLoadBean ->
                val fileLength = result.file?.length()
                if (fileLength != null) {
                    // Integer division, so a 1500-byte file counts as 1.
                    costAnalyseHelper.addDownloadFileSizeCost(fileLength / 1024)
                }

                val currentDownloadBean = takeDownload(downloadBean.collectionId +
                    downloadBean.hiTopId, "download_theme_thumbnail")
                currentDownloadBean?.let { bean ->
                    if (result.downloadStatus == 0) {
                        downloadSuccess(bean, downloadBean.itemInfo)
                    } else {
                        downloadFail(bean, 30002)
                    }
                }
            }
        } else {
            // Reached when no target path was produced or the path does not contain the file name.
            val currentDownloadBean = takeDownload(downloadBean.collectionId + downloadBean
                .hiTopId, "download_theme_thumbnail")
            currentDownloadBean?.let { bean ->
                ErrorLogger.logConcat("downloadThumbnail() fail destFilePath=", destFilePath, TAG)
                downloadFail(bean, 30002)
            }
        }
    }

    /**
     * Resource downloads report the item's packagePath; thumbnails report the bean's
     * localFilePath. The file is exposed through FileProvider and granted to the requesting
     * package, and its content URI is sent as resourceUri with code 0. Callers take the bean from
     * its map first; this method does not remove it.
     */
    internal fun downloadSuccess(downloadBean: DownloadBean, itemInfo: ItemInfo?) {
        LogUtil2.info(TAG, "downloadSuccess() " +
            "collectionId=${downloadBean.collectionId}, hiTopId=${downloadBean.hiTopId}")
        val localFilePath = if (downloadBean.method == "download_theme_resource") {
            itemInfo?.packagePath
        } else {
            downloadBean.localFilePath
        }
        val collectionId = downloadBean.collectionId
        val hiTopId = downloadBean.hiTopId
        val resourceUri = grantReadPermission(localFilePath ?: "", downloadBean.pkgName)

        // A failed grant becomes failure code 20011, so the caller never receives an unreadable
        // URI.
        if (resourceUri.isEmpty()) {
            ErrorLogger.logConcat("downloadSuccess() grantPermission failed localFilePath=",
                localFilePath, TAG)
            downloadFail(downloadBean, 20011)
            return
        }

        val uriBuilder = Uri.parse(getDownloadUri(downloadBean.method)).buildUpon()
        val uri = uriBuilder
            .appendQueryParameter("collectionId", collectionId)
            .appendQueryParameter("hiTopId", hiTopId)
            .appendQueryParameter("resourceUri", resourceUri)
            .appendQueryParameter("code", 0.toString())
            .appendQueryParameter("tag", downloadBean.tag)
            .build()
        LogUtil2.info(TAG, "downloadSuccess() notifyUri=$uri")
        // Observers registered on the resource or thumbnail URI receive this change; the outcome
        // is carried entirely in the query parameters.
        ThemeManagerApp.getApp().contentResolver.notifyChange(uri, null)
    }

    internal fun downloadFail(downloadBean: DownloadBean, errorCode: Int) {
        LogUtil2.info(TAG, "downloadFail() code=$errorCode")
        val collectionId = downloadBean.collectionId
        val hiTopId = downloadBean.hiTopId

        // Same URI shape as success, but without resourceUri, and with the error code in "code".
        val uriBuilder = Uri.parse(getDownloadUri(downloadBean.method)).buildUpon()

        val uri = uriBuilder
            .appendQueryParameter("collectionId", collectionId)
            .appendQueryParameter("hiTopId", hiTopId)
            .appendQueryParameter("code", errorCode.toString())
            .appendQueryParameter("tag", downloadBean.tag)
            .build()

        MultiTypeHandler.logError(errorCode, "downloadFail() code=", TAG)
        ThemeManagerApp.getApp().contentResolver.notifyChange(uri, null)
    }

    private fun grantReadPermission(filePath: String, targetPkgName: String): String {
        // Any exception, such as a path outside the provider's configured roots, is logged and
        // turned into "", which downloadSuccess treats as failure.
        return try {
            val destFile = File(filePath)
            val resourceUri = FileProvider.getUriForFile(ThemeManagerApp.getApp(),
                FILE_PROVIDER_AUTHORITY, destFile)
            LogUtil2.info("grantReadPermission", targetPkgName)
            ThemeManagerApp.getApp().grantUriPermission(targetPkgName, resourceUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION)
            resourceUri.toString()
        } catch (e: Exception) {
            TypedDispatcher.logErrorConcatenated(
                "grantReadPermission failed filePath=",
                filePath, ", error=", e.message, TAG
            )
            ""
        }
    }

    private fun getDownloadUri(method: String?): String {
        // A null or unknown method falls back to the provider's root URI.
        return when (method) {
            "download_theme_resource" -> {
                "content://com.hihonor.android.thememanager.ThemeCallContentProvider/resource"
            }
            "download_theme_thumbnail" -> {
                "content://com.hihonor.android.thememanager.ThemeCallContentProvider/thumbnail"
            }
            else -> "content://com.hihonor.android.thememanager.ThemeCallContentProvider"
        }
    }

    private fun getErrorMsg(errorCode: Int): String {
        // Codes not listed here, such as 10002 and 20011, get "fail".
        return when (errorCode) {
            0 -> "success"
            20005 -> "params error: bundle is null"
            10001 -> "theme app agreement is not signed"
            20001 -> "params error: key_resource_type"
            20002 -> "params error: charge_flag"
            20003 -> "params error: cursor"
            20004 -> "params error: page_size"
            20007 -> "params error: collectionId"
            20008 -> "params error: hiTopId"
            20010 -> "params error: pkgName is null"
            20009 -> "resource not found"
            30001 -> "theme cloud error:"
            30002 -> "file download fail"
            else -> "fail"
        }
    }

    @Synchronized
    private fun addDownload(downloadBean: DownloadBean) {
        // A second request for the same item overwrites the first bean, so only the later
        // request's tag is reported.
        if (downloadBean.method == "download_theme_resource") {
            resourceDownloadBeanMap[downloadBean.collectionId + downloadBean.hiTopId] = downloadBean
        } else {
            thumbNailDownloadBeanMap[downloadBean.collectionId + downloadBean.hiTopId] = downloadBean
        }
    }

    @Synchronized
    internal fun takeDownload(hiTopId: String, method: String): DownloadBean? {
        return if (method == "download_theme_resource") {
            resourceDownloadBeanMap.remove(hiTopId)
        } else {
            thumbNailDownloadBeanMap.remove(hiTopId)
        }
    }

    @Throws(InterruptedException::class)
    private fun checkEnv(): Int {
        LogUtil2.info(TAG, "checkEnv()")
        // Blocks the calling thread. With no user id, it initializes the agreement check and reads
        // the local flag; otherwise it takes the first value of countIsSigned for that user.
        val isSigned = runBlocking {
            val userId = AccountManager.getUserId()
            if (userId == null) {
                val amsModel = AmsModel(ThemeManagerApp.getApp())
                amsModel.checkSignInit()
                AgreeRepo.isLocalSigned()
            } else {
                val amsSource = AmsManagerSource()
                amsSource.countIsSigned(userId).first
            }
        }
        // The agreement is checked before the network, so an unsigned device that is offline gets
        // 10001.
        if (!isSigned) {
            return 10001
        }
        if (!NetworkUtil.isNetworkAvailable(ThemeManagerApp.getApp())) {
            return 10002
        }
        return 0
    }
}
