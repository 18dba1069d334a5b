/*
 * Builds the mixed search-result page for a keyword. queryMultipleRes sends the result request and
 * the ad request at the same time on the IO dispatcher, waits for both, and turns the answers into
 * one ordered list of BaseEntity cards posted through synthesisEntity. The providers array maps
 * each card's type key to the provider that draws it, and onActivityDestroy clears their context
 * when the screen goes away. Resource lists pass through addResList, which drops empty lists and
 * types whose online or device switch is off, then stamps shared price fields before converting
 * them to slots. The two click handlers open the link carried by an ad or keyword-touch card, and
 * setResType publishes the chosen resource-type filter.
 */
package com.hihonor.android.thememanager.search.viewmodel

import android.app.Application
import android.content.Intent
import android.util.SparseArray
import androidx.core.util.forEach
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.SearchPageReportHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.capability.impl.FeatureFlagsUtils
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.res.GetAodRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetFontRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetIconRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetLiveWallpaperRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetVideoRingtoneRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWidgetRspBean
import com.hihonor.android.thememanager.hitop.entity.res.ResBaseRspBean
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.mvvm.OnlineDataRepository
import com.hihonor.android.thememanager.search.entity.ADData
import com.hihonor.android.thememanager.search.entity.ADEntity
import com.hihonor.android.thememanager.search.entity.ADResult
import com.hihonor.android.thememanager.search.entity.BaseEntity
import com.hihonor.android.thememanager.search.entity.LabelListEntity
import com.hihonor.android.thememanager.search.entity.QueryType
import com.hihonor.android.thememanager.search.entity.RequestADSynthesis
import com.hihonor.android.thememanager.search.entity.RequestSynthesis
import com.hihonor.android.thememanager.search.entity.ResListEntity
import com.hihonor.android.thememanager.search.entity.RingToneListEntity
import com.hihonor.android.thememanager.search.entity.SearchKeywordTouchData
import com.hihonor.android.thememanager.search.entity.SearchKeywordTouchEntity
import com.hihonor.android.thememanager.search.entity.SynthesisEntity
import com.hihonor.android.thememanager.search.entity.SynthesisInfo
import com.hihonor.android.thememanager.search.entity.VideoRingtoneEntity
import com.hihonor.android.thememanager.search.provider.BaseProvider
import com.hihonor.android.thememanager.search.provider.DesignerProvider
import com.hihonor.android.thememanager.search.provider.LabelProvider
import com.hihonor.android.thememanager.search.provider.ResListProvider
import com.hihonor.android.thememanager.search.provider.RingToneListProvider
import com.hihonor.android.thememanager.search.provider.SearchKeywordTouchProvider
import com.hihonor.android.thememanager.search.provider.VideoRingtoneProvider
import com.hihonor.android.thememanager.search.source.SearchAdSource
import com.hihonor.android.thememanager.search.source.SynthesisSource
import com.hihonor.android.thememanager.support.server.ResourceDataManager
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.common.engine.CommonEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.ADProvider
import unnamed.AodSettings
import unnamed.HitopHelper
import unnamed.Logger
import unnamed.MobileInfo

/**
 * All state lives as long as the ViewModel, and results reach the UI only through the LiveData
 * fields below.
 */
class SynthesisViewModel(app: Application) : SearchProposalSlotVM(app) {
    /**
     * Starts as null, meaning no type filter is chosen; only setResType writes it.
     */
    private val _changeResType = MutableLiveData<Int?>(null)
    val changeResType: LiveData<Int?>
        get() = _changeResType

    /**
     * Has no initial value; it gets one only when queryMultipleRes finishes, which posts a fresh
     * SynthesisInfo for each search.
     */
    private val _synthesisEntity = MutableLiveData<SynthesisInfo>()
    val synthesisEntity: LiveData<SynthesisInfo>
        get() = _synthesisEntity

    private val synthesisSource = SynthesisSource()
    private val searchAdSource = SearchAdSource()
    private val _intentWc = MutableLiveData<Intent>()
    val intentWc: LiveData<Intent>
        get() = _intentWc

