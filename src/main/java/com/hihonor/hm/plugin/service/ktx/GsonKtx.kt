/*
 * Holds a single lazily built Gson that has the custom plugin version result adapters registered.
 */
package com.hihonor.hm.plugin.service.ktx

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO
import com.hihonor.hm.plugin.service.gson.ListPluginVersionResultDTOAdapter
import com.hihonor.hm.plugin.service.gson.PluginVersionResultDTOAdapter

/**
 * The instance of @see [Gson]
 */
internal val gsonInstance: Gson by lazy {
    // The instance is built on first access and shared after that.
    buildGson()
}

private fun buildGson(): Gson {
    // The adapters are keyed by exact generic type tokens, so only PluginVersionResultDTO<*> and
    // List<PluginVersionResultDTO<*>> use them, and other types keep Gson's defaults.
    return GsonBuilder()
        .registerTypeAdapter(
            object :
                TypeToken<PluginVersionResultDTO<*>>() {}.type,
            PluginVersionResultDTOAdapter()
        )
        .registerTypeAdapter(
            object :
                TypeToken<List<PluginVersionResultDTO<*>>>() {}.type,
            ListPluginVersionResultDTOAdapter()
        )
        .create()
}
