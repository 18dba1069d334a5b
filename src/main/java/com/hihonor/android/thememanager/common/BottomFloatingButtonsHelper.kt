/*
 * Builds a row of bottom buttons inside a LinearLayout from a SlotList whose slotType is "21".
 * There are two variants: a regular row of equal-weight buttons and a lock-screen row with
 * column-based fixed widths and its own styling. Each entry point first clears the row, then caps
 * the slot count by the column number chosen for the current device posture. It adds auto-sizing
 * HwButtons and posts a second pass that rebuilds the row with one shared text size once the
 * buttons report differing sizes. Clicks either show a toast for personalization links the current
 * window or device cannot handle, or open the slot's deeplink or ask the RecommendModel to open
 * the resource, and then report the click.
 */
package com.hihonor.android.thememanager.common

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.lifecycle.viewModelScope
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.cube.CubeUtil
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import kotlin.math.min
import unnamed.LogUtil
import unnamed.ScreenUtils

@NBSInstrumented
object BottomFloatingButtonsHelper {
    const val TAG = "sysTheme_BottomFloatingButtonsHelper"
    /**
     * Lower bound, in sp, handed to HwButton auto text sizing in tryAddButton.
     */
    private const val MIN_TEXT_SIZE = 12

    /**
     * Fills the row for regular screens and ends with it GONE when the slot list is null, its
     * slotType is not "21", its list is empty, or the device column count is zero; otherwise the
     * row is made VISIBLE.
     */
    fun countAddButtons(
        context: Context,
        myModel: RecommendModel,
        linearLayout: LinearLayout,
        bottomBtnSlotList: SlotList?
    ) {
        LogUtil.info(TAG, "countAddButtons bottomBtnSlotList=$bottomBtnSlotList")
        // Cleared first so repeated binds never stack buttons from an earlier call, including when
        // the row is then hidden.
        linearLayout.removeAllViews()
        // 21 对应底部按钮类型
        if (bottomBtnSlotList?.slotType != "21") {
            LogUtil.info(TAG, "countAddButtons slotType=${bottomBtnSlotList?.slotType}")
            linearLayout.visibility = View.GONE
            return
        }
        // Zero when neither column field of the slot list is set, which the finalBtnCount check
        // below turns into a hidden row.
        val maxCount = getFinalColumnByDeviceType(bottomBtnSlotList)
        var list = bottomBtnSlotList?.list
        val btnCount = list?.size ?: 0
        if (btnCount == 0) {
            LogUtil.error(TAG, "countAddButtons list.size=0")
            linearLayout.visibility = View.GONE
            return
        }
        // Example: 5 slots with maxCount 3 gives 3 buttons; 2 slots with maxCount 4 gives 2.
        val finalBtnCount = min(btnCount, maxCount)
        LogUtil.error(TAG, "countAddButtons maxCount=$maxCount, btnCount=$btnCount, finalBtnCount=$finalBtnCount")
        // Only reachable when maxCount is zero or negative, since btnCount is positive at this
        // point.
        if (finalBtnCount <= 0) {
            LogUtil.error(TAG, "countAddButtons list.size=${btnCount}")
            linearLayout.visibility = View.GONE
            return
        }
        // take keeps the first finalBtnCount slots in their original order.
        list = list?.take(finalBtnCount)?.toMutableList()

        // One handler shared by the first buttons and by the rebuilt ones in postButtons, so
        // clicks behave the same after the text-size pass.
        val onClick: (slot: Slot) -> Unit = {
            handleButtonClick(context, myModel, it)
        }
        list?.forEach {
            LogUtil.debug(
                TAG, "countAddButtons forEach slot.title=${it.title}," +
                        "slot.targetType=${it.targetType}," +
                        "slot.targetUrl=${it.targetUrl}," +
                        "slot.targetId=${it.targetId}," +
                        "slot.resType=${it.resType}"
            )
            // The -1f width is not applied here because isFromLock defaults to false and the
            // button is sized by weight instead.
            tryAddButton(context, linearLayout, it, onClick, -1f)
        }

        // 布局完成后统一按钮字号
        linearLayout.post {
            // Posted to the UI thread queue so the text sizes read back come from the buttons
            // added above rather than from their initial state.
            postButtons(linearLayout, list, context, onClick)
        }
        // 等所有按钮处理完，再显示
        linearLayout.visibility = View.VISIBLE
    }

