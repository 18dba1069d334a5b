/*
 * Converts WidgetParamModel to and from a JSON object whose five members are all nullable strings,
 * using one shared Moshi string adapter for every field. Reading matches each member name against
 * a fixed options table and stores the value. It also sets a flag marking that the key appeared,
 * then copies only the flagged values onto a freshly constructed model. Writing emits all five
 * names in a fixed order, whichever of them were present when the object was read.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WidgetParamModelJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetParamModel>() {
  /**
   * The order here fixes the indexes that selectName returns: 0 for minAndroidApiLevel through 4
   * for versionCode, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("minAndroidApiLevel", "minVersion",
      "showClassName", "showPackageName", "versionCode")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "minAndroidApiLevel")

  override fun fromJson(reader: JsonReader): WidgetParamModel {
    var minAndroidApiLevel: String? = null
    var minVersion: String? = null
    var showClassName: String? = null
    var showPackageName: String? = null
    var versionCode: String? = null
    // The Set flags tell a missing key apart from an explicit JSON null. For {"minVersion":null}
    // only minVersionSet becomes true, so minVersion is overwritten with null while the other four
    // keep whatever WidgetParamModel() starts with.
    var minAndroidApiLevelSet: Boolean = false
    var minVersionSet: Boolean = false
    var showClassNameSet: Boolean = false
    var showPackageNameSet: Boolean = false
    var versionCodeSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key runs its branch again, so the later value wins.
      when (reader.selectName(options)) {
        0 -> {
            minAndroidApiLevel = nullableStringAdapter.fromJson(reader)
            minAndroidApiLevelSet = true
        }
        1 -> {
            minVersion = nullableStringAdapter.fromJson(reader)
            minVersionSet = true
        }
        2 -> {
            showClassName = nullableStringAdapter.fromJson(reader)
            showClassNameSet = true
        }
        3 -> {
            showPackageName = nullableStringAdapter.fromJson(reader)
            showPackageNameSet = true
        }
        4 -> {
            versionCode = nullableStringAdapter.fromJson(reader)
            versionCodeSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Values are assigned after construction rather than passed to a constructor, so the model
    // must have a no-argument constructor and mutable properties.
    val result = WidgetParamModel().apply { 
      if (minAndroidApiLevelSet) {
        this.minAndroidApiLevel = minAndroidApiLevel
      }
      if (minVersionSet) {
        this.minVersion = minVersion
      }
      if (showClassNameSet) {
        this.showClassName = showClassName
      }
      if (showPackageNameSet) {
        this.showPackageName = showPackageName
      }
      if (versionCodeSet) {
        this.versionCode = versionCode
      }
    }
    return result
  }

  /**
   * A null model is rejected here instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: WidgetParamModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minAndroidApiLevel")
    nullableStringAdapter.toJson(writer, value_.minAndroidApiLevel)
    writer.name("minVersion")
    nullableStringAdapter.toJson(writer, value_.minVersion)
    writer.name("showClassName")
    nullableStringAdapter.toJson(writer, value_.showClassName)
    writer.name("showPackageName")
    nullableStringAdapter.toJson(writer, value_.showPackageName)
    writer.name("versionCode")
    nullableStringAdapter.toJson(writer, value_.versionCode)
    writer.endObject()
  }

  /**
   * The 38 is only the builder's initial capacity.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("WidgetParamModel").append(')') }
}
