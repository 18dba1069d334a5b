/*
 * Builds a row of bottom buttons in a LinearLayout from a slot list, or hides the row when the
 * list is missing, has another slotType than "21", is empty or allows no columns. countAddButtons
 * gets its button cap from getFinalColumnByDeviceType, which relies on getColumnByDirection, and
 * builds one click handler that every button shares. Each button is added through tryAddButton
 * into addButton, which sizes it from the column grid. A pass posted to run later compares the
 * buttons' text sizes, rebuilds the row at the smallest size if they differ, and then applies the
 * style's background alpha.
 */
package com.hihonor.android.thememanager.core.recommend.base

import com.hihonor.android.thememanager.R
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.viewModelScope
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.cube.CubeUtil
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.uikit.hwbutton.widget.HwButton
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlin.math.min
import kotlinx.coroutines.launch
import unnamed.LogHelper
import unnamed.ScreenUtils2

@NBSInstrumented
object NewBottomFloatingButtonsHelper {
    private const val TAG = "core_NewBottomFloatingButtons"
    private const val MIN_TEXT_SIZE = 12

    fun countAddButtons(
        context: Context,
        model: BaseRecommendModel,
        linearLayout: LinearLayout,
        bottomBtnSlotList: SlotList?,
        style: BottomButtonStyle = BottomButtonStyle.CLASSIC
    ) {
        LogHelper.info(TAG, "countAddButtons bottomBtnSlotList=${bottomBtnSlotList}")
        // Old buttons are removed first, so calling this again replaces the row instead of adding
        // to it.
        linearLayout.removeAllViews()
        if (bottomBtnSlotList == null || "21" != bottomBtnSlotList.slotType) {
            LogHelper.info(TAG, "countAddButtons slotType=${bottomBtnSlotList?.slotType}")
            linearLayout.visibility = View.GONE
            return
        }
        val count: Int = getFinalColumnByDeviceType(bottomBtnSlotList)
        val list = bottomBtnSlotList.list
        val btnCount = list?.size ?: 0
        if (btnCount == 0) {
            LogHelper.error(TAG, "countAddButtons list.size=0")
            linearLayout.visibility = View.GONE
            return
        }
        // The cap comes from the device layout. For example, 5 slots with a cap of 3 give 3
        // buttons, and a cap of 0 gives 0, which hides the row below.
        val finalBtnCount = min(btnCount, count)
        LogHelper.info(TAG, "countAddButtons maxCount=$count, btnCount=$btnCount, finalBtnCount=$finalBtnCount")
        if (finalBtnCount <= 0) {
            LogHelper.error(TAG, "countAddButtons list.size=$btnCount")
            linearLayout.visibility = View.GONE
            return
        }
        val btnList = bottomBtnSlotList.list?.take(finalBtnCount)
        // Personalize slots only show a toast in float window mode or when the cube check fails.
        // Slots with a targetUrl open a deeplink, and all other slots run onClickResourceById in
        // the model's viewModelScope.
        val onBtnClick: (Slot, Int) -> Unit = onBtnClick@{ slot, index ->
            // 个性化按钮在小窗模式或不支持时仅提示
            if (ScreenUtils2.isFloatWindowMode(context) && isPersonalizeButton(slot)) {
                ThemeHelper.showToastNow(context.getString(2132017226))
                return@onBtnClick
            }
            if (!CubeUtil.isCubeSupport() && isPersonalizeButton(slot)) {
                ThemeHelper.showToastNow(context.getString(2132017226))
                return@onBtnClick
            }
            if (!Box.isNull(slot.targetUrl)) {
                val isLargeScreen = ScreenUtils2.isExpandState() || DeviceBox.isPad()
                AppDeeplinkHelper.startDeeplink(slot, isLargeScreen)
            } else {
                model.viewModelScope.launch {
                    model.onClickResourceById(slot)
                }
            }
            // Every click is reported with "2", and every shown slot once with "1", by its position
            // in the slot list.
            ClickReportHelper.getInstance().sysThemeButtonReportEventBySlotListPosition(index, slot, bottomBtnSlotList, "2")
        }
        btnList?.forEachIndexed { index, slot ->
            LogHelper.debug(
                TAG, "countAddButtons forEach slot.title=${slot.title},slot.targetType=${slot.targetType}," +
                        "slot.targetUrl=${slot.targetUrl},slot.targetId=${slot.targetId},slot.resType=${slot.resType}"
            )
            tryAddButton(context, linearLayout, slot, style, onBtnClick, index, finalBtnCount)
            ClickReportHelper.getInstance().sysThemeButtonReportEventBySlotListPosition(index, slot, bottomBtnSlotList, "1")
        }
        // 按钮字号不一致时，按最小字号重新添加按钮
        linearLayout.post {
            val textSizes = linearLayout.children.mapNotNull { view -> (view as? HwButton)?.textSize }
            // When no child is an HwButton the sequence is empty, so any returns false and min()
            // is never called on an empty sequence.
            if (textSizes.any { it != textSizes.first() }) {
                val minTextSize = textSizes.min()
                MyLog.info(TAG, "countAddButtons post minTextSize:$minTextSize")
                linearLayout.removeAllViews()
                // The rebuild passes the smallest pixel size. If that size is exactly 12 px,
                // addButton reads it as the first-pass value and uses automatic sizing again.
                btnList?.forEachIndexed { index, slot ->
                    addButton(context, linearLayout, slot, style, minTextSize, onBtnClick, index, finalBtnCount)
                }
            }
            // mutate() gives the layout its own copy of the drawable state, so the alpha change
            // does not affect other views that share that drawable.
            style.parentBackgroundAlpha?.let { alpha ->
                linearLayout.background?.mutate()?.alpha = alpha
            }
        }
        // The row is shown right away and does not wait for the posted text-size pass.
        linearLayout.visibility = View.VISIBLE
    }

