/*
 * Receives the result of a picker activity used for image upload. onResult moves the work to a
 * background executor. There the returned Intent is turned into a base64 string, wrapped in JSON
 * and sent to the fixed JS function OnUploadFinish. A non-OK result code or a null conversion ends
 * the flow without any JS call.
 */
package com.wx.desktop.bathmos.js

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.webview.framework.IWaitForResultObserver
import org.json.JSONObject
import unnamed.AppExecutors
import unnamed.BitmapUtils2

// Launch-photo-picker observer

class RealUpdateImgResultObserver(
    private val activity: FragmentActivity,
    private val owner: AbsBathMosWebInterface
) : IWaitForResultObserver {

    override fun onResult(resultCode: Int, data: Intent?) {
        // Decoding runs on AppExecutors.background() instead of the thread that delivers onResult.
        AppExecutors.background().execute { dispatchResult(resultCode, activity, data, owner) }
    }

    private companion object {
        fun dispatchResult(
            resultCode: Int,
            activity: FragmentActivity,
            data: Intent?,
            owner: AbsBathMosWebInterface
        ) {
            ModuleSharedComponents.logger.i("AbsBathMosWebInterface", "IN observer. start upload img.")
            // The log line above is written even for cancelled picks. Only RESULT_OK continues.
            if (resultCode != Activity.RESULT_OK) return
            val imgBase64 = BitmapUtils2.handleImageOnKitkat(activity, data) ?: return
            val resultObj = JSONObject()
            resultObj.put("imgBase64", BitmapUtils2.checkAndAppend(imgBase64))
            // The callback name is fixed here rather than passed in from JS.
            owner.jsApi.callJS("OnUploadFinish", resultObj.toString(), false)
        }
    }
}
