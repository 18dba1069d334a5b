/*
 * Turns a flat table sent as three delimited strings into a typed object: rows are rebuilt as a
 * JSON object holding one "datalist" array, then parsed by GsonUtil into the caller's type, which
 * needs a matching datalist field.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep
import com.misadex.modulecomponent.ModuleSharedComponents
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONObject
import unnamed.GsonUtil2 as GsonUtil

@Keep
data class GameIniBaseData(
    val data: String,
    val key: String,
    val type: String,
    val num: Int = 0,
) {

    companion object {

        // Keys and column types are comma-separated, values are '$'-separated row by row;
        // type "1" is an int, "2" a float, "3" a string.
        fun <T> transformBaseDataToJson(data: GameIniBaseData, clazzType: Type): T? {
            try {
                val keyList = data.key.split(",").toTypedArray()
                val typeList = data.type.split(",").toTypedArray()
                val columnCount = keyList.size
                val dataList = data.data.split("$").toTypedArray()
                // Integer division drops a trailing partial row: with key "A,B", type "1,3" and
                // data "1$x$2$y", rowCount is 2, giving {A:1,B:"x"} and {A:2,B:"y"}, and a fifth
                // value would be ignored.
                val rowCount = dataList.size / columnCount
                val tableJson = JSONObject()
                val allInfoArray = JSONArray()
                for (row in 0 until rowCount) {
                    val rowObj = JSONObject()
                    for (col in 0 until columnCount) {
                        // A type code other than 1, 2 or 3 leaves that key out of the row.
                        when (typeList[col]) {
                            "1" -> rowObj.put(
                                keyList[col],
                                dataList[row * columnCount + col].toInt()
                            )
                            "2" -> rowObj.put(
                                keyList[col],
                                dataList[row * columnCount + col].toFloat()
                            )
                            "3" -> rowObj.put(keyList[col], dataList[row * columnCount + col])
                        }
                    }
                    allInfoArray.put(rowObj)
                }
                tableJson.put("datalist", allInfoArray)
                return GsonUtil.StringToType(tableJson.toString(), clazzType)
            } catch (e: Exception) {
                // Bad number text, too few type codes or a Gson failure all end here, so the
                // caller gets null.
                ModuleSharedComponents.logger.e("GameIniBaseData", "transformBaseDataToJson error ${e.message}")
            }
            return null
        }
    }
}
