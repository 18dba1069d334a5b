/*
 * Holds a DNS server response, made of main and backup IP lists with an eipType and a mutable
 * useful flag, and converts it to and from JSON for caching. Both directions use the key
 * backIpList for the backup list, so a saved value reads back unchanged.
 */
package com.hihonor.hm.httpdns.honor.request.model

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * DnsServerInfo, 用于保存请求DNS服务器的响应信息.
 */
data class DnsServerInfo(
    val eipType: String,
    val mainIpList: List<String>,
    val backupIpList: List<String>,
    var useful: Boolean,
) {
    /**
     * Recomputed with fresh shuffles on each read, and main addresses always come before backup
     * ones: main [a,b] with backup [c] gives [a,b,c] or [b,a,c].
     */
    val suggestIpList: List<String>
        get() = mainIpList.shuffled() + backupIpList.shuffled()

    @Throws(JSONException::class)
    fun toJsonStr(): String {
        return JSONObject().apply {
            put("eipType", eipType)
            put("mainIpList", JSONArray(mainIpList))
            put("backIpList", JSONArray(backupIpList))
            put("useful", useful)
        }.toString()
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJsonStr(jsonStr: String): DnsServerInfo {
            return fromJsonObject(JSONObject(jsonStr))
        }

        @JvmStatic
        fun fromJsonObject(json: JSONObject): DnsServerInfo {
            // Absent fields become an empty string, empty lists or false instead of throwing.
            val eipType = json.optString("eipType", "")

            val jsonArray = json.optJSONArray("mainIpList")
            val mainIpList = jsonArray?.let { arr ->
                List(arr.length()) { arr.optString(it) }
            } ?: emptyList()

            val jsonArray2 = json.optJSONArray("backIpList")
            val backupIpList = jsonArray2?.let { arr ->
                List(arr.length()) { arr.optString(it) }
            } ?: emptyList()

            val useful = json.optBoolean("useful")
            return DnsServerInfo(eipType, mainIpList, backupIpList, useful)
        }
    }
}
