/*
 * Holds one questionnaire's metadata and serializes it with Gson into two JSON shapes. toJson
 * writes the scheduling fields (start and end times, trigger and limit) but leaves out appId and
 * appVer. toH5Content writes appId and appVer plus the questionnaire identity and questions, but
 * no times, trigger or limit. Each call builds a fresh JsonObject, and the two methods share no
 * state.
 */
package com.hihonor.hm.cem_sdk.bean

import com.google.gson.JsonObject
import com.hihonor.hm.cem_sdk.gson.toJsonArray
import com.hihonor.hm.cem_sdk.gson.toJsonPrimitiveOrNull

data class QuestionnaireInfo(
    val appId: String,
    val appVer: String,
    val questionnaireId: Int,
    val questionnaireName: String,
    val templateId: Int,
    val surveyId: Int,
    val startTime: Long,
    val endTime: Long,
    val triggerType: String,
    val triggerValue: String,
    val limitType: Int,
    val limitNum: Int?,
    val questions: String,
) {
    fun toJson(): String {
        val resultJsonObject = JsonObject()
        resultJsonObject.add("questionnaireId", questionnaireId.toJsonPrimitiveOrNull())
        resultJsonObject.add("questionnaireName", questionnaireName.toJsonPrimitiveOrNull())
        resultJsonObject.add("templateId", templateId.toJsonPrimitiveOrNull())
        resultJsonObject.add("surveyId", surveyId.toJsonPrimitiveOrNull())
        resultJsonObject.add("startTime", startTime.toJsonPrimitiveOrNull())
        resultJsonObject.add("endTime", endTime.toJsonPrimitiveOrNull())
        resultJsonObject.add("triggerType", triggerType.toJsonPrimitiveOrNull())
        resultJsonObject.add("triggerValue", triggerValue.toJsonPrimitiveOrNull())
        resultJsonObject.add("limitType", limitType.toJsonPrimitiveOrNull())
        // limitNum is the only nullable field; if the conversion yields null, Gson's
        // JsonObject.add stores JSON null, so the key is still written rather than dropped.
        resultJsonObject.add("limitNum", limitNum.toJsonPrimitiveOrNull())
        // questions is held as a String but is added through toJsonArray, so the output nests the
        // converted element instead of a quoted string.
        resultJsonObject.add("questions", questions.toJsonArray())
        return resultJsonObject.toString()
    }

    fun toH5Content(): String {
        val resultJsonObject = JsonObject()
        resultJsonObject.add("appId", appId.toJsonPrimitiveOrNull())
        resultJsonObject.add("appVer", appVer.toJsonPrimitiveOrNull())
        resultJsonObject.add("questionnaireId", questionnaireId.toJsonPrimitiveOrNull())
        resultJsonObject.add("questionnaireName", questionnaireName.toJsonPrimitiveOrNull())
        resultJsonObject.add("templateId", templateId.toJsonPrimitiveOrNull())
        resultJsonObject.add("surveyId", surveyId.toJsonPrimitiveOrNull())
        // This uses the same questions conversion as toJson, and Gson prints the keys in the order
        // they were added.
        resultJsonObject.add("questions", questions.toJsonArray())
        return resultJsonObject.toString()
    }
}
