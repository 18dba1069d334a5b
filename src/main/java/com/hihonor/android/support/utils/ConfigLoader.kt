/*
 * Reads the knowledge query key from a JSON asset, parsing the whole file on every call; a missing
 * file or key makes the call throw.
 */
package com.hihonor.android.support.utils

import android.app.Application
import com.google.gson.JsonParser
import java.io.InputStreamReader

object ConfigLoader {
    private const val PATH = "local_support_configs.json"
    private const val KEY_KNOWLEDGE_QUERY_KEY = "knowledge_query_key"

    fun getKnowledgeQueryKey(application: Application): String {
        val config = InputStreamReader(application.assets.open(PATH)).use { JsonParser.parseReader(it).asJsonObject }
        return config[KEY_KNOWLEDGE_QUERY_KEY].asString
    }
}
