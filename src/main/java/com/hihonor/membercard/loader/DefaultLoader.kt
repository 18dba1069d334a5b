/*
 * Reads a JSON config asset and merges the current SDK environment's section over the common
 * section. It keeps the result as string pairs. onLoader must run before getString returns
 * anything but empty strings. It opens the asset, parses it, rebuilds configMap through
 * onConfigLoad, then logs the map.
 */
package com.hihonor.membercard.loader

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.hihonor.membercard.McSingle
import java.io.InputStreamReader
import unnamed.McCardLogger

class DefaultLoader : McLoad {

    companion object {
        private const val TAG = "LocalCardLoader"
        private const val PATH = "member_config.json"
        private const val COMMON = "common"
    }

    private var configMap = mutableMapOf<String, String>()

    private fun onConfigLoad(jsonObject: JsonObject) {
        val commonJson = jsonObject.getAsJsonObject(COMMON)
        // A missing environment section gives null, leaving only the common entries; if common is
        // missing, the map stays empty even when an environment section exists.
        val envJson = jsonObject.getAsJsonObject(McSingle.getSdkEnv())

        // Environment-specific entries override the common ones
        envJson?.asMap()?.forEach { (t, u) ->
            commonJson?.add(t, u)
        }
        // Cleared before refilling so a repeated onLoader drops keys the asset no longer has.
        configMap.clear()
        // Values must be JSON primitives, since asString is read for each entry.
        commonJson?.asMap()?.forEach { (t, u) ->
            configMap[t] = u.asString
        }
    }

    override fun onLoader() {
        val stream = McSingle.application.assets.open(PATH)
        val jsonObject = InputStreamReader(stream).use { JsonParser.parseReader(it).asJsonObject }
        onConfigLoad(jsonObject)
        McCardLogger.d(TAG, "[MemConfig]: $configMap")
    }

    override fun getString(key: String): String {
        // Unknown keys, and any lookup before onLoader, give an empty string rather than null.
        return configMap[key] ?: ""
    }
}