    /**
     * Used only by the text-size passes: inflates a button layout, lock or regular, and fixes its
     * text size instead of auto-sizing it. Its layout params come from the inflated XML, not from
     * tryAddButton's rules.
     */
    private fun addButton(
        context: Context,
        linearLayout: LinearLayout,
        slot: Slot,
        textSize: Float,
        onClick: (slot: Slot) -> Unit,
        isFromLock: Boolean? = false
    ) {
        val id = if (isFromLock == true) {
            R.layout.item_bottom_floating_lock_button
        } else {
            R.layout.item_bottom_floating_button
        }
        // Passing the parent with attachToRoot false yields LinearLayout params from the XML,
        // while addView below does the actual attach.
        val button = LayoutInflater.from(context).inflate(id, linearLayout, false) as HwButton
        button.text = slot.title
        // Pixel unit because the size comes from TextView.textSize, which is already in pixels.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        button.setOnClickListener {
            onClick(slot)
        }
        linearLayout.addView(button)
    }

    /**
     * 基于锁屏桌面适配底部按钮
     */
    fun countAddLoackButtons(
        context: Context,
        myModel: RecommendModel,
        linearLayout: LinearLayout,
        bottomBtnSlotList: SlotList?
    ) {
        LogUtil.info(TAG, "countAddButtons bottomBtnSlotList=$bottomBtnSlotList")
        linearLayout.removeAllViews()
        // 21 对应底部按钮类型
        if (bottomBtnSlotList?.slotType != "21") {
            LogUtil.info(TAG, "countAddButtons slotType=${bottomBtnSlotList?.slotType}")
            linearLayout.visibility = View.GONE
            return
        }
        val maxCount = getFinalColumnByDeviceType(bottomBtnSlotList)
        var list = bottomBtnSlotList?.list
        val btnCount = list?.size ?: 0
        if (btnCount == 0) {
            LogUtil.error(TAG, "countAddButtons list.size=0")
            linearLayout.visibility = View.GONE
            return
        }
        val finalBtnCount = min(btnCount, maxCount)
        LogUtil.error(TAG, "countAddButtons maxCount=$maxCount, btnCount=$btnCount, finalBtnCount=$finalBtnCount")
        if (finalBtnCount <= 0) {
            LogUtil.error(TAG, "countAddButtons list.size=${btnCount}")
            linearLayout.visibility = View.GONE
            return
        }
        list = list?.take(finalBtnCount)?.toMutableList()

        val onClick: (slot: Slot) -> Unit = {
            handleLockButtonClick(context, myModel, it)
        }
        list?.forEach {
            LogUtil.debug(
                TAG, "countAddButtons forEach slot.title=${it.title}," +
                        "slot.targetType=${it.targetType}," +
                        "slot.targetUrl=${it.targetUrl}," +
                        "slot.targetId=${it.targetId}," +
                        "slot.resType=${it.resType}"
            )
            tryAddButton(
                context,
                linearLayout,
                it,
                onClick,
                getButtonWidth(finalBtnCount, context),
                true
            )
        }

        // 布局完成后统一按钮字号
        linearLayout.post {
            postLockButtons(linearLayout, list, context, onClick)
        }
        // 等所有按钮处理完，再显示
        linearLayout.visibility = View.VISIBLE
    }

    /**
     * Creates the button in code. Regular buttons get zero width with weight 1 so they split the
     * row equally, plus 8dp side margins. Lock buttons get the given fixed width, 24dp side
     * margins, a 44dp minimum height, and their own background and text color.
     */
    private fun tryAddButton(
        context: Context,
        linearLayout: LinearLayout,
        slot: Slot,
        onClick: (slot: Slot) -> Unit,
        buttonWidth: Float,
        isFromLock: Boolean? = false
    ) {
        LogUtil.info(TAG, "addButton title=${slot.title}")
        LogUtil.debug(TAG, "addButton slot=$slot")

        val button = HwButton(context)
        // Width 0 plus weight is the LinearLayout equal-share pattern; the lock branch overwrites
        // width and leaves weight unset.
        val param = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
            if (isFromLock == true) {
                width = buttonWidth.toInt()
                marginStart = Box.getDp(24).toInt()
                marginEnd = Box.getDp(24).toInt()
            } else {
                weight = 1f
                marginStart = Box.getDp(8).toInt()
                marginEnd = Box.getDp(8).toInt()
            }
        }
        button.layoutParams = param
        button.text = slot.title
        if (isFromLock == true) {
            button.minHeight = Box.getDp(44).toInt()
            button.background = ResourcesCompat.getDrawable(button.resources, R.drawable.bg_lock_bottom_button, null)
            button.setTextColor(context.getColor(R.color.appliance_item_button_text))
        }
        // Auto sizing may give each button a different final size, which postButtons and
        // postLockButtons read back.
        button.setAutoTextInfo(MIN_TEXT_SIZE, 1, TypedValue.COMPLEX_UNIT_SP)
        button.setOnClickListener {
            onClick(slot)
        }
        linearLayout.addView(button)
    }

    /**
     * Reads each HwButton's text size and skips entries equal to the first one. At the first
     * differing size it rebuilds every slot with the smallest size and stops, so a row of equal
     * sizes is left as it is. Example: sizes 16, 14, 16 trigger a rebuild of all three at 14px.
     */
    private fun postLockButtons(
        linearLayout: LinearLayout,
        list: List<Slot>?,
        context: Context,
        callback: (slot: Slot) -> Unit
    ) {
        // This is a lazy sequence over the current children, re-read by first() and min(), so
        // min() must run before removeAllViews empties the row.
        val minTextSize = linearLayout.children.mapNotNull { child ->
            return@mapNotNull getLockButtonTextSize(child)
        }
        minTextSize.forEach {
            if (it == minTextSize.first()) {
                return@forEach
            }

            val minTextSize1 = minTextSize.min()
            MyLog.info(TAG, "countAddButtons post minTextSize:$minTextSize1")
            linearLayout.removeAllViews()
            list?.forEach { slot2 ->
                addButton(context, linearLayout, slot2, minTextSize1, callback, true)
            }
            return
        }
    }

    /**
     * Returns a pixel width of whole HwColumnSystem columns plus the gutters between them.
     * Example: one button in multi-window on an 8-column grid uses 5 columns and 4 gutters, so
     * column width 60 and gutter 24 give 300 + 96 = 396. Counts other than 1 or 2 give 0f.
     */
    private fun getButtonWidth(finalBtnCount: Int, context: Context): Float {
        val system = HwColumnSystem(context)
        val totalColumnCount: Int = system.totalColumnCount

        var columnBase = 0
        // Floating and multi-window pick columns from the grid's total column count; full-screen
        // picks them from expand state and device type.
        return if (ScreenUtils.isFloatWindowMode(context) || ScreenUtils.isMultiWindowMode(context)
        ) {
            when (finalBtnCount) {
                1 -> {
                    columnBase = when (totalColumnCount) {
                        4 -> 4
                        8 -> 5
                        12 -> 6
                        else -> return 0f
                    }
                    system.singleColumnWidth * columnBase + system.gutter * (columnBase - 1)
                }

                2 -> {
                    when (totalColumnCount) {
                        4 -> {
                            columnBase = 2
                            system.singleColumnWidth * columnBase + system.gutter * (columnBase - 1)
                        }

                        8 -> {
                            columnBase = 3
                            system.singleColumnWidth * columnBase + system.gutter * (columnBase - 1)
                        }

                        12 -> {
                            columnBase = 4
                            system.singleColumnWidth * columnBase + system.gutter * (columnBase - 1)
                        }

                        else -> 0f
                    }
                }

                else -> 0f
            }
        } else if (finalBtnCount == 1) {
            columnBase = if (ScreenUtils.isExpandState()) {
                5
            } else {
                when (DeviceBox.getDeviceType()) {
                    DeviceType.PadPort -> 5

                    DeviceType.PadLand -> 6

                    else -> 4
                }
            }
            // In every case here the gutter count is one less than columnBase, matching the gaps
            // between the spanned columns.
            val gutterBase = if (ScreenUtils.isExpandState()) {
                4
            } else {
                when (DeviceBox.getDeviceType()) {
                    DeviceType.PadPort -> 4

                    DeviceType.PadLand -> 5

                    else -> 3
                }
            }
            system.singleColumnWidth * columnBase + system.gutter * gutterBase
        } else if (finalBtnCount == 2) {
            columnBase = 2
            // Two columns with the single gutter between them.
            system.singleColumnWidth * columnBase + system.gutter
        } else 0f
    }

    /**
     * Landscape prefers padColumnNum and falls back to column; portrait does the reverse. Returns
     * 0 when the list or both fields are null.
     */
    private fun getColumnByDirection(
        bottomBtnSlotList: SlotList?,
        isLand: Boolean = false
    ): Int {
        bottomBtnSlotList ?: return 0
        val maxCount = if (isLand) {
            bottomBtnSlotList.padColumnNum
                ?: bottomBtnSlotList.column
                ?: 0
        } else {
            bottomBtnSlotList.column
                ?: bottomBtnSlotList.padColumnNum
                ?: 0
        }
        return maxCount
    }

    /**
     * A foldable uses the portrait field only when folded and not in FoldLand; otherwise it uses
     * the landscape field. A non-foldable uses the landscape field only for PadLand and PhoneLand.
     */
    private fun getFinalColumnByDeviceType(
        bottomBtnSlotList: SlotList?
    ): Int {
        bottomBtnSlotList ?: return 0
        val maxCount = if (DeviceBox.isFoldable()) {
            if (!ScreenUtils.isExpandState() && DeviceType.FoldLand != DeviceBox.getDeviceType()) {
                getColumnByDirection(bottomBtnSlotList, false)
            } else {
                getColumnByDirection(bottomBtnSlotList, true)
            }
        } else {
            when (DeviceBox.getDeviceType()) {
                DeviceType.PadLand, DeviceType.PhoneLand -> {
                    getColumnByDirection(bottomBtnSlotList, true)
                }

                else -> getColumnByDirection(bottomBtnSlotList, false)
            }
        }
        return maxCount
    }

    /**
     * A personalization link is refused with a toast in a floating window or when cube is
     * unsupported, and in that case no click is reported. Otherwise the slot's targetUrl is opened
     * as a deeplink, or when it is empty the model resolves the slot by id.
     */
    private fun handleButtonClick(context: Context, myModel: RecommendModel, slot: Slot) {
        val flag =
            ScreenUtils.isFloatWindowMode(context) && isPersonalizeButton(slot)
        if (flag) {
            ThemeHelper.showToastNow(context.getString(R.string.local_online_theme_not_support_tip))
            return
        } else if (!CubeUtil.isCubeSupport() && isPersonalizeButton(slot)) {
            ThemeHelper.showToastNow(context.getString(R.string.local_online_theme_not_support_tip))
            return
        }
        // 适配按钮跳转链接
        if (!Box.isNull(slot.targetUrl)) {
            AppDeeplinkHelper.startDeeplink(slot)

        } else {
            // Launched in the model's viewModelScope, so the lookup follows the ViewModel's
            // lifetime rather than the button's.
            myModel.viewModelScope.launch {
                myModel.onClickResourceById(slot)
            }
        }
        ClickReportHelper.getInstance().sysThemeButtonClickEvent(slot.title)
    }

    /**
     * Lock-screen counterpart of handleButtonClick: same refusal rules, but it opens links with
     * the locked-state deeplink call and reports through the landing-page event with a fixed event
     * code.
     */
    private fun handleLockButtonClick(context: Context, myModel: RecommendModel, slot: Slot) {
        val flag =
            ScreenUtils.isFloatWindowMode(context) && isPersonalizeButton(slot)
        if (flag) {
            ThemeHelper.showToastNow(context.getString(R.string.local_online_theme_not_support_tip))
            return
        } else if (!CubeUtil.isCubeSupport() && isPersonalizeButton(slot)) {
            ThemeHelper.showToastNow(context.getString(R.string.local_online_theme_not_support_tip))
            return
        }
        // 适配按钮跳转链接
        if (!Box.isNull(slot.targetUrl)) {
            AppDeeplinkHelper.startDeeplinkWhenLocked(slot)
        } else {
            myModel.viewModelScope.launch {
                myModel.onClickResourceById(slot)
            }
        }
        ClickReportHelper.getInstance().landingPageButtonClickEvent("884013002001", slot.title)
    }

    /**
     * Regular-row counterpart of postLockButtons, with the same first-difference check and
     * min-size rebuild, inflating the non-lock layout.
     */
    private fun postButtons(
        linearLayout: LinearLayout,
        list: List<Slot>?,
        context: Context,
        callback: (slot: Slot) -> Unit
    ) {
        val minTextSize = linearLayout.children.mapNotNull { child ->
            return@mapNotNull getButtonTextSize(child)
        }
        minTextSize.forEach {
            if (it == minTextSize.first()) {
                return@forEach
            }

            val minTextSize1 = minTextSize.min()
            MyLog.info(TAG, "countAddButtons post minTextSize:$minTextSize1")
            linearLayout.removeAllViews()

            list?.forEach { slot2 ->
                addButton(context, linearLayout, slot2, minTextSize1, callback)
            }
            return
        }
    }

    /**
     * Pixel text size of an HwButton child, or null for any other view so mapNotNull drops it.
     */
    private fun getButtonTextSize(view: View) = when (view) {
        is HwButton -> {
            view.textSize
        }

        else -> null
    }

    private fun getLockButtonTextSize(view: View) = when (view) {
        is HwButton -> {
            view.textSize
        }

        else -> null
    }


    /**
     * An inflated ViewStub removes itself from its parent, so a null parent is taken to mean the
     * stub was already inflated.
     */
    fun isViewStubInitialized(viewStub: ViewStub): Boolean = viewStub.parent == null

    /**
     * 判断是否为个性化的按钮
     * 主题或者 cube
     */
    private fun isPersonalizeButton(slot: Slot): Boolean {
        return slot.targetUrl?.run {
            contains("hntcustom://custom/theme", true)
                    || contains("MAGIC_CUBE", true)
                    || contains("magic_cube", true)
        } ?: false
    }
}
