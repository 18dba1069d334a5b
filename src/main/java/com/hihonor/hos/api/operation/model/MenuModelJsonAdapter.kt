/*
 * Converts MenuModel to and from JSON objects with Moshi for the four string keys id, itemName,
 * link and menuType. fromJson collects values with presence flags, then assigns only the present
 * ones to a fresh MenuModel, so absent keys keep the model's defaults; toJson writes all four keys
 * in a fixed order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MenuModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MenuModel>() {
  /**
   * Positions in this list are the branch numbers that selectName returns in fromJson, so
   * reordering it needs matching changes there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", 
      "itemName", 
      "link", 
      "menuType")

  /**
   * Shared by all four properties, not only id.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  public override fun fromJson(reader: JsonReader): MenuModel {
    var id: String? = null
    var itemName: String? = null
    var link: String? = null
    var menuType: String? = null
    var idSet = false
    var itemNameSet = false
    var linkSet = false
    var menuTypeSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and its last value wins.
      when (reader.selectName(options)) {
        0 -> {
            // id
            id = nullableStringAdapter.fromJson(reader)
            idSet = true
        }
        1 -> {
            // itemName
            itemName = nullableStringAdapter.fromJson(reader)
            itemNameSet = true
        }
        2 -> {
            // link
            link = nullableStringAdapter.fromJson(reader)
            linkSet = true
        }
        3 -> {
            // menuType
            menuType = nullableStringAdapter.fromJson(reader)
            menuTypeSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = MenuModel()
    // Example: {"link":null,"x":1} sets only linkSet, so link becomes null, "x" is skipped, and
    // id, itemName and menuType keep their defaults.
    if (idSet) {
      result.id = id
    }
    if (itemNameSet) {
      result.itemName = itemName
    }
    if (linkSet) {
      result.link = link
    }
    if (menuTypeSet) {
      result.menuType = menuType
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value: MenuModel?) {
    // A null model is refused; nullSafe() must wrap this adapter if nulls can occur.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("itemName")
    nullableStringAdapter.toJson(writer, value.itemName)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value.link)
    writer.name("menuType")
    nullableStringAdapter.toJson(writer, value.menuType)
    writer.endObject()
  }

  /**
   * 31 is the exact length: 21 + 9 for "MenuModel" + 1.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(")
      append("MenuModel")
      append(')')
    }
}
