/*
 * Converts AppExInfoModel to and from a JSON object whose three keys each hold a nested object,
 * handing each one to the adapter Moshi supplies for that nested model type. fromJson walks the
 * object once and remembers which keys occurred. Only then does it fill a model built by its
 * no-argument constructor. toJson requires a non-null model and writes the three keys in a fixed
 * order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JSON adapter for Moshi codegen.
 * Field: appBaseInfo -> AppBaseInfoModel?
 * Field: hwAdInfo -> HwAdInfoModel?
 * Field: presentInfo -> AppPresentInfoModel?
 */
class AppExInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<AppExInfoModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("appBaseInfo", "hwAdInfo",
      "presentInfo")

  /**
   * Each adapter is looked up once per instance of this class; the last argument names the
   * property in Moshi's error message if no adapter for the type can be found.
   */
  private val nullableAppBaseInfoModelAdapter: JsonAdapter<AppBaseInfoModel?> =
      moshi.adapter<AppBaseInfoModel?>(AppBaseInfoModel::class.java, emptySet(),
      "appBaseInfo")

  private val nullableHwAdInfoModelAdapter: JsonAdapter<HwAdInfoModel?> =
      moshi.adapter<HwAdInfoModel?>(HwAdInfoModel::class.java, emptySet(), "hwAdInfo")

  private val nullableAppPresentInfoModelAdapter: JsonAdapter<AppPresentInfoModel?> =
      moshi.adapter<AppPresentInfoModel?>(AppPresentInfoModel::class.java, emptySet(),
      "presentInfo")

  override fun fromJson(reader: JsonReader): AppExInfoModel {
    var appBaseInfo: AppBaseInfoModel? = null
    var hwAdInfo: HwAdInfoModel? = null
    var presentInfo: AppPresentInfoModel? = null
    var appBaseInfoSet: Boolean = false
    var hwAdInfoSet: Boolean = false
    var presentInfoSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Each nested object is passed whole to its adapter, which consumes the value; an
      // unrecognised key (-1) is skipped together with its value, including any nested structure.
      when (reader.selectName(options)) {
        0 -> {
          appBaseInfo = nullableAppBaseInfoModelAdapter.fromJson(reader)
          appBaseInfoSet = true
      	}
        1 -> {
          hwAdInfo = nullableHwAdInfoModelAdapter.fromJson(reader)
          hwAdInfoSet = true
      	}
        2 -> {
          presentInfo = nullableAppPresentInfoModelAdapter.fromJson(reader)
          presentInfoSet = true
      	}
      	-1 -> reader.run {
          skipName()
          skipValue()
        }
      }
    }
    reader.endObject()
    val result = AppExInfoModel()
    // A key present with null clears the property; a missing key leaves whatever the constructor
    // set.
    if (appBaseInfoSet) {
      result.appBaseInfo = appBaseInfo
    }
    if (hwAdInfoSet) {
      result.hwAdInfo = hwAdInfo
    }
    if (presentInfoSet) {
      result.presentInfo = presentInfo
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: AppExInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appBaseInfo")
    nullableAppBaseInfoModelAdapter.toJson(writer, value_.appBaseInfo)
    writer.name("hwAdInfo")
    nullableHwAdInfoModelAdapter.toJson(writer, value_.hwAdInfo)
    writer.name("presentInfo")
    nullableAppPresentInfoModelAdapter.toJson(writer, value_.presentInfo)
    writer.endObject()
  }

  /**
   * 36 is the exact length of the result: 21 characters for the prefix, 14 for the model name and
   * 1 for the parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AppExInfoModel").append(')')
  }
}
