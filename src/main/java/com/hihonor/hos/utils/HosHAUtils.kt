/*
 * Analytics helpers. createShowId builds a "<random UUID>_<epoch millis>" identifier.
 * doExposureHAFail records a failed-exposure event on a resource.
 */
package com.hihonor.hos.utils

import android.os.Bundle

import com.hihonor.hos.api.operation.OperationResource
import com.hihonor.hos.core.operation.model.report.ExposeFailHaReport

import java.util.UUID

import unnamed.HosLogger

/**
 * 描述：HAUtils
 */
object HosHAUtils {
    private const val TAG = "HosHAUtils"

    /**
     * Bundle keys and values for the special event sent by doExposureHAFail.
     */
    object HAConst {
        const val KEY_ACTION_NAME = "actionName"
        const val KEY_ACTION_DATA = "actionData"
        const val KEY_ACTION_STATE = "actionState"
        const val ACTION_FAILED_EXPOSURE = "FAILED_EXPOSURE"
        const val CODE_FAILED_EXPOSURE = "20025"
    }

    /**
     * 构建showId
     */
    fun createShowId(): String = "${UUID.randomUUID()}_${System.currentTimeMillis()}"

    /**
     * Called for each resource the filter rejects in HosJsonUtils. It sends actionName
     * FAILED_EXPOSURE plus a JSON report carrying code 20025.
     */
    fun doExposureHAFail(optionResource: OperationResource) {
        HosLogger.logInfo("HosHAUtils->doExposureHAFail->start")
        val bundle =
            Bundle().apply {
                putString(HAConst.KEY_ACTION_NAME, HAConst.ACTION_FAILED_EXPOSURE)
                putString(HAConst.KEY_ACTION_DATA, ExposeFailHaReport(HAConst.CODE_FAILED_EXPOSURE).toJson())
            }
        optionResource.recordSpecialEvent(bundle)
    }
}