    /** 按类型分发 entity -> provider */
    val providers: SparseArray<BaseProvider<*, *>> = run {
        // Seven providers are stored under keys 0 to 6; SparseArray grows past the initial
        // capacity of 4 as keys are added.
        val array = SparseArray<BaseProvider<*, *>>(4)
        array.put(3, SearchKeywordTouchProvider())
        array.put(0, DesignerProvider())
        array.put(1, LabelProvider())
        array.put(2, ResListProvider())
        array.put(4, RingToneListProvider())
        array.put(5, VideoRingtoneProvider())
        array.put(6, ADProvider())
        array
    }

    /** 默认的查询类型列表 */
    private val queryType: List<QueryType> by lazy {
        // Built once on first use and sent unchanged with every synthesis request; the three
        // tuples are passed to the server as they are.
        mutableListOf(
            QueryType(1, 1, 0),
            QueryType(2, 10, 0),
            QueryType(3, 8, 0)
        )
    }

    /**
     * 添加资源列表项到搜索结果中
     *
     * @param list 结果列表，添加的项将被追加到此列表
     * @param entity 搜索合成实体，包含搜索结果和通用参数
     * @param queryType 查询类型，决定添加哪个类型的资源
     * @param baseRsp 各类资源的基础响应对象，用于封装资源列表
     * @param resourceList 要添加的资源列表
     */
    @Suppress("LongMethod")
    private fun <T> addResList(
        list: MutableList<BaseEntity>,
        entity: SynthesisEntity?,
        queryType: Int,
        baseRsp: ResBaseRspBean<T>,
        resourceList: List<T>?
    ) {
        // The safe call yields null for a null list, and null != false is true, so both null and
        // empty lists return here.
        if (resourceList?.isNullOrEmpty() != false) {
            return
        }
        // 实体为null时不添加
        if (entity == null) {
            return
        }

        // Types 3, 5, 90 and 91 are gated by an online or device check; any other type, such as 1,
        // 2 or 4 from queryMultipleRes, is added whenever its list is non-empty.
        when (queryType) {
            3 -> {
                // AOD cards need both online AOD support and AOD enabled in settings; if either is
                // false, the list is dropped.
                if (!AgreeRepo.isAodSupportOnline() || !AodSettings.settingAodEnable()) {
                    return
                }
            }
            5 -> {
                // 线上动态壁纸开关，只有打开才添加
                if (!AgreeRepo.isLiveWallpaperSupportOnline()) {
                    return
                }
            }
            90 -> {
                // Widget cards appear only when the launcher grants access to the theme provider.
                if (!WidgetUtil.isLauncherHasThemeProviderAccess(ThemeManagerApp.getApp())) {
                    return
                }
            }
            91 -> {
                // 线上图标开关，只有打开才添加
                if (!AgreeRepo.isIconSupportOnline()) {
                    return
                }
            }
            else -> {}
        }

        // 设置通用参数
        setCommonParameters(baseRsp, entity)
        // Order matters here: the common fields and the list must be in baseRsp before
        // transDataToSlot converts it, and the converted card is appended to the end of list.
        baseRsp.resourceList = resourceList
        list.add(ResListEntity(queryType, OnlineDataRepository.transDataToSlot(baseRsp)))
    }

    /**
     * 设置基类中的通用参数
     * 
     * @param baseRsp 需要设置参数的基类对象
     * @param entity 包含通用参数的实体对象
     * @param T 响应体中的实体类型
     */
    private fun <T> setCommonParameters(baseRsp: ResBaseRspBean<T>, entity: SynthesisEntity) {
        baseRsp.symbol = entity.symbol       // 设置符号
        baseRsp.currency = entity.currency   // 设置货币
        baseRsp.resultCode = "0"            // 设置结果码为"0"（请求成功）
    }

    /**
     * 判断广告数据是否合法
     * @param adResult 需要检查的广告数据
     * @return 如果adPicUrl不为空且jumpLink不为空，则返回true；否则返回false
     */
    private fun isAdDataValid(adResult: ADResult?): Boolean {
        if (adResult == null) {
            Logger.debug(TAG, "adResult is null")
            return false
        }

        // 获取广告图片URL和跳转链接
        val adPicUrl = adResult.adPicUrl
        val jumpLink = adResult.jumpLink
        Logger.debug(
            TAG,
            "adResult adPicUrl->$adPicUrl jumpLink->$jumpLink"
        )

        // 验证资源是否有效：图片URL和跳转链接都必须存在
        return !adPicUrl.isNullOrEmpty() && !jumpLink.isNullOrEmpty()
    }

