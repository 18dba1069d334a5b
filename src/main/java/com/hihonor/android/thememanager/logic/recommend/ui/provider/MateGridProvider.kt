/*
 * MateGridProvider binds one SlotList row of an outer multi-type list as a header (title, optional
 * subtitle, "more" link) above a nested grid RecyclerView of Slot cells. onCount turns screen
 * width, search, landscape, split-window and card adjustments into an area width, then caches the
 * Box.magicItemWith values for the column counts used by each device type and template in
 * mateWidths, together with space, verMargin and margin. It recomputes only when verMargin is
 * zero, the device type differs or the raw width changes; refresh zeroes verMargin to force the
 * next pass. convert binds the whole row, while convertPayloads reapplies only the parts named by
 * the keys of a SparseArray payload. The inner MateGridAdapter binds each Slot into a
 * MateGraphicView, picks its width from mateWidths by device type, template type and column count
 * num, and reports clicks through onListener as (type, row position, cell index).
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.core.recommend.base.PageConstants
import com.hihonor.android.thememanager.entity.MateGraphicView
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.utils.GridUtils
import com.hihonor.themes.imageloader.loadImage
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AIMagicClickInfo
import unnamed.BindResultReporter
import unnamed.DiyHelper
import unnamed.GlideImageUtils
import unnamed.LogUtil
import unnamed.ScreenUtils
import unnamed.ThemeItemViewBinder

/**
 * 板式布局代理类
 * @property screen 板式布局的区域的宽度
 * @property type 模板类型
 * @property pool 板式布局的内部数据列表的ViewPool，和板式外层布局的ViewPool不一样
 * @property onListener 板式的点击事件回调，第一个参数为模板类型，第二个为板式在外部列表的位置，第三个为点击项在板式内的位置（点击更多时为-1）
 * @property deviceType 设备类型
 * @property fromSearch 是否从搜索进入
 * @property mAppPage 当前页面所属
 * @property mAppPageType 当前页面所属子页面类型
 * @property mRootLayoutBottom 计算板式宽度时从屏幕宽度中扣除的值
 */
