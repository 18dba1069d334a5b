package com.hihonor.hm.scan.callback

import java.io.Serializable

/**
 * Serializable so a callback can be held by the Serializable ScannerConfig.
 */
interface ScannerCallback : Serializable {

    /** the decode task is cancelled */
    fun onScanCanceled()

    /**
     * onScanError
     *
     * @param errorCode error code
     * @param errorMessage error message
     */
    fun onScanError(errorCode: Int, errorMessage: String)

    /**
     * onScanResult
     *
     * @param result scan result
     */
    fun onScanResult(result: String?)
}
