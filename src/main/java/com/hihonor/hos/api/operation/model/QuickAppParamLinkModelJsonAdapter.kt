/*
 * Serializes QuickAppParamLinkModel, whose five properties are all strings, to and from a JSON
 * object. fromJson consumes the object key by key, reads every value with one shared String?
 * adapter and tracks whether each key occurred. It then builds the model with the no-argument
 * constructor and assigns only the keys that occurred. toJson emits the five keys in the same
 * order as options. The version fields are read and written through that same String? adapter as
 * well.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import unnamed.MoshiAdapters

/**
 * QuickAppParamLinkModelJsonAdapter
 *
 */
class QuickAppParamLinkModelJsonAdapter(moshi: Moshi) : JsonAdapter<QuickAppParamLinkModel>() {

    /**
     * Positions 0 to 4 here are the branch numbers in fromJson: appName is 0, deepLink 1,
     * minPlatformVersion 2, minVersionCode 3 and pkgName 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appName", "deepLink",
                                                                                 "minPlatformVersion"
                                                                                                ,
                                                                                 "minVersionCode",
                                                                                 "pkgName")


    /**
     * This adapter is shared by all five properties; the "appName" name passed in belongs only to
     * the first of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        MoshiAdapters.adapterFor(moshi, String::class.java, "appName",
                              "moshi.adapter(String::cl\u2026   emptySet(), \"appName\")")

    /**
     * The capacity of 44 covers 21 characters for the prefix, 22 for "QuickAppParamLinkModel" and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
                append("GeneratedJsonAdapter(").append(
                        "QuickAppParamLinkModel").append(')')
            }

    override fun fromJson(reader: JsonReader): QuickAppParamLinkModel {
        var appName: String? = null
        var deepLink: String? = null
        var minPlatformVersion: String? = null
        var minVersionCode: String? = null
        var pkgName: String? = null
        // A flag stays 0 for a key that is never seen; a key present with value null sets its flag
        // and stores null.
        var appNameSet: Int = 0
        var deepLinkSet: Int = 0
        var minPlatformVersionSet: Int = 0
        var minVersionCodeSet: Int = 0
        var pkgNameSet: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched names return -1 and are skipped without failing, so extra keys do not
            // break parsing; a later duplicate replaces an earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    appNameSet = 1
            appName = nullableStringAdapter.fromJson(reader)
            }

                1 -> {
                    deepLinkSet = 1
            deepLink = nullableStringAdapter.fromJson(reader)
            }

                2 -> {
                    minPlatformVersionSet = 1
            minPlatformVersion = nullableStringAdapter.fromJson(reader)
            }

                3 -> {
                    minVersionCodeSet = 1
            minVersionCode = nullableStringAdapter.fromJson(reader)
            }

                4 -> {
                    pkgNameSet = 1
            pkgName = nullableStringAdapter.fromJson(reader)
            }

                -1 -> {
            reader.skipName()
            reader.skipValue()
            }
            }
        }
        reader.endObject()
        // For example, {"pkgName":"p","deepLink":null} sets pkgName to "p" and deepLink to null,
        // and leaves the other three properties at their constructor defaults.
        return QuickAppParamLinkModel().apply {
            if (appNameSet == 1) {
            this.appName = appName
        }
            if (deepLinkSet == 1) {
            this.deepLink = deepLink
        }
            if (minPlatformVersionSet == 1) {
            this.minPlatformVersion = minPlatformVersion
        }
            if (minVersionCodeSet == 1) {
            this.minVersionCode = minVersionCode
        }
            if (pkgNameSet == 1) {
            this.pkgName = pkgName
        }
        }
    }

    /**
     * The write order matches options, and each value goes through the same String? adapter that
     * is used for reading.
     */
    override fun toJson(writer: JsonWriter, value_: QuickAppParamLinkModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("appName")
        nullableStringAdapter.toJson(writer, value_.appName)
        writer.name("deepLink")
        nullableStringAdapter.toJson(writer, value_.deepLink)
        writer.name("minPlatformVersion")
        nullableStringAdapter.toJson(writer, value_.minPlatformVersion)
        writer.name("minVersionCode")
        nullableStringAdapter.toJson(writer, value_.minVersionCode)
        writer.name("pkgName")
        nullableStringAdapter.toJson(writer, value_.pkgName)
        writer.endObject()
    }
}
