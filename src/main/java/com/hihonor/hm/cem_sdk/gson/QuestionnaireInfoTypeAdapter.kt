/*
 * Gson adapter that builds a QuestionnaireInfo from one JSON object. The appId and appVer given at
 * construction are stamped onto the result, because they are not read from the JSON. The adapter
 * is read-only and its write throws. Fields are streamed by name, so they may come in any order
 * and unknown names are skipped. Any parse error is logged and returns null instead of
 * propagating.
 */
package com.hihonor.hm.cem_sdk.gson

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.hihonor.hm.cem_sdk.bean.QuestionnaireInfo
import com.hihonor.hm.cem_sdk.util.CemLog

class QuestionnaireInfoTypeAdapter(private val appId: String, private val appVer: String):TypeAdapter<QuestionnaireInfo>(){
    private val TAG: String = "QuesInfoTypeAdapter"

    /**
     * Because this always throws, serialising a QuestionnaireInfo with a Gson that has this
     * adapter registered fails.
     */
    override fun write(out: JsonWriter?, value: QuestionnaireInfo?) {
        // 如果我们不想生成Json字符串，可以让它抛出异常或返回特定值
        throw IllegalStateException("Use QuestionnaireInfo.toJson() to generate Json String")
    }

    override fun read(reader: JsonReader?): QuestionnaireInfo? {
        // A null reader yields null.
        reader ?: return null
        return try {
            reader.beginObject()

            // Fields missing from the JSON keep these defaults: -1 for numbers and empty text for
            // strings. Only limitNum tolerates an explicit JSON null. A null in any other field
            // makes nextInt or nextString throw, so the whole read returns null.
            var questionnaireId:Int = -1
            var questionnaireName:String = ""
            var templateId:Int = -1
            var surveyId:Int = -1
            var startTime:Long = -1
            var endTime:Long = -1
            var triggerType:String = ""
            var triggerValue:String = ""
            var limitType:Int = -1
            var limitNum: Int? = null
            var questions = ""

            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "questionnaireId" -> questionnaireId = reader.nextInt()
                    "questionnaireName" -> questionnaireName = reader.nextString()
                    "templateId" -> templateId = reader.nextInt()
                    "surveyId" -> surveyId = reader.nextInt()
                    "startTime" -> startTime = reader.nextLong()
                    "endTime" -> endTime = reader.nextLong()
                    "triggerType" -> triggerType = reader.nextString()
                    "triggerValue" -> triggerValue = reader.nextString()
                    "limitType" -> limitType = reader.nextInt()
                    "limitNum" -> limitNum = reader.nextIntOrNull()
                    "questions" -> {
                        // The questions value is parsed into a tree and stored again as a compact
                        // array string. If the value is not an array, asJsonArray throws, and the
                        // catch below returns null.
                        val element = JsonParser.parseReader(reader)
                        questions = element.asJsonArray.toString()
                    }
                    else -> reader.skipValue()
                }
            }

            reader.endObject()
            return QuestionnaireInfo(appId, appVer, questionnaireId, questionnaireName, templateId, surveyId, startTime, endTime, triggerType, triggerValue, limitType, limitNum, questions)
        } catch (e: Exception) {
            // Any error inside the object, including a malformed structure, ends here and discards
            // the fields read so far.
            CemLog.e(TAG, "read: ${e.message}")
            null
        }
    }
}
