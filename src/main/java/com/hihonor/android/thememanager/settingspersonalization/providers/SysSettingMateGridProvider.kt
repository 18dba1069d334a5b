/*
 * Customizes the parent grid provider for system settings. The adapter from createMateGridAdapter
 * decides each item's background: on fold devices, items whose num is above 2 get onMateRadius(1)
 * instead of the magic background resource. getGraphicType pins type 7 to ratio 5 on every device
 * except pads, which keep the parent's value. The type-7 result is logged with its readable ratio
 * name.
 */
package com.hihonor.android.thememanager.settingspersonalization.providers

import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.entity.MateGraphicView
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateGridProvider
import unnamed.LogUtil

class SysSettingMateGridProvider(
    type: Int,
    pool: RecyclerView.RecycledViewPool,
    onListener: Function3<Int, Int, Int, Unit>,
    deviceType: DeviceType,
    showPreview: Boolean = false,
    showItemPrice: Boolean = false,
    showListTitle: Boolean = false,
    isHotSearch: Boolean = false,
    colNum: Int = 0
) : MateGridProvider(
    type, pool, onListener, deviceType,
    showPreview, showItemPrice, showListTitle, isHotSearch, colNum
) {

    // 比例类型的可读名称，仅用于调试日志
    private fun ratioName(ratio: Int): String = when (ratio) {
        0 -> "9:16"
        1 -> "16:9"
        2 -> "1:1"
        4 -> "103:200"
        5 -> "9:18"
        else -> "unknown"
    }

    /**
     * Returns an anonymous adapter subclass so that only the per-item background hook changes; the
     * position supplier is passed through untouched.
     */
    override fun createMateGridAdapter(position: () -> Int): MateGridAdapter {
        return object : MateGridAdapter(position) {
            override fun onSetItemBackground(it: MateGraphicView, deviceType: DeviceType, num: Int) {
                if ((deviceType == DeviceType.FoldPort || deviceType == DeviceType.FoldLand)) {
                    // Example: on FoldLand with num 4, the radius call runs and the magic
                    // background is skipped; num 0, 1 or 2 falls through to
                    // setMagicBackgroundResource.
                    if (num > 2) {
                        it.onMateRadius(1)
                        return
                    }
                }
                it.setMagicBackgroundResource(deviceType, num)
            }
        }
    }

    override fun getGraphicType(): Int {
        // 对于type=7使用三列模式的配置决策逻辑
        if (type == 7) {
            // 确定比例类型
            var ratioType = 5 // 默认比例 (9:18)

            // Calculate final ratio type
            ratioType = when (deviceType) {
                // Pads keep the parent's ratio. For other device types, the else branch returns
                // the initial 5, so the earlier assignment only matters through that branch.
                DeviceType.PadLand, DeviceType.PadPort -> super.getGraphicType()
                else -> ratioType
            }

            // Debug logging for final result
            LogUtil.debug(
                "SysSettingGrid",
                "[RATIO_DEBUG] 固定三列 deviceType=$deviceType result=$ratioType(${ratioName(ratioType)})"
            )

            return ratioType
        } else {
            // 其他类型继续使用父类实现
            return super.getGraphicType()
        }
    }

}
