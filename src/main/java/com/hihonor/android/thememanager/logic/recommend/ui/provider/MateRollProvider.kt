/*
 * Binds one recommendation row made from a SlotList. The row has a header (title, an optional
 * subtitle and a "more" link) above a nested grid whose MateRollAdapter draws each Slot as a
 * MateGraphicView. Full binds go through convert: it records the page kind, sizes the cards,
 * builds the header and hands the trimmed slot list to onAdapter. Partial updates arrive in
 * convertPayloads as a SparseArray whose keys choose whether to redo the header, the link or the
 * grid. onCount and calculateMateWidth turn screen width, device type and provider type (10, 11 or
 * 12) into card width and margins held as provider state, and refresh forces that work to run
 * again. The item decoration, card width and mAppPage are shared by every row this provider binds,
 * so the most recent bind decides them.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.R
import unnamed.ExceptionLogger2
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.view.ExpandHeightRecyclerView
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.ExposureScroller
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.core.recommend.base.PageConstants
import com.hihonor.android.thememanager.entity.MateGraphicView
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.themes.imageloader.loadImage
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AIMagicClickInfo
import unnamed.BindResultReporter
import unnamed.DiyHelper
import unnamed.GlideImageUtils
import unnamed.LogHelper
import unnamed.MultiTypeHandler
import unnamed.ScreenUtils
import unnamed.ThemeConfigDao
import unnamed.ThemeItemViewBinder

/**
 * type must be 10, 11 or 12 and picks cards per row and image ratio. pool is shared by every
 * nested grid. onListener receives (type, outer position, index in the grid), with -1 as the index
 * when the header link is tapped. isWrapInCard removes a wrap margin from both sides of the usable
 * width.
 */
