/*
 * Reports soft-keyboard visibility and height to the web page. getSoftKeyStateByNative attaches
 * one listener to the hosting activity. On each show or hide event, the listener writes the
 * visibility flag to preferences and replies with a SoftKeyState built by extracted, so the page
 * keeps receiving updates through the same bridge call. isSoftKeyHiddenByNative answers from that
 * stored flag, which stays false until a show event has been seen. Show heights are stored under a
 * key chosen by device type, so a non-positive height can fall back to a stored value or a
 * default.
 */
package com.hihonor.android.thememanager.logic.web.js

import androidx.annotation.Keep
import com.google.auto.service.AutoService
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.common.DeviceTypeUtil
import com.hihonor.android.thememanager.logic.web.ac.WebAC
import com.hihonor.android.thememanager.logic.web.mate.SoftKeyState
import com.hihonor.android.thememanager.logic.web.tool.SoftKeyBoardListener
import com.hihonor.hm.h5.container.js.BaseJsMethod
import org.json.JSONObject
import unnamed.LogUtil2
import unnamed.PreferenceUtils

/**
 * js适配：软键盘状态
 */
@Keep
@AutoService(BaseJsMethod::class)
class KeyBoardNativeMethod : BaseJsMethod() {
    private val TAG: String = "WebJsMethod"

    /**
     * Set before the host check, so after the first call on this instance every later call returns
     * at once, whether or not a listener was attached.
     */
    private var isSoftKeyListener = false

    /**
     * 获取当前窗口的软键盘高度
     * @param params 传递的参数
     */
    fun getSoftKeyStateByNative(params: JSONObject) {
        LogUtil2.error(TAG, "KeyBoardNativeMethod inject")
        if (isSoftKeyListener) return
        isSoftKeyListener = true

        val context = iWebView?.context
        if (context !is HwThemeManagerActivity && context !is WebAC) {
            LogUtil2.error(TAG, "setRing Context Error !")
            callback(ECODE_RELEVANCE_PAGE, "Correlation page webView error", null)
            return
        }
        SoftKeyBoardListener.setListener(context as CountActivity, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                LogUtil2.error(TAG, "keyBoardShow $height")
                PreferenceUtils.writeBoolean(SoftKeyState().showSoftKey, true)
                // The device type picks the key the height is stored under, and the key and
                // default that extracted falls back to. For example, type 5 with height 0 stores
                // nothing and reports the DEVICE_PAD_LAND value or 600, type 1 with height 700
                // reports 700, and any other type sends no reply.
                when (DeviceTypeUtil.getDeviceType()) {
                    4 -> {
                        PreferenceUtils.writeInt("DEVICE_PAD_PORT", height)
                        callbackSuccess(extracted(height, "DEVICE_PAD_PORT", 600))
                    }

                    5 -> {
                        callbackSuccess(extracted(height, "DEVICE_PAD_LAND", 600))
                    }

                    2 -> {
                        PreferenceUtils.writeInt("DEVICE_FOLDABLE_SCREEN_FOLDED", height)
                        callbackSuccess(extracted(height, "DEVICE_PHONE", 650))
                    }

                    3 -> {
                        PreferenceUtils.writeInt("DEVICE_FOLDABLE_SCREEN_EXPANDED", height)
                        callbackSuccess(extracted(height, "DEVICE_PHONE", 650))
                    }

                    1 -> {
                        PreferenceUtils.writeInt("DEVICE_PHONE", height)
                        callbackSuccess(extracted(height, "DEVICE_PHONE", 650))
                    }

                    else -> {
                    }
                }
            }

            override fun keyBoardHide(height: Int) {
                LogUtil2.error(TAG, "keyBoardhidden $height")
                PreferenceUtils.writeBoolean(SoftKeyState().showSoftKey, false)
                // Passing 0 makes extracted ignore the event's height and read the "0," key with
                // default 0.
                callbackSuccess(extracted(0, "0,", 0))
            }

        })
    }

    /**
     * 判断软键盘是否弹出
     */
    fun isSoftKeyHiddenByNative(params: JSONObject) {
        val isShow = PreferenceUtils.getBoolean(SoftKeyState().showSoftKey, false)
        callbackSuccess(isShow)
    }

    /**
     * Uses height when it is positive, otherwise the stored int for type or defaultValue; the show
     * state is read back from the flag the listener wrote just before the call.
     */
    private fun extracted(
        height: Int,
        type: String,
        defaultValue: Int
    ): SoftKeyState {
        val softKeyState = SoftKeyState()
        softKeyState.softKeyHei =
            if (height > 0) height
            else PreferenceUtils.getInt(type, defaultValue)
        softKeyState.softKeyShowState =
            PreferenceUtils.getBoolean(SoftKeyState().showSoftKey, false)
        return softKeyState
    }
}
