/*
 * A serializable settings holder that pairs a scan mode with an optional result callback, both set
 * after construction.
 */
package com.hihonor.hm.scan.config

import com.hihonor.hm.scan.callback.ScannerCallback
import com.hihonor.hm.scan.env.ScanMode

import java.io.Serializable

class ScannerConfig : Serializable {

    /**
    * default mode is BOTH
    */
    var scanMode: ScanMode = ScanMode.BOTH

    var scannerCallback: ScannerCallback? = null
}
