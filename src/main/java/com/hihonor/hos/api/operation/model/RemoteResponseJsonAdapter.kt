/*
 * Converts RemoteResponse to and from a JSON object whose only recognised key is
 * spaceResourceGroupList, a list of ResourceGroupListModel. fromJson skips every other key and
 * assigns the list only when that key appeared. toJson writes the key through the same list
 * adapter.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * RemoteResponseJsonAdapter
 *
 */
class RemoteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteResponse>() {
    /**
     * [spaceResourceGroupList]
     */
    private val options: JsonReader.Options = JsonReader.Options.of("spaceResourceGroupList")
    /**
     * Builds the List<ResourceGroupListModel> type for Moshi; the elements are converted by
     * whichever adapter the moshi instance has for ResourceGroupListModel.
     */
    private val nullableListOfResourceGroupListModelAdapter: JsonAdapter<List<ResourceGroupListModel>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                                                             ResourceGroupListModel::class.java),
                                                             emptySet(), "spaceResourceGroupList")

    /**
     * 36 = 21 for the prefix + 14 for "RemoteResponse" + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RemoteResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteResponse {
        var spaceResourceGroupList: List<ResourceGroupListModel>? = null
        var spaceResourceGroupListSet: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // With a single key in options, only index 0 can match, and every other name yields
            // -1.
            when (reader.selectName(options)) {
                0 -> {
                    spaceResourceGroupListSet = 1
                    spaceResourceGroupList = nullableListOfResourceGroupListModelAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Without the key, the list keeps the constructor's default; "spaceResourceGroupList":null
        // sets it to null instead.
        return RemoteResponse().apply {
            if (spaceResourceGroupListSet == 1) {
                this.spaceResourceGroupList = spaceResourceGroupList
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: RemoteResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("spaceResourceGroupList")
        nullableListOfResourceGroupListModelAdapter.toJson(writer,
                                                                value_.spaceResourceGroupList)
        writer.endObject()
    }
}
