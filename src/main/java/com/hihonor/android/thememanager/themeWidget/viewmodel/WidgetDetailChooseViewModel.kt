/*
 * Holds the state behind a widget detail screen and the 3D page effect of its card pager.
 * fetchWidgetInfo loads a ThemeInfo on the IO dispatcher, either as given or over the network, and
 * pushes each outcome into one state flow. Two public flows split that flow by whether the status
 * equals 2. The card list is then built either from online card beans by buildFromOnlineData or
 * from a stored JSON string by buildFromLocalData. setCurWidgetPosAndInnerId records the chosen
 * card, which checkTargetCardPos later uses to pick the start page, and buildViewPagerAnimations
 * routes every pager scroll step into onCardTransform.
 */
package com.hihonor.android.thememanager.themeWidget.viewmodel

import android.animation.Animator
import android.app.Application
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.support.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ResInitHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeRspBean
import com.hihonor.android.thememanager.hitop.entity.res.GetWidgetBodyBean
import com.hihonor.android.thememanager.themeWidget.entity.Resource
import com.hihonor.android.thememanager.themeWidget.entity.WidgetInfoEntity
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.android.thememanager.utils.GsonUtils
import com.hihonor.uikit.hwviewpager.widget.HwViewPager
import kotlin.math.abs
import kotlin.math.atan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import unnamed.CommonUtils
import unnamed.HitopHelper
import unnamed.LogUtil
import unnamed.ScreenUtils
import unnamed.ThemeConfigDao

class WidgetDetailChooseViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Starts as loading, so a collector sees that value before any fetch runs; being a StateFlow
     * it keeps only the latest value and skips an emit equal to the current one.
     */
    private val _widgetCardListStateFlow =
        MutableStateFlow<Resource<ThemeInfo?>>(Resource.loading())
    /**
     * Lets through every value whose status is not 2, including the initial loading value and
     * every fail result.
     */
    val widgetCardListLoadingFlow =
        this._widgetCardListStateFlow.filter { resource ->
            resource.status != 2
        } as Flow<Resource<ThemeInfo?>>
    /**
     * Lets through only values with status 2; the cast just widens the filtered type to Flow.
     */
    val widgetCardListSuccessFlow =
        this._widgetCardListStateFlow.filter { resource ->
            resource.status == 2
        } as Flow<Resource<ThemeInfo?>>
    /**
     * Stays -1 and "" until setCurWidgetPosAndInnerId runs; an empty inner id makes
     * checkTargetCardPos fall back to the id passed in by the caller.
     */
    private var mCurWidgetPos = -1
    private var mCurWidgetInnerId: String = ""
    /**
     * Passed to the pager as the Z-effect padding and subtracted in onCardTransform; nothing in
     * this class changes it from 0.
     */
    private var padding = 0
    var animators: MutableList<Animator> = arrayListOf()
    private val minScale = 0.75f
    private val maxScale = 0.95f

    companion object {
        private const val TAG: String = "WidgetDetailChooseViewModel"
        const val VALUE_NUMBER_FOUR = 4.0f
        const val VALUE_NUMBER_TWO = 2.0f
        const val VALUE_NUMBER_360 = 360
        const val MIN_SCALE: Float = 0.75f
        const val MAX_SCALE: Float = 0.95f
        const val ERR_LOAD_FAILED = -1
    }

    /**
     * Called by the pager for each page while it scrolls. childLeft becomes the scale of the
     * page's first child, and the sign of scaleBase decides the shift direction and the rotation
     * pivot side. scale is only logged. It returns early when the page is not a ViewGroup or has
     * no child.
     */
    private fun onCardTransform(view: View, childLeft: Float, scaleBase: Float, scale: Int) {
        if (view !is ViewGroup) {
            LogUtil.debug(TAG, "onCardTransform view is not viewGroup")
            return
        }

        val child = view.getChildAt(0)
        LogUtil.debug(TAG, "onCardTransform $childLeft, $scaleBase, $scale, $view $child")
        if (child == null) {
            LogUtil.debug(TAG, "onCardTransform child is null")
            return
        }

        if (child.scaleX != childLeft || child.scaleY != childLeft) {
            child.scaleY = childLeft
            child.scaleX = childLeft
        }

        // Before layout the measured width is 0, so the width from the layout params is used
        // instead.
        val width = if (child.width > 0) child.width else child.layoutParams.width

        val wOffset: Int = if (DeviceBox.isPad() || ScreenUtils.isExpandState()) {
            ThemeManagerApp.getApp().resources.getDimensionPixelSize(2131165816)
        } else {
            ThemeManagerApp.getApp().resources.getDimensionPixelSize(R.dimen.dp_16)
        }
        val widthval = view.width.toFloat()
        val divisionValue =
            CommonUtils.computeRatio(width.toFloat(), childLeft, widthval, VALUE_NUMBER_TWO)
        // With scaleBase 0 the product is 0, so a page at rest gets no shift; otherwise the shift
        // grows with scaleBase and points the opposite way.
        val paddingMaxW = padding - divisionValue
        val translation = (wOffset + child.paddingLeft * childLeft - paddingMaxW) * -scaleBase
        val isRtl = ThemeConfigDao.isRtlLayout()
        // Right-to-left layouts mirror the shift.
        val translationValue = if (isRtl) {
            -translation
        } else {
            translation
        }
        if (translationValue != view.translationX) {
            LogUtil.debug(TAG, "onCardTransform setTranslationX $translationValue")
            view.setTranslationX(translationValue)
        }

        // 根据平移量算出每次变化的旋转角度
        val sqr = widthval * VALUE_NUMBER_FOUR
        // The effective width grows when the shift and scaleBase have the same sign and shrinks
        // otherwise.
        val editWidth = if (translationValue * scaleBase > 0) {
            widthval + abs(translationValue)
        } else {
            widthval - abs(translationValue)
        }
        // The angle is atan(|scaleBase| * editWidth / (4 * width)). For example, with scaleBase 1
        // and no shift, editWidth equals width, which gives atan(0.25), about 14.04 degrees. With
        // scaleBase 0 the angle is 0.
        val strV: Float = abs(scaleBase) * editWidth / sqr
        val radianV = atan(strV.toDouble())
        val degreesV = Math.toDegrees(radianV)
        var degreesF = degreesV.toFloat()
        if (isRtl) {
            degreesF = -degreesF
        }

        val pivotXValue: Float
        // A negative scaleBase pivots on the right side (left side in RTL), and the angle becomes
        // 360 minus the angle. For example, 14.04 turns into 345.96, the same turn as -14.04. A
        // positive scaleBase uses the mirrored pivot.
        if (scaleBase < 0) {
            pivotXValue = if (isRtl) {
                divisionValue + child.paddingRight
            } else {
                widthval - divisionValue - child.paddingRight
            }
            degreesF = VALUE_NUMBER_360 - degreesF
        } else {
            if (isRtl) {
                pivotXValue = widthval - divisionValue - child.paddingRight
            } else {
                pivotXValue = divisionValue + child.paddingRight
            }
        }
        // Rotation is about the vertical middle, so the page turns without tilting up or down.
        val pivotY = view.height / VALUE_NUMBER_TWO
        view.setPivotX(pivotXValue)
        view.setPivotY(pivotY)
        view.setRotationY(degreesF)
    }

    /**
     * Stores both values as given, with no checks; checkTargetCardPos reads the inner id.
     */
    fun setCurWidgetPosAndInnerId(curPos: Int, widgetInnerId: String) {
        LogUtil.debug(TAG, "setCurWidgetPosAndInnerId $curPos, widgetInnerId: $widgetInnerId")
        mCurWidgetPos = curPos
        mCurWidgetInnerId = widgetInnerId
    }

    fun getCurWidgetPos() = mCurWidgetPos

    /**
     * Merges stored data into an online ThemeInfo. The download status comes from the download
     * table, and the file path prefers the info's own file, falling back to the stored record's
     * file. The info is marked downloaded only when a stored record exists and that file exists;
     * otherwise it is set to the default item. widgetInfoStr is always replaced by the stored
     * value, and becomes null if there is no record.
     */
    private fun updateWithLocalWidgetInfo(curWidgetInfo: ThemeInfo) {
        val downloadItem = DownloadInfo.queryDownloadItem(curWidgetInfo.getServiceId())
        if (downloadItem != null) {
            val status = downloadItem.status
            LogUtil.info(TAG, "updateWithLocalWidgetInfo themeInfo from db $status")
            curWidgetInfo.setStatus(status)
        }

        val themeInfoDB = ThemeInfo.getThemeInfoDB(ThemeManagerApp.getApp(), curWidgetInfo)
        val prepareInfoVersion =
            ResInitHelper.prepareInfoVersion(
                themeInfoDB,
                curWidgetInfo,
                3,
            )
        val updateFilePath = if (FileUtil2.isFileExists(curWidgetInfo.getFilePath())) {
            curWidgetInfo.getFilePath()
        } else {
            themeInfoDB?.filePath
        }

        if (themeInfoDB != null && FileUtil2.isFileExists(updateFilePath)) {
            curWidgetInfo.setFilePath(updateFilePath)
            curWidgetInfo.packageName = themeInfoDB.packageName
            curWidgetInfo.id = themeInfoDB.id
            if (!TextUtils.isEmpty(themeInfoDB.resTypeToUser)) {
                curWidgetInfo.resTypeToUser = themeInfoDB.resTypeToUser
            }
            curWidgetInfo.setDownloaded()
            // A negative result from prepareInfoVersion marks the local copy as updatable.
            if (prepareInfoVersion >= 0) {
                curWidgetInfo.clearUpdateable()
            } else {
                LogUtil.info(TAG, "updateWithLocalWidgetInfo cur is updatable")
                curWidgetInfo.setUpdateable()
            }
        } else {
            curWidgetInfo.setDefaulItem()
        }
        curWidgetInfo.widgetInfoStr = themeInfoDB?.widgetInfoStr
    }

    /**
     * 从网络或从本地组装数据
     */
    fun buildFromLocalData(widgetInfoStr: String): List<WidgetInfoEntity>? {
        // An empty string returns null without calling the parser.
        if (widgetInfoStr.isEmpty()) {
            return null
        }
        return GsonUtils.toList(widgetInfoStr, WidgetInfoEntity::class.java)
    }

    /**
     * Builds one entity per card bean, in order, copying shared fields from widgetInfo.
     * widgetInnerId is split on "-" and only the first two pieces are kept, with "" for any
     * missing piece. For example, "a-b-c" gives "a" and "b", and "a" gives "a" and "".
     */
    fun buildFromOnlineData(
        widgetInfo: ThemeInfo,
        onlineWidgetCardInfoList: List<GetThemeRspBean.WidgetCardBean>
    ): List<WidgetInfoEntity> {
        val entityList = arrayListOf<WidgetInfoEntity>()
        onlineWidgetCardInfoList.forEach {
            val widgetInnerIds = it.widgetInnerId?.split("-")
            entityList.add(
                WidgetInfoEntity(
                    WidgetUtil.calculateWidgetSize(it.cardWidth, it.cardHeight),
                    it.cardWidth, it.cardHeight,
                    it.cardName, it.cardBriefInfo, null,
                    it.cardPreviewFilesUrl, "", widgetInnerIds?.getOrNull(0)
                        ?: "", widgetInnerIds?.getOrNull(1) ?: "",
                    widgetInfo.serviceId, widgetInfo.resId,
                    widgetInfo.packageName, widgetInfo.resTypeToUser, 90,
                    title = widgetInfo.title, designer = widgetInfo.designer,
                    screen = widgetInfo.screen, version = widgetInfo.version,
                )
            )
        }
        return entityList
    }

    fun buildViewPagerAnimations(cardViewPager: HwViewPager) {
        // The pager calls this for each page on each scroll step.
        cardViewPager.setZEffectListener { view, childLeft, scaleBase, scale ->
            onCardTransform(
                view, childLeft, scaleBase, scale
            )
        }
        cardViewPager.setZEffectParams(padding, minScale, maxScale)
    }

    /**
     * Returns the start index and a flag. The stored inner id wins over the service-center id.
     * Cards are matched by joining category and name with "-". The flag is false only when the
     * service-center id was used and no card matches. For example, with cards "a-b" and "c-d",
     * target "c-d" gives (1, true), and an unmatched service-center id "x-y" gives (0, false).
     */
    fun checkTargetCardPos(
        targetCardIdFromServiceCenter: String?,
        widgetCardList: List<WidgetInfoEntity>
    ): Pair<Int, Boolean> {
        var targetCardId: String
        var useServiceCenterTargetId = false
        if (mCurWidgetInnerId.isEmpty()) {
            if (!targetCardIdFromServiceCenter.isNullOrEmpty()) {
                targetCardId = targetCardIdFromServiceCenter
                useServiceCenterTargetId = true
            } else {
                // mCurWidgetInnerId is empty here, so the empty check below returns (0, true).
                targetCardId = mCurWidgetInnerId
            }
        } else {
            targetCardId = mCurWidgetInnerId
        }
        LogUtil.info(
            TAG,
            "checkTargetCardPos targetCardId: $targetCardId, useServiceCenterTargetId: $useServiceCenterTargetId"
        )
        if (targetCardId.isEmpty()) {
            return Pair(0, true)
        }
        val findIndex =
            widgetCardList.indexOfFirst { "${it.widgetCategory}-${it.widgetName}" == targetCardId }
        return if (findIndex == -1) {
            Pair(0, !useServiceCenterTargetId)
        } else {
            Pair(findIndex, true)
        }
    }

    /**
     * Each call launches a new coroutine. A null query emits a fail result with ERR_LOAD_FAILED.
     * When no request is needed, the query is emitted as success unchanged. Otherwise loading is
     * emitted first, then the result. A serviceId of -1 skips the request and emits the query as
     * is.
     */
    fun fetchWidgetInfo(queryWidgetInfo: ThemeInfo?, needsRequestNet: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            if (queryWidgetInfo == null) {
                LogUtil.error(TAG, "fetchWidgetInfo queryWidgetInfo is null")
                _widgetCardListStateFlow.emit(
                    Resource.fail(ERR_LOAD_FAILED, "query data is null", null)
                )
                return@launch
            }
            if (!needsRequestNet) {
                LogUtil.info(TAG, "fetchWidgetInfo use local data")
                _widgetCardListStateFlow.emit(Resource.success(queryWidgetInfo))
                return@launch
            }

            _widgetCardListStateFlow.emit(Resource.loading(null))
            val serviceId = queryWidgetInfo.serviceId
            if (serviceId != -1) {
                val bodyBean = HitopHelper.updateResRequestFromHitopId(
                    90,
                    serviceId.toLong()
                )
                // The safe cast yields null for any other body type, and that null is then passed
                // on to getWidgetList.
                val widgetBodyBean = (bodyBean as? GetWidgetBodyBean)
                widgetBodyBean?.extraWidgetCard = 1
                val rspBean = NetHelper.getWidgetList(widgetBodyBean, null, Const.Cache.NET)
                val resultCode = rspBean?.resultCode
                val resultInfo = rspBean?.resultInfo
                LogUtil.info(TAG, "fetchWidgetInfo response: $resultCode, $resultInfo")
                // Takes the first parsed item, falling back to the query itself; the query's
                // widgetInfoStr is copied over either way.
                val onlineWidgetInfo = HitopHelper.handThemeDataFromBean(rspBean)?.getOrNull(0) ?: queryWidgetInfo
                onlineWidgetInfo.widgetInfoStr = queryWidgetInfo.widgetInfoStr

                // With neither online cards nor a stored card string, the code first tries a local
                // record by service id. Without one, it emits success(null) only when resultInfo
                // is exactly "success". Otherwise it emits a fail result whose message joins code
                // and info, e.g. "nullnull" when both are null.
                if (onlineWidgetInfo.onlineWidgetCardInfoList.isNullOrEmpty() && onlineWidgetInfo.widgetInfoStr.isNullOrEmpty()) {
                    val localWidgetInfo =
                        ThemeInfo.getThemesOrWidgetInfoByServiceId(
                            ThemeManagerApp.getApp(),
                            onlineWidgetInfo.serviceId
                        )
                    if (localWidgetInfo != null) {
                        LogUtil.info(TAG, "fetchWidgetInfo emit localWidgetInfo")
                        _widgetCardListStateFlow.emit(
                            Resource.success(localWidgetInfo)
                        )
                    } else {
                        LogUtil.error(TAG, "fetchWidgetInfo widgetCardInfo is empty")
                        if (!TextUtils.isEmpty(resultInfo) && resultInfo.equals("success")) {
                            _widgetCardListStateFlow.emit(
                                Resource.success(null)
                            )
                        } else {
                            _widgetCardListStateFlow.emit(
                                Resource.fail(ERR_LOAD_FAILED, "$resultCode$resultInfo", null)
                            )
                        }
                    }
                    return@launch
                }

                // Merges stored download data before emitting, which also replaces widgetInfoStr
                // with the stored value.
                updateWithLocalWidgetInfo(onlineWidgetInfo)
                _widgetCardListStateFlow.emit(Resource.success(onlineWidgetInfo))
            } else {
                _widgetCardListStateFlow.emit(Resource.success(queryWidgetInfo))
            }
        }
    }
}
