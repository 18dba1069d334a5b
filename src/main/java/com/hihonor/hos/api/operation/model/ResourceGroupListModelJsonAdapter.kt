/*
 * Converts ResourceGroupListModel to and from a JSON object with a group object, two lists and two
 * strings. Each instance builds four adapters once: one for GroupInfo, two parameterized list
 * adapters made directly from moshi, and one string adapter shared by spaceCode and
 * spaceQueryErrorCode. fromJson reads keys into locals with presence flags, then assigns only the
 * present properties onto a model built with its no-argument constructor. toJson writes all five
 * names in option order and rejects a null model.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import unnamed.MoshiAdapters

class ResourceGroupListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ResourceGroupListModel>() {
    /**
     * This order fixes the indices used in fromJson: groupInfo 0, recallSourceTypes 1, resources
     * 2, spaceCode 3, spaceQueryErrorCode 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "groupInfo",
        "recallSourceTypes",
        "resources",
        "spaceCode",
        "spaceQueryErrorCode"
    )

    private val nullableGroupInfoAdapter: JsonAdapter<GroupInfo?> =
        MoshiAdapters.adapterFor(
            moshi,
            GroupInfo::class.java,
            "groupInfo",
            "moshi.adapter(GroupInfo:… emptySet(), \"groupInfo\")"
        )

    /**
     * Types.newParameterizedType builds the List<String> type so the element type is kept for the
     * lookup; the last argument names the property in Moshi's error messages.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "recallSourceTypes"
        )

    /**
     * Elements of resources are requested as Any, so their structure is left to whatever adapter
     * moshi supplies for that type.
     */
    private val nullableListOfAnyAdapter: JsonAdapter<List<Any>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Any::class.java),
        emptySet(),
        "resources"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        MoshiAdapters.adapterFor(
            moshi,
            String::class.java,
            "spaceCode",
            "moshi.adapter(String::cl… emptySet(), \"spaceCode\")"
        )

    /**
     * 44 = 21 for the prefix + 22 for ResourceGroupListModel + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ResourceGroupListModel").append(')')
    }

    override fun fromJson(reader: JsonReader): ResourceGroupListModel {
        var groupInfo: GroupInfo? = null
        var recallSourceTypes: List<String>? = null
        var resources: List<Any>? = null
        var spaceCode: String? = null
        var spaceQueryErrorCode: String? = null
        // A flag becomes 1 when its key is read, so an explicit null replaces the model's value
        // while an absent key leaves it alone.
        var groupInfoSet = 0
        var recallSourceTypesSet = 0
        var resourcesSet = 0
        var spaceCodeSet = 0
        var spaceQueryErrorCodeSet = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    groupInfo = nullableGroupInfoAdapter.fromJson(reader)
                    groupInfoSet = 1
                }

                1 -> {
                    recallSourceTypes = nullableListOfStringAdapter.fromJson(reader)
                    recallSourceTypesSet = 1
                }

                2 -> {
                    resources = nullableListOfAnyAdapter.fromJson(reader)
                    resourcesSet = 1
                }

                3 -> {
                    spaceCode = nullableStringAdapter.fromJson(reader)
                    spaceCodeSet = 1
                }

                4 -> {
                    spaceQueryErrorCode = nullableStringAdapter.fromJson(reader)
                    spaceQueryErrorCodeSet = 1
                }

                -1 -> {
                    // After selectName an unmatched name is still unread, so both the name and its
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ResourceGroupListModel()
        // Example: {"spaceCode":"a","spaceQueryErrorCode":null} sets spaceCode to "a" and
        // spaceQueryErrorCode to null, and leaves the other three as the constructor made them.
        if (groupInfoSet != 0) {
            result.groupInfo = groupInfo
        }
        if (recallSourceTypesSet != 0) {
            result.recallSourceTypes = recallSourceTypes
        }
        if (resourcesSet != 0) {
            result.resources = resources
        }
        if (spaceCodeSet != 0) {
            result.spaceCode = spaceCode
        }
        if (spaceQueryErrorCodeSet != 0) {
            result.spaceQueryErrorCode = spaceQueryErrorCode
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ResourceGroupListModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values."
            )
        }
        writer.beginObject()
        writer.name("groupInfo")
        nullableGroupInfoAdapter.toJson(writer, value_.groupInfo)
        writer.name("recallSourceTypes")
        nullableListOfStringAdapter.toJson(writer, value_.recallSourceTypes)
        writer.name("resources")
        nullableListOfAnyAdapter.toJson(writer, value_.resources)
        writer.name("spaceCode")
        nullableStringAdapter.toJson(writer, value_.spaceCode)
        writer.name("spaceQueryErrorCode")
        nullableStringAdapter.toJson(writer, value_.spaceQueryErrorCode)
        writer.endObject()
    }
}
