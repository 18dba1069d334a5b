/*
 * Converts a LinkInfoModel to and from a JSON object whose one recognized key is "linkList",
 * handing the list and its LinkMsgModel elements to an adapter Moshi resolves once in the
 * constructor. fromJson reads the value into a local and copies it into a new model only if the
 * key appeared. toJson writes the key on each call and throws on a null model.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LinkInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LinkInfoModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("linkList")

    private val nullableListOfLinkMsgModelAdapter: JsonAdapter<List<LinkMsgModel>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                LinkMsgModel::class.java,
            ),
            emptySet(),
            "linkList",
        )

    override fun fromJson(reader: JsonReader): LinkInfoModel {
        var linkList: List<LinkMsgModel>? = null
        // Presence is tracked apart from the value because a missing key and an explicit
        // "linkList": null both leave the local null, yet only the second is copied into the
        // model.
        var linkList_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    linkList = nullableListOfLinkMsgModelAdapter.fromJson(reader)
                    linkList_set = true
                }
                -1 -> {
                    // Any other key is consumed together with its whole value, nested or not, so
                    // extra fields do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LinkInfoModel().apply {
            if (linkList_set) {
                this.linkList = linkList
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LinkInfoModel?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("linkList")
        nullableListOfLinkMsgModelAdapter.toJson(writer, value_.linkList)
        writer.endObject()
    }

    /**
     * Capacity 35 is exactly the result length: 21 for "GeneratedJsonAdapter(", 13 for
     * "LinkInfoModel" and 1 for ')'.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("LinkInfoModel").append(')') }
}
