/*
 * Converts NativeParamLinkModel to and from JSON with Moshi for five keys, all held as strings,
 * including minAndroidApiLevel and minVersionCode. fromJson stores each value with a presence flag
 * and then copies only the present ones into a new NativeParamLinkModel, so omitted keys keep the
 * model's defaults; toJson writes all five keys in list order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NativeParamLinkModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NativeParamLinkModel>() {
  /**
   * selectName returns these positions, which must stay aligned with branches 0 to 4 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appName", 
      "deepLink",
      "minAndroidApiLevel",
      "minVersionCode",
      "pkgName")

  /**
   * Reused for all five properties, not only appName.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "appName")

  public override fun fromJson(reader: JsonReader): NativeParamLinkModel {
    var appName: String? = null
    var deepLink: String? = null
    var minAndroidApiLevel: String? = null
    var minVersionCode: String? = null
    var pkgName: String? = null
    var appNameSet = false
    var deepLinkSet = false
    var minAndroidApiLevelSet = false
    var minVersionCodeSet = false
    var pkgNameSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // appName
            appName = nullableStringAdapter.fromJson(reader)
            appNameSet = true
        }
        1 -> {
            // deepLink
            deepLink = nullableStringAdapter.fromJson(reader)
            deepLinkSet = true
        }
        2 -> {
            // minAndroidApiLevel
            minAndroidApiLevel = nullableStringAdapter.fromJson(reader)
            minAndroidApiLevelSet = true
        }
        3 -> {
            // minVersionCode
            minVersionCode = nullableStringAdapter.fromJson(reader)
            minVersionCodeSet = true
        }
        4 -> {
            // pkgName
            pkgName = nullableStringAdapter.fromJson(reader)
            pkgNameSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = NativeParamLinkModel()
    // Example: {"pkgName":"p"} assigns only pkgName; the other four properties keep what
    // NativeParamLinkModel() gave them.
    if (appNameSet) {
      result.appName = appName
    }
    if (deepLinkSet) {
      result.deepLink = deepLink
    }
    if (minAndroidApiLevelSet) {
      result.minAndroidApiLevel = minAndroidApiLevel
    }
    if (minVersionCodeSet) {
      result.minVersionCode = minVersionCode
    }
    if (pkgNameSet) {
      result.pkgName = pkgName
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value: NativeParamLinkModel?) {
    // A null model is refused; nullSafe() must wrap this adapter when nulls can occur.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appName")
    nullableStringAdapter.toJson(writer, value.appName)
    writer.name("deepLink")
    nullableStringAdapter.toJson(writer, value.deepLink)
    writer.name("minAndroidApiLevel")
    nullableStringAdapter.toJson(writer, value.minAndroidApiLevel)
    writer.name("minVersionCode")
    nullableStringAdapter.toJson(writer, value.minVersionCode)
    writer.name("pkgName")
    nullableStringAdapter.toJson(writer, value.pkgName)
    writer.endObject()
  }

  /**
   * 42 is the exact length: 21 + 20 for "NativeParamLinkModel" + 1.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(")
      append("NativeParamLinkModel")
      append(')')
    }
}