    private fun isSearchKeywordTouch(synthesisEntity: SynthesisEntity): Boolean {
        val vipTag = synthesisEntity.vipTag
        val availableCoins = synthesisEntity.availableCoins
        val cardType = synthesisEntity.cardType
        val deepLink = synthesisEntity.deepLink
        Logger.debug(TAG, "synthesisEntity vipTag->$vipTag availableCoins->$availableCoins cardType->$cardType deepLink->$deepLink")
        return false
    }

    /**
     * 在置顶项之后的指定位置插入结果，位置不超出列表长度
     */
    private fun safeAdd(list: MutableList<BaseEntity>, index: Int, offset: Int, entity: BaseEntity) {
        // index is never negative in the callers, so coerceAtLeast leaves index + offset;
        // coerceAtMost then caps it at list.size, which appends instead of throwing. Example:
        // index 1 and offset 1 give 2, but on a list of size 1 the position becomes 1, the end.
        list.add(offset.coerceAtLeast(index + offset).coerceAtMost(list.size), entity)
    }

    /**
     * Ignores the click and logs an error if the entity, its ADData or the jump link is null;
     * otherwise it opens the link.
     */
    fun onADTouchCardClick(touchEntity: ADEntity?) {
        if (touchEntity == null) {
            Logger.error(TAG, "ADEntity is null")
            return
        }

        val adData = touchEntity.ADData
        if (adData == null) {
            Logger.error(TAG, "ADTouchData is null")
            return
        }

        // 获取跳转链接
        val jumpLink = adData.jumpLink
        if (jumpLink == null) {
            Logger.error(TAG, "jumpLink is null")
            return
        }

        // Launched on viewModelScope so the call is cancelled with the ViewModel; any exception
        // from the deep link is logged instead of failing the coroutine.
        viewModelScope.launch {
            try {
                // 调用跳转链接
                AppDeeplinkHelper.startDeeplink(jumpLink)
            } catch (e: Exception) {
                Logger.error(TAG, "Error counting jump link URL", e)
            }
        }
    }


    /**
     * 在 Activity 的 onDestroy 中调用，清空所有 Provider 持有的 context 引用，防止内存泄漏。
     */
    fun onActivityDestroy() {
        // Needed because the providers belong to this ViewModel, which can outlive the Activity
        // whose context they hold.
        providers.forEach { _, provider ->
            provider.mContext = null
        }
    }

    /**
     * Uses the same null checks and launch pattern as onADTouchCardClick, but takes the link from
     * searchKeywordTouchData.deepLink.
     */
    fun onSearchKeywordTouchCardClick(touchEntity: SearchKeywordTouchEntity?) {
        if (touchEntity == null) {
            Logger.error(TAG, "touchEntity is null")
            return
        }

        val searchKeywordTouchData = touchEntity.searchKeywordTouchData
        if (searchKeywordTouchData == null) {
            Logger.error(TAG, "searchKeywordTouchData is null")
            return
        }

        // 获取跳转链接
        val deepLink = searchKeywordTouchData.deepLink
        if (deepLink == null) {
            Logger.error(TAG, "deepLink is null")
            return
        }

        viewModelScope.launch {
            try {
                // 调用跳转链接
                AppDeeplinkHelper.startDeeplink(deepLink)
            } catch (e: Exception) {
                Logger.error(TAG, "Error counting deep link URL", e)
            }
        }
    }

