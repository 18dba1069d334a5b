/*
 * Maps the current region to one of three integer area codes for gold-coin support.
 */
package com.hihonor.android.thememanager.incentive.constants

import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.grs.GrsHelper

class SupportGoldCoinArea {
    companion object {
        //国内区域
        const val AREA_CHINA = 0
        //AM分组区域
        const val AREA_AM_GROUP = 1
        //海外非AM分组区域
        const val AREA_OVERSEA_NOT_AM = 2

        fun getCurSupportGoldCoinArea() : Int {
            // GrsHelper.isChina() takes priority; AgreeRepo.isAMGroup() is only called when it
            // returns false.
            return if(GrsHelper.isChina()) AREA_CHINA
                else if(AgreeRepo.isAMGroup()) AREA_AM_GROUP
                    else AREA_OVERSEA_NOT_AM
        }
    }
}