open class MateRollProvider(
    val type: Int,
    private val pool: RecyclerView.RecycledViewPool,
    val onListener: (type: Int, position: Int, item: Int) -> Unit,
    protected var deviceType: DeviceType,
    private val isWrapInCard: Boolean = false,
) : MagicBaseItemProvider<SlotList, BaseViewHolder>(),
    ProviderRefresh {
    private var titleHeight = 0
    private var marginHeight = 0
    /**
     * Created once on first use and added to every nested grid this provider binds. Its offsets
     * read the provider's current space, marginWidth and marginHeight at layout time.
     */
    private var rollDecoration: RecyclerView.ItemDecoration? = null
    /**
     * Cached result of needShowSpecialPre. changeDeviceType recomputes it whenever deviceType
     * changes, and the preview loaders pass it to getPreviewInDiffDeviceType.
     */
    private var needShowSpecialPre = needShowSpecialPre(deviceType)
    /**
     * Title line limit for the cards, reloaded from ThemeItemViewBinder on every full bind.
     */
    private var maxLine = 1
    /**
     * appPage of the last SlotList bound. onCount, calculateMateWidth and onAdapter branch on
     * whether it is a setting-like page.
     */
    private var mAppPage: Int? = 0

    init {
        // Only types 10, 11 and 12 are accepted. Any other value makes construction fail with a
        // Throwable, so the per-type branches below only reach their else arms through those three
        // values.
        when (type) {
            10 -> {
            }
            11 -> {
            }
            12 -> {
            }
            else -> {
                throw Throwable("此类型暂不支持")
            }
        }
    }

    override fun convert(
        holder: BaseViewHolder,
        mate: SlotList,
        position: Int
    ) {
        // Stored before countAll and onAdapter run, because the width math in onCount and
        // calculateMateWidth reads mAppPage rather than mate.appPage.
        mAppPage = mate.appPage
        maxLine = ThemeItemViewBinder.getMaxLine()
        countAll(mate.localColumn, deviceType, holder, mate.specialColumn)

        holder.itemView.apply {
            Box.clickable(this)
        }

        // The header layout must be in place before the title views are looked up below, because
        // inflateHeader may replace every child of mateRollTitle.
        inflateHeader(holder, mate)

        holder.getView<ViewGroup>(R.id.mateRollTitle).apply {
            val mTitle = findViewById<TextView>(R.id.mateRollTitleTx)
            val mMore = findViewById<HwTextView>(R.id.mateRollTitleMore)
            val mArrow = findViewById<HwImageView>(R.id.mateRollTitleArrow)
            val mClick = findViewById<View>(R.id.mateRollTitleClick)

            // display is nullable, so null counts as hidden. When hidden, the title, arrow, link
            // text and click area are all set to gone together.
            if (mate.display == true) {
                mTitle.text = mate.title
                mTitle.setTextColor(holder.itemView.context.getColor(R.color.magic_color_text_primary))
                Box.visible(mTitle)

                if (mate.localMore == true) {
                    // On setting-like pages the link shows no text and the click area is narrowed
                    // to 32dp, which leaves the arrow as the visible target.
                    if (PageConstants.isSystemSettingLikePage(mate.appPage)) {
                        mMore.text = ""
                        mClick.layoutParams?.run {
                            width = Box.getDp(32).toInt()
                        }
                    }
                    // Talkback reads the slot list title followed by the localized "next" string,
                    // joined by a comma.
                    mMore.contentDescription =
                        "${mate.title},${holder.itemView.context.getString(
                            R.string.img_talkback_next)}"

                    // One listener serves both the link text and the wider click area. It reads
                    // holder.layoutPosition at tap time and passes -1 as the item index, which
                    // marks a header tap rather than a card tap.
                    val nbsClick = View.OnClickListener {
                        onListener.invoke(type, holder.layoutPosition, -1)
                    }
                    mMore.setOnClickListener(nbsClick)
                    mClick.setOnClickListener(nbsClick)

                    Box.visible(mClick)
                    Box.visible(mMore)
                    Box.visible(mArrow)
                } else {
                    Box.gone(mArrow)
                    Box.gone(mMore)
                    Box.gone(mClick)
                }
            } else {
                Box.gone(mTitle)
                Box.gone(mArrow)
                Box.gone(mMore)
                Box.gone(mClick)
            }
        }

        // spanCount comes from localRow, the same value onAdapter multiplies by localColumn to cap
        // how many slots are shown.
        holder.getView<RecyclerView>(R.id.mateRollContent).apply {
            setHasFixedSize(true)
            (layoutManager as GridLayoutManager).spanCount = mate.localRow

            onDecoration(this)
            // Full binds pass diff = false, so the inner adapter only diffs when its data differs
            // from the new list. The position lambda is evaluated lazily, so clicks report the
            // holder's current position.
            onAdapter(this, mate, false) {
                holder.layoutPosition
            }
        }
    }

    /**
     * Partial rebind. payloads.first() must be a SparseArray whose keys say what changed; only the
     * first payload is read and its values are ignored. Width math is redone first so that any
     * redrawn cards pick up current sizes.
     */
    override fun convertPayloads(
        holder: BaseViewHolder,
        mate: SlotList,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        countAll(mate.localColumn, deviceType, holder, mate.specialColumn)
        if (payloads.isNotEmpty()) {
            (payloads.first() as SparseArray<Any?>).run {
                for (index in 0 until size()) {
                    val key = keyAt(index)
                    val value = valueAt(index)
                    when (key) {
                        // Keys 0 and 4 refresh the header layout and the title text only. The
                        // link, arrow and click area keep their previous state.
                        0, 4 -> {
                            inflateHeader(holder, mate)
                            holder.getView<ViewGroup>(R.id.mateRollTitle).apply {
                                val mTitle = findViewById<TextView>(R.id.mateRollTitleTx)
                                if (mate.display == true) {
                                    mTitle.text = mate.title
                                    mTitle.setTextColor(holder.itemView.context.getColor(R.color.magic_color_text_primary))
                                    Box.visible(mTitle)
                                } else {
                                    Box.gone(mTitle)
                                }
                            }
                        }

                        // Key 1 redoes the whole header as convert does, except that the link's
                        // content description is not rewritten.
                        1 -> {
                            inflateHeader(holder, mate)
                            holder.getView<ViewGroup>(R.id.mateRollTitle).apply {
                                val mTitle = findViewById<TextView>(R.id.mateRollTitleTx)
                                val mMore = findViewById<HwTextView>(R.id.mateRollTitleMore)
                                val mArrow = findViewById<HwImageView>(R.id.mateRollTitleArrow)
                                val mClick = findViewById<View>(R.id.mateRollTitleClick)

                                if (mate.display == true) {
                                    mTitle.text = mate.title
                                    mTitle.setTextColor(holder.itemView.context.getColor(R.color.magic_color_text_primary))
                                    Box.visible(mTitle)

                                    if (mate.localMore == true) {
                                        if (PageConstants.isSystemSettingLikePage(mate.appPage)) {
                                            mMore.text = ""
                                            mClick.layoutParams?.run {
                                                width = Box.getDp(32).toInt()
                                            }
                                        }
                                        val nbsClick = View.OnClickListener {
                                            onListener.invoke(type, holder.layoutPosition, -1)
                                        }
                                        mMore.setOnClickListener(nbsClick)
                                        mClick.setOnClickListener(nbsClick)
                                        Box.visible(mClick)
                                        Box.visible(mMore)
                                        Box.visible(mArrow)
                                    } else {
                                        Box.gone(mArrow)
                                        Box.gone(mMore)
                                        Box.gone(mClick)
                                    }
                                } else {
                                    Box.gone(mTitle)
                                    Box.gone(mArrow)
                                    Box.gone(mMore)
                                    Box.gone(mClick)
                                }
                            }
                        }

                        // Key 2 rebinds the card grid with diff = true, so changed slots are
                        // matched through Slot.isSameObject, hasSameContent and diff instead of a
                        // plain replace.
                        2 -> {
                            holder.getView<RecyclerView>(R.id.mateRollContent).apply {
                                (layoutManager as GridLayoutManager).spanCount = mate.localRow

                                onDecoration(this)
                                onAdapter(this, mate, true) {
                                    holder.layoutPosition
                                }
                            }
                        }

                        // Key 3 updates only the more link, arrow and click area. The header is
                        // not re-inflated and the title text is left untouched.
                        3 -> {
                            holder.getView<ViewGroup>(R.id.mateRollTitle).apply {
                                val mMore = findViewById<HwTextView>(R.id.mateRollTitleMore)
                                val mArrow = findViewById<HwImageView>(R.id.mateRollTitleArrow)
                                val mClick = findViewById<View>(R.id.mateRollTitleClick)

                                if (mate.display == true) {
                                    if (mate.localMore == true) {
                                        if (PageConstants.isSystemSettingLikePage(mate.appPage)) {
                                            mMore.text = ""
                                            mClick.layoutParams?.run {
                                                width = Box.getDp(32).toInt()
                                            }
                                        }
                                        val nbsClick = View.OnClickListener {
                                            onListener.invoke(type, holder.layoutPosition, -1)
                                        }
                                        mMore.setOnClickListener(nbsClick)
                                        mClick.setOnClickListener(nbsClick)
                                        Box.visible(mClick)
                                        Box.visible(mMore)
                                        Box.visible(mArrow)
                                    } else {
                                        Box.gone(mArrow)
                                        Box.gone(mMore)
                                        Box.gone(mClick)
                                    }
                                } else {
                                    Box.gone(mArrow)
                                    Box.gone(mMore)
                                    Box.gone(mClick)
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    override fun layout(): Int {
        return R.layout.itemview_roll_mate_container
    }

    /**
     * Delegates with specialColumn -1. calculateMateWidth treats that like any value of zero or
     * less and uses 3 columns on wide devices instead.
     */
    override fun onCount(
        context: Context,
        checkDeviceType: DeviceType
    ) {
        onCount(context, checkDeviceType, -1)
    }

    override fun onCount(
        context: Context,
        checkDeviceType: DeviceType,
        specialColumn: Int
    ) {
        // The default width is the screen width. Setting-like pages use the activity window width
        // instead, falling back to Box.getPageWidth when the window reports zero or less.
        var nowScreen = Box.getScreenWidth().toInt()
        var realDeviceType = checkDeviceType
        if (PageConstants.isSystemSettingLikePage(mAppPage)) {
            nowScreen = ScreenUtils.getWindowWidth(ScreenUtils.getActivityByContext(context))
            if (nowScreen <= 0) {
                nowScreen = Box.getPageWidth().toInt()
            }
            ExceptionLogger2.logWithValue(nowScreen, "sysTheme: onCount nowScreen=", "Box")
        }
        // 多窗态设置类页面选到手机态
        val act = ActivityMgr.getTopActivity()
        // In multi-window or floating-window mode on a setting-like page, a foldable or a
        // landscape pad is laid out as a portrait phone. onAdapter repeats this check so that card
        // widths match.
        if ((ScreenUtils.isMultiWindowMode(act) || ScreenUtils.isFloatWindowMode(ActivityMgr.getTopActivity())) && PageConstants.isSystemSettingLikePage(mAppPage) && (realDeviceType == DeviceType.FoldPort || realDeviceType == DeviceType.FoldLand || DeviceBox.isPadLand())) {
            realDeviceType = DeviceType.PhonePort
        }

        // Recalculates only in three cases: no margin is set yet (refresh zeroes it to force
        // this), the effective device type changed, or the measured width changed. Otherwise the
        // cached sizes stay.
        if (marginWidth == 0 || deviceType != realDeviceType || screen != nowScreen) {
            changeDeviceType(realDeviceType)
            titleHeight = Box.dimen(context, R.dimen.mate_title_height)
            marginHeight = Box.dimens(context, R.dimen.mage_mate_margin_side)
                .toInt()
            screen = nowScreen

            val safeLeftPx = Box.dimens(context, R.dimen.dp_36)
            val safeRightPx = Box.dimens(context, R.dimen.dp_18)

            // Non-pad setting-like pages use the settings margin and every other case uses the
            // regular magic margin. space is the gap the item decoration puts on both sides of
            // each card.
            marginWidth = if (!DeviceBox.isPad() && PageConstants.isSystemSettingLikePage(mAppPage)) {
                    Box.magicSettingMargin(context)
                } else {
                    Box.magicMargin(context)
                }
            space = Box.magicSpace(context)
            // When the row is wrapped in a card, the usable width loses a wrap margin on each
            // side. For example, 1080 px with a 24 px wrap margin leaves 1032 px for the width
            // calculation.
            if (isWrapInCard) {
                screen = screen - Box.magicWrapMargin(context) * 2
            }
            calculateMateWidth(context, realDeviceType, specialColumn)
        }
    }

    /**
     * Sets mateWidth from screen, device type and provider type. On phones and portrait pads, type
     * 11 gets 2 cards per row and other types get 3. On landscape pads and foldables, type 10 gets
     * 4; other types get specialColumn, or 3 when it is zero or less. calculateWidthForSetting
     * replaces calculateWidth only on setting-like pages: on phones for types 10 and 11, on
     * foldables for types 10 and 11, and never on pads.
     */
    private fun calculateMateWidth(
        context: Context,
        deviceType: DeviceType,
        specialColumn: Int
    ) {
        when (deviceType) {
            DeviceType.PhonePort, DeviceType.PhoneLand -> {
                if (type == 11) {
                    if (PageConstants.isSystemSettingLikePage(mAppPage)) {
                        mateWidth = calculateWidthForSetting(
                                context, screen, 2
                            )
                    } else {
                        mateWidth = calculateWidth(context, screen, itemCount, 2)
                    }
                } else {
                    if (PageConstants.isSystemSettingLikePage(mAppPage) && type == 10) {
                        mateWidth = calculateWidthForSetting(
                                context, screen, 3
                            )
                    } else {
                        mateWidth = calculateWidth(context, screen, itemCount, 3)
                    }
                }
            }

            DeviceType.PadPort -> {
                if (type == 11) {
                    mateWidth = calculateWidth(context, screen, itemCount, 2)
                } else {
                    mateWidth = calculateWidth(context, screen, itemCount, 3)
                }
            }

            DeviceType.PadLand, DeviceType.FoldPort, DeviceType.FoldLand -> {
                if (type == 10) {
                    if (deviceType != DeviceType.PadLand && PageConstants.isSystemSettingLikePage(mAppPage)) {
                        mateWidth = calculateWidthForSetting(context, screen, 4)
                    } else {
                        mateWidth = calculateWidth(context, screen, itemCount, 4)
                    }
                } else {
                    // Example: specialColumn 4 gives 4 cards per row, while specialColumn 0 or -1
                    // gives 3.
                    val specialSpanSize = if (specialColumn > 0) specialColumn else 3
                    if (deviceType != DeviceType.PadLand && PageConstants.isSystemSettingLikePage(mAppPage) && type == 11) {
                        mateWidth = calculateWidthForSetting(context, screen, specialSpanSize)
                    } else {
                        mateWidth = calculateWidth(
                                context,
                                screen,
                                itemCount,
                                specialSpanSize
                            )
                    }
                }
            }
        }
    }

    /**
     * deviceType must be assigned first, because needShowSpecialPre goes through getGraphicType,
     * which reads the field rather than its argument.
     */
    private fun changeDeviceType(newDeviceType: DeviceType) {
        deviceType = newDeviceType
        needShowSpecialPre = needShowSpecialPre(newDeviceType)
    }

    /**
     * The header container's tag records which layout it holds, "title" or "subtitle". If the
     * needed layout is already there, only the subtitle text is refreshed. Otherwise all children
     * are removed and the other layout is inflated, so the padding and margins set below are
     * applied only at inflation time.
     */
    private fun inflateHeader(
        holder: BaseViewHolder,
        mate: SlotList,
    ) {
        holder.getView<ViewGroup>(R.id.mateRollTitle).apply {
            val showSubtitle = shouldShowSubtitle(mate)
            val expectedTag = if (showSubtitle) "subtitle" else "title"

            if (tag == expectedTag) {
                if (showSubtitle) {
                    findViewById<TextView>(R.id.mateRollTitleSubtitleTx)?.text = mate.subtitleContent
                }
                return
            }

            removeAllViews()
            val layoutRes =
                if (showSubtitle) R.layout.itemview_roll_mate_header_subtitle else R.layout.itemview_roll_mate_header_title
            LayoutInflater.from(context).inflate(layoutRes, this, true)
            tag = expectedTag

            // Horizontal padding is 18dp on setting-like pages of non-pad devices and 24dp
            // elsewhere. The click area's end margin is half of it (9dp or 12dp) and the arrow's
            // end margin equals it.
            val padding = Box.getDp(
                if (PageConstants.isSystemSettingLikePage(mate.appPage) && !DeviceBox.isPad()) 18 else 24
            ).toInt()
            this.findViewById<HwTextView>(R.id.mateRollTitleTx)?.let {
                it.setPaddingRelative(padding, it.paddingTop, padding, it.paddingBottom)
                (it.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    goneEndMargin = 0
                }
            }
            if (showSubtitle) {
                this.findViewById<HwTextView>(R.id.mateRollTitleSubtitleTx)?.let {
                    (it.layoutParams as? ViewGroup.MarginLayoutParams)?.setMarginStart(padding)
                    (it.layoutParams as? ConstraintLayout.LayoutParams)?.goneEndMargin = padding
                }
            }
            this.findViewById<View>(R.id.mateRollTitleClick)?.let {
                (it.layoutParams as? ViewGroup.MarginLayoutParams)?.setMarginEnd(padding / 2)
            }
            this.findViewById<View>(R.id.mateRollTitleArrow)?.let {
                (it.layoutParams as? ViewGroup.MarginLayoutParams)?.setMarginEnd(padding)
            }
            if (showSubtitle) {
                findViewById<TextView>(R.id.mateRollTitleSubtitleTx)?.text = mate.subtitleContent
            }
        }
    }

    /**
     * A subtitle is shown only on setting-like pages, only when displaySubtitle is exactly 1, and
     * only when subtitleContent has non-blank text.
     */
    private fun shouldShowSubtitle(mate: SlotList): Boolean {
        if (!PageConstants.isSystemSettingLikePage(mate.appPage)) {
            return false
        }
        return mate.displaySubtitle == 1 && !mate.subtitleContent.isNullOrBlank()
    }

    /**
     * Builds the shared decoration once, then adds it to this grid unless the grid's first
     * decoration is already that instance, so rebinding the same grid does not stack offsets.
     */
    private fun onDecoration(recycler: RecyclerView) {
        if (rollDecoration == null) {
            rollDecoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val isRtl = ThemeConfigDao.isRtlLayout()
                    val layoutManager = parent.layoutManager as GridLayoutManager
                    // columns is the grid's span count and rows is the number of span groups; for
                    // example, 5 items over 2 spans give ceil(2.5) = 3.
                    val columns = layoutManager.spanCount
                    val rows = Math.ceil(
                        layoutManager.itemCount.toDouble() / columns
                    ).toInt()
                    val childPosition = parent.getChildAdapterPosition(view)
                    // The first position of each span group gets no top offset and the others get
                    // marginHeight above them. Every card gets space on both sides.
                    val currentColumn = childPosition % columns
                    if (currentColumn == 0) {
                        // 首列
                        outRect.set(space, 0, space, 0)
                    } else {
                        // 其他列
                        outRect.set(space, marginHeight, space, 0)
                    }

                    // The first span group gets marginWidth added on its leading side (right in
                    // RTL) and the last group gets it on its trailing side. Example with 2 spans
                    // and 5 items: positions 0 and 1 form the first group, and position 4
                    // satisfies 4 - 0 == (3 - 1) * 2, so it is the last group.
                    if (childPosition - currentColumn == 0) {
                        // 首行
                        if (isRtl) outRect.right = space + marginWidth else outRect.left =
                            space + marginWidth
                    } else {
                        if (childPosition - currentColumn == (rows - 1) * columns) {
                            // 末尾行
                            if (isRtl) outRect.left = space + marginWidth else outRect.right =
                                space + marginWidth
                        }
                    }
                }
            }
        }
        if (recycler.itemDecorationCount > 0) {
            if (recycler.getItemDecorationAt(0) != rollDecoration) {
                recycler.addItemDecoration(rollDecoration!!)
            }
        } else {
            recycler.addItemDecoration(rollDecoration!!)
        }
    }

    /**
     * Hook for subclasses to supply their own MateRollAdapter. onAdapter calls it only when the
     * grid has no adapter yet.
     */
    protected open fun createMateRollAdapter(position: () -> Int): MateRollAdapter {
        return MateRollAdapter(position)
    }

    /**
     * Binds the slot list into the nested grid; mate.list must not be null. At most localColumn ×
     * localRow slots are shown, so 4 × 2 keeps the first 8 of 10. A new grid gets a fresh adapter,
     * the shared pool and one ExposureScroller. A reused grid keeps its adapter, takes the new
     * position lambda and SlotList, and is diffed when diff is true or when its data differs from
     * the trimmed list.
     */
    @SuppressLint("NotifyDataSetChanged")
    protected open fun onAdapter(
        recycler: RecyclerView,
        mate: SlotList,
        diff: Boolean,
        inputPosition: () -> Int
    ) {
        var realList = mate.list!!
        val columns: Int = mate.localColumn
        val rows: Int = mate.localRow
        val max = columns * rows
        if (mate.list!!.size > max) {
            realList = realList.subList(0, max)
        }

        // Same multi-window downgrade as onCount, but it applies only to this width calculation;
        // the deviceType field and needShowSpecialPre stay unchanged.
        var realDeviceType = deviceType
        if ((ScreenUtils.isMultiWindowMode(ActivityMgr.getTopActivity()) || ScreenUtils.isFloatWindowMode(ActivityMgr.getTopActivity())) && PageConstants.isSystemSettingLikePage(mAppPage) && (deviceType == DeviceType.FoldPort || deviceType == DeviceType.FoldLand || DeviceBox.isPadLand())) {
            realDeviceType = DeviceType.PhonePort
        }

        calculateMateWidth(recycler.context, realDeviceType, mate.specialColumn)
        if (recycler.adapter == null) {
            recycler.apply {
                val mateAdapter = createMateRollAdapter(inputPosition)
                mateAdapter.slotList = mate
                // Swaps in the provider's shared pool only when the grid still has a different
                // one, so all grids bound by this provider share recycled card views.
                if (recycledViewPool != pool) {
                    setRecycledViewPool(pool)
                }
                mateAdapter.setNewData(realList)
                adapter = mateAdapter
                // Added only when the adapter is first created. Reused grids already carry one, so
                // rebinding does not stack scroll listeners.
                addOnScrollListener(
                    ExposureScroller()
                )
                if (this is ExpandHeightRecyclerView) {
                    resetMaxHeight()
                }
            }
        } else {
            val itemAdapter = recycler.adapter as MateRollAdapter
            // The position lambda is replaced here, but cards already bound keep the lambda they
            // captured until they are bound again.
            itemAdapter.position = inputPosition
            itemAdapter.slotList = mate
            if (diff) {
                // Slots are matched by isSameObject and compared by hasSameContent, and the change
                // payload is whatever Slot.diff returns for the pair.
                itemAdapter.setNewDiffData(object : BaseQuickDiffCallback<Slot>(realList) {
                    override fun areItemsTheSame(
                        oldItem: Slot,
                        newItem: Slot
                    ) = oldItem.isSameObject(newItem)

                    override fun areContentsTheSame(
                        oldItem: Slot,
                        newItem: Slot
                    ) = oldItem.hasSameContent(newItem)

                    override fun getChangePayload(oldItem: Slot, newItem: Slot): Any? {
                        return oldItem.diff(newItem)
                    }
                })
            } else if (itemAdapter.data != realList) {
                // Without diff, the list is diffed only when it is not equal to the adapter's
                // current data. Equal lists skip straight to the notify below.
                itemAdapter.setNewDiffData(object : BaseQuickDiffCallback<Slot>(realList) {
                    override fun areItemsTheSame(
                        oldItem: Slot,
                        newItem: Slot
                    ) = oldItem.isSameObject(newItem)

                    override fun areContentsTheSame(
                        oldItem: Slot,
                        newItem: Slot
                    ) = oldItem.hasSameContent(newItem)

                    override fun getChangePayload(oldItem: Slot, newItem: Slot): Any? {
                        return oldItem.diff(newItem)
                    }
                })
            }
            // Runs on every reused grid, even after setNewDiffData, so every card in it is
            // rebound.
            itemAdapter.notifyDataSetChanged()
            if (recycler is ExpandHeightRecyclerView) {
                recycler.resetMaxHeight()
            }
        }
    }

    /**
     * Inner adapter for the cards. The layout id 0 given to the base adapter is not used, because
     * onCreateDefViewHolder builds a MateGraphicView in code. It reads the provider's mateWidth,
     * deviceType, type and needShowSpecialPre at bind time, so the cards follow the latest
     * onCount.
     */
    protected open inner class MateRollAdapter(var position: () -> Int) :
        BaseQuickAdapter<Slot, BaseViewHolder>(0) {
        /**
         * The SlotList these cards belong to. It supplies displayMode, specialColumn and
         * click-report data, and is null until onAdapter sets it.
         */
        var slotList: SlotList? = null
        override fun convert(holder: BaseViewHolder, slot: Slot) {
            // Passes the slot list size, or 0 when the list is missing, and specialColumn, or -1
            // when the slot list is missing.
            countAll(
                slotList?.list?.size ?: 0, deviceType, holder, slotList?.specialColumn ?: -1
            )
            (holder.itemView as MateGraphicView).run {
                // A freshly created MateGraphicView may have no layout params yet. In either case
                // each card gets mateWidth and wraps its height.
                if (layoutParams == null) {
                    layoutParams = ViewGroup.LayoutParams(mateWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                } else {
                    layoutParams.apply {
                        width = mateWidth
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }

                // Order matters here. setupMateTypeAndRatio sets ratio 3 for the two special ids,
                // and setupMateRatioForNonFontIcon later sets the graphic-type ratio only for
                // other ids, so neither overwrites the other.
                setupMateTypeAndRatio(this, slot)
                // A stroke is drawn when the target type is "3" and PowerThemeHelper reports its
                // mode on, or for target id 1008011. The last argument, 2 for type 11 and 3
                // otherwise, matches the count applyBackground passes.
                onMateStroke(
                    (slot.targetType == "3" && PowerThemeHelper.isPowerThemeOn(context)) ||
                            slot.targetId == "1008011",
                    deviceType,
                    if (type == 11) 2 else 3
                )
                renderMateResTag(slot, slot.fragmentTabId)
                // Selection is set from localData here. For id 1008011, loadIconPreview below sets
                // it again from the ThemeInfo check alone, so that result is what remains.
                onMateSelect(checkCurrentSelectState(slot))
                setupMateRatioForNonFontIcon(this, slot)
                onMateControl(slot.targetType == "1", slot.localData)
                applyBackground(this)
                loadPreviewImage(this, slot)
                onMateTitle(slot.title, maxLine)
                onMateContent(
                    slot.localText,
                    slot.localSubText,
                    vipContent(context, slot),
                    slot.targetType == "94"
                )

                // Captures the current position lambda. The grid index is looked up with
                // data.indexOf at tap time, so it follows later data changes; a slot no longer in
                // the data gives -1 and the tap is ignored.
                val currentPosition = position
                setOnClickListener {
                    data.indexOf(slot).let { item ->
                        if (item >= 0) {
                            onListener.invoke(type, currentPosition(), item)
                        }
                    }
                }
                // Attaches report data for this card, using the card's position in the grid at
                // bind time.
                AIMagicClickInfo.saveReportDataToViewWithPosition(this, slot,slotList,type,holder.layoutPosition)

                setTabBg(
                    slot.getPreviewInDiffDeviceType(slot.targetType == "5", needShowSpecialPre),
                    slot.previewFilesColor
                )
                onDisplayModeCtrl(
                    slotList?.displayMode, slot.title
                )
                LogHelper.debug(
                    "onDisplayModeCtrl",
                    "displayMode:"+ slotList?.displayMode+
                            " ,slotListId:" + slotList?.slotId + " ,title:" + slot.title + " ,price:" + slot.localText + " , " + slot.localSubText + " , type:" + type
                )
                // The bind result is reported in a GlobalScope coroutine once per full bind, so
                // the coroutine is not tied to this view's lifecycle.
                GlobalScope.launch {
                    BindResultReporter.reportBindResult(slot, "MateRollProvider")
                }
            }
        }

        /**
         * Partial card rebind. It always redoes size, type, stroke, selection, ratio, corner
         * radius, click and tab background. The first payload's SparseArray keys then select the
         * heavier parts: 1 reloads the preview image, 2 the title, and 3 the price and subtitle
         * text; other keys are ignored.
         */
        override fun convertPayloads(
            holder: BaseViewHolder,
            slot: Slot,
            payloads: MutableList<Any>
        ) {
            (holder.itemView as MateGraphicView).run {
                if (layoutParams == null) {
                    layoutParams = ViewGroup.LayoutParams(mateWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                } else {
                    layoutParams.apply {
                        width = mateWidth
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }

                }

                setupMateTypeAndRatio(this, slot)
                // Unlike convert, this call passes only the stroke flag.
                onMateStroke(
                    (slot.targetType == "3" && PowerThemeHelper.isPowerThemeOn(context)) || slot.targetId == "1008011"
                )
                renderMateResTag(slot, slot.fragmentTabId)
                onMateSelect(checkCurrentSelectState(slot))
                setupMateRatioForNonFontIcon(this, slot)
                // Only partial binds set the corner radius, using getTypeIndex for the current
                // device type.
                onMateRadius(getTypeIndex(deviceType))
                val currentPosition = position
                setOnClickListener {
                    data.indexOf(slot).let { item ->
                        if (item >= 0) {
                            onListener.invoke(type, currentPosition(), item)
                        }
                    }
                }
                setTabBg(
                    slot.getPreviewInDiffDeviceType(slot.targetType == "5", needShowSpecialPre),
                    slot.previewFilesColor
                )
                onDisplayModeCtrl(
                    slotList?.displayMode, slot.title
                )
                LogHelper.debug(
                    "onDisplayModeCtrl",
                    "displayMode:"+ slotList?.displayMode+
                            " ,slotListId:" + slotList?.slotId + " ,title:" + slot.title + " ,price:" + slot.localText + " , " + slot.localSubText + " , type:" + type
                )
                if (payloads.isNotEmpty()) {
                    (payloads.first() as SparseArray<Any?>).let { array ->
                        for (index in 0 until array.size()) {
                            val payloadKey = array.keyAt(index)
                            array.valueAt(index)
                            when (payloadKey) {
                                1 -> {
                                    loadPreviewImage(this, slot)
                                }

                                2 -> {
                                    onMateTitle(slot.title, maxLine)
                                }

                                3 -> {
                                    onMateContent(
                                        slot.localText,
                                        slot.localSubText,
                                        vipContent(context, slot),
                                        slot.targetType == "94"
                                    )
                                }

                                else -> {}
                            }
                        }
                    }
                }
            }
        }

        override fun onCreateDefViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder {
            return createBaseViewHolder(MateGraphicView(parent.context))
        }

        /**
         * The two special ids always get mate type 0 and ratio 3. Other slots get type 2 when
         * localText is present, type 1 when only a title is present, and 0 when Box.isNull holds
         * for both.
         */
        private fun setupMateTypeAndRatio(
            view: MateGraphicView,
            slot: Slot
        ) {
            when (slot.targetId) {
                "1008010", "1008011" -> {
                    view.onMateType(0)
                    view.onMateRadio(3)
                }

                else -> {
                    (if (Box.isNull(slot.localText)) {
                        if (Box.isNull(slot.title)) {
                            0
                        } else 1
                    } else {
                        2
                    }).let {
                        view.onMateType(it)
                    }
                }
            }
        }

        private fun setupMateRatioForNonFontIcon(
            view: MateGraphicView,
            slot: Slot
        ) {
            if ("1008010" != slot.targetId && "1008011" != slot.targetId) {
                view.onMateRadio(getGraphicType())
            }
        }

        /**
         * Forwards to the outer provider's getGraphicType, so subclasses that override that method
         * also change the card ratio.
         */
        fun getGraphicType(): Int {
            return this@MateRollProvider.getGraphicType()
        }

        /**
         * A ThemeInfo counts as selected through currentAndNoTrial and a FontInfo through
         * isCurrent. Any other localData, or null, is unselected.
         */
        private fun checkCurrentSelectState(slot: Slot): Boolean {
            return when (val info = slot.localData) {
                is ThemeInfo -> {
                    info.currentAndNoTrial()
                }

                is FontInfo -> {
                    info.isCurrent()
                }

                else -> false
            }
        }

        /**
         * Applies only when the subtitle text is blank and AgreeRepo reports VIP support. A VIP
         * resource gets the VIP tag text. Otherwise, a slot whose price text equals the localized
         * free label gets null, and any other price gets the VIP tail text. Example: a non-VIP
         * item priced as free returns null.
         */
        private fun vipContent(c: Context,slot: Slot): String? {
            return if (slot.localSubText.isNullOrBlank() && AgreeRepo.isSupportVip()) {
                if ((slot.localData as? ItemInfo)?.isVipResouce() == true) {
                    c.getString(R.string.mate_tag_vip_text)
                } else {
                    if (slot.localText == c.getString(R.string.theme_list_free)) {
                        null
                    } else {
                        c.getString(R.string.mate_tag_vip_tail_text)
                    }
                }
            } else {
                null
            }
        }

        /**
         * Default preview path: loads the device-specific preview through GlideImageUtils, hides
         * the more text and sets the title.
         */
        private fun loadCommonPreview(view: MateGraphicView, slot: Slot) {
            GlideImageUtils.simple(
                view.onMatePic(),
                slot.getPreviewInDiffDeviceType(slot.targetType == "5", needShowSpecialPre)
            )
            view.onMateMoreText(false)
            view.onMateTitle(slot.title, maxLine)
        }

        /**
         * A preview named "default_system_fontpaper" uses DiyHelper's default icon. Target type
         * "101" shows a fixed drawable with the more text on. Anything else loads the
         * device-specific preview with the more text off.
         */
        private fun loadFontPreview(view: MateGraphicView, slot: Slot) {
            when {
                "default_system_fontpaper" == slot.preview -> {
                    view.onMatePic().loadImage(DiyHelper.getDefaultFontIcon())
                    view.onMateMoreText(false)
                }

                slot.targetType == "101" -> {
                    view.onMatePic().setImageResource(R.drawable.mate_ball_font)
                    view.onMateMoreText(true)
                }

                else -> {
                    GlideImageUtils.simple(
                        view.onMatePic(),
                        slot.getPreviewInDiffDeviceType(slot.targetType == "5", needShowSpecialPre)
                    )
                    view.onMateMoreText(false)
                }
            }
        }

        private fun loadIconPreview(view: MateGraphicView, slot: Slot) {
            if (slot.targetType == "102") {
                view.onMatePic().setImageResource(R.drawable.mate_ball_font)
                view.onMateMoreText(true)
            } else {
                GlideImageUtils.simple(
                    view.onMatePic(),
                    slot.getPreviewInDiffDeviceType(slot.targetType == "5", needShowSpecialPre)
                )
                view.onMateMoreText(false)
            }
            view.onMateSelect((slot.localData as? ThemeInfo)?.currentAndNoTrial() ?: false)
        }

        /**
         * Dispatches on target id. Only the two special ids leave the common path, and the common
         * path is the only one that sets the title.
         */
        private fun loadPreviewImage(view: MateGraphicView, slot: Slot) {
            when (slot.targetId) {
                "1008010" -> loadFontPreview(view, slot)
                "1008011" -> loadIconPreview(view, slot)
                else -> loadCommonPreview(view, slot)
            }
        }

        /**
         * Subclasses can override how the card background is set. applyBackground passes 2 for
         * type 11 and 3 otherwise.
         */
        protected open fun MateGraphicView.onSetItemBackground(deviceType: DeviceType, count: Int) {
            setMagicBackgroundResource(deviceType, count)
        }

        protected fun applyBackground(view: MateGraphicView) {
            view.onSetItemBackground(
                deviceType,
                if (type == 11) 2 else 3
            )
        }
    }

    /**
     * Landscape pad and landscape foldable map to 2, phones to 1, and portrait pad and portrait
     * foldable to 0.
     */
    protected open fun getTypeIndex(deviceType: DeviceType): Int {
        return when (deviceType) {
            DeviceType.PadLand, DeviceType.FoldLand -> 2
            DeviceType.PhonePort, DeviceType.PhoneLand -> 1
            else -> 0
        }
    }

    /**
     * Graphic type per provider type: 12 gives 2, 11 gives 1, and 10 gives 1 on a landscape pad
     * and 0 elsewhere. The result is the ratio passed to onMateRadio for ordinary cards and the
     * input to needShowSpecialPre.
     */
    open fun getGraphicType(): Int {
        return when (type) {
            12 -> 2
            11 -> 1
            10 -> {
                if (shouldUse16x9()) {
                    1
                } else {
                    0
                }
            }

            else -> 0
        }
    }

    private fun shouldUse16x9(): Boolean = deviceType == DeviceType.PadLand

    /**
     * The argument is not read. The answer depends on type and the current deviceType field
     * through getGraphicType, which is why changeDeviceType assigns the field first.
     */
    override fun needShowSpecialPre(deviceType: DeviceType): Boolean {
        return MateGraphicView.needShowSpecialPre(getGraphicType())
    }

    /**
     * Sets the new device type and clears marginWidth. This makes the next onCount recompute every
     * size, even when the device type and width look unchanged.
     */
    override fun refresh(
        context: Context,
        checkDeviceType: DeviceType
    ) {
        changeDeviceType(checkDeviceType)
        marginWidth = 0
    }

    /**
     * Returns the constructor's type (10, 11 or 12), so each provider type is its own view type.
     */
    override fun viewType(): Int {
        return type
    }
}
