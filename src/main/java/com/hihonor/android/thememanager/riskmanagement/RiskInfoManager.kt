/*
 * Wraps DeviceInfoHelper for risk control. initRiskInfoSDK sets it up with the OAID and an app
 * domain, and getDeviceInfo later fetches a JSON payload from it and extracts the device-info
 * string. In both paths a null OAID is passed on as an empty string.
 */
package com.hihonor.android.thememanager.riskmanagement

import android.content.Context
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.utils.HnStringUtil
import org.json.JSONException
import org.json.JSONObject
import unnamed.DeviceInfoHelper
import unnamed.LogUtil2

object RiskInfoManager {
    private const val TAG = "RiskInfoManager"

    @Throws(JSONException::class)
    suspend fun getDeviceInfo(context: Context): String {
        val deviceInfoJson = getDeviceOrAppInfo(context)
        // JSONObject throws JSONException if the payload is not a JSON object, and a missing key
        // gives an empty string.
        val deviceInfo = JSONObject(deviceInfoJson).optString("deviceInfo", "")
        LogUtil2.info(TAG, "getdeviceInfo:$deviceInfo")
        return deviceInfo
    }

    suspend fun getDeviceOrAppInfo(context: Context): String {
        return DeviceInfoHelper.getDeviceOrAppInfo(context, IncentiveCommonManager.getOaid() ?: "")
    }

    fun initRiskInfoSDK(context: Context, oaid: String?) {
        // Setup is skipped entirely when GrsHelper.isChina() is false.
        if (!GrsHelper.isChina()) {
            return
        }
        val domain = HnStringUtil.getString(R.string.domain_app)
        DeviceInfoHelper.init(context, oaid ?: "", domain)
        LogUtil2.info(TAG, "initRiskInfoSDKsuccess，oaid=${oaid ?: ""}, domain=${domain}")
    }

    suspend fun initRiskSdkWithOaid(context: Context) {
        initRiskInfoSDK(context, IncentiveCommonManager.getOaid())
    }
}
