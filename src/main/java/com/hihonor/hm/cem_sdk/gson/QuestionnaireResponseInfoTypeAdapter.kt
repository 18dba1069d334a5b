/*
 * Gson adapter that reads the fetch response envelope of code, msg and data into a
 * QuestionnaireResponseInfo. The data object is passed to a Gson built with init, so
 * QuestionnaireInfoTypeAdapter parses it with the same appId and appVer. Unlike that adapter, this
 * one never returns null.
 */
package com.hihonor.hm.cem_sdk.gson

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.hihonor.hm.cem_sdk.bean.QuestionnaireInfo
import com.hihonor.hm.cem_sdk.bean.QuestionnaireResponseInfo
import com.hihonor.hm.cem_sdk.util.CemLog

class QuestionnaireResponseInfoTypeAdapter(private val appId: String, private val appVer: String): TypeAdapter<QuestionnaireResponseInfo>() {

    private val TAG: String = "QuesResInfoTypeAdapter"
    override fun write(out: JsonWriter?, value: QuestionnaireResponseInfo?) {
        // 如果我们不想生成Json字符串，可以让它抛出异常或返回特定值
        throw IllegalStateException("Use QuestionnaireResponseInfo.toJson() to generate Json String")
    }

    override fun read(reader: JsonReader?): QuestionnaireResponseInfo {
        // Code defaults to "-1" when it is missing or when there is no reader.
        var code = "-1"
        var msg : String? = null
        var data : QuestionnaireInfo? = null

        reader ?: return QuestionnaireResponseInfo(code, msg, data)

        try {
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "msg" -> msg = reader.nextStringOrNull()
                    "code" -> code = reader.nextString()
                    "data" -> {
                        val reformedData = JsonParser.parseReader(reader)
                        // A fresh Gson is built for each data field. If the inner adapter fails,
                        // it returns null, so data is null while code and msg are kept.
                        data = Gson().init(appId, appVer).fromJson(reformedData, QuestionnaireInfo::class.java)
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
        } catch (e: Exception) {
            // Values read before an error are kept. For example, msg read first and then a JSON
            // null for code, which nextString rejects, gives a result with that msg, code "-1" and
            // whatever data came before.
            CemLog.e(TAG, "read: ${e.message}")
        }

        return QuestionnaireResponseInfo(code, msg, data)
    }
}
