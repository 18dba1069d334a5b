/*
 * Holds the state of a recommendation "more" grid: the Slot list to show, how wide each item is
 * and how many columns to use, and what to open when an item is tapped. onModelTask fills mates,
 * type, row/column and isFromSetting from the launching Intent once, then calls onCount. onCount
 * fills mateWidths, space, margin, verMargin and localColumn for the current device class.
 * onCountMateWidth then picks one entry of mateWidths by localColumn. onListener turns a tap into
 * either a deeplink, an Intent posted on intent, or a payload posted on toast. resetForRotation
 * clears verMargin so that the next onCount recomputes every width.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.box.once
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.core.recommend.base.PageConstants
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import kotlinx.coroutines.launch
import unnamed.AodSettings
import unnamed.LogUtil
import unnamed.WallpaperListCache

class RecommendMoreModel(app: Application) : AndroidViewModel(app) {
    companion object {
        private const val TAG = "RecommendMoreModel_TAG"
    }

    /**
     * Built lazily on first use. Every Intent posted on intent, and the localColumn value, come
     * from this object.
     */
    private val source by lazy { DefaultCountSource() }
    /**
     * Set in onModelTask from the slot list's appPage. It picks page width over screen width in
     * getAdjustWidth, and it lowers the column request for type 12 on fold and pad devices.
     */
    var isFromSetting = false
    /**
     * Horizontal edge margin, derived in onCount as mediumPadding minus space, so outer margin
     * plus item gap equals mediumPadding.
     */
    var margin = 0
    var space = 0
    /**
     * Three candidate item widths, one per possible column count. For fold-like devices with the
     * default type they hold the widths for 3, 4 and 5 columns; onCountMateWidth chooses the index
     * from localColumn.
     */
    val mateWidths = IntArray(3)
    var title: String? = ""
    /**
     * Taken from the first slot's resType when the list is parsed, otherwise kept at this default.
     */
    var resType = "1"
    /**
     * Slot type produced by SlotList.onSlotType. Types 8, 24 and 11 share one two-column layout, 7
     * and 10 another, and 12 has its own column rules; 12 is also used when no slot list is
     * parsed.
     */
    var type = 12
    /**
     * Doubles as the "widths computed" flag: onCount recalculates whenever it is 0, and
     * resetForRotation sets it back to 0.
     */
    var verMargin = 0

    /**
     * Row and column values, for phone and pad, are passed unchanged to onCountRowColumn.
     * onModelTask overwrites them from the slot list, with defaults of 1 row and 2 or 3 columns.
     */
    var row = 3
    var padRow = 3
    var column = 3
    var padColumn = 3

    /**
     * Column count returned by onCountRowColumn. onCountMateWidth matches it against the widths
     * stored in mateWidths.
     */
    var localColumn = 3
    /**
     * Filled only once, by onModelTask, and indexed by position in onListener.
     */
    val mates: MutableList<Slot> = ArrayList()

    /**
     * Device class the current widths were computed for. onCount compares it with the live class
     * to detect a change.
     */
    var deviceType = DeviceBox.getDeviceType()
    /**
     * Mutable sources kept private; observers only see the read-only LiveData, and values are
     * published through once.
     */
    private val _intent = MutableLiveData<Intent>()
    val intent: LiveData<Intent> = _intent

    private val _toast = MutableLiveData<Any>()
    val toast: LiveData<Any> = _toast

    /**
     * Computes widths only when needed, then always recomputes localColumn. Widths follow the
     * formula above: available width minus both outer mediumPadding and the bigPadding gaps,
     * divided by the column count and truncated by toInt.
     */
    private fun onCount(isFloatOrMultiWindow: Boolean) {
        // In a floating or multi-window display the layout is treated as phone portrait, whatever
        // the physical device class.
        val checker = if (isFloatOrMultiWindow) DeviceType.PhonePort else DeviceBox.getDeviceType()
        LogUtil.debug(TAG, "onCount() start: checker=$checker, deviceType=$deviceType, verMargin=$verMargin, isFloatOrMultiWindow=$isFloatOrMultiWindow")
        LogUtil.debug(TAG, "onCount: condition check: verMargin==0? ${this.verMargin == 0}, deviceType!=checker? ${this.deviceType != checker}")
        val app = getApplication<ThemeManagerApp>()
        // It recalculates on the first call (verMargin still 0), after resetForRotation, or when
        // the device class has changed. If Box.dimen ever yields 0 here, every call recalculates.
        if (this.verMargin == 0 || deviceType != checker) {
            LogUtil.debug(TAG, "onCount: RECALCULATING - deviceType changed from $deviceType to $checker")
            deviceType = checker
            // Screen is page width for settings-like pages and screen width otherwise; see
            // getAdjustWidth.
            val screen = getAdjustWidth(isFromSetting)
            LogUtil.debug(TAG, "onCount: screen=$screen, isFromSetting=$isFromSetting")
            verMargin = Box.dimen(app, 2131165521)
            val bigPadding = Box.dimens(app, 2131165537)
            val mediumPadding = Box.dimens(app, 2131165528)
            // 每列宽度 = (可用宽度 - 列间距 * (列数 - 1)) / 列数
            when (deviceType) {
                // Example for a phone with screen 1080, mediumPadding 24, bigPadding 16 and type
                // 12: (1080 − 48 − 32) / 3 = 333.3, so 333 for all three entries, with space 8.
                DeviceType.PhonePort, DeviceType.PhoneLand -> {
                    space = (bigPadding / 2f).toInt()
                    when (type) {
                        8, 24, 11 -> {
                            mateWidths[0] = ((screen - 2f * mediumPadding - bigPadding) / 2f).toInt()
                        }
                        else -> {
                            mateWidths[0] = ((screen - 2f * mediumPadding - bigPadding * 2f) / 3f).toInt()
                        }
                    }
                    mateWidths[1] = mateWidths[0]
                    mateWidths[2] = mateWidths[1]
                }
                // Fold and landscape pad keep up to three different widths so that
                // onCountMateWidth can match 3, 4 or 5 columns. For types 7 and 10, index 0 is the
                // 4-column width and index 1 the 5-column width.
                DeviceType.FoldPort, DeviceType.FoldLand, DeviceType.PadLand -> {
                    space = (mediumPadding / 4f).toInt()
                    when (type) {
                        7, 10 -> {
                            // Example with screen 1800, mediumPadding 24, bigPadding 16: (1800 −
                            // 48 − 48) / 4 = 426, and for index 1 (1800 − 48 − 64) / 5 = 337.6, so
                            // 337.
                            mateWidths[0] = (
                                (screen - 2f * mediumPadding - bigPadding * 3f) / 4f
                            ).toInt()
                            mateWidths[1] = (
                                (screen - 2f * mediumPadding - bigPadding * 4f) / 5f
                            ).toInt()
                            mateWidths[2] = mateWidths[1]
                        }
                        8, 11 -> {
                            mateWidths[0] = (
                                (screen - 2f * mediumPadding - bigPadding * 2f) / 3f
                            ).toInt()
                            mateWidths[1] = (
                                (screen - 2f * mediumPadding - bigPadding * 3f) / 4f
                            ).toInt()
                            mateWidths[2] = mateWidths[1]
                        }
                        else -> {
                            mateWidths[0] = (
                                (screen - 2f * mediumPadding - bigPadding * 2f) / 3f
                            ).toInt()
                            mateWidths[1] = (
                                (screen - 2f * mediumPadding - bigPadding * 3f) / 4f
                            ).toInt()
                            mateWidths[2] = (
                                (screen - 2f * mediumPadding - bigPadding * 4f) / 5f
                            ).toInt()
                            LogUtil.debug(
                                TAG,
                                "onCount other types: mateWidths[0]=${mateWidths[0]}, " +
                                "mateWidths[1]=${mateWidths[1]}, mateWidths[2]=${mateWidths[2]}"
                            )
                        }
                    }
                    LogUtil.debug(
                        TAG,
                        "onCount Fold/PadLand: mateWidths[0]=${mateWidths[0]}, " +
                        "mateWidths[1]=${mateWidths[1]}, mateWidths[2]=${mateWidths[2]}, space=$space"
                    )
                }
                // Portrait pad uses two columns for types 8, 24 and 11, and 3- or 4-column widths
                // otherwise. Index 2 repeats index 1 because onCountMateWidth never asks for 5
                // here.
                DeviceType.PadPort -> {
                    space = (mediumPadding / 4f).toInt()
                    when (type) {
                        8, 24, 11 -> {
                            mateWidths[0] = ((screen - 2f * mediumPadding - bigPadding) / 2f).toInt()
                            mateWidths[1] = mateWidths[0]
                            mateWidths[2] = mateWidths[1]
                        }
                        else -> {
                            mateWidths[0] = (
                                (screen - 2f * mediumPadding - bigPadding * 2f) / 3f
                            ).toInt()
                            mateWidths[1] = (
                                (screen - 2f * mediumPadding - bigPadding * 3f) / 4f
                            ).toInt()
                            mateWidths[2] = mateWidths[1]
                        }
                    }
                }
            }
            // With the phone example above, margin = 24 − 8 = 16. It is only updated together with
            // the widths.
            margin = (mediumPadding - space).toInt()
        }

        // Runs on every call, even when the widths were reused, so changes to row or column values
        // still take effect. Unknown types fall into the last branch.
        localColumn = when (type) {
            7, 10 -> {
                when (deviceType) {
                    DeviceType.PhonePort, DeviceType.PhoneLand ->
                        source.onCountRowColumn(
                            row, padRow, column, padColumn, 3, 3, false
                        )
                    // For types 7 and 10 on fold-like devices the literal pair 4 and 5 lines up
                    // with the 4- and 5-column widths in mateWidths[0] and mateWidths[1].
                    DeviceType.FoldPort, DeviceType.FoldLand, DeviceType.PadLand ->
                        source.onCountRowColumn(
                            row, padRow, column, padColumn, 4, 5, false, true
                        )
                    DeviceType.PadPort ->
                        source.onCountRowColumn(
                            row, padRow, column, padColumn, 3, 4, false
                        )
                }
            }
            8, 24, 11 -> {
                when (deviceType) {
                    DeviceType.FoldPort, DeviceType.FoldLand, DeviceType.PadLand ->
                        source.onCountRowColumn(
                            row, padRow, column, padColumn, 3, 4, false, true
                        )
                    else ->
                        source.onCountRowColumn(
                            row, padRow, column, padColumn, 2, 2, false
                        )
                }
            }
            12 -> {
                when (deviceType) {
                    DeviceType.PhonePort, DeviceType.PhoneLand ->
                        source.onCountRowColumn(
                            row, padRow, column, padColumn, 3, 3, false
                        )
                    DeviceType.FoldPort, DeviceType.FoldLand, DeviceType.PadLand -> {
                        // Settings-like pages pass 3 and 3 instead of 3 and 5, narrowing the range
                        // onCountRowColumn can return.
                        if (isFromSetting) {
                            source.onCountRowColumn(
                                row, padRow, column, padColumn, 3, 3, false, true
                            )
                        } else {
                            source.onCountRowColumn(
                                row, padRow, column, padColumn, 3, 5, false, true
                            )
                        }
                    }
                    DeviceType.PadPort -> {
                        if (isFromSetting) {
                            source.onCountRowColumn(
                                row, padRow, column, padColumn, 3, 3, false
                            )
                        } else {
                            source.onCountRowColumn(
                                row, padRow, column, padColumn, 3, 4, false
                            )
                        }
                    }
                }
            }
            else -> {
                when (deviceType) {
                    DeviceType.PhonePort, DeviceType.PhoneLand ->
                        source.onCountRowColumn(
                            row, padRow, column, padColumn, 3, 3, false
                        )
                    DeviceType.FoldPort, DeviceType.FoldLand, DeviceType.PadLand ->
                        source.onCountRowColumn(
                            row, padRow, column, padColumn, 3, 5, false, true
                        )
                    DeviceType.PadPort ->
                        source.onCountRowColumn(
                            row, padRow, column, padColumn, 3, 4, false
                        )
                }
            }
        }
        LogUtil.debug(TAG, "onCount: localColumn=$localColumn, type=$type, deviceType=$deviceType")
        LogUtil.debug(TAG, "onCount: mateWidths[0]=${mateWidths[0]}, mateWidths[1]=${mateWidths[1]}, mateWidths[2]=${mateWidths[2]}")
    }

    /**
     * Returns page width for settings-like pages and screen width otherwise. Any exception falls
     * back to screen width.
     */
    fun getAdjustWidth(isFromSetting: Boolean): Int {
        try {
            val baseWidth = if (isFromSetting) {
                Box.getPageWidth()
            } else {
                Box.getScreenWidth()
            }
            LogUtil.debug(TAG, "getAdjustWidth: isFromSetting=$isFromSetting, baseWidth=$baseWidth")
            return baseWidth
        } catch (e: Exception) {
            LogUtil.debug(TAG, "getAdjustWidth exception: ${e.message}")
            return Box.getScreenWidth()
        }
    }

    /**
     * Picks one width from mateWidths for the current deviceType, type and localColumn, so it must
     * be called after onCount. Phones ignore localColumn because all three entries are equal
     * there.
     */
    fun onCountMateWidth(): Int { return when (deviceType) {
        DeviceType.PhonePort, DeviceType.PhoneLand ->
            mateWidths[0]
        // On fold-like devices a localColumn with no computed width, such as 3 for type 7, gives
        // 0. Callers receive a zero width in that case.
        DeviceType.FoldPort, DeviceType.FoldLand, DeviceType.PadLand -> {
            when (type) {
                7, 10 -> {
                    when (localColumn) {
                        4 -> mateWidths[0]
                        5 -> mateWidths[1]
                        else -> 0
                    }
                }
                8, 11, 24 -> {
                    when (localColumn) {
                        3 -> mateWidths[0]
                        4 -> mateWidths[1]
                        else -> 0
                    }
                }
                else -> {
                    when (localColumn) {
                        3 -> mateWidths[0]
                        4 -> mateWidths[1]
                        5 -> mateWidths[2]
                        else -> 0
                    }
                }
            }
        }
        // Portrait pad never returns 0: unmatched column counts fall back to mateWidths[0].
        DeviceType.PadPort ->
            when (type) {
                8, 24, 11 -> {
                    LogUtil.debug(TAG, "onCountMateWidth: PadPort, TYPE_16X9, returning mateWidths[0]=${mateWidths[0]}")
                    mateWidths[0]
                }
                else -> {
                    when (localColumn) {
                        3 -> mateWidths[0]
                        4 -> mateWidths[1]
                        else -> {
                            LogUtil.debug(TAG, "onCountMateWidth: PadPort, other, localColumn=$localColumn, returning mateWidths[0]=${mateWidths[0]}")
                            mateWidths[0]
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves a tap asynchronously in viewModelScope. A non-blank targetUrl wins over everything
     * else. Otherwise, slots carrying localData are routed by targetType to typed builders, and
     * slots without it are routed by resType to countIntentForRes. Types that match no branch do
     * nothing.
     */
    fun onListener(position: Int) {
        viewModelScope.launch {
            // position must be a valid index into mates. An out-of-range value throws inside the
            // coroutine instead of at the call site.
            val mate = mates[position]
            val data = mate.localData
            // A deeplink is started directly and posts nothing on intent.
            if (!Box.isNull(mate.targetUrl)) {
                // 链接类型，走深链跳转
                AppDeeplinkHelper.startDeeplink(mate)
                return@launch
            }
            // Local data lets the builders work from the already-loaded item. The safe casts make
            // a wrong data class yield null, and then nothing is posted.
            if (data != null) {
                when (mate.targetType) {
                    "1" -> source.countIntentForTheme(data as? ItemInfo)?.apply {
                        _intent.once(this)
                    }
                    "2" -> {
                        if (data is WallPaperInfo) {
                            // The single wallpaper is stored in WallpaperListCache before the
                            // Intent is built, so the opened screen has a one-item list. Type 5
                            // does the same below.
                            WallpaperListCache.getInstance().saveList(ArrayList<Any>().apply { add(data) })
                            source.countIntentForWall(data as ItemInfo)?.apply {
                                _intent.once(this)
                            }
                        }
                    }
                    "3" -> {
                        // When AOD is not enabled, the toast message depends on
                        // settingAodEnable, and no intent is emitted.
                        if (AodSettings.settingAodEnable()) {
                            source.countIntentForAOD(data as? ItemInfo)?.apply {
                                _intent.once(this)
                            }
                        } else {
                            onToast(
                                if (AodSettings.settingAodEnable()) {
                                    2132018790
                                } else {
                                    2132018576
                                }
                            )
                        }
                    }
                    "4" -> {
                        if (data is FontInfo) {
                            source.countIntentForFont(getApplication(), data as ItemInfo)?.apply {
                                _intent.once(this)
                            }
                        }
                    }
                    "5" -> {
                        if (data is WallPaperInfo) {
                            WallpaperListCache.getInstance().saveList(ArrayList<Any>().apply { add(data) })
                            source.countIntentForLiveWall(data as ItemInfo)?.apply {
                                _intent.once(this)
                            }
                        }
                    }
                    "1000" -> _intent.once(source.countIntentForCollect(mate))
                    "1001" -> _intent.once(source.countIntentForCategory(mate))
                    "1002" -> source.countIntentForRank(mate)?.let { _intent.once(it) }
                    "1013" -> source.countIntentForGalleryWallpaper(mate)?.let { _intent.once(it) }
                    "94" -> { // MagicBaby
                        // Types 94, 91 and 90 are gated on online support or launcher access. When
                        // the gate fails, the same toast payload is posted instead of an Intent.
                        if (AgreeRepo.isMagicBabySupportOnline()) {
                            source.countIntentForMagicBaby(data as? ItemInfo)?.apply {
                                _intent.once(this)
                            }
                        } else {
                            onToast(2132019852)
                        }
                    }
                    "91" -> { // ICON
                        if (AgreeRepo.isIconSupportOnline()) {
                            source.countIntentForIcon(data as? ItemInfo)?.apply {
                                _intent.once(this)
                            }
                        } else {
                            onToast(2132019852)
                        }
                    }
                    "90" -> { // WIDGET
                        if (WidgetUtil.isLauncherHasThemeProviderAccess(getApplication())) {
                            source.countIntentForWidget(data as? ItemInfo)?.apply {
                                _intent.once(this)
                            }
                        } else {
                            onToast(2132019852)
                        }
                    }
                }
            } else {
                // Without local data only the ids are passed. Only resTypes 1, 2, 4 and 5 also
                // hand the whole Slot to countIntentForRes.
                when (mate.resType) {
                    "1", "2", "4", "5" ->
                        source.countIntentForRes(mate.targetType, mate.targetId, mate)?.apply {
                            _intent.once(this)
                        }
                    "3" -> {
                        // Same AOD gate as the local-data path above.
                        if (AodSettings.settingAodEnable()) {
                            source.countIntentForRes(mate.targetType, mate.targetId)?.apply {
                                _intent.once(this)
                            }
                        } else {
                            onToast(
                                if (AodSettings.settingAodEnable()) {
                                    2132018790
                                } else {
                                    2132018576
                                }
                            )
                        }
                    }
                    "1000" -> _intent.once(source.countIntentForCollect(mate))
                    "1001" -> _intent.once(source.countIntentForCategory(mate))
                    "1002" -> source.countIntentForRank(mate)?.let { _intent.once(it) }
                    "1013" -> source.countIntentForGalleryWallpaper(mate)?.let { _intent.once(it) }
                    "94" -> { // MagicBaby
                        if (AgreeRepo.isMagicBabySupportOnline()) {
                            source.countIntentForRes(mate.targetType, mate.targetId)?.apply {
                                _intent.once(this)
                            }
                        } else {
                            onToast(2132019852)
                        }
                    }
                    "91" -> { // ICON
                        if (AgreeRepo.isIconSupportOnline()) {
                            source.countIntentForRes(mate.targetType, mate.targetId)?.apply {
                                _intent.once(this)
                            }
                        } else {
                            onToast(2132019852)
                        }
                    }
                    "90" -> { // WIDGET
                        if (WidgetUtil.isLauncherHasThemeProviderAccess(getApplication())) {
                            source.countIntentForRes(mate.targetType, mate.targetId)?.apply {
                                _intent.once(this)
                            }
                        } else {
                            onToast(2132019852)
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the launching Intent only while mates is empty, so a repeated call keeps the existing
     * list instead of appending duplicates. onCount then runs in the same coroutine, after
     * parsing, so it always sees the parsed type and row and column values.
     */
    fun onModelTask(intent: Intent, isFloatOrMultiWindow: Boolean) {
        LogUtil.debug(TAG, "onModelTask() called, mates.isEmpty=${mates.isEmpty()}, isFloatOrMultiWindow=$isFloatOrMultiWindow")
        viewModelScope.launch {
            // 若list为空，则从intent中解析
            if (mates.isEmpty()) {
                // If the extra is missing, no fields change and onCount runs with the defaults,
                // for example type 12 with 3 rows and 3 columns.
                intent.getParcelableExtra<SlotList>("key_clicked_item")?.apply {
                    LogUtil.debug(TAG, "onModelTask: parsing intent, title=$title, slotType=$slotType")
                    // Inside apply, unqualified names resolve to the SlotList receiver first, so
                    // the label is required to write the ViewModel's own fields.
                    this@RecommendMoreModel.title = title
                    this@RecommendMoreModel.type = SlotList.onSlotType(slotType)
                    // A null appPage is treated as page 0.
                    this@RecommendMoreModel.isFromSetting =
                        PageConstants.isSystemSettingLikePage(appPage ?: 0)
                    // Missing row or column values default to 1 row, with 2 columns for types 8,
                    // 24 and 11 and 3 columns otherwise; the same defaults apply to pad.
                    when (this@RecommendMoreModel.type) {
                        8, 24, 11 -> {
                            this@RecommendMoreModel.row = row ?: 1
                            this@RecommendMoreModel.column = column ?: 2
                            this@RecommendMoreModel.padRow = padRowNum ?: 1
                            this@RecommendMoreModel.padColumn = padColumnNum ?: 2
                        } else -> {
                            this@RecommendMoreModel.row = row ?: 1
                            this@RecommendMoreModel.column = column ?: 3
                            this@RecommendMoreModel.padRow = padRowNum ?: 1
                            this@RecommendMoreModel.padColumn = padColumnNum ?: 3
                        }
                    }
                    // resType comes from the first slot only and keeps its previous value when
                    // that slot's resType is null.
                    if (!list.isNullOrEmpty()) {
                        this@RecommendMoreModel.resType =
                            list!![0].resType ?: this@RecommendMoreModel.resType
                        mates.addAll(this.list!!)
                    }
                }
            }
            LogUtil.debug(TAG, "onModelTask: calling onCount(), deviceType=$deviceType")
            onCount(isFloatOrMultiWindow)
        }
    }

    /**
     * Accepts any payload; the code above passes numeric values, and observers of toast decide how
     * to show them.
     */
    fun onToast(input: Any) {
        _toast.once(input)
    }

    /**
     * 重置状态以适应屏幕旋转
     *
     * 在屏幕旋转时调用，确保下次布局时会重新计算所有依赖于屏幕方向的尺寸
     */
    fun resetForRotation() {
        LogUtil.debug(TAG, "resetForRotation: resetting verMargin, space, margin, deviceType")
        // Zero is the value onCount checks, so the next onCount recomputes widths even if the
        // refreshed deviceType equals the class it then checks against.
        verMargin = 0
        space = 0
        margin = 0
        deviceType = DeviceBox.getDeviceType()
    }
}
