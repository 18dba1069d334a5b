/*
 * Launches ScannerActivity for a result and sends the outcome to the callback from ScannerConfig.
 * startScan stores the request code that onActivityResult later checks, so the host activity must
 * forward its results here. stopScan finishes the activities tracked by ListActivityManager.
 */
package com.hihonor.hm.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.hihonor.hm.scan.activity.ScannerActivity
import com.hihonor.hm.scan.callback.ScannerCallback
import com.hihonor.hm.scan.config.ScannerConfig
import com.hihonor.hm.scan.env.ScanMode
import com.hihonor.hm.scan.manager.ListActivityManager
import com.hihonor.hm.scan.util.ScanLogger

class Scanner(
    private val context: Context,
    private val scannerConfig: ScannerConfig
) {
    val TAG = "Scanner"
    var requestCode: Int = 0
    var scanMode: ScanMode = scannerConfig.scanMode
    val scannerCallback: ScannerCallback? = scannerConfig.scannerCallback
    fun startScan(requestCode: Int) {
        this.requestCode = requestCode
        val intent = Intent(context, ScannerActivity::class.java)
        // startActivityForResult needs an Activity; any other Context reports error 20000001
        // through onScanError instead of launching.
        if (context is Activity) {
            ScanLogger.d(TAG, "startScan")
            context.startActivityForResult(intent, requestCode)
        } else {
            ScanLogger.d(TAG, "context is not activity"
                    + 20000001
                    + "跳转activity失败")
            scannerCallback?.onScanError(
                20000001,
                "跳转activity失败"
            )
        }
    }

    fun stopScan() {
        ListActivityManager.getInstance()?.finishAll()
        ScanLogger.d(TAG, "stopScan")
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A different code means the result belongs to another request, so it is ignored.
        if (requestCode != this.requestCode) {
            ScanLogger.d(TAG, "requestCode is not equal")
            return
        }
        // Every result other than RESULT_OK, including RESULT_CANCELED, is reported as a
        // cancellation.
        if (resultCode != Activity.RESULT_OK) {
            scannerCallback?.onScanCanceled()
            return
        }
        val scanResult = data?.getStringExtra("SCAN_RESULT")
        // An OK result with null data or no SCAN_RESULT string extra triggers no callback at all.
        if (scanResult != null) {
            scannerCallback?.onScanResult(scanResult)
        }
    }
}
