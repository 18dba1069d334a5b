/*
 * Turns a JSON description of a bubble into one of the sealed BubbleType cases, picked by the
 * "type" field, with each string field copied through optString so that a missing key does not
 * throw. Icon and Dialog actions are closures that, when called, pass a callback id from the JSON
 * to the host-supplied invokeNativeCallback with no arguments. Any exception during parsing, such
 * as malformed JSON, is logged and yields Unknown.
 */
package com.misadex.pendant.view.bubble.base

import com.misadex.modulecomponent.ModuleSharedComponents
import org.json.JSONObject

sealed class BubbleType {
    object Unknown : BubbleType()

    data class Text(
        val text: String,
        val imageFilePath: String,
        val resName: String,
    ) : BubbleType()

    data class Icon(
        val iconUrl: String,
        val resIdName: String,
        val onClick: () -> Unit
    ) : BubbleType()

    data class Dialog(
        val text: String,
        val imageFilePath: String,
        val resName: String,
        val buttonOneText: String,
        val buttonTwoText: String,
        val functionOne: () -> Unit,
        val functionTwo: () -> Unit
    ) : BubbleType()

    companion object {
        /**
         * 将 JSON + 宿主 invokeNativeCallback 解析成 BubbleType，
         * 所有 JS function 持有逻辑都在这里构造。
         */
        fun parse(
            jsonData: String,
            invokeNativeCallback: (String, Array<Any?>) -> Unit
        ): BubbleType {

            // The optString call sits inside the lambda, so the callback id is read from the
            // JSONObject each time the action runs, not once when parse returns.
            fun parseOnClick(json: JSONObject): () -> Unit =
                { invokeNativeCallback(json.optString("onClick"), emptyArray()) }

            fun parseFunctionOne(json: JSONObject): () -> Unit =
                { invokeNativeCallback(json.optString("functionOneCbId"), emptyArray()) }

            fun parseFunctionTwo(json: JSONObject): () -> Unit =
                { invokeNativeCallback(json.optString("functionTwoCbId"), emptyArray()) }

            return try {
                val root = JSONObject(jsonData)

                // Matching is exact and case-sensitive, so a missing type or a value such as
                // "text" returns Unknown without logging.
                when (root.optString("type")) {
                    "Text" -> Text(
                        text = root.optString("text"),
                        imageFilePath = root.optString("imageFilePath"),
                        resName = root.optString("resName"),
                    )

                    "Icon" -> Icon(
                        iconUrl = root.optString("iconUrl"),
                        resIdName = root.optString("resIdName"),
                        onClick = parseOnClick(root)
                    )

                    "Dialog" -> Dialog(
                        text = root.optString("text"),
                        imageFilePath = root.optString("imageFilePath"),
                        resName = root.optString("resName"),
                        buttonOneText = root.optString("buttonOneText"),
                        buttonTwoText = root.optString("buttonTwoText"),
                        functionOne = parseFunctionOne(root),
                        functionTwo = parseFunctionTwo(root),
                    )

                    else -> Unknown
                }
            } catch (e: Exception) {
                // The logger is fetched only on failure, and the message includes the whole raw
                // input string.
                val logger = ModuleSharedComponents.logger
                logger.e("JsBubbleParser", "Failed to parse bubble JSON: $jsonData", e)
                Unknown
            }
        }
    }
}