@NBSInstrumented
@Suppress("LargeClass", "CyclomaticComplexMethod")
open class MateGridProvider(
    val type: Int,
    private val pool: RecyclerView.RecycledViewPool,
    val onListener: (Int, Int, Int) -> Unit,
    protected var deviceType: DeviceType,
    private var isWrapInCard: Boolean = false, // 是否该模板需要运用Card属性
    private var needColumnGrid: Boolean = false, // 是否该模板需要运用Column栅格属性
    var fromSearch: Boolean = false, // 是否从搜索进入
    var fromConfigurationChanged: Boolean = false,
    var mRootLayoutBottom: Int = 0
) : BaseItemProvider<SlotList, BaseViewHolder>(), ProviderRefresh {

    /**
     * Log tag for the provider's own messages; the inner adapter logs under BaseQuickAdapter.TAG
     * instead.
     */
    private val TAG = "MateGridProvider"

    // 格栅间距
    private var space = 0

    // 上下间距
    protected var verMargin = 0

    // 左右间距
    private var margin = 0

    // 板式区域宽度
    private var screen = 0

    // 不同列数下的格子宽度
    private val mateWidths = IntArray(3)

    // 是否需要展示特殊预览图
    private var needShowSpecialPre: Boolean = needShowSpecialPre(deviceType)

    /**
     * Reloaded from ThemeItemViewBinder on every convert and passed to onMateTitle as the title
     * line limit, so cells bound through convertPayloads use the value from the last full bind.
     */
    private var maxLine: Int = 1
    /**
     * Copied from the most recently bound SlotList in convert; onCount, itemWidth and the
     * setting-page checks read these shared fields, so every row handled by this provider sees the
     * page of whichever row was bound last.
     */
    private var mAppPage: Int? = 0
    private var mAppPageType: Int? = 0

    /**
     * Only templates 7, 8, 9 and 24 may be constructed; any other type throws here, so the width
     * tables in both onCount methods only need these four cases.
     */
    init {
        if (type != 7 && type != 8 && type != 9 && type != 24) {
            throw Throwable("此类型暂不支持")
        }
    }

    /**
     * The outer adapter routes rows whose view type equals this template type to this provider.
     */
    override fun viewType(): Int {
        return type
    }

    override fun layout(): Int {
        return R.layout.mate_grid
    }

    /**
     * The parameter is ignored; the result depends only on getGraphicType(), which reads the
     * deviceType field, so refresh assigns that field before calling this.
     */
    override fun needShowSpecialPre(deviceType: DeviceType): Boolean {
        return MateGraphicView.needShowSpecialPre(getGraphicType())
    }

    /**
     * Fills space, verMargin, margin, screen and mateWidths, which the decoration and the inner
     * adapter read later; convert calls it before building the grid so those reads see current
     * values.
     */
    override fun onCount(context: Context, checkDeviceType: DeviceType) {
        // Starting width: the full screen width minus mRootLayoutBottom; the search and split
        // adjustments below narrow it further.
        var nowScreen = Box.getScreenWidth() - mRootLayoutBottom
        LogUtil.debug(
            TAG,
            "[UI_CAUSE] MateGridProvider onCount start: " +
                "screenWidth=${Box.getScreenWidth()}, " +
                "mRootLayoutBottom=$mRootLayoutBottom, nowScreen=$nowScreen, " +
                "checkDeviceType=$checkDeviceType"
        )
        // Stored on each call; true only for a search entry in landscape that is not expanded, not
        // multi-window and not split mode, in which case a search margin is removed from each
        // side.
        fromSearchPadLand = fromSearch &&
            ScreenUtils.isLandMode() &&
            (!ScreenUtils.isExpandState()) &&
            !ScreenUtils.isMultiWindowMode(ActivityMgr.getTopActivity()) &&
            !ThemeHelper.isSplitMode(ActivityMgr.getTopActivity())
        if (fromSearchPadLand) {
            nowScreen -= (context.resources.getDimensionPixelSize(R.dimen.res_search_margin) * 2)
        }
        // An expanded device in landscape opened from search loses a fixed 33dp; this check is
        // independent of the one above and both can apply.
        if (fromSearch && ScreenUtils.isExpandState() && ScreenUtils.isLandMode()) {
            nowScreen -= Box.getDp(33).toInt()
            LogUtil.debug(
                TAG,
                "[UI_CAUSE] MateGridProvider onCount camera avoid: fromSearch=$fromSearch, " +
                    "isExpandState=${ScreenUtils.isExpandState()}, isLandMode=${ScreenUtils.isLandMode()}, " +
                    "nowScreen=$nowScreen"
            )
        }
        // For phones from search in split-window mode, the right window inset is also removed;
        // before any insets are published the value falls back to 0.
        if (fromSearch) {
            if (
                (
                    DeviceBox.getDeviceType() == DeviceType.PhonePort ||
                        DeviceBox.getDeviceType() == DeviceType.PhoneLand
                    ) &&
                ScreenUtils.isSplitWindowMode(ActivityMgr.getTopActivity())
            ) {
                nowScreen -= WindowManager.windowInsets.value?.right ?: 0
            }
        }
        // On system-setting-like pages every earlier adjustment is discarded and the activity
        // window width is used, falling back to Box.getPageWidth() when the window width is zero
        // or negative.
        if (PageConstants.isSystemSettingLikePage(mAppPage)) {
            nowScreen = ScreenUtils.getWindowWidth(ScreenUtils.getActivityByContext(context))
            if (nowScreen <= 0) {
                nowScreen = Box.getPageWidth()
            }
        }
        // verMargin is zero before the first pass and after refresh, which forces the recompute;
        // note that screen stores the width after the column-grid and card adjustments below,
        // while nowScreen here is the width before them.
        if (verMargin == 0 || deviceType != checkDeviceType || screen != nowScreen) {
            deviceType = checkDeviceType
            verMargin = Box.dimen(context, R.dimen.grid_ver_margin)
            // In PadLand with the column grid enabled, the width comes from
            // GridUtils.computeListWidthInLand() instead of the screen-derived value.
            if (needColumnGrid && deviceType == DeviceType.PadLand) {
                nowScreen = GridUtils.computeListWidthInLand()
            }
            screen = nowScreen
            LogUtil.debug(
                TAG,
                "[UI_CAUSE] MateGridProvider onCount screen calc: " +
                    "needColumnGrid=$needColumnGrid, deviceType=$deviceType, screen=$nowScreen, " +
                    "isWrapInCard=$isWrapInCard"
            )
            // Card rows lose the wrap margin on both sides, except types 8 and 24 when
            // mAppPageType equals 3, which keep the full width.
            if (isWrapInCard) {
                if (type == 8 || type == 24) {
                    if (mAppPageType == null || mAppPageType != 3) {
                        screen -= Box.magicWrapMargin(context) * 2
                    }
                } else {
                    screen -= Box.magicWrapMargin(context) * 2
                }
            }
            // In multi-window or float-window mode on system-setting-like pages, fold devices and
            // landscape pads are sized as PhonePort; the adapter's onCount repeats this mapping
            // and both must stay in sync.
            val actualDeviceType = if (
                (
                    ScreenUtils.isMultiWindowMode(ActivityMgr.getTopActivity()) ||
                        ScreenUtils.isFloatWindowMode(ActivityMgr.getTopActivity())
                    ) && PageConstants.isSystemSettingLikePage(mAppPage)
            ) {
                if (deviceType == DeviceType.FoldPort || deviceType == DeviceType.FoldLand || DeviceBox.isPadLand()) {
                    DeviceType.PhonePort
                } else {
                    deviceType
                }
            } else {
                deviceType
            }
            // Each branch fills mateWidths so that the adapter can map a column count num to an
            // index; device types matched by no branch leave space and mateWidths at their
            // previous values.
            when (actualDeviceType) {
                // Portrait pad: types 8 and 24 use the 2-column width in all three slots; types 7
                // and 9 store 3 columns at index 0 and 4 columns at indexes 1 and 2.
                DeviceType.PadPort -> {
                    space = Box.magicSpace(context)
                    if (type == 8 || type == 24) {
                        mateWidths[0] = Box.magicItemWith(context, screen, 2)
                        mateWidths[1] = mateWidths[0]
                        mateWidths[2] = mateWidths[1]
                    } else {
                        mateWidths[0] = Box.magicItemWith(context, screen, 3)
                        mateWidths[1] = Box.magicItemWith(context, screen, 4)
                        mateWidths[2] = mateWidths[1]
                    }
                }
                // Phones use one width, 2 columns for types 8 and 24 and 3 columns otherwise,
                // copied to all slots; the adapter always reads index 0 for phones.
                DeviceType.PhonePort, DeviceType.PhoneLand -> {
                    space = Box.magicSpace(context)
                    if (type == 8 || type == 24) {
                        mateWidths[0] = Box.magicItemWith(context, screen, 2)
                    } else {
                        mateWidths[0] = Box.magicItemWith(context, screen, 3)
                    }
                    mateWidths[1] = mateWidths[0]
                    mateWidths[2] = mateWidths[1]
                }
                // Fold and landscape pad: type 7 uses 4 or 5 columns, type 8 uses 3 or 4, type 24
                // only 2, and type 9 (the else branch) uses 3, 4 and 5 columns at indexes 0, 1 and
                // 2.
                DeviceType.FoldPort, DeviceType.FoldLand, DeviceType.PadLand -> {
                    space = Box.magicSpace(context)
                    when (type) {
                        7 -> {
                            mateWidths[0] = Box.magicItemWith(context, screen, 4)
                            mateWidths[1] = Box.magicItemWith(context, screen, 5)
                            mateWidths[2] = mateWidths[1]
                        }
                        8 -> {
                            mateWidths[0] = Box.magicItemWith(context, screen, 3)
                            mateWidths[1] = Box.magicItemWith(context, screen, 4)
                            mateWidths[2] = mateWidths[1]
                        }
                        24 -> {
                            mateWidths[0] = Box.magicItemWith(context, screen, 2)
                            mateWidths[1] = mateWidths[0]
                            mateWidths[2] = mateWidths[1]
                        }
                        else -> {
                            mateWidths[0] = Box.magicItemWith(context, screen, 3)
                            mateWidths[1] = Box.magicItemWith(context, screen, 4)
                            mateWidths[2] = Box.magicItemWith(context, screen, 5)
                        }
                    }
                }
            }
            // Horizontal margin applied to the nested RecyclerView in convert; non-pad
            // system-setting-like pages use the setting margin.
            margin = if (!DeviceBox.isPad() && PageConstants.isSystemSettingLikePage(mAppPage)) {
                Box.magicSettingMargin(context)
            } else {
                Box.magicMargin(context)
            }
        }
    }

    /**
     * Zeroing verMargin makes the next onCount recompute all sizes even if width and device type
     * are unchanged.
     */
    override fun refresh(context: Context, checkDeviceType: DeviceType) {
        deviceType = checkDeviceType
        needShowSpecialPre = needShowSpecialPre(deviceType)
        verMargin = 0
    }

    /**
     * Created once per provider and added to every nested grid it binds; getItemOffsets reads
     * space and verMargin at layout time, so later changes to them take effect without adding the
     * decoration again.
     */
    private var decoration: RecyclerView.ItemDecoration? = null

    /**
     * Written by every onCount pass and read only inside that pass.
     */
    private var fromSearchPadLand = false

    /**
     * True only when the current device type is PadLand.
     */
    private fun shouldUse16x9(): Boolean {
        return deviceType == DeviceType.PadLand
    }

    /**
     * Also true for pads in float-window mode on system-setting-like pages, which lets type 7
     * switch to graphic type 1 there.
     */
    private fun shouldUse16x9forMutiScreen(): Boolean {
        return deviceType == DeviceType.PadLand ||
            (ScreenUtils.isFloatWindowMode(ActivityMgr.getTopActivity())
                && PageConstants.isSystemSettingLikePage(mAppPage) && DeviceBox.isPad())
    }

    /**
     * Returns 2 for type 9 and 1 for type 8 or for type 7 when shouldUse16x9forMutiScreen() holds,
     * otherwise 0; for example, type 7 on PadPort outside float-window mode gives 0.
     */
    open fun getGraphicType(): Int {
        val graphicType = if (type == 9) {
            2
        } else if (type == 8 ||
            (type == 10 && shouldUse16x9()) ||
            (type == 7 && shouldUse16x9forMutiScreen())
        ) {
            // 16:9 比例类型
            1
        } else {
            // 默认比例
            0
        }
        return graphicType
    }

    /**
     * Maps landscape pad and landscape fold to 2, both phone orientations to 1, and every other
     * device type to 0.
     */
    protected fun getTypeIndex(deviceType: DeviceType): Int = when (deviceType) {
        DeviceType.PadLand, DeviceType.FoldLand -> 2
        DeviceType.PhonePort, DeviceType.PhoneLand -> 1
        else -> 0
    }

    /**
     * Factory hook so subclasses can supply their own MateGridAdapter; position is a lambda that
     * is read at click time rather than a fixed index.
     */
    protected open fun createMateGridAdapter(position: () -> Int): MateGridAdapter = MateGridAdapter(position)

    /**
     * Full row bind. mAppPage and mAppPageType must be set before onCount, which reads them, and
     * onCount must run before the decoration and the adapter, which use its cached sizes.
     */
    @Suppress("LongMethod", "NestedBlockDepth")
    override fun convert(holder: BaseViewHolder, mate: SlotList, position: Int) {
        mAppPage = mate.appPage
        mAppPageType = mate.appPageType
        maxLine = ThemeItemViewBinder.getMaxLine()
        val context = holder.itemView.context
        // The field deviceType is passed as checkDeviceType, so the device-type comparison in
        // onCount cannot trigger here; a change only takes effect after refresh.
        onCount(context, deviceType)
        LogUtil.debug(
            TAG,
            "[UI_CAUSE] sysTheme MateGridProvider convert: " +
                "title=${mate.title}, slotType=${mate.slotType}, " +
                "localRow=${mate.localRow}, localColumn=${mate.localColumn}, " +
                "appPage=${mate.appPage}, " +
                "deviceType=$deviceType"
        )
        val it = holder.itemView
        Box.clickable(it)
        // Runs before the header views are looked up because it may remove and re-inflate them;
        // listeners are then attached to the fresh views below.
        inflateHeader(holder, mate)
        val mateHead = holder.getView<ViewGroup>(R.id.mate_head)
        val title = mateHead.findViewById<HwTextView>(R.id.grid_title)
        val more = mateHead.findViewById<HwTextView>(R.id.grid_more)
        val arrow = mateHead.findViewById<HwImageView>(R.id.grid_arrow)
        val moreTextParent = mateHead.findViewById<View>(R.id.more_text_parent)
        val recyclerView = holder.getView<RecyclerView>(R.id.grid_recyclerView)
        val lp = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
        // A null display is treated as hidden; both branches set the same list margins.
        if (mate.display == true) {
            title.text = mate.title
            title.setTextColor(holder.itemView.context.getColor(R.color.info_common_fg_primary))
            LogUtil.info(TAG, "convert: ${mate.title}")
            Box.visible(title)
            if (mate.localMore == true) {
                // System-setting-like pages clear the "more" text and set its parent to 32dp wide;
                // the width change is made on the shared layout params and is not reset elsewhere
                // in this class.
                if (PageConstants.isSystemSettingLikePage(mate.appPage)) {
                    more.text = ""
                    val params = moreTextParent.layoutParams
                    params?.width = Box.getDp(32).toInt()
                }
                // Spoken label combines the row title with the "more" string.
                more.contentDescription = mate.title + "," + context.getString(R.string.icon_more)
                // An item index of -1 marks a "more" click; holder.layoutPosition is read when the
                // click happens, so it follows row moves after binding.
                val onClick = View.OnClickListener { view ->
                    NBSActionInstrumentation.onClickEventEnter(view)
                    onListener(type, holder.layoutPosition, -1)
                    NBSActionInstrumentation.onClickEventExit()
                }
                more.setOnClickListener(onClick)
                moreTextParent.setOnClickListener(onClick)
                Box.visible(moreTextParent)
                Box.visible(more)
                Box.visible(arrow)
            } else {
                Box.gone(arrow)
                Box.gone(more)
                Box.gone(moreTextParent)
            }
            lp.marginStart = margin
            lp.marginEnd = margin
        } else {
            Box.gone(title)
            Box.gone(arrow)
            Box.gone(more)
            Box.gone(moreTextParent)
            lp.marginStart = margin
            lp.marginEnd = margin
        }
        // Card-wrapped rows disable nested scrolling of the inner grid.
        if (isWrapInCard) {
            recyclerView.isNestedScrollingEnabled = false
        }
        recyclerView.setHasFixedSize(true)
        (recyclerView.layoutManager as GridLayoutManager).spanCount = mate.localColumn
        // The span count is set first because the decoration reads it to find the first row.
        onDecoration(recyclerView)
        onAdapter(recyclerView, mate, inputPosition = { holder.layoutPosition })
    }

    /**
     * Partial row bind: only the first payload is used and it must be a SparseArray, otherwise the
     * cast throws; each key selects a part (0 or 4 header title, 3 "more" link, 2 grid contents, 1
     * title and "more" together) and unknown keys are ignored; onCount and mAppPage are not
     * refreshed here.
     */
    @Suppress("LongMethod", "NestedBlockDepth")
    override fun convertPayloads(
        holder: BaseViewHolder,
        mate: SlotList,
        position: Int,
        payloads: List<Any>
    ) {
        if (payloads.isNotEmpty()) {
            val mid = payloads.first() as SparseArray<*>
            for (i in 0 until mid.size()) {
                when (mid.keyAt(i)) {
                    0, 4 -> {
                        inflateHeader(holder, mate)
                        val mateHead = holder.getView<ViewGroup>(R.id.mate_head)
                        val title = mateHead.findViewById<HwTextView>(R.id.grid_title)
                        if (mate.display == true) {
                            title.text = mate.title
                            title.setTextColor(
                                holder.itemView.context.getColor(
                                    R.color.info_common_fg_primary
                                )
                            )
                            Box.visible(title)
                        } else {
                            Box.gone(title)
                        }
                    }
                    3 -> {
                        // Unlike convert, this branch does not set the content description of the
                        // "more" text.
                        val mateHead = holder.getView<ViewGroup>(R.id.mate_head)
                        val more = mateHead.findViewById<HwTextView>(R.id.grid_more)
                        val arrow = mateHead.findViewById<HwImageView>(R.id.grid_arrow)
                        val moreTextParent = mateHead.findViewById<View>(R.id.more_text_parent)
                        if (mate.display == true) {
                            if (mate.localMore == true) {
                                if (PageConstants.isSystemSettingLikePage(mate.appPage)) {
                                    more.text = ""
                                    val params = moreTextParent.layoutParams
                                    params?.width = Box.getDp(32).toInt()
                                }
                                val onClick = View.OnClickListener { view ->
                                    NBSActionInstrumentation.onClickEventEnter(view)
                                    onListener(type, holder.layoutPosition, -1)
                                    NBSActionInstrumentation.onClickEventExit()
                                }
                                more.setOnClickListener(onClick)
                                moreTextParent.setOnClickListener(onClick)
                                Box.visible(moreTextParent)
                                Box.visible(more)
                                Box.visible(arrow)
                            } else {
                                Box.gone(arrow)
                                Box.gone(more)
                                Box.gone(moreTextParent)
                            }
                        } else {
                            Box.gone(arrow)
                            Box.gone(more)
                            Box.gone(moreTextParent)
                        }
                    }
                    // Passes diff = true so onAdapter always goes through the diff callback, even
                    // when the list compares equal.
                    2 -> {
                        val recyclerView = holder.getView<RecyclerView>(R.id.grid_recyclerView)
                        (recyclerView.layoutManager as GridLayoutManager).spanCount = mate.localColumn
                        onDecoration(recyclerView)
                        onAdapter(
                            recyclerView,
                            mate,
                            true,
                            inputPosition = { holder.layoutPosition }
                        )
                    }
                    // Same header handling as in convert but without touching the list margins.
                    1 -> {
                        inflateHeader(holder, mate)
                        val mateHead = holder.getView<ViewGroup>(R.id.mate_head)
                        val title = mateHead.findViewById<HwTextView>(R.id.grid_title)
                        val more = mateHead.findViewById<HwTextView>(R.id.grid_more)
                        val arrow = mateHead.findViewById<HwImageView>(R.id.grid_arrow)
                        val moreTextParent = mateHead.findViewById<View>(R.id.more_text_parent)
                        if (mate.display == true) {
                            title.text = mate.title
                            title.setTextColor(
                                holder.itemView.context.getColor(
                                    R.color.info_common_fg_primary
                                )
                            )
                            Box.visible(title)
                            if (mate.localMore == true) {
                                if (PageConstants.isSystemSettingLikePage(mate.appPage)) {
                                    more.text = ""
                                    val params = moreTextParent.layoutParams
                                    params?.width = Box.getDp(32).toInt()
                                }
                                val onClick = View.OnClickListener { view ->
                                    NBSActionInstrumentation.onClickEventEnter(view)
                                    onListener(type, holder.layoutPosition, -1)
                                    NBSActionInstrumentation.onClickEventExit()
                                }
                                more.setOnClickListener(onClick)
                                moreTextParent.setOnClickListener(onClick)
                                Box.visible(moreTextParent)
                                Box.visible(more)
                                Box.visible(arrow)
                            } else {
                                Box.gone(arrow)
                                Box.gone(more)
                                Box.gone(moreTextParent)
                            }
                        } else {
                            Box.gone(title)
                            Box.gone(arrow)
                            Box.gone(more)
                            Box.gone(moreTextParent)
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据是否显示副标题填充头布局，已填充同类头布局时直接复用
     */
    @Suppress("LongMethod")
    private fun inflateHeader(holder: BaseViewHolder, mate: SlotList) {
        // The container tag records which header layout is inflated ("subtitle" or "title"), so
        // rebinding a row with the same header kind keeps the existing views.
        val container = holder.getView<ViewGroup>(R.id.mate_head)
        val needSubtitle = shouldShowSubtitle(mate)
        val targetTag = if (needSubtitle) "subtitle" else "title"
        // On reuse only the subtitle text is updated; margins are set only at inflation, so a
        // reused header keeps the margins from the page it was first inflated for.
        if (container.tag == targetTag) {
            if (needSubtitle) {
                container.findViewById<HwTextView>(R.id.grid_subtitle)?.text = mate.subtitleContent
            }
            return
        }
        // Removing the views also drops listeners set on the old "more" views, which is why
        // callers attach listeners after calling this.
        container.removeAllViews()
        val layoutId = if (needSubtitle) {
            R.layout.layout_mate_header_with_subtitle
        } else {
            R.layout.layout_mate_header_with_title
        }
        LayoutInflater.from(container.context).inflate(layoutId, container, true)
        container.tag = targetTag
        // Horizontal header margin is 18dp on non-pad system-setting-like pages and 24dp
        // otherwise; the "more" parent gets half of that, 9dp or 12dp.
        val headerHorizontalMargin = Box.getDp(
            if (PageConstants.isSystemSettingLikePage(mate.appPage) && !DeviceBox.isPad()) {
                18
            } else {
                24
            }
        ).toInt()
        // goneEndMargin applies only while the view the title is constrained to at its end is
        // GONE, for example when the "more" views are hidden.
        container.findViewById<HwTextView>(R.id.grid_title)?.let { titleView ->
            (titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = headerHorizontalMargin
            (titleView.layoutParams as? ConstraintLayout.LayoutParams)?.goneEndMargin = headerHorizontalMargin
        }
        if (needSubtitle) {
            container.findViewById<HwTextView>(R.id.grid_subtitle)?.let { subtitleView ->
                (subtitleView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = headerHorizontalMargin
                (subtitleView.layoutParams as? ConstraintLayout.LayoutParams)?.goneEndMargin = headerHorizontalMargin
            }
        }
        container.findViewById<View>(R.id.more_text_parent)?.let { moreParent ->
            (moreParent.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd =
                headerHorizontalMargin / 2
        }
        container.findViewById<View>(R.id.grid_arrow)?.let { arrow ->
            (arrow.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd = headerHorizontalMargin
        }
        if (needSubtitle) {
            container.findViewById<HwTextView>(R.id.grid_subtitle)?.text = mate.subtitleContent
        }
    }

    /**
     * All three must hold: a system-setting-like page, displaySubtitle equal to 1, and subtitle
     * text that is neither null nor blank.
     */
    private fun shouldShowSubtitle(mate: SlotList): Boolean {
        return PageConstants.isSystemSettingLikePage(mate.appPage) &&
            mate.displaySubtitle == 1 &&
            !mate.subtitleContent.isNullOrBlank()
    }

    /**
     * Feeds the row's slots to the nested grid, creating the adapter on first bind and updating it
     * later, either by a full refresh or by a diff.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun onAdapter(
        recycler: RecyclerView,
        mate: SlotList,
        diff: Boolean = false,
        inputPosition: () -> Int
    ) {
        // Capacity is rows times columns; for example, 2 rows and 4 columns give 8, so a 10-item
        // list is cut to its first 8 and a row count of 0 shows nothing.
        val num = mate.localRow * mate.localColumn
        LogUtil.debug(
            TAG,
            "[UI_CAUSE] sysTheme MateGridProvider onAdapter: title=${mate.title}, " +
                "localRow=${mate.localRow}, localColumn=${mate.localColumn}, " +
                "num=$num, listSize=${mate.list?.size}"
        )
        // mate.list!! throws if the list is null; subList is a view over the original list.
        val list = if (mate.list!!.size > num) {
            mate.list!!.subList(0, num)
        } else {
            mate.list!!
        }
        // First bind: the provider's shared pool is attached before the adapter is set, and the
        // item animator is removed, so later updates are not animated.
        if (recycler.adapter == null) {
            val gridAdapter = createMateGridAdapter(inputPosition)
            if (recycler.recycledViewPool != pool) {
                recycler.setRecycledViewPool(pool)
            }
            gridAdapter.num = mate.localColumn
            gridAdapter.slotList = mate
            gridAdapter.setNewData(list)
            recycler.adapter = gridAdapter
            recycler.itemAnimator = null
        } else {
            // The cast assumes the only adapter ever set on this grid is a MateGridAdapter created
            // by createMateGridAdapter.
            val gridAdapter = recycler.adapter as MateGridAdapter
            gridAdapter.slotList = mate
            gridAdapter.num = mate.localColumn
            // 更新位置回调，使点击事件取到板式当前的位置
            gridAdapter.position = inputPosition
            // List equality compares element by element; when nothing changed and no diff is
            // requested, cells are rebound only for search or configuration-change providers,
            // which makes them reread itemWidth and backgrounds.
            if (!diff && gridAdapter.data == list) {
                if (fromSearch || fromConfigurationChanged) {
                    gridAdapter.notifyDataSetChanged()
                }
            } else {
                // Items match by isSameObject and contents by hasSameContent, and Slot.diff
                // supplies the SparseArray whose keys 1, 2 and 3 drive the adapter's
                // convertPayloads.
                gridAdapter.setNewDiffData(object : BaseQuickDiffCallback<Slot>(list) {
                    override fun areItemsTheSame(oldItem: Slot, newItem: Slot): Boolean {
                        return oldItem.isSameObject(newItem)
                    }

                    override fun areContentsTheSame(oldItem: Slot, newItem: Slot): Boolean {
                        return oldItem.hasSameContent(newItem)
                    }

                    override fun getChangePayload(oldItem: Slot, newItem: Slot): SparseArray<*>? {
                        return oldItem.diff(newItem)
                    }
                })
            }
            // Layout is requested on the next frame, after the update has been dispatched.
            recycler.post { recycler.requestLayout() }
        }
    }

    /**
     * Gives each cell a left and right offset of space; cells in the first row (positions 0 to
     * span-1) get no top offset and all later cells get verMargin on top, so with 3 columns
     * positions 0 to 2 start flush and position 3 onward is pushed down.
     */
    private fun onDecoration(recycler: RecyclerView) {
        decoration = decoration ?: object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val span = (parent.layoutManager as GridLayoutManager).spanCount
                val position = parent.getChildAdapterPosition(view)
                if (position in 0 until span) {
                    outRect[space, 0, space] = 0
                } else {
                    outRect[space, verMargin, space] = 0
                }
            }
        }
        // Only index 0 is checked, so the decoration is not stacked again when the same grid is
        // rebound.
        if (recycler.itemDecorationCount <= 0 || recycler.getItemDecorationAt(0) != decoration) {
            recycler.addItemDecoration(decoration!!)
        }
    }

    /**
     * Inner class so each cell can read the provider's cached widths, deviceType, type and
     * onListener; layout id 0 is used because cells are built in code.
     */
    @NBSInstrumented
    open inner class MateGridAdapter(var position: () -> Int) :
        BaseQuickAdapter<Slot, BaseViewHolder>(0) {
        /**
         * Parent row, used for the display mode and for the click report data.
         */
        var slotList: SlotList? = null
        /**
         * Column count of the row; it selects the cell width in onCount and is passed to the
         * stroke and background setters.
         */
        var num: Int = 0

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = MateGraphicView(parent.context)
            return createBaseViewHolder(view)
        }

        /**
         * Full cell bind: size, type, stroke, selection, ratio, text, control, background, image,
         * click, report and tab background, in that order.
         */
        override fun convert(holder: BaseViewHolder, item: Slot) {
            val it = holder.itemView as MateGraphicView
            // A fresh MateGraphicView may have no layout params yet; recycled ones are resized in
            // place to the current itemWidth.
            if (it.layoutParams == null) {
                it.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                it.layoutParams.width = itemWidth
                it.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            // 设置展示类型，字体及图标使用固定比例
            setupMateTypeAndRatio(it, item)

            // 设置描边
            it.onMateStroke(
                (
                    item.targetType == "3" &&
                        PowerThemeHelper.isPowerThemeOn(it.context)
                    ) ||
                    item.targetId == "1008011" ||
                    item.targetId == "1008010",
                deviceType,
                num
            )

            // 卖点资源
            it.renderMateResTag(item, item.fragmentTabId)

            // 设置选中状态
            it.onMateSelect(checkCurrentSelectState(item))

            // 设置比例，字体及图标要单独计算比例
            setupMateRatioForNonFontIcon(it, item)

            // 渲染文字信息
            val content = item.localSubText
            val contentUnit = item.localText
            it.onMateContent(
                contentUnit,
                content,
                vipContent(it.context, item),
                item.targetType == "94"
            )

            // 设置控制图
            it.onMateControl(item.targetType == "1", item.localData)

            // 设置背景
            onSetItemBackground(it, deviceType, num)

            // 加载预览图
            loadPreviewImage(it, item)

            // 添加点击的回调
            it.setOnClickListener { view ->
                NBSActionInstrumentation.onClickEventEnter(view)
                // position() yields the outer row position at click time, and
                // holder.layoutPosition is the cell index within the grid.
                onListener(type, position(), holder.layoutPosition)
                NBSActionInstrumentation.onClickEventExit()
            }

            // 保存上报数据
            AIMagicClickInfo.saveReportDataToViewWithPosition(
                it,
                item,
                slotList,
                this@MateGridProvider.type,
                holder.layoutPosition
            )

            // 设置标签背景及颜色
            it.setTabBg(
                item.getPreviewInDiffDeviceType(
                    item.targetType == "5",
                    needShowSpecialPre
                ),
                item.previewFilesColor
            )
            // Applies the row-level display mode to each cell, so cells rebind whenever slotList
            // changes.
            it.onDisplayModeCtrl(slotList?.displayMode, item.title)
            LogUtil.debug(
                "onDisplayModeCtrl",
                "displayMode:" +
                    slotList?.displayMode +
                    " ,slotListId:" +
                    slotList?.slotId +
                    " ,title:" +
                    item.title +
                    " ,price:" +
                    item.localText +
                    " , " +
                    item.localSubText +
                    " , type:" +
                    this@MateGridProvider.type
            )
            // Each full bind starts a GlobalScope coroutine that is not tied to the view's
            // lifecycle; convertPayloads does not report.
            GlobalScope.launch {
                BindResultReporter.reportBindResult(item, "MateGridProvider")
            }
        }

        /**
         * Reapplies size, type, stroke, selection, ratio, background, click and tab background on
         * every partial bind, then per payload key: 2 reloads the title, 1 the preview image and 3
         * the text lines; other keys change nothing more.
         */
        override fun convertPayloads(holder: BaseViewHolder, item: Slot, payloads: List<Any>) {
            val it = holder.itemView as MateGraphicView
            if (it.layoutParams == null) {
                it.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                it.layoutParams.width = itemWidth
                it.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            // 设置展示类型，字体及图标使用固定比例
            setupMateTypeAndRatio(it, item)

            // 设置描边
            it.onMateStroke(
                (
                    item.targetType == "3" &&
                        PowerThemeHelper.isPowerThemeOn(it.context)
                    ) ||
                    item.targetId == "1008011" ||
                    item.targetId == "1008010",
                deviceType,
                num
            )

            // 卖点资源
            it.renderMateResTag(item, item.fragmentTabId)

            // 设置选中状态
            it.onMateSelect(checkCurrentSelectState(item))

            // 设置比例，字体及图标要单独计算比例
            setupMateRatioForNonFontIcon(it, item)

            onSetItemBackground(it, deviceType, num)
            it.setOnClickListener { view ->
                NBSActionInstrumentation.onClickEventEnter(view)
                onListener(type, position(), holder.layoutPosition)
                NBSActionInstrumentation.onClickEventExit()
            }
            it.setTabBg(
                item.getPreviewInDiffDeviceType(
                    item.targetType == "5",
                    needShowSpecialPre
                ),
                item.previewFilesColor
            )
            it.onDisplayModeCtrl(slotList?.displayMode, item.title)
            LogUtil.debug(
                "onDisplayModeCtrl",
                "displayMode:" +
                    slotList?.displayMode +
                    " ,slotListId:" +
                    slotList?.slotId +
                    " ,title:" +
                    item.title +
                    " ,price:" +
                    item.localText +
                    " , " +
                    item.localSubText +
                    ",type:" +
                    this@MateGridProvider.type
            )
            if (payloads.isNotEmpty()) {
                val mid = payloads.first() as SparseArray<*>
                for (i in 0 until mid.size()) {
                    when (mid.keyAt(i)) {
                        2 -> {
                            it.onMateTitle(item.title, maxLine)
                        }
                        1 -> {
                            loadPreviewImage(it, item)
                        }
                        3 -> {
                            val content = item.localSubText
                            val contentUnit = item.localText
                            it.onMateContent(
                                contentUnit,
                                content,
                                vipContent(it.context, item),
                                item.targetType == "94"
                            )
                        }
                    }
                }
            }
        }

        /**
         * Default cell path: loads the device-specific preview, hides the "more" label and sets
         * the title with the maxLine limit.
         */
        private fun loadCommonPreview(mateGraphicView: MateGraphicView, item: Slot) {
            GlideImageUtils.simple(
                mateGraphicView.onMatePic(),
                item.getPreviewInDiffDeviceType(
                    item.targetType == "5",
                    needShowSpecialPre
                )
            )
            mateGraphicView.onMateMoreText(false)
            mateGraphicView.onMateTitle(item.title, maxLine)
        }

        /**
         * When targetType is "102" a local drawable and the "more" label replace the preview;
         * afterwards the selection is set again from ThemeInfo.currentAndNoTrial(), false for any
         * other data, and since convert calls this after onMateSelect this value is the one that
         * remains.
         */
        private fun loadIconPreview(mateGraphicView: MateGraphicView, item: Slot) {
            // 增加查看更多的逻辑
            val flag = item.targetType == "102"
            if (flag) {
                mateGraphicView.onMatePic().setImageResource(R.drawable.more_font)
                mateGraphicView.onMateMoreText(true)
            } else {
                GlideImageUtils.simple(
                    mateGraphicView.onMatePic(),
                    item.getPreviewInDiffDeviceType(
                        item.targetType == "5",
                        needShowSpecialPre
                    )
                )
                mateGraphicView.onMateMoreText(false)
            }
            val data = item.localData
            val itemInfo = if (data is ThemeInfo) data else null
            mateGraphicView.onMateSelect(itemInfo?.currentAndNoTrial() ?: false)
        }

        /**
         * The preview value "default_system_fontpaper" loads DiyHelper's default font icon,
         * targetType "101" shows the local drawable with the "more" label, and anything else loads
         * the remote preview; unlike loadCommonPreview, neither this nor loadIconPreview sets the
         * title.
         */
        private fun loadFontPreview(mateGraphicView: MateGraphicView, item: Slot) {
            when {
                "default_system_fontpaper" == item.preview -> {
                    mateGraphicView.onMatePic().loadImage(DiyHelper.getDefaultFontIcon())
                    mateGraphicView.onMateMoreText(false)
                }
                item.targetType == "101" -> {
                    mateGraphicView.onMatePic().setImageResource(R.drawable.more_font)
                    mateGraphicView.onMateMoreText(true)
                }
                else -> {
                    GlideImageUtils.simple(
                        mateGraphicView.onMatePic(),
                        item.getPreviewInDiffDeviceType(
                            item.targetType == "5",
                            needShowSpecialPre
                        )
                    )
                    mateGraphicView.onMateMoreText(false)
                }
            }
        }

        /**
         * 加载预览图
         */
        private fun loadPreviewImage(mateGraphicView: MateGraphicView, item: Slot) {
            // Chooses the loader only by targetId, not by targetType.
            when {
                // 字体类型的刷新
                "1008010" == item.targetId -> {
                    loadFontPreview(mateGraphicView, item)
                }
                // 图标类型的刷新
                "1008011" == item.targetId -> {
                    loadIconPreview(mateGraphicView, item)
                }
                // 其他类型的刷新
                else -> {
                    loadCommonPreview(mateGraphicView, item)
                }
            }
        }

        /**
         * For the two targetIds handled specially by loadPreviewImage, sets type 0 and ratio 3 and
         * overwrites the provider's shared verMargin with the small margin, which changes the top
         * spacing of every grid using the shared decoration until onCount recomputes it.
         */
        private fun setupMateTypeAndRatio(mateGraphicView: MateGraphicView, item: Slot) {
            if ("1008010" != item.targetId && "1008011" != item.targetId) {
                with(mateGraphicView) {
                    // Other cells get type 2 when localText is present, otherwise 1 if a title
                    // exists and 0 if not.
                    if (Box.isNull(item.localText)) {
                        onMateType(if (!Box.isNull(item.title)) 1 else 0)
                    } else {
                        onMateType(2)
                    }
                }
            } else {
                with(mateGraphicView) {
                    onMateType(0)
                    onMateRadio(3)
                    verMargin = Box.dimen(context, R.dimen.grid_smallver_margin)
                }
            }
        }

        /**
         * Runs after setupMateTypeAndRatio, so the two special targetIds keep ratio 3 while all
         * other cells take getGraphicType().
         */
        private fun setupMateRatioForNonFontIcon(mateGraphicView: MateGraphicView, item: Slot) {
            if ("1008010" != item.targetId && "1008011" != item.targetId) {
                mateGraphicView.onMateRadio(getGraphicType())
            }
        }

        /**
         * 检查当前资源是否选中
         */
        private fun checkCurrentSelectState(item: Slot): Boolean {
            // ThemeInfo uses currentAndNoTrial(), FontInfo uses isCurrent, and any other data
            // counts as not selected.
            val data = item.localData
            return if (data is ThemeInfo) {
                data.currentAndNoTrial()
            } else if (data is FontInfo) {
                data.isCurrent
            } else false
        }

        /**
         * Only when localSubText is null or blank and VIP is supported; a VIP resource gets the
         * member tag, a localText different from the free string gets the price tag, and otherwise
         * the result is null.
         */
        private fun vipContent(c: Context, item: Slot): String? {
            return if (item.localSubText?.isBlank() != false &&
                AgreeRepo.isSupportVip()
            ) {
                val itemInfo = (item.localData as? ItemInfo)
                when {
                    itemInfo?.isVipResouce == true -> {
                        c.getString(R.string.vip_member_tag)
                    }
                    item.localText != c.getString(R.string.free_tag) -> {
                        c.getString(R.string.vip_price_tag)
                    }
                    else -> null
                }
            } else {
                null
            }
        }

        /**
         * Subclass hook; the default passes the device type and column count to
         * setMagicBackgroundResource.
         */
        protected open fun onSetItemBackground(
            it: MateGraphicView,
            deviceType: DeviceType,
            num: Int
        ) {
            it.setMagicBackgroundResource(deviceType, num)
        }

        /**
         * Lets cell code call the provider's open getGraphicType, so subclasses that override it
         * also change cell ratios.
         */
        fun getGraphicType(): Int {
            return this@MateGridProvider.getGraphicType()
        }

        /**
         * System-setting-like pages make each cell fill its span; otherwise the width comes from
         * the widths cached by the provider's onCount.
         */
        protected val itemWidth: Int
            get() = if (PageConstants.isSystemSettingLikePage(mAppPage)) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                onCount()
            }

        /**
         * Maps the column count num to a mateWidths index using the same device mapping as the
         * provider's onCount; a num not in the table, or an unmatched device type, gives width 0.
         */
        protected fun onCount(): Int {
            var width = 0
            val actualDeviceType = if (
                (
                    ScreenUtils.isMultiWindowMode(ActivityMgr.getTopActivity()) ||
                        ScreenUtils.isFloatWindowMode(ActivityMgr.getTopActivity())
                ) &&
                PageConstants.isSystemSettingLikePage(mAppPage)
            ) {
                // Same remapping as in the provider's onCount; if one changes, the index chosen
                // here no longer matches the widths stored there.
                if (deviceType == DeviceType.FoldPort || deviceType == DeviceType.FoldLand || DeviceBox.isPadLand()) {
                    DeviceType.PhonePort
                } else {
                    deviceType
                }
            } else {
                deviceType
            }
            when (actualDeviceType) {
                // Phones ignore num and always use index 0, the single width stored for phones.
                DeviceType.PhonePort, DeviceType.PhoneLand -> {
                    width = mateWidths[0]
                }
                // Portrait pad: types 8 and 24 always use index 0; otherwise 3 columns use index
                // 0, 4 columns use index 1, and any other count gives 0.
                DeviceType.PadPort -> {
                    width = if (type == 8 || type == 24) {
                        mateWidths[0] // 宽的9：16
                    } else {
                        if (num == 3) {
                            mateWidths[0]
                        } else if (num == 4) {
                            mateWidths[1]
                        } else 0
                    }
                }
                // For example, FoldLand with type 7 and num 5 picks mateWidths[1]; types 8 and 24
                // use index 0 for both 2 and 3 columns and index 1 for 4, while type 9 maps 3, 4
                // and 5 columns to indexes 0, 1 and 2.
                DeviceType.FoldPort, DeviceType.FoldLand, DeviceType.PadLand -> {
                    when (type) {
                        7 -> {
                            width = if (num == 4) {
                                mateWidths[0]
                            } else if (num == 5) {
                                mateWidths[1]
                            } else 0
                        }
                        8, 24 -> {
                            width = if (num == 2) { // 宽的9：16
                                mateWidths[0]
                            } else if (num == 3) { // 宽的9：16
                                mateWidths[0]
                            } else if (num == 4) {
                                mateWidths[1]
                            } else 0
                        }
                        else -> {
                            width = if (num == 3) {
                                mateWidths[0]
                            } else if (num == 4) {
                                mateWidths[1]
                            } else if (num == 5) {
                                mateWidths[2]
                            } else 0
                        }
                    }
                }
            }
            LogUtil.debug(
                BaseQuickAdapter.TAG,
                "[UI_CAUSE] sysTheme MateGridAdapter onCount: " +
                    "type=$type, num=$num, actualDeviceType=$actualDeviceType, " +
                    "mateWidths=[${mateWidths[0]},${mateWidths[1]},${mateWidths[2]}], " +
                    "width=$width"
            )
            return width
        }
    }
}
