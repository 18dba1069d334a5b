/*
 * Reads cem_configs.json from the app assets when init is called and stores fetchTimeLimit; before
 * init it stays 0, and optLong also yields 0 when the key is absent.
 */
package com.hihonor.hm.cem_sdk

import android.content.Context

import com.hihonor.hm.cem_sdk.util.StringUtil

import java.io.InputStream

import org.json.JSONObject

object CemConfigs {
    var fetchTimeLimit: Long = 0L

    fun init(context: Context) {
        val inputStream: InputStream = context.assets.open("cem_configs.json")
        val configs = StringUtil.convertInputStreamToString(inputStream)
        val obj = JSONObject(configs)
        fetchTimeLimit = obj.optLong("fetchTimeLimit")
    }
}
