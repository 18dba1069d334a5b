/*
 * Wraps a questionnaire API result (a code, an optional message and an optional QuestionnaireInfo)
 * that can be written back to JSON or rebuilt from a cached JSON string.
 */
package com.hihonor.hm.cem_sdk.bean

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hihonor.hm.cem_sdk.gson.init
import com.hihonor.hm.cem_sdk.gson.toJsonObject
import com.hihonor.hm.cem_sdk.gson.toJsonPrimitiveOrNull

/**
 * 问卷接口请求结果。
 * @param code 错误码，200为成功
 * @param msg 错误消息，可选
 * @param data 问卷数据，可选
 */
public data class QuestionnaireResponseInfo(
  val code: String,
  val msg: String?,
  val data: QuestionnaireInfo?
) {

  /**
   * Only the exact string "200" counts as success, so responses built by fromCache with code
   * "100304" return false.
   */
  public fun isSucceed(): Boolean {
    return code == "200"
  }

  internal fun toJson(): String {
    val resultJsonObject = JsonObject()
    resultJsonObject.add("code", code.toJsonPrimitiveOrNull())
    resultJsonObject.add("msg", msg.toJsonPrimitiveOrNull())
    // Nests the questionnaire as a JSON object; when data is null, Gson's add writes JSON null.
    resultJsonObject.add("data", data?.toJson()?.toJsonObject())
    return resultJsonObject.toString()
  }

  companion object {
    /**
     * Gson's fromJson returns null for a null string, so a missing cache entry yields null data.
     */
    internal fun fromCache(appId: String, appVer: String, data: String?): QuestionnaireResponseInfo {
      return QuestionnaireResponseInfo(
        code = "100304",
        msg = "Not Modified",
        data = Gson().init(appId, appVer).fromJson(data, QuestionnaireInfo::class.java)
      )
    }
  }
}
