/*
 * Converts CardMenuInfoModel to and from a JSON object whose only recognised key is "menuList",
 * passing the list itself to a Moshi adapter for List<MenuModel> that is fetched once at
 * construction. Reading builds the model through its no-argument constructor and copies the list
 * in only if the key appeared, so an absent key leaves the constructor's value in place.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CardMenuInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<CardMenuInfoModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("menuList")

  private val nullableListOfMenuModelAdapter: JsonAdapter<List<MenuModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      MenuModel::class.java), emptySet(), "menuList")

  override fun fromJson(reader: JsonReader): CardMenuInfoModel {
    reader.beginObject()
    var menuList: List<MenuModel>? = null
    // Becomes 1 once the key is read, even when its value is JSON null, so an explicit null still
    // overwrites the model's default.
    var menuList_set = 0

    loop@ while (reader.hasNext()) {

      when (reader.selectName(options)) {
        0 -> {
          // menuList
          menuList = nullableListOfMenuModelAdapter.fromJson(reader)
          menuList_set = 1
        } -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = CardMenuInfoModel().apply {
      if (menuList_set != 0) {
        this.menuList = menuList
      }
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: CardMenuInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("menuList")
    nullableListOfMenuModelAdapter.toJson(writer, value_.menuList)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CardMenuInfoModel").append(')') }
}