    /**
     * Foldables use the landscape count when expanded or when the device type is FoldLand. Other
     * devices use it only for PadLand or PhoneLand. Everything else uses the portrait count.
     */
    private fun getFinalColumnByDeviceType(bottomBtnSlotList: SlotList?): Int {
        if (bottomBtnSlotList == null) {
            return 0
        }
        val count = if (DeviceBox.isFoldable()) {
            if (ScreenUtils2.isExpandState() || DeviceType.FoldLand == DeviceBox.getDeviceType()) {
                // 折叠屏展开态
                getColumnByDirection(bottomBtnSlotList, true)
            } else {
                // 折叠屏折叠态
                getColumnByDirection(bottomBtnSlotList, false)
            }
        } else {
            val deviceType = DeviceBox.getDeviceType()
            if (deviceType == DeviceType.PadLand || deviceType == DeviceType.PhoneLand) {
                // 平板横屏或者手机横屏
                getColumnByDirection(bottomBtnSlotList, true)
            } else {
                // 平板竖屏或者手机竖屏
                getColumnByDirection(bottomBtnSlotList, false)
            }
        }
        return count
    }

    /**
     * 根据方向获取addButton的最大个数
     * @param isLand 是否横屏
     */
    private fun getColumnByDirection(bottomBtnSlotList: SlotList?, isLand: Boolean = false): Int {
        if (bottomBtnSlotList == null) {
            return 0
        }
        // Landscape prefers padColumnNum over column, and portrait prefers column over
        // padColumnNum. For example, padColumnNum 4 with column 2 gives 4 in landscape and 2 in
        // portrait. If both are missing the result is 0, and the row is hidden.
        return if (isLand) {
            val padColumn = bottomBtnSlotList.padColumnNum
            if (padColumn != null) {
                padColumn
            } else {
                val column = bottomBtnSlotList.column
                if (column != null) {
                    column
                } else {
                    0
                }
            }
        } else {
            val column = bottomBtnSlotList.column
            if (column != null) {
                column
            } else {
                val padColumn = bottomBtnSlotList.padColumnNum
                if (padColumn != null) {
                    padColumn
                } else {
                    0
                }
            }
        }
    }

    private fun isPersonalizeButton(slot: Slot): Boolean {
        return slot.targetType == "personalize"
    }

    private fun tryAddButton(
        context: Context,
        llButtons: LinearLayout,
        slot: Slot,
        btnStyle: BottomButtonStyle,
        autoClickListener: (Slot, Int) -> Unit,
        index: Int,
        finalBtnCount: Int
    ) {
        // The first pass passes MIN_TEXT_SIZE as a float, and addButton takes that exact value as
        // the signal to use automatic text sizing.
        addButton(context, llButtons, slot, btnStyle, MIN_TEXT_SIZE.toFloat(), autoClickListener, index, finalBtnCount)
    }

