/*
 * Requests the vip_trial_arrived_pop_config and vip_trial_arrived_timeout_config entries, both
 * paired with 10001000, from getApi().getSystemParams in one request signed with
 * OnlineConfigData.requestSign(). It passes Const.Cache.NET, and the result may be null.
 */
package com.hihonor.android.thememanager.overallretentiondialog.manager

import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean

internal suspend fun ArrivedPushManager.vipTrialConfigParams(): GetSystemParamRspBean? {
    return getApi().getSystemParams(SystemParamManager.buildParamsRequest2(OnlineConfigData.requestSign(),
        listOf("10001000" to "vip_trial_arrived_pop_config",
            "10001000" to "vip_trial_arrived_timeout_config")),
        Const.Cache.NET
    )
}
