/*
 * Pairs a request id with a JSON result or a Bundle; create leaves the JSON empty and uses the
 * given Bundle.
 */
package com.wx.desktop.api.ipc

import android.os.Bundle

class ApiResult(val requestId: String,@JvmField val resultJson: String){
    var resultBundle = Bundle()
    companion object{

        fun create(requestId: String, data: Bundle = Bundle()) : ApiResult{
            return ApiResult(requestId,"").apply {
                resultBundle = data
            }
        }
    }
}