    private fun addButton(
        context: Context,
        llButtons: LinearLayout, slot: Slot,
        btnStyle: BottomButtonStyle,
        textSize: Float,
        autoClickListener: (Slot, Int) -> Unit,
        index: Int,
        finalBtnCount: Int
    ) {
        // A button that spans n grid columns is n*singleColumnWidth + (n-1)*gutter wide. For
        // example, with a column width of 80 and a gutter of 16, one full-screen button spans
        // 4*80+3*16 = 368 px.
        val hwColumnSystem = HwColumnSystem(context)
        val columnCount = hwColumnSystem.totalColumnCount
        val isInFloatWindowMode = ScreenUtils2.isFloatWindowMode(context)
        // Outside float and multi-window mode the span is 4 columns for one button and 2 columns
        // each for two. Inside those modes the span depends on the total column count. More than 2
        // buttons, or a column total other than 4, 8 or 12, gives a width of 0.
        val widthPx = if (!isInFloatWindowMode && !ScreenUtils2.isMultiWindowMode(context)) {
            // 非小窗、分屏时，按钮全屏显示，布局: 1-4 / 2-2
            when (finalBtnCount) {
                1 ->  4 * hwColumnSystem.singleColumnWidth + (4 - 1) * hwColumnSystem.gutter
                2 -> hwColumnSystem.singleColumnWidth * 2 + hwColumnSystem.gutter
                else -> 0f
            }
        } else {
            // 小窗时，按钮布局
            when (finalBtnCount) {
                1 -> when (columnCount) {
                    // 4列 1-4
                    4 -> hwColumnSystem.singleColumnWidth * 4 + hwColumnSystem.gutter * 3
                    // 8列时 只显示一个，布局为1-5
                    8 -> hwColumnSystem.singleColumnWidth * 5 + hwColumnSystem.gutter * (5 - 1)
                    // 12列 1-6
                    12 -> hwColumnSystem.singleColumnWidth * 6 + hwColumnSystem.gutter * (6 - 1)
                    else -> 0f
                }
                2 -> when (columnCount) {
                    // 4列 1-2
                    4 -> hwColumnSystem.singleColumnWidth * 2 + hwColumnSystem.gutter
                    // 8列 1-3
                    8 -> hwColumnSystem.singleColumnWidth * 3 + hwColumnSystem.gutter * 2
                    // 12列 1-4
                    12 -> hwColumnSystem.singleColumnWidth * 4 + hwColumnSystem.gutter * (4 - 1)
                    else -> 0f
                }
                else -> 0f
            }
        }
        val item: View = if (btnStyle.type == ButtonStyleType.CLASSIC) {
            LayoutInflater.from(context).inflate(R.layout.item_bottom_classic_button, llButtons, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.item_bottom_button, llButtons, false)
        }
        // Every button is 44 dp high. For more than 2 buttons the width is 0 and the weight is 1,
        // so the buttons share the row equally.
        val params = LinearLayout.LayoutParams((widthPx).toInt(), Box.getDp(44).toInt())
        if (finalBtnCount > 2) {
            params.gravity = Gravity.CENTER
            params.weight = 1f
        }
        // 大于1个按钮，设置按钮左右间距
        if (finalBtnCount > 1) {
            params.marginStart = Box.getDp(6).toInt()
            params.marginEnd = Box.getDp(6).toInt()
        }

        item.layoutParams = params
        if (item is HwButton) {
            val btn = item
            btn.text = slot.title
            // Each button keeps its text on one line. The first pass uses automatic text sizing,
            // which is why sizes can differ; the rebuild applies the given size in pixels.
            btn.setSingleLine(true)
            // This exact float comparison tells the first pass apart from the rebuild pass.
            if (textSize == MIN_TEXT_SIZE.toFloat()) {
                btn.setAutoTextInfo(MIN_TEXT_SIZE, 1, 2)
            } else {
                btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
            btnStyle.textColor?.let {
                btn.setTextColor(it)
            }
        }
        // The listener keeps the slot's index, so a click is reported at the same list position as
        // that slot's exposure.
        item.setOnClickListener { autoClickListener(slot, index) }
        llButtons.addView(item)
        // Gravity is set again on every add, so the buttons stay centered whatever their total
        // width.
        llButtons.gravity = Gravity.CENTER
    }

}
