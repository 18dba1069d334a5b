/*
 * Customizes the parent roll provider for system settings with the same fold-device background
 * rule as the grid variant, keyed here on ratioType. A value above 2 triggers onMateRadius(1);
 * otherwise setMagicBackgroundResource runs. For type 10, non-pad devices get ratio 5 while pads
 * defer to the parent, and the choice is logged. Fold devices also report type index 1, whatever
 * the parent would return.
 */
package com.hihonor.android.thememanager.settingspersonalization.providers

import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.entity.MateGraphicView
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateRollProvider
import unnamed.LogUtil

class SysSettingMateRollProvider(
    type: Int,
    pool: RecyclerView.RecycledViewPool,
    onListener: Function3<Int, Int, Int, Unit>,
    deviceType: DeviceType,
    showListTitle: Boolean = false
) : MateRollProvider(type, pool, onListener, deviceType, showListTitle) {

    // 比例类型的可读名称，仅用于调试日志
    private fun ratioName(ratio: Int): String = when (ratio) {
        0 -> "9:16"
        1 -> "16:9"
        2 -> "1:1"
        4 -> "103:200"
        5 -> "9:18"
        else -> "unknown"
    }

    override fun createMateRollAdapter(position: () -> Int): MateRollAdapter {
        return object : MateRollAdapter(position) {
            /**
             * Declared as an extension on MateGraphicView, so onMateRadius and
             * setMagicBackgroundResource run on the item view itself.
             */
            override fun MateGraphicView.onSetItemBackground(deviceType: DeviceType, ratioType: Int) {
                if ((deviceType == DeviceType.FoldPort || deviceType == DeviceType.FoldLand)) {
                    if (ratioType > 2) {
                        onMateRadius(1)
                        return
                    }
                }
                setMagicBackgroundResource(deviceType, ratioType)
            }
        }
    }

    override fun getGraphicType(): Int {
        // type = 10：平铺/轮播；平板沿用父类逻辑，其他设备使用 5=9:18
        if (type == 10) {
            val ratioType = when (deviceType) {
                DeviceType.PadLand,
                DeviceType.PadPort -> super.getGraphicType()
                else -> 5  // 非平板使用9:18
            }

            LogUtil.debug(
                "SysSettingRoll",
                "[RATIO_DEBUG] 平铺/轮播 deviceType=$deviceType result=$ratioType(${ratioName(ratioType)})"
            )
            return ratioType
        }

        return super.getGraphicType()
    }

    /**
     * Both fold orientations share index 1; every other device type uses the parent's index.
     */
    override fun getTypeIndex(deviceType: DeviceType): Int {
        return when (deviceType) {
            DeviceType.FoldPort, DeviceType.FoldLand -> 1
            else -> super.getTypeIndex(deviceType)
        }
    }
}
