/*
 * Builds and sends one questionnaire exposure analytics event. The constructor reuses or creates a
 * tagged analytics instance and points its collect URL at the address for the environment type. It
 * then seeds a shared parameter map with time, system version and SDK version. Each property
 * setter writes its value into that same map under a fixed key, so only properties set before
 * report appear in the event. report sends a copy of the map under the fixed exposure event id.
 */
package com.hihonor.hm.cem_sdk.track

import android.content.Context
import android.util.Log

import com.hihonor.hianalytics.process.HiAnalyticsConfig
import com.hihonor.hianalytics.process.HiAnalyticsInstance
import com.hihonor.hianalytics.process.HiAnalyticsManager
import com.hihonor.hianalytics.util.HiAnalyticTools
import com.hihonor.hm.cem_sdk.QuestionnaireEntry.Builder.EnvType
import com.hihonor.hm.cem_sdk.R
import com.hihonor.hm.cem_sdk.util.EncryptionUtil
import com.hihonor.hm.cem_sdk.util.SystemPropertyUtil

import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

class ExposureTrackEvent private constructor(context: Context, envType: EnvType) {
    companion object {
        fun getInstance(context: Context, envType: EnvType): ExposureTrackEvent {
            return ExposureTrackEvent(context, envType)
        }
    }

    private val exposureEventId = "888701010005"     //问卷曝光事件id

    /**
     * Passed to both refresh and onEvent; nothing in this class changes it from 0.
     */
    private var reportType: Int = 0
    /**
     * Event parameters by name. report copies this map into a LinkedHashMap, so the sent event
     * does not change with later setter calls.
     */
    private val dataMap = ConcurrentHashMap<String, String>()
    private val haTag = "cem_exposure_tag"
    private val trackInstance: HiAnalyticsInstance

    init {
        val ha = getHaInstance(context)
        ha.setAppid("com.hihonor.cem")
        trackInstance = ha
        // DEV and UAT use the address from the track_uat_base64 resource and turn on debug
        // logging. PRD and BUILD_TYPE use the address from the track_cn_base64 resource. Any other
        // type leaves the instance's configuration as it was.
        when (envType) {
            EnvType.DEV,
            EnvType.UAT -> {
                val configDebug = HiAnalyticsConfig.Builder()
                        .setCollectURL(
                                EncryptionUtil.decodeBase64ToString(context.getString(R.string.track_uat_base64))
                        )
                        .build()
                trackInstance.refresh(reportType, configDebug)
                HiAnalyticTools.enableLog(context.applicationContext, Log.DEBUG)
            }

            EnvType.PRD -> {
                val configDebug = HiAnalyticsConfig.Builder()
                        .setCollectURL(
                                EncryptionUtil.decodeBase64ToString(context.getString(R.string.track_cn_base64))
                        )
                        .build()
                trackInstance.refresh(reportType, configDebug)
            }

            EnvType.BUILD_TYPE -> {
                val configDebug = HiAnalyticsConfig.Builder()
                        .setCollectURL(
                                EncryptionUtil.decodeBase64ToString(context.getString(R.string.track_cn_base64))
                        )
                        .build()
                trackInstance.refresh(reportType, configDebug)
            }

            else -> {}
        }

        // The time is taken once, at construction, so every report from this object carries the
        // same timestamp, not the moment it was sent.
        dataMap["time"] = System.currentTimeMillis().toString()
        dataMap["magicVer"] = SystemPropertyUtil.getMagicVersion()
        dataMap["sdkVersion"] = "1.1.1-241217-113544"
    }

    /**
     * Looks up the instance registered under haTag first, so repeated constructions share one
     * analytics instance. A new one is created with that tag only when none exists.
     */
    private fun getHaInstance(context: Context): HiAnalyticsInstance {
        var ha: HiAnalyticsInstance? = HiAnalyticsManager.getInstanceByTag(haTag)
        if (ha == null) {
            ha = HiAnalyticsInstance.Builder(context)
                    .create(haTag)
        }
        return ha
    }

    fun report() {
        trackInstance.onEvent(reportType, exposureEventId, LinkedHashMap(dataMap))
    }

    /**
     * The -1 default is never written to the map, so the surveyId key stays absent until the
     * setter runs; the same holds for the other properties below.
     */
    var surveyId: Int = -1
        set(value) {
            field = value
            dataMap["surveyId"] = value.toString()
        }
    var questionnaireId: Int = -1
        set(value) {
            field = value
            dataMap["questionnaireId"] = value.toString()
        }
    var udid: String = ""
        set(value) {
            field = value
            dataMap["udid"] = value
        }
    var uid: String = ""
        set(value) {
            field = value
            dataMap["uid"] = value
        }

    /**
     * The map gets the action's numeric value as a decimal string, not its name.
     */
    var action: Action = Action.DEFAULT
        set(value) {
            field = value
            dataMap["action"] = value.value.toString()
        }

    var questionNumber: Int = -1
        set(value) {
            field = value
            dataMap["questionNumber"] = value.toString()
        }
    var appId: String = ""
        set(value) {
            field = value
            dataMap["appId"] = value
        }

    var appVer: String = ""
        set(value) {
            field = value
            dataMap["appVer"] = value
        }
    var extra: String = ""
        set(value) {
            field = value
            dataMap["extra"] = value
        }
}
