/*
 * Converts BatteryHelper's battery state into plain numbers, booleans and strings. Only
 * batteryStatus uses the held context: it syncs battery info and maps it to an integer code,
 * returning ERROR (-1) when anything throws.
 */
package com.misadex.ipspace.wallpaper.bridge.api

import android.content.Context
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlin.jvm.JvmField
import unnamed.BatteryHelper

class Battery(@JvmField val context: Context) {

    val batteryPercent: Double
        get() {
            return BatteryHelper.getInstance().getBatteryInt().toDouble()
        }

    val batteryIsChargeOut: Boolean
        get() {
            return BatteryHelper.isChargeOut
        }

    val chargeSpeed: String
        get() {
            // A null speed action is reported as the string CHARGE_OUT.
            return BatteryHelper.getInstance().getChargeSpeedAction()?.name ?: "CHARGE_OUT"
        }

    val batteryStatus: Int
        get() {
            return try {
                val chargeInfo = BatteryHelper.getInstance().syncBatteryInfo(context)
                // Charging is checked first, so a device that is charging at low power reports
                // CHARGING (1), not LOW (2).
                if (chargeInfo.isCharge) {
                    CHARGING
                } else if (chargeInfo.isLowPower) {
                    LOW
                } else {
                    NIL
                }
            } catch (t: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "getBatteryStatus: ", t)
                ERROR
            }
        }

}

private const val TAG = "Battery"
private const val NIL = 0
private const val CHARGING = 1
private const val LOW = 2
private const val ERROR = -1
