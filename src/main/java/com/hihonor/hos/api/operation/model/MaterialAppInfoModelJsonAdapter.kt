/*
 * Converts a MaterialAppInfoModel to and from a flat JSON object of 27 keys: 25 hold strings,
 * "downloadParam" holds a nested DownloadParamModel and "permission" a list of PermissionModel.
 * Three adapters are resolved once in the constructor and reused on every call, one of them shared
 * by all string keys. fromJson matches each key through the options list to a local value and a
 * presence flag, then builds a model with the no-arg constructor and copies only the keys that
 * appeared. toJson writes all 27 names in the same alphabetical order as the list and rejects a
 * null model.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MaterialAppInfoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MaterialAppInfoModel>() {
    /**
     * Each name's position is the number of its when branch in fromJson, e.g. "adDeepLink" is 0,
     * "downloadParam" 10, "permission" 17 and "versionName" 26. A name inserted in the middle
     * shifts every later index, so the branches must be renumbered with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adDeepLink", "adWapUrl", "appId", "appName", 
            "clickDeepLink", "clickWapUrl", "description", "developerName", "downloadDesc", 
            "downloadLink", "downloadParam", "downloads", "icon", "memo", "openUrl", 
            "packageName", "packageType", "permission", "privacyUrl", "releaseDate", 
            "secCategory", "size", "sizeDesc", "stars", "thirdCategory", "versionCode", 
            "versionName")

    /**
     * This one adapter serves all 25 string-typed keys; "adDeepLink" is passed only as the field
     * name and does not limit which keys use it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "adDeepLink")

    private val nullableDownloadParamModelAdapter: JsonAdapter<DownloadParamModel?>
            = moshi.adapter(DownloadParamModel::class.java, emptySet(), "downloadParam")

    /**
     * newParameterizedType builds the runtime type List<PermissionModel>, because List::class.java
     * alone carries no element type and Moshi could not pick an adapter for the elements.
     */
    private val nullableListOfPermissionModelAdapter: JsonAdapter<List<PermissionModel>?>
            = moshi.adapter(Types.newParameterizedType(List::class.java,
            PermissionModel::class.java), emptySet(), "permission")

    /**
     * Each key fills a local and sets its flag, keeping "key absent" apart from "key present with
     * null" until the model is built.
     */
    override fun fromJson(reader: JsonReader): MaterialAppInfoModel {
        var adDeepLink: String? = null
        var adDeepLink_set = false
        var adWapUrl: String? = null
        var adWapUrl_set = false
        var appId: String? = null
        var appId_set = false
        var appName: String? = null
        var appName_set = false
        var clickDeepLink: String? = null
        var clickDeepLink_set = false
        var clickWapUrl: String? = null
        var clickWapUrl_set = false
        var description: String? = null
        var description_set = false
        var developerName: String? = null
        var developerName_set = false
        var downloadDesc: String? = null
        var downloadDesc_set = false
        var downloadLink: String? = null
        var downloadLink_set = false
        var downloadParam: DownloadParamModel? = null
        var downloadParam_set = false
        var downloads: String? = null
        var downloads_set = false
        var icon: String? = null
        var icon_set = false
        var memo: String? = null
        var memo_set = false
        var openUrl: String? = null
        var openUrl_set = false
        var packageName: String? = null
        var packageName_set = false
        var packageType: String? = null
        var packageType_set = false
        var permission: List<PermissionModel>? = null
        var permission_set = false
        var privacyUrl: String? = null
        var privacyUrl_set = false
        var releaseDate: String? = null
        var releaseDate_set = false
        var secCategory: String? = null
        var secCategory_set = false
        var size: String? = null
        var size_set = false
        var sizeDesc: String? = null
        var sizeDesc_set = false
        var stars: String? = null
        var stars_set = false
        var thirdCategory: String? = null
        var thirdCategory_set = false
        var versionCode: String? = null
        var versionCode_set = false
        var versionName: String? = null
        // With Moshi's built-in String adapter, keys such as size, stars and versionCode may
        // arrive as JSON numbers: "stars": 4.5 is read as the string "4.5", while an object or
        // array in such a key fails the read.
        var versionName_set = false

        // beginObject fails if the input is not a JSON object, e.g. a top-level array, before any
        // field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    adDeepLink = nullableStringAdapter.fromJson(reader)
                    adDeepLink_set = true
                }
                1 -> {
                    adWapUrl = nullableStringAdapter.fromJson(reader)
                    adWapUrl_set = true
                }
                2 -> {
                    appId = nullableStringAdapter.fromJson(reader)
                    appId_set = true
                }
                3 -> {
                    appName = nullableStringAdapter.fromJson(reader)
                    appName_set = true
                }
                4 -> {
                    clickDeepLink = nullableStringAdapter.fromJson(reader)
                    clickDeepLink_set = true
                }
                5 -> {
                    clickWapUrl = nullableStringAdapter.fromJson(reader)
                    clickWapUrl_set = true
                }
                6 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    description_set = true
                }
                7 -> {
                    developerName = nullableStringAdapter.fromJson(reader)
                    developerName_set = true
                }
                8 -> {
                    downloadDesc = nullableStringAdapter.fromJson(reader)
                    downloadDesc_set = true
                }
                9 -> {
                    downloadLink = nullableStringAdapter.fromJson(reader)
                    downloadLink_set = true
                }
                10 -> {
                    // The nested object is read in full by its own adapter, which leaves the
                    // reader at the next key of this object.
                    downloadParam = nullableDownloadParamModelAdapter.fromJson(reader)
                    downloadParam_set = true
                }
                11 -> {
                    downloads = nullableStringAdapter.fromJson(reader)
                    downloads_set = true
                }
                12 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    icon_set = true
                }
                13 -> {
                    memo = nullableStringAdapter.fromJson(reader)
                    memo_set = true
                }
                14 -> {
                    openUrl = nullableStringAdapter.fromJson(reader)
                    openUrl_set = true
                }
                15 -> {
                    packageName = nullableStringAdapter.fromJson(reader)
                    packageName_set = true
                }
                16 -> {
                    packageType = nullableStringAdapter.fromJson(reader)
                    packageType_set = true
                }
                17 -> {
                    // A JSON array becomes a List of PermissionModel; an explicit null sets
                    // permission to null instead of keeping the default.
                    permission = nullableListOfPermissionModelAdapter.fromJson(reader)
                    permission_set = true
                }
                18 -> {
                    privacyUrl = nullableStringAdapter.fromJson(reader)
                    privacyUrl_set = true
                }
                19 -> {
                    releaseDate = nullableStringAdapter.fromJson(reader)
                    releaseDate_set = true
                }
                20 -> {
                    secCategory = nullableStringAdapter.fromJson(reader)
                    secCategory_set = true
                }
                21 -> {
                    size = nullableStringAdapter.fromJson(reader)
                    size_set = true
                }
                22 -> {
                    sizeDesc = nullableStringAdapter.fromJson(reader)
                    sizeDesc_set = true
                }
                23 -> {
                    stars = nullableStringAdapter.fromJson(reader)
                    stars_set = true
                }
                24 -> {
                    thirdCategory = nullableStringAdapter.fromJson(reader)
                    thirdCategory_set = true
                }
                25 -> {
                    versionCode = nullableStringAdapter.fromJson(reader)
                    versionCode_set = true
                }
                26 -> {
                    versionName = nullableStringAdapter.fromJson(reader)
                    versionName_set = true
                }
                -1 -> {
                    // Unrecognized keys are consumed with their values, so
                    // {"appId":"a","extra":{"x":1}} sets only appId.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject needs every name/value pair consumed, which the skip branch ensures for
        // unknown keys.
        reader.endObject()
        // Only flagged fields are assigned: for {"appName":"x"} just appName is set and the other
        // 26 properties keep the values MaterialAppInfoModel() gave them. A key sent twice is
        // assigned once, with its last value.
        return MaterialAppInfoModel().apply {
            if (adDeepLink_set) {
                this.adDeepLink = adDeepLink
            }
            if (adWapUrl_set) {
                this.adWapUrl = adWapUrl
            }
            if (appId_set) {
                this.appId = appId
            }
            if (appName_set) {
                this.appName = appName
            }
            if (clickDeepLink_set) {
                this.clickDeepLink = clickDeepLink
            }
            if (clickWapUrl_set) {
                this.clickWapUrl = clickWapUrl
            }
            if (description_set) {
                this.description = description
            }
            if (developerName_set) {
                this.developerName = developerName
            }
            if (downloadDesc_set) {
                this.downloadDesc = downloadDesc
            }
            if (downloadLink_set) {
                this.downloadLink = downloadLink
            }
            if (downloadParam_set) {
                this.downloadParam = downloadParam
            }
            if (downloads_set) {
                this.downloads = downloads
            }
            if (icon_set) {
                this.icon = icon
            }
            if (memo_set) {
                this.memo = memo
            }
            if (openUrl_set) {
                this.openUrl = openUrl
            }
            if (packageName_set) {
                this.packageName = packageName
            }
            if (packageType_set) {
                this.packageType = packageType
            }
            if (permission_set) {
                this.permission = permission
            }
            if (privacyUrl_set) {
                this.privacyUrl = privacyUrl
            }
            if (releaseDate_set) {
                this.releaseDate = releaseDate
            }
            if (secCategory_set) {
                this.secCategory = secCategory
            }
            if (size_set) {
                this.size = size
            }
            if (sizeDesc_set) {
                this.sizeDesc = sizeDesc
            }
            if (stars_set) {
                this.stars = stars
            }
            if (thirdCategory_set) {
                this.thirdCategory = thirdCategory
            }
            if (versionCode_set) {
                this.versionCode = versionCode
            }
            if (versionName_set) {
                this.versionName = versionName
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: MaterialAppInfoModel?,
    ) {
        // A null model is refused; writing null needs the nullSafe() wrapper the message names.
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, in the options order; whether a null property comes
        // out as "key": null or is left out depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("adDeepLink")
        nullableStringAdapter.toJson(writer, value_.adDeepLink)
        writer.name("adWapUrl")
        nullableStringAdapter.toJson(writer, value_.adWapUrl)
        writer.name("appId")
        nullableStringAdapter.toJson(writer, value_.appId)
        writer.name("appName")
        nullableStringAdapter.toJson(writer, value_.appName)
        writer.name("clickDeepLink")
        nullableStringAdapter.toJson(writer, value_.clickDeepLink)
        writer.name("clickWapUrl")
        nullableStringAdapter.toJson(writer, value_.clickWapUrl)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("developerName")
        nullableStringAdapter.toJson(writer, value_.developerName)
        writer.name("downloadDesc")
        nullableStringAdapter.toJson(writer, value_.downloadDesc)
        writer.name("downloadLink")
        nullableStringAdapter.toJson(writer, value_.downloadLink)
        writer.name("downloadParam")
        // The nested DownloadParamModel is written as an object by its own adapter, inside this
        // object.
        nullableDownloadParamModelAdapter.toJson(writer, value_.downloadParam)
        writer.name("downloads")
        nullableStringAdapter.toJson(writer, value_.downloads)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("memo")
        nullableStringAdapter.toJson(writer, value_.memo)
        writer.name("openUrl")
        nullableStringAdapter.toJson(writer, value_.openUrl)
        writer.name("packageName")
        nullableStringAdapter.toJson(writer, value_.packageName)
        writer.name("packageType")
        nullableStringAdapter.toJson(writer, value_.packageType)
        writer.name("permission")
        // The permission list is written as a JSON array, each element through the PermissionModel
        // adapter.
        nullableListOfPermissionModelAdapter.toJson(writer, value_.permission)
        writer.name("privacyUrl")
        nullableStringAdapter.toJson(writer, value_.privacyUrl)
        writer.name("releaseDate")
        nullableStringAdapter.toJson(writer, value_.releaseDate)
        writer.name("secCategory")
        nullableStringAdapter.toJson(writer, value_.secCategory)
        writer.name("size")
        nullableStringAdapter.toJson(writer, value_.size)
        writer.name("sizeDesc")
        nullableStringAdapter.toJson(writer, value_.sizeDesc)
        writer.name("stars")
        nullableStringAdapter.toJson(writer, value_.stars)
        writer.name("thirdCategory")
        nullableStringAdapter.toJson(writer, value_.thirdCategory)
        writer.name("versionCode")
        nullableStringAdapter.toJson(writer, value_.versionCode)
        writer.name("versionName")
        nullableStringAdapter.toJson(writer, value_.versionName)
        writer.endObject()
    }

    /**
     * Capacity 42 = 21 for "GeneratedJsonAdapter(" + 20 for "MaterialAppInfoModel" + 1 for ')'.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("MaterialAppInfoModel").append(')') }
}
