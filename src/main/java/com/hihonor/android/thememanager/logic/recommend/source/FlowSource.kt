/*
 * Builds recommendation flow slot lists: it picks the flow's main slot, turns it into a
 * RequestData through DefaultCountSource, fetches the matching resource through RecommendSource
 * and converts the reply into slots. requestFlowData and requestFlowDataForSettings take the same
 * path. If the main slot's resType counts as algorithm recommendation, they use the multi-resource
 * call; otherwise they switch on targetType to a typed remote call. Each reply goes to
 * onDisposeFlowEvent, whose return value keys a one-entry SparseArray, and then to a converter
 * that produces the slots. requestFlowExtraData fetches one item for a single slot and returns the
 * converted list directly, with no key and no event call.
 */
package com.hihonor.android.thememanager.logic.recommend.source

import android.util.SparseArray
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.mate.AODData
import com.hihonor.android.thememanager.hitop.mate.FontData
import com.hihonor.android.thememanager.hitop.mate.IconData
import com.hihonor.android.thememanager.hitop.mate.LiveWallData
import com.hihonor.android.thememanager.hitop.mate.MagicBabyData
import com.hihonor.android.thememanager.hitop.mate.MultiResourceData
import com.hihonor.android.thememanager.hitop.mate.RequestData
import com.hihonor.android.thememanager.hitop.mate.RingToneData
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.ThemeData
import com.hihonor.android.thememanager.hitop.mate.VideoRingtoneData
import com.hihonor.android.thememanager.hitop.mate.WallData
import com.hihonor.android.thememanager.hitop.mate.WidgetData
import com.hihonor.android.thememanager.logic.recommend.FlowHelper
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.utils.FeedBackUtil
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import kotlin.math.max
import unnamed.LogUtil

class FlowSource {
    /**
     * Used here to classify resType and build every RequestData; the same instance is also handed
     * to the RecommendSource constructor below.
     */
    private val countSource = DefaultCountSource()

    /**
     * Every remote fetch, event disposal and slot conversion in this class goes through this
     * instance, and it is public so callers can reach it too.
     */
    val source = RecommendSource(countSource)

