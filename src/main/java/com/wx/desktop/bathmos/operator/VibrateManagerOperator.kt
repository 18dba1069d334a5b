/*
 * Exposes the "vibrateManager" JavaScript API, which vibrates the device once for a duration taken
 * from the call's arguments. The handler first checks that the hosting activity is still alive and
 * clamps the requested duration with normalizeDuration. It then calls performVibrate with the
 * application context and reports either the outcome or the caught error through CommonJsResponse.
 */
package com.wx.desktop.bathmos.operator

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.annotation.Keep
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.web.CommonJsResponse
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.score.SecurityExecutor
import org.json.JSONException
import org.json.JSONObject
import unnamed.JsApiOperator

@JsApi(
    method = "vibrateManager",
    product = "ipspace"
)
@SecurityExecutor(score = 90)
@Keep
class VibrateManagerOperator : JsApiOperator() {

    /**
     * Zero or negative requests fall back to the default and large ones are capped, so 0 gives 40,
     * 5000 gives 3000 and 200 stays 200.
     */
    private fun normalizeDuration(durationMs: Long): Long {
        return if (durationMs <= 0L) DEFAULT_DURATION_MS else durationMs.coerceAtMost(MAX_DURATION_MS)
    }

    private fun performVibrate(
        appContext: Context,
        durationMs: Long
    ): Boolean {
        // From Android 12 (API 31) the vibrator comes from VibratorManager; older releases use the
        // deprecated VIBRATOR_SERVICE, where the as? cast yields null instead of throwing if the
        // service is not a Vibrator.
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            appContext.getSystemService(VibratorManager::class.java)?.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            appContext.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        }
        // Missing hardware is not treated as an error: the caller still gets a success response,
        // with vibrated set to false.
        if (vibrator == null || !vibrator.hasVibrator()) {
            ModuleSharedComponents.logger.w(TAG, "Device does not have a vibrator hardware.")
            return false
        }
        vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE))
        return true
    }

    @Throws(JSONException::class)
    override fun handleJsApi(
        fragment: IJsApiFragment,
        apiArguments: JsApiObject,
        callback: IJsApiCallback
    ) {
        val activity = fragment.activity
        // Returns before touching the activity's application context, so a closing page gets a
        // failure response and no vibration.
        if (activity == null || activity.isFinishing) {
            CommonJsResponse.callFailResponse(callback, "activity is null or finishing")
            return
        }
        // An absent duration takes the 40 ms default before it is clamped.
        val durationMs = normalizeDuration(apiArguments.getLong("duration", DEFAULT_DURATION_MS))
        try {
            val vibrated = performVibrate(activity.applicationContext, durationMs)
            val result = JSONObject().apply {
                put("vibrated", vibrated)
                put("duration", durationMs)
            }
            CommonJsResponse.callSuccessResponse(callback, result)
        } catch (e: SecurityException) {
            ModuleSharedComponents.logger.e(TAG, "Missing VIBRATE permission in AndroidManifest.xml", e)
            CommonJsResponse.callFailResponse(callback, "permission denied: android.permission.VIBRATE")
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "handleJsApi vibrate failed", e)
            CommonJsResponse.callFailResponse(callback, e.message ?: "vibrate failed due to unknown error")
        }
    }

    companion object {
        private const val TAG = "VibrateManagerOperator"
        private const val DEFAULT_DURATION_MS = 40L
        private const val MAX_DURATION_MS = 3000L
    }
}
