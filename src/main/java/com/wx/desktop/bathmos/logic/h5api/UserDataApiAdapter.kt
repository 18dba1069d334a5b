/*
 * Serves key/value storage requests given as JSON. execute reads action and key and rejects either
 * when empty, then sets, gets or deletes the entry in a per-account repository. It answers with a
 * JSON string holding code 0 on success, or code -1 with a message.
 */
package com.wx.desktop.bathmos.logic.h5api

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.common.data.UserDataRepoMmkv
import org.json.JSONObject

private const val TAG = "UserDataApiAdapter"

internal class UserDataApiAdapter {
    fun execute(param: String): String {
        // Parsing happens before the try block, so malformed param JSON throws out of execute
        // instead of producing a code -1 response.
        val requestJsonObject = JSONObject(param)
        val action = requestJsonObject.optString("action")
        val responseJsonObject = JSONObject()
        if (action.isEmpty()) {
            responseJsonObject.put("code", -1)
            responseJsonObject.put("message", "action is empty.")
            return responseJsonObject.toString()
        }

        val key = requestJsonObject.optString("key")
        ModuleSharedComponents.logger.d(TAG, "execute: key=[$key]")
        if (key.isEmpty()) {
            responseJsonObject.put("code", -1)
            responseJsonObject.put("message", "key is empty")
            return responseJsonObject.toString()
        }

        try {
            // The repository is opened on each call, keyed by the current account id, so stored
            // data is kept apart per account.
            val userDataRepository = UserDataRepoMmkv(ISupportProvider.get().getAccountId().toString())
            when (action) {
                "set" -> {
                    // optString turns a missing data field into an empty string, which is stored
                    // as is.
                    userDataRepository.saveOrUpdate(key, requestJsonObject.optString("data"))
                    responseJsonObject.put("code", 0)
                }

                "get" -> {
                    val data = userDataRepository.getDataByKey(key)
                    // An empty stored value is reported the same way as a missing key.
                    if (data.isEmpty()) {
                        responseJsonObject.put("code", -1)
                        responseJsonObject.put("message", "key:${key} 没有对应的value")
                    } else {
                        responseJsonObject.put("code", 0)
                        responseJsonObject.put("data", data)
                    }
                }

                "delete" -> {
                    userDataRepository.removeData(key)
                    responseJsonObject.put("code", 0)
                }

                else -> {
                    responseJsonObject.put("code", -1)
                    responseJsonObject.put("message", "unknown action=$action")
                }
            }
        } catch (e: Throwable) {
            // Any failure, including one from the account lookup, becomes code -1 with the key and
            // the exception message.
            responseJsonObject.put("code", -1)
            responseJsonObject.put("message", "异常：param key=$key, ${e.message}")
        }

        return responseJsonObject.toString()
    }
}