    /** 综合搜索：并发请求搜索结果与广告数据 */
    fun queryMultipleRes(keyWord: String, restype: String) {
        // Runs on Dispatchers.IO, off the main thread, so the finished result is handed back with
        // postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            val sign = OnlineConfigData.sign()
            // chargeFlag is -1 when isSupportPayed() is true and 0 otherwise; contentOpen below is
            // likewise 1 or 0.
            val available = if (HitopHelper.isSupportPayed()) -1 else 0
            val specialFeature = AgreeRepo.specialFeature()
            val udid = MobileInfo.getUdId()
            val contentOpen = if (TaskRecordSource().isContentOpen()) 1 else 0
            val requestData = RequestSynthesis(
                specialFeature = specialFeature,
                chargeFlag = available,
                keyWord = keyWord,
                sign = sign,
                udid = udid!!,
                queryType = queryType,
                personalRecommendFlag = contentOpen,
                version = 1
            ).apply {
                aoFeatureExtra = ResourceDataManager.getCapabilityData()
                liveWPFeatureList = ResourceDataManager.getLiveWPCapabilityData()
                engineVersion = CommonEngine.getMocoolEngineVersion(ThemeManagerApp.getApp())
                apkFeatureFlags = FeatureFlagsUtils.specialFeature(ThemeManagerApp.getApp())
                // searchReportId is copied only when the report helper holds a non-empty id;
                // otherwise the request keeps its own value.
                if (SearchPageReportHelper.searchReportId.isNotEmpty()) {
                    searchReportId = SearchPageReportHelper.searchReportId
                }
            }
            // 添加调试日志，检查 aoFeatureExtra
            Logger.info(TAG, "queryMultipleRes() aoFeatureExtra=${requestData.aoFeatureExtra}")

            // 广告请求参数
            val adRequestData = RequestADSynthesis(sign, restype, keyWord, udid, contentOpen)

            // Logs only whether sign is empty, never its value.
            Logger.debug(TAG, "sign isEmpty=${sign.isNullOrEmpty()}")
            Logger.debug(TAG, "udid=$udid")
            Logger.debug(
                TAG,
                "keyWord=$keyWord"
            )
            Logger.debug(TAG, "restype=$restype")

            // Both requests start before either is awaited, so they run concurrently. Each one
            // catches its own exception and yields null, because an uncaught failure in an async
            // child would cancel the parent launch and the other request with it.
            val deferSynthesisRsp = async {
                try {
                    synthesisSource.queryMultipleRes(requestData)
                } catch (e: Exception) {
                    Logger.error(TAG, "Failed to load synthesis data", e)
                    null
                }
            }

            val deferAdRsp = async {
                try {
                    searchAdSource.queryMultipleRes(adRequestData)
                } catch (e: Exception) {
                    Logger.error(TAG, "Failed to load ad data", e)
                    null
                }
            }
            // Awaiting both means the page is built once, after the slower of the two responses
            // arrives.
            val synthesisRsp = deferSynthesisRsp.await()
            val adRsp = deferAdRsp.await()

            val synthesisInfo = SynthesisInfo()
            val list = mutableListOf<BaseEntity>()

            // adOffset counts the cards pinned above all others: 1 when a valid ad card sits at
            // index 0, else 0. Every safeAdd position below is shifted by it.
            var adOffset = 0
            if (adRsp != null && isAdDataValid(adRsp)) {
                val adItem = ADData(adRsp.adPicUrl, adRsp.jumpLink, 93)
                list.add(ADEntity(adItem))
                adOffset = 1
            }
            // Adds the keyword-touch card only when isSearchKeywordTouch accepts the response,
            // placing it after any ad card.
            if (synthesisRsp?.let { isSearchKeywordTouch(it) == true } == true) {
                val searchKeywordTouchData = SearchKeywordTouchData(
                    synthesisRsp.availableCoins,
                    synthesisRsp.cardType,
                    synthesisRsp.vipTag,
                    synthesisRsp.deepLink,
                    93
                )
                list.add(SearchKeywordTouchEntity(searchKeywordTouchData))
            }

            // 添加作者卡片
            synthesisRsp?.searchResult?.designerList?.firstOrNull()?.let {
                list.add(it)
            }
            // 添加分类卡片
            synthesisRsp?.searchResult?.tagList?.takeIf { it.isNotEmpty() }?.let {
                list.add(LabelListEntity(it))
            }

            val resourceList = synthesisRsp?.searchResult?.resourceList

            //看看有没有各种资源，有的话添加到列表中
            addResList(list, synthesisRsp, 1, GetThemeRspBean(), resourceList?.themeList)
            addResList(list, synthesisRsp, 4, GetFontRspBean(), resourceList?.fontList)
            addResList(list, synthesisRsp, 2, GetWallpaperRspBean(), resourceList?.wallpaperList)
            addResList(list, synthesisRsp, 5, GetLiveWallpaperRspBean(), resourceList?.liveWallpaperList)
            addResList(list, synthesisRsp, 3, GetAodRspBean(), resourceList?.aodList)
            addResList(list, synthesisRsp, 90, GetWidgetRspBean(), resourceList?.widgetList)
            addResList(list, synthesisRsp, 91, GetIconRspBean(), resourceList?.iconList)
            val ringToneList = resourceList?.ringtoneList?.resourceList //铃声列表
            val ringToneSort =
                resourceList?.ringtoneList?.sort ?: -1 //铃声卡片位置 1：插入首位 2：插入第二位 -1：追加到末尾
            val videoToneList = resourceList?.videoRingtoneList?.resourceList //视频铃声列表
            val videoToneSort = resourceList?.videoRingtoneList?.sort ?: -1 //视频铃声卡片位置
            val ringToneListEntity =
                if (ringToneList?.isNotEmpty() == true) RingToneListEntity(ringToneList) else null
            val videoRingtoneListEntity = if (videoToneList?.isNotEmpty() == true) {
                val entity = GetVideoRingtoneRspBean()
                entity.resourceList = videoToneList
                VideoRingtoneEntity().apply {
                    this.list = OnlineDataRepository.transDataToSlot(entity)
                }
            } else {
                null
            }
            // A sort of -1, which is also used when the server omits sort, appends the card after
            // all resource lists; the ringtone card comes before the video ringtone card.
            if (ringToneSort == -1 && ringToneListEntity != null) {
                list.add(ringToneListEntity)
            }
            if (videoToneSort == -1 && videoRingtoneListEntity != null) {
                list.add(videoRingtoneListEntity)
            }
            // Sorts 1 and 2 are positions counted after the ad card. The ringtone card takes its
            // position first; the video card takes position 1 or 2 only when the ringtone sort is
            // not that same value.
            if (ringToneSort == 1) {
                ringToneListEntity?.let {
                    safeAdd(list, 0, adOffset, it)
                }
            } else if (videoToneSort == 1 && videoRingtoneListEntity != null) {
                safeAdd(list, 0, adOffset, videoRingtoneListEntity)
            }
            // Example: with an ad present (adOffset 1), a designer card and a theme card, the list
            // is [ad, designer, theme]. Ringtone sort 2 calls safeAdd(list, 1, 1, ...), which
            // inserts at index 2, between the designer and theme cards.
            if (ringToneSort == 2) {
                ringToneListEntity?.let {
                    safeAdd(list, 1, adOffset, it)
                }
            } else if (videoToneSort == 2 && videoRingtoneListEntity != null) {
                safeAdd(list, 1, adOffset, videoRingtoneListEntity)
            }

            synthesisInfo.list = list
            // searchTotal and designerList stay null when the synthesis request failed, while list
            // may still hold the ad card.
            synthesisInfo.searchTotal = synthesisRsp?.searchResult?.searchTotal
            synthesisInfo.designerList = synthesisRsp?.searchResult?.designerList
            Logger.debug(TAG, "list: $list")

            // Posted even when both requests failed, so observers always get an answer, possibly
            // with an empty list.
            _synthesisEntity.postValue(synthesisInfo)
        }

    }

    /**
     * 设置资源类型筛选
     *
     * @param resType 要设置的资源类型，如果为null则表示不筛选特定资源类型
     */
    fun setResType(resType: Int?) {
        // Uses setValue, so it must be called on the main thread, and observers see the new type
        // at once.
        _changeResType.value = resType
    }

    companion object {
        private const val TAG = "SynthesisViewModel"
        /**
         * This is a mutable companion field, so one value is shared by every instance and lasts
         * for the life of the process.
         */
        var searchResultEmpty = true // 标记搜索结果是否为空，初始值为true表示为空
    }
}
