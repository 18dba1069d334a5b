/*
 * Decides whether a slot hides its title and price. A null slot, a thrown exception, or a slot
 * type outside the fixed set below all give false.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import android.text.TextUtils

import com.hihonor.android.thememanager.hitop.mate.SlotList

import unnamed.ErrorLogger
import unnamed.LogUtil

object ItemDecorationHelper {

    const val TAG = "ItemDecorationHelper"

    fun isHideTitlePrice(mate: SlotList?): Boolean {
        if (mate == null){
            return false
        }
        return try{
            when(SlotList.onSlotType(mate.slotType)){
                7, 8, 9,
                10, 11, 12,
                    13, 14, 15,
                    5 ->{
                    // True only when display is explicitly true (null counts as false), the
                    // display mode is 3 and the title is non-empty.
                    mate.display == true &&  mate.displayMode == 3 && !TextUtils.isEmpty(mate.title)
                }

                else -> false
            }
        }catch (e: Exception){
            ErrorLogger.logError("isHideTitlePrice exception ", LogUtil.printException(e), TAG)
            false
        }
    }
}
