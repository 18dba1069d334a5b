/*
 * Assembles a ResRequestBean from the online config signature, AgreeRepo.specialFeature(), both
 * capability data sets and the device UDID, plus a payment value.
 */
package com.hihonor.android.thememanager.support.server

import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.dorbebex.thememanager.opensdk.capability.beans.ResRequestBean
import unnamed.HitopHelper
import unnamed.MobileInfo

internal suspend inline fun resRequestBean(): ResRequestBean {
    return ResRequestBean(
        OnlineConfigData.sign(),
        AgreeRepo.specialFeature(),
        ResourceDataManager.getCapabilityData(),
        ResourceDataManager.getLiveWPCapabilityData(),
        if (HitopHelper.isSupportPayed()) {
            -1
        } else {
            0
        },
        MobileInfo.getUdId(),
    )
}