    /**
     * Returns at most one entry. An empty or null flow list gives an empty array. A null main slot
     * gives key 0 mapped to null. isNeedFeedBack exists only on this method and is the only way
     * the debug tag and negative block get set.
     */
    suspend fun requestFlowData(
        target: Int,
        flow: SlotList,
        mate: RecommendData,
        deviceType: DeviceType,
        hitopId: String? = null,
        version: Int?,
        sceneId: Int,
        pageRandomId: String? = null,
        showRanking: Int = 0,
        isNeedFeedBack: Boolean? = false
    ): SparseArray<MutableList<Slot>?> {
        // isNullOrEmpty covers both a null list and an empty one, and the result has no entries at
        // all, unlike the null-main case further down.
        if (flow.list.isNullOrEmpty()) {
            return SparseArray()
        }
        // With two or more slots, FlowHelper chooses the main one; with exactly one, that slot is
        // used as is. main is nullable, and a null main skips the whole request.
        val main: Slot? = if ((flow.list?.size ?: 0) > 1) {
            FlowHelper.findFirstFlowMainData(flow.list)
        } else {
            flow.list?.first()
        }
        LogUtil.info(TAG, "requestFlowData:$target:$main")
        // Capacity 1 because only one key is ever put.
        val result = SparseArray<MutableList<Slot>?>(1)
        // These defaults survive when main is null, so the caller then receives key 0 with a null
        // list.
        var appId = 0
        var flowResultData: List<Slot>? = null
        if (main != null) {
            val app = ThemeManagerApp.getApp()
            // The request is never smaller than the local grid. For example, a request num of 20
            // with a 3x4 grid gives max(20, 12) = 20, and a 6x5 grid gives 30.
            val requestSize = max(FlowHelper.getFlowRequestNum(), flow.localRow * flow.localColumn)
            val taskSource = TaskRecordSource()
            val isContentOpen = taskSource.isContentOpen()
            val pageNum: Int = mate.pageNum
            val rankCursor: Int = mate.rankCursor
            LogUtil.info(
                TAG,
                "requestFlowData:version:$version $target:pageNum:$pageNum:rankCursor:$rankCursor"
            )
            // Kept nullable so that only values actually set here overwrite the request's own
            // fields.
            var showResDebugTag: Int? = null
            var negativeBlock: Int? = null
            // runCatching swallows any exception from the region or feedback-support checks,
            // leaving both values null so the request still goes out without them.
            kotlin.runCatching {
                if (GrsHelper.isChina()) {
                    val supportFeedBack = FeedBackUtil.isSupportFeedBack()
                    // isNeedFeedBack is a Boolean?, so the explicit == true treats null the same
                    // as false.
                    if (isNeedFeedBack == true && supportFeedBack) {
                        showResDebugTag = 1
                        negativeBlock = 1
                    }
                }
            }

            // The branch below depends only on isAlgorithmRecommendType. The pad check clears just
            // newRecommendFlag, so pads still use the multi-resource path with the flag off.
            val isAlgorithmRecommendType: Boolean = countSource.isAlgorithmRecommendType(main.resType)
            val isUseAlgorithm: Boolean = isAlgorithmRecommendType && !DeviceBox.isPad()
            // The first positional argument is main.resType, while the named resType argument
            // receives main.targetType. appPage is target here, and the paging cursors and
            // snapshot version come from mate.
            val data: RequestData = countSource.countRequestDataByType(
                main.resType,
                main.targetId,
                requestSize,
                mate.flowIndex,
                mate.flowAiIndex,
                isContentOpen!!,
                rankCursor = mate.rankCursor,
                pageNum = mate.pageNum,
                resType = main.targetType,
                hitopId = hitopId,
                appPage = target,
                pageRandomId = pageRandomId,
                sceneId = sceneId,
                snapshotVersion = mate.snapshotVersion,
                newRecommendFlag = isUseAlgorithm,
                rankListType = main.tagRankListType,
                slotType = flow.slotType,
                showRanking = showRanking,
                slotId = flow.slotId
            )

            // The feedback values reach the request only on this path; the typed branches below
            // never copy them.
            if (isAlgorithmRecommendType) {
                showResDebugTag?.let {
                    data.showResTag = it
                }
                negativeBlock?.let {
                    data.negativeBlock = it
                }
                // The order is fixed: fetch, then onDisposeFlowEvent with mate and version to
                // obtain the appId key, then convert the same reply into slots.
                val request: MultiResourceData? = source.remoteMultiResource(data)
                appId = source.onDisposeFlowEvent(mate, request, version)
                flowResultData = source.onMultiToSlotForFlow(app, deviceType, flow, request, target)
            } else {
                // Each case pairs a remoteX call with its onXToSlotForFlow converter. The wall,
                // live wall and magic baby converters take no deviceType, and the ring tone
                // converter takes only the reply.
                when(main.targetType) {
                    "1" -> {
                        val request: ThemeData? = source.remoteTheme(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onThemeToSlotForFlow(app, deviceType, flow, request, target)
                    }

                    "2" -> {
                        val request: WallData? = source.remoteWall(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onWallToSlotForFlow(app, flow, request, target)
                    }

                    "3" -> {
                        val request: AODData? = source.remoteAOD(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onAODToSlotForFlow(app, deviceType, flow, request, target)
                    }

                    "4" -> {
                        val request: FontData? = source.remoteFont(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onFontToSlotForFlow(app, deviceType, flow, request, target)
                    }

                    "91" -> {
                        val request: IconData? = source.remoteIcon(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onIconToSlotForFlow(app, deviceType, flow, request, target)
                    }

                    "90" -> {
                        val request: WidgetData? = source.remoteWidget(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onWidgetToSlotForFlow(app, deviceType, flow, request, target)
                    }

                    "5" -> {
                        val request: LiveWallData? = source.remoteLiveWall(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onLiveWallToSlotForFlow(app, flow, request, target)
                    }
                    "95" -> {
                        val request = source.remoteRingTone(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onRingToneToSlotForFlow(request)
                    }
                    "96" -> {
                        val request: VideoRingtoneData? = source.remoteVideoRingtone(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onVideoRingtoneToSlotForFlow(app, deviceType, flow, request, target)
                    }
                    "94" -> {
                        // When this check is false, flowResultData stays null, so the result maps
                        // whatever appId the event call returns to a null list.
                        if (AgreeRepo.isMagicBabySupportOnline()) {
                            val request: MagicBabyData? = source.remoteMagicBaby(data)
                            appId = source.onDisposeFlowEvent(mate, request, version)
                            flowResultData = source.onMagicBabyToSlotForFlow(app, flow, request, target)
                        } else {
                            // not supported online: only the event is disposed, no slots are built
                            val request: MagicBabyData? = null
                            appId = source.onDisposeFlowEvent(mate, request, version)
                        }
                    }
                    else -> {
                        // Any other targetType, including null, falls back to the same theme
                        // request and converter as "1".
                        val request: ThemeData? = source.remoteTheme(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onThemeToSlotForFlow(app, deviceType, flow, request, target)
                    }
                }
            }
        }
        // toMutableList gives the caller a new mutable list; a null result stays null.
        result.put(appId, flowResultData?.toMutableList())
        return result
    }

    /**
     * Same flow as requestFlowData with two differences: appPage in the request is the nullable
     * pageId rather than target, and no feedback debug tag or negative block is ever set. target
     * is still what the converters receive.
     */
    suspend fun requestFlowDataForSettings(
        target: Int,
        pageId: Int?,
        flow: SlotList,
        mate: RecommendData,
        deviceType: DeviceType,
        hitopId: String? = null,
        version: Int?,
        sceneId: Int,
        pageRandomId: String? = null,
        showRanking: Int = 0
    ): SparseArray<MutableList<Slot>?> {
        if (flow.list.isNullOrEmpty()) {
            return SparseArray()
        }
        // Same main-slot choice as requestFlowData: FlowHelper decides only when there are two or
        // more slots.
        val main: Slot? = if ((flow.list?.size ?: 0) > 1) {
            FlowHelper.findFirstFlowMainData(flow.list)
        } else {
            flow.list?.first()
        }
        LogUtil.info(TAG, "requestFlowData:$target:$main")
        val result = SparseArray<MutableList<Slot>?>(1)
        var appId = 0
        var flowResultData: List<Slot>? = null
        if (main != null) {
            val app = ThemeManagerApp.getApp()
            // Same floor as above: at least the local row times column count, for example max(20,
            // 4 * 5) = 20.
            val requestSize = max(FlowHelper.getFlowRequestNum(), flow.localRow * flow.localColumn)
            val taskSource = TaskRecordSource()
            val isContentOpen = taskSource.isContentOpen()
            val pageNum: Int = mate.pageNum
            val rankCursor: Int = mate.rankCursor
            LogUtil.info(
                TAG,
                "requestFlowData:version:$version $target:pageNum:$pageNum:rankCursor:$rankCursor"
            )

            // Only resType decides the multi-resource path; a pad just turns off newRecommendFlag.
            val isAlgorithmRecommendType = countSource.isAlgorithmRecommendType(main.resType)
            val isUseAlgorithm: Boolean = isAlgorithmRecommendType && !DeviceBox.isPad()
            // appPage takes pageId here, so a null pageId is passed through as is while the other
            // arguments match requestFlowData.
            val data: RequestData = countSource.countRequestDataByType(
                main.resType,
                main.targetId,
                requestSize,
                mate.flowIndex,
                mate.flowAiIndex,
                isContentOpen!!,
                rankCursor = mate.rankCursor,
                pageNum = mate.pageNum,
                resType = main.targetType,
                hitopId = hitopId,
                appPage = pageId,
                pageRandomId = pageRandomId,
                sceneId = sceneId,
                snapshotVersion = mate.snapshotVersion,
                newRecommendFlag = isUseAlgorithm,
                rankListType = main.tagRankListType,
                slotType = flow.slotType,
                showRanking = showRanking,
                slotId = flow.slotId
            )

            // No showResTag or negativeBlock is applied before this fetch, unlike the non-settings
            // method.
            if (isAlgorithmRecommendType) {
                val request: MultiResourceData? = source.remoteMultiResource(data)
                appId = source.onDisposeFlowEvent(mate, request, version)
                flowResultData = source.onMultiToSlotForFlow(app, deviceType, flow, request, target)
            } else {
                // Typed dispatch identical to requestFlowData, with the same theme fallback in the
                // else branch.
                when (main.targetType) {
                    "1" -> {
                        val request: ThemeData? = source.remoteTheme(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onThemeToSlotForFlow(app, deviceType, flow, request, target)
                    }

                    "2" -> {
                        val request: WallData? = source.remoteWall(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onWallToSlotForFlow(app, flow, request, target)
                    }

                    "3" -> {
                        val request: AODData? = source.remoteAOD(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onAODToSlotForFlow(app, deviceType, flow, request, target)
                    }

                    "4" -> {
                        val request: FontData? = source.remoteFont(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onFontToSlotForFlow(app, deviceType, flow, request, target)
                    }

                    "91" -> {
                        val request: IconData? = source.remoteIcon(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onIconToSlotForFlow(app, deviceType, flow, request, target)
                    }

                    "90" -> {
                        val request: WidgetData? = source.remoteWidget(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onWidgetToSlotForFlow(app, deviceType, flow, request, target)
                    }

                    "5" -> {
                        val request: LiveWallData? = source.remoteLiveWall(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onLiveWallToSlotForFlow(app, flow, request, target)
                    }
                    "95" -> {
                        val request: RingToneData? = source.remoteRingTone(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onRingToneToSlotForFlow(request)
                    }
                    "96" -> {
                        val request: VideoRingtoneData? = source.remoteVideoRingtone(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onVideoRingtoneToSlotForFlow(app, deviceType, flow, request, target)
                    }
                    "94" -> {
                        // An unsupported magic baby still calls onDisposeFlowEvent with a null
                        // reply, so a key is produced while the list stays null.
                        if (AgreeRepo.isMagicBabySupportOnline()) {
                            val request: MagicBabyData? = source.remoteMagicBaby(data)
                            appId = source.onDisposeFlowEvent(mate, request, version)
                            flowResultData = source.onMagicBabyToSlotForFlow(app, flow, request, target)
                        } else {
                            // not supported online: only the event is disposed, no slots are built
                            val request: MagicBabyData? = null
                            appId = source.onDisposeFlowEvent(mate, request, version)
                        }
                    }
                    else -> {
                        val request: ThemeData? = source.remoteTheme(data)
                        appId = source.onDisposeFlowEvent(mate, request, version)
                        flowResultData = source.onThemeToSlotForFlow(app, deviceType, flow, request, target)
                    }
                }
            }
        }
        // The single entry is keyed by the appId from onDisposeFlowEvent, or 0 if main was null.
        result.put(appId, flowResultData?.toMutableList())
        return result
    }

    /**
     * Fetches exactly one item: request size 1, flow index 0 and AI index 0, built from this
     * slot's own resType and targetId. Converters also receive fragmentTabId, isPlaceholderCard
     * and the slot itself. onDisposeFlowEvent is never called, so no appId comes back. A null slot
     * skips the apply block and returns null.
     */
    suspend fun requestFlowExtraData(
        slot: Slot?,
        flow: SlotList,
        isPlaceholderCard: Boolean,
        fragmentTabId: Int,
        deviceType: DeviceType
    ): MutableList<Slot>? {
        slot?.apply {
            // A resType of "1003" with a null or empty targetId returns before any app lookup or
            // request is made.
            if (resType == "1003" && targetId.isNullOrEmpty()) {
                // 跳过H5
                LogUtil.info(TAG, "requestFlowExtraData: 跳过H5")
                return null
            }
            val app = ThemeManagerApp.getApp()
            val taskSource = TaskRecordSource()
            val isContentOpen = taskSource.isContentOpen()!!
            // Only the six positional arguments are passed, so paging, scene, page and slot fields
            // take whatever defaults countRequestDataByType declares.
            val data: RequestData = countSource.countRequestDataByType(
                resType,
                targetId,
                1,
                0,
                0,
                isContentOpen
            )
            // The when value is converted with ?.toMutableList and returned from inside apply.
            // There are no "95" or "96" cases here, so those types land in the else branch.
            return when (targetType) {
                "1" -> {
                    val request: ThemeData? = source.remoteTheme(data)
                    source.onThemeToSlotForFlow(
                        app,
                        deviceType,
                        flow,
                        request,
                        fragmentTabId,
                        isPlaceholderCard,
                        this
                    )
                }

                "2" -> {
                    val request: WallData? = source.remoteWall(data)
                    source.onWallToSlotForFlow(
                        app,
                        flow,
                        request,
                        fragmentTabId,
                        isPlaceholderCard,
                        this
                    )
                }

                "3" -> {
                    val request: AODData? = source.remoteAOD(data)
                    source.onAODToSlotForFlow(
                        app,
                        deviceType,
                        flow,
                        request,
                        fragmentTabId,
                        isPlaceholderCard,
                        this
                    )
                }

                "4" -> {
                    val request: FontData? = source.remoteFont(data)
                    source.onFontToSlotForFlow(
                        app,
                        deviceType,
                        flow,
                        request,
                        fragmentTabId,
                        isPlaceholderCard,
                        this
                    )
                }

                "91" -> {
                    val request: IconData? = source.remoteIcon(data)
                    source.onIconToSlotForFlow(
                        app,
                        deviceType,
                        flow,
                        request,
                        fragmentTabId,
                        isPlaceholderCard,
                        this
                    )
                }

                "90" -> {
                    val request: WidgetData? = source.remoteWidget(data)
                    source.onWidgetToSlotForFlow(
                        app,
                        deviceType,
                        flow,
                        request,
                        fragmentTabId,
                        isPlaceholderCard,
                        this
                    )
                }

                "5" -> {
                    val request: LiveWallData? = source.remoteLiveWall(data)
                    source.onLiveWallToSlotForFlow(
                        app,
                        flow,
                        request,
                        fragmentTabId,
                        isPlaceholderCard,
                        this
                    )
                }

                "94" -> {
                    if (AgreeRepo.isMagicBabySupportOnline()) {
                        val request: MagicBabyData? = source.remoteMagicBaby(data)
                        source.onMagicBabyToSlotForFlow(
                            app,
                            flow,
                            request,
                            fragmentTabId,
                            isPlaceholderCard,
                            this
                        )
                    } else {
                        // An unsupported magic baby yields null, which ?.toMutableList passes
                        // straight through.
                        null
                    }
                }

                else -> {
                    // unknown or missing target type: placeholder slots without remote data
                    source.onThemeToSlotForFlow(
                        app,
                        deviceType,
                        flow,
                        null,
                        fragmentTabId,
                        true
                    )
                }
            }?.toMutableList()
        }
        // Reached only when slot is null, because every path inside apply returns.
        return null
    }

    companion object {
        /**
         * Log tag used by every LogUtil call in this class.
         */
        private const val TAG = "FlowSource"
    }
}
