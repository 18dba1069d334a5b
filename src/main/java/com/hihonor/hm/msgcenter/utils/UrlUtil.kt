package com.hihonor.hm.msgcenter.utils

import android.content.Context
import com.google.gson.JsonParser
import com.hihonor.hm.msgcenter.MsgCenterManager
import java.io.InputStreamReader

internal object UrlUtil {

    /**
     * These are lateinit, so calling any getter before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var uatHost: String
    private lateinit var prdHost: String
    private lateinit var uatTrackHost: String

    private var msgGroupPath = "/msgc/pull/mobile/group/select-by-page"
    private var msgListPath = "/msgc/pull/mobile/record/select-by-page"
    private var msgReadPath = "/msgc/pull/mobile/record/update-record-read"
    private var msgDeletePath = "/msgc/pull/mobile/record/delete-record"

    fun init(context: Context) {
        // A missing asset, malformed JSON, an absent key or invalid Base64 all land in the catch.
        // Each host is handled separately, so one failure leaves the others intact.
        uatHost = try {
            EncryptionUtil.decodeBase64ToString(InputStreamReader(context.assets.open("hihonor/hm/msgcenter_url.json")).use { JsonParser.parseReader(it) }.asJsonObject.getAsJsonPrimitive("uat_host_base64").asString)
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(MsgCenterManager.TAG, "Failed to init url: ${e.message}")
            "https://"
        }
        // This reopens and reparses the same asset file under a different key; use closes each
        // reader.
        prdHost = try {
            EncryptionUtil.decodeBase64ToString(InputStreamReader(context.assets.open("hihonor/hm/msgcenter_url.json")).use { JsonParser.parseReader(it) }.asJsonObject.getAsJsonPrimitive("prd_host_base64").asString)
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(MsgCenterManager.TAG, "Failed to init url: ${e.message}")
            "https://"
        }
        uatTrackHost = try {
            EncryptionUtil.decodeBase64ToString(InputStreamReader(context.assets.open("hihonor/hm/msgcenter_tracking.json")).use { JsonParser.parseReader(it) }.asJsonObject.getAsJsonPrimitive("debug_tracking_host_base64").asString)
        } catch (e: Exception) {
            MsgCenterLogPrinter.e(MsgCenterManager.TAG, "Failed to init url: ${e.message}")
            "https://"
        }
    }

    fun getDeleteUrl(manualEnvType: MsgCenterManager.EnvType): String {
        return StringBuilder().apply {
            when (manualEnvType) {
                MsgCenterManager.EnvType.UAT -> append(uatHost)
                MsgCenterManager.EnvType.PRD -> append(prdHost)
                // SDK_BUILD_TYPE resolves to production exactly like PRD.
                MsgCenterManager.EnvType.SDK_BUILD_TYPE -> append(prdHost)
            }
            append(msgDeletePath)
        }.toString()
    }

    fun getGroupUrl(manualEnvType: MsgCenterManager.EnvType): String {
        return StringBuilder().apply {
            when (manualEnvType) {
                MsgCenterManager.EnvType.UAT -> {
                    // Only the group and message-list getters log a manual environment switch;
                    // SDK_BUILD_TYPE is never logged.
                    MsgCenterLogPrinter.d(
                        MsgCenterManager.TAG,"Switch to uat env manually")
                    append(uatHost)
                }
                MsgCenterManager.EnvType.PRD -> {
                    MsgCenterLogPrinter.d(
                        MsgCenterManager.TAG,"Switch to prd env manually")
                    append(prdHost)
                }

                MsgCenterManager.EnvType.SDK_BUILD_TYPE -> append(prdHost)
            }
            append(msgGroupPath)
        }.toString()
    }

    fun getDebugTrackUrl():String{
        return uatTrackHost
    }

    fun getMsgUrl(manualEnvType: MsgCenterManager.EnvType): String {
        return StringBuilder().apply {
            when (manualEnvType) {
                MsgCenterManager.EnvType.UAT -> {
                    MsgCenterLogPrinter.d(
                        MsgCenterManager.TAG,"Switch to uat env manually")
                    append(uatHost)
                }

                MsgCenterManager.EnvType.PRD -> {
                    MsgCenterLogPrinter.d(
                        MsgCenterManager.TAG,"Switch to prd env manually")
                    append(prdHost)
                }

                MsgCenterManager.EnvType.SDK_BUILD_TYPE -> append(prdHost)
            }
            append(msgListPath)
        }.toString()
    }

    /**
     * Follows the same host selection as getDeleteUrl, differing only in the appended path.
     */
    fun getReadUrl(manualEnvType: MsgCenterManager.EnvType): String {
        return StringBuilder().apply {
            when (manualEnvType) {
                MsgCenterManager.EnvType.UAT -> append(uatHost)
                MsgCenterManager.EnvType.PRD -> append(prdHost)
                MsgCenterManager.EnvType.SDK_BUILD_TYPE -> append(prdHost)
            }
            append(msgReadPath)
        }.toString()
    }
}
