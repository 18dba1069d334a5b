/*
 * Defines the SDK interface's result shape and packs it into a Bundle. Each response has a code,
 * run through ResultCodeTranslator on construction, and a message. Subclasses add a data field.
 * Gson serializes the whole object as one JSON string under RESULT_KEY, so readers of the Bundle
 * parse that string.
 */
package com.wx.desktop.sdkservice.rsp

import android.os.Bundle
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.wx.desktop.sdkservice.ToastMsg
import kotlin.jvm.JvmStatic
import unnamed.ResultCodeTranslator

/**
 * bundle中，负责存储数据的key
 */
private const val RESULT_KEY = "responseResult"

private const val TAG = "SdkApi:SdkResponse"

/**
 *
 * 该类用于对应接口定义的返回值类型
 *
 */
open class SdkResponse(code: Int, var msg: String) {
    /**
     * Holds what translate returns for the constructor argument, not the raw argument itself.
     */
    var code: Int = ResultCodeTranslator.translate(code)

    override fun toString(): String {
        return "SdkApi Result{" +
                "code=" + code +
                ", msg=" + msg +
                '}'
    }

    companion object {
        @JvmStatic
        fun toBundle(sdkResponse: SdkResponse): Bundle {
            val bundle = Bundle()
            // Gson uses the runtime class, so a ToastSdkResponse or AppStateResponse also writes
            // its data field.
            val json = Gson().toJson(sdkResponse)
            ModuleSharedComponents.logger.d(TAG, "toBundle: ${json}")
            bundle.putString(RESULT_KEY, json)
            return bundle
        }

        @JvmStatic
        fun ok() = SdkResponse(0, "")

        /**
         * Both toast helpers return the subclass typed as SdkResponse, with the message left empty
         * and the text in data.
         */
        fun errorWithToast(code: Int, toast: String): SdkResponse {
            return ToastSdkResponse(code, ToastMsg(toast))
        }

        fun okWithToast(toast: String): SdkResponse {
            return ToastSdkResponse(0, ToastMsg(toast))
        }

        @JvmStatic
        fun create(result: Pair<Int, String>): Bundle {
            return createErrResponse(ResultCodeTranslator.translate(result.first), result.second)
        }

        @JvmStatic
        fun createErrResponse(code: Int, msg: String): Bundle {
            val bundle = Bundle()
            val response = SdkResponse(code, msg)
            val json = Gson().toJson(response)
            ModuleSharedComponents.logger.d(TAG, "createErrResponse: ${json}")
            bundle.putString(RESULT_KEY, json)
            return bundle
        }


    }

}
